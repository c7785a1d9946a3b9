/*
 * Sends an S2F43 request that sets up spooling for a set of streams, then interprets the reply.
 * setSpoolingStreamFunctions builds the message with createList and sends it through the inherited
 * startOperation. It throws with a localized text unless RSPACK is 0. The result accessors walk
 * the reply list by fixed indexes: reply element 1 is the stream list, and inside each stream
 * entry STRID is at 0, STRACK at 1 and the function list at 2. A missing level or an index past
 * the end yields null.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.Get.ZNumberGet;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZNumber;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.secs.SecsOperationFailedException;
import de.melletor.services.secs.resources.i18n.SecsServiceI18n;
import de.melletor.zutil.ZProperties;

public class S2F43SecsOperation extends SecsOperation {
	private static final long serialVersionUID = 1L;

	public static final String S_STREAM_FUNCTION = "S2F43";

	private static final String RB_PREFIX_ACKNOWLEDGE_CODE = "S2F43SecsOperation"
			+ ".AcknowledgeCode.";

	/**
	 * These indexes drive the reply walk. Both stream lookups take list element 1, then STRACK at
	 * 1 and STRID at 0 inside a stream entry, and RSPACK is list element 0.
	 */
	private static final int S_GET_STRACK_STRACK_INDEX = 1;
	private static final int S_GET_STRACK_LIST_INDEX = 1;
	private static final int S_GET_STRID_STRID_INDEX = 0;
	private static final int S_GET_STRID_LIST_INDEX = 1;
	private static final int S_GET_RSPACK_INDEX = 0;

	public S2F43SecsOperation() {
		super(S_STREAM_FUNCTION);
	}

	/**
	 * streams must not be null. Each stream number is narrowed to a byte, so 6 stays 6 while 300
	 * becomes 44. Stream k is written at Data.LIST.LISTk.STRIDk.
	 */
	protected ZListModel createList(int[] streams) {
		ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
		prop.setShort("Stream", (short) 2);
		prop.setShort("Function", (short) 43);
		prop.setBoolean("WBIT", true);

		String contentPath = "Data.LIST";

		for (int k = 0; k < streams.length; k++) {
			prop.setByte(contentPath + '.' + "LIST" + k + '.'
					+ "STRID" + k, (byte) streams[k]);
			// Each entry gets an empty ZList model after its STRID item, and no function ids are
			// written by this method.
			prop.setZModel(contentPath + '.' + "LIST" + k, new ZList(ZConstantString.getConstant("")), true);
		}

		return prop.getListModel();
	}

	public void setSpoolingStreamFunctions(int[] streams)
			throws ServiceException {

		S2F43SecsOperationResult result = (S2F43SecsOperationResult) startOperation(createList(streams));
		if (result.isSuccessFul() == false) {
			throw new SecsOperationFailedException(result,
					result.getLocalizedResultInfo());
		}
	}

	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new S2F43SecsOperationResult(list);
	}

	public class S2F43SecsOperationResult extends SecsOperationResult {
		private static final long serialVersionUID = 1L;

		public S2F43SecsOperationResult(ZListModel result) {
			super(result);
		}

		public String getLocalizedResultInfo() {
			if (getRspack() == null) {
				return SecsServiceI18n
						.localize("SecsOperation.WrongReplyFormat");
			}

			// The cast is needed because getRspack is typed as ZModel. The key is the prefix plus
			// the integer code.
			return SecsServiceI18n.localize(RB_PREFIX_ACKNOWLEDGE_CODE
					+ ((ZNumber) getRspack()).getValue().intValue());
		}

		public boolean isSuccessFul() {
			if (getRspack() != null
					&& ((ZNumber) getRspack()).getValue().intValue() == 0) {
				return true;
			}
			return false;
		}

		public String getResultInfo() {
			if (getRspack() == null) {
				return "Missing Data";
			}

			// byteValue narrows the code, and only 0 and 1 have texts.
			switch (((ZNumber) getRspack()).getValue().byteValue()) {
			case 0:
				return "Accepted";
			case 1:
				return "Spooling setup rejected";
			default:
				return "Unknown";
			}
		}

		/**
		 * A bare numeric reply is taken as RSPACK directly. Otherwise element 0 of the reply list
		 * is taken through the inherited getZModelAt.
		 */
		private ZModel getRspack() {
			ZModel replyData = getZSecsMsg().getData();
			if (replyData instanceof ZNumberGet) {
				return replyData;
			}
			return getZModelAt(S_GET_RSPACK_INDEX);
		}

		/**
		 * Every level is checked against its element count, so a short reply or an index past the
		 * end gives null instead of an exception. For example, getFcnid(0, 3) on a first stream
		 * entry whose function list has four elements returns its fourth element. The casts to
		 * ZListModel assume the entries are lists.
		 */
		public ZModel getFcnid(int streamIndex, int fcnIndex) {
			ZListModel list = getDataAsList();

			ZListModel streamList = null;
			ZListModel stream = null;
			ZListModel fcnList = null;

			if (list != null && list.getElementCount() > S_GET_STRID_LIST_INDEX) {
				streamList = (ZListModel) list
						.getElementAt(S_GET_STRID_LIST_INDEX);
				if (streamList != null
						&& streamList.getElementCount() > streamIndex) {
					stream = (ZListModel) streamList.getElementAt(streamIndex);
					// the function list is the third element of a stream entry
					if (stream != null
							&& stream.getElementCount() > 2) {
						fcnList = (ZListModel) stream
								.getElementAt(2);
					}
				}
			}

			if (fcnList != null && fcnList.getElementCount() > fcnIndex) {
				return fcnList.getElementAt(fcnIndex);
			}

			return null;
		}

		/**
		 * Returns element 0 of stream entry streamIndex inside reply element 1, or null when any
		 * level is missing or too short.
		 */
		public ZModel getStrid(int streamIndex) {
			ZListModel list = getDataAsList();

			ZListModel streamList = null;
			ZListModel stream = null;

			if (list != null && list.getElementCount() > S_GET_STRID_LIST_INDEX) {
				streamList = (ZListModel) list
						.getElementAt(S_GET_STRID_LIST_INDEX);
				if (streamList != null
						&& streamList.getElementCount() > streamIndex) {
					stream = (ZListModel) streamList.getElementAt(streamIndex);
					if (stream != null
							&& stream.getElementCount() > S_GET_STRID_STRID_INDEX) {
						return stream.getElementAt(S_GET_STRID_STRID_INDEX);
					}
				}
			}

			return null;
		}

		/**
		 * Follows the same walk as getStrid but reads element 1 of the stream entry.
		 */
		public ZModel getStrack(int streamIndex) {
			ZListModel list = getDataAsList();

			ZListModel streamList = null;
			ZListModel stream = null;

			if (list != null && list.getElementCount() > S_GET_STRACK_LIST_INDEX) {
				streamList = (ZListModel) list
						.getElementAt(S_GET_STRACK_LIST_INDEX);
				if (streamList != null
						&& streamList.getElementCount() > streamIndex) {
					stream = (ZListModel) streamList.getElementAt(streamIndex);
					if (stream != null
							&& stream.getElementCount() > S_GET_STRACK_STRACK_INDEX) {
						return stream.getElementAt(S_GET_STRACK_STRACK_INDEX);
					}
				}
			}

			return null;
		}

		/**
		 * The error text handed to the base class is the English description from getResultInfo.
		 */
		protected String getResultErrorMessage() {
			return getResultInfo();
		}
	}

}
