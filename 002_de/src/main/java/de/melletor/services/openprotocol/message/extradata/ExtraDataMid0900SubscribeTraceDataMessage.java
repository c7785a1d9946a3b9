/*
 * Builds the extra-data block for a MID 0900 trace-data subscription. One constructor takes a
 * caller-chosen send alternative with a time stamp and an index. The other fixes the alternative
 * to 4, a pair of time values. getExtraData then picks the field layout from the stored
 * alternative and appends the list of trace types. Each call builds a fresh string from the
 * fields, so the object can be serialized repeatedly.
 */
package de.melletor.services.openprotocol.message.extradata;

import de.melletor.services.openprotocol.message.OPMessageStringBuilder;

public class ExtraDataMid0900SubscribeTraceDataMessage implements OPExtraDataMessage {

    public static final int REV_001 = 1;
    
    private int _sendAlternatives;
    private int _numberOfTraceTypes;
    private int[] _traceType;
    private String _dataIdentifierTimeStampType;
    private int _dataIdentifierIndexTypeOrUnixTimeType;

    private int _dataIdentifierFirstIndex;
    private int _dataIdentifierLastIndex;

    private int _dataIdentifierFirstUnixTime;
    private int _dataIdentifierLastUnixTime;
    
    /**
     * The alternative is not checked here. Any value outside 0 to 4 is accepted now and only fails
     * later, when getExtraData throws. The trace-type array is stored by reference, so later
     * changes by the caller show up in the output.
     */
    public ExtraDataMid0900SubscribeTraceDataMessage(int sendAlternatives, String dataIdentifierTimeStampType, int dataIdentifierIndexTypeOrUnixTimeType, int... traceType) {
        _sendAlternatives = sendAlternatives;
        _dataIdentifierTimeStampType = dataIdentifierTimeStampType;
        _dataIdentifierIndexTypeOrUnixTimeType = dataIdentifierIndexTypeOrUnixTimeType;
        
        _numberOfTraceTypes = traceType.length;
        _traceType = traceType;
    }

    /**
     * The send alternative is fixed to 4, so getExtraData writes the first and last time values
     * instead of the time stamp and index fields.
     */
    public ExtraDataMid0900SubscribeTraceDataMessage(int dataIdentifierFirstUnixTime, int dataIdentifierLastUnixTime, int... traceType) {
        _dataIdentifierFirstUnixTime = dataIdentifierFirstUnixTime;
        _dataIdentifierLastUnixTime = dataIdentifierLastUnixTime;
        
        _numberOfTraceTypes = traceType.length;
        _traceType = traceType;
        _sendAlternatives = 4;
    }
    
    @Override
    public String getExtraData() {
        OPMessageStringBuilder messageBuilder = new OPMessageStringBuilder();
        
        // The field widths add up to 1+19+10 = 30 for alternatives 0 to 2, and 1+10+10 = 21 for
        // alternatives 3 and 4. The trace section follows in every case.
        switch (_sendAlternatives) {
        case 0:
        case 1:
        case 2:
            messageBuilder.writeInt(_sendAlternatives, 1);
            messageBuilder.writeString(_dataIdentifierTimeStampType, 19);
            messageBuilder.writeInt(_dataIdentifierIndexTypeOrUnixTimeType, 10);
            break;
        case 3:
            messageBuilder.writeInt(_sendAlternatives, 1);
            messageBuilder.writeInt(_dataIdentifierFirstIndex, 10);
            messageBuilder.writeInt(_dataIdentifierLastIndex, 10);
            break;
        case 4:
            messageBuilder.writeInt(_sendAlternatives, 1);
            messageBuilder.writeInt(_dataIdentifierFirstUnixTime, 10);
            messageBuilder.writeInt(_dataIdentifierLastUnixTime, 10);
            break;
        // An unknown alternative, for example 7 from the first constructor, surfaces here as an
        // IllegalArgumentException. getExtraDataLength calls this method, so it throws too.
        default:
            throw new IllegalArgumentException(String.format("Unknown send alternative %d for 'MID 0900 Subscribe Trace Data Message'", _sendAlternatives));
        }
                
        // Both constructors set the count from the array length, so the count always matches the
        // number of 3-wide entries. For example, trace types {1, 2} add 2+3+3 = 8 to the widths.
        messageBuilder.writeInt(_numberOfTraceTypes, 2);
        for (int i = 0; i < _traceType.length; i++) {
            messageBuilder.writeInt(_traceType[i] , 3);
        }
        
        return messageBuilder.toString();
    }

}
