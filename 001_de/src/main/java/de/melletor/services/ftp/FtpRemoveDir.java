/*
 * Deletes a remote directory through the service's FtpConnection. removeDir stores the path under
 * FTP_REMOTE_DIR and starts the operation. operate reads the path back, calls removeFtpDir and
 * records any ServiceException message as FTP_RESULT_MESSAGE. createOperationResult wraps the
 * returned list in FtpRemoveDirResult, the type that removeDir casts to.
 */
package de.melletor.services.ftp;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationImpl;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

public class FtpRemoveDir extends ServiceOperationImpl
{
    private static final long serialVersionUID = 1L;
    static final String S_NAME = "removeDir";

    public FtpRemoveDir()
    {
        super(S_NAME);
    }
    
    protected ZListModel operate(ZListModel param) throws ServiceException
    {
        ZProperties props= new ZProperties(param);
        String fileName=props.getString("FTP_REMOTE_DIR",null);
        if (fileName==null)
        {
            throw new ServiceException("Missing parameter: FTP_REMOTE_DIR");
        }

        ZProperties result = new ZProperties("FtpRemoveDirResult()");
        result.setString("FTP_RESULT_MESSAGE", "OK");

        try
        {
            getFtpConnection().removeFtpDir(fileName);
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
     * A null path reaches operate, which throws "Missing parameter: FTP_REMOTE_DIR" instead of
     * recording a message.
     */
    public void removeDir(String dirPath) throws ServiceException
    {
        ZProperties prop= new ZProperties("FtpRemoveDir()",true);
        prop.setString("FTP_REMOTE_DIR",dirPath);
        
        FtpRemoveDirResult result=
            (FtpRemoveDirResult)startOperation(prop.getListModel());
            if(!result.isSuccessFul())
            {
                throw new ServiceException("could not be deleted: remote directory ("+result.getResultMessage()+")");
            }
    }
    
    protected ServiceOperationResult createOperationResult(ZListModel list)
    {
        return new FtpRemoveDirResult(list);
    }

    class FtpRemoveDirResult extends ServiceOperationResultImpl
    {
        public FtpRemoveDirResult(ZListModel arg0)
        {
            super(arg0);
        }
        /**
         * An absent message key reads as OK, so a result list without FTP_RESULT_MESSAGE counts as
         * success.
         */
        public String getResultMessage()
        {
            return getZProperties().getString("FTP_RESULT_MESSAGE", "OK");
        }
        /**
         * The comparison ignores case: "ok" counts as success, while any exception message from
         * removeFtpDir other than that does not.
         */
        public boolean isSuccessFul()
        {
            return getResultMessage().equalsIgnoreCase("OK");
        }
    }

}
