/*
 * Deletes one file or directory on the SMB share, addressed by the URL formed from JCIFS_BASE
 * followed by JCIFS_RELATIVE_PATH in the parameter model, using the connection's NTLM credentials.
 * A malformed URL or an SMB error becomes a ServiceException; on success the model is returned
 * with an empty JCIFS_RESULT_MESSAGE.
 */
package de.melletor.services.jcifs.smbv1;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.jcifs.JcifsDeleteOperationImpl;
import de.melletor.zutil.ZProperties;

import java.net.MalformedURLException;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

public class Smbv1DeleteOperationImpl extends JcifsDeleteOperationImpl {

    private static final long serialVersionUID = 8686957630018681643L;


    @Override
    protected ZListModel operate(ZListModel param) throws ServiceException {
        ZProperties props = new ZProperties(param);
        // The base URL comes from the parameters, not from the connection, and the two parts are
        // concatenated as they stand.
        String connectString = props.getString("JCIFS_BASE", null);
        connectString += props.getString("JCIFS_RELATIVE_PATH", null);
        try {
            SmbFile file = new SmbFile(connectString, getJcifsConnection().getNtlmPasswordAuthentication());
            file.delete();
        } catch (MalformedURLException e) {
            throw new ServiceException(e.getMessage(), e);
        } catch (SmbException e) {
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
