package de.melletor.services.spc;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZMsgBus.Vfei;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

/**
 * Removes a card from the SPC server. The request carries only CMD and CARDNAME in the VFEI
 * string, with no XML.
 */
public class SpcRemoveCard extends SpcOperation {
	/**
	 * version id
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * the command name
	 */
	public static final String S_CMD_NAME = "removeCard";
	/**
	 * name of spc card, that should be removed from the system
	 */
	public static final String S_CARD_NAME = "CARDNAME";
	
	/**
	 * constructor
	 */
	public SpcRemoveCard()
	{
		super(S_CMD_NAME);
		createCallList("");
	}
	
	/**
	 * create the method call list for removeCard
	 * 
	 * @param cardName spc card name that should be removed
	 * @return list with call parameter
	 */
	private ZList createCallList(String cardName) 
	{
		ZList l = new ZList(ZConstantString.getConstant(S_CMD_NAME));
		ZProperties tibcoProp = new ZProperties(l);

		ZList vfeiPart = new ZList();
		ZProperties vfeiProp = new ZProperties(vfeiPart);
		vfeiProp.setString("CMD", S_CMD_NAME);
		vfeiProp.setString(S_CARD_NAME, cardName);
		tibcoProp.setString(PAR_DATA, Vfei.ZList2Vfei(vfeiPart));
		return l;
	}

	/**
	 * Remove a card from SPC-Server.
	 * @param cardName name of spc card that should be removed
	 * @throws ServiceException if an error occurs
	 */
	public SpcOperationResult removeCard(String cardName) throws ServiceException
	{
		// Each call builds a fresh list. The result's isSuccessFul reflects the server's ECD, not
		// just the absence of an exception.
		return (SpcOperationResult)startOperation(createCallList(cardName));
	}

	/**
	 * get the command name
	 */
	@Override
	public String getCommandName() {
		return S_CMD_NAME;
	}
	
	/**
	 * create the operation result
	 */
	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new SpcOperationResult(list);
	}
}
