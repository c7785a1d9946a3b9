/*
 * Lists one remote directory, or reports a single file, addressed by JCIFS_BASE plus
 * JCIFS_RELATIVEPATH, and stores the matching entries as a string array under JCIFS_FOUND_FILES.
 * Entries are filtered by the regular expression JCIFS_PATTERN on their last path segment and,
 * when JCIFS_LIST_DIRECTORIES is false, restricted to files. When the path does not exist,
 * JCIFS_FOUND_FILES is not written, while lookup errors become a ServiceException.
 */
package de.melletor.services.jcifs.smbv1;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.jcifs.JcifsReadDirectoryOperationImpl;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.ZProperties;

import java.net.MalformedURLException;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

public class Smbv1ReadDirectoryOperationImpl extends JcifsReadDirectoryOperationImpl {

    private static final long serialVersionUID = -4115399984781309161L;


    @Override
    protected ZListModel operate(ZListModel param) throws ServiceException {

        ZProperties props = new ZProperties(param);
        String connectString = props.getString("JCIFS_BASE", null);
        connectString += props.getString("JCIFS_RELATIVEPATH", null);
        // The pattern defaults to .*, which accepts every name, and directories are listed unless
        // the flag is set to false.
        String pattern = props.getString("JCIFS_PATTERN", ".*");
        boolean listDirs = props.getBoolean("JCIFS_LIST_DIRECTORIES", new Boolean(true));

        SmbFile[] smbFileList = null;

        try {
            SmbFile polledFile = new SmbFile(connectString, getJcifsConnection().getNtlmPasswordAuthentication());

            if (polledFile.exists() && polledFile.isDirectory()) {
                smbFileList = polledFile.listFiles();
            } else if (polledFile.exists() && polledFile.isFile()) {
                smbFileList = new SmbFile[] { polledFile };
            }
        } catch (MalformedURLException e) {
            throw new ServiceException(e.getMessage(), e);
        } catch (SmbException e) {
            throw new ServiceException(e.getMessage(), e);
        }
        if (smbFileList != null) {
            int matchCount = 0;
            ZProperties files = new ZProperties("FILES");
            for (int i = 0; i < smbFileList.length; i++) {
                String path = smbFileList[i].getCanonicalPath();
                path = path.substring(connectString.length());
                String checkpath = path.substring(path.lastIndexOf("/") + 1);
                getLogger().trace("JCifsPollerSubject: checking '" + path + "'");
                if (checkpath.matches(pattern)) {
                    getLogger().trace("file " + checkpath + " matches the pattern " + pattern);
                    getLogger().trace("adding file " + checkpath);
                    try {
                        // matchCount advances only for entries actually kept, so the file_ keys
                        // stay consecutive from 0; an SmbException while checking the type is
                        // handed to ErrorManager and that entry is skipped.
                        if (smbFileList[i].isFile() || listDirs) {
                            files.setString("file_" + matchCount++, path);
                        }
                    } catch (SmbException e) {
                        ErrorManager.handleError(e, this);
                    }
                } else {
                    getLogger().trace("file " + checkpath + " does not match pattern " + pattern);
                }
            }
            // The temporary properties are copied into an array of exactly matchCount entries, in
            // listing order.
            String[] foundFiles = new String[matchCount];
            for (int i = 0; i < matchCount; i++) {
                foundFiles[i] = files.getString("file_" + i, null);
            }

            props.setStringArray("JCIFS_FOUND_FILES", foundFiles);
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
