/*
 * Defines or ends a data trace on the equipment with a Stream 2 Function 23 request, then checks
 * the acknowledge code in the reply. createListInitialize lays out the trace ID, the sample
 * period, the total samples, the report group size and the SVIDs from a TraceDataDefinition.
 * createListTerminate reuses it with a definition that has zero samples and no SVIDs. Both public
 * methods hand the list to startOperation and cast the reply to the nested result class from
 * createOperationResult. When the acknowledge is not 0, they throw SecsOperationFailedException
 * with the localized text.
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
import de.melletor.services.secs.data.TraceDataDefinition;
import de.melletor.services.secs.resources.i18n.SecsServiceI18n;
import de.melletor.zsecs.sml.SecsItemType;
import de.melletor.zutil.ZProperties;

/**
 * Define Trace
 * 
 * 
 */
public class S2F23SecsOperation extends SecsOperation {

	// ---------------------------------------------------------------------------

	/**
	 * serialVersionID
	 */
	private static final long serialVersionUID = 1L;

	// ---------------------------------------------------------------------------

	public static final String S_STREAM_FUNCTION = "S2F23";

	/**
	 * Resource key prefix with the numeric code appended; acknowledge 1 looks up
	 * S2F23SecsOperation.AcknowledgeCode.1.
	 */
	private static final String RB_PREFIX_ACKNOWLEDGE_CODE = "S2F23SecsOperation.AcknowledgeCode.";

	// ---------------------------------------------------------------------------

	/**
	 * Create a new operation class for a stream function message.
	 */
	public S2F23SecsOperation() {
		super(S_STREAM_FUNCTION);
	}

	// ---------------------------------------------------------------------------

	protected ZListModel createListInitialize(TraceDataDefinition trace) {
		ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
		prop.setShort("Stream", (short) 2);
		prop.setShort("Function", (short) 23);
		prop.setBoolean("WBIT", true);

		String contentPath = "Data.LIST"; // LIST

		// A null trace sends only the header, with no Data entry.
		if (trace != null) {
			// The numeric fields carry their item type from the data type config after the colon,
			// while DSPER is written as a plain string without a type suffix.
			prop.setInt(contentPath + ".TRID:" + getDataTypeConfig().getTypeForTRID(), trace.getTraceId()); //$NON-NLS-1$
			prop.setString(contentPath + ".DSPER", trace.getSamplePeriod()); //$NON-NLS-1$
			prop.setInt(contentPath + ".TOTSMP:" + getDataTypeConfig().getTypeForTOTSMP(), trace.getTotalSamples()); //$NON-NLS-1$
			prop.setInt(contentPath + ".REPGSZ:" + getDataTypeConfig().getTypeForREPGSZ(), trace.getReportGroupSize()); //$NON-NLS-1$

			SecsItemType typeForVID = getDataTypeConfig().getTypeForVID();
			int vidsLength = trace.getVids().length;

			// When VIDs are present, the path is extended once to Data.LIST.LIST, and each VID
			// becomes SVID0, SVID1 and so on under it, all typed with the configured VID type.
			if (vidsLength > 0) {
				contentPath += ".LIST"; //$NON-NLS-1$

				for (int i = 0; i < vidsLength; i++) {
					prop.setString(contentPath + ".SVID" + i + ":" + typeForVID, //$NON-NLS-1$ //$NON-NLS-2$
							trace.getVids()[i]);
				}
			} else {
			    // no SVIDs: send an empty list
			    prop.setZModel(contentPath, new ZKeyedList<>(
	                    ZConstantString.getConstant("LIST") //$NON-NLS-1$
	                    ), true);
			}
		}
		return prop.getListModel();
	}

	// ---------------------------------------------------------------------------

	ZListModel createListTerminate(int traceId) {
		// Terminating reuses the define layout: the given trace ID with period 000000, zero total
		// samples, zero group size and an empty VID array, so the empty-list branch of
		// createListInitialize is taken.
		TraceDataDefinition trace = new TraceDataDefinition(traceId, "000000", 0, 0, new String[0]);

		return this.createListInitialize(trace);
	}

	// ---------------------------------------------------------------------------

	public void initializeTraceData(TraceDataDefinition trace) throws ServiceException {
		// The cast holds only if startOperation returns the object built by createOperationResult;
		// any code other than 0, or a non-numeric reply, throws.
		S2F23SecsOperationResult result = (S2F23SecsOperationResult) startOperation(createListInitialize(trace));

		if (!result.isSuccessFul()) {
			throw new SecsOperationFailedException(result, result.getLocalizedResultInfo());
		}
	}

	// ---------------------------------------------------------------------------

	public void terminateTraceData(int traceId) throws ServiceException {
		// Uses the same acknowledge handling as initializeTraceData; only the request content
		// differs.
		S2F23SecsOperationResult result = (S2F23SecsOperationResult) startOperation(createListTerminate(traceId));

		if (!result.isSuccessFul()) {
			throw new SecsOperationFailedException(result, result.getLocalizedResultInfo());
		}
	}

	// ---------------------------------------------------------------------------

	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new S2F23SecsOperationResult(list);
	}

	// ---------------------------------------------------------------------------

	public class S2F23SecsOperationResult extends SecsOperation.SecsOperationResult {

		// ---------------------------------------------------------------------------

		/**
		 * serialVersionID
		 */
		private static final long serialVersionUID = 1L;

		// ---------------------------------------------------------------------------

		public S2F23SecsOperationResult(final ZListModel result) {
			super(result);
		}

		// ---------------------------------------------------------------------------

		public String getLocalizedResultInfo() {
			// A non-numeric reply gives the wrong-reply-format text; otherwise the int value of
			// the code completes the resource key.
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
			// Returns 1 when the reply data is a number and 0 otherwise, since this class reads at
			// most one code.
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
			// Codes 0 to 3 map to fixed English texts; other byte values give Unknown.
			switch (((ZNumber) this.getACKCode()).getValue().byteValue()) {
			case 0:
				return "Accepted";
			case 1:
				return "Too many SVIDs";
			case 2:
				return "No more traces allowed";
			case 3:
				return "Invalid period";
			default:
				return "Unknown";
			}
		}

		// ---------------------------------------------------------------------------

		@Override
		protected String getResultErrorMessage() {
			// The failure message is the English text from getResultInfo, such as Invalid period
			// for code 3.
			return this.getResultInfo();
		}

		// ---------------------------------------------------------------------------
		// ---------------------------------------------------------------------------
	}

}
