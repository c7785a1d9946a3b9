/*
 * Sets the equipment's date and time with a Stream 2 Function 31 request, then checks the
 * acknowledge code in the reply. createList formats either a given Date or the current time as a
 * time string, picks its width from the SECS.TimeFormat property, and places it at Data.TIME. Both
 * setEquipmentTime overloads pass the list to startOperation and cast the reply to the nested
 * result class from createOperationResult. When the acknowledge is not 0, they throw
 * SecsOperationFailedException with localized text. The constructor also builds one current-time
 * message and passes it to updateLastCall.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZNumber;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.secs.SecsOperationFailedException;
import de.melletor.services.secs.data.SecsTimeFormat;
import de.melletor.services.secs.resources.i18n.SecsServiceI18n;
import de.melletor.util.PropertyHelper;
import de.melletor.zutil.ZProperties;

import java.util.Date;

/**
 * Set Date and Time
 * 
 */
public class S2F31SecsOperation extends SecsOperation {

	// ---------------------------------------------------------------------------

	/**
	 * serialVersionID
	 */
	private static final long serialVersionUID = 1L;

	public static final String S_STREAM_FUNCTION = "S2F31";

	/**
	 * Resource key prefix with the numeric code appended; acknowledge 1 looks up
	 * S2F31SecsOperation.AcknowledgeCode.1.
	 */
	private static final String RB_PREFIX_ACKNOWLEDGE_CODE = "S2F31SecsOperation.AcknowledgeCode.";

	// ---------------------------------------------------------------------------

	/**
	 * Create a new operation class for a stream function message.
	 */
	public S2F31SecsOperation() {
		super(S_STREAM_FUNCTION);
		// Initialize the last call with a message for the current time
		updateLastCall(null, createList((Date) null));
	}

	// ---------------------------------------------------------------------------

	private ZListModel createList(final Date date) {
		ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
		prop.setShort("Stream", (short) 2);
		prop.setShort("Function", (short) 31);
		prop.setBoolean("WBIT", true);

		// A null date means the current time, taken at the moment the list is built rather than
		// when it is sent.
		Date d = date;
		if (d == null) {
			d = new Date();
		}
		// Only the exact value 12Byte selects the 12-byte format; a missing property, 16Byte or
		// any other value gives the 16-byte format.
		String timeFormat = PropertyHelper.getProperty("SECS.TimeFormat"); //$NON-NLS-1$
		String time = "";

		if (timeFormat == null) {
			time = SecsTimeFormat.format16Byte(d);
		} else {
			if (timeFormat.equals("12Byte")) { //$NON-NLS-1$
				time = SecsTimeFormat.format12Byte(d);
			} else if (timeFormat.equals("16Byte")) { //$NON-NLS-1$
				time = SecsTimeFormat.format16Byte(d);
			} else {
				time = SecsTimeFormat.format16Byte(d);
			}
		}
		String contentPath = "Data"; //$NON-NLS-1$
		// The time is a single item placed directly under Data, not inside a list.
		prop.setString(contentPath + ".TIME", time); //$NON-NLS-1$

		return prop.getListModel();
	}

	// ---------------------------------------------------------------------------

	/**
	 * set Equipment Time
	 * 
	 * @throws ServiceException
	 */
	public void setEquipmentTime() throws ServiceException {
		// Sends the current time, the same as calling setEquipmentTime with a null date.
		S2F31SecsOperationResult result = (S2F31SecsOperationResult) startOperation(createList((Date) null));

		if (!result.isSuccessFul()) {
			throw new SecsOperationFailedException(result, result.getLocalizedResultInfo());
		}
	}
	
	//---------------------------------------------------------------------------
	
	/**
     * set Equipment Time
     * 
     * @throws ServiceException
     */
    public void setEquipmentTime(Date date) throws ServiceException {
        // Works like the no-argument overload, but with the caller's date; a null date falls back
        // to the current time in createList.
        S2F31SecsOperationResult result = (S2F31SecsOperationResult) startOperation(createList(date));

        if (!result.isSuccessFul()) {
            throw new SecsOperationFailedException(result, result.getLocalizedResultInfo());
        }
    }


	// ---------------------------------------------------------------------------

	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new S2F31SecsOperationResult(list);
	}

	// ---------------------------------------------------------------------------

	public class S2F31SecsOperationResult extends SecsOperation.SecsOperationResult {

		// ---------------------------------------------------------------------------

		/**
		 * serialVersionID
		 */
		private static final long serialVersionUID = 1L;

		// ---------------------------------------------------------------------------

		public S2F31SecsOperationResult(final ZListModel result) {
			super(result);
		}

		// ---------------------------------------------------------------------------

		public String getLocalizedResultInfo() {
			// A non-numeric reply gives the wrong-reply-format text; otherwise the code's int
			// value completes the resource key.
			if (this.getACKCode() == null) {
				return SecsServiceI18n.localize("SecsOperation.WrongReplyFormat");
			}
			return SecsServiceI18n.localize(RB_PREFIX_ACKNOWLEDGE_CODE
					+ ((ZNumber) this.getACKCode()).getValue().intValue());
		}

		// ---------------------------------------------------------------------------

		@Override
		public boolean isSuccessFul() {

			// Only a numeric reply with byte value 0 counts as success.
			if ((this.getACKCode() != null) && (((ZNumber) this.getACKCode()).getValue().byteValue() == 0)) {
				return true;
			}
			return false;
		}

		// ---------------------------------------------------------------------------

		public int getACKCodeCount() {
			// Returns 1 when the reply data is a number and 0 otherwise.
			return ((this.getACKCode() != null) ? 1 : 0);
		}

		// ---------------------------------------------------------------------------

		protected ZModel getACKCode() {
			ZModel replyData = getZSecsMsg().getData();

			// Only a number is returned as the ACK code; any other reply data gives null.
			if (replyData instanceof ZNumber) {
				return replyData;
			}
			return null;
		}

		// ---------------------------------------------------------------------------

		public String getResultInfo() {
			if (this.getACKCode() == null) {
				return "Missing Data";
			}
			// Only codes 0 and 1 have texts; any other byte value gives Unknown.
			switch (((ZNumber) this.getACKCode()).getValue().byteValue()) {
			case 0:
				return "OK";
			case 1:
				return "Error, not done";
			default:
				return "Unknown";
			}
		}


		// ---------------------------------------------------------------------------
		@Override
		protected String getResultErrorMessage() {
			// The failure message is the English text from getResultInfo, such as Error, not done
			// for code 1.
			return this.getResultInfo();
		}

		// ---------------------------------------------------------------------------
		// ---------------------------------------------------------------------------
	}

}
