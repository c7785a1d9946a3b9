/*
 * Builds and sends an S2F35 request that links collection events to reports, then reads the
 * numeric acknowledge in the reply. linkEventReport passes the tree from createList to the
 * inherited startOperation and casts the reply object that createOperationResult creates. A code
 * other than 0, or reply data that is not a number, raises SecsOperationFailedException with a
 * localized message. Item types for DATAID, CEID and RPTID are taken from getDataTypeConfig while
 * the message is built.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZNumber;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.secs.SecsOperationFailedException;
import de.melletor.services.secs.data.EventDefinition;
import de.melletor.services.secs.data.ReportDefinition;
import de.melletor.services.secs.resources.i18n.SecsServiceI18n;
import de.melletor.zsecs.sml.SecsItemType;
import de.melletor.zutil.ZProperties;

public class S2F35SecsOperation extends SecsOperation {
	private static final long serialVersionUID = 1L;

	public static final String S_STREAM_FUNCTION = "S2F35";

	/**
	 * Localization keys are this prefix followed by the string form of the acknowledge value.
	 */
	private static final String RB_PREFIX_ACKNOWLEDGE_CODE = "S2F35SecsOperation"
			+ ".AcknowledgeCode.";

	public static final byte SECS_ACKN_5_RPTID_NOT_EXIST = 5;
	public static final byte SECS_ACKN_4_CEID_NOT_EXIST = 4;
	public static final byte SECS_ACKN_3_CEID_LINK_ALREADY_DEFINED = 3;
	public static final byte SECS_ACKN_2_INVALID_FORMAT = 2;
	public static final byte SECS_ACKN_1_INSUF_SPACE = 1;
	public static final byte SECS_ACKN_0_ACCEPT = 0;

	public S2F35SecsOperation() {
		super(S_STREAM_FUNCTION);
	}

	/**
	 * events must not be null, because its length is read without a check. Event k becomes entry
	 * LISTk, for example event 0 with reports 10 and 11 gives Data.LIST.LIST.LIST0.CEID:<type>,
	 * then .LIST.RPTID0:<type>=10 and .LIST.RPTID1:<type>=11.
	 */
	protected ZListModel createList(EventDefinition[] events) {
		ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
		prop.setShort("Stream", (short) 2);
		prop.setShort("Function", (short) 35);
		prop.setBoolean("WBIT", true);

		String contentPath = "Data.LIST";
		prop.setInt(contentPath + ".DATAID:"
				+ getDataTypeConfig().getTypeForDATAID(), 0);
		// This is set unconditionally before the event loop, so an empty events array still
		// carries this LIST model next to DATAID.
		prop.setZModel(contentPath, new ZList(ZConstantString.getConstant("LIST")), true);

		contentPath += '.' + "LIST";
		for (int k = 0; k < events.length; k++) {
			EventDefinition def = events[k];
			// CEIDs are written as long values, while RPTIDs below go in as int.
			prop.setLong(contentPath + '.' + "LIST" + k + '.' + "CEID:"
					+ getDataTypeConfig().getTypeForCEID(), def.getEventId());

			ReportDefinition[] reports = def.getReports();
			if (reports != null && reports.length > 0) {
				SecsItemType typeForRPTID = getDataTypeConfig().getTypeForRPTID();

				for (int i = 0; i < reports.length; i++) {
					prop.setInt(contentPath + '.' + "LIST" + k + '.' + "LIST"
							+ '.' + "RPTID" + i + ':' + typeForRPTID,
							reports[i].getReportId());
				}
			} else {
				// An event without reports gets an empty LIST model at its entry in place of RPTID
				// items.
				prop.setZModel(contentPath + '.' + "LIST" + k, new ZKeyedList<ZModel>(ZConstantString.getConstant("LIST")), true);
			}
		}

		return prop.getListModel();
	}

	public void linkEventReport(EventDefinition[] events) throws ServiceException {

		S2F35SecsOperationResult result = (S2F35SecsOperationResult) startOperation(createList(events));
		if (result.isSuccessFul() == false) {
			throw new SecsOperationFailedException(result,
					result.getLocalizedResultInfo());
		}
	}

	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new S2F35SecsOperationResult(list);
	}

	public class S2F35SecsOperationResult extends SecsOperationResult {
		private static final long serialVersionUID = 1L;

		public S2F35SecsOperationResult(ZListModel result) {
			super(result);
		}

		public String getLocalizedResultInfo() {
			if (getAckCode() == null) {
				return SecsServiceI18n
						.localize("SecsOperation.WrongReplyFormat");
			}

			return SecsServiceI18n.localize(RB_PREFIX_ACKNOWLEDGE_CODE
					+ getAckCode().getValue());
		}

		public boolean isSuccessFul() {
			// getAckCode is checked first because getAckCodeAsByte dereferences it without a null
			// check.
			if (getAckCode() != null && getAckCodeAsByte() == SECS_ACKN_0_ACCEPT) {
				return true;
			}
			return false;
		}

		/**
		 * byteValue narrows the number, so 256 would read as 0. A null acknowledge here throws
		 * NullPointerException.
		 */
		public byte getAckCodeAsByte() {
			return getAckCode().getValue().byteValue();
		}

		public ZNumber getAckCode() {
			ZModel replyData = getZSecsMsg().getData();
			if (replyData instanceof ZNumber) {
				return (ZNumber) replyData;
			}
			return null;
		}

		public String getResultInfo() {
			if (getAckCode() == null) {
				// A missing acknowledge yields an empty string here rather than a message.
				return "";
			}

			byte acknowledge = getAckCodeAsByte();
			// Codes outside 0 to 5 fall through to "Unknown".
			switch (acknowledge) {
			case SECS_ACKN_0_ACCEPT:
				return "Accepted";
			case SECS_ACKN_1_INSUF_SPACE:
				return "Denied. Insufficient space";
			case SECS_ACKN_2_INVALID_FORMAT:
				return "Denied. Invalid format";
			case SECS_ACKN_3_CEID_LINK_ALREADY_DEFINED:
				return "Denied. At least one CEID link already defined";
			case SECS_ACKN_4_CEID_NOT_EXIST:
				return "Denied. At least one CEID does not exist";
			case SECS_ACKN_5_RPTID_NOT_EXIST:
				return "Denied. At least one RPTID does not exist";
			default:
				return "Unknown";
			}
		}

		protected String getResultErrorMessage() {
			return getResultInfo();
		}
	}

}
