/*
 * Builds and sends carrier action requests as stream 3 function 17 messages and interprets the
 * acknowledge code in the reply. Each public action passes its carrier action name and arguments
 * to createList. createList writes header and data items into a ZProperties under path keys and
 * returns the list model that startOperation sends. The reply is wrapped as an
 * S3F17SecsOperationResult by createOperationResult. The constructor hands updateLastCall a
 * message built from empty values before any request is made, and results accept acknowledge codes
 * 0 and 4.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZNumber;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

public class S3F17SecsOperation extends SecsOperation {
	
	private static final long serialVersionUID = 1L;
	public static final String S_STREAM_FUNCTION = "S3F17";
	public static final String S_CARRIER_ACTION_ACKNOWLEDGE_CODE = "CAACK:U1";
	
	public S3F17SecsOperation() {
		super(S_STREAM_FUNCTION);
		// With zero, empty strings, capacity 0 and null maps, createList takes its empty-attribute
		// path, so this message has no CAPACITY, SLOTMAP or CONTENTMAP keys.
		updateLastCall(null, createList(0, "", "", 0, null, 0, null));
	}
	
	ZListModel createList(int dataId, String carrierAction, String carrierId, int ptn, byte[] slotMap, int capacity, S3F17ContentMapEntry[] contentMap) {
		ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
		
		prop.setShort("Stream", (short) 3);
		prop.setShort("Function", (short) 17);
		prop.setBoolean("WBIT", true);
		String contentPath = "Data.LIST";
		prop.setInt(contentPath + ".DATAID:" + getDataTypeConfig().getTypeForDATAID(), dataId);
		prop.setString(contentPath + ".CARRIERACTION", carrierAction);
		prop.setString(contentPath + ".CARRIERSPEC", carrierId);
		// Integer.byteValue keeps only the low eight bits, so a port number of 300 is sent as 44
		// and 200 as -56.
		prop.setByte(contentPath + ".PTN", new Integer(ptn).byteValue());
		boolean attachEmptyList = true;
		// Capacity 0 means no CAPACITY attribute at all. Other values are truncated like PTN, so
		// 25 stays 25 but 260 becomes 4.
		if (capacity != 0) {
			prop.setString(contentPath + ".ATTRIBUTES.CAPACITY.NAME", "Capacity");
			prop.setByte(contentPath + ".ATTRIBUTES.CAPACITY.VALUE", new Integer(capacity).byteValue());
			attachEmptyList = false;
		}
		// Slot keys are one-based here, so index 0 becomes SLOT1. A value outside 0 to 5 is logged
		// and its slot key is left out, which leaves a gap. An empty array counts as no slot map.
		if (slotMap != null && slotMap.length > 0) {
			prop.setString(contentPath + ".ATTRIBUTES.SLOTMAP.NAME", "SlotMap");
			for (int i = 0; i < slotMap.length; i++) {
				if (slotMap[i] >= 0 && slotMap[i] <= 5)
					prop.setByte(contentPath + ".ATTRIBUTES.SLOTMAP.VALUE.SLOT" + (i + 1), slotMap[i]);
				else
					logError("Invalid SlotMap value '" + slotMap[i] + "' for slot: " + (i + 1));
			}
			attachEmptyList = false;
		}
		// Unlike the slot map, content-map keys are zero-based, so index 0 becomes SLOT0. A null
		// entry still produces its slot with empty LOTID and WAFID, and even a zero-length array
		// adds the CONTENTMAP name and suppresses the empty list.
		if (contentMap != null) {
			prop.setString(contentPath + ".ATTRIBUTES.CONTENTMAP.NAME", "ContentMap");
			for (int i = 0; i < contentMap.length; i++) {
				if (contentMap[i] != null) {
					prop.setString(contentPath + ".ATTRIBUTES.CONTENTMAP.VALUE.SLOT" + i + ".LOTID", contentMap[i].getLotId());
					prop.setString(contentPath + ".ATTRIBUTES.CONTENTMAP.VALUE.SLOT" + i + ".WAFID", contentMap[i].getWaferId());
				}
				else {
					prop.setString(contentPath + ".ATTRIBUTES.CONTENTMAP.VALUE.SLOT" + i + ".LOTID", "");
					prop.setString(contentPath + ".ATTRIBUTES.CONTENTMAP.VALUE.SLOT" + i + ".WAFID", "");
				}
			}
			attachEmptyList = false;
		}
		// no attributes given: add an empty list
		if (attachEmptyList) {
			// Reached by cancelCarrier and the three-argument carrierReCreate, which pass capacity
			// 0 and null maps, and by any call whose attributes are all absent.
			prop.setZModel(contentPath, new ZList<>(ZConstantString.getConstant("")), true);
		}
		
		return prop.getListModel();
	}
	
	@Deprecated
	public S3F17SecsOperationResult proceedWithCarrier(int dataId, String carrierId, int ptn, byte[] slotMap, int capacity, ZList contentMapDeprecated) throws ServiceException {
		// Always throws, whatever the arguments. Because both overloads take a reference type
		// last, a call with a literal null there is ambiguous and needs a cast to
		// S3F17ContentMapEntry[].
		throw new UnsupportedOperationException("Use proceedWithCarrier instead - with S3F17ContentMapEntry");
	}
	
	public S3F17SecsOperationResult proceedWithCarrier(int dataId, String carrierId, int ptn, byte[] slotMap, int capacity, S3F17ContentMapEntry[] contentMap) throws ServiceException {
		// The cast relies on createOperationResult building every result as
		// S3F17SecsOperationResult. A rejected code is returned rather than thrown, so callers
		// must check isSuccessFul.
		return (S3F17SecsOperationResult) startOperation(createList(dataId, "ProceedWithCarrier", carrierId, ptn, slotMap, capacity, contentMap));
	}
	
	public S3F17SecsOperationResult cancelCarrier(int dataId, String carrierId, int ptn) throws ServiceException  {
		return (S3F17SecsOperationResult) startOperation(createList(dataId, "CancelCarrier", carrierId, ptn, null, 0, null));
	}
	
	public S3F17SecsOperationResult carrierReCreate(int dataId, String carrierId, int ptn) throws ServiceException  {
		return (S3F17SecsOperationResult) startOperation(createList(dataId, "CarrierReCreate", carrierId, ptn, null, 0, null));
	}
	
	public S3F17SecsOperationResult carrierReCreate(int dataId, String carrierId, int ptn, int capacity, S3F17ContentMapEntry[] contentMap) throws ServiceException  {
		// Never sends a slot map. Capacity 0 or a null content map leaves that attribute out, and
		// both together fall back to the empty attribute list.
		return (S3F17SecsOperationResult) startOperation(createList(dataId, "CarrierReCreate", carrierId, ptn, null, capacity, contentMap));
	}
	
	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new S3F17SecsOperationResult(list);
	}
	
	public class S3F17SecsOperationResult extends SecsOperationResult {
		
		private static final long serialVersionUID = 1L;
		
		/**
		 * Creates a new instance of S3F17SecsOperationResult
		 * 
		 * @param result
		 */
		public S3F17SecsOperationResult(ZListModel result) {
			super(result);
		}
		
		@Override
		public boolean isSuccessFul() {
			int result = getAcknowledgeCode();
			// Code 4 counts as success, since getResultInfo describes it as accepted with
			// completion signaled later. The -1 from a missing or empty reply is failure.
			return (result == 0 || result == 4);
		}
		
		private int getAcknowledgeCode() {
			// Stays -1 when the reply data is not a list or the list is empty. Otherwise the first
			// element must be a ZNumber, or the cast throws ClassCastException.
			int result = -1;
			ZModel replyData = getZSecsMsg().getData();
			if (replyData instanceof ZListModel) {
				ZListModel list = (ZListModel) replyData;
				if (list.getElementCount() > 0) {
					Number ackCode = ((ZNumber) list.getElementAt(0)).getValue();
					result = ackCode.intValue();
				}
			}
			return result;
		}
		
		public String getResultInfo() {
			int result = getAcknowledgeCode();
			// Must be tested first. -1 has every bit set, so (-1 & 5) == 5 would otherwise report
			// an invalid state.
			if (result == -1) {
				return "Invalid reply format";
			}
			// Codes that match several masks take the first matching test. 5 and 7 match here. The
			// exact test catches 6 before the bit-4 test, mask 3 catches 3 before masks 2 and 1,
			// and 0 falls through to performed.
			if ((result & 5) == 5) {
				return "Rejected; invalid state";
			}
			else if (result == 6) {
				return "Command has been performed with errors";
			}
			else if ((result & 4) == 4) {
				return "Acknowledged; request will be performed with completion signaled later by an event";
			}
			else if ((result & 3) == 3) {
				return "Invalid data or argument";
			}
			else if ((result & 2) == 2) {
				return "Cannot perform now";
			}
			else if ((result & 1) == 1) {
				return "Invalid command";
			}
			
			return "Acknowledged; command has been performed";
		}
		
		/* (non-Javadoc)
		 * @see de.melletor.services.secs.operation.SecsOperation.SecsOperationResult#getResultErrorMessage()
		 */
		@Override
		protected String getResultErrorMessage() {
			return getResultInfo();
		}
		
	}
	
}
