/*
 * Builds and sends a Stream 2 Function 15 request that sets equipment constants, then checks the
 * single acknowledge code in the reply. createList turns each SecsVariableItem into an inner list
 * that holds its ID and its value. sendEquipmentConstant passes that list to startOperation and
 * casts the reply to the result type that createOperationResult supplies. The nested result class
 * reads the reply data as a number, treats only 0 as success, and maps the code to a plain or a
 * localized message. A failed check is thrown as SecsOperationFailedException carrying the
 * localized text.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZNumber;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.secs.SecsOperationFailedException;
import de.melletor.services.secs.data.SecsVariableItem;
import de.melletor.services.secs.resources.i18n.SecsServiceI18n;
import de.melletor.zutil.ZProperties;

/**
 * Set Equipment Constants
 * 
 */
public class S2F15SecsOperation extends SecsOperation {

	// ---------------------------------------------------------------------------

	/**
	 * serialVersionID
	 */
	private static final long serialVersionUID = 1L;

	public static final String S_STREAM_FUNCTION = "S2F15";

	/**
	 * Prefix for the resource keys of acknowledge messages; the numeric code is appended, so code
	 * 2 looks up S2F15SecsOperation.AcknowledgeCode.2.
	 */
	private static final String RB_PREFIX_ACKNOWLEDGE_CODE = "S2F15SecsOperation.AcknowledgeCode.";

	// ---------------------------------------------------------------------------

	/**
	 * Create a new operation class for a stream function message.
	 */
	public S2F15SecsOperation() {
		super(S_STREAM_FUNCTION);
	}

	// ---------------------------------------------------------------------------

	protected ZListModel createList(SecsVariableItem data) {
		// Wraps the single item in a one-element array, so both send paths share the same list
		// layout.
		return createList(new SecsVariableItem[] { data });
	}

	// ---------------------------------------------------------------------------

	protected ZListModel createList(SecsVariableItem[] data) {
		ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
		prop.setShort("Stream", (short) 2);
		prop.setShort("Function", (short) 15);
		prop.setBoolean("WBIT", true);

		String contentPath = "Data.LIST"; // LIST

		// Each item becomes its own inner list, LIST0, LIST1 and so on; an empty array adds
		// nothing under Data.LIST, and only the header is sent.
		for (int i = 0; i < data.length; i++) {
			SecsVariableItem item = data[i];

			// The VID data type from the data type config follows the colon, so item 1 is stored
			// as Data.LIST.LIST1.ECID: followed by that type, with the item's VID as the value.
			prop.setString(
					contentPath + '.' + "LIST" + i + ".ECID:" + getDataTypeConfig().getTypeForVID(), item.getVid()); //$NON-NLS-1$ //$NON-NLS-2$

			String typeAsString = item.getTypeAsString();

			// A type string such as F4 gives the identifier ECV:F4; an empty type string leaves
			// plain ECV.
			String id = typeAsString.length() > 0 ? "ECV:" + typeAsString : "ECV"; //$NON-NLS-1$ //$NON-NLS-2$

			ZModel clone = null;

			ZConstantString ecvid = ZConstantString.getConstant(id);

			// A model that already has an identifier is cloned under the ECV identifier; a model
			// without one is stamped with it in place, so the caller's own model object is changed
			// and inserted directly.
			if (item.getData().getZIdentifier() != null) {
				clone = item.getData().getClone(ecvid);
			} else {
				item.getData().initializeID(ecvid);
				clone = item.getData();
			}

			// Adds the value model to the same inner list that holds the ECID set above.
			prop.setZModel(contentPath + '.' + "LIST" + i, //$NON-NLS-1$
					clone, true);
		}

		return prop.getListModel();
	}

	// ---------------------------------------------------------------------------

	/**
	 * Send Equipment Constants
	 * 
	 * @param data
	 * @throws ServiceException
	 */
	public void sendEquipmentConstant(SecsVariableItem[] data) throws ServiceException {
		// The cast holds only if startOperation returns the object built by createOperationResult;
		// an acknowledge other than 0, or a reply that is not a number, ends in an exception.
		S2F15SecsOperationResult result = (S2F15SecsOperationResult) startOperation(createList(data));
		if (!result.isSuccessFul()) {
			throw new SecsOperationFailedException(result, result.getLocalizedResultInfo());
		}
	}

	// ---------------------------------------------------------------------------

	/**
	 * Send Equipment Constants
	 * 
	 * @param data
	 * @throws ServiceException
	 */
	public void sendEquipmentConstant(SecsVariableItem data) throws ServiceException {
		S2F15SecsOperationResult result = (S2F15SecsOperationResult) startOperation(createList(data));
		if (!result.isSuccessFul()) {
			throw new SecsOperationFailedException(result, result.getLocalizedResultInfo());
		}
	}

	// ---------------------------------------------------------------------------

	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new S2F15SecsOperationResult(list);
	}

	// ---------------------------------------------------------------------------

	public class S2F15SecsOperationResult extends SecsOperation.SecsOperationResult {

		// ---------------------------------------------------------------------------

		/**
		 * serialVersionID
		 */
		private static final long serialVersionUID = 1L;

		// ---------------------------------------------------------------------------

		public S2F15SecsOperationResult(final ZListModel result) {
			super(result);
		}

		// ---------------------------------------------------------------------------

		public String getLocalizedResultInfo() {
			// A reply that is not a number maps to the wrong-reply-format text; otherwise the
			// code's int value picks the resource key, so 3 gives
			// S2F15SecsOperation.AcknowledgeCode.3.
			if (this.getACKCode() == null) {
				return SecsServiceI18n.localize("SecsOperation.WrongReplyFormat");
			}
			return SecsServiceI18n.localize(RB_PREFIX_ACKNOWLEDGE_CODE
					+ ((ZNumber) this.getACKCode()).getValue().intValue());
		}

		// ---------------------------------------------------------------------------

		@Override
		public boolean isSuccessFul() {

			// Success needs a numeric reply whose byte value is 0; a missing or non-numeric reply
			// counts as failure.
			if ((this.getACKCode() != null) && (((ZNumber) this.getACKCode()).getValue().byteValue() == 0)) {
				return true;
			}
			return false;
		}

		// ---------------------------------------------------------------------------
		// ---------------------------------------------------------------------------

		public ZModel getACKCode() {
			ZModel replyData = getZSecsMsg().getData();

			// Only a number is returned as the ACK code; any other reply data gives null.
			if (replyData instanceof ZNumber) {
				return replyData;
			}
			return null;
		}

		// ---------------------------------------------------------------------------

		@Override
		protected String getResultErrorMessage() {
			// The error text is the fixed English description from getResultInfo, not the
			// localized one.
			return getResultInfo();
		}

		// ---------------------------------------------------------------------------

		public String getResultInfo() {
			if (this.getACKCode() == null) {
				return "Missing Data";
			}
			// Codes 0 to 3 have fixed English texts; any other byte value, negative ones included,
			// gives Unknown.
			switch (((ZNumber) this.getACKCode()).getValue().byteValue()) {
			case 0:
				return "Acknowledge";
			case 1:
				return "Denied. At least one constant does not exist";
			case 2:
				return "Denied. Busy";
			case 3:
				return "Denied. At least one constant out of range";
			default:
				return "Unknown";
			}
		}
	}
}
