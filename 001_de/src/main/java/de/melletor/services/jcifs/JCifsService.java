/*
 * Contract for a file service that works on remote and local paths. It covers reading files,
 * attributes and directory listings, copying and moving between local and remote, writing,
 * deleting, and registering polling listeners. Every method can throw ServiceException, and
 * getServiceType reports which kind of service stands behind the interface.
 */
package de.melletor.services.jcifs;

import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceInterface;

public interface JCifsService extends ServiceInterface {

    public abstract byte[] readFile(String relativePath) throws ServiceException;

    public abstract JcifsFileAttributes getAttributes(String relativePath) throws ServiceException;

    /**
     * Returns the entry names as an array. filter and recursive narrow or widen the listing.
     */
    public abstract String[] readDirectory(String relativePath, String filter, boolean recursive) throws ServiceException;

    /**
     * Deprecated. The direction-specific move methods below take the same three arguments.
     */
    @Deprecated
    public abstract void moveFile(String relativePathSource, String relativePathDestination, boolean overwriteDestination)
            throws ServiceException;

    /**
     * The copy and write overloads without a trailing flag leave that choice to the
     * implementation.
     */
    public abstract void copyFileRemoteToLocal(String relativePathSource, String relativePathDestination, boolean deleteSource)
            throws ServiceException;

    public abstract void copyFileRemoteToLocal(String relativePathSource, String relativePathDestination, boolean deleteSource,
            boolean overwriteDestination) throws ServiceException;

    public abstract void copyFileLocalToRemote(String relativePathSource, String relativePathDestination, boolean deleteSource)
            throws ServiceException;

    public abstract void copyFileLocalToRemote(String relativePathSource, String relativePathDestination, boolean deleteSource,
            boolean overwriteDestination) throws ServiceException;

    public abstract void copyFileRemoteToRemote(String relativePathSource, String relativePathDestination, boolean deleteSource)
            throws ServiceException;

    public abstract void copyFileRemoteToRemote(String relativePathSource, String relativePathDestination, boolean deleteSource,
            boolean overwriteDestination) throws ServiceException;

    /**
     * Unlike copy, the move methods take no deleteSource flag.
     */
    public void moveFileRemoteToLocal(String relativePathSource, String relativePathDestination, boolean overwriteDestination)
            throws ServiceException;

    public void moveFileLocalToRemote(String relativePathSource, String relativePathDestination, boolean overwriteDestination)
            throws ServiceException;

    public abstract void moveFileRemoteToRemote(String relativePathSource, String relativePathDestination, boolean overwriteDestination)
            throws ServiceException;

    /**
     * Returns a path string. The copy counterpart in JcifsCopyOperationImpl returns the
     * destination it built from the parent folder, the subfolder and the file name.
     */
    public abstract String moveFileToSubfolder(String relativePath, String SubFolderName) throws ServiceException;

    public abstract void deleteFile(String relativePath) throws ServiceException;

    public abstract void writeFile(String relativePath, byte[] data, boolean overwriteDestination) throws ServiceException;

    public abstract void writeFile(String relativePath, byte[] data, boolean overwriteDestination, boolean createTargetDirectories) throws ServiceException;

    /**
     * The remote and local poller registrations each come with and without a filter. delay is
     * passed on unchanged.
     */
    public abstract void addFilePollerListener(String relativePath, JcifsPollerListener jcifsPollerListener, int delay)
            throws ServiceException;

    public abstract void addFilePollerListener(String relativePath, JcifsPollerListener jcifsPollerListener, int delay, String filter)
            throws ServiceException;

    public abstract void addLocalFilePollerListener(String relativePath, JcifsPollerListener jcifsPollerListener, int delay)
            throws ServiceException;

    public abstract void addLocalFilePollerListener(String relativePath, JcifsPollerListener jcifsPollerListener, int delay, String filter)
            throws ServiceException;

    /**
     * Removal names the same path and listener used to register.
     */
    public abstract void removeFilePollerListener(String relativePath, JcifsPollerListener jcifsPollerListener) throws ServiceException;

    /**
     * One of Smbv1, Smbv2 or Unc.
     */
    public JCifsServiceType getServiceType();

}
