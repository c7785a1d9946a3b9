package de.melletor.services.secs.operation;

import de.melletor.ZModels.Get.ZNumberGet;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

public class S7F17SecsOperation extends SecsOperation {
	
	private static final long serialVersionUID = 1L;
	public static final String S_STREAM_FUNCTION = "S7F17";
	
	public S7F17SecsOperation() {
		super(S_STREAM_FUNCTION);
	}
	
	private ZListModel createList(String ppid) {
		ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
		
		prop.setShort("Stream", (short) 7);
		prop.setShort("Function", (short) 17);
		prop.setBoolean("WBIT", true);
		String contentPath = "Data.LIST";
		// The key becomes Data.LIST.PPID0, so the list always carries exactly one PPID.
		prop.setString(contentPath + ".PPID" + 0, ppid);
		return prop.getListModel();
	}
	
	/**
	 * @return the result of the S7F17 delete request
	 */
	public S7F17SecsOperationResult deleteProcessProgram(String ppid) throws ServiceException {
		// Returns the result unchecked; callers test isSuccessFul.
		return (S7F17SecsOperationResult) startOperation(createList(ppid));
	}
	
	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new S7F17SecsOperationResult(list);
	}
	
	public class S7F17SecsOperationResult extends SecsOperationResult {
		
		private static final long serialVersionUID = 1L;
		
		/**
		 * Creates a new instance of S7F17SecsOperationResult
		 * 
		 * @param result
		 */
		public S7F17SecsOperationResult(ZListModel result) {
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
				return (var.getValue().byteValue() == 0);
			}
			else {
				return false;
			}
		}
		
		public int getACKCodeCount() {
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
			if (replyData instanceof ZNumberGet)
				return replyData;
			else
				return null;
		}
		
		public String getResultInfo() {
			// Reply data that is missing or not a number is reported as missing.
			if (getACKCode() == null) return "Missing Data";
			int result = ((ZNumberGet) getZSecsMsg().getData()).getValue().intValue();
			switch (result) {
				case 0:
					return "Ok - PP downloaded";
				case 1:
					return "Permission not granted";
				case 2:
					return "Length error";
				case 3:
					return "Matrix overflow";
				case 4:
					return "PPID not found";
				case 5:
					return "Mode unsupported";
				default:
					return "Unknown error: " + result;
			}
		}
		
		/* (non-Javadoc)
		 * @see de.melletor.services.secs.operation.SecsOperation.SecsOperationResult#getResultErrorMessage()
		 */
		@Override
		protected String getResultErrorMessage() {
			return getResultInfo();
		}
	}
	
}
