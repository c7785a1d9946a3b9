/*
 * Models the MID 901 trace plot parameter message as a composite message holding one revision 1
 * block. The constructors register that block and pass the header's revision to setRevisionActive,
 * with the block starting inactive. Revision1 reads a ten-digit result identifier, a 19-character
 * time stamp and a three-digit count followed by that many data fields. It writes them back in the
 * same order and widths.
 */
package de.melletor.services.openprotocol.message;

import de.melletor.services.openprotocol.data.DataField;

public class Mid0901TracePlotParametersMessageDto  extends CompositeMessage {
    
    /**
     * Created before the constructor body runs, which then registers it.
     */
    private Revision1 _revision1 = new Revision1();
    
    protected Mid0901TracePlotParametersMessageDto(OPHeader header) {
        super(header);
        addRevision(_revision1);
        setRevisionActive(header.getRev());
    }
    public Mid0901TracePlotParametersMessageDto(int revision) {
        // Builds the header with MID 901 and the requested revision; the other header arguments
        // are fixed.
        this(new OPHeader(901, revision, true, 0, 0, 0, 0, 0));
    }

    public class Revision1 extends OPMessageRevision {

        protected Revision1() {
            super(1);
            setActive(false);
        }

        private long _resultDataIdentifier;
        private String _timeStamp;
        private DataField[] _parameterDataField;
        /**
         * Set with the array in dataFromWireFormat and used as the loop bound when writing.
         */
        private int _numberOfParameterDataField;
        
        public long getResultDataIdentifier() {
            return _resultDataIdentifier;
        }
        public void setResultDataIdentifier(long value) {
            _resultDataIdentifier = value;
        }
        public String getTimeStamp() {
            return _timeStamp;
        }
        public void setTimeStamp(String value) {
            _timeStamp = value;
        }
        public DataField[] getParameterDataFields() {
            return _parameterDataField;
        }
        
        @Override
        protected void dataFromWireFormat(OPMessageStringReader reader) {
          // Read order and widths must match dataToWireFormat, since each read continues where the
          // previous one stopped.
          _resultDataIdentifier = reader.readLong(10);
          _timeStamp = reader.readString(19);
          _numberOfParameterDataField = reader.readInt(3);
          // Sized by the count just read; a count of 0 gives an empty array.
          _parameterDataField = new DataField[_numberOfParameterDataField];
          for (int i=0;i<_numberOfParameterDataField;i++) {
              _parameterDataField[i] = reader.readDataField();
          }
        }
        @Override
        protected void dataToWireFormat(OPMessageStringBuilder messageBuilder) {
            
            // The identifier is written as a ten-digit long, matching readLong(10) in
            // dataFromWireFormat.
            messageBuilder.writeLong(_resultDataIdentifier, 10);
            messageBuilder.writeString(_timeStamp, 19);            
            // The count comes from the array length, but the loop uses the stored count. The array
            // is assigned only in dataFromWireFormat, so writing before reading writes a count of
            // 0.
            messageBuilder.writeInt(_parameterDataField == null ? 0 : _parameterDataField.length, 3);
            
            for (int i=0;i<_numberOfParameterDataField;i++) {
                messageBuilder.writeDataField(_parameterDataField[i]);
            }
            
        }
        

    }
    /**
     * Returns the registered block, so setters called on it change that block's values.
     */
    public Revision1 getRevision1() {
        return _revision1;
    }

}
