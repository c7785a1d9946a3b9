/*
 * Keeps the MID 900 trace plot parameter message's fields directly instead of in a revision block,
 * and is marked deprecated. For header revisions of 1 and above, it reads and writes a ten-digit
 * result identifier, a 19-character time stamp, a three-digit count and that many data fields, in
 * that order. The count read decides how many data fields the reader consumes.
 */
package de.melletor.services.openprotocol.message;

import de.melletor.services.openprotocol.data.DataField;

import java.util.Arrays;

@Deprecated
public class Mid0901TracePlotParameters extends OPMessage {
    
    
    public static final int REV_001 = 1;

    /**
     * Filled only by dataFromWireFormat; only the identifier and the data fields have getters.
     */
    private int    _resultDataIdentifier;
    private String _timeStamp;
    private int    _numberOfPIDs;
    private DataField[] _dataFields;
    
    /**
     * @return the _resultDataIdentifier
     */
    public int getResultDataIdentifier() {
        return _resultDataIdentifier;
    } 

    protected Mid0901TracePlotParameters(OPHeader header) {
        super(header);
    }

    @Override
    protected String dataToWireFormat() {
        OPMessageStringBuilder messageBuilder = new OPMessageStringBuilder();      
        int rev = getHeader().getRev();
        // Below revision 1, no fields are written.
        if (rev >= REV_001) {
            messageBuilder.writeInt(_resultDataIdentifier, 10);
            messageBuilder.writeString(_timeStamp, 19);
            messageBuilder.writeInt(_numberOfPIDs, 3);
            messageBuilder.writeDataFields(_dataFields);
        }
        return messageBuilder.toString();
    }

    @Override
    protected void dataFromWireFormat(String data) {
        OPMessageStringReader rawReader = new OPMessageStringReader(data);
        int rev = getHeader().getRev();

        if (rev >= REV_001) {

            _resultDataIdentifier = rawReader.readInt(10);
            _timeStamp            = rawReader.readString(19);
            _numberOfPIDs         = rawReader.readInt(3);
            // The count read just before decides how many fields are consumed.
            _dataFields           = rawReader.readDataFields(_numberOfPIDs);
        }
        
    }

    @Override
    public String toString() {
        // Puts the header's own string form ahead of the fields.
        return "Mid0901TracePlotParametersMessage[" + getHeader() + "] "
                + "[_resultDataIdentifier=" + getResultDataIdentifier()
                + ", _timeStamp=" + _timeStamp
                + ", _numberOfPIDs=" + _numberOfPIDs
                + ", _dataFields=" + Arrays.toString(_dataFields)
                + "]";
    }
    
    public DataField[] getDataFields() {
        return _dataFields;
    }
}
