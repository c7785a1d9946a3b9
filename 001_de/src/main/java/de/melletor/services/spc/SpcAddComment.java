/*
 * Sends the addComment command. addComment builds a request list headed by the command constant,
 * whose "Data" string holds the Vfei encoding of the CMD, CARDNAME, SAMPLEID and COMMENT pairs,
 * and hands it to startOperation. createOperationResult wraps the reply as an SpcOperationResult,
 * which addComment returns without looking at its error code, so callers check it themselves.
 */
package de.melletor.services.spc;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZMsgBus.Vfei;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

public class SpcAddComment extends SpcOperation {
	private static final long serialVersionUID = 1L;

	public static final String S_CMD_NAME = "addComment";

	public static final String S_CARD_NAME = "CARDNAME";

	public static final String S_SAMPLE_ID = "SAMPLEID";

	public static final String S_COMMENT = "COMMENT";

	public SpcAddComment() {
		super(S_CMD_NAME);
		createCallList("", "", "");
	}

	/**
	 * Builds two lists: the outer one is what gets sent, the inner one is only serialized into the
	 * outer "Data" entry. Any value must therefore be set on vfeiProp before the ZList2Vfei call,
	 * or it never reaches the request.
	 */
	private ZList createCallList(String cardName, String sampleId, String comment) {
		ZList l = new ZList<>(ZConstantString.getConstant(S_CMD_NAME));
		ZProperties tibcoProp = new ZProperties(l);

		ZList vfeiPart = new ZList<>();
		ZProperties vfeiProp = new ZProperties(vfeiPart);

		vfeiProp.setString(SpcConstants.S_CMD, S_CMD_NAME);
		vfeiProp.setString(S_CARD_NAME, cardName);
		vfeiProp.setString(S_SAMPLE_ID, sampleId);
		vfeiProp.setString(S_COMMENT, comment);

		tibcoProp.setString("Data", Vfei.ZList2Vfei(vfeiPart));

		return l;
	}

	public SpcOperationResult addComment(String cardName, String sampleId, String comment)
			throws ServiceException {
		return (SpcOperationResult) startOperation(
				createCallList(cardName, sampleId, comment));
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
