/*
 * Writes a byte array from the parameter model as a file on the share of the service's smbv2
 * connection. The target path is the connection's share suffix plus JCIFS_RELATIVPATH, turned into
 * backslash notation. Flags in the model choose whether missing parent folders are created and
 * whether an existing file is replaced. JCIFS_RESULT_MESSAGE ends up empty on success and holds
 * the exception message on failure.
 */
package de.melletor.services.jcifs.smbv2;

import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.mssmb2.SMB2CreateDisposition;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.smbj.share.DiskShare;
import com.hierynomus.smbj.share.File;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.jcifs.JcifsWriteOperationImpl;
import de.melletor.zutil.ZProperties;

import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;

public class Smbv2WriteOperationImpl extends JcifsWriteOperationImpl {

    private static final long serialVersionUID = 1L;

    @Override
    protected ZListModel operate(ZListModel param) throws ServiceException {

        ZProperties props = new ZProperties(param);

        // With suffix "sub/" and path "a/f.txt" the result is "sub\a\f.txt"; with a null suffix
        // the path is only converted.
        String relativePath = Smbv2Util.transformPathToSmbNotation(getConnection().getShareNameSuffix(),
                props.getString("JCIFS_RELATIVPATH", null));

        boolean overwrite = props.getBoolean("JCIFS_FILE_OVERWRITE", new Boolean(false));
        boolean createTargetDir = props.getBoolean("JCIFS_CREATE_TARGET_DIR", new Boolean(false));

        // May reconnect first; it sits outside the try, so its failure does not set the result
        // message.
        DiskShare rootShare = getConnection().getRootShare();
        try {

            if (createTargetDir) {
                Smbv2Util.createParentDirs(rootShare, relativePath);
            }
            // FILE_OVERWRITE_IF replaces or creates the file, while FILE_CREATE fails if it
            // already exists, and that failure reaches the catch below.
            try (File newFile = rootShare.openFile(relativePath,
                    new HashSet<>(Arrays.asList(AccessMask.MAXIMUM_ALLOWED)), null, SMB2ShareAccess.ALL,
                    (overwrite) ? SMB2CreateDisposition.FILE_OVERWRITE_IF : SMB2CreateDisposition.FILE_CREATE, null)) {

                // The nested resources close the stream before the file handle.
                try (OutputStream sfos = newFile.getOutputStream()) {
                    sfos.write(props.getByteArray("JCIFS_FILE_CONTENTS", null));
                }

            }

        } catch (Exception e) {
            props.setString("JCIFS_RESULT_MESSAGE", e.getMessage());
            throw new ServiceException(e.getMessage(), e);
        }

        props.setString("JCIFS_RESULT_MESSAGE", "");

        return props.getListModel();
    }

    private Smbv2ServiceConnectionImpl getConnection() {
        return (Smbv2ServiceConnectionImpl) getService().getConnection();
    }

}
