package de.melletor.services.spc;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceInterface;

/**
 * Client interface of the SPC service. Every command returns an SpcOperationResult whose success
 * comes from the reply's ECD, so a normal return does not mean the command succeeded.
 */
public interface SpcService extends ServiceInterface {
	
	/**
	 * execute the addNewEmptySample command
	 */
	SpcOperation.SpcOperationResult addNewEmptySample(String cardId, String sampleId, ZListModel values)
    throws ServiceException;
	
	/**
	 * execute the addNewSample command
	 */
	SpcOperation.SpcOperationResult addNewSample(String cardId, ZListModel values)
    throws ServiceException;
	
	/**
	 * create or replace a spc card
	 */
	SpcOperation.SpcOperationResult addNewCard(String cardName, String cardTemplate) throws ServiceException;
	
	/**
	 * add a comment to a spc card
	 */
	SpcOperation.SpcOperationResult addComment(String cardName, String sampleIdentity, String comment)
			throws ServiceException;

	/**
	 * remove a spc card
	 */
	SpcOperation.SpcOperationResult removeCard(String cardName) throws ServiceException;

	/**
	 * add corrective action for sample
	 */
	SpcOperation.SpcOperationResult addCorrectiveAction(String spcCard, String chart, String sampleId,
			String user, String text, String shortText, boolean addOnEmptySample,
			boolean resetCard, boolean resetChart, boolean corRunInval)
			throws ServiceException;

	/**
	 * query sample data
	 * @param cardId spc card name
	 * @param sampleId unique sample identification
	 * @param restrictedValid restricted to valid samples only
	 * @param elements requested elements
	 * @return the result
	 * @throws ServiceException in case of error
	 */
	SpcOperation.SpcOperationResult querySampleData(String cardId, String sampleId,
			boolean restrictedValid, ZListModel elements)
			throws ServiceException;

	/**
	 * query sample data
	 * @param cardId spc card name
	 * @param index index of sample in card
	 * @param restrictedValid restricted to valid samples only 
	 * @param elements requested elements
	 * @return the result
	 * @throws ServiceException in case of error
	 */
	SpcOperation.SpcOperationResult querySampleData(String cardId, int index,
			boolean restrictedValid, ZListModel elements)
			throws ServiceException;

	/**
	 * send the isAlive() command to the SPC-Server
	 * @return 
	 *         <p>
	 *         a possible result
	 */
	SpcOperation.SpcOperationResult isAlive() throws ServiceException;

	SpcOperation.SpcOperationResult isWaitingForCA(String cardName) throws ServiceException;

	/**
	 * Card listeners are keyed by a subject derived from their card id; see
	 * SpcServiceImpl.getSpcListenerSubject. Removing a listener for a card that has no subject
	 * does nothing.
	 */
	void removeSpcCardListener(SpcCardListener l);

	void addSpcCardListener(SpcCardListener l);
}
