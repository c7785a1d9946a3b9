/*
 * Builds and sends S16F27 control job commands, with the reply bit set, and reads the reply. Each
 * public command method fixes a command byte from 1 to 8 and hands it, with the control job id, to
 * createList. createList adds the process job action parameter only for commands 4, 6 and 7.
 * startOperation sends the list, and createOperationResult wraps the reply in the inner result
 * class.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

@SuppressWarnings("rawtypes")
public class S16F27SecsOperation extends SecsOperation {

	private static final long serialVersionUID = 1;

	public static final String S_STREAM_FUNCTION = "S16F27";

	public S16F27SecsOperation() {
		super(S_STREAM_FUNCTION);

		// The constructor passes updateLastCall a message with an empty id and command 0. Since 0
		// is none of 4, 6 or 7, this default message takes the branch without the action
		// parameter.
		updateLastCall(null,createList("",new Byte("0"),new Byte("0")));
	}

	private ZListModel createList(String controlJobId, byte controlJobCommand, byte saveRemoveAssociatedProcessJobs) {
		ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
		prop.setShort("Stream",(short)16);
		prop.setShort("Function",(short)27);
		prop.setBoolean("WBIT",true);

		String contentPath = "Data.LIST";
		prop.setString(contentPath + ".CONTROLJOBID", controlJobId);
		prop.setByte(contentPath + ".CONTROLJOBCOMMAND", controlJobCommand);
		// cancel, stop and abort carry the process job action parameter
		if (controlJobCommand == (byte)4 || controlJobCommand == (byte)6 || controlJobCommand == (byte)7) {
			prop.setString(contentPath+".PJACTION.CPNAME","ACTION");
			prop.setByte(contentPath+".PJACTION.CPVAL",saveRemoveAssociatedProcessJobs);
		} else {
			// Commands without an action, such as 1 for start, get an empty-named list at
			// Data.LIST in place of the PJACTION entry.
			prop.setZModel(contentPath, new ZList(ZConstantString.getConstant("")),true);
		}

		return (ZListModel) prop.getListModel();
	}


	/* *****************************
	 * CONTROLJOBCOMMANDS
	 * ***************************** */

	public S16F27SecsOperationResult startControlJob(String controlJobId) throws ServiceException {
		// Methods whose command ignores the action pass 0 as the action byte. Only cancel, stop
		// and abort forward the caller's value.
		byte controlJobCommand = new Byte("1");
		
		return (S16F27SecsOperationResult) startOperation(createList(controlJobId, controlJobCommand, new Byte("0")));
	}
	
	public S16F27SecsOperationResult pauseControlJob(String controlJobId) throws ServiceException {
		byte controlJobCommand = new Byte("2");
		
		return (S16F27SecsOperationResult) startOperation(createList(controlJobId, controlJobCommand, new Byte("0")));
	}
	
	public S16F27SecsOperationResult resumeControlJob(String controlJobId) throws ServiceException {
		byte controlJobCommand = new Byte("3");
		
		return (S16F27SecsOperationResult) startOperation(createList(controlJobId, controlJobCommand, new Byte("0")));
	}
	
	/**
	 * The caller's action byte is written as CPVAL under the CPNAME ACTION, because command 4
	 * falls in the action branch.
	 */
	public S16F27SecsOperationResult cancelControlJob(String controlJobId, byte saveRemoveAssociatedProcessJobs) throws ServiceException {
		byte controlJobCommand = new Byte("4");
		
		return (S16F27SecsOperationResult) startOperation(createList(controlJobId, controlJobCommand, saveRemoveAssociatedProcessJobs));
	}
	
	public S16F27SecsOperationResult deselectControlJob(String controlJobId) throws ServiceException {
		byte controlJobCommand = new Byte("5");
		
		return (S16F27SecsOperationResult) startOperation(createList(controlJobId, controlJobCommand, new Byte("0")));
	}
	
	public S16F27SecsOperationResult stopControlJob(String controlJobId, byte saveRemoveAssociatedProcessJobs) throws ServiceException {
		byte controlJobCommand = new Byte("6");
		
		return (S16F27SecsOperationResult) startOperation(createList(controlJobId, controlJobCommand, saveRemoveAssociatedProcessJobs));
	}
	
	public S16F27SecsOperationResult abortControlJob(String controlJobId, byte saveRemoveAssociatedProcessJobs) throws ServiceException {
		byte controlJobCommand = new Byte("7");
		
		return (S16F27SecsOperationResult) startOperation(createList(controlJobId, controlJobCommand, saveRemoveAssociatedProcessJobs));
	}
	
	/**
	 * Command 8, like 1, 2, 3 and 5, takes the branch without an action parameter.
	 */
	public S16F27SecsOperationResult moveControlJobToHeadOfQueue(String controlJobId) throws ServiceException {
		byte controlJobCommand = new Byte("8");
		
		return (S16F27SecsOperationResult) startOperation(createList(controlJobId, controlJobCommand, new Byte("0")));
	}
	
	
	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new S16F27SecsOperationResult(list);
	}


	/********************************* S16F27SecsOperationResult ************************************/

	public class S16F27SecsOperationResult extends SecsOperationResult {

		private static final long serialVersionUID = 1;

		public S16F27SecsOperationResult(ZListModel result) {
			super(result);
		}

		public boolean isSuccessFul() {
			// Counts as successful when there is no reply, or no boolean at #0; otherwise that
			// boolean decides.
			return getReplyProperties() == null || getReplyProperties().getBoolean("#0",new Boolean(true)).booleanValue();
		}

		public String getErrorText() {
			// The text of the first error; empty when the reply holds no text at #1.#0.#1.
			return getReplyProperties() == null ? "" : getReplyProperties().getString("#1.#0.#1", "");
		}

		/**
		 * The error message is the first error text, so it is empty whenever the reply carries
		 * none.
		 */
		protected String getResultErrorMessage() {
			return getErrorText();
		}

	}

}
