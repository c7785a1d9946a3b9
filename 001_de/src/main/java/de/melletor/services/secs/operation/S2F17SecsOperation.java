/*
 * Asks the equipment for its current date and time with a Stream 2 Function 17 request that
 * carries no data, then turns the string in the reply into a Date. requestEquipmentTime sends the
 * header-only list through startOperation, casts the reply to the nested result class built by
 * createOperationResult, and returns its getDate value. getDate accepts only a non-empty string
 * reply that SecsTimeFormat can parse, and it throws SecsOperationFailedException in every other
 * case. isSuccessFul applies the same string checks but does not parse.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZString;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.secs.SecsOperationFailedException;
import de.melletor.services.secs.SecsServiceException;
import de.melletor.services.secs.data.SecsTimeFormat;
import de.melletor.services.secs.resources.i18n.SecsServiceI18n;
import de.melletor.zutil.ZProperties;

import java.text.ParseException;
import java.util.Date;

/**
 * Request Date and Time
 * 
 */
public class S2F17SecsOperation extends SecsOperation {

	// ---------------------------------------------------------------------------

	/**
	 * serialVersionID
	 */
	private static final long serialVersionUID = 1L;

	public static final String S_STREAM_FUNCTION = "S2F17";

	private static final String RB_LENGTH_TOO_SHORT = "S2F17SecsOperation.LengthTooShort";
	private static final String RB_INVALID_TIME_CONFIG = "S2F17SecsOperation.InvalidTimeConfig";
	/**
	 * Resource key for a parse failure; it receives the received string and the parser's message
	 * as arguments.
	 */
	private static final String RB_PARSE_ERROR = "S2F17SecsOperation.ParseError";

	// ---------------------------------------------------------------------------

	/**
	 * Create a new operation class for a stream function message.
	 */
	public S2F17SecsOperation() {
		super(S_STREAM_FUNCTION);
	}

	// ---------------------------------------------------------------------------

	private ZListModel createList() {
		// The request holds only the stream, the function and the reply flag; there is no Data
		// entry.
		ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
		prop.setShort("Stream", (short) 2);
		prop.setShort("Function", (short) 17);
		prop.setBoolean("WBIT", true); //$NON-NLS-1$

		return prop.getListModel();
	}

	// ---------------------------------------------------------------------------

	/**
	 * request Equipment Time
	 * 
	 * @throws ServiceException
	 * @return Date
	 */
	public Date requestEquipmentTime() throws ServiceException {
		// No isSuccessFul check is made here, because getDate itself throws for any reply it
		// cannot turn into a Date.
		return ((S2F17SecsOperationResult) startOperation(createList())).getDate();
	}

	// ---------------------------------------------------------------------------

	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new S2F17SecsOperationResult(list);
	}

	// ---------------------------------------------------------------------------

	public class S2F17SecsOperationResult extends SecsOperation.SecsOperationResult {

		// ---------------------------------------------------------------------------

		/**
		 * serialVersionID
		 */
		private static final long serialVersionUID = 1L;

		// ---------------------------------------------------------------------------

		public S2F17SecsOperationResult(final ZListModel result) {
			super(result);
		}

		// ---------------------------------------------------------------------------

		public Date getDate() throws SecsServiceException {
			ZModel data = this.getZSecsMsg().getData();

			// There are three outcomes: a parsed Date, an exception for an empty string, or an
			// exception when the reply is not a ZString at all.
			if (data instanceof ZString) {
				ZString stringData = (ZString) data;

				String dateString = stringData.getStringValue();

				if (dateString.length() > 0) {
					try {
						// A ParseException is rethrown with a technical message and a localized
						// one that both name the received string.
						return SecsTimeFormat.parse(dateString);

					} catch (ParseException e) {
						throw new SecsOperationFailedException("Parser could not parse date string: '" + dateString + "'", //$NON-NLS-1$ //$NON-NLS-2$
								this,
								SecsServiceI18n.localize(RB_PARSE_ERROR, dateString, e.getMessage()));
					}
				}
				// Reached only for an empty string, since a non-empty one either returns or throws
				// above.
				throw new SecsOperationFailedException("No time string received from Equipment", this, //$NON-NLS-1$
						SecsServiceI18n.localize("SecsOperation.WrongReplyFormat"));
			}
			throw new SecsOperationFailedException("ZModel is not of type Zstring", //$NON-NLS-1$
					this, SecsServiceI18n.localize("SecsOperation.WrongReplyFormat"));
		}

		// ---------------------------------------------------------------------------

		@Override
		public boolean isSuccessFul() {
			ZModel data = this.getZSecsMsg().getData();

			if ((data != null) && (data instanceof ZString)) {
				// Checks only that a non-empty string came back, so a string that does not parse
				// still counts as successful here.
				return (((ZString) data).getStringValue().length() > 0);
			}
			return false;
		}

		// ---------------------------------------------------------------------------

		@Override
		protected String getResultErrorMessage() {
			// Fixed text, because this reply carries no code to describe.
			return "not successful";
		}

		// ---------------------------------------------------------------------------
		// ---------------------------------------------------------------------------
	}
}
