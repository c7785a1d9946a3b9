/*
 * Service contract exposing printer host, queue and working directory, and printing a label for a
 * cpnId.
 */
package de.melletor.services.lpr;

import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceInterface;

public interface LinePrintService extends ServiceInterface
{

	public String getWorkingDirectory();

	public String getHost();

	public String getQueue();

	public void printLabel(String labelContent, String cpnId) throws ServiceException;

}
