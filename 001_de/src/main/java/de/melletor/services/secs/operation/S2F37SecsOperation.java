/*
 * Sends an S2F37 request that enables or disables collection events, then reads the single-number
 * acknowledge from the reply. enableEvents builds the message with createList and hands it to the
 * inherited startOperation. It throws SecsOperationFailedException with a localized text unless
 * the reply data is a number equal to 0. The one CEED flag applies to every CEID in the call.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZNumber;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.secs.SecsOperationFailedException;
import de.melletor.services.secs.resources.i18n.SecsServiceI18n;
import de.melletor.zsecs.sml.SecsItemType;
import de.melletor.zutil.ZProperties;

public class S2F37SecsOperation extends SecsOperation {
	private static final long serialVersionUID = 1L;

	public static final String S_STREAM_FUNCTION = "S2F37";

	private static final String RB_PREFIX_ACKNOWLEDGE_CODE = "S2F37SecsOperation"
			+ ".AcknowledgeCode.";

	public S2F37SecsOperation() {
		super(S_STREAM_FUNCTION);
	}

	protected ZListModel createList(boolean enable, long[] ceid) {
		ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
		prop.setShort("Stream", (short) 2);
		prop.setShort("Function", (short) 37);
		prop.setBoolean("WBIT", true);

		String contentPath = "Data.LIST";
		// CEED carries the enable flag for all listed CEIDs together.
		prop.setBoolean(contentPath + ".CEED", enable);
		// For example, ceid {100, 200} gives Data.LIST.LIST.CEID0:<type>=100 and CEID1:<type>=200
		// as long items.
		if (ceid != null && ceid.length > 0) {
			SecsItemType typeForCEID = getDataTypeConfig().getTypeForCEID();

			for (int k = 0; k < ceid.length; k++) {
				prop.setLong(contentPath + '.' + "LIST" + '.' + "CEID" + k
						+ ':' + typeForCEID, ceid[k]);
			}
		} else {
			// For a null or empty ceid no CEID paths are written, and an empty ZList is set at
			// Data.LIST instead.
			prop.setZModel(contentPath, new ZList<ZConstantString>(ZConstantString.getConstant("")), true);
		}

		return prop.getListModel();
	}

	public void enableEvents(boolean enable, long[] ceid)
			throws ServiceException {

		S2F37SecsOperationResult result = (S2F37SecsOperationResult) startOperation(createList(
				enable, ceid));
		if (result.isSuccessFul() == false) {
			throw new SecsOperationFailedException(result,
					result.getLocalizedResultInfo());
		}
	}

	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new S2F37SecsOperationResult(list);
	}

	public class S2F37SecsOperationResult extends SecsOperationResult {
		private static final long serialVersionUID = 1L;

		public S2F37SecsOperationResult(ZListModel result) {
			super(result);
		}

		public String getLocalizedResultInfo() {
			if (getACKCode() == null) {
				return SecsServiceI18n
						.localize("SecsOperation.WrongReplyFormat");
			}

			// The cast is needed because getACKCode is typed as ZModel, though it only ever
			// returns a ZNumber or null.
			return SecsServiceI18n.localize(RB_PREFIX_ACKNOWLEDGE_CODE
					+ ((ZNumber) getACKCode()).getValue().intValue());
		}

		public boolean isSuccessFul() {
			if (getACKCode() != null
					&& ((ZNumber) getACKCode()).getValue().intValue() == 0) {
				return true;
			}
			return false;
		}

		/**
		 * 1 when the reply carries a number, else 0.
		 */
		public int getACKCodeCount() {
			return getACKCode() != null ? 1 : 0;
		}

		protected ZModel getACKCode() {
			ZModel replyData = getZSecsMsg().getData();
			// Only a number is returned as acknowledge; any other reply data gives null.
			if (replyData instanceof ZNumber) {
				return replyData;
			}
			return null;
		}

		public String getResultInfo() {
			if (getACKCode() == null) {
				return "Missing Data";
			}

			// byteValue narrows before the switch. Only 0 and 1 have texts, and every other code
			// gives "Unknown".
			switch (((ZNumber) getACKCode()).getValue().byteValue()) {
			case 0:
				return "Accepted";
			case 1:
				return "Denied. At least one CEID does not exist";
			default:
				return "Unknown";
			}
		}

		protected String getResultErrorMessage() {
			return getResultInfo();
		}
	}

}
