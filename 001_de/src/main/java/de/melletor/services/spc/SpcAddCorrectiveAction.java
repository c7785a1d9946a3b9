/*
 * Sends the addCorrectiveAction command and turns a nonzero error code into an exception. The
 * constructor records a call built from empty strings and false flags through updateLastCall.
 * addCorrectiveAction builds the real request from its ten arguments and passes it to
 * startOperation, and createOperationResult wraps the reply as an SpcOperationResult. Only a
 * result whose getEcd is 0 reaches the caller.
 */
package de.melletor.services.spc;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZMsgBus.Vfei;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationFailedException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

public class SpcAddCorrectiveAction extends SpcOperation {
	private static final long serialVersionUID = 1L;

	public static final String S_CMD_NAME = "addCorrectiveAction";

	public SpcAddCorrectiveAction() {
		super(S_CMD_NAME);
		updateLastCall(createCallList("", "", "", "", "", "", false, false, false,
				false), null);
	}

	/**
	 * Chart, sample id and short action are optional: when null or empty, their key is left out of
	 * the inner list. Card, user, action and the four booleans are set unconditionally. Unlike the
	 * other commands here, the inner list also carries the command constant as its head.
	 */
	private ZList createCallList(String spcCard, String chart, String sampleId,
			String user, String action, String shortAction, boolean addOnEmptySample,
			boolean resetCard, boolean resetChart, boolean invalidate) {

		ZList l = new ZList<>(ZConstantString.getConstant(S_CMD_NAME));
		ZProperties tibcoProp = new ZProperties(l);

		ZList vfeiPart = new ZList<>(ZConstantString.getConstant(S_CMD_NAME));
		ZProperties vfeiProp = new ZProperties(vfeiPart);

		vfeiProp.setString(SpcConstants.S_CMD, S_CMD_NAME);
		vfeiProp.setString(SpcConstants.S_CARDNAME, spcCard);

		if (chart != null && chart.length() > 0) {
			vfeiProp.setString(SpcConstants.S_CHARTNAME, chart);
		}

		if (sampleId != null && sampleId.length() > 0) {
			vfeiProp.setString(SpcConstants.S_SAMPLEID, sampleId);
		}
		vfeiProp.setBoolean(SpcConstants.S_ADDONEMPTYSAMPLES, addOnEmptySample);

		vfeiProp.setString(SpcConstants.S_USER, user);
		vfeiProp.setString(SpcConstants.S_ACTION, action);

		if (shortAction != null && shortAction.length() > 0) {
			vfeiProp.setString(SpcConstants.S_SHORTACTION, shortAction);
		}

		vfeiProp.setBoolean(SpcConstants.S_RESETCARD, resetCard);
		vfeiProp.setBoolean(SpcConstants.S_RESETCHART, resetChart);
		vfeiProp.setBoolean(SpcConstants.S_INVALIDATE, invalidate);

		// The inner list is flattened into one string under "Data", so this has to come after
		// every setter above.
		tibcoProp.setString("Data", Vfei.ZList2Vfei(vfeiPart));

		return l;
	}

	public SpcOperationResult addCorrectiveAction(String spcCard, String chart,
			String sampleId, String user, String action, String shortAction,
			boolean addOnEmptySample, boolean resetCard, boolean resetChart,
			boolean invalidate) throws ServiceException {

		SpcOperationResult result = (SpcOperationResult) startOperation(
				createCallList(spcCard, chart, sampleId, user, action, shortAction,
						addOnEmptySample, resetCard, resetChart, invalidate));

		// Any nonzero code, for example 5, throws ServiceOperationFailedException with the service
		// name, the command name and the reply's error reason instead of returning the result.
		if (result.getEcd() != 0) {
			throw new ServiceOperationFailedException("SpcService", S_CMD_NAME,
					result.getErrorReason());
		}
		return result;
	}

	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new SpcOperationResult(list);
	}

	@Override
	public String getCommandName() {
		return S_CMD_NAME;
	}

}
