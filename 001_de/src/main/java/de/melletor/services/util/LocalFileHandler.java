package de.melletor.services.util;

import de.melletor.services.base.ZObject;
import de.melletor.util.error.ErrorManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * LocalFileHandler
 *
 * @see ZObject
 */
public class LocalFileHandler extends ZObject implements LocalFileHandlerIf {

    private static final long serialVersionUID = 1L;

    /* The local directory where the files will either be stored or retrieved from.*/
    private final String _directory;

    /* Number of days after which files are regarded as old.*/
    private int _days = 30;

    /* FileType*/
    private final String _fileType;

    public static final String S_FORMATED_FILE_SPLIT = "_";

    /**
     * Constructor.
     *
     * @param directory the local directory
     */
    public LocalFileHandler(String directory, int days, String fileType) {
        this._directory = directory;
        // _days is the age threshold for every purge in this class; this replaces the default of
        // 30.
        this._days = days;
        this._fileType = fileType;
    }

    @Override
    public File[] getFilesLocally(boolean sortByFileName) {
        return getFilesLocally(_directory, sortByFileName);
    }

    @Override
    public File[] getFilesLocally(String absolutePath, boolean sortByFileName) {
        return getFilesLocally(absolutePath, sortByFileName, false);
    }

    @Override
    public File[] getFilesLocally(String absolutePath, boolean sortByFileName, boolean recursively) {
        return getFilesFromDirectory(absolutePath, sortByFileName, recursively);
    }

    /**
     * All listing methods end here. A missing directory is created first; if the path is a plain
     * file, the result is an empty array.
     */
    private File[] getFilesFromDirectory(String absolutePath, boolean sortByFileName, boolean recursively){
        logInfo("Get files from directory: [" + absolutePath + "].");
        File dir = new File(absolutePath);
        if (!checkSubDir(dir)) {
            return new File[0];
        }
        File[] files = new File[0];
        
        // The recursive listing is flattened to plain files. Directories also pass the suffix
        // filter, so a subdirectory is entered only when its name ends with _fileType, or when the
        // filter is null or "*".
        if (recursively) {
        	files = (File[]) getFilesRecursive(absolutePath).toArray(new File[0]);
        }
        else {
        	files = dir.listFiles(new FileNameFilter(_fileType));
        }
        
        if (sortByFileName) {
            // Sorting also drops directories and turns a null listing into an empty array.
            return (File[]) sortFiles(files).toArray(new File[0]);
        }
        return files;
    }
    
    @Override
    public File[] getLocalDirectoryFiles(boolean sortByFileName) {
        // "." gives _directory/., which is the configured directory itself.
        return getLocalDirectoryFiles(".", sortByFileName);
    }

    @Override
    public File[] getLocalDirectoryFiles(String path, boolean sortByFileName) {
    	return getLocalDirectoryFiles(path, sortByFileName, false);
    }
    
    @Override
    public File[] getLocalDirectoryFiles(String subDirectory, boolean sortByFileName, boolean recursively) {
    	// subDirectory is appended to _directory, whereas getFilesLocally uses its path as given.
    	String path = _directory + File.separator + subDirectory;
    	
    	return getFilesFromDirectory(path, sortByFileName, recursively);
    }
    
    protected Vector getFilesRecursive(String path){
    	Vector allFiles = new Vector();
    	File file = new File(path);
    	File[] files = file.listFiles(new FileNameFilter(_fileType));
    	// listFiles returns null when the path is not a directory or cannot be read.
    	if(files==null){
    		logInfo("No files to transfer.");
    		return allFiles;
    	}
    	for(int i=0;i<files.length;i++){
    		if(files[i].isDirectory()){
    			Vector addFiles = getFilesRecursive(files[i].getAbsolutePath());
    			allFiles.addAll(addFiles);
    		}
    		else{
    			logDebug("File " + files[i].getName() + " added to transfer files.");
    			allFiles.add(files[i]);
    		}
    	}
    	return allFiles;
    }

    /**
     * Check if the local sub directory exists.
     *
     * @param dir The File specifiying the sub directory.
     * @return True if the sub directory exists or could be created.
     */
    private boolean checkSubDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs(); // create directory if required
        } else if (dir.isFile()) {
            logInfo("Error: directory to store transfer files is a file, please delete this file [" + dir.getName() + "] if not used!");
            return false;
        }
        return true;
    }

    /**
     * Return the given files sorted by file name.
     *
     * @param files The files to be sorted.
     * @return Vector containing the files in alphabetical order.
     */
    private Vector sortFiles(File[] files) {
        if (files == null || files.length == 0) {
            return new Vector();
        }

        Vector sortedFiles = new Vector();
        for (int i = 0; i < files.length; i++) {
            addSortedFile(sortedFiles, files[i]);
        }
        return sortedFiles;
    }

    private void addSortedFile(Vector sortedFiles, File file) {
        // Directories are skipped, so the sorted result holds plain files only.
        if (file.isDirectory()) return;

        for (int i = 0; i < sortedFiles.size(); i++) {
            File fi = (File) sortedFiles.get(i);
            
            // This is an insertion sort by String.compareTo. It is case-sensitive by character
            // code, so "B.xml" sorts before "a.xml". The strict < keeps equal names in input
            // order. Cost grows with the square of the count.
            if (file.getName().compareTo(fi.getName()) < 0) {
                sortedFiles.insertElementAt(file, i);
                return;
            }
        }
        sortedFiles.add(file);
    }

    /**
     * Move the given file to the given sub directory.
     *
     * @param file        The file to move.
     * @param subDir      The name of the sub directory.
     * @param deleteOldest Boolean flag to determine wether to check for old files.
     */
    public void moveFileLocally(File file, String subDir, boolean deleteOldest) {
    	moveFileLocally(file, subDir, deleteOldest, null);
    }
    
    
    /**
     * Move the given file to the given sub directory.
     *
     * @param file        The file to move.
     * @param subDir      The name of the sub directory.
     * @param deleteOldest Boolean flag to determine wether to check for old files.
     * @param topLevelSubDir The folder in which we should check wether it is empty or not. So to check this not more folders than this one would created.
     */
    public void moveFileLocally(File file, String subDir, boolean deleteOldest,String topLevelSubDir) {
        String path = _directory + File.separator + subDir;
        File dir = new File(path);
        if (!checkSubDir(dir)) return;

        // The purge runs before the move, so the file being moved is not checked in this pass.
        if (deleteOldest) deleteOldestFiles(dir.listFiles(new FileNameFilter(_fileType)),_days);

        File moveTo = new File(path + File.separator + file.getName());
        /*
         * If topLevelSubDir is set, the path of the file relative to topLevelSubDir
         * is kept below the target directory.
         */
        if(topLevelSubDir!=null&&topLevelSubDir.length()>0){
        	String relPath = calcRelativePath(file, topLevelSubDir);
        	moveTo = new File(path + File.separator + relPath + File.separator + file.getName());
        	// renameTo does not create missing parent directories.
        	moveTo.getParentFile().mkdirs(); // create directory
	    }
        // A failed rename is only logged, and cleanup of the source directories still runs.
        boolean renameSuccessful = file.renameTo(moveTo);
        if(!renameSuccessful){
        	logError(getClass().getName() +" : could not rename [" + file.getAbsolutePath() + "] to [" + moveTo + "]");
        }

        if(topLevelSubDir!=null&&topLevelSubDir.length()>0){
        	// Delete the now empty parent directories up to topLevelSubDir.
        	File parentFile = file.getParentFile();
        	// This walks up from the source file's parent while each directory is empty. It stops
        	// at the first directory whose name, not path, equals topLevelSubDir.
        	while (parentFile.listFiles().length == 0 && !parentFile.getName().equals(topLevelSubDir)) {
        		parentFile.delete();
        		assert(!parentFile.exists());
        		parentFile = parentFile.getParentFile();
        	}
        }
    }
    
    /**
     * Return the path of the file's parent directory relative to the given directory name.
     *
     * @param file    The file.
     * @param dirName The name of the directory the path is relative to.
     * @return The relative path.
     */
    private static String calcRelativePath(File file, String dirName) {
    	String parentDir = file.getParent();

    	// This uses the first occurrence of dirName anywhere in the path text. For example, parent
    	// "/data/in/a/b" with dirName "in" gives index 6, plus 3 is 9, so the result is "a/b". For
    	// parent "/data/in", min caps the index at 8 and the result is empty.
    	int index = parentDir.indexOf(dirName);
    	index = Math.min(index + dirName.length()+1, parentDir.length()); 

    	String relativePath = parentDir.substring(index);
    	return relativePath;
    }
    
    public void moveFileLocally(File file, String formatedFileName, String subDir) {
        moveFileLocally(file, formatedFileName, subDir, false);
    }

    public void moveFileLocally(File file, String formatedFileName, String subDir, boolean deleteOldest) {
        String path = _directory + File.separator + subDir;
        File dir = new File(path);
        if (!checkSubDir(dir)) return;

        // The file takes the name formatedFileName, not its own name.
        File moveTo = new File(path + File.separator + formatedFileName);
        boolean renameSuccessful = file.renameTo(moveTo);
        if(!renameSuccessful){
        	logError(getClass().getName() +" : could not rename [" + file.getAbsolutePath() + "] to [" + moveTo + "]");
        }        
        // Here the purge runs after the move, so the moved file is itself checked against the
        // threshold.
        if (deleteOldest) deleteOldestFiles(dir.listFiles(new FileNameFilter(_fileType)),_days);
    }

    /**
     * Create a file from the given String in the given sub directory.
     *
     * @param fileName    The name of the file to be created.
     * @param content     The content of the file (excluding the service-header).
     * @param subDir      The name of the sub directory.
     * @param deleteOldest Boolean flag to determine wether to check for old files.
     */
    public void saveFileLocally(String fileName, String content, String subDir, boolean deleteOldest) {
        // getBytes encodes with the platform default charset.
        saveFileLocally(fileName, content.getBytes(), subDir, deleteOldest);
    }

    /**
     * Create a file from the given byte[] in the given sub directory.
     *
     * @param fileName The name of the file to be created.
     * @param content  The content of the file (excluding the service-header).
     * @param subDir   The name of the sub directory.
     */
    public void saveFileLocally(String fileName, byte[] content, String subDir, boolean deleteOldest) {
        if (_days <= 0) {
            logInfo("Files will not be stored locally, days = null");
        }
        String path = _directory;
        // Unlike the move methods, a null or empty subDir writes directly into _directory.
        if (subDir != null && subDir.length() > 0) path += "/" + subDir;
        File dir = new File(path);
        if (!checkSubDir(dir)) return;
        
        if (deleteOldest) deleteOldestFiles(dir.listFiles(new FileNameFilter(_fileType)),_days);

        FileOutputStream fo = null;
        try {
            // An existing file of the same name is overwritten.
            fo = new FileOutputStream(path + "/" + fileName);
            fo.write(content);
            fo.flush();
            logInfo("Wrote file on local disc: [" + path + "/" + fileName + "].");
        } catch (Throwable e) {
            ErrorManager.handleError(e, this);
        } finally {
            if (fo != null) {
                try {
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Delete all files older than the configured number of days and remove empty directories.
     *
     * @param subDir The name of the sub directory.
     */
    public void deleteOldestFilesRecursive(String subDir) {
        String path = _directory + File.separator + subDir;
        File dir = new File(path);
        if (dir.isDirectory()) {
            deleteOldestFilesRecursive(dir);
        }
    }
    
    /**
     * Children are handled before the emptiness check, so a directory emptied by the purge is
     * removed in the same pass. This includes the starting subDir. No suffix filter applies here.
     */
    private void deleteOldestFilesRecursive(File dir) {
        File[] listFiles = dir.listFiles();
        for (int i = 0; i < listFiles.length; i++) {
            if (listFiles[i].isDirectory()) {
                deleteOldestFilesRecursive(listFiles[i]);
            } else {
                deleteOldestFile(listFiles[i], _days);
            }
        }
        if (dir.listFiles().length == 0) {
            dir.delete();
        }
    }

    /**
     * Delete all files older than the given number of days.
     *
     * @param files The files to be checked.
     * @param days  The number of days that should be used as threshold for deleting files.
     */
    private void deleteOldestFiles(File[] files, int days) {
        if (files == null) return;

        for (int j = 0; j < files.length; j++) {
            File fi = files[j];
            deleteOldestFile(fi, days);
        }
    }

    /**
     * Delete just the one file if it is older than the given number of days.
     *
     * @param fi  The file to be checked.
     * @param days The number of days that should be used as threshold for deleting the file.
     */
    private void deleteOldestFile(File fi, int days) {
        // lastModified is 0 for a file that no longer exists, so such a file counts as old.
        if (fi.lastModified() < getLastModifiedDate(days)) {
            boolean success = fi.delete();
            logInfo(Thread.currentThread().getName() + "Delete file: [" + fi.getName() + "] was successfull " + success);
        }
    }

    /**
     * Return the minimum acceptable last modified date for the given number of days old file.
     *
     * @return The long value containing the acceptable millisecond value.
     */
    protected long getLastModifiedDate(int days) {
        // The long casts keep the product from overflowing int. For example, 30 days is
        // 2,592,000,000 ms, which is above Integer.MAX_VALUE. Zero days puts the cutoff at now.
        return System.currentTimeMillis() - ((long) days * (long) 24 * 60 * 60 * 1000); // baue zeitstempel
    }


    /**
     * Return a formated file name, beginning with the current date-time down to milliseconds,
     * followed by an underscore and the given prefix.
     *
     * @param prefix the prefix for the filename
     * @return The formated file name as String.
     */
    public String getFormatedFileName(String prefix) {
        Date now = new Date();
        // The stamp is a fixed 17 digits, so name order matches creation order under sortFiles.
        // Two calls in the same millisecond give the same name. A new SimpleDateFormat per call
        // avoids sharing one between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return sdf.format(now) + S_FORMATED_FILE_SPLIT + prefix;
    }
    
    private class FileNameFilter implements FilenameFilter {

        String _filter;
        
        public FileNameFilter(String filter) {
            _filter = filter;
        }

        public boolean accept(File dir, String name) {
            // This is a plain case-sensitive suffix match, not a glob. A null or "*" filter
            // accepts every entry, directories included.
            if (_filter == null) return true;
            if (_filter.equalsIgnoreCase("*")) return true;
            return name.endsWith(_filter);
        }
    }

}
