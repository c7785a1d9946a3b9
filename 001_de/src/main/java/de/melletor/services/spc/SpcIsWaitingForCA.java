/*
 * Asks through the isWaitingForCA command whether a card is waiting, then reads the answer in a
 * second step. isWaitingForCA sends CMD and CARDNAME and returns the reply as wrapped by
 * createOperationResult. isWaiting must then be called with that result to pull the WAITINGFORCA
 * flag from the reply's inner list.
 */
package de.melletor.services.spc;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZMsgBus.Vfei;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

public class SpcIsWaitingForCA extends SpcOperation {
	private static final long serialVersionUID = 1L;

	public static final String S_CMD_NAME = "isWaitingForCA";

	public static final String S_CARD_NAME = "CARDNAME";

	public SpcIsWaitingForCA() {
		super(S_CMD_NAME);
		createCallList("");
	}

	/**
	 * Only CMD and CARDNAME are sent; the card name is set without any empty check.
	 */
	private ZList createCallList(String cardName) {
		ZList l = new ZList<>(ZConstantString.getConstant(S_CMD_NAME));
		ZProperties tibcoProp = new ZProperties(l);

		ZList vfeiPart = new ZList<>();
		ZProperties vfeiProp = new ZProperties(vfeiPart);

		vfeiProp.setString(SpcConstants.S_CMD, S_CMD_NAME);
		vfeiProp.setString(S_CARD_NAME, cardName);


		tibcoProp.setString("Data", Vfei.ZList2Vfei(vfeiPart));

		return l;
	}

	public SpcOperationResult isWaitingForCA(String cardName) throws ServiceException {
		return (SpcOperationResult) startOperation(createCallList(cardName));
	}

	/**
	 * Reads the WAITINGFORCA flag from a successful result; null if the flag is absent.
	 */
	public Boolean isWaiting(SpcOperationResult result) throws ServiceException {
		// A null result and an unsuccessful one are both rejected with ServiceException; the
		// second message includes the reply's error reason. A Boolean is therefore only returned
		// for a successful reply.
		if (result == null) {
			throw new ServiceException(
					"No result data available for SPC service call " + getCommandName());
		}

		if (!result.isSuccessFul()) {
			throw new ServiceException("SPC operation result for service call "
					+ getCommandName() + " was not successfully. Reason: "
					+ result.getErrorReason());
		}

		// Reads the result's _vfeiPart field directly. Because the default is null, a caller that
		// unboxes the return into a boolean without checking gets a NullPointerException when the
		// key is absent.
		return result._vfeiPart.getBoolean(S_WAITING_FOR_CA, null);
	}



	@Override
	public String getCommandName() {
		return S_CMD_NAME;
	}

	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new SpcOperationResult(list);
	}

}
