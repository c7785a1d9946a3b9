package de.melletor.services.ftp;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZByteArray;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationFailedException;
import de.melletor.util.StackTracer;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.ZProperties;

/**
 * Sends content by staging it as a file in the local transfer directory, then sending every
 * pending transfer file.
 */
public class FtpPutContent extends FtpPutBase
{
	private static final long serialVersionUID = 1L;
	protected static final String S_NAME = "putContent";

	public FtpPutContent()
	{
		super(S_NAME);
	}
	
	/**
	 * Saves a file via ftp. Files content has to be provided as a 
	 * byte-array. If isString is true, this array will be converted into
	 * a String, using the encoding of the ftp connection.<br>
	 * Nothing is done if fileName or content is null.
	 * @param fileName
	 * @param content
	 * @param isString
	 * @throws ServiceException
	 */
	public void putFile(String fileName, byte [] content, boolean isString) throws ServiceException
	{
		// A null name or null content is ignored without an exception.
		if (fileName == null || content == null)
		{
			return;
		}
		ZProperties prop = new ZProperties("FtpPutContent()",Boolean.TRUE);
		prop.setString("FTP_FILE_NAME",fileName);

		packContent(content, isString, prop);

		// Without a connection this throws directly, outside the wrapping below.
		if (getFtpConnection() == null)
		{
			throw new ServiceException("No valid FTP Connection configured");
		}
		
		try
		{
			FtpPutFileResult result = (FtpPutFileResult) startOperation(prop.getListModel());
			if (result.isSuccessFul() == false)
			{
				throw new ServiceException(result.getResultMessage());
			}
		}
		catch (Throwable e)
		{
			// Every failure, including a non-OK result, is logged and rethrown wrapped, with the
			// original as cause.
			ErrorManager.handleError(e, this);
			throw new ServiceException("file could not be written: remote file: " + e.getMessage(),e);
		}
	}
	
	
	
	
	/**
	 * perform putting the file via ftp. Parameters contain the file name in "FTP_FILE_NAME"
	 * and the file contents in "FTP_FILE_CONTENTS".
	 * Furthermore you can pass the switch whether the contents should be a byte[] or 
	 * String, via a parameter "IsString" (which defaults to false).
	 * @throws ServiceException
	 */
	protected ZListModel operate(ZListModel param) throws ServiceException
	{
		
		ZProperties props = new ZProperties(param);
		String fileName= props.getString("FTP_FILE_NAME",null);
		if (fileName==null) throw new ServiceException("Missing parameter: FTP_FILE_NAME");
		
		ZProperties result = new ZProperties("FtpTransferFileResult()");
		result.setString("FTP_RESULT_MESSAGE","OK");
		
		try
		{
			ZByteArray contents = extractContent(props);

			logInfo("operate(): transferring file '"+ fileName + "'");
			// This sends more than this file: putTransferFiles sends everything pending in the
			// transfer directory.
			putTransferFile(fileName,contents.getByteArray());
		}
		catch(ServiceException ioe)
		{
			result.setString("FTP_RESULT_MESSAGE",ioe.getMessage());
			result.setString("FTP_ERROR_TEXT",StackTracer.getString(ioe));
		}
		return result.getListModel();
	}

	private void putTransferFile(String filePath, byte [] content) throws ServiceOperationFailedException
	{
		// A leading "/" is dropped. For example, "/in/a.txt" is stored as "a.txt" for remote
		// directory "in".
		if (filePath.indexOf("/") == 0)
		{
			filePath = filePath.substring(1);
		}
		if (filePath.indexOf("/") > 0)
		{
			String fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
			String dirPath = filePath.substring(0, filePath.lastIndexOf("/"));
			writeContentLocally(fileName,content,dirPath);
		}
		else
			writeContentLocally(filePath,content,null);

		//now put the files on the ftp server, mark them as done if successfull
		putTransferFiles();
	}
	

}
