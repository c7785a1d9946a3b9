/*
 * Queues a local file for a later transfer. queueFile checks that the file exists, stores its
 * absolute path and the remote directory, and starts the operation. operate then hands the file to
 * moveFileLocally. Unlike FtpPutFile.putTransferFile, it does not call putTransferFiles
 * afterwards.
 */
package de.melletor.services.ftp;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.ZProperties;

import java.io.File;

public class FtpQueueFile extends FtpPutBase
{

    private static final long serialVersionUID = 1L;
    public static final String S_NAME = "queueFile";

    public FtpQueueFile()
    {
        super(S_NAME);
    }
    
    public void queueFile(File file, String remoteDirPath) throws ServiceException
    {
        if (!file.exists())
        {
            throw new ServiceException(" file can not be moved locally, because it does not exist locally.");
        }
        ZProperties prop= new ZProperties("FtpQueueFile()",true);
        prop.setString("FTP_FILE_NAME",file.getAbsolutePath());
        // A null remote directory becomes ".", the same default that FtpQueueContent uses.
        if (remoteDirPath != null)
        	prop.setString("FTP_REMOTE_DIR", remoteDirPath);
        else
            prop.setString("FTP_REMOTE_DIR", ".");
        // This check runs after the properties are built but before startOperation, and its
        // exception is thrown directly, not through ErrorManager.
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
            throw new ServiceException("file could not be moved: local file: "+th.getMessage(),th);
        }
    }

    protected ZListModel operate(ZListModel param) throws ServiceException
    {
        ZProperties props= new ZProperties(param);
        String fileName = props.getString("FTP_FILE_NAME", null);
        String remoteFilePath = props.getString("FTP_REMOTE_DIR", null);
        if (fileName == null)
        {
            throw new ServiceException("Missing parameter: FTP_FILE_NAME");
        }
        ZProperties result = new ZProperties("FtpTransferFileResult()");
        result.setString("FTP_RESULT_MESSAGE", "OK");
        // There is no try here: a ServiceException from moveFileLocally leaves operate instead of
        // being stored in the result, so the result built above only ever says OK.
        moveFileLocally(new File(fileName), remoteFilePath);
        return result.getListModel();
    }
}
