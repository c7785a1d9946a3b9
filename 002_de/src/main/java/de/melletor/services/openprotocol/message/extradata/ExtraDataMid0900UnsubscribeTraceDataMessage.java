/*
 * Builds the extra-data block for unsubscribing from MID 0900 trace data. It is a 2-wide count
 * followed by one 3-wide field per trace type. The count comes from the varargs length, so the two
 * never disagree. Passing no trace types gives just the count field with 0.
 */
package de.melletor.services.openprotocol.message.extradata;

import de.melletor.services.openprotocol.message.OPMessageStringBuilder;

public class ExtraDataMid0900UnsubscribeTraceDataMessage implements OPExtraDataMessage {

    public static final int REV_001 = 1;
    
    private int _numberOfTraceTypes;
    private int[] _traceType;
    
    public ExtraDataMid0900UnsubscribeTraceDataMessage(int... traceType) {
        
        _numberOfTraceTypes = traceType.length;
        _traceType = traceType;
    }
    
    @Override
    public String getExtraData() {
        OPMessageStringBuilder messageBuilder = new OPMessageStringBuilder();
        
        messageBuilder.writeInt(_numberOfTraceTypes, 2);
        for (int i = 0; i < _traceType.length; i++) {
            messageBuilder.writeInt(_traceType[i] , 3);
        }
        
        return messageBuilder.toString();
    }

}
