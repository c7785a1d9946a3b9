/*
 * Sends the addNewSample command, which carries a card name plus a data list; unlike
 * addNewEmptySample, no sample id is set. The request is an outer list headed by the command
 * constant, with the Vfei text of CMD and CARDNAME under "Data", XML bytes of the data under "XML"
 * and a text form under "XmlData". addNewSample passes it to startOperation and rejects any reply
 * whose error code is not 0.
 */
package de.melletor.services.spc;

import de.melletor.ZDataInterface.BinaryToXML.BinaryToXML;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZMsgBus.Vfei;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationFailedException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.util.ZConverterUtil;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.ZProperties;

public class SpcAddNewSample extends SpcOperation {
	private static final long serialVersionUID = 1L;

	public static final String S_CMD_NAME = "addNewSample";

	public SpcAddNewSample() {
		super(S_CMD_NAME);
		updateLastCall(createCallList("CARDNAME", new ZList<>()), null);
	}

	/**
	 * "XML" and "XmlData" are two separate renderings of the same data. A conversion failure drops
	 * only "XML". The text form depends only on the element count: a list with 0 elements yields
	 * an empty string.
	 */
	private ZList createCallList(String spcCard, ZListModel data) {
		ZList l = new ZList<>(ZConstantString.getConstant(S_CMD_NAME));
		ZProperties tibcoProp = new ZProperties(l);

		ZList vfeiPart = new ZList<>();
		ZProperties vfeiProp = new ZProperties(vfeiPart);

		vfeiProp.setString(SpcConstants.S_CMD, S_CMD_NAME);
		vfeiProp.setString(SpcConstants.S_CARDNAME, spcCard);

		tibcoProp.setString("Data", Vfei.ZList2Vfei(vfeiPart));

		try {
			ZConverterUtil converterUtil = new ZConverterUtil();
			byte[] xml = converterUtil.convert2Xml(data);
			tibcoProp.setByteArray("XML", xml);
		} catch (DataCreationException e) {
			ErrorManager.handleError(e, this);
		}

		String parsedText = "";
		if (data != null && data.getElementCount() > 0) {
			parsedText = BinaryToXML.getString(data);
		}
		tibcoProp.setString("XmlData", parsedText);

		return l;
	}

	public SpcOperationResult addNewSample(String cardId, ZListModel data)
			throws ServiceException {
		SpcOperationResult result = (SpcOperationResult) startOperation(
				createCallList(cardId, data));
		if (result.getEcd() != 0) {
			// The command name comes from getCommandName here, which returns the same S_CMD_NAME
			// constant.
			throw new ServiceOperationFailedException("SpcService", getCommandName(),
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
