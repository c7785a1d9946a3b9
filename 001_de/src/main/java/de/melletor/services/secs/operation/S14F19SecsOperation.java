/*
 * Sends S14F19 requests that ask the equipment to verify service parameters, and reads the
 * acknowledge code and per-parameter results. createList writes stream 14, function 19, the W-bit
 * and the DATAID, OPERATIONID, OBJECTSPECIFIER and SERVICENAME fields under Data.LIST. After those
 * fields, each parameter entry is added as a name/value list. verifyParams always uses the service
 * name "VerifyParams". In the reply, position 0 holds the acknowledge code and position 2 the list
 * of parameter results.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

public class S14F19SecsOperation extends SecsOperation {

	private static final long serialVersionUID = 1L;

	public static final String S_STREAM_FUNCTION = "S14F19";
	public static final String S_VERIFY_PARAMS = "VerifyParams";

	public S14F19SecsOperation() {
		super(S_STREAM_FUNCTION);
		// On construction, it records a placeholder request made of zero ids, empty strings and
		// one parameter entry with an empty name and an empty string value.
		updateLastCall(null, createList(0, 0, "", "", new S14F19ServiceParameterEntry[] { new S14F19ServiceParameterEntry("", new ZString("")) }));
	}

	public S14F19SecsOperationResult verifyParams(int dataId, int operationId, String objectSpecifier, S14F19ServiceParameterEntry[] parameterEntries) throws ServiceException {
		return (S14F19SecsOperationResult) startOperation(createList(dataId, operationId, objectSpecifier, S_VERIFY_PARAMS, parameterEntries));
	}

	/**
	 * creates the ZModelList to send
	 * 
	 * @param operationId
	 * @param serviceName
	 * @return created ZModelList
	 */
	protected ZListModel createList(int dataId, int operationId, String objectSpecifier, String serviceName, S14F19ServiceParameterEntry[] serviceParameterEntries) {
		ZProperties prop = new ZProperties("S14F19");
		prop.setShort("Stream", (short) 14);
		prop.setShort("Function", (short) 19);
		prop.setBoolean("WBIT", true);
		String CONTENT_PATH = "Data.LIST";
		// The DATAID type suffix comes from the data type configuration, so the encoded width of
		// dataId follows that setting.
		prop.setInt(CONTENT_PATH + ".DATAID:" + getDataTypeConfig().getTypeForDATAID(), dataId);
		prop.setInt(CONTENT_PATH + ".OPERATIONID", operationId);
		prop.setString(CONTENT_PATH + ".OBJECTSPECIFIER", objectSpecifier);
		prop.setString(CONTENT_PATH + ".SERVICENAME", serviceName);
		// Each entry becomes a two-element list named "ServiceParameter<i>", holding the name
		// string then the value, added under SERVICEPARAMS. An empty array adds no SERVICEPARAMS
		// entries.
		for (int i = 0; i < serviceParameterEntries.length; i++) {
			ZList list = new ZList(ZConstantString.getConstant("ServiceParameter" + i));
			S14F19ServiceParameterEntry entry = serviceParameterEntries[i];
			list.addElement(new ZString(entry.getParamName()));
			list.addElement(entry.getParamValue());
			prop.setZModel(CONTENT_PATH + ".SERVICEPARAMS", list, true);
		}
		return prop.getListModel();
	}

	/**
	 * Creates a new ServiceOperationResult.
	 */
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new S14F19SecsOperationResult(list);
	}

	public class S14F19SecsOperationResult extends SecsOperation.SecsOperationResult {

		private static final long serialVersionUID = 1L;

		public S14F19SecsOperationResult(ZListModel result) {
			super(result);
		}

		public S14F19ServiceParameterEntry[] getParameterResults() {
			// Reply element 2 is expected to be a list. Each of its elements is a list with a
			// ZString name at 0 and the value at 1.
			ZList resultList = (ZList) getReplyProperties().getZModel("#2", false);
			S14F19ServiceParameterEntry[] paramResultElements = new S14F19ServiceParameterEntry[resultList.getElementCount()];
			if (resultList.getElementCount() > 0) {
				for (int i = 0; i < resultList.getElementCount(); i++) {
					ZList paramResultElement = (ZList) resultList.getElementAt(i);
					ZString name = (ZString) paramResultElement.getElementAt(0);
					S14F19ServiceParameterEntry parameterEntry = new S14F19ServiceParameterEntry(name.getStringValue(), paramResultElement.getElementAt(1));
					paramResultElements[i] = parameterEntry;
				}
			}
			return paramResultElements;
		}

		public String getResultInfo() {
			Byte result = getSvCackCode();
			String resultInfo;
			// The switch works on the signed byte, so codes above 0x7F become negative and fall
			// through to "Unknown reply code".
			switch (result.byteValue()) {
				case 0x00:
					resultInfo = "Acknowledge, service has been performed";
					break;
				case 0x01:
					resultInfo = "Service does not exist";
					break;
				case 0x02:
					resultInfo = "Cannot perform now";
					break;
				case 0x03:
					resultInfo = "At least 1 parameter is invalid";
					break;
				case 0x04:
					resultInfo = "Acknowledge; completion of service will be reported later";
					break;
				case 0x05:
					resultInfo = "Service is not completed or prohibited";
					break;
				case 0x06:
					resultInfo = "No such object";
					break;
				case 0x40:
					resultInfo = "Cached copy of the recipe for the specified PJ could not be found; parameters have been verified against the library copy";
					break;
				default:
					resultInfo = "Unknown reply code";
			}
			return resultInfo;
		}

		private Byte getSvCackCode() {
			// Both a missing reply and a missing element 0 give -1, which reads as "Unknown reply
			// code" and as not successful.
			if (getReplyProperties() == null) return new Byte(new Integer(-1).byteValue());
			Byte result = getReplyProperties().getByte("#0", new Byte(new Integer(-1).byteValue()));
			return result;
		}

		public boolean isSuccessFul() {
			Byte svCackCode = getSvCackCode();

			// 0: service has been performed, 4: completion will be reported later
			if (svCackCode.byteValue() != 0) {
				if (svCackCode.byteValue() != 4) {
					return false;
				}
			}
			return true;
		}

		@Override
		protected String getResultErrorMessage() {
			return getResultInfo();
		}
	}
}
