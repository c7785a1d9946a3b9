/*
 * Builds the extra-data block for a MID 2501 tightening-program upload. It holds a program id in a
 * 4-wide field followed by a node type in a 3-wide field. The string is rebuilt from the two
 * stored values on every call.
 */
package de.melletor.services.openprotocol.message.extradata;

import de.melletor.services.openprotocol.message.OPMessageStringBuilder;

public class ExtraDataMid2501TighteningProgramMessageUpload implements OPExtraDataMessage {
    
    public static final int REV_001 = 1;
    
    private int _programId;
    private int _nodeType;

    public ExtraDataMid2501TighteningProgramMessageUpload(int programId, int nodeType) {
        _programId = programId;
        _nodeType = nodeType;
    }

    @Override
    public String getExtraData() {
        OPMessageStringBuilder messageBuilder = new OPMessageStringBuilder();
        
        // Order matters: the program id is written before the node type, giving field widths of
        // 4+3 = 7.
        messageBuilder.writeInt(_programId, 4);
        messageBuilder.writeInt(_nodeType, 3);
        
        return messageBuilder.toString();
    }

}
