/*
 * Copies or moves a single file between the local file system and an SMB share, or between two
 * locations on the share, according to JCIFS_FUNCTION_TO_USE. operate reads all settings from the
 * parameter model and builds smb URLs by joining the connection's base URL with relative paths. It
 * then refuses or deletes an existing destination, optionally creates the parent directory,
 * transfers the bytes and deletes the source when JCIFS_DELETE_SOURCE is set. The connection comes
 * from the owning service. Failures leave as ServiceException; success returns the model with an
 * empty JCIFS_RESULT_MESSAGE.
 */
package de.melletor.services.jcifs.smbv1;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.jcifs.JcifsCopyOperationImpl;
import de.melletor.services.jcifs.JcifsPath;
import de.melletor.zutil.ZProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;
import jcifs.smb.SmbFileOutputStream;

public class Smbv1CopyOperationImpl extends JcifsCopyOperationImpl {

    private static final long serialVersionUID = 1L;


    @Override
    protected ZListModel operate(ZListModel param) throws ServiceException {
        ZProperties props = new ZProperties(param);
        // Both paths are read as given: a local side is a file system path, and a remote side is
        // relative to the share and passes through createSmbNotation.
        String sourcePath = props.getString("JCIFS_RELATIV_PATH_SOR", null);
        String destinationPath = props.getString("JCIFS_RELATIV_PATH_DES", null);
        boolean createTargetDir = props.getBoolean("JCIFS_CREATE_TARGET_DIR", new Boolean(false));
        try {
            // The mode is compared case-insensitively against three values; any other value skips
            // all three branches, copies nothing and still reaches the success result below.
            if (props.getString("JCIFS_FUNCTION_TO_USE", null).equalsIgnoreCase(
                    "COPY_LOCAL_REMOTE")) {

                FileInputStream fromStream = null;
                SmbFileOutputStream toStream = null;

                try {
                    fromStream = new FileInputStream(sourcePath);
                    SmbFile to = new SmbFile(createSmbNotation(destinationPath), getJcifsConnection()
                            .getNtlmPasswordAuthentication());

                    // An existing destination is deleted first when JCIFS_OVERWRITE_DESTINATION is
                    // set; otherwise the copy fails.
                    if (to.exists() == true
                            && props.getBoolean("JCIFS_OVERWRITE_DESTINATION", new Boolean(false))) {
                        logInfo("overwriting destination file");
                        to.delete();

                        logInfo("deleting file '" + to.getName() + "' successful");
                    } else if (to.exists()) {
                        throw new IOException("destination file '" + to.getName() + "' already exists");
                    }
                    if (createTargetDir)
                        createParentDirs(to);

                    // The output stream is opened only after the existence check, so an existing
                    // file has already been deleted, or the copy aborted, before anything is
                    // written.
                    toStream = new SmbFileOutputStream(to);

                    // Bytes are streamed in 8192-byte chunks until read returns -1; e.g. a
                    // 20000-byte file takes writes of 8192, 8192 and 3616 bytes.
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    while ((bytesRead = fromStream.read(buffer)) != -1) {
                        toStream.write(buffer, 0, bytesRead);
                    }

                    // if delete_source is set
                    fromStream.close();
                    // The local source is removed only if the remote destination now exists and
                    // JCIFS_DELETE_SOURCE is true, which turns the copy into a move.
                    if (to.exists() && props.getBoolean("JCIFS_DELETE_SOURCE", new Boolean(false))) {
                        File fromFile = new File(sourcePath);
                        logInfo("delete source file " + fromFile);
                        fromFile.delete();
                        logInfo("deleteing file '" + fromFile.getName() + "' successful");
                    }

                } finally {
                    // Both streams are closed here whether the transfer succeeded or threw, so
                    // neither handle stays open on failure.
                    if (fromStream != null)
                        fromStream.close();
                    if (toStream != null)
                        toStream.close();
                }

            } else if (props.getString("JCIFS_FUNCTION_TO_USE", null).equalsIgnoreCase("COPY_REMOTE_LOCAL")) {

                SmbFileInputStream fromStream = null;
                FileOutputStream toStream = null;

                try {

                    SmbFile from = new SmbFile(createSmbNotation(sourcePath), getJcifsConnection()
                            .getNtlmPasswordAuthentication());
                    fromStream = new SmbFileInputStream(from);

                    File toFile = new File(destinationPath);
                    if (toFile.exists() == true
                            && props.getBoolean("JCIFS_OVERWRITE_DESTINATION", new Boolean(false))) {
                        logInfo("deleting destination file");
                        toFile.delete();
                        logInfo("deleting file '" + toFile.getName() + "' successful");
                    } else if (toFile.exists()) {
                        throw new IOException("destination file '" + toFile.getName() + "' already exists");
                    }
                    if (createTargetDir)
                        toFile.getParentFile().mkdirs();

                    toStream = new FileOutputStream(destinationPath);

                    byte[] buffer = new byte[8192];
                    int bytesRead;

                    while ((bytesRead = fromStream.read(buffer)) != -1) {
                        toStream.write(buffer, 0, bytesRead);
                    }

                    // if delete_source is set
                    fromStream.close();
                    // Existence is checked on a fresh File for the destination path before the
                    // remote source is deleted.
                    File toFileNew = new File(destinationPath);
                    if (toFileNew.exists() && props.getBoolean("JCIFS_DELETE_SOURCE", new Boolean(false))) {
                        logInfo("delete source file " + from);
                        from.delete();
                        logInfo("deleteing file '" + from.getName() + "' successful");
                    }
                } finally {
                    if (fromStream != null)
                        fromStream.close();
                    if (toStream != null)
                        toStream.close();
                }
            } else if (props.getString("JCIFS_FUNCTION_TO_USE", null).equalsIgnoreCase("COPY_REMOTE_REMOTE")) {
                logInfo("Copy/Move remote to remote function");

                SmbFile from = new SmbFile(createSmbNotation(sourcePath), getJcifsConnection()
                        .getNtlmPasswordAuthentication());
                SmbFile to = new SmbFile(createSmbNotation(destinationPath), getJcifsConnection()
                        .getNtlmPasswordAuthentication());

                if (to.exists() == true
                        && props.getBoolean("JCIFS_OVERWRITE_DESTINATION", new Boolean(false))) {
                    logInfo("overwriting destination file");
                    to.delete();

                    logInfo("deleting file '" + to.getName() + "' successful");
                } else if (to.exists()) {
                    throw new IOException("destination file '" + to.getName() + "' already exists");
                }
                if (createTargetDir)
                    createParentDirs(to);

                if (isMoveOperation(props) && from.getParent().equals(to.getParent())) {
                    from.renameTo(to);
                    logInfo("detecting move in the same directory :   '" + from.getParent() + " renaming ");

                } else {
                    // Every other case copies with SmbFile.copyTo and, for a move, deletes the
                    // source only once the destination exists.
                    from.copyTo(to);
                    // if delete_source is set
                    if ((to.exists() && isMoveOperation(props))) {
                        logInfo("delete source file " + from);
                        from.delete();
                        logInfo("deleting file '" + from.getName() + "' successful");
                    }
                }

            }
        } catch (SmbException e) {
            logInfo("FileCopyRemoteRemote:" + e.getMessage());
            throw new ServiceException(e.getMessage(), e);
        } catch (IOException e) {
            logInfo("FileCopyRemoteRemote:" + e.getMessage());
            throw new ServiceException(e.getMessage(), e);
        }

        props.setString("JCIFS_RESULT_MESSAGE", "");
        return props.getListModel();
    }

    /**
     * A copy counts as a move exactly when JCIFS_DELETE_SOURCE is true; it defaults to false.
     */
    private boolean isMoveOperation(ZProperties props) {
        return props.getBoolean("JCIFS_DELETE_SOURCE", new Boolean(false));
    }

    /**
     * Creates the destination's parent directory with the connection's credentials, calling mkdirs
     * only when it is missing so an existing directory is left alone.
     */
    private void createParentDirs(SmbFile to) throws SmbException, MalformedURLException {
        SmbFile parentDir = new SmbFile(to.getParent(), getJcifsConnection().getNtlmPasswordAuthentication());
        if (!parentDir.exists())
            parentDir.mkdirs();
    }

    /**
     * The relative path, after JcifsPath.removeLeadingSeparator, is appended to the connection's
     * base URL with no separator added here, so any joint separator has to come from the base URL.
     */
    public String createSmbNotation(String relativePath) {
        relativePath = JcifsPath.removeLeadingSeparator(relativePath);

        return getJcifsConnection().getBaseUrl() + relativePath;
    }

    /**
     * The cast holds only when the service's connection is a Smbv1ServiceConnectionImpl, as the
     * SMBv1 configurator creates; any other connection type throws ClassCastException.
     */
    private Smbv1ServiceConnectionImpl getJcifsConnection() {
        return (Smbv1ServiceConnectionImpl) getService().getConnection();
    }
}
