/*
 * Sends the addNewEmptySample command for a card and sample id together with a data list. The
 * outer request carries three payloads: the Vfei text of CMD, CARDNAME and SAMPLEID under "Data",
 * the data converted to XML bytes under "XML", and a text rendering of the same data under
 * "XmlData". addNewEmptySample hands the request to startOperation and throws
 * ServiceOperationFailedException when the reply's error code is nonzero.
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

public class SpcAddNewEmptySample extends SpcOperation {
	private static final long serialVersionUID = 1L;

	public static final String S_CMD_NAME = "addNewEmptySample";

	public SpcAddNewEmptySample() {
		super(S_CMD_NAME);
		updateLastCall(createCallList("CARDNAME", "SAMPLEID", new ZList<>()), null);
	}

	private ZList createCallList(String spcCard, String sampleId, ZListModel data) {
		ZList l = new ZList<>(ZConstantString.getConstant(S_CMD_NAME));
		ZProperties tibcoProp = new ZProperties(l);
		ZList vfeiPart = new ZList<>();
		ZProperties vfeiProp = new ZProperties(vfeiPart);

		vfeiProp.setString(SpcConstants.S_CMD, S_CMD_NAME);
		vfeiProp.setString(SpcConstants.S_CARDNAME, spcCard);
		vfeiProp.setString(SpcConstants.S_SAMPLEID, sampleId);

		tibcoProp.setString("Data", Vfei.ZList2Vfei(vfeiPart));

		// A DataCreationException is passed to ErrorManager rather than rethrown. The request is
		// still built and returned, only without the "XML" entry, because setByteArray is skipped.
		try {
			ZConverterUtil converterUtil = new ZConverterUtil();
			byte[] xml = converterUtil.convert2Xml(data);
			tibcoProp.setByteArray("XML", xml);
		} catch (DataCreationException e) {
			ErrorManager.handleError(e, this);
		}

		// A null data list, or one with 0 elements, leaves "XmlData" as an empty string, so the
		// key is set in every request. The empty ZList passed by the constructor takes this path.
		String parsedText = "";
		if (data != null && data.getElementCount() > 0) {
			parsedText = BinaryToXML.getString(data);
		}
		tibcoProp.setString("XmlData", parsedText);

		return l;
	}

	public SpcOperationResult addNewEmptySample(String cardId, String sampleId,
			ZListModel data) throws ServiceException {
		SpcOperationResult result = (SpcOperationResult) startOperation(
				createCallList(cardId, sampleId, data));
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
