/*
 * Sends the addNewCard command, which names a card and a template. addNewCard puts CMD, CARDNAME
 * and TEMPLATE into an inner list, stores its Vfei text under "Data" of an outer list headed by
 * the command constant, and passes that to startOperation. The reply becomes an SpcOperationResult
 * via createOperationResult and is returned as is, so checking its error code is left to the
 * caller.
 */
package de.melletor.services.spc;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZMsgBus.Vfei;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

public class SpcAddNewCard extends SpcOperation {
	private static final long serialVersionUID = 1L;

	public static final String S_CMD_NAME = "addNewCard";

	public static final String S_CARD_NAME = "CARDNAME";

	public static final String S_TEMPLATE = "TEMPLATE";

	public SpcAddNewCard() {
		super(S_CMD_NAME);
		createCallList("", "");
	}

	/**
	 * Both strings are set without any null or empty check. This differs from the optional keys in
	 * SpcAddCorrectiveAction, which are skipped when empty.
	 */
	private ZList createCallList(String cardName, String template) {
		ZList l = new ZList<>(ZConstantString.getConstant(S_CMD_NAME));
		ZProperties tibcoProp = new ZProperties(l);

		ZList vfeiPart = new ZList<>();
		ZProperties vfeiProp = new ZProperties(vfeiPart);

		vfeiProp.setString(SpcConstants.S_CMD, S_CMD_NAME);
		vfeiProp.setString(S_CARD_NAME, cardName);
		vfeiProp.setString(S_TEMPLATE, template);

		tibcoProp.setString("Data", Vfei.ZList2Vfei(vfeiPart));

		return l;
	}

	public SpcOperationResult addNewCard(String cardName, String template)
			throws ServiceException {
		return (SpcOperationResult) startOperation(createCallList(cardName, template));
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
