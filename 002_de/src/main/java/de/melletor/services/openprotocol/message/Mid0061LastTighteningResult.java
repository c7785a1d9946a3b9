package de.melletor.services.openprotocol.message;

import de.melletor.services.openprotocol.data.ResultStatus;

/**
 * Last tightening result class for MID 0061
 * <p>
 * Notice that Mid0061LastTighteningResultData is the up to date class to use.
 * 
 */
@Deprecated
public class Mid0061LastTighteningResult extends OPMessage {

    /**
     * REV_002 to REV_006 are declared, but dataFromWireFormat only reads REV_001.
     */
    public static final int REV_001 = 1;
    public static final int REV_002 = 2;
    public static final int REV_003 = 3;
    public static final int REV_004 = 4;
    public static final int REV_005 = 5;
    public static final int REV_006 = 6;

    private int _cellId;
    private String _torquControllerName;
    private int _channelId;
    private String _vinNumber;
    private int _jobId;
    private int _parameterSetId;
    private int _batchSize;
    private int _batchCounter;
    private int _tighteningStatus;
    private int _torqueStatus;
    private int _angleStatus;
    /**
     * Torque values are held in units after dividing the wire value by 100.
     */
    private double _torqueMinLimit;
    private double _torqueMaxLimit;
    private double _torqueFinalTarget;
    private double _torque;
    private int _angleMin;
    private int _angleMax;
    private int _angleFinalTarget;
    private int _angle;
    private String _timeStamp;
    private String _timeOfLastChangeInParameterSetSettings;
    private int _batchStatus;
    private long _tighteningId;

    /**
     * Constructor for wire format parsing
     * 
     * @param header to parse
     */
    protected Mid0061LastTighteningResult(OPHeader header) {
        super(header);
    }

    /**
     * Constructor for MID subscription
     * 
     * @param revision of MID
     */
    public Mid0061LastTighteningResult(int revision) {
        // Calls super directly. This is the same as going through the header constructor.
        super(new OPHeader(61, revision, false, 0, 0, 0, 0, 0));
    }

    @Override
    protected void dataFromWireFormat(String data) {
        OPMessageStringReader reader = new OPMessageStringReader(data);
        int rev = getHeader().getRev();

        // Any other revision returns without reading, leaving every field at its default of 0 or
        // null.
        if (rev == REV_001) {
            // The 2 characters before each field are skipped unchecked. Rev 1 consumes 211
            // characters (23 fields totalling 165 plus 23 two-character skips), and a wrong width
            // shifts every later field.
            reader.skip(2);
            _cellId = reader.readInt(4);
            reader.skip(2);
            _channelId = reader.readInt(2);
            reader.skip(2);
            _torquControllerName = reader.readString(25);
            reader.skip(2);
            _vinNumber = reader.readString(25);
            reader.skip(2);
            _jobId = reader.readInt(2);
            reader.skip(2);
            _parameterSetId = reader.readInt(3);
            reader.skip(2);
            _batchSize = reader.readInt(4);
            reader.skip(2);
            _batchCounter = reader.readInt(4);
            reader.skip(2);
            // Single-digit status codes, converted to ResultStatus only in the getters.
            _tighteningStatus = reader.readInt(1);
            reader.skip(2);
            _torqueStatus = reader.readInt(1);
            reader.skip(2);
            _angleStatus = reader.readInt(1);
            reader.skip(2);
            // Six digits in hundredths, so a read value of 1250 becomes 12.5.
            _torqueMinLimit = reader.readInt(6) / 100.0;
            reader.skip(2);
            _torqueMaxLimit = reader.readInt(6) / 100.0;
            reader.skip(2);
            _torqueFinalTarget = reader.readInt(6) / 100.0;
            reader.skip(2);
            _torque = reader.readInt(6) / 100.0;
            reader.skip(2);
            // Angles are kept as read, without scaling.
            _angleMin = reader.readInt(5);
            reader.skip(2);
            _angleMax = reader.readInt(5);
            reader.skip(2);
            _angleFinalTarget = reader.readInt(5);
            reader.skip(2);
            _angle = reader.readInt(5);
            reader.skip(2);
            // 19-character timestamp kept as text, not parsed.
            _timeStamp = reader.readString(19);
            reader.skip(2);
            _timeOfLastChangeInParameterSetSettings = reader.readString(19);
            reader.skip(2);
            _batchStatus = reader.readInt(1);
            reader.skip(2);
            // Ten digits can exceed the int maximum (9999999999 > 2147483647), hence readLong.
            _tighteningId = reader.readLong(10);
        }
    }

    @Override
    protected String dataToWireFormat() {
        // This command will never send this message
        return null;
    }

    public int getCellId() {
        return _cellId;
    }

    public String getTorquControllerName() {
        return _torquControllerName;
    }

    public int getChannelId() {
        return _channelId;
    }

    public String getVinNumber() {
        return _vinNumber;
    }

    public int getJobId() {
        return _jobId;
    }

    public int getParameterSetId() {
        return _parameterSetId;
    }

    public int getBatchSize() {
        return _batchSize;
    }

    public int getBatchCounter() {
        return _batchCounter;
    }

    /**
     * @return Ok / Not Ok
     */
    public ResultStatus getTighteningStatus() {
        // Converted from the raw code on every call. The raw int is not exposed.
        return ResultStatus.parseCodeOkNok(_tighteningStatus);
    }

    /**
     * @return
     * <li>Low - too low</li>
     * <li>OK - within limits</li>
     * <li>High - too high</li>
     */
    public ResultStatus getTorqueStatus() {
        // Same conversion for torque and angle status. Each call maps the stored single-digit
        // code.
        return ResultStatus.parseStatusLowOkHigh(_torqueStatus);
    }

    /**
     * @return
     * <li>Low - too low</li>
     * <li>OK - within limits</li>
     * <li>High - too high</li>
     */
    public ResultStatus getAngleStatus() {
        return ResultStatus.parseStatusLowOkHigh(_angleStatus);
    }

    /**
     * @return Min threshold value for torque at tightening.
     */
    public double getTorqueMinLimit() {
        return _torqueMinLimit;
    }

    /**
     * @return Max threshold value for torque at tightening.
     */
    public double getTorqueMaxLimit() {
        return _torqueMaxLimit;
    }

    /**
     * @return Target value torque at tightening.
     */
    public double getTorqueFinalTarget() {
        return _torqueFinalTarget;
    }

    /**
     * @return Actual measured torque at tightening.
     */
    public double getTorque() {
        return _torque;
    }

    /**
     * @return Min threshold value for angle at tightening.
     */
    public int getAngleMin() {
        return _angleMin;
    }

    /**
     * @return Max threshold value for angle at tightening.
     */
    public int getAngleMax() {
        return _angleMax;
    }

    /**
     * @return Target value angle.
     */
    public int getAngleFinalTarget() {
        return _angleFinalTarget;
    }

    /**
     * @return actual measured angle at tightening.
     */
    public int getAngle() {
        return _angle;
    }

    /**
     * @return Time stamp for tightening. <br>
     *         Time stamp on format: yyyy:MM:dd:hh:mm:ss
     */
    public String getTimeStamp() {
        return _timeStamp;
    }

    /**
     * @return Last change in parameter set because of learn process described by a time stamp. <br>
     *         Time stamp on format: yyyy:MM:dd:hh:mm:ss
     */
    public String getTimeOfLastChangeInParameterSetSettings() {
        return _timeOfLastChangeInParameterSetSettings;
    }

    /**
     * @return <li>Batch counter* not Ok = increase by on</li>
     *         <li>Batch counter* Ok = increase by on</li>
     *         <li>No measurement / result from this system = unchanged</li>
     */
    public int getBatchStatus() {
        return _batchStatus;
    }

    public long getTighteningId() {
        return _tighteningId;
    }

    @Override
    public String toString() {
        return "Mid0061LastTighteningResultData [getCellId()=" + getCellId() + ", getTorquControllerName()="
            + getTorquControllerName() + ", getChannelId()=" + getChannelId() + ", getVinNumber()=" + getVinNumber()
            + ", getJobId()=" + getJobId() + ", getParameterSetId()=" + getParameterSetId() + ", getBatchSize()="
            + getBatchSize() + ", getBatchCounter()=" + getBatchCounter() + ", getTighteningStatus()="
            + getTighteningStatus() + ", getTorqueStatus()=" + getTorqueStatus() + ", getAngleStatus()="
            + getAngleStatus() + ", getTorqueMinLimit()=" + getTorqueMinLimit() + ", getTorqueMaxLimit()="
            + getTorqueMaxLimit() + ", getTorqueFinalTarget()=" + getTorqueFinalTarget() + ", getTorque()="
            + getTorque() + ", getAngleMin()=" + getAngleMin() + ", getAngleMax()=" + getAngleMax()
            + ", getAngleFinalTarget()=" + getAngleFinalTarget() + ", getAngle()=" + getAngle() + ", getTimeStamp()="
            + getTimeStamp() + ", getTimeOfLastChangeInParameterSetSettings()="
            + getTimeOfLastChangeInParameterSetSettings() + ", getBatchStatus()=" + getBatchStatus()
            + ", getTighteningId()=" + getTighteningId() + ", getHeader()=" + getHeader() + "]";
    }
}
