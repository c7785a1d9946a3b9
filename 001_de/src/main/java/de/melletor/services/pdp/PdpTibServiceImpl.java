/*
 * Implements PdpTibService on top of TibService by delegating each call to the operation the
 * service looks up by the name "updatePdpParameters".
 */
package de.melletor.services.pdp;

import de.melletor.services.base.ServiceException;
import de.melletor.services.pdp.data.EventReport;
import de.melletor.services.pdp.operation.FactoryXmlOperationResult;
import de.melletor.services.pdp.operation.UpdatePdpParameters;
import de.melletor.services.tib.TibService;

/**
 * Diese Klasse implementiert das Interface PdpTibService
 */
public class PdpTibServiceImpl
		extends TibService
		implements PdpTibService
{

	private static final long serialVersionUID = 1L;

	/**
	 * Konstruktor
	 */
	public PdpTibServiceImpl()
	{
		super("PdpServiceImpl");
	}

	/**
	 * Konstruktor mit dem Namen des Service
	 */
	public PdpTibServiceImpl(String name)
	{
		super(name);
	}

	@Override
	public FactoryXmlOperationResult updatePdpParameters(final EventReport[] pData) throws ServiceException
	{
		// The cast requires the registered operation to be an UpdatePdpParameters, otherwise a
		// ClassCastException is thrown.
		return ((UpdatePdpParameters)getOperation("updatePdpParameters")).updatePdpParameters(pData);
	}

}
