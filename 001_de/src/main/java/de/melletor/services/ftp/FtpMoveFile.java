/*
 * Moves or renames a file on the FTP server through the service-operation framework. moveFile
 * packs the old and new directory and file names into a property list under the four key constants
 * and hands it to startOperation. operate reads the same keys and calls the connection's
 * moveFtpFile. It writes either "OK" or the failure message under FTP_RESULT_MESSAGE. moveFile
 * then reads that message back through FtpMoveFileResult and throws when it is not OK.
 */
package de.melletor.services.ftp;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationImpl;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

public class FtpMoveFile extends ServiceOperationImpl
{

	private static final long serialVersionUID = 1L;
	public static final String S_NAME = "moveFile";
	
	private static final String S_OLD_FILE_NAME = "FTP_OLD_FILE_NAME";
	private static final String S_NEW_FILE_NAME = "FTP_NEW_FILE_NAME";
	private static final String S_OLD_DIR_NAME = "FTP_OLD_DIR_NAME";
	private static final String S_NEW_DIR_NAME = "FTP_NEW_DIR_NAME";

	public FtpMoveFile()
	{
		super(S_NAME);
	}

	protected ZListModel operate(ZListModel param) throws ServiceException
	{
		ZProperties props = new ZProperties(param);
		String fileName = props.getString(S_OLD_FILE_NAME,null);
		String oldDir = props.getString(S_OLD_DIR_NAME,null);
		String newDir = props.getString(S_NEW_DIR_NAME,null);
		String newFileName = props.getString(S_NEW_FILE_NAME,null);
		
		// Only the old directory is optional. A null value becomes ".", so a call that passes null
		// for oldDir still reaches moveFtpFile.
		if (oldDir == null)
			oldDir = ".";
		
		// Missing required names throw straight out of operate instead of being written to the
		// result message.
		if (fileName == null)
			throw new ServiceException("Missing parameter: " + S_OLD_FILE_NAME);
		
		if (newDir == null)
			throw new ServiceException("Missing parameter: " + S_NEW_DIR_NAME);
		if (newFileName == null)
			throw new ServiceException("Missing parameter: " + S_NEW_FILE_NAME);
		
		ZProperties result = new ZProperties("FtpMoveFileResult()");
		result.setString("FTP_RESULT_MESSAGE","OK");
		try
		{
			getFtpConnection().moveFtpFile(oldDir, fileName, newDir, newFileName);
		}
		catch(ServiceException ioe)
		{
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
	
	public void moveFile(String oldDir, String oldFilename, String newDir,String newFilename) throws ServiceException
	{
		ZProperties prop = new ZProperties("FtpMoveFile()",Boolean.TRUE);
		prop.setString(S_OLD_DIR_NAME,oldDir);
		prop.setString(S_OLD_FILE_NAME,oldFilename);
		prop.setString(S_NEW_DIR_NAME,newDir);
		prop.setString(S_NEW_FILE_NAME,newFilename);
		// The cast relies on createOperationResult building an FtpMoveFileResult from the returned
		// list.
		FtpMoveFileResult result = (FtpMoveFileResult) startOperation(prop.getListModel());
		if (!result.isSuccessFul())
		{
			throw new ServiceException("file could not be moved: remote file ("+ result.getResultMessage() + ")");
		}
	}

	protected ServiceOperationResult createOperationResult(ZListModel list)
	{
		return new FtpMoveFileResult(list);
	}
	
	class FtpMoveFileResult extends ServiceOperationResultImpl
	{
		public FtpMoveFileResult(ZListModel list)
		{
			super(list);
		}

		public String getResultMessage()
		{
			// An absent message defaults to "OK", so a result without this key counts as success.
			return getZProperties().getString("FTP_RESULT_MESSAGE","OK");
		}
		
		public boolean isSuccessFul()
		{
			return getResultMessage().equalsIgnoreCase("OK");
		}
	}


}
