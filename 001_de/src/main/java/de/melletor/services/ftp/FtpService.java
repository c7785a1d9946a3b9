/*
 * Declares what callers can do with the FTP service: put files, content or whole directories,
 * queue them and later send the queued transfers, list, move, fetch and remove remote files, and
 * read or change a few settings. The Synchron methods, the File-based put and queue forms, and
 * every list, move, fetch and remove method declare ServiceException. The String and byte[]
 * putFile forms, putDir and putTransferFiles declare none, so callers of those get no checked
 * failure.
 */
package de.melletor.services.ftp;

import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceInterface;

import java.io.File;

public interface FtpService extends ServiceInterface
{
	void terminate() throws ServiceException;
    

    void putFileSynchron(String fileName, String content) throws ServiceException;

    void putFileSynchron(String fileName, byte[] content) throws ServiceException;

    void putFile(String fileName, String content);

    void putFile(String fileName, byte[] content);

    void putFile(File file) throws ServiceException;

    void putFile(File file, String remoteDirPath) throws ServiceException;

    void putDir(String localDirPath);

    void putDirSynchron(String localDirPath, String remoteDirPath) throws ServiceException;

    /**
     * Content comes as a String or as bytes, each with a remote directory; the File form takes a
     * local file instead.
     */
    void queueFile(String fileName, String content, String remoteDirPath) throws ServiceException;
    
    void queueFile(String fileName, byte[] content, String remoteDirPath) throws ServiceException;

    void queueFile(File file, String remoteDirPath) throws ServiceException;

    String[] getFileList(String remoteDirPath) throws ServiceException;

    String[] getFileList(String remoteDirPath, boolean recursive) throws ServiceException;

    void moveFile(String fileName, String targetDirPath, String targetFileName) throws ServiceException;

    /**
     * Allows the file to be renamed while it is moved. The four-argument form takes the source
     * directory first; the three-argument form moves from the current remote directory.
     */
    void moveFile(String sourceDirPath, String fileName, String targetDirPath, String targetFileName) throws ServiceException;

    /**
     * The argument-free forms declare the same exceptions as their waitUntilDone counterparts.
     */
    void putTransferFilesSynchron() throws ServiceException;

    void putTransferFilesSynchron(boolean waitUntilDone) throws ServiceException;

    void putTransferFiles();

    void putTransferFiles(boolean waitUntilDone);
    
    String getFileContentAsString(String remoteFilePath) throws ServiceException;
    
    byte[] getFileBytes(String remoteFilePath) throws ServiceException;
    
    /**
     * The two-argument form takes full paths; the four-argument form splits each side into a
     * directory and a file name.
     */
    void getFile(String remoteFilePath, String localFilePath) throws ServiceException;

    void getFile(String remoteDirPath, String remoteFileName, String localDirPath, String localFileName) throws ServiceException;

    void removeFile(String fileName) throws ServiceException;

    void removeFile(String dirPath, String fileName) throws ServiceException;

    void removeDir(String dirPath) throws ServiceException;

	int getDays();

	void setDays(int days);
	
	public void setDeleteSaveFolderRecursive(boolean deleteFolder) ;

	public String getWorkingDirectory() ;

	public void setWorkingDirectory(String workingDirectory) ;

	public boolean getDeleteSaveFolderRecursive() ;

	public byte[] getFileContent() ;
}
