/*
 * Sends the parameterless isAlive command, whose Vfei "Data" text holds only CMD. The constructor
 * records one such call through updateLastCall. isAlive sends a fresh one through startOperation
 * and returns the reply as an SpcOperationResult without checking its error code.
 */
package de.melletor.services.spc;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZMsgBus.Vfei;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

public class SpcIsAlive extends SpcOperation {
	private static final long serialVersionUID = 1L;

	public static final String S_CMD_NAME = "isAlive";

	public SpcIsAlive() {
		super(S_CMD_NAME);
		updateLastCall(createCallList(), null);
	}

	private ZList createCallList() {
		ZList l = new ZList<>(ZConstantString.getConstant(S_CMD_NAME));
		ZProperties tibcoProp = new ZProperties(l);

		ZList vfeiPart = new ZList<>();
		ZProperties vfeiProp = new ZProperties(vfeiPart);

		vfeiProp.setString(SpcConstants.S_CMD, S_CMD_NAME);

		tibcoProp.setString("Data", Vfei.ZList2Vfei(vfeiPart));

		return l;
	}

	public SpcOperationResult isAlive() throws ServiceException {
		return (SpcOperationResult) startOperation(createCallList());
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
