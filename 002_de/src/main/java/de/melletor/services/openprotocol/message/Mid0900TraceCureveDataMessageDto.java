/*
 * Models the MID 900 trace curve message as a composite message whose only part is the inner
 * Revision1 block. Both constructors register that block and then pass the header's revision to
 * setRevisionActive, while Revision1 itself starts inactive. Revision1 reads the fields in a fixed
 * order, using each three-digit count to size the array read right after it, and writes them back
 * in that order. The trace sample values themselves are not part of this text form; only their
 * count is.
 */
package de.melletor.services.openprotocol.message;

import de.melletor.services.openprotocol.data.DataField;
import de.melletor.services.openprotocol.data.ResolutionField;
import de.melletor.services.openprotocol.data.Unit;

public class Mid0900TraceCureveDataMessageDto extends CompositeMessage {
    
    /**
     * Created during field initialisation, which runs before the constructor body, so addRevision
     * receives a ready instance.
     */
    private Revision1 _revision1 = new Revision1();

    protected Mid0900TraceCureveDataMessageDto(OPHeader header) {
        super(header);
        addRevision(_revision1);
        // Activation follows the header's revision rather than the block, which is built inactive.
        setRevisionActive(header.getRev());
    }
    /**
     * Builds a header with MID 900 and the given revision; the remaining header arguments are
     * fixed.
     */
    public Mid0900TraceCureveDataMessageDto(int revision) {
        this(new OPHeader(900, revision, true, 0, 0, 0, 0, 0));
    }

    /* Revision 001 */
    public class Revision1 extends OPMessageRevision
    {
        /**
         * Registers as revision 1 and stays inactive until the owning message activates it.
         */
        protected Revision1() {
            super(1);
            setActive(false);
        }

        private long _resultDataIdentifier;
        private String _timeStamp;
        private DataField[] _ParameterDataField;
        /**
         * Each count is kept beside its array, and both are set only in dataFromWireFormat, since
         * the arrays have no setters.
         */
        private int _numberOfParameterDataField;
        private int _traceType;
        private int _transducerType;
        private Unit _unit;
        private DataField[] _ValueDataField;
        private int _numberOfValueDataField;
        private ResolutionField[] _ResolutionField;
        private int _numberOfResolutionField;
        private int _NumberOfTraceSamples;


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
            return _ParameterDataField;
        }
        /**
         * Returns the label for the stored code, not the code itself; codes outside 1 to 6 give
         * "Unknown".
         */
        public String getTraceType() {
            switch(_traceType) {
            case 1: return "Angle trace";
            case 2: return "Torque trace";
            case 3: return "Current trace";
            case 4: return "Gradient trace";
            case 5: return "Stroke trace";
            case 6: return "Force trace";
            default: return "Unknown";
            }
        }
        public void setTraceType(int value) {
            _traceType = value;
        }
        public int getTransducerType() {
            return _transducerType;
        }
        public void setTransducerType(int value) {
            _transducerType = value;
        }
        public Unit getUnit() {
            return _unit;
        }
        public void setUnit(Unit value) {
            _unit = value;
        }
        public DataField[] getValueDataFields() {
            return _ValueDataField;
        }
        public ResolutionField[] getResolutionFields() {
            return _ResolutionField;
        }
        public int getNumberOfTraceSamples() {
            return _NumberOfTraceSamples;
        }
        public void setNumberOfTraceSamples(int value) {
            _NumberOfTraceSamples = value;
        }
        @Override
        protected void dataFromWireFormat(OPMessageStringReader reader) {

          // The identifier is read as a ten-digit long. Each later read starts where this one
          // ends, so the read order must match dataToWireFormat exactly.
          _resultDataIdentifier = reader.readLong(10);
          _timeStamp = reader.readString(19);
          _numberOfParameterDataField = reader.readInt(3);
          // Sized by the count just read; a count of 0 yields an empty array, and no data fields
          // are consumed.
          _ParameterDataField = new DataField[_numberOfParameterDataField];
          for (int i=0;i<_numberOfParameterDataField;i++)
          {
              _ParameterDataField[i] = reader.readDataField();
          }
          _traceType = reader.readInt(2);
          _transducerType = reader.readInt(2);
          // The unit is read as a three-character Unit value rather than an int.
          _unit = reader.readUnit(3);
          _numberOfValueDataField = reader.readInt(3);
          _ValueDataField = new DataField[_numberOfValueDataField];
          for (int i=0;i<_numberOfValueDataField;i++)
          {
              _ValueDataField[i] = reader.readDataField();
          }
          _numberOfResolutionField = reader.readInt(3);
          _ResolutionField = new ResolutionField[_numberOfResolutionField];
          for (int i=0;i<_numberOfResolutionField;i++)
          {
              _ResolutionField[i] = reader.readResolutionField();
          }
          // Last field; it records how many samples exist, but the samples are not in this text.
          _NumberOfTraceSamples = reader.readInt(5);
            
        }
        @Override
        protected void dataToWireFormat(OPMessageStringBuilder messageBuilder)
        {            
            // Writes in the same order and widths that dataFromWireFormat reads.
            messageBuilder.writeLong(_resultDataIdentifier, 10);
            messageBuilder.writeString(_timeStamp, 19);
            // The count comes from the array length, but the loop uses the stored count, and the
            // two agree only after dataFromWireFormat. That method is the sole place the arrays
            // are assigned, so writing before reading writes counts of 0.
            messageBuilder.writeInt(_ParameterDataField == null ? 0 : _ParameterDataField.length, 3);
            for (int i=0;i<_numberOfParameterDataField;i++)
            {
                messageBuilder.writeDataField(_ParameterDataField[i]);
            }
            messageBuilder.writeInt(_traceType, 2);
            messageBuilder.writeInt(_transducerType, 2);
            messageBuilder.writeUnit(_unit, 3);
            messageBuilder.writeInt(_ValueDataField == null ? 0 : _ValueDataField.length, 3);
            for (int i=0;i<_numberOfValueDataField;i++)
            {
                messageBuilder.writeDataField(_ValueDataField[i]);
            }
            messageBuilder.writeInt(_ResolutionField == null ? 0 : _ResolutionField.length, 3);
            for (int i=0;i<_numberOfResolutionField;i++)
            {
                messageBuilder.writeResolutionField(_ResolutionField[i]);
            }
            // Written from the stored count, so a value set through setNumberOfTraceSamples is
            // sent as is.
            messageBuilder.writeInt(_NumberOfTraceSamples, 5);
        }
    }
    /**
     * Returns the same instance the constructor registered, so changes made through it are made on
     * that registered block.
     */
    public Revision1 getRevision1() {
        return _revision1;
    }
    
}
