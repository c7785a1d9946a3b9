package de.melletor.services.pdp;

import de.melletor.services.base.ServiceException;
import de.melletor.services.pdp.data.EventReport;
import de.melletor.services.pdp.operation.FactoryXmlOperationResult;

/**
 * Schnittstelle, die von einem PdpTibService implementiert wird.
 */
public interface PdpTibService
{

	/**
	 * Diese Methode erzeugt ein FAB - Interne ServiceOperation (Operation) Objekt und führt diese aus.
	 * 
	 * @param pData
	 *            Die FAB - Interne Repräsentation der Daten, die auf dem physikalischen Equipment gesetzt werden sollen.
	 * @return Das Ergebnis der Operation updatePdpParameters
	 * @throws ServiceException
	 */
	public FactoryXmlOperationResult updatePdpParameters(final EventReport[] pData) throws ServiceException;

}
