package de.melletor.pac.util;

import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.io.IOHelper;
import de.melletor.util.error.ErrorManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Keeps files in a fixed base directory: it lists files whose names end with the configured type,
 * saves text to files, moves files into sub directories and can delete matching files older than a
 * set number of days. Each operation first makes sure the target directory exists and is not a
 * plain file.
 */
public class LocalFileHandler extends NamedViewableCopyableEditable {

	private static final long serialVersionUID = 1L;
	
	public static final String S_FORMATED_FILE_SPLIT = "_";

	private final String _directory;
	/**
	 * Age limit in days for pruning; saveFileLocally writes nothing when it is zero or less, while
	 * moveFileLocally does not check it.
	 */
	private final int _days;
	private final String _fileType;
	
	public LocalFileHandler(String directory, int days, String fileType) {
		_directory = directory;
		_days = days;
		_fileType = fileType;
	}
	
	public File[] getFilesLocally(boolean sortByFileName) {
		return getFilesLocally(_directory, sortByFileName);
	}
	
	public File [] getFilesLocally(String path, boolean sortByFileName) {
		logInfo("Get files from directory: ["+path+"].");
		
		File dir=new File(path);
		
		if(!checkSubDir(dir)) return new File[0];
		
		File[] files = dir.listFiles(new FileNameFilter(_fileType));
		if(sortByFileName){
			// Sorting is done by IOHelper.sortFiles; the unsorted branch keeps the order listFiles
			// gives.
			return IOHelper.sortFiles(files);
		}
		else{
			return files;
		}
	}
	
	/**
	 * Creates a missing directory, including parents, and returns true without checking whether
	 * creation worked; false means the path names a regular file.
	 */
	private boolean checkSubDir(File dir){
		if (!dir.exists()) {
			dir.mkdirs();
		} else {
			if (dir.isFile()) {
				logInfo("Error: directory to store transfere files is a file, please delete this file ["+dir.getName()+"] if not used!");
				return false;
			}
		}	
		
		return true;
	}
	
	public void moveFileLocally(File file, String subDir, boolean deleteOldest) {
		String path = _directory + "/" + subDir;
		
		File dir=new File(path);
		if(!checkSubDir(dir)) return;
		
		if(deleteOldest){
			// Pruning looks only at files in the target sub directory that match the type suffix.
			deleteOldestFile(dir.listFiles(new FileNameFilter(_fileType)), _days);
		}
		
		File moveTo = new File(path+"/"+file.getName());
		// The rename result is not checked, so a failed move is silent.
		file.renameTo(moveTo);
	}

	public void saveFileLocally(String fileName, String content, String subDir, boolean deleteOldest) {
		// Nothing is written or deleted when _days is zero or negative.
		if (_days <= 0){
			logInfo("Files will not be stored locally, days = null");
			return;
		}
		
		String path = _directory;
		// A null or empty subDir saves directly in the base directory.
		if(subDir != null && subDir.length()>0) {
			path += "/" + subDir;
		}
		
		File dir=new File(path);
		if(!checkSubDir(dir)) return;
		
		if(deleteOldest){
			deleteOldestFile(dir.listFiles(new FileNameFilter(_fileType)), _days);
		}
		
		FileOutputStream fo = null;
		try {
			fo = new FileOutputStream(path + "/" + fileName);
			// Text is turned into bytes with the platform default charset.
			fo.write(content.getBytes());
			fo.flush();
			logInfo("Wrote file on local disc: [" + path + "/" + fileName + "].");
		} catch (Throwable t) {
			ErrorManager.handleError(t, this);
		} finally {
			if (fo != null){
				try {
					fo.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void deleteOldestFile(File[] files, int days){
		if(files == null) return;
		long lastModifiedRange = getLastModifiedDate(days);
		for (int j = 0; j < files.length; j++) {
			File fi = files[j];
			// A file is deleted only when it was last modified before the cutoff; a failed delete
			// is still logged as deleted.
			if(fi.lastModified()<lastModifiedRange){
				fi.delete();
				logInfo("Delete file: ["+fi.getName()+"]");
			}
		}
	}

	protected long getLastModifiedDate(int days) {
		// 24L makes the multiplication long, so large day counts do not overflow int; for 3 days
		// the cutoff is now minus 259,200,000 ms.
		long lastModifiedRange = (System.currentTimeMillis()-(days * 24L * 60 * 60 * 1000));
		
		return lastModifiedRange;
	}
	
	public String getFormatedFileName(String prefix){
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		
		// Gives a 17-digit timestamp down to milliseconds, an underscore, then the prefix, so
		// sorting by name follows creation time.
		return sdf.format(now)+S_FORMATED_FILE_SPLIT+prefix;
	}
	
    private class FileNameFilter implements FilenameFilter{
    	String _filter;
    	
    	public FileNameFilter(String filter){
    		_filter=filter;
    	}
    	
		public boolean accept(File dir, String name) {
			// A null filter or "*" accepts every name; any other filter is a case-sensitive suffix
			// match.
			if(_filter == null) return true;
			
			if(_filter.equalsIgnoreCase("*")) {
				return true;
			}
			
			return name.endsWith(_filter);
		}
    	
    }
}
