/*
 * Requests an event report for one collection event id with a stream 6 function 15 message and
 * wraps the reply. requestEventReport builds the message with createList and returns the result of
 * startOperation without checking it. The result judges the reply by whether its data is a single
 * number and whether that number is 0.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.Get.ZNumberGet;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZNumber;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

public class S6F15SecsOperation extends SecsOperation {
	
	private static final long serialVersionUID = 1L;
	public static final String S_STREAM_FUNCTION = "S6F15";
	
	public S6F15SecsOperation() {
		super(S_STREAM_FUNCTION);
	}
	
	private ZListModel createList(long ceid) {
		ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
		
		prop.setShort("Stream", (short) 6);
		prop.setShort("Function", (short) 15);
		prop.setBoolean("WBIT", true);
		// The path is Data rather than Data.LIST, so CEID is the message's only item instead of an
		// element of a list. Its item type comes from the data type configuration, and the id is
		// written as a long.
		String contentPath = "Data";
		
		prop.setLong(contentPath + ".CEID:" + getDataTypeConfig().getTypeForCEID(), ceid);
		return prop.getListModel();
	}
	
	public S6F15SecsOperationResult requestEventReport(long ceid) throws ServiceException {
		// A failed reply is returned, not thrown; callers check isSuccessFul.
		return (S6F15SecsOperationResult) startOperation(createList(ceid));
	}
	
	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new S6F15SecsOperationResult(list);
	}
	
	public class S6F15SecsOperationResult extends SecsOperationResult {
		
		private static final long serialVersionUID = 1L;
		
		/**
		 * Creates a new instance of S6F15SecsOperationResult
		 * 
		 * @param result
		 */
		public S6F15SecsOperationResult(ZListModel result) {
			super(result);
		}
		
		/* (non-Javadoc)
		 * @see de.melletor.services.secs.operation.SecsOperation.SecsOperationResult#isSuccessFul()
		 */
		@Override
		public boolean isSuccessFul() {
			// Reply data that is missing or not a number gives false.
			ZNumberGet var = (ZNumberGet) getACKCode();
			if (var != null) {
				// Only the low byte is compared, so a reply value of 256 also counts as 0.
				return (var.getValue().byteValue() == 0);
			}
			else {
				return false;
			}
		}
		
		public int getACKCodeCount() {
			// Counts 1 only when the reply data is a number, so it is never more than 1.
			ZModel var = getACKCode();
			if (var != null) {
				return 1;
			}
			else {
				return 0;
			}
		}
		
		/**
		 * @return the reply data, or null if there is none
		 */
		protected ZModel getACKCode() {
			ZModel replyData = getZSecsMsg().getData();
			// Only a number is returned; any other reply data gives null.
			if (replyData instanceof ZNumber)
				return replyData;
			else
				return null;
		}

		public String getResultInfo() {
			if (getACKCode() == null) {
				return "Missing Data";
			}
			// The cast cannot fail here because getACKCode returned non-null above. Only 0 has
			// text, and every other code is Unknown.
			switch (((ZNumber) getACKCode()).getValue().byteValue()) {
				case 0:
					return "Accepted";
				default:
					return "Unknown";
			}
		}
		
		/* (non-Javadoc)
		 * @see de.melletor.services.secs.operation.SecsOperation.SecsOperationResult#getResultErrorMessage()
		 */
		@Override
		protected String getResultErrorMessage() {
			// Fixed text whatever the reply holds, so a numeric code other than 0 is also reported
			// as no data.
			return "no data received";
		}
		
	}
	
}
