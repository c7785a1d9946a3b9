package de.melletor.services.util;

import java.io.File;

/**
 * Local file storage rooted at one configured directory. subDirectory and subDir arguments are
 * appended to that directory, while absolutePath arguments are used as given. Listings can be
 * filtered by a file name suffix, sorted by name, or flattened from subdirectories. Purges delete
 * files older than a configured number of days.
 */
public interface LocalFileHandlerIf {

    /**
     * Return the files of the configured directory.
     * @param sortByFileName Boolean flag to determine if the files should be sorted.
     * @return The files from the configured directory.
     * @deprecated please use getLocalDirectoryFiles
     */
    @Deprecated
    public File[] getFilesLocally(boolean sortByFileName);

    /**
     * getFilesLocally with the absolute path to the directory and sort the files.
     *
     * @param absolutePath The absolute path of the directory to retrieve the files from.
     * @param sortByFileName Boolean flag to determine if the files should be sorted.
     * @return The files from the given local sub-directory.
     */
    public File[] getFilesLocally(String absolutePath, boolean sortByFileName);

    /**
     * getFilesLocally with the absolute path to the directory and sort the files.
     *
     * @param absolutePath The absolute path of the directory to retrieve the files from.
     * @param sortByFileName Boolean flag to determine if the files should be sorted.
     * @param recursively Boolean flag to determine if we should also read subdirectories.
     * @return The files from the given local sub-directory.
     */
    public File[] getFilesLocally(String absolutePath, boolean sortByFileName,boolean recursively);
    
    /**
     * getFilesLocally with the default path the directory and sort the files.
     *
     * @param sortByFileName Boolean flag to determine if the files should be sorted.
     * @return The files from the configured '.'-directory.
     */
    public File[] getLocalDirectoryFiles(boolean sortByFileName);

    /**
     * getFilesLocally and sort the files
     *
     * @param subDirectory The name of the subDirectory
     * @param sortByFileName Boolean flag to determine if the files should be sorted.
     * @return The files from the given local sub-directory.
     */
    public File[] getLocalDirectoryFiles(String subDirectory, boolean sortByFileName);

    /**
     * Return all files from the given subdirectory.
     * @param subDirectory The name of the subDirectory to check.
     * @param sortByFileName Boolean flag to determine if the files should be sorted.
     * @param recursively Boolean flag to determine if we should also read subdirectories.
     * @return The files from the given local sub-directory
     */
    public File[] getLocalDirectoryFiles(String subDirectory, boolean sortByFileName, boolean recursively);

    /**
     * Move the given file to the given sub directory.
     *
     * @param file        The file to move.
     * @param subDir      The name of the sub directory.
     * @param deleteOldest Boolean flag to determine wether to check for old files.
     */
    public void moveFileLocally(File file, String subDir, boolean deleteOldest);

    /**
     * Move the given file to the given sub directory.
     *
     * @param file        The file to move.
     * @param subDir      The name of the sub directory.
     * @param deleteOldest Boolean flag to determine wether to check for old files.
     * @param topLevelSubDir The folder in which we should check wether it is empty or not. So to check this not more folders than this one would created.
     */
    public void moveFileLocally(File file, String subDir, boolean deleteOldest, String topLevelSubDir);

    /**
     * Moves file into subDir under the name formatedFileName, without purging old files. A failed
     * move is logged, not thrown.
     */
    public void moveFileLocally(File file, String formatedFileName, String subDir);

    /**
     * Same as above. When deleteOldest is set, files in subDir older than the configured threshold
     * are deleted after the move, so the moved file is checked as well.
     */
    public void moveFileLocally(File file, String formatedFileName, String subDir, boolean deleteOldest);

    /**
     * Create a file from the given String in the given sub directory.
     *
     * @param fileName    The name of the file to be created.
     * @param content     The content of the file (excluding the service-header).
     * @param subDir      The name of the sub directory.
     * @param deleteOldest Boolean flag to determine wether to check for old files.
     */
    public void saveFileLocally(String fileName, String content, String subDir, boolean deleteOldest);

    /**
     * Create a file from the given byte[] in the given sub directory.
     *
     * @param fileName The name of the file to be created.
     * @param content  The content of the file (excluding the service-header).
     * @param subDir   The name of the sub directory.
     */
    public void saveFileLocally(String fileName, byte[] content, String subDir, boolean deleteOldest);

    /**
     * Returns a millisecond time stamp of fixed width, then "_", then prefix. Names built this way
     * sort in creation order.
     */
    public String getFormatedFileName(String prefix);
    
    /**
     * Delete all files older than the configured number of days.
     *
     * @param subDir The name of the sub directory.
     */
    public void deleteOldestFilesRecursive(String subDir);
}
