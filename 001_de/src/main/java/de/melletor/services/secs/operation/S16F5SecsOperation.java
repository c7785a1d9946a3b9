/*
 * Builds and sends an S16F5 request, with the reply bit set, carrying a process job id and a
 * command string, and reads the reply. sendProcessJobCommand always passes data id 0 to createList
 * and sends the list through startOperation. The inner result reports success from one boolean in
 * the reply.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

@SuppressWarnings("rawtypes")
public class S16F5SecsOperation extends SecsOperation {

	private static final long serialVersionUID = 1;

	public static final String S_STREAM_FUNCTION = "S16F5";

	public S16F5SecsOperation() {
		super(S_STREAM_FUNCTION);

		updateLastCall(null, createList(0,"",""));
	}

	private ZListModel createList(int dataId, String processJobId, String command) {
		ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
		prop.setShort("Stream",(short)16);
		prop.setShort("Function",(short)5);
		prop.setBoolean("WBIT",true);

		String contentPath = "Data.LIST";
		
		// The data id key takes its type suffix from getDataTypeConfig; both callers here pass a
		// data id of 0.
		prop.setInt(contentPath+".DATAID:"+getDataTypeConfig().getTypeForDATAID(),dataId);
		
		prop.setString(contentPath + ".PROCESSJOBID", processJobId);
		prop.setString(contentPath + ".COMMAND", command);
		
		// After the id and command, an empty-named list is also placed at Data.LIST.
		prop.setZModel(contentPath,new ZList(ZConstantString.getConstant("")),true);

		return (ZListModel) prop.getListModel();
	}
	
	
	public S16F5SecsOperationResult sendProcessJobCommand(String processJobId, String command) throws ServiceException {
		return (S16F5SecsOperationResult) startOperation(createList(0, processJobId, command));
	}

	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new S16F5SecsOperationResult(list);
	}

	/********************************* S16F5SecsOperationResult ************************************/
	
	public class S16F5SecsOperationResult extends SecsOperationResult {

		private static final long serialVersionUID = 1;

		public S16F5SecsOperationResult(ZListModel result) {
			super(result);
		}

		public boolean isSuccessFul() {
			// No reply, or no boolean at #1.#0, counts as success. Whatever the reply holds, the
			// error message below stays empty.
			Boolean result = getReplyProperties() == null ? new Boolean(true) : getReplyProperties().getBoolean("#1.#0",new Boolean(true));
			return result.booleanValue();
		}

		protected String getResultErrorMessage() {
			return "";
		}

	}

}
