/*
 * Deletes one remote file through the service's FtpConnection. removeFile writes the file name and
 * directory under FTP_FILE_NAME and FTP_REMOTE_DIR, and startOperation carries them to operate.
 * operate calls removeFtpFile and stores any ServiceException message in FTP_RESULT_MESSAGE.
 * createOperationResult then supplies FtpRemoveFileResult, whose message decides whether
 * removeFile throws.
 */
package de.melletor.services.ftp;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationImpl;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

public class FtpRemoveFile extends ServiceOperationImpl
{
    private static final long serialVersionUID = 1L;
    public static final String S_NAME = "removeFile";

    public FtpRemoveFile()
    {
        super(S_NAME);
    }
    
    protected ZListModel operate(ZListModel param) throws ServiceException
    {
        ZProperties props= new ZProperties(param);
        String fileName=props.getString("FTP_FILE_NAME",null);
        String dirPath=props.getString("FTP_REMOTE_DIR",null);
        if (fileName==null)
        {
            throw new ServiceException("Missing parameter: FTP_FILE_NAME");
        }
        // Both parameters are required here, unlike FtpRemoveDir, which needs only one; the
        // one-argument removeFile always fills the directory with ".".
        if (dirPath==null)
        {
            throw new ServiceException("Missing parameter: FTP_REMOTE_DIR");
        }

        ZProperties result = new ZProperties("FtpRemoveFileResult()");
        result.setString("FTP_RESULT_MESSAGE", "OK");

        try
        {
            getFtpConnection().removeFtpFile(dirPath, fileName);
        }
        catch (ServiceException ioe)
        {
            result.setString("FTP_RESULT_MESSAGE",ioe.getMessage());
        }
        return result.getListModel();
    }
    private FtpConnection getFtpConnection()
    {
        return (FtpConnection)getService().getConnection();
    }
    /**
     * Uses "." as the directory, so removeFile("a.txt") becomes removeFile(".", "a.txt").
     */
    public void removeFile(String fileName) throws ServiceException
    {
    	removeFile(".", fileName);
    }
    public void removeFile(String dirPath, String fileName) throws ServiceException
    {
        ZProperties prop= new ZProperties("FtpRemoveFile()",true);
        prop.setString("FTP_FILE_NAME",fileName);
        prop.setString("FTP_REMOTE_DIR",dirPath);
        
        FtpRemoveFileResult result=
            (FtpRemoveFileResult)startOperation(prop.getListModel());
            // On failure, the stored exception message is placed inside the parentheses of the new
            // exception; the original exception object is not chained.
            if(!result.isSuccessFul())
            {
                throw new ServiceException("could not be deleted: remote file ("+result.getResultMessage()+")");
            }
    }
    
    protected ServiceOperationResult createOperationResult(ZListModel list)
    {
        return new FtpRemoveFileResult(list);
    }

    class FtpRemoveFileResult extends ServiceOperationResultImpl
    {
        public FtpRemoveFileResult(ZListModel arg0)
        {
            super(arg0);
        }
        public String getResultMessage()
        {
            return getZProperties().getString("FTP_RESULT_MESSAGE", "OK");
        }
        /**
         * Matches against OK without regard to case; when the message key is missing, the default
         * OK makes this true.
         */
        public boolean isSuccessFul()
        {
            return getResultMessage().equalsIgnoreCase("OK");
        }
    }

}
