/*
 * Collects the key and event names shared by the SPC classes. The S_ keys name entries written
 * into or read from the Vfei lists, and the EVT_ values are event strings. SpcCardListener
 * implements this interface so it can use the keys unqualified.
 */
package de.melletor.services.spc;

public interface SpcConstants {

	String EVT_NEWSAMPLE = "NewSample";

	String EVT_EVALUATEDOK = "EvaluatedOK";

	String EVT_EVALUATEDALARM = "EvaluatedAlarm";

	String EVT_COMMENTARY = "Commentary";

	String EVT_CORRECTIVEACTION = "CorrectiveAtion";

	String EVT_FINALIZE = "Finalized";

	String EVT_COMMENTONFINALIZE = "CommentOnFinalized";

	String S_CMD = "CMD";

	String S_ETX = "ETX";

	String S_ECD = "ECD";

	String S_APPLICATION = "APPLICATION";

	String S_MODULE = "MODULE";

	String S_ELEMENTS = "ELEMENTS";

	String S_CARDNAME = "CARDNAME";

	String S_CHARTNAME = "CHARTNAME";

	String S_SAMPLEID = "SAMPLEID";

	String S_USER = "USER";

	String S_ACTION = "ACTION";

	String S_SHORTACTION = "SHORTACTION";

	String S_RESETCARD = "RESETCARD";

	String S_RESETCHART = "RESETCHART";

	String S_INVALIDATE = "INVALIDATE";

	String S_TEMPLATE = "TEMPLATE";

	String S_SAMPLEDATA = "SAMPLEDATA";

	String S_EVENT = "EVENT";

	String S_VALID = "VALID";

	String S_ALARM = "ALARM";

	/**
	 * The constant's name and its value differ: S_ALARMCHART holds the ALARMEDCHART key, which is
	 * what SpcCardListener reads.
	 */
	String S_ALARMCHART = "ALARMEDCHART";

	String S_ALARMEDEVALUATION = "ALARMEDEVALUATION";

	String S_SAMPLEINDEX = "SAMPLEINDEX";

	String S_RESTRICT_TO_VALID = "RESTRICTTOVALID";

	String S_ADDONEMPTYSAMPLES = "ADDONEMPTYSAMPLES";

	String S_WAITING_FOR_CA = "WAITINGFORCA";
}
