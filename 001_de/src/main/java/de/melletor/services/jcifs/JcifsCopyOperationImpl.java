/*
 * Turns a copy request into a property list, runs it through startOperation and logs whether it
 * succeeded. The public overloads differ only in the direction constant they pass and in whether
 * createTargetDirectories is given; it defaults to false. createOperationResult makes the result a
 * FileCopyOperationResultImpl. That result counts as successful only when the result message is
 * present and empty. A failed result is logged here, not thrown.
 */
package de.melletor.services.jcifs;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationImpl;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

import java.nio.file.Path;
import java.nio.file.Paths;

public abstract class JcifsCopyOperationImpl extends JcifsServiceOperationImpl {

    /**
     * Operation name handed to the superclass constructor.
     */
    static final String FILE_COPY_OPERATION = "FileCopyOperation";
    /**
     * The S_ constants are keys in the property list sent to the operation. S_RESULT_MESSAGE is
     * the one read back from the result.
     */
    protected static final String S_RESULT_MESSAGE = "JCIFS_RESULT_MESSAGE";
    protected static final String S_RELATIV_PATH_SOURCE = "JCIFS_RELATIV_PATH_SOR";
    protected static final String S_RELATIV_PATH_DESTINATION = "JCIFS_RELATIV_PATH_DES";
    protected static final String S_FUNCTION_TO_USE = "JCIFS_FUNCTION_TO_USE";
    protected static final String S_DELETE_SOURCE = "JCIFS_DELETE_SOURCE";
    protected static final String S_OVERWRITE_DESTINATION = "JCIFS_OVERWRITE_DESTINATION";
    protected static final String S_CREATE_TARGET_DIR = "JCIFS_CREATE_TARGET_DIR";

    /**
     * Values for S_FUNCTION_TO_USE that select the copy direction.
     */
    protected static final String F_COPY_LOCAL_REMOTE = "COPY_LOCAL_REMOTE";
    protected static final String F_COPY_REMOTE_LOCAL = "COPY_REMOTE_LOCAL";
    protected static final String F_COPY_REMOTE_REMOTE = "COPY_REMOTE_REMOTE";

    private static final long serialVersionUID = 1L;

    public JcifsCopyOperationImpl() {
        super(FILE_COPY_OPERATION);
    }

    public void copyFileLocalRemote(String relativePathSource, String relativePathDestination, boolean deleteSource, boolean overwriteDestination) throws ServiceException {
        copyFile(relativePathSource, relativePathDestination, F_COPY_LOCAL_REMOTE, deleteSource, overwriteDestination, false);
    }
    
    public void copyFileLocalRemote(String relativePathSource, String relativePathDestination, boolean deleteSource, boolean overwriteDestination, boolean createTargetDirectory) throws ServiceException {
        copyFile(relativePathSource, relativePathDestination, F_COPY_LOCAL_REMOTE, deleteSource, overwriteDestination, createTargetDirectory);
    }
    
    public void copyFileRemoteLocal(String relativePathSource, String relativePathDestination, boolean deleteSource, boolean overwriteDestination) throws ServiceException {
        copyFile(relativePathSource, relativePathDestination, F_COPY_REMOTE_LOCAL, deleteSource, overwriteDestination, false);
    }
    
    public void copyFileRemoteLocal(String relativePathSource, String relativePathDestination, boolean deleteSource, boolean overwriteDestination, boolean createTargetDirectories) throws ServiceException {
        copyFile(relativePathSource, relativePathDestination, F_COPY_REMOTE_LOCAL, deleteSource, overwriteDestination, createTargetDirectories);
    }

    public void copyFileRemoteRemote(String relativePathSource, String relativePathDestination, boolean deleteSource, boolean overwriteDestination) throws ServiceException {
        copyFile(relativePathSource, relativePathDestination, F_COPY_REMOTE_REMOTE, deleteSource, overwriteDestination, false);
    }
    
    public void copyFileRemoteRemote(String relativePathSource, String relativePathDestination, boolean deleteSource, boolean overwriteDestination, boolean createTargetDirectories) throws ServiceException {
        copyFile(relativePathSource, relativePathDestination, F_COPY_REMOTE_REMOTE, deleteSource, overwriteDestination, createTargetDirectories);
    }

    public String copyFileToSubfolder(String relativePathSource, String subFolderName) throws ServiceException {
        Path sourcePath = Paths.get(relativePathSource);
        // "in/a.txt" with subfolder "done" gives "in/done/a.txt". A path with no parent, "a.txt",
        // gives "done/a.txt".
        String destination = (sourcePath.getParent() == null ? "" : sourcePath.getParent().toString() + "/") + subFolderName + "/" + sourcePath.getFileName();
        // Source deletion, overwrite and directory creation are all on, so the file ends up moved
        // into the subfolder rather than duplicated.
        copyFile(relativePathSource, destination, F_COPY_REMOTE_REMOTE, true, true, true);
        return destination;
    }

    protected void copyFile(String relativePathSource, String relativePathDestination, String functionToUse, boolean deleteSource, boolean overwriteDestination, boolean createTargetDirectories)
            throws ServiceException {

        // All six values are set on every call, so the operation never sees a partial request.
        ZProperties props = new ZProperties("CopyFile");
        props.setString(S_FUNCTION_TO_USE, functionToUse);
        props.setString(S_RELATIV_PATH_SOURCE, relativePathSource);
        props.setString(S_RELATIV_PATH_DESTINATION, relativePathDestination);
        props.setBoolean(S_DELETE_SOURCE, deleteSource);
        props.setBoolean(S_OVERWRITE_DESTINATION, overwriteDestination);
        props.setBoolean(S_CREATE_TARGET_DIR, createTargetDirectories);

        // The cast expects startOperation's result to be the type that createOperationResult
        // builds.
        FileCopyOperationResultImpl result = (FileCopyOperationResultImpl) startOperation(props.getListModel());
        if (result.isSuccessFul())
            logInfo("Copy file from '" + relativePathSource + "' to '" + relativePathDestination + "' successful");
        else
            logInfo("Copy file from '" + relativePathSource + "' to '" + relativePathDestination + "' failed");
    }

    @Override
    protected ServiceOperationResult createOperationResult(ZListModel l) {
        return new FileCopyOperationResultImpl(l);
    }

    /**
     * An inner class, so it shares the outer class's S_RESULT_MESSAGE key.
     */
    public class FileCopyOperationResultImpl extends ServiceOperationImpl.ServiceOperationResultImpl {
        public FileCopyOperationResultImpl(ZListModel l) {
            super(l);
        }

        @Override
        public String getErrorReason() {
            // A missing message falls back to "ERROR", so a result with no message counts as a
            // failure.
            return getZProperties().getString(S_RESULT_MESSAGE, "ERROR");
        }

        @Override
        public boolean isSuccessFul() {
            // Comparing ignoring case with "" only tests for emptiness: "" gives true, and both
            // "ERROR" and any other text give false.
            return getErrorReason().equalsIgnoreCase("");
        }

    }

}
