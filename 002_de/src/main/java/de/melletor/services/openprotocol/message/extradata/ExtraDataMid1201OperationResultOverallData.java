/*
 * Builds the extra-data block for a MID 1201 operation-result subscription. Three constructors
 * each choose a send alternative: caller-chosen, fixed 3, or fixed 4. getExtraData writes a
 * different field sequence for each alternative. Alternatives 0 to 3 end with the object-data
 * flag. Alternative 4 ends with a trace count and one trace type.
 */
package de.melletor.services.openprotocol.message.extradata;

import de.melletor.services.openprotocol.message.OPMessageStringBuilder;

public class ExtraDataMid1201OperationResultOverallData implements OPExtraDataMessage {

    public static final int REV_001 = 1;

    
    private int _sendAlternatives;

    private String _dataIdentifierTimeStampType;
    private int _dataIdentifierIndexTypeOrUnixTimeType;
    private int _dataIdentifierFirstIndex;
    private int _dataIdentifierLastIndex;
    private boolean _sendObjectData;

    private int _dataIdentifierFirstUnixTime;
    private int _dataIdentifierLastUnixTime;
    private int _numberOfTraceTypes;
    private int _traceType;
    
    /**
     * The alternative is not range-checked here. A value such as 5 builds without error and only
     * throws when getExtraData runs.
     */
    public ExtraDataMid1201OperationResultOverallData(int sendAlternatives, String dataIdentifierTimeStampType, int dataIdentifierIndexTypeOrUnixTimeType, boolean sendObjectData) {
        _sendAlternatives = sendAlternatives;
        _dataIdentifierTimeStampType = dataIdentifierTimeStampType;
        _dataIdentifierIndexTypeOrUnixTimeType = dataIdentifierIndexTypeOrUnixTimeType;
        _sendObjectData = sendObjectData;
    }

    /**
     * Fixes the alternative to 3, so the first and last index replace the time stamp and index
     * fields in the output.
     */
    public ExtraDataMid1201OperationResultOverallData(int dataIdentifierFirstIndex, int dataIdentifierLastIndex, boolean sendObjectData) {
        _sendAlternatives = 3;
        _dataIdentifierFirstIndex = dataIdentifierFirstIndex;
        _dataIdentifierLastIndex = dataIdentifierLastIndex;
        _sendObjectData = sendObjectData;
    }

    /**
     * Fixes the alternative to 4. The object-data flag is left false and is not written for this
     * alternative. The trace count is stored as given rather than derived.
     */
    public ExtraDataMid1201OperationResultOverallData(int dataIdentifierFirstUnixTime, int dataIdentifierLastUnixTime, int numberOfTraceTypes, int traceType) {
        _dataIdentifierFirstUnixTime = dataIdentifierFirstUnixTime;
        _dataIdentifierLastUnixTime = dataIdentifierLastUnixTime;
        _numberOfTraceTypes = numberOfTraceTypes;
        _traceType = traceType;
        _sendAlternatives = 4;
    }

    @Override
    public String getExtraData() {
        OPMessageStringBuilder messageBuilder = new OPMessageStringBuilder();
        
        // Field widths before the flag: 1+19+10 = 30 for alternatives 0 to 2, and 1+10+10 = 21 for
        // alternative 3. Alternative 4 totals 1+10+10+2+3 = 26.
        switch (_sendAlternatives) {
        case 0:
        case 1:
        case 2:
            messageBuilder.writeInt(_sendAlternatives, 1);
            messageBuilder.writeString(_dataIdentifierTimeStampType, 19);
            messageBuilder.writeInt(_dataIdentifierIndexTypeOrUnixTimeType, 10);
            messageBuilder.writeBoolean(_sendObjectData);
            break;
        case 3:
            messageBuilder.writeInt(_sendAlternatives, 1);
            messageBuilder.writeInt(_dataIdentifierFirstIndex, 10);
            messageBuilder.writeInt(_dataIdentifierLastIndex, 10);
            messageBuilder.writeBoolean(_sendObjectData);
            break;
        case 4:
            messageBuilder.writeInt(_sendAlternatives, 1);
            messageBuilder.writeInt(_dataIdentifierFirstUnixTime, 10);
            messageBuilder.writeInt(_dataIdentifierLastUnixTime, 10);
            // The count is written exactly as the caller passed it, and is followed by a single
            // 3-wide trace type whatever that count says.
            messageBuilder.writeInt(_numberOfTraceTypes, 2);
            messageBuilder.writeInt(_traceType, 3);
            break;
        // getExtraDataLength also calls getExtraData, so an unknown alternative throws there as
        // well.
        default:
            throw new IllegalArgumentException(String.format("Unknown send alternative %d for 'MID 1201 Operation Result Overall Data'", _sendAlternatives));
        }

        
        return messageBuilder.toString();
    }

}
