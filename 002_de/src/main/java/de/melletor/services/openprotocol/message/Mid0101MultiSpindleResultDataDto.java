/*
 * Holds the multi-spindle result message (MID 101) as three revision blocks and converts each
 * block to and from fixed-width wire text. The constructor builds the revision 1, 4 and 5 blocks,
 * registers them with the composite base in that order, and then passes the header's revision
 * number to setRevisionActive. Every block reads and writes its fields in one fixed order, with
 * each field behind a two-character prefix, so a block's reader and writer must list the same
 * fields with the same widths. Revision 5 holds only the job sequence number and names revision 4
 * as its previous revision.
 */
package de.melletor.services.openprotocol.message;

import de.melletor.services.openprotocol.data.SpindleStatus;

public class Mid0101MultiSpindleResultDataDto extends CompositeMessage
{
  /**
   * One block per revision is created per message and kept here, so callers reach the block's
   * fields through the getters below and the same objects are the ones added to the base.
   */
  private Revision1 _revision1;
  private Revision4 _revision4;
  private Revision5 _revision5;

  protected Mid0101MultiSpindleResultDataDto(OPHeader header)
  {
    super(header);
    
    _revision1 = new Revision1();
    addRevision(_revision1);

    // Revision 4 must be built before revision 5 because Revision5's constructor reads _revision4
    // from this outer instance. If the order were swapped, it would link a null previous revision.
    _revision4 = new Revision4();
    addRevision(_revision4);

    _revision5 = new Revision5();
    addRevision(_revision5);

    // Each block's constructor calls setActive(false), so this call, made after all three blocks
    // are added, is where the header's revision number takes effect.
    setRevisionActive(header.getRev());
  }

  /**
   * Builds an outgoing MID 101 message at the given revision, with the other header arguments
   * fixed as shown. The revision passed here is what setRevisionActive later receives.
   */
  public Mid0101MultiSpindleResultDataDto(int revision)
  {
    this(new OPHeader(101, revision, true, 0, 0, 0, 0, 0));
  }

  /**
   * Revision 1 payload is 17 scalar fields followed by one record per spindle. The fields before
   * the list take 152 characters, which is 118 of data plus 17 two-character prefixes. One more
   * prefix comes before the records, so the first spindle record starts at payload offset 154.
   */
  public class Revision1 extends OPMessageRevision
  {
    private int _numberOfSpindles;
    private String _vinNumber;
    private int _jobId;
    private int _parameterSetId;
    private int _batchSize;
    private int _batchCount;
    private int _batchStatus;
    private double _torqueMinLimit;
    private double _torqueMaxLimit;
    private double _torqueFinalTarget;
    private int _angleMin;
    private int _angleMax;
    private int _angleFinalTarget;
    private String _timeStampOfLastChangeInParameterSetSettings;
    private String _timeStamp;
    private int _syncTighteningId;
    private int _syncOverallStatus;
    /**
     * Assigned only by dataFromWireFormat, which gives it exactly _numberOfSpindles entries.
     */
    private SpindleStatus[] _spindleStatus;
    private int _numberOfSpindleStatus;

    /**
     * Starts inactive; the outer constructor chooses the active revision afterwards.
     */
    protected Revision1()
    {
      super(1);
      setActive(false);
    }

    public int getNumberOfSpindles()
    {
      return _numberOfSpindles;
    }

    public void setNumberOfSpindles(int value)
    {
      _numberOfSpindles = value;
    }

    public String getVinNumber()
    {
      return _vinNumber;
    }

    public void setVinNumber(String value)
    {
      _vinNumber = value;
    }

    public int getJobId()
    {
      return _jobId;
    }

    public void setJobId(int value)
    {
      _jobId = value;
    }

    public int getParameterSetId()
    {
      return _parameterSetId;
    }

    public void setParameterSetId(int value)
    {
      _parameterSetId = value;
    }

    public int getBatchSize()
    {
      return _batchSize;
    }

    public void setBatchSize(int value)
    {
      _batchSize = value;
    }

    public int getBatchCount()
    {
      return _batchCount;
    }

    public void setBatchCount(int value)
    {
      _batchCount = value;
    }

    /**
     * Returns text rather than the stored code: 0, 1 and 2 map to the three messages, and any
     * other value, such as 7, gives Unknown. A block that was never filled reports the code-0 text
     * because the int field defaults to 0.
     */
    public String getBatchStatus()
    {
      switch (_batchStatus)
      {
        case 0: return "batch NOK (batchnot completed)";
        case 1: return "batch OK";
        case 2: return "batch not used";
      }

      return "Unknown";
    }

    public void setBatchStatus(int value)
    {
      _batchStatus = value;
    }

    public double getTorqueMinLimit()
    {
      return _torqueMinLimit;
    }

    public void setTorqueMinLimit(double value)
    {
      _torqueMinLimit = value;
    }

    public double getTorqueMaxLimit()
    {
      return _torqueMaxLimit;
    }

    public void setTorqueMaxLimit(double value)
    {
      _torqueMaxLimit = value;
    }

    public double getTorqueFinalTarget()
    {
      return _torqueFinalTarget;
    }

    public void setTorqueFinalTarget(double value)
    {
      _torqueFinalTarget = value;
    }

    public int getAngleMin()
    {
      return _angleMin;
    }

    public void setAngleMin(int value)
    {
      _angleMin = value;
    }

    public int getAngleMax()
    {
      return _angleMax;
    }

    public void setAngleMax(int value)
    {
      _angleMax = value;
    }

    public int getAngleFinalTarget()
    {
      return _angleFinalTarget;
    }

    public void setAngleFinalTarget(int value)
    {
      _angleFinalTarget = value;
    }

    public String getTimeStampOfLastChangeInParameterSetSettings()
    {
      return _timeStampOfLastChangeInParameterSetSettings;
    }

    public void setTimeStampOfLastChangeInParameterSetSettings(String value)
    {
      _timeStampOfLastChangeInParameterSetSettings = value;
    }

    public String getTimeStamp()
    {
      return _timeStamp;
    }

    public void setTimeStamp(String value)
    {
      _timeStamp = value;
    }

    public int getSyncTighteningId()
    {
      return _syncTighteningId;
    }

    public void setSyncTighteningId(int value)
    {
      _syncTighteningId = value;
    }

    /**
     * Uses the same pattern with two codes: 0 gives NOK, 1 gives OK, and anything else gives
     * Unknown. An unfilled block therefore reports NOK, not Unknown.
     */
    public String getSyncOverallStatus()
    {
      switch (_syncOverallStatus)
      {
        case 0: return "NOK";
        case 1: return "OK";
      }

      return "Unknown";
    }

    public void setSyncOverallStatus(int value)
    {
      _syncOverallStatus = value;
    }

    /**
     * Returns the internal array itself, so storing into it changes what dataToWireFormat writes
     * next.
     */
    public SpindleStatus[] getSpindleStatuss()
    {
      return _spindleStatus;
    }

    /**
     * Reads fields strictly in wire order, stepping over each two-character prefix before a value
     * of the stated width. A width that is off by one character shifts every later field, so these
     * widths must match dataToWireFormat exactly.
     */
    @Override
    protected void dataFromWireFormat(OPMessageStringReader reader)
    {
      reader.skip(2);
      _numberOfSpindles = reader.readInt(2);

      reader.skip(2);
      _vinNumber =  reader.readString(25);

      reader.skip(2);
      _jobId=  reader.readInt(2);

      reader.skip(2);
      _parameterSetId =  reader.readInt(3);

      reader.skip(2);
      _batchSize =  reader.readInt(4);

      reader.skip(2);
      _batchCount = reader.readInt(4);

      reader.skip(2);
      _batchStatus =  reader.readInt(1);

      reader.skip(2);
      // Each torque value is a six-character field read with a 0.01 scale passed to the reader.
      // The writer passes the same width and scale.
      _torqueMinLimit = reader.readDouble(6, 0.01);

      reader.skip(2);
      _torqueMaxLimit = reader.readDouble(6, 0.01);

      reader.skip(2);
      _torqueFinalTarget = reader.readDouble(6, 0.01);

      reader.skip(2);
      _angleMin = reader.readInt(5);

      reader.skip(2);
      _angleMax = reader.readInt(5);

      reader.skip(2);
      _angleFinalTarget = reader.readInt(5);

      reader.skip(2);
      _timeStampOfLastChangeInParameterSetSettings = reader.readString(19);

      reader.skip(2);
      _timeStamp = reader.readString(19);

      reader.skip(2);
      _syncTighteningId = reader.readInt(5);

      reader.skip(2);
      _syncOverallStatus = reader.readInt(1);

      // The count read first sizes the array and the loop. A count of 0 gives an empty array and
      // reads no records, although the list's prefix is still skipped. A negative count would
      // throw NegativeArraySizeException.
      reader.skip(2);
      _spindleStatus = new SpindleStatus[_numberOfSpindles];
      for(int i=0; i<_numberOfSpindles; ++i)
      {
         _spindleStatus[i] = reader.readSpindleStatus();
      }
    }

    /**
     * Writes the same fields in the same order and widths that dataFromWireFormat reads them.
     */
    @Override
    protected void dataToWireFormat(OPMessageStringBuilder messageBuilder)
    {
      messageBuilder.skip(2);
      messageBuilder.writeInt(_numberOfSpindles, 2);

      messageBuilder.skip(2);
      messageBuilder.writeString(_vinNumber, 25);

      messageBuilder.skip(2);
      messageBuilder.writeInt(_jobId, 2);

      messageBuilder.skip(2);
      messageBuilder.writeInt(_parameterSetId, 3);

      messageBuilder.skip(2);
      messageBuilder.writeInt(_batchSize, 4);

      messageBuilder.skip(2);
      messageBuilder.writeInt(_batchCount, 4);

      messageBuilder.skip(2);
      messageBuilder.writeInt(_batchStatus, 1);

      messageBuilder.skip(2);
      messageBuilder.writeDouble(_torqueMinLimit, 6, 0.01);

      messageBuilder.skip(2);
      messageBuilder.writeDouble(_torqueMaxLimit, 6, 0.01);

      messageBuilder.skip(2);
      messageBuilder.writeDouble(_torqueFinalTarget, 6, 0.01);

      messageBuilder.skip(2);
      messageBuilder.writeInt(_angleMin, 5);

      messageBuilder.skip(2);
      messageBuilder.writeInt(_angleMax, 5);

      messageBuilder.skip(2);
      messageBuilder.writeInt(_angleFinalTarget, 5);

      messageBuilder.skip(2);
      messageBuilder.writeString(_timeStampOfLastChangeInParameterSetSettings, 19);

      messageBuilder.skip(2);
      messageBuilder.writeString(_timeStamp, 19);

      messageBuilder.skip(2);
      messageBuilder.writeInt(_syncTighteningId, 5);

      messageBuilder.skip(2);
      messageBuilder.writeInt(_syncOverallStatus, 1);

      messageBuilder.skip(2);
      // The loop runs _numberOfSpindles times and indexes _spindleStatus directly. The array must
      // therefore exist and hold at least that many entries. A count raised through
      // setNumberOfSpindles above the array length throws ArrayIndexOutOfBoundsException.
      for(int i=0; i<_numberOfSpindles; ++i)
      {
        messageBuilder.writeSpindleStatus(_spindleStatus[i]);
      }        
    }
  }

  /**
   * Returns the live block owned by this message, not a copy.
   */
  public Revision1 getRevision1()
  {
    return _revision1;
  }

  /**
   * This has the same 152-character fixed part as revision 1, with the torque fields renamed to
   * torque-or-force. After the spindle records it adds a system subtype (3 characters) with its
   * own two-character prefix. The job sequence number that follows belongs to revision 5.
   */
  public class Revision4 extends OPMessageRevision
  {
    /**
     * Sizes the spindle array and loop exactly as _numberOfSpindles does in revision 1.
     */
    private int _numberOfSpindlesOrPresses;
    private String _vinNumber;
    private int _jobId;
    private int _parameterSetId;
    private int _batchSize;
    private int _batchCount;
    private int _batchStatus;
    private double _torqueOrForceMinLimit;
    private double _torqueOrForceMaxLimit;
    private double _torqueOrForceFinalTarget;
    private int _angleMin;
    private int _angleMax;
    private int _angleFinalTarget;
    private String _timeStampOfLastChangeInParameterSetSettings;
    private String _timeStamp;
    private int _syncTighteningId;
    private int _syncOverallStatus;
    private SpindleStatus[] _spindleStatus;
    private int _numberOfSpindleStatus;
    /**
     * Three characters on the wire, placed after the spindle records.
     */
    private int _systemSubType;
    private int _jobSequenceNumber;

    /**
     * This block names no previous revision. It therefore keeps its own copy of every revision 1
     * field instead of sharing revision 1's block.
     */
    protected Revision4()
    {
      super(4);
      setActive(false);
    }

    public int getNumberOfSpindlesOrPresses() 
    {
      return _numberOfSpindlesOrPresses;
    }

    public void setNumberOfSpindlesOrPresses(int numberOfSpindlesOrPresses) 
    {
      this._numberOfSpindlesOrPresses = numberOfSpindlesOrPresses;
    }

    public String getVinNumber() 
    {
      return _vinNumber;
    }

    public void setVinNumber(String vinNumber) 
    {
      this._vinNumber = vinNumber;
    }

    public int getJobId() 
    {
      return _jobId;
    }

    public void setJobId(int jobId) 
    {
      this._jobId = jobId;
    }

    public int getParameterSetId() 
    {
      return _parameterSetId;
    }

    public void setParameterSetId(int parameterSetId) 
    {
      this._parameterSetId = parameterSetId;
    }

    public int getBatchSize() 
    {
      return _batchSize;
    }

    public void setBatchSize(int batchSize) 
    {
      this._batchSize = batchSize;
    }

    public int getBatchCount() 
    {
      return _batchCount;
    }

    public void setBatchCount(int batchCount) 
    {
      this._batchCount = batchCount;
    }

    /**
     * Uses the same code-to-text mapping as revision 1, including Unknown for codes outside 0 to
     * 2. Changing one mapping without the other makes the two revisions report the same code
     * differently.
     */
    public String getBatchStatus() 
    {
      switch (_batchStatus)
      {
        case 0: return "batch NOK (batchnot completed)";
        case 1: return "batch OK";
        case 2: return "batch not used";
      }

      return "Unknown";
    }

    public void setBatchStatus(int batchStatus) 
    {
      this._batchStatus = batchStatus;
    }

    public double getTorqueOrForceMinLimit() 
    {
      return _torqueOrForceMinLimit;
    }

    /**
     * The parameter is named for torque only, but it sets the torque-or-force minimum.
     */
    public void setTorqueOrForceMinLimit(double torqueMinLimit) 
    {
      this._torqueOrForceMinLimit = torqueMinLimit;
    }

    public double getTorqueOrForceMaxLimit() 
    {
      return _torqueOrForceMaxLimit;
    }

    public void setTorqueOrForceMaxLimit(double torqueMaxLimit) 
    {
      this._torqueOrForceMaxLimit = torqueMaxLimit;
    }

    public double getTorqueOrForceFinalTarget() 
    {
      return _torqueOrForceFinalTarget;
    }

    public void setTorqueOrForceFinalTarget(double torqueFinalTarget) 
    {
      this._torqueOrForceFinalTarget = torqueFinalTarget;
    }

    public int getAngleMin() 
    {
      return _angleMin;
    }

    public void setAngleMin(int angleMin) 
    {
      this._angleMin = angleMin;
    }

    public int getAngleMax() 
    {
      return _angleMax;
    }

    public void setAngleMax(int angleMax) 
    {
      this._angleMax = angleMax;
    }

    public int getAngleFinalTarget() 
    {
      return _angleFinalTarget;
    }

    public void setAngleFinalTarget(int angleFinalTarget) 
    {
      this._angleFinalTarget = angleFinalTarget;
    }

    public String getTimeStampOfLastChangeInParameterSetSettings() 
    {
      return _timeStampOfLastChangeInParameterSetSettings;
    }

    public void setTimeStampOfLastChangeInParameterSetSettings(
            String timeStampOfLastChangeInParameterSetSettings) 
    {
      this._timeStampOfLastChangeInParameterSetSettings = timeStampOfLastChangeInParameterSetSettings;
    }

    public String getTimeStamp() 
    {
      return _timeStamp;
    }

    public void setTimeStamp(String timeStamp) 
    {
      this._timeStamp = timeStamp;
    }

    public int getSyncTighteningId() 
    {
      return _syncTighteningId;
    }

    public void setSyncTighteningId(int syncTighteningId) 
    {
      this._syncTighteningId = syncTighteningId;
    }

    /**
     * Follows the revision 1 pattern: 0 gives NOK, 1 gives OK, other codes give Unknown, and an
     * unfilled block gives NOK.
     */
    public String getSyncOverallStatus() 
    {
      switch (_syncOverallStatus)
      {
        case 0: return "NOK";
        case 1: return "OK";
      }

      return "Unknown";
    }

    public void setSyncOverallStatus(int syncOverallStatus) 
    {
      this._syncOverallStatus = syncOverallStatus;
    }

    /**
     * Returns the internal array, which is assigned only when a message is parsed.
     */
    public SpindleStatus[] getSpindleStatuss() 
    {
      return _spindleStatus;
    }

    public int getSystemSubType() 
    {
      return _systemSubType;
    }

    public void setSystemSubType(int systemSubType) 
    {
      this._systemSubType = systemSubType;
    }

    /**
     * Revision 4 neither reads nor writes this value; revision 5 carries the job sequence number.
     */
    public int getJobSequenceNumber() 
    {
      return _jobSequenceNumber;
    }

    public void setJobSequenceNumber(int jobSequenceNumber) 
    {
      this._jobSequenceNumber = jobSequenceNumber;
    }

    /**
     * Up to the spindle records this must match Revision1 field for field. The extra field is
     * read only after the variable-length spindle list.
     */
    @Override
    protected void dataFromWireFormat(OPMessageStringReader reader) 
    {
      reader.skip(2);
      _numberOfSpindlesOrPresses = reader.readInt(2);

      reader.skip(2);
      _vinNumber =  reader.readString(25);

      reader.skip(2);
      _jobId=  reader.readInt(2);

      reader.skip(2);
      _parameterSetId =  reader.readInt(3);

      reader.skip(2);
      _batchSize =  reader.readInt(4);

      reader.skip(2);
      _batchCount = reader.readInt(4);

      reader.skip(2);
      _batchStatus =  reader.readInt(1);

      reader.skip(2);
      _torqueOrForceMinLimit = reader.readDouble(6, 0.01);

      reader.skip(2);
      _torqueOrForceMaxLimit = reader.readDouble(6, 0.01);

      reader.skip(2);
      _torqueOrForceFinalTarget = reader.readDouble(6, 0.01);

      reader.skip(2);
      _angleMin = reader.readInt(5);

      reader.skip(2);
      _angleMax = reader.readInt(5);

      reader.skip(2);
      _angleFinalTarget = reader.readInt(5);

      reader.skip(2);
      _timeStampOfLastChangeInParameterSetSettings = reader.readString(19);

      reader.skip(2);
      _timeStamp = reader.readString(19);

      reader.skip(2);
      _syncTighteningId = reader.readInt(5);

      reader.skip(2);
      _syncOverallStatus = reader.readInt(1);

      reader.skip(2);
      // The array length follows the count read first. For example, with 3 spindles three records
      // are read, and the system subtype's prefix begins right after the third record.
      _spindleStatus = new SpindleStatus[_numberOfSpindlesOrPresses];
      for(int i=0; i<_numberOfSpindlesOrPresses; ++i)
      {
         _spindleStatus[i] = reader.readSpindleStatus();
      }

      // The trailing field sits after the spindle list. Its offset therefore grows with the
      // spindle count instead of being fixed.
      reader.skip(2);
      _systemSubType = reader.readInt(3);
    }

    /**
     * Mirrors the reader field for field and stops after the system subtype.
     */
    @Override
    protected void dataToWireFormat(OPMessageStringBuilder messageBuilder) 
    {
      messageBuilder.skip(2);
      messageBuilder.writeInt(_numberOfSpindlesOrPresses, 2);

      messageBuilder.skip(2);
      messageBuilder.writeString(_vinNumber, 25);

      messageBuilder.skip(2);
      messageBuilder.writeInt(_jobId, 2);

      messageBuilder.skip(2);
      messageBuilder.writeInt(_parameterSetId, 3);

      messageBuilder.skip(2);
      messageBuilder.writeInt(_batchSize, 4);

      messageBuilder.skip(2);
      messageBuilder.writeInt(_batchCount, 4);

      messageBuilder.skip(2);
      messageBuilder.writeInt(_batchStatus, 1);

      messageBuilder.skip(2);
      messageBuilder.writeDouble(_torqueOrForceMinLimit, 6, 0.01);

      messageBuilder.skip(2);
      messageBuilder.writeDouble(_torqueOrForceMaxLimit, 6, 0.01);

      messageBuilder.skip(2);
      messageBuilder.writeDouble(_torqueOrForceFinalTarget, 6, 0.01);

      messageBuilder.skip(2);
      messageBuilder.writeInt(_angleMin, 5);

      messageBuilder.skip(2);
      messageBuilder.writeInt(_angleMax, 5);

      messageBuilder.skip(2);
      messageBuilder.writeInt(_angleFinalTarget, 5);

      messageBuilder.skip(2);
      messageBuilder.writeString(_timeStampOfLastChangeInParameterSetSettings, 19);

      messageBuilder.skip(2);
      messageBuilder.writeString(_timeStamp, 19);

      messageBuilder.skip(2);
      messageBuilder.writeInt(_syncTighteningId, 5);

      messageBuilder.skip(2);
      messageBuilder.writeInt(_syncOverallStatus, 1);

      messageBuilder.skip(2);
      // The loop indexes _spindleStatus up to _numberOfSpindlesOrPresses, so the array must hold
      // at least that many entries.
      for(int i=0; i<_numberOfSpindlesOrPresses; ++i)
      {
        messageBuilder.writeSpindleStatus(_spindleStatus[i]);
      }

      // Written after the loop. With zero spindles, the subtype's prefix directly follows the
      // spindle list's prefix.
      messageBuilder.skip(2);
      messageBuilder.writeInt(_systemSubType, 3);

    }
    
  }

  /**
   * Returns the live revision 4 block owned by this message.
   */
  public Revision4 getRevision4() 
  {
    return _revision4;
  }

  /**
   * Adds one five-digit job sequence number behind its own two-character prefix, 7 characters in
   * all.
   */
  public class Revision5 extends OPMessageRevision
  {
    /**
     * Kept apart from Revision4's _jobSequenceNumber. No code shown here copies the value between
     * the two blocks.
     */
    private int _JobSequenceNumber;

    protected Revision5()
    {
      super(5);
      setActive(false);
      // Reaches the outer instance's _revision4, which must already be assigned when the outer
      // constructor builds this block.
      setPreviousRevision(Mid0101MultiSpindleResultDataDto.this._revision4);
    }

    public int getJobSequenceNumber()
    {
      return _JobSequenceNumber;
    }

    public void setJobSequenceNumber(int value)
    {
      _JobSequenceNumber = value;
    }

    /**
     * Reads only this block's 7 characters. Per the layout described on Revision4, they follow
     * revision 4's system subtype.
     */
    @Override
    protected void dataFromWireFormat(OPMessageStringReader reader)
    {
      reader.skip(2);
      _JobSequenceNumber = reader.readInt(5);
    }

    /**
     * Writes the same 7 characters the reader consumes: the prefix position, then five digits.
     */
    @Override
    protected void dataToWireFormat(OPMessageStringBuilder messageBuilder)
    {
      messageBuilder.skip(2);
      messageBuilder.writeInt(_JobSequenceNumber, 5);
    }
  }

  /**
   * Returns the live revision 5 block owned by this message.
   */
  public Revision5 getRevision5()
  {
    return _revision5;
  }
}
