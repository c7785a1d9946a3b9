/*
 * Builds an S7F19 request (stream 7, function 19, wait bit set, no data) and wraps the equipment's
 * reply in a result object whose accessors read the reply data as a list.
 * getProcessProgramDirectory sends a freshly built list through startOperation and casts the
 * returned result to S7F19SecsOperationResult, the type that createOperationResult here creates.
 * Every result accessor goes through getMsgDataAsZListModel, which throws ServiceException when
 * the reply has no data. The flat accessors expect the reply elements to be strings, while the
 * sublist accessors expect the element at the given index to be a nested list of strings.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZString;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

/**
 * Description:
 * The S7F19SecsOperation requests the current process program
 * directory from the equipment. The names (PPIDs) are provided as
 * a list of ASCII values (strings).
 */
public class S7F19SecsOperation extends SecsOperation {
	
	private static final long serialVersionUID = 1L;

	public static final String S_STREAM_FUNCTION = "S7F19";
	
	
    public S7F19SecsOperation() {
        super(S_STREAM_FUNCTION);
        updateLastCall(null, createList());
    }
    
    /**
     * A new property list is built on each call, and no Data entry is set, so the request carries
     * only the stream, the function and the wait bit.
     */
    public ZListModel createList() {
    	ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
    	prop.setShort(S_STREAM, (short) 7);
    	prop.setShort(S_FUNCTION, (short) 19);
    	// The wait bit makes SecsOperation.operate use requestMessage and wait for a reply instead
    	// of using sendMessage.
    	prop.setBoolean(S_WBIT, true);
    	return prop.getListModel();
    }


	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new S7F19SecsOperationResult(list);
	}

	/**
	 * The cast relies on createOperationResult in this class producing S7F19SecsOperationResult.
	 */
	public S7F19SecsOperationResult getProcessProgramDirectory() 
			throws ServiceException {
		S7F19SecsOperationResult rVal =
			(S7F19SecsOperationResult) startOperation(createList());
		return rVal;
	}

	
	public class S7F19SecsOperationResult extends SecsOperationResult {
		
		private static final long serialVersionUID = 1L;
		
		private static final String EXCEPTION_NO_DATA_AVAILABLE =
			"Wrong message format - no data available!";
		private static final String EXCEPTION_NO_ASCII_AVAILABLE =
			"Wrong message format - no ascii available!";
		private static final String EXCEPTION_NO_SUB_LIST_AVAILABLE =
			"Wrong message format - no sub list available!";

		
		public S7F19SecsOperationResult(ZListModel result) {
			super(result);
		}


		/**
		 * Only element 0 is type-checked, so an empty reply list returns 0 with no check. For
		 * example, a reply of three strings gives 3, while a reply whose first element is a
		 * sublist throws.
		 */
		public int getProgramCount() throws ServiceException {
			int rVal = 0;
			ZListModel data = getMsgDataAsZListModel();
			int elementCount = data.getElementCount();
			if ((elementCount > 0)
					&& !(data.getElementAt(0) instanceof ZString)) {
				throw new ServiceException(
					EXCEPTION_NO_ASCII_AVAILABLE);
			}
			rVal = elementCount;
			return rVal;
		}
		
		public String[] getProgramList() throws ServiceException {
			ZListModel data = getMsgDataAsZListModel();
			return convertZListModelToStringArray(data);
		}

		
		/**
		 * Every element must be a ZString, or the whole conversion throws, so a reply made of
		 * nested lists cannot be read this way. An empty list yields an empty array.
		 */
		private String[] convertZListModelToStringArray(ZListModel data) 
				throws ServiceException {
			int elementCount = data.getElementCount();
			String[] result = new String[elementCount];
			for (int i = 0; i < elementCount; ++i) {
				ZModel element = data.getElementAt(i);
				if (!(element instanceof ZString)) {
					throw new ServiceException(
						EXCEPTION_NO_ASCII_AVAILABLE);
				}
				result[i] = ((ZString) element).getStringValue();
			}
			return result;
		}

		/**
		 * Returns 0 if the requested sublist does not exist.
		 */
		public int getProgramCountInSublist(int sublistIdx) 
				throws ServiceException {
			int rVal = 0;
			ZListModel data = getMsgDataAsZListModel();
			// An index at or past the end is not an error. With two sublists, index 2 returns 0,
			// while index 0 pointing at a string throws EXCEPTION_NO_SUB_LIST_AVAILABLE.
			if (data.getElementCount() > sublistIdx) {
				ZModel element = data.getElementAt(sublistIdx);
				if (element instanceof ZListModel) {
					ZListModel sublist = (ZListModel) element;
					rVal = sublist.getElementCount();
				} else {
					throw new ServiceException(
						EXCEPTION_NO_SUB_LIST_AVAILABLE);
				}
			}
			return rVal;
		}

		/**
		 * Returns the reply data as list; fails if the reply has no data.
		 */
		private ZListModel getMsgDataAsZListModel()
				throws ServiceException {
			ZModel data = getZSecsMsg().getData();
			if (data == null) {
				throw new ServiceException(EXCEPTION_NO_DATA_AVAILABLE);
			}
			// Reply data that is present but is not a list makes this cast throw
			// ClassCastException rather than ServiceException.
			ZListModel query = (ZListModel) data;
			return query;
		}

		public String[] getProgramListInSublist(int sublistIdx) 
				throws ServiceException {
			// Stays null when the index is past the end of the reply list, unlike
			// getProgramCountInSublist, which returns 0 in that case.
			String[] rVal = null;
			ZListModel data = getMsgDataAsZListModel();
			if (data.getElementCount() > sublistIdx) {
				ZModel element = data.getElementAt(sublistIdx);
				if (element instanceof ZListModel) {
					ZListModel sublist = (ZListModel) element;
					rVal = convertZListModelToStringArray(sublist);
				} else {
					throw new ServiceException(
						EXCEPTION_NO_SUB_LIST_AVAILABLE);
				}
			}
			return rVal;
		}

		/**
		 * Counts the top-level elements whatever their type, so for a flat reply it matches
		 * getProgramCount but skips that method's string check.
		 */
		public int getSublistCount() throws ServiceException {
			ZListModel data = getMsgDataAsZListModel();
			return data.getElementCount();
		}

		/**
		 * Always reports "Unknown", whatever the reply holds, so getErrorReason gives no detail
		 * for this operation.
		 */
		private String getResultInfo() {
			return "Unknown";
		}

		protected String getResultErrorMessage() {
			return getResultInfo();
		}
		
	}

	
}
