/*
 * Base for operations that exchange one SECS stream/function message. Subclasses build a property
 * list with Stream, Function, WBIT and Data keys. operate turns that list into a ZSecsMsg and
 * sends it over the service's SecsConnection, with the wait bit choosing between request-and-reply
 * and send-only. A reply is checked by verifyReplyStreamFunction and then converted back to a
 * list, which subclasses wrap via createOperationResult in a SecsOperationResult. That inner class
 * rebuilds a ZSecsMsg from the stored properties each time it reads the reply.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationImpl;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.secs.SecsConnection;
import de.melletor.services.secs.SecsDataTypeConfig;
import de.melletor.services.secs.SecsService;
import de.melletor.services.secs.SecsServiceException;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.zutil.ZProperties;

/**
 * Description: Base class for operations that exchange SECS messages.
 */
public abstract class SecsOperation extends ServiceOperationImpl {
	
	private static final long serialVersionUID = 1L;

	public static final String S_STREAM = "Stream";
	public static final String S_FUNCTION = "Function";
	public static final String S_WBIT = "WBIT";
	public static final String S_LIST = "LIST";
	public static final String S_DATA = "Data";

	public static final byte I_SLOT_UNDEFINED = 0;
	/** No active substrate occupying the slot. */
	public static final byte I_SLOT_EMPTY = 1;
	/** An active substrate occupying the slot. */
	public static final byte I_SLOT_NOTEMPTY = 2;
	/** Slot correctly occupied. */
	public static final byte I_SLOT_CORRECTLYOCCUPIED = 3;
	/** Multiple Slotted. */
	public static final byte I_SLOT_DOUBLESLOTTED = 4;
	/** Cross Slotted. */
	public static final byte I_SLOT_CROSSSLOTTED = 5;
	
	
	public static final String S_OPERATION = "SxFx";
	
	protected static final String RB_WRONG_REPLY_FORMAT = 
			"SecsOperation.WrongReplyFormat";
	
	
	/**
	 * This constructor names the operation "SxFx" and, unlike the named constructor, sets neither
	 * timeout nor retry count, which leaves the ServiceOperationImpl settings in force.
	 */
	public SecsOperation() {
		super(S_OPERATION);
	}
	
	
	public SecsOperation(String name) {
		super(name);
		// Named operations wait 60 seconds, written as 60 * 1000 milliseconds, and set the retry
		// limit to 1.
		setTimeout(60 * 1000L); // 60 seconds timeout
        setMaxRetry(1);
	}


	protected ZListModel operate(ZListModel param) throws ServiceException {
		ZSecsMsg zSecsMsg = new ZSecsMsg(param);
		if (zSecsMsg.getWBit()) {
			ZSecsMsg reply = 
				((SecsConnection)getService().getConnection()).requestMessage(zSecsMsg);
			if (reply != null) {
				verifyReplyStreamFunction(zSecsMsg, reply);
				return reply.convertToZListModel();
			} else {
				// A null reply yields an empty list without any verification, so result accessors
				// then find no reply data.
				return new ZList<>();
			}
		} else {
			((SecsConnection)getService().getConnection()).sendMessage(zSecsMsg);
			// Send-only messages produce a one-element list holding the constant "no reply".
			return new ZList<>(ZConstantString.getConstant("no reply"));
		}
	}


	private void verifyReplyStreamFunction
			(ZSecsMsg request, ZSecsMsg reply) throws SecsServiceException {
		
		short replyStream = reply.getStream();
		short replyFunction = reply.getFunction();

		// A stream 9 reply is a fault whatever the request was. For example, S9F7 throws "Message
		// Fault: Illegal Data", and any even or unlisted function gives "Unknown Reason". Outside
		// stream 9, function 0 means the transaction was aborted.
		if (replyStream == 9) {
			switch (replyFunction) {
				case 1: throw new SecsServiceException("Message Fault: Unrecognized Device");
				case 3: throw new SecsServiceException("Message Fault: Unrecognized Stream Type");
				case 5: throw new SecsServiceException("Message Fault: Unrecognized Function Type");
				case 7: throw new SecsServiceException("Message Fault: Illegal Data");
				case 9: throw new SecsServiceException("Message Fault: Transaction Timeout");
				case 11: throw new SecsServiceException("Message Fault: Data Too Long");
				case 13: throw new SecsServiceException("Message Fault: Conversation Timeout");
				default: throw new SecsServiceException("Message Fault: Unknown Reason");
			}
		} else if (replyFunction == 0) {
			throw new SecsServiceException("Transaction Aborted");
		}
		
		short requestStream = request.getStream();
		short requestFunction = request.getFunction();
		// The reply is accepted only if the stream matches and the function is the request's plus
		// one. For example, an S7F3 request accepts only an S7F4 reply.
		if (!((replyStream == requestStream) && (replyFunction == (requestFunction + 1)))) {
			throw new SecsServiceException("Received wrong reply "
				+ "S" + replyStream + "F" + replyFunction 
				+ " for request S" + requestStream + "F" + requestFunction);
		}
	}


    protected abstract ServiceOperationResult createOperationResult(ZListModel list);

	
	public abstract class SecsOperationResult extends ServiceOperationResultImpl {

		private static final long serialVersionUID = 1L;

		public SecsOperationResult(ZListModel result) {
			super(result);
		}

		public ZSecsMsg getZSecsMsg() {
			// A new ZSecsMsg is built from the stored property list on every call, and accessors
			// here and in subclasses call this repeatedly instead of keeping one.
			return new ZSecsMsg(getZProperties().getListModel());
		}

		/**
		 * Returns null when the reply data is missing or is not a list, which the subclass
		 * accessors check before reading keys.
		 */
		protected ZProperties getReplyProperties() {
			ZProperties rVal = null;
			ZModel data = getZSecsMsg().getData();
			if (data instanceof ZListModel) {
				rVal = new ZProperties((ZListModel) data);
			}
			return rVal;
		}

		/**
		 * By default any reply counts as success, and subclasses that can inspect reply content
		 * override this.
		 */
		public boolean isSuccessFul() {
			return true;
		}

		protected abstract String getResultErrorMessage();

		public String getErrorReason() {
			return getResultErrorMessage();
		}

		
		protected ZListModel getDataAsList() {
			ZListModel list = null;
			ZModel replyData = getZSecsMsg().getData();
			if (replyData instanceof ZListModel) {
				list = (ZListModel) replyData;
			}
			return list;
		}
		
		
		/**	Returns the element at the given index of the reply data list, or null */
		public ZModel getZModelAt(int i) {
			ZListModel list = getDataAsList();
			// An index past the end returns null instead of throwing. For a two-element list, i =
			// 2 gives null.
			if ((list != null) && (i < list.getElementCount())) {
				return list.getElementAt(i);
			} else {
				return null;
			}
	    }

	}
	
	
	protected SecsDataTypeConfig getDataTypeConfig() {
		SecsService secsService = (SecsService) getService();
		// Without an attached service, a new default SecsDataTypeConfig is returned on each call.
		if (secsService != null) {
			return secsService.getSecsDataTypeConfig();
		} else {
			return new SecsDataTypeConfig();
		}
	}

}
