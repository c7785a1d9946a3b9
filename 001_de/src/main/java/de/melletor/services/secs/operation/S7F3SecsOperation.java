/*
 * Sends a process program to the equipment as S7F3 and interprets the acknowledge byte that comes
 * back in S7F4. On the normal path, createList puts the PPID and body under Data.LIST and the
 * inherited operate sends the message. On the file-interface path, createList stores the raw body,
 * the format tag and a UseFileInterface flag in the same property list. The overriding operate
 * detects that flag, calls SecsConnection.sendProcessProgram directly and builds an S7F4 reply
 * from the int it returns. The result reads a single numeric reply item, in which 0 means success
 * and 1 to 5 map to fixed texts.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZNumber;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.secs.SecsConnection;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.zutil.ZProperties;

/**
 * Description: Sends a Program to the Equipment.
 */
public class S7F3SecsOperation extends SecsOperation {

	private static final long serialVersionUID = 1L;

	public static final String S_STREAM_FUNCTION = "S7F3";

	/**
	 * The format tags "A" and "B" serve both as the FORMAT property and, on the binary path, as a
	 * key suffix.
	 */
	private static final String S_ASCII = "A";

	private static final String S_BINARY = "B";

	private static final String S_USE_FILE = "UseFileInterface";
	

	public S7F3SecsOperation() {
        super(S_STREAM_FUNCTION);
    }


	public S7F3SecsOperationResult sendProcessProgramAscii
			(String ppId, byte[] ppBody, boolean useFileInterface) 
			throws ServiceException {
		S7F3SecsOperationResult rVal = (S7F3SecsOperationResult)
			startOperation(createList(ppId, ppBody, S_ASCII, useFileInterface));
		return rVal;
	}

	
	public S7F3SecsOperationResult sendProcessProgramBinary
			(String ppId, byte[] ppBody, boolean useFileInterface) 
			throws ServiceException {
		S7F3SecsOperationResult rVal = (S7F3SecsOperationResult)
			startOperation(createList(ppId, ppBody, S_BINARY, useFileInterface));
		return rVal;
	}


	private ZListModel createList(String ppId, byte[] ppBody, 
									String format, boolean useFileInterface) {
		ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
    	prop.setShort(S_STREAM, (short) 7);
    	prop.setShort(S_FUNCTION, (short) 3);
    	prop.setBoolean(S_WBIT, true);
    	prop.setString("Data.LIST.PPID", ppId); // NOI18N
    	
    	// In file-interface mode the body is stored as raw bytes whatever the format. operate
    	// reads back exactly these keys, "Data.LIST.PPID", "Data.LIST.PPBODY" and "FORMAT", so the
    	// key names in both methods must stay identical.
    	if (useFileInterface) { 
    		prop.setByteArray("Data.LIST.PPBODY", ppBody);
    		prop.setString("FORMAT", format);
    		prop.setBoolean(S_USE_FILE, true);
    	} else {
    		if (format.equals(S_ASCII)) {
    			// new String(ppBody) decodes the bytes with the platform default charset.
    			prop.setString("Data.LIST.PPBODY", new String(ppBody));
    		} else {
    			// The format is appended to the key, so a binary send stores the body under
    			// "Data.LIST.PPBODY:B".
    			prop.setByteArray("Data.LIST.PPBODY:" + format, ppBody);
    		}
    	}
    	return prop.getListModel();
    }


	/**
	 * Handles the UseFileInterface case
	 */
	protected ZListModel operate(ZListModel param) throws ServiceException {
		ZProperties prop = new ZProperties(param);
		// A missing flag defaults to false, so any list built without the file interface takes the
		// inherited send path.
		if (prop.getBoolean(S_USE_FILE, Boolean.FALSE)) {
			
			String ppId = prop.getString("Data.LIST.PPID", null);
			byte[] ppData = prop.getByteArray("Data.LIST.PPBODY", null);
			String format = prop.getString("FORMAT", null);

			int reply = ((SecsConnection) getService().getConnection())
				.sendProcessProgram(ppId, ppData, format);

			ZModel data = null;
	    	// A negative reply leaves the built S7F4 without data. Null is not a ZNumber, so
	    	// isSuccessFul returns false and getResultInfo returns "Missing Data".
	    	if (reply >= 0) data = new ZByte((byte)reply);
			
	    	// This S7F4 is built locally with the wait bit clear, so callers get the same list
	    	// shape as an equipment reply. It never passes through verifyReplyStreamFunction.
	    	ZSecsMsg result = 
				new ZSecsMsg("S7F4", (short) 7, (short) 4, false, data);
	    	
			return result.convertToZListModel();
			
		} else {
			return super.operate(param);	
		}
	}


	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new S7F3SecsOperationResult(list);
	}
	

	public class S7F3SecsOperationResult extends SecsOperationResult {

		private static final long serialVersionUID = 1L;

		public S7F3SecsOperationResult(ZListModel result) {
			super(result);
		}

		
		public boolean isSuccessFul() {
			Object data = getZSecsMsg().getData();
			if (!(data instanceof ZNumber)) return false;
			byte result = ((ZNumber) data).getValue().byteValue();
			return (result == 0);
		}


		/**
		 * Codes outside 0 to 5, including negative bytes, come back as "Unknown error: " followed
		 * by the number.
		 */
		public String getResultInfo() {
			if (!(getZSecsMsg().getData() instanceof ZNumber)) return "Missing Data";
			byte result = ((ZNumber) getZSecsMsg().getData()).getValue().byteValue();
			switch (result) {
				case 0: return "Ok - PP downloaded";
				case 1: return "Permission not granted";
				case 2: return "Length error";
				case 3: return "Matrix overflow";
				case 4: return "PPID not found";
				case 5: return "Mode unsupported";
			default:
				return "Unknown error: " + result;
			}
		}
		
		
		protected String getResultErrorMessage() {	
			return getResultInfo();
		}
			
	}

}
