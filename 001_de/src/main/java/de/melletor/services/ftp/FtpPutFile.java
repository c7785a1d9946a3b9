/*
 * Uploads one local file. putFile checks that the file exists, records its absolute path under
 * FTP_FILE_NAME and the remote path under FTP_REMOTE_DIR, and runs the operation through
 * startOperation. operate reads those keys, and putTransferFile hands the file to moveFileLocally
 * and then calls putTransferFiles from the base class. A ServiceException from that step is stored
 * as FTP_RESULT_MESSAGE, with its stack text in FTP_ERROR_TEXT, and putFile throws when the
 * message is not OK.
 */
package de.melletor.services.ftp;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.util.StackTracer;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.ZProperties;

import java.io.File;

public class FtpPutFile extends FtpPutBase
{

    private static final long serialVersionUID = 1L;
    public static final String S_NAME = "putFile";

    public FtpPutFile()
    {
        super(S_NAME);
    }
    
    public void putFile(File file, String remoteFilePath) throws ServiceException
    {
        // The existence check and the connection check sit outside the try, so those two errors
        // reach the caller directly; anything raised after startOperation goes to ErrorManager and
        // is rewrapped.
        if (!file.exists())
        {
            throw new ServiceException(" file can not be transfered because it does not exist locally");
        }
        ZProperties prop= new ZProperties("FtpPutFile()",true);
        prop.setString("FTP_FILE_NAME",file.getAbsolutePath());
        prop.setString("FTP_REMOTE_DIR",remoteFilePath);
        if (getFtpConnection()==null)
        {
            throw new ServiceException("No valid FTP Connection configured");
        }
        try
        {
            FtpPutFileResult result=
                (FtpPutFileResult)startOperation(prop.getListModel());
            if(!result.isSuccessFul())
            {
                throw new ServiceException(result.getResultMessage());
            }
        }
        catch (Throwable th)
        {
            ErrorManager.handleError(th,this);
            throw new ServiceException("file could not be written: remote file: "+th.getMessage(),th);
        }
    }

    protected ZListModel operate(ZListModel param) throws ServiceException
    {
        ZProperties props= new ZProperties(param);
        String fileName=props.getString("FTP_FILE_NAME",null);
        String remoteFilePath=props.getString("FTP_REMOTE_DIR",null);
        // Only the file name is required; a null remote path is passed on as it is.
        if (fileName==null)
        {
            throw new ServiceException("Missing parameter: FTP_FILE_NAME");
        }

        ZProperties result = new ZProperties("FtpTransferFileResult()");
        result.setString("FTP_RESULT_MESSAGE", "OK");

        try
        {
            putTransferFile(new File(fileName), remoteFilePath);
        }
        catch (ServiceException ioe)
        {
            result.setString("FTP_RESULT_MESSAGE",ioe.getMessage());
            result.setString("FTP_ERROR_TEXT",StackTracer.getString(ioe));
        }
        return result.getListModel();
    }

    protected void putTransferFile(File file, String remoteFilePath) throws ServiceException
    {
        moveFileLocally(file, remoteFilePath);
        putTransferFiles();
    }
}
