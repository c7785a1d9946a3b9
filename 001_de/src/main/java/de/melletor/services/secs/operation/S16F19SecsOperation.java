/*
 * Builds and sends an S16F19 request, with the reply bit set, that carries no data and asks for
 * all process jobs. getAllJobs sends it through startOperation, and the inner result hands back
 * the reply data as a list. The constructor passes the same header-only message to updateLastCall.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZList;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

@SuppressWarnings("rawtypes")
public class S16F19SecsOperation extends SecsOperation {

	private static final long serialVersionUID = 1;

	public static final String S_STREAM_FUNCTION = "S16F19";
	public static final short STREAM = 16;
	public static final short FUNCTION = 19;
	
	public S16F19SecsOperation() {
		super(S_STREAM_FUNCTION);
		
		updateLastCall(null,createList());
	}
	
	/**
	 * Only stream 16, function 19 and the reply bit are set; the body stays empty.
	 */
	private ZListModel createList() {
		ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
		prop.setShort("Stream",STREAM);
		prop.setShort("Function",FUNCTION);
		prop.setBoolean("WBIT",true);

		return (ZListModel) prop.getListModel();
	}
	
	/**
	 * Requests all process jobs known to the equipment.
	 * 
	 * @throws ServiceException
	 */
	public S16F19SecsOperationResult getAllJobs() throws ServiceException {
		return (S16F19SecsOperationResult) startOperation(createList());
	}
	
	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new S16F19SecsOperationResult(list);
	}
	
	
	
	/********************************* S16F19SecsOperationResult ************************************/
	
	public class S16F19SecsOperationResult extends SecsOperationResult {

		private static final long serialVersionUID = 1;

		public S16F19SecsOperationResult(ZListModel result) {
			super(result);
		}
		
		public ZList getProcesJobList() {
			// Returns the reply's whole data item cast to ZList, without reading single entries.
			// If the data is not a ZList, the cast throws ClassCastException.
			return (ZList)getZSecsMsg().getData();
		}
		
		protected String getResultErrorMessage() {
			return "";
		}
	}
}
