/*
 * Exposes the SPC commands as synchronized service methods, each looking up a named operation on
 * the service, casting it to its concrete operation class and passing the arguments on, so every
 * command returns an SpcOperationResult. The casts require that an operation of the matching class
 * is registered under each name used. Card listeners are attached to TIB subjects whose names
 * combine a configurable prefix with the listener's cleaned card id, and a subject is created the
 * first time a listener needs it. isAlive also tests the connection and then checks the validity
 * of every TIB subject.
 */
package de.melletor.services.spc;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperation;
import de.melletor.services.base.ServiceSubject;
import de.melletor.services.tib.TibService;
import de.melletor.services.tib.TibSubject;
import de.melletor.services.tib.TibSubjectImpl;
import de.melletor.util.error.ErrorManager;

import java.util.Iterator;

public class SpcServiceImpl extends TibService
implements SpcConstants,SpcService {
	/**
	 * version id
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * subject prefix for spc card listening
	 */
	private String _spcListenerSubjectPrefix = "";
	
	/**
	 * constructor
	 * @param name
	 */
	public SpcServiceImpl(String name)
	{
		super(name);
	}
	
	/**
	 * Add a listener for spc card
	 */
	@Override
	public synchronized void addSpcCardListener(SpcCardListener l)
	{
		// The name is computed once so that the lookup, the creation and the log message all use
		// the same subject.
		String spcListenerSubject = getSpcListenerSubject(l);
		logInfo(
				"SpcService.addSpcCardListener() try to register listener for subject: '"
						+ spcListenerSubject + "'");
		try {
			logInfo("SpcService.addSpcCardListener() ... add listener for card: "
					+ l.getSpcCardId());
			
			// Listeners for the same card id share one subject. When none is registered yet, a new
			// one is added and then fetched again, so the listener is attached to the instance the
			// service actually holds.
			TibSubject subject =  (TibSubject)getSubject(spcListenerSubject);
			if (subject == null) {
				addSubject(new TibSubjectImpl(spcListenerSubject));
				subject = (TibSubjectImpl)getSubject(spcListenerSubject);
			}
			subject.addTibSubjectListener(l);
		} catch (ServiceException e) {
			// A failure while registering is reported to ErrorManager and not rethrown, so the
			// caller gets no exception.
			ErrorManager.handleError(e, this);
		}
	}
	
	/**
	 * remove listener for spc card
	 */
	@Override
	public synchronized void removeSpcCardListener(SpcCardListener l)
	{
		logInfo("SpcService.removeSpcCardListener() ... remove listener for card: "
				+ l.getSpcCardId());
		// The name is derived exactly as in addSpcCardListener, so removal finds the same subject.
		// If no subject exists, nothing happens, and the subject stays registered even after its
		// last listener is removed.
		TibSubject subject = (TibSubject)getSubject(getSpcListenerSubject(l));
		
		if (subject != null) {
			subject.removeTibSubjectListener(l);
		}
	}
	
	/**
	 * get the spc listener subject
	 * @param l the spc card listener
	 * @return subject
	 */
	protected String getSpcListenerSubject(SpcCardListener l)
	{
		String spcCardSubject = l.getSpcCardId();
		// Every character outside A-Z, a-z and 0-9 is stripped. For example, card id "Line-1/A"
		// with prefix "spc" gives "spc.Line1A", and with the default empty prefix it gives
		// ".Line1A". Ids that differ only in punctuation therefore share a subject.
		spcCardSubject = spcCardSubject.replaceAll("[^a-zA-Z0-9]", "");
		return _spcListenerSubjectPrefix + "." + spcCardSubject;
	}
	
	/**
	 * execute the addNewEmptySample command
	 */
	@Override
	public synchronized SpcOperation.SpcOperationResult addNewEmptySample(String cardId,
            String sampleId, ZListModel returnValues)
    throws ServiceException
    {
        return ((SpcAddNewEmptySample)getOperation("addNewEmptySample"))
                    .addNewEmptySample(cardId, sampleId, returnValues);
    }

	/**
	 * execute the addNewSample command  
	 */
	@Override
	public synchronized SpcOperation.SpcOperationResult addNewSample(String cardId,
            ZListModel returnValues)
    throws ServiceException
    {
        return ((SpcAddNewSample)getOperation("addNewSample"))
                    .addNewSample(cardId, returnValues);
    }
	
	/**
	 * send the isAlive() command to the SPC-Server
	 * test all tib subjects, too
	 */
	@Override
	public SpcOperation.SpcOperationResult isAlive()
	throws ServiceException
	{
		// test the tib connection
		getConnection().testConnect();
		// The isAlive command is sent before the subjects are checked, so its result is discarded
		// when a subject turns out to be invalid.
		ServiceOperation operation = getOperation("isAlive");
		SpcOperation.SpcOperationResult result = ((SpcIsAlive)operation).isAlive();
		// Only TibSubject instances are checked, and the first invalid one aborts the method with
		// a ServiceException naming its ZID.
		for (Iterator subjecEnum = getSubjects().iterator(); subjecEnum.hasNext(); ) {
			ServiceSubject subj =  (ServiceSubject)subjecEnum.next();
			if (subj instanceof TibSubject)
			{
				if (!((TibSubject)subj).isValid())
				{
					throw new ServiceException(
							"Subject '"
									+ subj.getZIdentifier().getZID()
									+ "' is not valid!");
				}
			}
		}
		return result;
	}

	/**
	 * create or replace a spc card
	 */
	@Override
	public synchronized SpcOperation.SpcOperationResult addNewCard(String cardName,
			String cardTemplate) throws ServiceException {
		ServiceOperation operation = getOperation("addNewCard");
		return ((SpcAddNewCard) operation).addNewCard(cardName, cardTemplate);
	}
	
	/**
	 * add a comment to a spc card
	 */
	@Override
	public synchronized SpcOperation.SpcOperationResult addComment(String cardName,
			String sampleIdentity, String comment) throws ServiceException {
		ServiceOperation operation = getOperation("addComment");
		return ((SpcAddComment) operation).addComment(cardName,
				sampleIdentity, comment);
	}

	/**
	 * remove a spc card
	 */
	@Override
	public synchronized SpcOperation.SpcOperationResult removeCard(String cardName)
			throws ServiceException {
		// The lookup uses the operation's own command-name constant, which keeps the registry key
		// and the operation name in step.
		ServiceOperation operation = getOperation(SpcRemoveCard.S_CMD_NAME);
		return ((SpcRemoveCard) operation).removeCard(cardName);
	}

	/**
	 * add corrective action for sample
	 */
	@Override
	public synchronized SpcOperation.SpcOperationResult addCorrectiveAction(String spcCard,
			String chart, String sampleId, String user, String text,
			String shortText, boolean addOnEmptySample, boolean resetCard,
			boolean resetChart, boolean corRunInval)
			throws ServiceException {
		return ((SpcAddCorrectiveAction) getOperation("addCorrectiveAction"))
				.addCorrectiveAction(spcCard, chart, sampleId, user, text,
						shortText, addOnEmptySample, resetCard, resetChart,
						corRunInval);
	}
	
	/**
	 * query sample data
	 */
	@Override
	public synchronized SpcOperation.SpcOperationResult querySampleData(String cardId,
			String sampleId, boolean restrictedValid, ZListModel elements)
	throws ServiceException
	{
		return ((SpcQuerySampleData)getOperation(SpcQuerySampleData.S_CMD_NAME))
			.querySampleData(cardId, sampleId, restrictedValid, elements);
	}

	/**
	 * query sample data
	 */
	@Override
	public synchronized SpcOperation.SpcOperationResult querySampleData(String cardId,
			int index, boolean restrictedValid, ZListModel elements)
	throws ServiceException
	{
		return ((SpcQuerySampleData)getOperation(SpcQuerySampleData.S_CMD_NAME))
			.querySampleData(cardId, index, restrictedValid, elements);
	}

	/**
	 * is limit for a card reached
	 */
	@Override
	public synchronized SpcOperation.SpcOperationResult isWaitingForCA(String cardName)
	throws ServiceException
	{
		return ((SpcIsWaitingForCA)getOperation("isWaitingForCA"))
			.isWaitingForCA(cardName);
	}
	
	/**
	 * for the STANDARD and LINE context give back the service itself
	 */
	@Override
	public ZModel getVirtualModel(ZModelContext context) {
		String name = context.getContext();
		// Only the STANDARD and LINE contexts resolve to the service itself; every other context
		// is left to TibService.
		if (name.equals("STANDARD") || name.equals("LINE"))
			return this;
		return super.getVirtualModel(context);
	}

	/**
	 * @return the spc listener subject prefix
	 */
	public String getSpcListenerSubjectPrefix() {
		return _spcListenerSubjectPrefix;
	}

	/**
	 * @param spcListenerSubjectPrefix the spc listener subject prefix to set
	 */
	public void setSpcListenerSubjectPrefix(String spcListenerSubjectPrefix) {
		this._spcListenerSubjectPrefix = spcListenerSubjectPrefix;
	}

	/**
	 * method to start the sending of spooled files
	 * @param invoker
	 */
	public void doMthdSendSpooledFiles(ZMethodInvoker invoker)
	{
		// The result is ignored, and a ServiceException goes to ErrorManager, so the invoker never
		// sees a failure.
		try {
			// just send isAlive
			((SpcIsAlive)getOperation("isAlive")).isAlive();
		} catch (ServiceException e) {
			ErrorManager.handleError(e, this);
		}
	}
}
