/*
 * Requests the alarm list with a stream 5 function 5 message that carries no data items, and reads
 * the reply as a list of alarm entries. getAlarmList sends the message through startOperation. The
 * result's accessors index the entries by position, and each entry is an inner list of alarm code,
 * alarm id and an optional text.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.Get.ZNumberGet;
import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

public class S5F5SecsOperation extends SecsOperation {
	
	private static final long serialVersionUID = 1L;
	public static final String S_STREAM_FUNCTION = "S5F5";
	
	public S5F5SecsOperation() {
		super(S_STREAM_FUNCTION);
	}
	
	protected ZListModel createList() {
		ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
		
		prop.setShort("Stream", (short) 5);
		prop.setShort("Function", (short) 5);
		prop.setBoolean("WBIT", true);
		return prop.getListModel();
	}
	
	public S5F5SecsOperationResult getAlarmList() throws ServiceException {
		// Failure is not thrown. Callers check isSuccessFul, which is false for an empty or
		// missing list.
		return (S5F5SecsOperationResult) startOperation(createList());
	}
	
	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new S5F5SecsOperationResult(list);
	}
	
	public class S5F5SecsOperationResult extends SecsOperationResult {
		
		private static final long serialVersionUID = 1L;
		
		public S5F5SecsOperationResult(ZListModel result) {
			super(result);
		}
		
		@Override
		public boolean isSuccessFul() {
			ZListModel list = getDataAsList();
			// The only failure is a reply that getDataAsList does not give as a list, or an empty
			// list, and the fixed text of getResultErrorMessage describes that case.
			if (list != null) {
				return (list.getElementCount() > 0);
			}
			else {
				return false;
			}
		}
		
		/**
		 * Expects the reply to be a list of lists, which isSuccessFul confirms only for the outer
		 * list. i or j at or past the end gives null.
		 */
		public ZModel getZModelAt(int i, int j) {
			ZListModel list = getDataAsList();
			if (i < list.getElementCount()) {
				ZListModel innerList = (ZListModel) list.getElementAt(i);
				if (j < innerList.getElementCount()) {
					return innerList.getElementAt(j);
				}
				else {
					return null;
				}
			}
			else {
				return null;
			}
		}
		
		public byte getAlarmCode(int i) {
			// Unboxes the first item directly, so an index at or past getAlarmCount yields null
			// and then a NullPointerException. Only getAlarmText handles a missing item.
			return ((ZNumberGet) getZModelAt(i, 0)).getValue().byteValue();
		}
		
		public int getAlarmId(int i) {
			return ((ZNumberGet) getZModelAt(i, 1)).getValue().intValue();
		}
		
		public String getAlarmText(int i) {
			ZModel model = getZModelAt(i, 2);
			if (model != null) {
				return ((ZStringGet) model).getStringValue();
			}
			else {
				return null;
			}
		}
		
		public int getAlarmCount() {
			// Gives 0 when there is no list, so a loop bounded by it runs zero times on a missing
			// reply.
			return getDataAsList() != null ? getDataAsList().getElementCount() : 0;
		}
		
		/* (non-Javadoc)
		 * @see de.melletor.services.secs.operation.SecsOperation.SecsOperationResult#getResultErrorMessage()
		 */
		@Override
		protected String getResultErrorMessage() {
			return "no elements received";
		}
		
	}
	
}
