/*
 * Builds and sends an S16F17 request, with the reply bit set, naming the process jobs to dequeue.
 * The reply is wrapped in a result that reports no error text. The constructor passes a message
 * without job ids to updateLastCall.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

@SuppressWarnings("rawtypes")
public class S16F17SecsOperation extends SecsOperation {

	private static final long serialVersionUID = 1;

	public static final String S_STREAM_FUNCTION = "S16F17";
	public static final short STREAM = 16;
	public static final short FUNCTION = 17;
	
	public S16F17SecsOperation() {
		super(S_STREAM_FUNCTION);
		
    	updateLastCall(null,createList(null));
	}
	
	/**
	 * dequeue the given process jobs from the machine
	 */
	public S16F17SecsOperationResult dequeueProcessJobs(String[] jobs) throws ServiceException {
		return (S16F17SecsOperationResult) startOperation(createList(jobs));
	}
	
	private ZListModel createList(String[] prJobIds) {
		ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
		
		prop.setShort("Stream",STREAM);
		prop.setShort("Function",FUNCTION);
		prop.setBoolean("WBIT",true);
		
		String contentPath = "Data.LIST";
		
		// A null or empty array leaves the message with only its stream, function and reply-bit
		// header. Otherwise the id at index i goes to PRJOBID plus i, giving PRJOBID0, PRJOBID1
		// and so on.
		if (prJobIds != null && prJobIds.length > 0) {
			for (int i=0; i < prJobIds.length; i++) {
				prop.setString(contentPath + ".PRJOBID"+i, prJobIds[i]);
			}
		}
		
		return (ZListModel) prop.getListModel();
	}
	
	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new S16F17SecsOperationResult(list);
	}
	
	
	
	/********************************* S16F17SecsOperationResult ************************************/
	
	public class S16F17SecsOperationResult extends SecsOperationResult {

		private static final long serialVersionUID = 1;

		public S16F17SecsOperationResult(ZListModel result) {
			super(result);
		}
		
		/**
		 * Always empty, since this result reads nothing from the reply.
		 */
		protected String getResultErrorMessage() {
			return "";
		}
	}
}
