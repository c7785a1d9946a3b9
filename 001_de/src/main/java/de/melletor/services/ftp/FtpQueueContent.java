/*
 * Queues in-memory content as a file. queueFile puts the name, the remote directory and the
 * content, packed by packContent, into the properties. operate unpacks the content with
 * extractContent and calls writeContentLocally. Unlike the put operations, operate lets any
 * ServiceException from writing propagate instead of recording it in FTP_RESULT_MESSAGE.
 */
package de.melletor.services.ftp;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZByteArray;
import de.melletor.services.base.ServiceException;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.ZProperties;

public class FtpQueueContent extends FtpPutBase
{

    private static final long serialVersionUID = 1L;
    protected static final String S_NAME = "queueContent";

    public FtpQueueContent()
    {
        super(S_NAME);
    }
    
    /**
     * A null file name or null content returns without doing anything or throwing; isString is
     * passed to packContent along with the bytes.
     */
    public void queueFile(String fileName, byte[] content, String remoteDirPath, boolean isString)
    			throws ServiceException
    {
        if (fileName != null)
        {
        	if (content != null)
        	{
		        ZProperties prop= new ZProperties("FtpqueueContent()", true);
		        prop.setString("FTP_FILE_NAME", fileName);
		        // A null remote directory is stored as ".", so operate never reads a null
		        // directory when it is reached through queueFile.
		        if (remoteDirPath != null)
		        	prop.setString("FTP_REMOTE_DIR", remoteDirPath);
		        else
		            prop.setString("FTP_REMOTE_DIR", ".");
		        packContent(content, isString, prop);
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
		            throw new ServiceException("file could not be written: local file '"+fileName+"': "+th.getMessage(),th);
		        }
		    }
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

        // The message stays OK once this point is passed, since no try surrounds the write below.
        ZProperties result = new ZProperties("FtpTransferFileResult()");
        result.setString("FTP_RESULT_MESSAGE", "OK");
		
        ZByteArray contents = extractContent(props);

        logInfo("operate(): write file '" + fileName + "'");
        writeContentLocally(fileName, contents.getByteArray(), remoteFilePath);

        return result.getListModel();
    }
}
