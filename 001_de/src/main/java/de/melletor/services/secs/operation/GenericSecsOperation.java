/*
 * Runs arbitrary SECS exchanges through the operation machinery by converting between SecsMessage
 * and ZSecsMsg forms. executeCall has a typed primary build the request and sends it through
 * requestMessage. requestMessage converts the message, sends it with sendZSecsMsg and converts the
 * reply back. The primary then creates its matching secondary, which parses that reply.
 * sendMessage is the one-way path and discards whatever sendZSecsMsg returns.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.secs.MsgConverter;
import de.melletor.services.secs.SecsServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.zsecs.SecsMessage;

public class GenericSecsOperation extends SecsOperation {
	private static final String PREFIX_GENERIC_OPERATION = "Generic";
	private static final long serialVersionUID = 1L;
	public static final String S_STREAM_FUNCTION = "SxFx";

	public GenericSecsOperation() {
		super(S_STREAM_FUNCTION);
	}

	public GenericSecsOperation(SecsPrimary<?> primary) {
		super(getOperationNameFromSecsPrimary(primary));
	}

	public static String getOperationNameFromSecsPrimary(SecsPrimary<?> primary) {
		// Builds the operation name from the primary's stream and function; for example, stream 1
		// and function 3 give "GenericS1F3".
		return PREFIX_GENERIC_OPERATION + "S" + primary.getStream() + "F" + primary.getFunction();
	}

	public ZSecsMsg sendZSecsMsg(ZSecsMsg send) throws ServiceException {
		// The value returned by startOperation is cast to SecsOperationResult, so the result
		// object made for this operation must be of that type.
		return ((SecsOperationResult) startOperation(send.convertToZListModel())).getZSecsMsg();
	}

	public final <E extends SecsSecondary> E executeCall(SecsPrimary<E> request) throws ServiceException {
		SecsMessage secsMessage = request.buildMessage();
		SecsMessage replySecsMessage = requestMessage(secsMessage);
		E secondary = request.createSecondary();
		secondary.parseMessage(replySecsMessage);
		return secondary;
	}

	public final SecsMessage requestMessage(SecsMessage secsMessage) throws ServiceException {
		// The W-bit rules for requestMessage and sendMessage are mutually exclusive, so each
		// message can pass through only one of the two methods.
		if(!secsMessage.isWbit()){
			throw new SecsServiceException("WBit flag must be true for requesting a reply message");
		}
		ZSecsMsg message = MsgConverter.convertToZSecsMsg(secsMessage);
		ZSecsMsg replyMessage = sendZSecsMsg(message);
		SecsMessage replySecsMessage = MsgConverter.convertToSecsMsg(replyMessage);
		return replySecsMessage;
	}

	public final void sendMessage(SecsMessage secsMessage) throws ServiceException {
		if(secsMessage.isWbit()){
			throw new SecsServiceException("WBit flag must be false for sending a message without reply");
		}
		ZSecsMsg message = MsgConverter.convertToZSecsMsg(secsMessage);
		sendZSecsMsg(message);
	}

	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new GenericSecsOperationResult( list);
	}

	public class GenericSecsOperationResult extends SecsOperationResult {

		private static final long serialVersionUID = 1L;

		public GenericSecsOperationResult(ZListModel result) {
			super(result);
		}

		/**
		 * Generic exchanges define no reply codes, so the error text is the fixed string
		 * "undefined".
		 */
		@Override
		protected String getResultErrorMessage() {
			return "undefined";
		}
	}
}
