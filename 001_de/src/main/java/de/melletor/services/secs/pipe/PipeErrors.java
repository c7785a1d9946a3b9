/*
 * Negative error codes shared by the pipe classes; PipeMessageSender implements this interface and
 * returns ERR_INVALIDREPLY when a reply's leading field cannot be parsed as a number.
 */
package de.melletor.services.secs.pipe;

/**
 * commons pipe errors
 *
 */
public interface PipeErrors {

	public final static int ERR_NOCONNECTION			= -99;
	public final static int ERR_WRONGFILENAME			= -100;
	public final static int ERR_NOREPORTLINKED			= -101;
	public final static int ERR_PIPETIMEOUT				= -102;
	public final static int ERR_WRONGDIRECTORY			= -103;
	public final static int ERR_FILEACCESS				= -104;
	public final static int ERR_NOPROGID				= -105;
	public final static int ERR_INVALIDREPLY			= -110;
	/**
	 * Integer.MIN_VALUE keeps this general code well apart from the -99 to -110 range above.
	 */
	public final static int ERR_INTENR					= Integer.MIN_VALUE; // internal general error


}
