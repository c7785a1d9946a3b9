/*
 * Reads metadata of one SMB file, addressed by JCIFS_BASE plus JCIFS_RELATIVEPATH, and writes it
 * into the parameter model: length, last-modified time, hidden flag, jcifs file type, and read and
 * write permission. Each value is stored right after it is fetched. Any IOException, including
 * SmbException, ends the operation with a ServiceException.
 */
package de.melletor.services.jcifs.smbv1;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.jcifs.JcifsFileAttributeOperationImpl;
import de.melletor.zutil.ZProperties;

import java.io.IOException;
import java.net.MalformedURLException;

import jcifs.smb.SmbFile;

public class Smbv1FileAttributeOperationImpl extends JcifsFileAttributeOperationImpl {

    @Override
    protected ZListModel operate(ZListModel param) throws ServiceException {
        ZProperties props = new ZProperties(param);

        String connectString = props.getString("JCIFS_BASE", null);
        connectString += props.getString("JCIFS_RELATIVEPATH", null);
        try {
            SmbFile sf = new SmbFile(connectString, getJcifsConnection().getNtlmPasswordAuthentication());
            // length and lastModified come from jcifs as longs, lastModified in milliseconds since
            // the epoch.
            long fileLength = sf.length();
            // save the length
            props.setLong("JCIFS_FILE_LENGTH", fileLength);

            long lastModified = sf.lastModified();
            // save the lastModified
            props.setLong("JCIFS_LAST_MODIFIED", lastModified);

            boolean isHidden = sf.isHidden();
            // save the hidden value
            props.setBoolean("JCIFS_IS_HIDDEN", isHidden);

            // getType returns one of the SmbFile TYPE_ constants, stored as a plain int.
            int fileType = sf.getType();
            props.setInt("JCIFS_FILE_TYPE", fileType);

            boolean fileReadable = sf.canRead();
            props.setBoolean("JCIFS_FILE_READ", fileReadable);

            boolean fileWriteable = sf.canWrite();
            props.setBoolean("JCIFS_FILE_WRITE", fileWriteable);

        } catch (MalformedURLException e) {
            // The error text is put into JCIFS_RESULT_MESSAGE of the model before the exception
            // leaves.
            props.setString("JCIFS_RESULT_MESSAGE", e.getMessage());
            throw new ServiceException(e.getMessage(), e);
        } catch (IOException e) {
            props.setString("JCIFS_RESULT_MESSAGE", e.getMessage());
            throw new ServiceException(e.getMessage(), e);
        }
        props.setString("JCIFS_RESULT_MESSAGE", "");
        return props.getListModel();
    }

    @Override
    protected String getBaseUrl() {
        return getJcifsConnection().getBaseUrl();
    }

    private Smbv1ServiceConnectionImpl getJcifsConnection() {
        return (Smbv1ServiceConnectionImpl) getService().getConnection();
    }
}
