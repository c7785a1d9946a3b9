package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZNumber;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.secs.SecsOperationFailedException;
import de.melletor.services.secs.resources.i18n.SecsServiceI18n;
import de.melletor.zutil.ZProperties;

public class S10F3SecsOperation extends SecsOperation {

	private static final long serialVersionUID = 1L;
	public static final String S_STREAM_FUNCTION = "S10F3";

	private static final String RB_PREFIX_ACKNOWLEDGE_CODE = "S10F3SecsOperation.AcknowledgeCode.";

	public S10F3SecsOperation() {
		super(S_STREAM_FUNCTION);
	}

	/**
	 * Creates a ZModelList with the data included in this Operation.
	 * 
	 * @return a ZModelList with the data included in this Operation.
	 */
	protected ZListModel createList(byte terminalId, String text) {
		// The W-bit is set, so a reply is expected. The terminal id path carries the ":B" suffix
		// in name:type form.
		ZProperties prop = new ZProperties("S10F3");
		prop.setShort("Stream", (short) 10);
		prop.setShort("Function", (short) 3);
		prop.setBoolean("WBIT", true);
		String CONTENT_PATH = "Data.LIST";
		prop.setByte(CONTENT_PATH + ".TID:B", terminalId);
		prop.setString(CONTENT_PATH + ".TEXT", text);
		return prop.getListModel();
	}

	public void sendTerminalMessage(byte terminalId, String text) throws ServiceException {
		S10F3SecsOperationResult result = (S10F3SecsOperationResult) startOperation(createList(terminalId, text));
		// Any code other than 0, including a missing one, raises an exception with the localized
		// text.
		if (!result.isSuccessFul()) {
			throw new SecsOperationFailedException(result, result.getLocalizedResultInfo());
		}
	}

	/**
	 * Creates a new ServiceOperationResult.
	 */
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new S10F3SecsOperationResult(list);
	}

	public class S10F3SecsOperationResult extends SecsOperation.SecsOperationResult {

		private static final long serialVersionUID = 1L;

		public S10F3SecsOperationResult(ZListModel result) {
			super(result);
		}

		public String getLocalizedResultInfo() {
			if (getACKCode() == null) {
				// A missing code is reported as a wrong reply format. Otherwise the key ends in
				// the numeric code; for example, code 2 gives
				// "S10F3SecsOperation.AcknowledgeCode.2".
				return SecsServiceI18n.localize("SecsOperation.WrongReplyFormat");
			}
			return SecsServiceI18n.localize(RB_PREFIX_ACKNOWLEDGE_CODE + ((ZNumber) getACKCode()).getValue().intValue());
		}

		/**
		 * is true if the Operation was successful
		 * 
		 * @return true if the Operation was successful
		 */
		public boolean isSuccessFul() {
			// Only code 0 counts as success. A missing code is a failure.
			if (getACKCode() != null) {
				if (((ZNumber) getACKCode()).getValue().byteValue() == 0) {
					return true;
				}
			}
			return false;
		}

		/**
		 * return the number of acknowledge code elements
		 * 
		 * @return the number of acknowledge code elements
		 */
		public int getACKCodeCount() {
			// The count is always 0 or 1, since the reply holds at most one code.
			return getACKCode() != null ? 1 : 0;
		}

		/**
		 * return TIACK
		 * 
		 * @return TIACK
		 */
		public ZModel getACKCode() {
			// The whole reply data is the code; reply data that is not a number gives null.
			ZModel replyData = getZSecsMsg().getData();
			if (replyData instanceof ZNumber)
				return replyData;
			return null;
		}

		public String getResultInfo() {
			if (getACKCode() == null)
				return "Missing Data";

			switch (((ZNumber) getACKCode()).getValue().byteValue()) {
				case 0:
					return "Accepted";

				case 1:
					return "Message will not be displayed";

				case 2:
					return "Terminal not available";

				default:
					return "Unknown";
			}
		}

		@Override
		protected String getResultErrorMessage() {
			return getResultInfo();
		}

	}

}
