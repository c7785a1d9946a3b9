package de.melletor.services.ftp;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationImpl;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.ZProperties;

import java.io.UnsupportedEncodingException;

/**
 * The public methods pack their arguments into a property list and hand it to startOperation.
 * operate reads the same keys, so the key names must match on both sides.
 */
public class FtpGetFile extends ServiceOperationImpl
{

	private static final long serialVersionUID = 1L;
	public static final String S_NAME = "getFile";

	public FtpGetFile()
	{
		super(S_NAME);
	}

	/** 
	 * Get file from ftp - return result as String
	 * @param fileName
	 * @return String containing fileContents
	 * @throws ServiceException
	 */
	public String getFile(String fileName) throws ServiceException
	{
		ZProperties prop = new ZProperties("FtpGetFile()",Boolean.TRUE);
		prop.setString("FTP_FILE_NAME",fileName);
		prop.setBoolean("IsString",true);
		// The cast relies on createOperationResult returning an FtpGetFileResult.
		FtpGetFileResult result = (FtpGetFileResult) startOperation(prop.getListModel());
		// Success means the result message equals "OK", ignoring case. Any other message is thrown
		// with its text.
		if (!result.isSuccessFul())
		{
			throw new ServiceException("file could not be read: remote file ("+ result.getResultMessage() + ")");
		}
		// If no contents were stored, this returns the literal text "<empty string>" rather than
		// null.
		return result.getResultFileContentAsString();
	}

	/** 
	 * Get file from ftp - return result as byte[]
	 * @param fileName
	 * @return byte[] containing fileContents
	 * @throws ServiceException
	 */
	public byte[] getFileBytes(String fileName) throws ServiceException
	{
		ZProperties prop = new ZProperties("FtpGetFile()",Boolean.TRUE);
		prop.setString("FTP_FILE_NAME",fileName);
		prop.setBoolean("IsString",false);
		FtpGetFileResult result = (FtpGetFileResult) startOperation(prop.getListModel());
		if (!result.isSuccessFul())
		{
			throw new ServiceException("file could not be read: remote file ("+ result.getResultMessage() + ")");
		}
		// If no contents were stored, this returns a one-byte array holding a carriage return,
		// never null.
		return result.getResultFileContent();
	}
	
	/** 
	 * Get file from ftp - save file locally
	 * @param remoteFileName 
	 * @param localDirectory
	 * @throws ServiceException
	 */
	public void getFile(String remoteFileName, String localDirectory) throws ServiceException
	{
		ZProperties prop = new ZProperties("FtpGetFile()",Boolean.TRUE);
		prop.setString("FTP_FILE_NAME",remoteFileName);
		prop.setString("FTP_LOCAL_DIR",localDirectory);
		prop.setBoolean("IsString",false);
		// use this param to switch of the byte copying, and use ftpLib methods
		prop.setBoolean("FileTransferOnly",true); 
		// With FileTransferOnly set, the file goes to FTP_LOCAL_DIR and no contents come back in
		// the result.
		FtpGetFileResult result = (FtpGetFileResult) startOperation(prop.getListModel());
		if (!result.isSuccessFul())
		{
			throw new ServiceException("file could not be read: remote file ("+ result.getResultMessage() + ")");
		}
	}
	
	public void getFile(String remoteDirPath, String remoteFilename, String localDirPath, String localFilename) throws ServiceException
	{
		ZProperties prop = new ZProperties("FtpGetFile()",Boolean.TRUE);
		// A non-null FTP_REMOTE_DIR makes operate use the four-argument connection call, which
		// also receives FTP_TARGET_FILE_NAME.
		prop.setString("FTP_REMOTE_DIR",remoteDirPath);
		prop.setString("FTP_FILE_NAME",remoteFilename);
		prop.setString("FTP_LOCAL_DIR",localDirPath);
		prop.setString("FTP_TARGET_FILE_NAME",localFilename);
		prop.setBoolean("IsString",false);
		// use this param to switch of the byte copying, and use ftpLib methods
		prop.setBoolean("FileTransferOnly",true); 
		FtpGetFileResult result = (FtpGetFileResult) startOperation(prop.getListModel());
		if (!result.isSuccessFul())
		{
			throw new ServiceException("file could not be read: remote file ("+ result.getResultMessage() + ")");
		}
	}

	/**
	 * perform reading the file via ftp. The remote file is named in "FTP_FILE_NAME".
	 * If "FileTransferOnly" is set, the file is stored in the local directory "FTP_LOCAL_DIR",
	 * otherwise its contents are returned in "FTP_FILE_CONTENTS", either as byte[] or
	 * String depending on the parameter "IsString" (which defaults to false).
	 * @throws ServiceException
	 */
	protected ZListModel operate(ZListModel param) throws ServiceException
	{
		ZProperties props = new ZProperties(param);
		String fileName = props.getString("FTP_FILE_NAME",null);
		String targetDirectory = props.getString("FTP_LOCAL_DIR",null);
		
		String remoteDirPath = props.getString("FTP_REMOTE_DIR",null);
		String localFilename = props.getString("FTP_TARGET_FILE_NAME",null);
		// Only the file name is required. FTP_LOCAL_DIR and the others may be null and are passed
		// on as they are.
		if (fileName==null) throw new ServiceException("Missing parameter: FTP_FILE_NAME");
		ZProperties result = new ZProperties("FtpTransferFileResult()");
		// The message starts as "OK" and only a caught ServiceException replaces it, so the
		// caller's success check depends on this.
		result.setString("FTP_RESULT_MESSAGE","OK");
		// Both flags default to false, so a request without them gets the raw bytes back.
		boolean isString = props.getBoolean("IsString",Boolean.FALSE);
		boolean transferOnly = props.getBoolean("FileTransferOnly",Boolean.FALSE);
		
		result.setString("FTP_FILE_NAME",fileName);
		logInfo("reading file '" + fileName + "' from remote ...");
		try
		{
			if (transferOnly)
			{
				// use transfer via local ftpLib
				if (remoteDirPath == null)
				{
					getFtpConnection().getFtpFile(fileName,targetDirectory);
					result.setString("FTP_LOCAL_DIR",targetDirectory);
				}
				else
				{
					getFtpConnection().getFtpFile(remoteDirPath,fileName,targetDirectory,localFilename);
					result.setString("FTP_LOCAL_DIR",targetDirectory);
				}
			}
			else
			{
				byte[] data = getFtpConnection().readFtpFile(fileName);
				if (isString)
				{
					try
					{
						// Text is decoded with the connection's encoding, the same one packContent
						// uses on the put side.
						result.setString("FTP_FILE_CONTENTS",new String(data,getFtpConnection().getEncoding()));
					}
					catch (UnsupportedEncodingException e)
					{
						ErrorManager.handleError(e, this);
					}
				}
				else result.setByteArray("FTP_FILE_CONTENTS",data);
			}
		}
		catch(ServiceException ioe)
		{
			// A failed transfer is reported in the result message, not thrown. The caller turns a
			// non-OK message into its own ServiceException.
			result.setString("FTP_RESULT_MESSAGE",ioe.getMessage());
		}
		return result.getListModel();
	}

	/** get the Ftp-connection from the service
	 * @return
	 */
	private FtpConnection getFtpConnection()
	{
		return (FtpConnection) getService().getConnection();
	}

	protected ServiceOperationResult createOperationResult(ZListModel list)
	{
		return new FtpGetFileResult(list);
	}
	
	/**
	 * View over the property list returned by operate.
	 */
	class FtpGetFileResult extends ServiceOperationResultImpl
	{
		public FtpGetFileResult(ZListModel list)
		{
			super(list);
		}

		public String getResultMessage()
		{
			return getZProperties().getString("FTP_RESULT_MESSAGE","OK");
		}

		public byte[] getResultFileContent()
		{
			byte[] defaultArray = {(byte)'\r'};
			return getZProperties().getByteArray("FTP_FILE_CONTENTS",defaultArray);
		}
		
		public String getResultFileContentAsString()
		{
			return getZProperties().getString("FTP_FILE_CONTENTS","<empty string>");
		}
		
		public boolean isSuccessFul()
		{
			return getResultMessage().equalsIgnoreCase("OK");
		}
	}

}
