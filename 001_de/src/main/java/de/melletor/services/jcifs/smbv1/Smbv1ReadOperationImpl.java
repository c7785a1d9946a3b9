/*
 * Reads the whole content of one SMB file, addressed by JCIFS_BASE plus JCIFS_RELATIVEPATH, into a
 * byte array stored under JCIFS_INPUT_BUFFER in the parameter model. Errors are written to
 * JCIFS_RESULT_MESSAGE and rethrown as ServiceException.
 */
package de.melletor.services.jcifs.smbv1;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.jcifs.JcifsReadOperationImpl;
import de.melletor.zutil.ZProperties;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import jcifs.smb.SmbFile;

public class Smbv1ReadOperationImpl extends JcifsReadOperationImpl {

    private static final long serialVersionUID = -6351191831338217705L;


    @Override
    protected ZListModel operate(ZListModel param) throws ServiceException {
        ZProperties props = new ZProperties(param);

        String connectString = props.getString("JCIFS_BASE", null);
        connectString += props.getString("JCIFS_RELATIVEPATH", null);
        try {
            SmbFile sf = new SmbFile(connectString, getJcifsConnection().getNtlmPasswordAuthentication());
            // The buffer is sized from the remote length cast to int, so the whole file is held in
            // memory at once; a zero-length file gives an empty array and no read.
            byte[] buffer = new byte[(int) sf.length()];
            InputStream is = sf.getInputStream();
            try {
                // a single read may return fewer bytes than requested
                int offset = 0;
                int bytesRead;
                // Reading stops when the buffer is full or the stream ends; e.g. 10000 bytes
                // arriving as 4096 and 5904 need two reads, and a stream that ends early leaves
                // the rest of the buffer zero.
                while (offset < buffer.length && (bytesRead = is.read(buffer, offset, buffer.length - offset)) != -1) {
                    offset += bytesRead;
                }
            } finally {
                is.close();
            }
            props.setByteArray("JCIFS_INPUT_BUFFER", buffer);
        } catch (MalformedURLException e) {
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
