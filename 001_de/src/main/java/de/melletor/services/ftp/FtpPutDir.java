/*
 * Uploads the contents of a local directory tree by staging every file locally through the base
 * class and then starting the transfer. putDir checks the directory, stores its path under
 * FTP_LOCAL_DIR and the remote path under FTP_REMOTE_DIR, and passes them to startOperation;
 * operate reads the same keys back. putTransferDir then copies the tree with copyDirLocally before
 * calling putTransferFiles. A failure inside operate comes back as an FTP_RESULT_MESSAGE other
 * than OK rather than being thrown, and putDir turns that into a ServiceException.
 */
package de.melletor.services.ftp;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.util.StackTracer;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.ZProperties;

import java.io.File;
import java.io.IOException;

public class FtpPutDir extends FtpPutBase
{

    private static final long serialVersionUID = 1L;
    public static final String S_NAME = "putDir";

    public FtpPutDir()
    {
        super(S_NAME);
    }
    
    /**
     * The checks run in this order, before any operation starts: a missing path fails first, then
     * a path that is a plain file, then a missing connection. All three sit outside the try, so
     * they reach the caller unwrapped and never pass through ErrorManager.
     */
    public void putDir(String localDirPath, String remoteDirPath) throws ServiceException
    {
        File dir= new File(localDirPath);
        if (!dir.exists())
        {
            throw new ServiceException("Directory '"+localDirPath+"' can not be transfered because it does not exist locally.");
        }
        if (!dir.isDirectory())
        {
            throw new ServiceException("'"+localDirPath+"' is not a directory.");
        }
        ZProperties prop= new ZProperties("FtpPutDir()",true);
        prop.setString("FTP_LOCAL_DIR", localDirPath);
        prop.setString("FTP_REMOTE_DIR",remoteDirPath);
        if (getFtpConnection()==null)
        {
            throw new ServiceException("No valid FTP Connection configured");
        }
        try
        {
            FtpPutFileResult result=
                (FtpPutFileResult)startOperation(prop.getListModel());
            // A result whose message is not OK is thrown here, then caught below, reported to
            // ErrorManager and wrapped again, so the caller sees that message after the "dir could
            // not be written" prefix.
            if(!result.isSuccessFul())
            {
                throw new ServiceException(result.getResultMessage());
            }
        }
        catch (Throwable th)
        {
            ErrorManager.handleError(th,this);
            throw new ServiceException("dir could not be written: remote dir: "+th.getMessage(),th);
        }
    }

    protected ZListModel operate(ZListModel param) throws ServiceException
    {
        ZProperties props= new ZProperties(param);
        String localDir=props.getString("FTP_LOCAL_DIR",null);
        String remoteDir=props.getString("FTP_REMOTE_DIR",null);
        if (localDir==null)
        {
            throw new ServiceException("Missing parameter: FTP_FILE_NAME");
        }

        ZProperties result = new ZProperties("FtpTransferFileResult()");
        result.setString("FTP_RESULT_MESSAGE", "OK");

        try
        {
            putTransferDir(new File(localDir), remoteDir);
        }
        catch (ServiceException ioe)
        {
            result.setString("FTP_RESULT_MESSAGE",ioe.getMessage());
            result.setString("FTP_ERROR_TEXT",StackTracer.getString(ioe));
        }
        return result.getListModel();
    }
    protected void putTransferDir(File directory, String remoteDirPath) throws ServiceException
    {
        try
        {
            copyDirLocally(directory, remoteDirPath);
        }
        catch (IOException e)
        {
            throw new ServiceException("Could not copy file locally because of " + e);
        }
        putTransferFiles();
    }

    private void copyDirLocally(File directory, String remoteFilePath) throws IOException
    {
        File[] fileList=directory.listFiles();

        // Each subdirectory is recursed into with the same remote path, so files from every level
        // go to copyFileLocally against one remote path rather than a matching subdirectory.
        for(int i=0; i<fileList.length; i++){
            if(fileList[i].isDirectory()){

                fileList[i].getAbsolutePath();
                copyDirLocally(fileList[i], remoteFilePath);

            }else{
                fileList[i].getAbsolutePath();

                copyFileLocally(fileList[i],remoteFilePath);

            }
        }
    }         
}
