/*
 * Builds and sends an S2F33 report definition request and reads the numeric acknowledge in the
 * reply. defineReport turns an array of ReportDefinition into a ZProperties tree via createList
 * and passes its list model to the inherited startOperation. It then casts the returned result to
 * S2F33SecsOperationResult, which createOperationResult produces. A reply counts as success only
 * when its data is a bare number equal to 0; anything else makes defineReport throw
 * SecsOperationFailedException with a localized text. Item formats for DATAID, RPTID and VID are
 * read from getDataTypeConfig each time a message is built.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZNumber;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.secs.SecsOperationFailedException;
import de.melletor.services.secs.data.ReportDefinition;
import de.melletor.services.secs.resources.i18n.SecsServiceI18n;
import de.melletor.zsecs.sml.SecsItemType;
import de.melletor.zutil.ZProperties;

public class S2F33SecsOperation extends SecsOperation {
	private static final long serialVersionUID = 1L;
	public static final String S_STREAM_FUNCTION = "S2F33";

	/**
	 * Localization keys are this prefix plus the integer acknowledge code, e.g. code 3 looks up
	 * "S2F33SecsOperation.AcknowledgeCode.3".
	 */
	private static final String RB_PREFIX_ACKNOWLEDGE_CODE = "S2F33SecsOperation"
			+ ".AcknowledgeCode.";

	public static final byte SECS_ACKN_4_VID_NOT_EXIST = 4;
	public static final byte SECS_ACKN_3_RPTID_ALREADY_DEFINED = 3;
	public static final byte SECS_ACKN_2_INVALID_FORMAT = 2;
	public static final byte SECS_ACKN_1_INSUF_SPACE = 1;
	public static final byte SECS_ACKN_0_ACCEPT = 0;

	public S2F33SecsOperation() {
		super(S_STREAM_FUNCTION);
	}

	/**
	 * Paths use dots for nesting and a ":" suffix for the item type, and index digits on LIST and
	 * VID keep sibling keys apart. For example, report k=1 with two VIDs writes
	 * Data.LIST.LIST.LIST1.RPTID:<type> and Data.LIST.LIST.LIST1.LIST.VID0:<type> and VID1:<type>.
	 * DATAID is always written as 0.
	 */
	protected ZListModel createList(ReportDefinition[] reports) {
		ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
		prop.setShort("Stream", (short) 2);
		prop.setShort("Function", (short) 33);
		prop.setBoolean("WBIT", true);

		String contentPath = "Data.LIST";
		prop.setInt(contentPath + ".DATAID:"
				+ getDataTypeConfig().getTypeForDATAID(), 0);
		if (reports != null && reports.length > 0) {
			SecsItemType typeForRPTID = getDataTypeConfig().getTypeForRPTID();
			SecsItemType typeForVID = getDataTypeConfig().getTypeForVID();

			contentPath += '.' + "LIST";
			for (int k = 0; k < reports.length; k++) {
				ReportDefinition def = reports[k];
				prop.setInt(contentPath + '.' + "LIST" + k + '.' + "RPTID:"
						+ typeForRPTID, def.getReportId());

				String[] vids = def.getVids();
				if (vids != null && vids.length > 0) {
					for (int i = 0; i < vids.length; i++) {
						prop.setString(contentPath + '.' + "LIST" + k
								+ '.' + "LIST" + '.' + "VID" + i + ':'
								+ typeForVID, vids[i]);
					}
				} else {
					// With no VIDs no nested VID path is written, so an explicit empty LIST model
					// is set at the report entry instead.
					prop.setZModel(contentPath + '.' + "LIST" + k, new ZKeyedList<ZModel>(ZConstantString.getConstant("LIST")), true);
				}
			}
		} else {
			// For null or empty reports only DATAID and an empty LIST model at Data.LIST are set,
			// with no per-report entries.
			prop.setZModel(contentPath, new ZKeyedList<ZModel>(ZConstantString.getConstant("LIST")), true);
		}

		return prop.getListModel();
	}

	public void defineReport(ReportDefinition[] reports) throws ServiceException {

		// The cast relies on startOperation returning the object built by createOperationResult. A
		// reply without a numeric acknowledge also fails and throws.
		S2F33SecsOperationResult result = (S2F33SecsOperationResult) startOperation(createList(reports));
		if (result.isSuccessFul() == false) {
			throw new SecsOperationFailedException(result,
					result.getLocalizedResultInfo());
		}
	}

	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new S2F33SecsOperationResult(list);
	}

	public class S2F33SecsOperationResult extends SecsOperationResult {
		private static final long serialVersionUID = 1L;

		public S2F33SecsOperationResult(ZListModel result) {
			super(result);
		}

		/**
		 * A null acknowledge, meaning the reply data is not a number, maps to the generic
		 * wrong-reply-format text instead of a per-code key.
		 */
		public String getLocalizedResultInfo() {
			if (getACKCode() == null) {
				return SecsServiceI18n
						.localize("SecsOperation.WrongReplyFormat");
			}

			return SecsServiceI18n.localize(RB_PREFIX_ACKNOWLEDGE_CODE
					+ getACKCode().getValue().intValue());
		}

		public boolean isSuccessFul() {
			// getACKCode reads the reply data again on every call, and success needs both a
			// numeric reply and the value 0.
			if (getACKCode() != null && getACKCode().getValue().intValue() == SECS_ACKN_0_ACCEPT) {
				return true;
			}
			return false;
		}

		/**
		 * Only a bare number as the reply's data counts as the acknowledge; a list or any other
		 * item gives null.
		 */
		public ZNumber getACKCode() {
			ZModel replyData = getZSecsMsg().getData();
			if (replyData instanceof ZNumber) {
				return (ZNumber) replyData;
			}
			return null;
		}

		public String getResultInfo() {
			if (getACKCode() == null) {
				return "Missing Data";
			}

			// Codes outside 0 to 4 map to "Unknown".
			switch (getACKCode().getValue().intValue()) {
			case SECS_ACKN_0_ACCEPT:
				return "Accepted";
			case SECS_ACKN_1_INSUF_SPACE:
				return "Denied. Insufficient space";
			case SECS_ACKN_2_INVALID_FORMAT:
				return "Denied. Invalid format";
			case SECS_ACKN_3_RPTID_ALREADY_DEFINED:
				return "Denied. At least one RPTID already defined";
			case SECS_ACKN_4_VID_NOT_EXIST:
				return "Denied. At least one VID does not exist";
			default:
				return "Unknown";
			}
		}

		protected String getResultErrorMessage() {
			return getResultInfo();
		}
	}

}
