/*
 * Holds a multi-spindle tightening result and converts it to and from a fixed-width text body.
 * dataToWireFormat and dataFromWireFormat follow the same sequence: seventeen scalar fields, each
 * preceded by its two-digit index, then index 18 followed directly by one fixed-width block per
 * spindle. Both methods act only when the header revision is at least 1. The spindle count field
 * decides how many spindle blocks are written and read, so the count and the spindle array must
 * agree before serializing. Torque values travel as integer hundredths and are scaled back to
 * decimals on reading.
 */
package de.melletor.services.openprotocol.message;

import de.melletor.services.openprotocol.data.SpindleStatus;

import java.math.BigDecimal;
import java.util.Arrays;

@Deprecated
@SuppressWarnings({ "MagicNumber", "Checkstyle" })
public class Mid0101MultiSpindleResult extends OPMessage {
    // Lowest header revision handled; both wire methods compare with >=, so any higher revision
    // uses this same layout.
    public static final int REV_001 = 1;

    // Count of spindle entries; serialization loops up to this value, not up to the array length.
    private int _numberOfSpindles;
    private String _vinNumber;
    private int _jobId;
    private int _parameterSetId;
    private int _batchSize;
    private int _batchCounter;
    private int _batchStatusCode;
    // Torque limits and target are kept as decimals here but sent as whole hundredths.
    private double _torqueMinLimit;
    private double _torqueMaxLimit;
    private double _torqueFinalTarget;
    private int _angleMin;
    private int _finalAngleTarget;
    private int _angleMax;
    private String _timeOfLastChange;
    private String _timeStamp;
    private int _syncTighteningId;
    private int _syncOverallStatusCode;
    // One entry per spindle, in wire order; after a read its length equals _numberOfSpindles.
    private SpindleStatus[] _spindleStatus;

    // The caller supplies the header, and its revision decides which layout the two wire methods
    // use.
    protected Mid0101MultiSpindleResult(OPHeader header) {
        super(header);
    }

    // Builds the body field by field, writing each index as two digits followed by the value at
    // its fixed width; below revision 1 nothing is written and the builder's empty text is
    // returned.
    @Override
    protected String dataToWireFormat() {
        var messageBuilder = new OPMessageStringBuilder();

        var rev = getHeader().getRev();
        if (rev >= REV_001) {
            // v1
            messageBuilder.writeInt(1, 2);
            // Each pair is index then value; every width here must match the corresponding read in
            // dataFromWireFormat, because the reader finds fields only by position.
            messageBuilder.writeInt(_numberOfSpindles, 2);
            messageBuilder.writeInt(2, 2);
            messageBuilder.writeString(_vinNumber, 25);
            messageBuilder.writeInt(3, 2);
            messageBuilder.writeInt(_jobId, 2);
            messageBuilder.writeInt(4, 2);
            messageBuilder.writeInt(_parameterSetId, 3);
            messageBuilder.writeInt(5, 2);
            messageBuilder.writeInt(_batchSize, 4);
            messageBuilder.writeInt(6, 2);
            messageBuilder.writeInt(_batchCounter, 4);
            messageBuilder.writeInt(7, 2);
            messageBuilder.writeInt(_batchStatusCode, 1);
            messageBuilder.writeInt(8, 2);
            // Torque goes on the wire as hundredths, and the int conversion truncates. For example,
            // 12.345 is written as 1234 and reads back as 12.34, so the third decimal is lost.
            messageBuilder.writeInt(BigDecimal.valueOf(_torqueMinLimit).movePointRight(2).intValue(), 6);
            messageBuilder.writeInt(9, 2);
            messageBuilder.writeInt(BigDecimal.valueOf(_torqueMaxLimit).movePointRight(2).intValue(), 6);
            messageBuilder.writeInt(10, 2);
            messageBuilder.writeInt(BigDecimal.valueOf(_torqueFinalTarget).movePointRight(2).intValue(), 6);
            messageBuilder.writeInt(11, 2);
            // Index 11 carries angleMin, 12 angleMax and 13 finalAngleTarget, which is not the
            // field declaration order; the reader follows this same order.
            messageBuilder.writeInt(_angleMin, 5);
            messageBuilder.writeInt(12, 2);
            messageBuilder.writeInt(_angleMax, 5);
            messageBuilder.writeInt(13, 2);
            messageBuilder.writeInt(_finalAngleTarget, 5);
            messageBuilder.writeInt(14, 2);
            // Both time strings take 19 characters each, matching the two 19-character reads.
            messageBuilder.writeString(_timeOfLastChange, 19);
            messageBuilder.writeInt(15, 2);
            messageBuilder.writeString(_timeStamp, 19);
            messageBuilder.writeInt(16, 2);
            messageBuilder.writeInt(_syncTighteningId, 5);
            messageBuilder.writeInt(17, 2);
            messageBuilder.writeInt(_syncOverallStatusCode, 1);
            // Index 18 has no scalar value after it; the spindle blocks follow it directly.
            messageBuilder.writeInt(18, 2);

            // Loops up to the count field, so _spindleStatus must hold at least _numberOfSpindles
            // non-null entries or this throws; with a count of zero no spindle blocks are written.
            for (var i = 0; i < _numberOfSpindles; i++) {
                var spindle = this._spindleStatus[i];
                // Each spindle block is 18 characters: number 2, two blanks 2, overall status 1,
                // torque status 1, torque hundredths 6, angle status 1 and angle 5.
                messageBuilder.writeInt(spindle.getNumber(), 2);
                messageBuilder.writeString("  ", 2);
                messageBuilder.writeInt(spindle.getOverallStatus(), 1);
                messageBuilder.writeInt(spindle.getTorqueStatus(), 1);
                // Uses the same hundredths truncation as the torque limits, so a torque result of
                // 7.899 is written as 789.
                messageBuilder.writeInt(BigDecimal.valueOf(spindle.getTorqueResult()).movePointRight(2).intValue(), 6);
                messageBuilder.writeInt(spindle.getAngleStatus(), 1);
                messageBuilder.writeInt(spindle.getAngleDegrees(), 5);
            }
        }
        return messageBuilder.toString();
    }

    // Parses a body laid out the way dataToWireFormat writes it, reading purely by position and
    // skipping each two-digit index. Below revision 1 nothing is read and all fields keep their
    // current values.
    @Override
    protected void dataFromWireFormat(String data) {
        var rawReader = new OPMessageStringReader(data);

        var rev = getHeader().getRev();
        if (rev >= REV_001) {
            rawReader.skip(2);
            // The count read here sizes the spindle array and bounds the loop below.
            this._numberOfSpindles = rawReader.readInt(2);
            rawReader.skip(2);
            this._vinNumber = rawReader.readString(25);
            rawReader.skip(2);
            this._jobId = rawReader.readInt(2);
            rawReader.skip(2);
            this._parameterSetId = rawReader.readInt(3);
            rawReader.skip(2);
            this._batchSize = rawReader.readInt(4);
            rawReader.skip(2);
            this._batchCounter = rawReader.readInt(4);
            rawReader.skip(2);
            this._batchStatusCode = rawReader.readInt(1);
            rawReader.skip(2);
            // Dividing by 100.0 undoes the hundredths scaling, so a wire value of 1234 becomes
            // 12.34.
            this._torqueMinLimit = rawReader.readInt(6) / 100.0;
            rawReader.skip(2);
            this._torqueMaxLimit = rawReader.readInt(6) / 100.0;
            rawReader.skip(2);
            this._torqueFinalTarget = rawReader.readInt(6) / 100.0;
            rawReader.skip(2);
            this._angleMin = rawReader.readInt(5);
            rawReader.skip(2);
            this._angleMax = rawReader.readInt(5);
            rawReader.skip(2);
            this._finalAngleTarget = rawReader.readInt(5);
            rawReader.skip(2);
            this._timeOfLastChange = rawReader.readString(19);
            rawReader.skip(2);
            this._timeStamp = rawReader.readString(19);
            rawReader.skip(2);
            this._syncTighteningId = rawReader.readInt(5);
            rawReader.skip(2);
            this._syncOverallStatusCode = rawReader.readInt(1);
            rawReader.skip(2);

            // Replaces any previous array; a count of zero gives an empty array rather than null.
            this._spindleStatus = new SpindleStatus[this._numberOfSpindles];
            for (var i = 0; i < this._numberOfSpindles; i++) {
                var number = rawReader.readInt(2);
                // Skips the two blank characters that follow the spindle number.
                rawReader.skip(2);
                var overallStatus = rawReader.readInt(1);
                var torqueStatus = rawReader.readInt(1);
                var torqueResult = rawReader.readInt(6) / 100.0;

                var angleStatus = rawReader.readInt(1);
                var angleDegrees = rawReader.readInt(5);

                // The constructor takes its arguments in a different order from the wire: angle
                // status and degrees come before the torque result.
                this._spindleStatus[i] = new SpindleStatus(number, overallStatus, torqueStatus, angleStatus, angleDegrees, torqueResult);
            }
        }
    }

    /**
     * @return the numberOfSpindles
     */
    public int getNumberOfSpindles() {
        return this._numberOfSpindles;
    }

    /**
     * @param numberOfSpindles the numberOfSpindles to set
     */
    public void setNumberOfSpindles(int numberOfSpindles) {
        // Does not resize or replace _spindleStatus, so the array must be kept consistent with
        // this count before serializing.
        this._numberOfSpindles = numberOfSpindles;
    }

    /**
     * @return the vinNumber
     */
    public String getVinNumber() {
        return this._vinNumber;
    }

    /**
     * @param vinNumber the vinNumber to set
     */
    public void setVinNumber(String vinNumber) {
        this._vinNumber = vinNumber;
    }

    /**
     * @return the jobId
     */
    public int getJobId() {
        return this._jobId;
    }

    /**
     * @param jobId the jobId to set
     */
    public void setJobId(int jobId) {
        this._jobId = jobId;
    }

    /**
     * @return the parameterSetId
     */
    public int getParameterSetId() {
        return this._parameterSetId;
    }

    /**
     * @param parameterSetId the parameterSetId to set
     */
    public void setParameterSetId(int parameterSetId) {
        this._parameterSetId = parameterSetId;
    }

    /**
     * @return the batchSize
     */
    public int getBatchSize() {
        return this._batchSize;
    }

    /**
     * @param batchSize the batchSize to set
     */
    public void setBatchSize(int batchSize) {
        this._batchSize = batchSize;
    }

    /**
     * @return the batchCounter
     */
    public int getBatchCounter() {
        return this._batchCounter;
    }

    /**
     * @param batchCounter the batchCounter to set
     */
    public void setBatchCounter(int batchCounter) {
        this._batchCounter = batchCounter;
    }

    /**
     * @return the batchStatusCode
     */
    public int getBatchStatusCode() {
        return this._batchStatusCode;
    }

    /**
     * @param batchStatusCode the batchStatusCode to set
     */
    public void setBatchStatusCode(int batchStatusCode) {
        this._batchStatusCode = batchStatusCode;
    }

    /**
     * @return the torqueMinLimit
     */
    public double getTorqueMinLimit() {
        return this._torqueMinLimit;
    }

    /**
     * @param torqueMinLimit the torqueMinLimit to set
     */
    public void setTorqueMinLimit(double torqueMinLimit) {
        this._torqueMinLimit = torqueMinLimit;
    }

    /**
     * @return the torqueMaxLimit
     */
    public double getTorqueMaxLimit() {
        return this._torqueMaxLimit;
    }

    /**
     * @param torqueMaxLimit the torqueMaxLimit to set
     */
    public void setTorqueMaxLimit(double torqueMaxLimit) {
        this._torqueMaxLimit = torqueMaxLimit;
    }

    /**
     * @return the torqueFinalTarget
     */
    public double getTorqueFinalTarget() {
        return this._torqueFinalTarget;
    }

    /**
     * @param torqueFinalTarget the torqueFinalTarget to set
     */
    public void setTorqueFinalTarget(double torqueFinalTarget) {
        this._torqueFinalTarget = torqueFinalTarget;
    }

    /**
     * @return the angleMin
     */
    public int getAngleMin() {
        return this._angleMin;
    }

    /**
     * @param angleMin the angleMin to set
     */
    public void setAngleMin(int angleMin) {
        this._angleMin = angleMin;
    }

    /**
     * @return the finalAngleTarget
     */
    public int getFinalAngleTarget() {
        return this._finalAngleTarget;
    }

    /**
     * @param finalAngleTarget the finalAngleTarget to set
     */
    public void setFinalAngleTarget(int finalAngleTarget) {
        this._finalAngleTarget = finalAngleTarget;
    }

    /**
     * @return the angleMax
     */
    public int getAngleMax() {
        return this._angleMax;
    }

    /**
     * @param angleMax the angleMax to set
     */
    public void setAngleMax(int angleMax) {
        this._angleMax = angleMax;
    }

    /**
     * @return the timeOfLastChange
     */
    public String getTimeOfLastChange() {
        return this._timeOfLastChange;
    }

    /**
     * @param timeOfLastChange the timeOfLastChange to set
     */
    public void setTimeOfLastChange(String timeOfLastChange) {
        this._timeOfLastChange = timeOfLastChange;
    }

    /**
     * @return the timeStamp
     */
    public String getTimeStamp() {
        return this._timeStamp;
    }

    /**
     * @param timeStamp the timeStamp to set
     */
    public void setTimeStamp(String timeStamp) {
        this._timeStamp = timeStamp;
    }

    /**
     * @return the syncTighteningId
     */
    public int getSyncTighteningId() {
        return this._syncTighteningId;
    }

    /**
     * @param syncTighteningId the syncTighteningId to set
     */
    public void setSyncTighteningId(int syncTighteningId) {
        this._syncTighteningId = syncTighteningId;
    }

    /**
     * @return the syncOverallStatusCode
     */
    public int getSyncOverallStatusCode() {
        return this._syncOverallStatusCode;
    }

    /**
     * @param syncOverallStatusCode the syncOverallStatusCode to set
     */
    public void setSyncOverallStatusCode(int syncOverallStatusCode) {
        this._syncOverallStatusCode = syncOverallStatusCode;
    }

    /**
     * @return the spindleStatus
     */
    public SpindleStatus[] getSpindleStatus() {
        // Returns the stored array itself, so changes to its elements are visible through this
        // message.
        return this._spindleStatus;
    }

    /**
     * @param spindleStatus the spindleStatus to set
     */
    public void setSpindleStatus(SpindleStatus[] spindleStatus) {
        // Stores the reference and leaves _numberOfSpindles unchanged; set the count separately so
        // serialization writes every entry.
        this._spindleStatus = spindleStatus;
    }

    @Override
    public String toString() {
        // Starts with the header text; Arrays.toString prints "null" when no spindle array has
        // been set.
        return "Mid0101MultiSpindleResult " + this.getHeader().toString() + " [_numberOfSpindles=" + this._numberOfSpindles + ", _vinNumber="
               + this._vinNumber + ", _jobId=" + this._jobId + ", _parameterSetId=" + this._parameterSetId + ", _batchSize=" + this._batchSize
               + ", _batchCounter=" + this._batchCounter + ", _batchStatusCode=" + this._batchStatusCode + ", _torqueMinLimit=" + this._torqueMinLimit
               + ", _torqueMaxLimit=" + this._torqueMaxLimit + ", _torqueFinalTarget=" + this._torqueFinalTarget + ", _angleMin=" + this._angleMin
               + ", _finalAngleTarget=" + this._finalAngleTarget + ", _angleMax=" + this._angleMax + ", _timeOfLastChange=" + this._timeOfLastChange
               + ", _timeStamp=" + this._timeStamp + ", _syncTighteningId=" + this._syncTighteningId + ", _syncOverallStatusCode="
               + this._syncOverallStatusCode + ", _spindleStatus=" + Arrays.toString(this._spindleStatus) + "]";
    }



}
