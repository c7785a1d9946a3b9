/*
 * Names the parameters a DataField can carry. parseCode turns numeric parameter ids into
 * constants, grouped by range: 1 to 53 for station, identifiers and result bounds, 100 to 103 for
 * batch, 1000 to 1039 for program settings, 1202 for the tool, 1400 to 1408 for statuses, 1500 to
 * 1507 for job data, and 2000 and up for measured values. Any other id gives Unknown. The
 * declaration order does not follow the ids, so an ordinal is never the wire code; parseCode is
 * the only mapping.
 */
package de.melletor.services.openprotocol.data;

public enum ParameterId {
	/**
	 * Unknown comes first and is returned for every unlisted id; DataField's parseParameter leaves
	 * such values unchanged.
	 */
	Unknown,
	OverallStatus,
	StationId,
	StationName,
	VinNumber,
	Identifier1,
	Identifier2,
	Identifier3,
	Identifier4,
	Identifier5,
	Identifier6,
	Identifier7,
	Identifier8,
	Identifier9,
	Identifier10,
	TighteningIdentifier,
	IdentifierHandling,
	OldestResultId,
	LatestResultId,
	OldestResultTime,
	LatestResultTime,
	TighteningStatus,
	TighteningErrorCodes,	
	TorqueStatus,
	AngleStatus,
	RundownMonitorStatus,
	CurrentMonitorStatus,
	SelfTapStatus,
	PvtMonitoringStatus,
	PVTCompStatus,
	JobID,
	JobSequenceNumber,
	BatchCount,
	TorqueFinalTarget,
	TorqueMeasuredValue,
	TorqueUpperLimit,
	TorqueLowerLimit,
	TorqueFirstTarget,
	AngleTarget,
	AngleMeasuredValue,
	AngleUpperLimit,
	AngleLowerLimit,
	TighteningProgramName,
	TighteningProgramNumber,
	SyncTighteningId,
	ControlTighteningProgramStrategy,
	TimeOfLastChangedInTigheningProgramSettings,
	TigheningStrategy,
	UsedStrategies,
	BatchStatus,
	TigheningErrorBits1,
	TigheningErrorBits2,
	ResultType,
	FreeEventText,
	AttachmentGearRatio,
	BatchCounter,
	AttachmentTuningEfficiencyTuning,
	RundownAngle,
	TraceDataCoefficent,
	BatchSize,
	ToolSerialNumber;
	
	/**
	 * An id is mapped by exact match only; nearby ids, for example 4 or 1004, give Unknown.
	 */
	public static ParameterId parseCode(int parameterCode) {
		switch(parameterCode) {
		case 1: 		return OverallStatus;
		case 2: 		return StationId;
		case 3: 		return StationName;
		case 10:		return VinNumber;
		case 11:		return Identifier1;
		case 12:		return Identifier2;
		case 13:		return Identifier3;
		case 14:		return Identifier4;
		case 15:		return Identifier5;
		case 16:		return Identifier6;
		case 17:		return Identifier7;
		case 18:		return Identifier8;
		case 19:		return Identifier9;
		case 20:		return Identifier10;
		case 30:		return TighteningIdentifier;
		case 31:		return IdentifierHandling;
		case 50: 		return OldestResultId;
		case 51: 		return LatestResultId;
		case 52: 		return OldestResultTime;
		case 53: 		return LatestResultTime;
		// The batch parameters are declared near the end of the enum but have ids 100 to 103, so
		// the enum order must not be used to derive ids.
		case 100:		return BatchSize;
		case 101:		return BatchCounter;
		case 102:		return BatchStatus;
		case 103:		return BatchCount;
		case 1000: 		return TighteningProgramNumber;
		case 1001: 		return TighteningProgramName;
		case 1002: 		return ControlTighteningProgramStrategy;
		case 1003: 		return TimeOfLastChangedInTigheningProgramSettings;
		case 1005: 		return TigheningStrategy;
		case 1036: 		return UsedStrategies;
		case 1037: 		return TigheningErrorBits1;
		case 1038: 		return TigheningErrorBits2;
		case 1039: 		return ResultType;
		case 1202:		return ToolSerialNumber;
		// Ids 1400 and 1402 to 1408 are the ones DataField turns into result status objects; 1401
		// is only named and keeps its parsed value.
		case 1400: 		return TighteningStatus;
		case 1401: 		return TighteningErrorCodes;
		case 1402: 		return TorqueStatus;
		case 1403: 		return AngleStatus;
		case 1404: 		return RundownMonitorStatus;
		case 1405: 		return CurrentMonitorStatus;
		case 1406: 		return SelfTapStatus;
		case 1407: 		return PvtMonitoringStatus;
		case 1408: 		return PVTCompStatus;
		case 1500:		return JobID;
		case 1501:		return JobSequenceNumber;
		case 1507:		return SyncTighteningId;
		// Ids 1002, 1039 and 2034 are the other ones DataField replaces with text, when their
		// value is a known code.
		case 2000: 		return TorqueFinalTarget;
		case 2001: 		return TorqueMeasuredValue;
		case 2002: 		return TorqueUpperLimit;
		case 2003: 		return TorqueLowerLimit;
		case 2004:		return TorqueFirstTarget;
		case 2010: 		return AngleTarget;
		case 2011: 		return AngleMeasuredValue;
		case 2012:		return AngleUpperLimit;
		case 2013:		return AngleLowerLimit;
		case 2034:		return RundownAngle;
		case 2094:		return AttachmentGearRatio;
		case 2095:		return AttachmentTuningEfficiencyTuning;
		case 2124:		return FreeEventText;
		// Ids 2213 and 2214 both give TraceDataCoefficent, so only DataField.getParameterId still
		// tells them apart.
		case 2213:
		case 2214:		return TraceDataCoefficent;
		
		
		default: 		return Unknown;
		}
	}

}
