/*
 * Requests one process program by PPID with S7F5, where the request data is just the PPID string
 * under "Data". The result wraps the reply data list in ZProperties and reads it by position: "#0"
 * holds the program id and "#1" the body, offered as bytes, as a ZModel or as a string. Each
 * accessor returns null when the reply data is not a list.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

/**
 * Description:
 * Requests a process program from the equipment.
 */
public class S7F5SecsOperation extends SecsOperation {
	
	private static final long serialVersionUID = 1L;
	
	public static final String S_STREAM_FUNCTION = "S7F5";
	

	public S7F5SecsOperation() {
        super(S_STREAM_FUNCTION);
    }

	
	public S7F5SecsOperationResult requestProcessProgram(String ppId) 
			throws ServiceException {
		S7F5SecsOperationResult rVal =
			(S7F5SecsOperationResult) startOperation(createList(ppId));
		return rVal;
	}
	
	
	private ZListModel createList(String ppId) {
    	ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
    	prop.setShort(S_STREAM, (short) 7);
    	prop.setShort(S_FUNCTION, (short) 5);
    	prop.setBoolean(S_WBIT, true);
    	prop.setString("Data.PPID", ppId); // NOI18N
    	return prop.getListModel();
    }


	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new S7F5SecsOperationResult(list);
	}

	
	public class S7F5SecsOperationResult extends SecsOperationResult {

		private static final long serialVersionUID = 1L;

		public S7F5SecsOperationResult(ZListModel result) {
			super(result);
		}

		
		public String getProgramId() {
			// getReplyProperties builds a new wrapper on each call, so this reads the reply twice.
			// The null default returns null when "#0" is absent.
			return getReplyProperties() == null ? null : getReplyProperties().getString("#0", null);
		}

		
		public byte[] getProgramBody() {
			return getReplyProperties() == null ? null : getReplyProperties().getByteArray("#1", null);
		}

		
		public ZModel getProgramBodyAsZModel() {
			return getReplyProperties() == null ? null : getReplyProperties().getZModel("#1", false);
		}
		

		public String getProgramBodyAsString() {
			return getReplyProperties() == null ? null : getReplyProperties().getString("#1", null);
		}
		

		/**
		 * Success here only means the reply data is a list with at least one element. Its content
		 * is not checked, so an empty reply list counts as a failure.
		 */
		public boolean isSuccessFul() {
			return getZModelAt(0) != null;
		}


		public String getResultInfo() {
			return isSuccessFul() ? 
					"Ok - program uploaded." : "Undefined error.";
		}	
		

		protected String getResultErrorMessage() {	
			return getResultInfo();
		}

	}	

}
