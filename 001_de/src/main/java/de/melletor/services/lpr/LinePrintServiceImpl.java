/*
 * Line-print service that keeps host, queue and working directory as settable fields. It builds
 * its connection from host and queue and hands label printing to its registered printLabel
 * operation. Termination and connection testing do nothing here.
 */
package de.melletor.services.lpr;

import de.melletor.services.base.ServiceBase;
import de.melletor.services.base.ServiceException;

public class LinePrintServiceImpl extends ServiceBase implements LinePrintService
{
	private static final long serialVersionUID = 1L;

	public static final String S_PRINT_LABEL = "printLabel";

	private String _host;
	
	private String _printerQueue;
	
	private String _workingDirectory;

	public LinePrintServiceImpl(String name)
	{
		super(name);
		// 20 * 1000 = 20000 becomes the service-wide timeout.
		setTimeout(20 * 1000);
		
		// For example, the name lpr1 gives <user.home>/dat/lpr1. setWorkingDirectory can replace
		// this default.
		_workingDirectory = System.getProperty("user.home") + "/dat/" + name;
	}

	@Override
	public String getWorkingDirectory()
	{
		return _workingDirectory;
	}
	
	public void setWorkingDirectory(String workingDirectory)
	{
		_workingDirectory = workingDirectory;
	}
	
	@Override
	public void initialize() throws ServiceException
	{
		super.initialize();
	}

	@Override
	protected void initializeConnection() throws ServiceException
	{
		// Host and queue are read at this moment, so setHost and setQueue must be called before
		// the connection is initialized.
		LinePrintConnectionImpl socketConnection = new LinePrintConnectionImpl(getName(),_host,_printerQueue);
		setConnection(socketConnection);
	}

	@Override
	protected void testConnect()
	{
	}

	public void printLabel(String labelContent, String cpnId) throws ServiceException
	{
		// S_PRINT_LABEL equals LabelPrinting's operation name, and the cast fails unless the
		// operation registered under it is a LabelPrinting.
		LabelPrinting labelPrinter = (LabelPrinting) getOperation(S_PRINT_LABEL);
		labelPrinter.printLabel(labelContent, cpnId);
	}

	@Override
	public void terminate()
	{
	}

	@Override
	public String getHost()
	{
		return _host;
	}

	@Override
	public String getQueue()
	{
		return _printerQueue;
	}
	
	public void setHost( String host )
	{
		this._host = host;
	}
	
	public void setQueue( String queue )
	{
		this._printerQueue = queue;
	}

}
