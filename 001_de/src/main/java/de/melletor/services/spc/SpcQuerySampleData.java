package de.melletor.services.spc;

import de.melletor.ZDataInterface.BinaryToXML.BinaryToXML;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZMsgBus.Vfei;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.util.ZConverterUtil;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.ZProperties;

/**
 * Queries one sample of a card, selected either by sample id or by index, and requests the listed
 * elements.
 */
public class SpcQuerySampleData extends SpcOperation {
	/**
	 * version id
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * the command name
	 */
	public static final String S_CMD_NAME = "querySampleData";
	
	/**
	 * constructor
	 */
	public SpcQuerySampleData()
	{
		super(S_CMD_NAME);
		// Records a placeholder call as the last call before any real query. It uses an empty card
		// and sample id, no index and an empty element list.
		updateLastCall(createCallList("", "", -1, true, new ZList()), null);
	}
	
	/**
	 * create the method call list for querySampleData
	 * 
	 * @param spcCard spc card name
	 * @param sampleId unique sample identification
	 * @param index index of sample in card
	 * @param restrictValid restrict to valid samples only
	 * @param elements requested elements
	 * @return list with call parameter
	 */
	private ZList createCallList(String spcCard, String sampleId, int index,
			boolean restrictValid, ZListModel elements) 
	{
		ZList l = new ZList(ZConstantString.getConstant(S_CMD_NAME));
		ZProperties tibcoProp = new ZProperties(l);

		ZList vfeiPart = new ZList();
		ZProperties vfeiProp = new ZProperties(vfeiPart);
		vfeiProp.setString("CMD", S_CMD_NAME);
		vfeiProp.setString("CARDNAME", spcCard);
		// A null sampleId leaves SAMPLEID out. The index overload passes null, so only SAMPLEINDEX
		// selects the sample.
		if (sampleId != null)
		{
			vfeiProp.setString("SAMPLEID", sampleId);
		}
		// A negative index means "not given". The sample id overload passes -1, so index 0 is sent
		// but -1 never is.
		if (index >= 0)
		{
			vfeiProp.setInt("SAMPLEINDEX", index);
		}
		vfeiProp.setBoolean("RESTRICTTOVALID", restrictValid);
		// The VFEI fields are serialized into one string under "Data". Fields set on vfeiProp
		// after this line would not be sent.
		tibcoProp.setString(PAR_DATA, Vfei.ZList2Vfei(vfeiPart));

		// XML representation of the requested elements
		try {
			ZConverterUtil converterUtil = new ZConverterUtil();
			byte[] xml = converterUtil.convert2Xml(elements);
			tibcoProp.setByteArray(PAR_XML, xml);
		} catch (DataCreationException e) {
			ErrorManager.handleError(e, this);
		}
		
		// "XmlData" is always set. It is empty when elements is null or has no entries.
		String parsedText = "";
		if (elements != null && elements.getElementCount() > 0)
			parsedText = BinaryToXML.getString(elements);
		tibcoProp.setString(PAR_XML_DATA, parsedText);

		return l;
	}

	/**
	 * query sample data
	 * @param cardId spc card name
	 * @param sampleId unique sample identification
	 * @param restrictedValid restricted to valid samples only
	 * @param elements requested elements
	 * @return the result
	 * @throws ServiceException in case of error
	 */
	public SpcOperationResult querySampleData(String cardId,
			String sampleId, boolean restrictedValid, ZListModel elements)
	throws ServiceException {
		return (SpcOperationResult)startOperation(createCallList(cardId,
				sampleId, -1, restrictedValid, elements));
	}

	/**
	 * query sample data
	 * @param cardId spc card name
	 * @param index index of sample in card
	 * @param restrictedValid restricted to valid samples only 
	 * @param elements requested elements
	 * @return the result
	 * @throws ServiceException in case of error
	 */
	public SpcOperationResult querySampleData(String cardId, int index,
			boolean restrictedValid, ZListModel elements)
	throws ServiceException {
		return (SpcOperationResult)startOperation(createCallList(cardId, null,
				index, restrictedValid, elements));
	}
	
	/**
	 * create the operation result
	 */
	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list)
	{
		return new SpcOperationResult(list);
	}
	
	/**
	 * get the command name
	 */
	@Override
	public String getCommandName() {
		return S_CMD_NAME;
	}
}
