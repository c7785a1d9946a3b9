package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

/**
 * The SecsOperation for an Status Variable Request.
 *
 *
 */
public class S1F3SecsOperation extends SecsOperation {
	private static final long serialVersionUID = 1L;

	/*****************************************************************************
	 * the Secs Stream Function to identify us.
	 ****************************************************************************/
	public static final String S_STREAM_FUNCTION = "S1F3";

	/**
	 * constructor
	 *
	 */
	public S1F3SecsOperation() {
		super(S_STREAM_FUNCTION);
	}

	/**
	 * creates the request list.
	 *
	 * @param svid - the svid the equipment status variable is identified by
	 * @return
	 */
	private ZListModel createList(long svid) {
		// A single id is wrapped in a one-element array, so one id and many ids build the same
		// list.
		return createList(new long[]{svid});
	}

	/**
	 * creates the request list.
	 *
	 * @param svid - the svids the equipment status variables are identified by
	 * @return
	 */
	protected ZListModel createList(long[] svid) {
		ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
		prop.setShort("Stream", (short)1);
		prop.setShort("Function", (short)3);
		prop.setBoolean("WBIT", true);

		  String contentPath = "Data" + "." + "LIST";

		  // Each id becomes an item keyed SVID<i> under Data.LIST, typed by getTypeForVID(). For
		  // {5, 7} the keys are SVID0 and SVID1, in that order. An empty array adds no items.
		  for (int i = 0; i < svid.length; i++) {
			prop.setLong(contentPath + "." + "SVID" + i + ":" +
						 getDataTypeConfig().getTypeForVID(), svid[i]);
		 }

		return prop.getListModel();
	}



	/**
	 * creates the request list.
	 *
	 * @param svid - the svid the equipment status variable is identified by
	 * @return
	 */
	private ZListModel createList(String svid) {
		return createList(new String[]{svid});
	}

	/**
	 * creates the request list.
	 *
	 * @param svid - the svids the equipment status variables are identified by
	 * @return
	 */
	protected ZListModel createList(String[] svid) {
		ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
		prop.setShort("Stream", (short)1);
		prop.setShort("Function", (short)3);
		prop.setBoolean("WBIT", true);

		  String contentPath = "Data" + "." + "LIST";

		  // Same layout as the long version, with string values. The type suffix still comes from
		  // getTypeForVID().
		  for (int i = 0; i < svid.length; i++) {
		  prop.setString(contentPath + "." + "SVID" + i + ":" +
						 getDataTypeConfig().getTypeForVID(), svid[i]);
		 }

		return prop.getListModel();
	}

	/**
	 * sends the "Equipment Status Variable Request" to the server.
	 *
	 * @param svid - the svid the Eq-Status var is identified by
	 * @return
	 * @throws ServiceException
	 */
	public ZModel requestStatusVariable(long svid)
			throws ServiceException {
		// Returns the first element of the reply. It is null when the reply data is not a list or
		// the list is empty.
		return ((S1F3SecsOperation.S1F3SecsOperationResult) startOperation(createList(svid))).
					getStatusVar(0);
	}

	/**
	 * sends the "Equipment Status Variable Request" to the server.
	 *
	 * @param svid - the svids the Eq-Status vars are identified by
	 * @return
	 * @throws ServiceException
	 */
	public ZModel[] requestStatusVariable(long[] svid)
			throws ServiceException {
		// Returns an empty array when the reply data is not a list.
		return ((S1F3SecsOperation.S1F3SecsOperationResult) startOperation(createList(svid))).
					getStatusVarArray();
	}

	/**
	 * sends the "Equipment Status Variable Request" to the server.
	 *
	 * @param svid - the svid the Eq-Status var is identified by
	 * @return
	 * @throws ServiceException
	 */
	public ZModel requestStatusVariable(String svid)
			throws ServiceException {
		return ((S1F3SecsOperation.S1F3SecsOperationResult) startOperation(createList(svid))).
					getStatusVar(0);
	}

	/**
	 * sends the "Equipment Status Variable Request" to the server.
	 *
	 * @param svid - the svids the Eq-Status vars are identified by
	 * @return
	 * @throws ServiceException
	 */
	public ZModel[] requestStatusVariable(String[] svid)
			throws ServiceException {
		return ((S1F3SecsOperation.S1F3SecsOperationResult) startOperation(createList(svid))).
					getStatusVarArray();
	}


	/*****************************************************************************
	 * @see de.melletor.services.secs.SecsOperation#createOperationResult(de.melletor.ZModels.ZListModel)
	 ****************************************************************************/
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new S1F3SecsOperationResult(list);
	}

	/**
	 * The result of the "Equipment Status Variable" message.
	 *
	 *
	 */
	public class S1F3SecsOperationResult extends SecsOperation.SecsOperationResult {
		private static final long serialVersionUID = 1L;

		/**
		 * Constructor to create an OperationSequenceResult.
		 *
		 * @param result - the reply list to serve the result
		 */
		public S1F3SecsOperationResult(ZListModel result) {
			super(result);
		}

		/*****************************************************************************
		 * @see de.melletor.services.OperationSequenceResult#isSuccessFul()
		 ****************************************************************************/
		public boolean isSuccessFul() {
			// An empty reply list counts as a failure.
			ZListModel list = getStatusVarList();
			if (list != null) {
				return list.getElementCount() > 0;
			} else {
				return false;
			}
		}

		private ZListModel getStatusVarList() {
			ZListModel list = null;
			ZModel replyData = getZSecsMsg().getData();
			if (replyData instanceof ZListModel) {
				list = (ZListModel) replyData;
			}
			return list;
		}

		/**
		 * Never null. The reply items are copied in their received order.
		 */
		public ZModel[] getStatusVarArray(){
			ZListModel list = getStatusVarList();

			if (list == null) {
				return new ZModel[0];
			} else {
				ZModel[] mod = new ZModel[list.getElementCount()];
				for (int i = 0; i < list.getElementCount(); i++) {
					mod[i] = list.getElementAt(i);
				}
				return mod;
			}
		}
		
		/**
		 * get the count of the status vars
		 *
		 * @return
		 */
		public int getStatusVarCount() {
			if (getStatusVarList() == null) {
				return 0;
			} else {
				return getStatusVarList().getElementCount();
			}
		}

		/**
		 * Null when there is no list or i is at or past its end. A negative i is passed on to
		 * getElementAt.
		 */
		public ZModel getStatusVar(int i) {

			if (getStatusVarList() == null) {
				return null;
			}
			if (getStatusVarList().getElementCount() <= i) {
				return null;
			} else {
				return getStatusVarList().getElementAt(i);
			}

		}

		/*****************************************************************************
		* @see de.melletor.services.operation.OperationSequenceResult#getResultErrorMessage()
		****************************************************************************/
		protected String getResultErrorMessage() {
			return "no element received";
		}

	}

}
