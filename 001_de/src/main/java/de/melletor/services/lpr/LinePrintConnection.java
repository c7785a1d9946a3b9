/*
 * Declares the line-printer operations a connection adds to ServiceConnection: choosing the output
 * format and banner page, printing a String or File to a named queue, releasing waiting jobs,
 * removing a job and reading a queue's state. Of these, LabelPrinting calls only print with a
 * String.
 */
package de.melletor.services.lpr;

import de.melletor.services.base.ServiceConnection;
import de.melletor.services.base.ServiceException;

import java.io.File;
import java.io.IOException;

public interface LinePrintConnection extends ServiceConnection
{
	public void setFormatToPostscript();

	public void setFormatToPlainText();

	public void setFormatToLeavingControlCharacters();

	public void setPrintBannerPage(boolean bannerPrint);

	public boolean printWaitingJobs(String printerQueue) throws ServiceException;

	/**
	 * Remove the job with specified id from the printer queue.
	 */
	public boolean removeJob(String host, String queue, String jobNumber) throws ServiceException;

	/**
	 * Return the status of the specified queue.
	 */
	public String getQueueState(String queue, boolean longForm) throws IOException, ServiceException;

	public String print(String queue, String text) throws ServiceException;

	public String print(String queue, File text) throws ServiceException;

}
