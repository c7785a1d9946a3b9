/*
 * Holds one trace curve data message, converts it to and from its fixed-width text form, and
 * decodes the binary trace samples that come with it. dataFromWireFormat reads the fields in a
 * strict order, and each count is read just before the block it sizes. dataToWireFormat writes
 * them back in that same order, and neither method handles any field for header revisions below 1.
 * parseBinaryValues must run after dataFromWireFormat, because it takes its scale factor from the
 * parameter data fields and its length from the parsed sample count. The decoded samples live only
 * in _traceData and are never part of the text form.
 */
package de.melletor.services.openprotocol.message;

import de.melletor.services.openprotocol.data.DataField;
import de.melletor.services.openprotocol.data.ResolutionField;

import java.util.Arrays;

import org.apache.commons.logging.LogFactory;

public class Mid0900 extends OPMessage {

    /** Enthält die Restinformationen nach dem MID Header
     *  "Trace curve data upload"
     */
    
    public static final int REV_001 = 1;
    /**
     * Read as ten digits; this field and the others down to _numberOfTraceSamples are filled only
     * by dataFromWireFormat and have no setters.
     */
    private int    _resultDataIdentifier;
    private String _timeStamp;
    /**
     * Number of entries in _dataFields; it is read before them so the reader knows how many to
     * take.
     */
    private int    _numberOfPIDs;
    private int    _traceType;
    private int    _transducerType;
    private int    _unit;
    private int    _numberOfParameterDataFields;
    private int    _numberOfResolutionFields;
    private int    _numberOfTraceSamples;
    
    private DataField[] _dataFields;
    private DataField[] _parameterDataFields;
    private ResolutionField[] _resolutionDataFields;
    /**
     * Decoded sample values, one per declared trace sample; null until parseBinaryValues or
     * setTraceData assigns it.
     */
    private float[] _traceData;    
    
    
    /**
     * @return the rEV_001
     */
    public static int getRev001() {
        return REV_001;
    }

    /**
     * @return the _resultDataIdentifier
     */
    public int getResultDataIdentifier() {
        return _resultDataIdentifier;
    }

    /**
     * @return the _timeStamp
     */
    public String getTimeStamp() {
        return _timeStamp;
    }

    /**
     * @return the _numberOfPIDs
     */
    public int getNumberOfPIDs() {
        return _numberOfPIDs;
    }

    /**
     * @return the _traceType
     */
    public int getTraceType() {
        return _traceType;
    }
    /**
     * Maps trace type codes 1 to 6 to a label; any other value, including 0 before parsing, gives
     * "Unknown".
     */
    public String getTraceTypeString() {
        switch (_traceType) {
        case 1: return "Angle trace";
        case 2: return "Torque trace";
        case 3: return "Current trace";
        case 4: return "Gradient trace";
        case 5: return "Stroke trace";
        case 6: return "Force trace";
        default: return "Unknown";
        }
    }

    /**
     * @return the _transducerType
     */
    public int getTransducerType() {
        return _transducerType;
    }

    /**
     * @return the _unit
     */
    public int getUnit() {
        return _unit;
    }

    /**
     * @return the _numberOfParameterDataFields
     */
    public int getNumberOfParameterDataFields() {
        return _numberOfParameterDataFields;
    }

    /**
     * @return the _numberOfResolutionFields
     */
    public int getNumberOfResolutionFields() {
        return _numberOfResolutionFields;
    }

    /**
     * @return the _numberOfTraceSamples
     */
    public int getNumberOfTraceSamples() {
        return _numberOfTraceSamples;
    }

    /**
     * The header's revision decides whether the wire methods handle the fields at all.
     */
    protected Mid0900(OPHeader header) {
        super(header);
    }

    @Override
    protected String dataToWireFormat() {
        OPMessageStringBuilder messageBuilder = new OPMessageStringBuilder();      
        int rev = getHeader().getRev();

        // Widths and order must match dataFromWireFormat, because the reader consumes fixed
        // character counts in sequence and a mismatch shifts every later field.
        if (rev >= REV_001) {

            messageBuilder.writeInt(_resultDataIdentifier, 10);
            messageBuilder.writeString(_timeStamp, 19);
            messageBuilder.writeInt(_numberOfPIDs, 3);
            messageBuilder.writeDataFields(_dataFields);
            messageBuilder.writeInt(_traceType, 2);
            messageBuilder.writeInt(_transducerType, 2);
            messageBuilder.writeInt(_unit, 3);
            messageBuilder.writeInt(_numberOfParameterDataFields, 3);
            messageBuilder.writeDataFields(_parameterDataFields);
            messageBuilder.writeInt(_numberOfResolutionFields, 3);
            // Resolution fields are written one at a time, while each data field array is written
            // in one call.
            for (int i=0;i<_resolutionDataFields.length;i++)
                messageBuilder.writeResolutionField(_resolutionDataFields[i]);
            // Only the sample count is written; the trace sample values are not part of the text
            // form.
            messageBuilder.writeInt(_numberOfTraceSamples, 5);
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
            // Uses the count just read, so the PID block must follow its three-digit count; a
            // count of 0 reads no data fields.
            _dataFields           = rawReader.readDataFields(_numberOfPIDs);
            _traceType            = rawReader.readInt(2);
            _transducerType       = rawReader.readInt(2);
            _unit                 = rawReader.readInt(3);
            _numberOfParameterDataFields = rawReader.readInt(3);
            _parameterDataFields = rawReader.readDataFields(_numberOfParameterDataFields);
            _numberOfResolutionFields     = rawReader.readInt(3);
            _resolutionDataFields = rawReader.readResolutionFields(_numberOfResolutionFields);
            // Last field; the samples it counts are decoded separately by parseBinaryValues.
            _numberOfTraceSamples      = rawReader.readInt(5);
 
        }
        
    }

    public DataField[] getDataFields() {
        return _dataFields;
    }

    public DataField[] getParameterDataFields() {
        return _parameterDataFields;
    }

    public ResolutionField[] getResolutionFields() {
        return _resolutionDataFields;
    }


    @Override
    public String toString() {
        // Includes the decoded samples; Arrays.toString prints "null" for an array not yet set, so
        // this works before parsing.
        return "Mid0900TraceCurveDataMessage  [_resultDataIdentifier="
                + _resultDataIdentifier + ", _timeStamp=" + _timeStamp
                + ", _numberOfPIDs=" + _numberOfPIDs + ", _traceType="
                + _traceType + ", _transducerType=" + _transducerType
                + ", _unit=" + _unit + ", _numberOfParameterDataFields="
                + _numberOfParameterDataFields + ", _numberOfResolutionFields="
                + _numberOfResolutionFields + ", _numberOfTraceSamples="
                + _numberOfTraceSamples + ", _dataFields="
                + Arrays.toString(_dataFields) + ", _parameterDataFields="
                + Arrays.toString(_parameterDataFields)
                + ", _resolutionDataFields="
                + Arrays.toString(_resolutionDataFields) 
                + ", data:"
                + Arrays.toString(getTraceData())
                + "]";
    }

    /**
     * Decodes each sample as a big-endian unsigned 16-bit value times a scale k. k starts at 1.
     * The first parameter field with id 2213 sets k to the reciprocal of its value, and one with
     * id 2214 sets k to its value; the search stops at that first match. Example: id 2213 with
     * value 4.0 gives k = 0.25, so the bytes 0x01 0x02 give (1 << 8) + 2 = 258 and a sample of
     * 64.5. The matched field's data value must be a Float for the cast.
     */
    public void parseBinaryValues(byte[] content)
    {
        float k = 1;
        
        for (DataField d:_parameterDataFields)
        {
            float value;
            if(d.getParameterId() == 2213)
            {
                value = (Float)d.getDataValue();
                k = 1 / value;
                break;
            }
            else if (d.getParameterId() == 2214)
            {
                value = (Float)d.getDataValue();
                k = value;
                break;
            }
        }
        
        // Sized from the parsed count, so entries the loop does not reach stay 0.0.
        _traceData = new float[_numberOfTraceSamples];
        
        int i=0;
        
        // skip to the first zero byte
        for (i=0;i < content.length && content[i] != 0;i++) {}
        i++;
        
        // i moves past the zero byte, so the first sample starts right after it.
        // If there is no zero byte, i passes content.length and nothing is parsed.
        for (int j=0;j<_numberOfTraceSamples;j++)
        {
            // Both bytes of a sample must be in range; a lone trailing byte is not decoded.
            if (i+1 < content.length) {
                int value1 = content[i];
                // Masking with 255 turns the signed byte into 0 to 255, so each raw sample lies in
                // 0 to 65535 before scaling.
                value1 = value1 & 255;
                value1 = (value1 << 8);
                int value2 = content[i+1];
                value2 = value2 & 255;
                float value = value1 + value2;
                value *= k;
                _traceData[j] = value;                
                i+=2;
            }
            else {
                // Logs how many samples were decoded before the bytes ran out; the rest of the
                // array keeps 0.0.
                LogFactory.getLog(getClass()).warn("Could not parse complete binary data! Expected " + _numberOfTraceSamples + " could only read " + j + " samples");
                break;
            }
        }    
        
    }

    /**
     * @return the _traceData
     */
    public float[] getTraceData() {
        return _traceData;
    }

    /**
     * @param traceData the _traceData to set
     */
    public void setTraceData(float[] traceData) {
        // Replaces the decoded samples without checking the length against _numberOfTraceSamples.
        this._traceData = traceData;
    }

}
