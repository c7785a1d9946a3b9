/*
 * Holds one tightening-result message in several wire layouts, with one inner revision class per
 * layout. Each revision reads its own fields from an OPMessageStringReader in a fixed order and
 * writes them back in the same order and widths to an OPMessageStringBuilder. The outer
 * constructor creates all nine revisions, starts each one inactive, registers each with
 * addRevision, and then hands the header's revision number to setRevisionActive. Revisions 3 to 7
 * and 998 are given an earlier revision through setPreviousRevision; revisions 1, 2 and 999 are
 * not. Status codes are stored as raw integers and turned into text by switch-based getters. Three
 * bit-flag groups are wrapped in BitField subclasses that expose single bits by index.
 */
package de.melletor.services.openprotocol.message;

import de.melletor.services.openprotocol.data.BitField;
import de.melletor.services.openprotocol.data.StageResult;

/**
 * Keeps every revision object in its own field so callers can reach its typed getters through
 * getRevisionN. All nine exist at the same time, whichever one the header selects.
 */
public class Mid0061LastTighteningResultDataDto extends CompositeMessage {
	private Revision1 _revision1;
	private Revision2 _revision2;
	private Revision3 _revision3;
	private Revision4 _revision4;
	private Revision5 _revision5;
	private Revision6 _revision6;
	private Revision7 _revision7;
	/**
	 * Holds the variable-length layout, whose field count depends on counts read from the wire.
	 */
	private Revision998 _revision998;
	private Revision999 _revision999;

	/**
	 * Builds and registers every revision before the header's revision number is consulted, so
	 * setRevisionActive is called only once all nine are known.
	 */
	protected Mid0061LastTighteningResultDataDto(OPHeader header) {
		super(header);

		// Order matters here. The constructors of Revision3 through Revision7 and of Revision998
		// read _revision2 through _revision6 from this outer object. Each earlier field must
		// therefore be assigned before the later revision is created, or null would be passed to
		// setPreviousRevision.
		_revision1 = new Revision1();
		addRevision(_revision1);

		_revision2 = new Revision2();
		addRevision(_revision2);

		_revision3 = new Revision3();
		addRevision(_revision3);

		_revision4 = new Revision4();
		addRevision(_revision4);

		_revision5 = new Revision5();
		addRevision(_revision5);

		_revision6 = new Revision6();
		addRevision(_revision6);

		_revision7 = new Revision7();
		addRevision(_revision7);

		// Created after Revision7 but linked in its constructor to _revision6, which is already
		// assigned by this point.
		_revision998 = new Revision998();
		addRevision(_revision998);

		_revision999 = new Revision999();
		addRevision(_revision999);

		// Runs last, with the revision number taken from the header that the constructor received.
		setRevisionActive(header.getRev());
	}

	/**
	 * Builds a message locally from a revision number alone. The header is created from that
	 * revision with every other header argument fixed, and the protected constructor then
	 * activates that revision.
	 */
	public Mid0061LastTighteningResultDataDto(int revision) {
		this(new OPHeader(61, revision, true, 0,0,0,0,0));
	}

	/**
	 * First layout. Every field is preceded by skip(2) on both the read side and the write side.
	 * Status values are stored as integers and returned as text.
	 */
	public class Revision1 extends OPMessageRevision {
        private int _cellId;
        private int _channelId;
        /**
         * String fields keep whatever readString returns for the given width; whether padding is
         * trimmed depends on the reader.
         */
        private String _torqueControllerName;
        private String _vinNumber;
        private int _jobId;
        private int _parameterSetId;
        private int _batchSize;
        private int _batchCount;
        /**
         * Raw status codes. Only the setters take the number and the getters translate it, so a
         * stored code cannot be read back as an integer through this class.
         */
        private int _tighteningStatus;
        private int _torqueStatus;
        private int _angleStatus;
        /**
         * Torque limits, target and value are doubles, while the matching angle fields below are
         * ints.
         */
        private double _torqueMinLimit;
        private double _torqueMaxLimit;
        private double _torqueFinalTarget;
        private double _torque;
        private int _angleMinLimit;
        private int _angleMaxLimit;
        private int _angleFinalTarget;
        private int _angle;
        /**
         * Both timestamps are kept as text exactly as read; nothing here parses them into date
         * types.
         */
        private String _timeStamp;
        private String _timeStampOfLastChangeInParameterSetSettings;
        private int _batchStatus;
        private long _tighteningId;


		/**
		 * Starts inactive, as every revision in this class does; the outer constructor later
		 * passes the header's revision number to setRevisionActive.
		 */
		protected Revision1() {
			super(1);
			setActive(false);
		}

		public int getCellId() { return _cellId; }
		public void setCellId(int value) { _cellId = value; }

		public int getChannelId() { return _channelId; }
		public void setChannelId(int value) { _channelId = value; }

		public String getTorqueControllerName() { return _torqueControllerName; }
		public void setTorqueControllerName(String value) { _torqueControllerName = value; }

		public String getVinNumber() { return _vinNumber; }
		public void setVinNumber(String value) { _vinNumber = value; }

		public int getJobId() { return _jobId; }
		public void setJobId(int value) { _jobId = value; }

		public int getParameterSetId() { return _parameterSetId; }
		public void setParameterSetId(int value) { _parameterSetId = value; }

		public int getBatchSize() { return _batchSize; }
		public void setBatchSize(int value) { _batchSize = value; }

		public int getBatchCount() { return _batchCount; }
		public void setBatchCount(int value) { _batchCount = value; }

		/**
		 * Maps 0 and 1 to text and anything else to "Unknown". An int field that was never set
		 * holds 0, so it reads as "tightening NOK" rather than "Unknown".
		 */
		public String getTighteningStatus() {
			switch (_tighteningStatus) {
			case 0 : return "tightening NOK";
			case 1 : return "tightening OK";
			default : return "Unknown";
			}
		}
		public void setTighteningStatus(int value) { _tighteningStatus = value; }

		/**
		 * Codes 0, 1 and 2 give Low, OK and High. For example, a stored 2 returns "High", and 3 or
		 * -1 returns "Unknown".
		 */
		public String getTorqueStatus() {
			switch (_torqueStatus) {
			case 0 : return "Low";
			case 1 : return "OK";
			case 2 : return "High";
			default : return "Unknown";
			}
		}
		public void setTorqueStatus(int value) { _torqueStatus = value; }

		public String getAngleStatus() {
			switch (_angleStatus) {
			case 0 : return "Low";
			case 1 : return "OK";
			case 2 : return "High";
			default : return "Unknown";
			}
		}
		public void setAngleStatus(int value) { _angleStatus = value; }

		public double getTorqueMinLimit() { return _torqueMinLimit; }
		public void setTorqueMinLimit(double value) { _torqueMinLimit = value; }

		public double getTorqueMaxLimit() { return _torqueMaxLimit; }
		public void setTorqueMaxLimit(double value) { _torqueMaxLimit = value; }

		public double getTorqueFinalTarget() { return _torqueFinalTarget; }
		public void setTorqueFinalTarget(double value) { _torqueFinalTarget = value; }

		public double getTorque() { return _torque; }
		public void setTorque(double value) { _torque = value; }

		public int getAngleMinLimit() { return _angleMinLimit; }
		public void setAngleMinLimit(int value) { _angleMinLimit = value; }

		public int getAngleMaxLimit() { return _angleMaxLimit; }
		public void setAngleMaxLimit(int value) { _angleMaxLimit = value; }

		public int getAngleFinalTarget() { return _angleFinalTarget; }
		public void setAngleFinalTarget(int value) { _angleFinalTarget = value; }

		public int getAngle() { return _angle; }
		public void setAngle(int value) { _angle = value; }

		public String getTimeStamp() { return _timeStamp; }
		public void setTimeStamp(String value) { _timeStamp = value; }

		public String getTimeStampOfLastChangeInParameterSetSettings() { return _timeStampOfLastChangeInParameterSetSettings; }
		public void setTimeStampOfLastChangeInParameterSetSettings(String value) { _timeStampOfLastChangeInParameterSetSettings = value; }

		/**
		 * A stored 2 returns "batch not used". A field never set holds 0 and so reads as not
		 * completed.
		 */
		public String getBatchStatus() {
			switch (_batchStatus) {
			case 0 : return "batch NOK (batchnot completed)";
			case 1 : return "batch OK";
			case 2 : return "batch not used";
			default : return "Unknown";
			}
		}
		public void setBatchStatus(int value) { _batchStatus = value; }

		public long getTighteningId() { return _tighteningId; }
		public void setTighteningId(long value) { _tighteningId = value; }

		
		/**
		 * Reads the fields strictly in layout order. Each read call takes the next field with no
		 * offset given, so inserting, removing or resizing one field shifts every later field. The
		 * widths here must match those in dataToWireFormat for a value to survive a round trip.
		 */
		@Override
		protected void dataFromWireFormat(OPMessageStringReader reader) {
			// skip(2) precedes every field on both sides. Dropping it on only one side would
			// misalign all following fields.
			reader.skip(2);
			_cellId = reader.readInt(4);
			reader.skip(2);
			_channelId = reader.readInt(2);
			reader.skip(2);
			// Width 25 is used for both the controller name and the VIN, and the writer passes the
			// same widths.
			_torqueControllerName = reader.readString(25);
			reader.skip(2);
			_vinNumber = reader.readString(25);
			reader.skip(2);
			_jobId = reader.readInt(2);
			reader.skip(2);
			_parameterSetId = reader.readInt(3);
			reader.skip(2);
			_batchSize = reader.readInt(4);
			reader.skip(2);
			_batchCount = reader.readInt(4);
			reader.skip(2);
			// Three status codes, each read with width 1, are stored raw and translated only in
			// the getters.
			_tighteningStatus = reader.readInt(1);
			reader.skip(2);
			_torqueStatus = reader.readInt(1);
			reader.skip(2);
			_angleStatus = reader.readInt(1);
			reader.skip(2);
			// Torque values pass 6 and 0.01 to readDouble, and the writer passes the same pair, so
			// change both together.
			_torqueMinLimit = reader.readDouble(6, 0.01);
			reader.skip(2);
			_torqueMaxLimit = reader.readDouble(6, 0.01);
			reader.skip(2);
			_torqueFinalTarget = reader.readDouble(6, 0.01);
			reader.skip(2);
			_torque = reader.readDouble(6, 0.01);
			reader.skip(2);
			// Angles are read as plain ints of width 5, not through readDouble as the torques are.
			_angleMinLimit = reader.readInt(5);
			reader.skip(2);
			_angleMaxLimit = reader.readInt(5);
			reader.skip(2);
			_angleFinalTarget = reader.readInt(5);
			reader.skip(2);
			_angle = reader.readInt(5);
			reader.skip(2);
			// Both timestamps use width 19 and are stored as text.
			_timeStamp = reader.readString(19);
			reader.skip(2);
			_timeStampOfLastChangeInParameterSetSettings = reader.readString(19);
			reader.skip(2);
			_batchStatus = reader.readInt(1);
			reader.skip(2);
			// The id is kept as a long and read with readLong, unlike the int fields above.
			_tighteningId = reader.readLong(10);
		}

		/**
		 * Mirrors dataFromWireFormat: same order, same widths and the same skip(2) before each
		 * field. String fields are passed to writeString as stored, including null if they were
		 * never set.
		 */
		@Override
		protected void dataToWireFormat(OPMessageStringBuilder messageBuilder) {
			messageBuilder.skip(2);
			// Order and widths copy the reader line for line, so a change on one side must be made
			// on the other.
			messageBuilder.writeInt(_cellId, 4);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_channelId, 2);
			messageBuilder.skip(2);
			messageBuilder.writeString(_torqueControllerName, 25);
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
			messageBuilder.writeInt(_tighteningStatus, 1);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_torqueStatus, 1);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_angleStatus, 1);
			messageBuilder.skip(2);
			messageBuilder.writeDouble(_torqueMinLimit, 6, 0.01);
			messageBuilder.skip(2);
			messageBuilder.writeDouble(_torqueMaxLimit, 6, 0.01);
			messageBuilder.skip(2);
			messageBuilder.writeDouble(_torqueFinalTarget, 6, 0.01);
			messageBuilder.skip(2);
			messageBuilder.writeDouble(_torque, 6, 0.01);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_angleMinLimit, 5);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_angleMaxLimit, 5);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_angleFinalTarget, 5);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_angle, 5);
			messageBuilder.skip(2);
			messageBuilder.writeString(_timeStamp, 19);
			messageBuilder.skip(2);
			messageBuilder.writeString(_timeStampOfLastChangeInParameterSetSettings, 19);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_batchStatus, 1);
			messageBuilder.skip(2);
			messageBuilder.writeLong(_tighteningId, 10);
		}
	}

	/**
	 * Returns the same Revision1 instance whether or not it is the active revision.
	 */
	public Revision1 getRevision1() {
		return _revision1;
	}

	/**
	 * Second, larger layout with a strategy code, extra monitoring statuses and two bit-flag
	 * groups. It shares no fields with Revision1 even where the names match, so values set on one
	 * never appear on the other.
	 */
	public class Revision2 extends OPMessageRevision {
        private int _cellId;
        private int _channelId;
        private String _torqueControllerName;
        private String _VinNumber;
        private int _jobId;
        private int _parameterSetNumber;
        private int _strategy;
        /**
         * Has a getter but no setter. It is created only in dataFromWireFormat, so it stays null
         * until a message has been read.
         */
        private StrategyOptions _strategyOptions;
        private int _batchSize;
        private int _batchCount;
        private int _tighteningStatus;
        private int _batchStatus;
        private int _torqueStatus;
        private int _angleStatus;
        private int _rundownAngleStatus;
        private int _currentMonitoringStatus;
        private int _selftabStatus;
        private int _prevailTorqueMonitoringStatus;
        private int _prevailTorqueCompensateStatus;
        /**
         * Same as the strategy options: no setter, and created only while reading.
         */
        private TighteningErrorStatus _tighteningErrorStatus;
        private double _torqueMinLimit;
        private double _torqueMaxLimit;
        private double _torqueFinalTarget;
        private double _torque;
        private int _angleMin;
        private int _angleMax;
        private int _angleFinalTarget;
        private int _angle;
        private int _rundownAngleMin;
        private int _rundownAngleMax;
        private int _rundownAngleFinalTarget;
        private int _rundownAngle;
        private int _currentMonitoringMin;
        private int _currentMonitoringMax;
        private int _currentMonitoringValue;
        /**
         * Selftab and prevail torque limits are doubles read like the torque fields, while the
         * current monitoring values above are ints.
         */
        private double _selftabMin;
        private double _selftabMax;
        private double _selftabTorque;
        private double _prevailTorqueMonitoringMin;
        private double _prevailTorqueMonitoringMax;
        private double _prevailTorqueMonitoringTorque;
        private long _tighteningId;
        private int _jobSequenceNumber;
        private int _syncTighteningId;
        private String _toolSerialNumber;
        private String _timeStamp;
        private String _timeStampOfLastChangeInParameterSetSettings;

		protected Revision2() {
			super(2);
			setActive(false);
		}

		public int getCellId() { return _cellId; }
		public void setCellId(int value) { _cellId = value; }

		public int getChannelId() { return _channelId; }
		public void setChannelId(int value) { _channelId = value; }

		public String getTorqueControllerName() { return _torqueControllerName; }
		public void setTorqueControllerName(String value) { _torqueControllerName = value; }

		public String getVinNumber() { return _VinNumber; }
		public void setVinNumber(String value) { _VinNumber = value; }

		public int getJobId() { return _jobId; }
		public void setJobId(int value) { _jobId = value; }

		public int getParameterSetNumber() { return _parameterSetNumber; }
		public void setParameterSetNumber(int value) { _parameterSetNumber = value; }

		/**
		 * Codes 1 to 26 and 99 have text, while 0, 27 to 98 and anything above 99 give "Unknown".
		 * For instance, a stored 11 returns "Torque control angle control OR", and an unset field
		 * reads as "Unknown".
		 */
		public String getStrategy() {
			switch (_strategy) {
			case 1 : return "Torque control";
			case 2 : return "Torque control / angle monitoring";
			case 3 : return "Torque control / angle control AND";
			case 4 : return "Angle control / torque monitoring";
			case 5 : return "DS control";
			case 6 : return "DS control torque monitoring";
			case 7 : return "Reverse angle";
			case 8 : return "Reverse torque";
			case 9 : return "Click wrench";
			case 10 : return "Rotate spindle forward";
			case 11 : return "Torque control angle control OR";
			case 12 : return "Rotate spindle reverse";
			case 13 : return "Home position forward";
			case 14 : return "EP Monitoring";
			case 15 : return "Yield";
			case 16 : return "EP Fixed";
			case 17 : return "EP Control";
			case 18 : return "EP Angle shutoff";
			case 19 : return "Yield / torque control OR";
			case 20 : return "Snug gradient";
			case 21 : return "Residual torque / Time";
			case 22 : return "Residual torque / Angle";
			case 23 : return "Breakaway peak";
			case 24 : return "Loose and tightening";
			case 25 : return "Home position reverse";
			case 26 : return "PVT comp with Snug";
			case 99 : return "No strategy";
			default : return "Unknown";
			}
		}
		public void setStrategy(int value) { _strategy = value; }

		public StrategyOptions getStrategyOptions() { return _strategyOptions; }

        /**
         * Wraps the raw string read for the strategy options field and exposes indices 0 to 10
         * through getBit. How the string maps to bit positions is decided by BitField.
         */
        class StrategyOptions extends BitField {
			public StrategyOptions(String stringRepresentation) {
				super(stringRepresentation);
			}

			/**
			 * Index 0; each following getter reads the next index, up to 10.
			 */
			public boolean getTorque() {
				return getBit(0);
			}

			public boolean getAngle() {
				return getBit(1);
			}

			public boolean getBatch() {
				return getBit(2);
			}

			public boolean getPVTMonitoring() {
				return getBit(3);
			}

			public boolean getPVTCompensate() {
				return getBit(4);
			}

			public boolean getSelfTap() {
				return getBit(5);
			}

			public boolean getRundown() {
				return getBit(6);
			}

			public boolean getCM() {
				return getBit(7);
			}

			public boolean getDSControl() {
				return getBit(8);
			}

			public boolean getClickWrench() {
				return getBit(9);
			}

			public boolean getRBWMonitoring() {
				return getBit(10);
			}
        }

		public int getBatchSize() { return _batchSize; }
		public void setBatchSize(int value) { _batchSize = value; }

		public int getBatchCount() { return _batchCount; }
		public void setBatchCount(int value) { _batchCount = value; }

		/**
		 * Same mapping as in Revision1. An unset field reads as "tightening NOK".
		 */
		public String getTighteningStatus() {
			switch (_tighteningStatus) {
			case 0 : return "tightening NOK";
			case 1 : return "tightening OK";
			default : return "Unknown";
			}
		}
		public void setTighteningStatus(int value) { _tighteningStatus = value; }

		public String getBatchStatus() {
			switch (_batchStatus) {
			case 0 : return "batch NOK (batchnot completed)";
			case 1 : return "batch OK";
			case 2 : return "batch not used";
			default : return "Unknown";
			}
		}
		public void setBatchStatus(int value) { _batchStatus = value; }

		public String getTorqueStatus() {
			switch (_torqueStatus) {
			case 0 : return "Low";
			case 1 : return "OK";
			case 2 : return "High";
			default : return "Unknown";
			}
		}
		public void setTorqueStatus(int value) { _torqueStatus = value; }

		public String getAngleStatus() {
			switch (_angleStatus) {
			case 0 : return "Low";
			case 1 : return "OK";
			case 2 : return "High";
			default : return "Unknown";
			}
		}
		public void setAngleStatus(int value) { _angleStatus = value; }

		/**
		 * Shares the Low/OK/High mapping with the torque and angle statuses, as do the monitoring
		 * statuses that follow. An unset value of 0 reads as "Low".
		 */
		public String getRundownAngleStatus() {
			switch (_rundownAngleStatus) {
			case 0 : return "Low";
			case 1 : return "OK";
			case 2 : return "High";
			default : return "Unknown";
			}
		}
		public void setRundownAngleStatus(int value) { _rundownAngleStatus = value; }

		public String getCurrentMonitoringStatus() {
			switch (_currentMonitoringStatus) {
			case 0 : return "Low";
			case 1 : return "OK";
			case 2 : return "High";
			default : return "Unknown";
			}
		}
		public void setCurrentMonitoringStatus(int value) { _currentMonitoringStatus = value; }

		public String getSelftabStatus() {
			switch (_selftabStatus) {
			case 0 : return "Low";
			case 1 : return "OK";
			case 2 : return "High";
			default : return "Unknown";
			}
		}
		public void setSelftabStatus(int value) { _selftabStatus = value; }

		public String getPrevailTorqueMonitoringStatus() {
			switch (_prevailTorqueMonitoringStatus) {
			case 0 : return "Low";
			case 1 : return "OK";
			case 2 : return "High";
			default : return "Unknown";
			}
		}
		public void setPrevailTorqueMonitoringStatus(int value) { _prevailTorqueMonitoringStatus = value; }

		public String getPrevailTorqueCompensateStatus() {
			switch (_prevailTorqueCompensateStatus) {
			case 0 : return "Low";
			case 1 : return "OK";
			case 2 : return "High";
			default : return "Unknown";
			}
		}
		public void setPrevailTorqueCompensateStatus(int value) { _prevailTorqueCompensateStatus = value; }

		public TighteningErrorStatus getTighteningErrorStatus() { return _tighteningErrorStatus; }

		/**
		 * Wraps the string from readString(10) in dataFromWireFormat. Its getters cover indices 1
		 * to 32, and none reads index 0.
		 */
		class TighteningErrorStatus extends BitField {
			public TighteningErrorStatus(String stringRepresentation) {
				super(stringRepresentation);
			}

			public boolean getRundownAngleMaxShutOff() {
				return getBit(1);
			}

			public boolean getRundownAngleMinShutOff() {
				return getBit(2);
			}

			public boolean getTorqueMaxShutOff() {
				return getBit(3);
			}

			public boolean getAngleMaxShutOff() {
				return getBit(4);
			}

			public boolean getSelfTapTorqueMaxShutOff() {
				return getBit(5);
			}

			public boolean getSelfTapTorqueMinShutOff() {
				return getBit(6);
			}

			public boolean getPrevailTorqueMaxShutOff() {
				return getBit(7);
			}

			public boolean getPrevailTorqueMinShutOff() {
				return getBit(8);
			}

			public boolean getPrevailTorqueCompensateOverflow() {
				return getBit(9);
			}

			public boolean getCurrentMonitoringMaxShutOff() {
				return getBit(10);
			}

			public boolean getPostViewTorqueMinTorqueShutOff() {
				return getBit(11);
			}

			public boolean getPostViewTorqueMaxTorqueShutOff() {
				return getBit(12);
			}

			public boolean getPostViewTorqueAngleTooSmall() {
				return getBit(13);
			}

			public boolean getTriggerLost() {
				return getBit(14);
			}

			public boolean getTorqueLessThanTarget() {
				return getBit(15);
			}

			public boolean getToolHot() {
				return getBit(16);
			}

			public boolean getMultistageAbort() {
				return getBit(17);
			}

			public boolean getRehit() {
				return getBit(18);
			}

			public boolean getDSMeasureFailed() {
				return getBit(19);
			}

			public boolean getCurrentLimitReached() {
				return getBit(20);
			}

			public boolean getEndTimeOutShutoff() {
				return getBit(21);
			}

			public boolean getRemoveFastenerLimitExceeded() {
				return getBit(22);
			}

			public boolean getDisableDrive() {
				return getBit(23);
			}

			public boolean getTransducerLost() {
				return getBit(24);
			}

			public boolean getTransducerShorted() {
				return getBit(25);
			}

			public boolean getTransducerCorrupt() {
				return getBit(26);
			}

			public boolean getSyncTimeout() {
				return getBit(27);
			}

			public boolean getDynamicCurrentMonitoringMin() {
				return getBit(28);
			}

			public boolean getDynamicCurrentMonitoringMax() {
				return getBit(29);
			}

			public boolean getAngleMaxMonitor() {
				return getBit(30);
			}

			public boolean getYieldNutOff() {
				return getBit(31);
			}

			/**
			 * Index 32 is the highest one exposed by this class.
			 */
			public boolean getYieldTooFewSamples() {
				return getBit(32);
			}
		}

		public double getTorqueMinLimit() { return _torqueMinLimit; }
		public void setTorqueMinLimit(double value) { _torqueMinLimit = value; }

		public double getTorqueMaxLimit() { return _torqueMaxLimit; }
		public void setTorqueMaxLimit(double value) { _torqueMaxLimit = value; }

		public double getTorqueFinalTarget() { return _torqueFinalTarget; }
		public void setTorqueFinalTarget(double value) { _torqueFinalTarget = value; }

		public double getTorque() { return _torque; }
		public void setTorque(double value) { _torque = value; }

		public int getAngleMin() { return _angleMin; }
		public void setAngleMin(int value) { _angleMin = value; }

		public int getAngleMax() { return _angleMax; }
		public void setAngleMax(int value) { _angleMax = value; }

		public int getAngleFinalTarget() { return _angleFinalTarget; }
		public void setAngleFinalTarget(int value) { _angleFinalTarget = value; }

		public int getAngle() { return _angle; }
		public void setAngle(int value) { _angle = value; }

		public int getRundownAngleMin() { return _rundownAngleMin; }
		public void setRundownAngleMin(int value) { _rundownAngleMin = value; }

		public int getRundownAngleMax() { return _rundownAngleMax; }
		public void setRundownAngleMax(int value) { _rundownAngleMax = value; }

		public int getRundownAngleFinalTarget() { return _rundownAngleFinalTarget; }
		public void setRundownAngleFinalTarget(int value) { _rundownAngleFinalTarget = value; }

		public int getRundownAngle() { return _rundownAngle; }
		public void setRundownAngle(int value) { _rundownAngle = value; }

		public int getCurrentMonitoringMin() { return _currentMonitoringMin; }
		public void setCurrentMonitoringMin(int value) { _currentMonitoringMin = value; }

		public int getCurrentMonitoringMax() { return _currentMonitoringMax; }
		public void setCurrentMonitoringMax(int value) { _currentMonitoringMax = value; }

		public int getCurrentMonitoringValue() { return _currentMonitoringValue; }
		public void setCurrentMonitoringValue(int value) { _currentMonitoringValue = value; }

		public double getSelftabMin() { return _selftabMin; }
		public void setSelftabMin(double value) { _selftabMin = value; }

		public double getSelftabMax() { return _selftabMax; }
		public void setSelftabMax(double value) { _selftabMax = value; }

		public double getSelftabTorque() { return _selftabTorque; }
		public void setSelftabTorque(double value) { _selftabTorque = value; }

		public double getPrevailTorqueMonitoringMin() { return _prevailTorqueMonitoringMin; }
		public void setPrevailTorqueMonitoringMin(double value) { _prevailTorqueMonitoringMin = value; }

		public double getPrevailTorqueMonitoringMax() { return _prevailTorqueMonitoringMax; }
		public void setPrevailTorqueMonitoringMax(double value) { _prevailTorqueMonitoringMax = value; }

		public double getPrevailTorqueMonitoringTorque() { return _prevailTorqueMonitoringTorque; }
		public void setPrevailTorqueMonitoringTorque(double value) { _prevailTorqueMonitoringTorque = value; }

		public long getTighteningId() { return _tighteningId; }
		public void setTighteningId(long value) { _tighteningId = value; }

		public int getJobSequenceNumber() { return _jobSequenceNumber; }
		public void setJobSequenceNumber(int value) { _jobSequenceNumber = value; }

		public int getSyncTighteningId() { return _syncTighteningId; }
		public void setSyncTighteningId(int value) { _syncTighteningId = value; }

		public String getToolSerialNumber() { return _toolSerialNumber; }
		public void setToolSerialNumber(String value) { _toolSerialNumber = value; }

		public String getTimeStamp() { return _timeStamp; }
		public void setTimeStamp(String value) { _timeStamp = value; }

		public String getTimeStampOfLastChangeInParameterSetSettings() { return _timeStampOfLastChangeInParameterSetSettings; }
		public void setTimeStampOfLastChangeInParameterSetSettings(String value) { _timeStampOfLastChangeInParameterSetSettings = value; }

		
		/**
		 * Follows the same skip-then-read pattern as Revision1 but with more fields and different
		 * widths. The job id uses readInt(4) here, against readInt(2) in Revision1 and
		 * Revision999. Batch status comes directly after tightening status, unlike Revision1,
		 * where it comes near the end.
		 */
		@Override
		protected void dataFromWireFormat(OPMessageStringReader reader) {
			reader.skip(2);
			_cellId = reader.readInt(4);
			reader.skip(2);
			_channelId = reader.readInt(2);
			reader.skip(2);
			_torqueControllerName = reader.readString(25);
			reader.skip(2);
			_VinNumber = reader.readString(25);
			reader.skip(2);
			_jobId = reader.readInt(4);
			reader.skip(2);
			_parameterSetNumber = reader.readInt(3);
			reader.skip(2);
			_strategy = reader.readInt(2);
			reader.skip(2);
			// A new StrategyOptions is built from readString(5) on every read, replacing any
			// earlier instance.
			_strategyOptions = new StrategyOptions(reader.readString(5));
			reader.skip(2);
			_batchSize = reader.readInt(4);
			reader.skip(2);
			_batchCount = reader.readInt(4);
			reader.skip(2);
			_tighteningStatus = reader.readInt(1);
			reader.skip(2);
			_batchStatus = reader.readInt(1);
			reader.skip(2);
			_torqueStatus = reader.readInt(1);
			reader.skip(2);
			_angleStatus = reader.readInt(1);
			reader.skip(2);
			_rundownAngleStatus = reader.readInt(1);
			reader.skip(2);
			_currentMonitoringStatus = reader.readInt(1);
			reader.skip(2);
			_selftabStatus = reader.readInt(1);
			reader.skip(2);
			_prevailTorqueMonitoringStatus = reader.readInt(1);
			reader.skip(2);
			_prevailTorqueCompensateStatus = reader.readInt(1);
			reader.skip(2);
			// Built from readString(10), twice the width of the strategy options string.
			_tighteningErrorStatus = new TighteningErrorStatus(reader.readString(10));
			reader.skip(2);
			_torqueMinLimit = reader.readDouble(6, 0.01);
			reader.skip(2);
			_torqueMaxLimit = reader.readDouble(6, 0.01);
			reader.skip(2);
			_torqueFinalTarget = reader.readDouble(6, 0.01);
			reader.skip(2);
			_torque = reader.readDouble(6, 0.01);
			reader.skip(2);
			_angleMin = reader.readInt(5);
			reader.skip(2);
			_angleMax = reader.readInt(5);
			reader.skip(2);
			_angleFinalTarget = reader.readInt(5);
			reader.skip(2);
			_angle = reader.readInt(5);
			reader.skip(2);
			_rundownAngleMin = reader.readInt(5);
			reader.skip(2);
			_rundownAngleMax = reader.readInt(5);
			reader.skip(2);
			_rundownAngleFinalTarget = reader.readInt(5);
			reader.skip(2);
			_rundownAngle = reader.readInt(5);
			reader.skip(2);
			// Current monitoring fields use width 3 and stay ints, not scaled doubles.
			_currentMonitoringMin = reader.readInt(3);
			reader.skip(2);
			_currentMonitoringMax = reader.readInt(3);
			reader.skip(2);
			_currentMonitoringValue = reader.readInt(3);
			reader.skip(2);
			_selftabMin = reader.readDouble(6, 0.01);
			reader.skip(2);
			_selftabMax = reader.readDouble(6, 0.01);
			reader.skip(2);
			_selftabTorque = reader.readDouble(6, 0.01);
			reader.skip(2);
			_prevailTorqueMonitoringMin = reader.readDouble(6, 0.01);
			reader.skip(2);
			_prevailTorqueMonitoringMax = reader.readDouble(6, 0.01);
			reader.skip(2);
			_prevailTorqueMonitoringTorque = reader.readDouble(6, 0.01);
			reader.skip(2);
			// The tightening id follows the prevail torque block here, whereas Revision1 reads it
			// last.
			_tighteningId = reader.readLong(10);
			reader.skip(2);
			_jobSequenceNumber = reader.readInt(5);
			reader.skip(2);
			_syncTighteningId = reader.readInt(5);
			reader.skip(2);
			_toolSerialNumber = reader.readString(14);
			reader.skip(2);
			_timeStamp = reader.readString(19);
			reader.skip(2);
			_timeStampOfLastChangeInParameterSetSettings = reader.readString(19);
		}

		/**
		 * Writes the same sequence as the reader. The two bit-flag fields are written through
		 * their own dataToWireFormat, so this revision must have been filled by dataFromWireFormat
		 * before it is written, since those fields have no setters.
		 */
		@Override
		protected void dataToWireFormat(OPMessageStringBuilder messageBuilder) {
			messageBuilder.skip(2);
			messageBuilder.writeInt(_cellId, 4);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_channelId, 2);
			messageBuilder.skip(2);
			messageBuilder.writeString(_torqueControllerName, 25);
			messageBuilder.skip(2);
			messageBuilder.writeString(_VinNumber, 25);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_jobId, 4);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_parameterSetNumber, 3);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_strategy, 2);
			messageBuilder.skip(2);
			// No width is passed here, unlike for the other fields, so the written length is
			// whatever string the BitField returns.
			messageBuilder.writeString(_strategyOptions.dataToWireFormat());
			messageBuilder.skip(2);
			messageBuilder.writeInt(_batchSize, 4);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_batchCount, 4);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_tighteningStatus, 1);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_batchStatus, 1);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_torqueStatus, 1);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_angleStatus, 1);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_rundownAngleStatus, 1);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_currentMonitoringStatus, 1);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_selftabStatus, 1);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_prevailTorqueMonitoringStatus, 1);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_prevailTorqueCompensateStatus, 1);
			messageBuilder.skip(2);
			messageBuilder.writeString(_tighteningErrorStatus.dataToWireFormat());
			messageBuilder.skip(2);
			messageBuilder.writeDouble(_torqueMinLimit, 6, 0.01);
			messageBuilder.skip(2);
			messageBuilder.writeDouble(_torqueMaxLimit, 6, 0.01);
			messageBuilder.skip(2);
			messageBuilder.writeDouble(_torqueFinalTarget, 6, 0.01);
			messageBuilder.skip(2);
			messageBuilder.writeDouble(_torque, 6, 0.01);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_angleMin, 5);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_angleMax, 5);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_angleFinalTarget, 5);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_angle, 5);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_rundownAngleMin, 5);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_rundownAngleMax, 5);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_rundownAngleFinalTarget, 5);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_rundownAngle, 5);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_currentMonitoringMin, 3);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_currentMonitoringMax, 3);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_currentMonitoringValue, 3);
			messageBuilder.skip(2);
			messageBuilder.writeDouble(_selftabMin, 6, 0.01);
			messageBuilder.skip(2);
			messageBuilder.writeDouble(_selftabMax, 6, 0.01);
			messageBuilder.skip(2);
			messageBuilder.writeDouble(_selftabTorque, 6, 0.01);
			messageBuilder.skip(2);
			messageBuilder.writeDouble(_prevailTorqueMonitoringMin, 6, 0.01);
			messageBuilder.skip(2);
			messageBuilder.writeDouble(_prevailTorqueMonitoringMax, 6, 0.01);
			messageBuilder.skip(2);
			messageBuilder.writeDouble(_prevailTorqueMonitoringTorque, 6, 0.01);
			messageBuilder.skip(2);
			messageBuilder.writeLong(_tighteningId, 10);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_jobSequenceNumber, 5);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_syncTighteningId, 5);
			messageBuilder.skip(2);
			messageBuilder.writeString(_toolSerialNumber, 14);
			messageBuilder.skip(2);
			messageBuilder.writeString(_timeStamp, 19);
			messageBuilder.skip(2);
			messageBuilder.writeString(_timeStampOfLastChangeInParameterSetSettings, 19);
		}

	}

	public Revision2 getRevision2() {
		return _revision2;
	}

	/**
	 * Adds three fields and is linked to _revision2 through setPreviousRevision. Its reader and
	 * writer handle only these three fields.
	 */
	public class Revision3 extends OPMessageRevision {
		private String _parameterSetName;
		private int _torqueValuesUnit;
		private int _resultType;

		protected Revision3() {
			super(3);
			setActive(false);

			// _revision2 is already assigned because the outer constructor creates Revision2
			// first; reordering those lines would pass null here.
			setPreviousRevision(_revision2);
		}

		public String getParameterSetName() { return _parameterSetName; }
		public void setParameterSetName(String value) { _parameterSetName = value; }

		/**
		 * Codes 1 to 4 name a unit. An unset field holds 0 and so reads as "Unknown", unlike the
		 * status getters, whose 0 has a meaning.
		 */
		public String getTorqueValuesUnit() {
			switch (_torqueValuesUnit) {
			case 1 : return "Nm";
			case 2 : return "Lbf.ft";
			case 3 : return "Lbf.ln";
			case 4 : return "Kpm";
			default : return "Unknown";
			}
		}
		public void setTorqueValuesUnit(int value) { _torqueValuesUnit = value; }

		/**
		 * Read with width 2. Codes 1 to 8 have text; for example, 2 gives "Loosening", and
		 * anything else gives "Unknown".
		 */
		public String getResultType() {
			switch (_resultType) {
			case 1 : return "Tightening";
			case 2 : return "Loosening";
			case 3 : return "Batch Increment";
			case 4 : return "Batch decrement";
			case 5 : return "Bypass parameter set result";
			case 6 : return "Abort Job result";
			case 7 : return "Sync tightening";
			case 8 : return "Reference setup";
			default : return "Unknown";
			}
		}
		public void setResultType(int value) { _resultType = value; }

		
		@Override
		protected void dataFromWireFormat(OPMessageStringReader reader) {
			reader.skip(2);
			_parameterSetName = reader.readString(25);
			reader.skip(2);
			// Read with width 1 and written back with the same width.
			_torqueValuesUnit = reader.readInt(1);
			reader.skip(2);
			_resultType = reader.readInt(2);
		}

		@Override
		protected void dataToWireFormat(OPMessageStringBuilder messageBuilder) {
			messageBuilder.skip(2);
			messageBuilder.writeString(_parameterSetName, 25);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_torqueValuesUnit, 1);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_resultType, 2);
		}

	}

	public Revision3 getRevision3() {
		return _revision3;
	}

	/**
	 * Adds three identifier strings, each passed width 25 on read and write, and is linked back to
	 * _revision3.
	 */
	public class Revision4 extends OPMessageRevision {
		private String _identifierResultPart2;
		private String _identifierResultPart3;
		private String _identifierResultPart4;

		protected Revision4() {
			super(4);
			setActive(false);

			// Relies on Revision3 having been created just before this revision in the outer
			// constructor.
			setPreviousRevision(_revision3);
		}

		public String getIdentifierResultPart2() { return _identifierResultPart2; }
		public void setIdentifierResultPart2(String value) { _identifierResultPart2 = value; }

		public String getIdentifierResultPart3() { return _identifierResultPart3; }
		public void setIdentifierResultPart3(String value) { _identifierResultPart3 = value; }

		public String getIdentifierResultPart4() { return _identifierResultPart4; }
		public void setIdentifierResultPart4(String value) { _identifierResultPart4 = value; }

		
		@Override
		protected void dataFromWireFormat(OPMessageStringReader reader) {
			reader.skip(2);
			_identifierResultPart2 = reader.readString(25);
			reader.skip(2);
			_identifierResultPart3 = reader.readString(25);
			reader.skip(2);
			_identifierResultPart4 = reader.readString(25);
		}

		@Override
		protected void dataToWireFormat(OPMessageStringBuilder messageBuilder) {
			messageBuilder.skip(2);
			messageBuilder.writeString(_identifierResultPart2, 25);
			messageBuilder.skip(2);
			messageBuilder.writeString(_identifierResultPart3, 25);
			messageBuilder.skip(2);
			messageBuilder.writeString(_identifierResultPart4, 25);
		}

	}

	public Revision4 getRevision4() {
		return _revision4;
	}

	/**
	 * Adds one string field of width 4 and is linked back to _revision4.
	 */
	public class Revision5 extends OPMessageRevision {
		private String _customerTighteingErrorCode;

		protected Revision5() {
			super(5);
			setActive(false);

			setPreviousRevision(_revision4);
		}

		public String getCustomerTighteingErrorCode() { return _customerTighteingErrorCode; }
		public void setCustomerTighteingErrorCode(String value) { _customerTighteingErrorCode = value; }


		@Override
		protected void dataFromWireFormat(OPMessageStringReader reader) {
			reader.skip(2);
			_customerTighteingErrorCode = reader.readString(4);
		}

		@Override
		protected void dataToWireFormat(OPMessageStringBuilder messageBuilder) {
			messageBuilder.skip(2);
			messageBuilder.writeString(_customerTighteingErrorCode, 4);
		}

	}

	public Revision5 getRevision5() {
		return _revision5;
	}

	/**
	 * Adds a scaled value and a second error bit group, and is linked back to _revision5. As in
	 * Revision2, the bit group has no setter and is null until dataFromWireFormat runs, so this
	 * revision must be read before it is written.
	 */
	public class Revision6 extends OPMessageRevision {
		private double _prevailTorqueCompensateValue;
		private TighteningErrorStatus2 _tighteningErrorStatus2;

		protected Revision6() {
			super(6);
			setActive(false);

			setPreviousRevision(_revision5);
		}

		public double getPrevailTorqueCompensateValue() { return _prevailTorqueCompensateValue; }
		public void setPrevailTorqueCompensateValue(double value) { _prevailTorqueCompensateValue = value; }

		public TighteningErrorStatus2 getTighteningErrorStatus2() { return _tighteningErrorStatus2; }

		/**
		 * Wraps the string from readString(10) and exposes indices 1 to 18; index 0 has no getter.
		 */
		class TighteningErrorStatus2 extends BitField {
			public TighteningErrorStatus2(String stringRepresentation) {
				super(stringRepresentation);
			}

			public boolean getDriveDeactivated() {
				return getBit(1);
			}

			public boolean getToolStall() {
				return getBit(2);
			}

			public boolean getDriveHot() {
				return getBit(3);
			}

			public boolean getGradientMonitoringHigh() {
				return getBit(4);
			}

			public boolean getGradientMonitoringLow() {
				return getBit(5);
			}

			public boolean getReactionBarFailed() {
				return getBit(6);
			}

			public boolean getSnugMax() {
				return getBit(7);
			}

			public boolean getCycleAbort() {
				return getBit(8);
			}

			public boolean getNeckingFailure() {
				return getBit(9);
			}

			public boolean getEffectiveLoosening() {
				return getBit(10);
			}

			public boolean getOverSpeed() {
				return getBit(11);
			}

			public boolean getNoResidualTorque() {
				return getBit(12);
			}

			public boolean getPositioningFail() {
				return getBit(13);
			}

			public boolean getSnugMonLow() {
				return getBit(14);
			}

			public boolean getSnugMonHigh() {
				return getBit(15);
			}

			public boolean getDynamicMinCurrent() {
				return getBit(16);
			}

			public boolean getDynamicMacCurrent() {
				return getBit(17);
			}

			public boolean getLatentResult() {
				return getBit(18);
			}
		}

		
		@Override
		protected void dataFromWireFormat(OPMessageStringReader reader) {
			reader.skip(2);
			// Passes 6 and 0.01, the same pair the torque fields use, and the writer matches it.
			_prevailTorqueCompensateValue = reader.readDouble(6, 0.01);
			reader.skip(2);
			_tighteningErrorStatus2 = new TighteningErrorStatus2(reader.readString(10));
		}

		@Override
		protected void dataToWireFormat(OPMessageStringBuilder messageBuilder) {
			messageBuilder.skip(2);
			messageBuilder.writeDouble(_prevailTorqueCompensateValue, 6, 0.01);
			messageBuilder.skip(2);
			// Written with no width, so its length follows the BitField string rather than a fixed
			// field size.
			messageBuilder.writeString(_tighteningErrorStatus2.dataToWireFormat());
		}

	}

	public Revision6 getRevision6() {
		return _revision6;
	}

	/**
	 * Adds two angle values as doubles, each passing 7 and 0.01, one more than the 6 used for
	 * torque values elsewhere. It is linked back to _revision6.
	 */
	public class Revision7 extends OPMessageRevision {
		private double _CompensatedAngle;
		private double _FinalAngleDecimal;

		protected Revision7() {
			super(7);
			setActive(false);

			setPreviousRevision(_revision6);
		}

		public double getCompensatedAngle() { return _CompensatedAngle; }
		public void setCompensatedAngle(double value) { _CompensatedAngle = value; }

		public double getFinalAngleDecimal() { return _FinalAngleDecimal; }
		public void setFinalAngleDecimal(double value) { _FinalAngleDecimal = value; }

		
		@Override
		protected void dataFromWireFormat(OPMessageStringReader reader) {
			reader.skip(2);
			_CompensatedAngle = reader.readDouble(7, 0.01);
			reader.skip(2);
			_FinalAngleDecimal = reader.readDouble(7, 0.01);
		}

		@Override
		protected void dataToWireFormat(OPMessageStringBuilder messageBuilder) {
			messageBuilder.skip(2);
			messageBuilder.writeDouble(_CompensatedAngle, 7, 0.01);
			messageBuilder.skip(2);
			messageBuilder.writeDouble(_FinalAngleDecimal, 7, 0.01);
		}

	}

	public Revision7 getRevision7() {
		return _revision7;
	}

	/**
	 * Variable-length layout: two counts followed by a run of StageResult entries handled by
	 * readStageResult and writeStageResult. It links back to _revision6, as Revision7 does, and is
	 * created after Revision7 in the outer constructor.
	 */
	public class Revision998 extends OPMessageRevision {
        private int _NumberOfStagesInMultistage;
        private StageResult[] _stageResult;
        /**
         * Count read from the wire; it sizes the array in dataFromWireFormat.
         */
        private int _numberOfStageResult;

		protected Revision998() {
			super(998);
			setActive(false);

			setPreviousRevision(_revision6);
		}

		public int getNumberOfStagesInMultistage() { return _NumberOfStagesInMultistage; }
		public void setNumberOfStagesInMultistage(int value) { _NumberOfStagesInMultistage = value; }

		/**
		 * Returns the held array itself, not a copy, so edits to its elements are what
		 * dataToWireFormat writes. It is null until a message has been read.
		 */
		public StageResult[] getStageResults() { return _stageResult; }


		@Override
		protected void dataFromWireFormat(OPMessageStringReader reader) {
			reader.skip(2);
			// The stage count is stored but never used to size anything; the array size comes from
			// the second count.
			_NumberOfStagesInMultistage = reader.readInt(2);
			reader.skip(2);
			_numberOfStageResult = reader.readInt(2);
			reader.skip(2);
			// The array size comes straight from the count just read. A count of 3 gives three
			// slots filled by three readStageResult calls, while a count of 0 gives an empty array
			// and no further reads.
			_stageResult = new StageResult[_numberOfStageResult];
			for (int i=0; i<_numberOfStageResult; i++) {
				_stageResult[i] = reader.readStageResult();
			}
		}

		@Override
		protected void dataToWireFormat(OPMessageStringBuilder messageBuilder) {
			messageBuilder.skip(2);
			messageBuilder.writeInt(_NumberOfStagesInMultistage, 2);
			messageBuilder.skip(2);
			// The count written is the array length, or 0 when no array exists yet, so a revision
			// that was never read writes a zero count.
			messageBuilder.writeInt(_stageResult == null ? 0 : _stageResult.length, 2);
			// Each entry goes to writeStageResult in array order, with no skip(2) between entries,
			// matching the read loop.
			for (int i=0; i<_numberOfStageResult; i++) {
				messageBuilder.writeStageResult(_stageResult[i]);
			}
		}

	}

	public Revision998 getRevision998() {
		return _revision998;
	}

	/**
	 * Shorter layout holding a subset of Revision1's fields, with no cell, channel or controller
	 * name. It is not linked to any earlier revision and, like Revision1, sets no previous
	 * revision in its constructor.
	 */
	public class Revision999 extends OPMessageRevision {
        private String _vinNumber;
        private int _jobId;
        private int _parameterSetId;
        private int _batchSize;
        private int _batchCount;
        private int _batchStatus;
        private int _tighteningStatus;
        private int _torqueStatus;
        private int _angleStatus;
        private double _torque;
        private int _angle;
        private String _timeStamp;
        private String _timeStampOfLastChangeInParameterSetSettings;
        private long _tighteningId;


		protected Revision999() {
			super(999);
			setActive(false);
		}

		public String getVinNumber() { return _vinNumber; }
		public void setVinNumber(String value) { _vinNumber = value; }

		public int getJobId() { return _jobId; }
		public void setJobId(int value) { _jobId = value; }

		public int getParameterSetId() { return _parameterSetId; }
		public void setParameterSetId(int value) { _parameterSetId = value; }

		public int getBatchSize() { return _batchSize; }
		public void setBatchSize(int value) { _batchSize = value; }

		public int getBatchCount() { return _batchCount; }
		public void setBatchCount(int value) { _batchCount = value; }

		/**
		 * Same mapping as in Revision1; a stored 2 returns "batch not used".
		 */
		public String getBatchStatus() {
			switch (_batchStatus) {
			case 0 : return "batch NOK (batchnot completed)";
			case 1 : return "batch OK";
			case 2 : return "batch not used";
			default : return "Unknown";
			}
		}
		public void setBatchStatus(int value) { _batchStatus = value; }

		public String getTighteningStatus() {
			switch (_tighteningStatus) {
			case 0 : return "tightening NOK";
			case 1 : return "tightening OK";
			default : return "Unknown";
			}
		}
		public void setTighteningStatus(int value) { _tighteningStatus = value; }

		public String getTorqueStatus() {
			switch (_torqueStatus) {
			case 0 : return "Low";
			case 1 : return "OK";
			case 2 : return "High";
			default : return "Unknown";
			}
		}
		public void setTorqueStatus(int value) { _torqueStatus = value; }

		public String getAngleStatus() {
			switch (_angleStatus) {
			case 0 : return "Low";
			case 1 : return "OK";
			case 2 : return "High";
			default : return "Unknown";
			}
		}
		public void setAngleStatus(int value) { _angleStatus = value; }

		public double getTorque() { return _torque; }
		public void setTorque(double value) { _torque = value; }

		public int getAngle() { return _angle; }
		public void setAngle(int value) { _angle = value; }

		public String getTimeStamp() { return _timeStamp; }
		public void setTimeStamp(String value) { _timeStamp = value; }

		public String getTimeStampOfLastChangeInParameterSetSettings() { return _timeStampOfLastChangeInParameterSetSettings; }
		public void setTimeStampOfLastChangeInParameterSetSettings(String value) { _timeStampOfLastChangeInParameterSetSettings = value; }

		public long getTighteningId() { return _tighteningId; }
		public void setTighteningId(long value) { _tighteningId = value; }


		
		/**
		 * Widths match Revision1 for every field the two share, including readInt(2) for the job
		 * id. Only the set of fields and their order differ, with batch status read before
		 * tightening status here.
		 */
		@Override
		protected void dataFromWireFormat(OPMessageStringReader reader) {
			reader.skip(2);
			_vinNumber = reader.readString(25);
			reader.skip(2);
			_jobId = reader.readInt(2);
			reader.skip(2);
			_parameterSetId = reader.readInt(3);
			reader.skip(2);
			_batchSize = reader.readInt(4);
			reader.skip(2);
			_batchCount = reader.readInt(4);
			reader.skip(2);
			_batchStatus = reader.readInt(1);
			reader.skip(2);
			_tighteningStatus = reader.readInt(1);
			reader.skip(2);
			_torqueStatus = reader.readInt(1);
			reader.skip(2);
			_angleStatus = reader.readInt(1);
			reader.skip(2);
			_torque = reader.readDouble(6, 0.01);
			reader.skip(2);
			_angle = reader.readInt(5);
			reader.skip(2);
			_timeStamp = reader.readString(19);
			reader.skip(2);
			_timeStampOfLastChangeInParameterSetSettings = reader.readString(19);
			reader.skip(2);
			_tighteningId = reader.readLong(10);
		}

		/**
		 * Writes in the same order and widths as the reader above, so the field sequence is kept
		 * on a read followed by a write.
		 */
		@Override
		protected void dataToWireFormat(OPMessageStringBuilder messageBuilder) {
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
			messageBuilder.writeInt(_tighteningStatus, 1);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_torqueStatus, 1);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_angleStatus, 1);
			messageBuilder.skip(2);
			messageBuilder.writeDouble(_torque, 6, 0.01);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_angle, 5);
			messageBuilder.skip(2);
			messageBuilder.writeString(_timeStamp, 19);
			messageBuilder.skip(2);
			messageBuilder.writeString(_timeStampOfLastChangeInParameterSetSettings, 19);
			messageBuilder.skip(2);
			messageBuilder.writeLong(_tighteningId, 10);
		}

	}

	/**
	 * Like the other getters, returns the revision object created in the constructor, active or
	 * not.
	 */
	public Revision999 getRevision999() {
		return _revision999;
	}
}
