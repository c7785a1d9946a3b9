package de.melletor.services.ftp;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZByteArray;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationFailedException;
import de.melletor.services.base.ServiceOperationImpl;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.util.LocalFileHandler;
import de.melletor.services.util.LocalFileHandlerIf;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.ZProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Base Ftp Put, handling common Ftp put methods for putFile and putTransferFile. <br>
 * putTransferFile puts the file and stores a local copy in a subdirectory "save"
 * of the working directory. <br>
 * Furthermore this class handles deleting of the oldest files in the save directory,
 * based on the number of days configured at the service.
 */
abstract class FtpPutBase extends ServiceOperationImpl
{
	private static final long serialVersionUID = 1L;

	/** the name of the transfer directory ("transfer"), a subdir of the workingdir.*/
	public static final String S_TRANSF_DIR = "transfer";
	/** the name of the save directory ("save"), a subdir of the workingdir*/
	public static final String S_SAVE_DIR = "save";
	
	/**
	 * Serializes putTransferFiles within this instance, so concurrent calls do not send or move
	 * the same transfer files twice.
	 */
	private Object putTransferFilesMonitor = new Object();

	/**
	 * @param name
	 */
	public FtpPutBase(String name)
	{
		super(name);
	}

	/**
	 * gets the FTP-Service
	 */
	protected FtpService getFtpService()
	{
		return (FtpService) getService();
	}

	protected FtpConnection getFtpConnection()
	{
		return (FtpConnection) getService().getConnection();
	}

	protected void closeStream(FileInputStream fi)
	{
		if (fi != null)
		{
			try
			{
				fi.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	protected ServiceOperationResult createOperationResult(ZListModel list)
	{
		return new FtpPutFileResult(list);
	}
	
	/**
	 * holds the result-properties for the put operation
	 *
	 */
	class FtpPutFileResult extends ServiceOperationResultImpl
	{
		public FtpPutFileResult(ZListModel list)
		{
			super(list);
		}

		public String getResultMessage()
		{
			return getZProperties().getString("FTP_RESULT_MESSAGE", "OK");
		}

		public boolean isSuccessFul()
		{
			return getResultMessage().equalsIgnoreCase("OK");
		}
	}
	
	/**
	 * determines the working directory for the operation. This default
	 * implementation queries the service as the workingDirectory might
	 * be more specific (service-Layer only)
	 * @return working directory of this operation. Null if there is none.
	 */
	public String getWorkingDirectory()
	{
		return getFtpService().getWorkingDirectory();
	}
	
	/**
	 * transfers all non-stored files from the working-Directory/transfer to the ftpArea.
	 * Note that the "housekeeping" of the files will be done in this method. After successfully sending
	 * a file, it will be moved to the local save folder.
	 * <br>
	 * If the service is configured to delete the save folder recursively, the oldest files
	 * in the save folder are deleted after putting the files.
	 * 
	 * @throws ServiceOperationFailedException
	 */
	protected void putTransferFiles() throws ServiceOperationFailedException
	{
		putTransferFiles(true);
	}
	

	
	/**
	 * transfers all non-stored files from the working-Directory/transfer to the ftpArea.
	 * Note that the "housekeeping" of the files will be done in this method. After successfully sending
	 * a file, it will be moved to the local save folder.
	 * <br>
	 * If the service is configured to delete the save folder recursively, the oldest files
	 * in the save folder are deleted after putting the files.
	 * 
	 * @param moveFilesLocally if false, these files will not be moved to the local save dir.This
	 *        !!! can cause problems, as by default this is the mechanism to delete files older
	 *        than n days...
	 * @throws ServiceOperationFailedException
	 */
	protected void putTransferFiles(boolean moveFilesLocally) throws ServiceOperationFailedException
	{
		synchronized (putTransferFilesMonitor) 
		{
			String storeDir =  getWorkingDirectory();
			// Five days is used only when the service has no connection.
			int days= 5;
			if (getFtpConnection() != null)
			{
				days = getFtpService().getDays();
			}
			LocalFileHandlerIf ftpRestoreHandler = new LocalFileHandler(storeDir,days,"*");
			File[] transferFiles = ftpRestoreHandler.getFilesLocally(storeDir + "/" + S_TRANSF_DIR,true, true);
			// With nothing to send, the method returns before pruning, so old save files are only
			// deleted on runs that sent something.
			if (transferFiles == null || transferFiles.length == 0)
			{
				logInfo("No files to transfer ...");
				return;
			}
			logInfo("Amount of files to transfer: " + transferFiles.length);
			for (int i = 0; i < transferFiles.length; i++)
			{
				// The subdirectory below the transfer directory becomes the remote target path;
				// see calcRelativePath.
				String relativePath =  calcRelativePath(transferFiles[i]);
				logDebug("Relative path for file '" + transferFiles[i].getName() + "' : '" + relativePath + "'.");
				String realFilename = FtpServiceImpl.cutTimestampPrefix(transferFiles[i].getName());
				logInfo("Try to send transfer file: "+ realFilename);
				try
				{
					// A file is moved to the save directory only after its write succeeded, so a
					// failed file stays in transfer for the next run.
					getFtpConnection().writeFtpFile(transferFiles[i],relativePath);
					if (moveFilesLocally== true)
					{
						ftpRestoreHandler.moveFileLocally(transferFiles[i],S_SAVE_DIR, true, S_TRANSF_DIR);
					}
				}
				catch (Throwable e)
				{
					// Any failure ends the loop. Files before it are already sent and moved, and
					// files after it wait for a later call.
					ErrorManager.handleError(e,this);
					throw new ServiceOperationFailedException("putTransferFiles()",
															getName(),
															"cannot transfer file " + realFilename,
															e);
				}
			}
			// Pruning runs only when every file was sent, because an exception above skips it.
			if (getFtpService().getDeleteSaveFolderRecursive())
			{
				ftpRestoreHandler.deleteOldestFilesRecursive(S_SAVE_DIR);
			}
		}	
	}
	
	
	
	/**
	 * copy File local (not really, in fact, we move them...)
	 * 
	 * @param file
	 * @param remoteFilePath
	 */
	protected void moveFileLocally(File file, String remoteFilePath)
	{
		LocalFileHandlerIf ftpRestoreHandler = new LocalFileHandler(getWorkingDirectory(),getFtpService().getDays(),"*");
	
		String moveTo = composeStoreDir(remoteFilePath);
		
		ftpRestoreHandler.moveFileLocally(file,ftpRestoreHandler.getFormatedFileName(file.getName()) , moveTo);

	}
	
	protected void copyFileLocally(File file, String remoteFilePath) throws IOException
	{
	
		String copyTo = composeStoreDir(remoteFilePath);
		
		String copyFileName = composeFilePath(file,remoteFilePath,copyTo);
		
		File copyFile = new File(copyFileName);
		
		logInfo("Copy file[" + file.getAbsolutePath() + "] to [" + copyFile.getAbsolutePath() + "].");
		// Creates the missing parent directories of the copy target before writing.
		copyFile.getParentFile().mkdirs();
		FileInputStream in = new FileInputStream(file);
		try
		{
			FileOutputStream out = new FileOutputStream(copyFile);
			try
			{
				int c;
				while ((c = in.read()) != -1)
					out.write(c);
			}
			finally
			{
				out.close();
			}
		}
		finally
		{
			in.close();
		}

	}
	
	

	



	private String composeFilePath(File file, String remoteFilePath, String localCopyPath) 
	{
		String [] subDirs = getSubDirs(file.getAbsolutePath(),remoteFilePath,file.getName());
		LocalFileHandlerIf ftpRestoreHandler = new LocalFileHandler(getWorkingDirectory(),getFtpService().getDays(),"*");
		String copyFileName = ftpRestoreHandler.getFormatedFileName(file.getName());
	
		// Walks the subdirectories backwards so that prepending keeps them in their original
		// order. For example, {"a","b"} with name "f.txt" and working dir "w" gives "w/<copy
		// path>/a/b/f.txt".
		for (int i = subDirs.length - 1; i >= 0 ; i--)
		{
			copyFileName = subDirs[i] + File.separator  + copyFileName;
		}
		
		copyFileName = getWorkingDirectory() + File.separator  + localCopyPath + File.separator  + copyFileName;
			
		return copyFileName;
	}


	private String [] getSubDirs(String absolutePath, String remoteFilePath, String fileName)
	{
		//remove the working directory and application path
		//remove path, which comes from the ftp_file_name param of the request
		//remove the filename from the path
		String userDir = System.getProperty("user.dir");
		
		String relPath = absolutePath;
		
		if (relPath.startsWith(userDir) == true)
		{
			// The +1 also drops the separator after user.dir.
			relPath = relPath.substring(userDir.length()+1);
		}
		
		
		String [] pathDirsWorkingDir = getWorkingDirectory().split("\\/");
		
		
		//remove working-Directory part
		String workingDirPath = FtpServiceImpl.composePath(pathDirsWorkingDir);
		if (relPath.startsWith(workingDirPath) == true)
		{
			relPath = relPath.substring(workingDirPath.length() + 1);
		}
		
		
		// The remote path is stripped only when it is not ".". The +1 drops the separator that
		// follows it.
		if (relPath.startsWith(remoteFilePath) == true && remoteFilePath.equals(".") == false)
		{
			relPath = relPath.substring(remoteFilePath.length() + 1);
			
		}
		
		//cut the file name
		if (relPath.endsWith(fileName) == true)
		{
			// A path holding only the file name has no subdirectories, so an empty array is
			// returned.
			if (relPath.length() <= fileName.length())
			{
				return new String[0];
			}
			
			relPath = relPath.substring(0,relPath.length() - fileName.length() - 1);
		}
		
		// Subdirectories are separated at backslashes.
		return relPath.split("\\\\");
		
	}
	private String reducePath( String absolutePath, String [] leadingDirs)
	{
		String workingDirectory = FtpServiceImpl.composePath(leadingDirs);
		
		int workingDirIndex = absolutePath.indexOf(workingDirectory);
		String relPath = ".";
		if (workingDirIndex > 0)
		{
			
			relPath = absolutePath.substring(workingDirIndex + getWorkingDirectory().length() + 1);
		}
		
		return relPath;
	}
	protected void writeContentLocally(String fileName,byte [] content, String remoteFilePath)
	{
		LocalFileHandlerIf ftpRestoreHandler = new LocalFileHandler(getWorkingDirectory(),getFtpService().getDays(),"*");
		
		// Content is staged in the transfer directory, below the remote path, so that
		// putTransferFiles picks it up and sends it to that path.
		String storeDir = composeStoreDir(remoteFilePath);
		
		ftpRestoreHandler.saveFileLocally(ftpRestoreHandler.getFormatedFileName(fileName),content,storeDir,false);
	}

	/**
	 * stores the content in the properties, either as String (using the connection's
	 * encoding) or as byte[].
	 * @param content
	 * @param isString
	 * @param prop
	 */
	protected void packContent(byte[] content, boolean isString, ZProperties prop)
	{
		// The flag travels with the content so that extractContent turns it back into bytes the
		// same way.
		prop.setBoolean("IsString",isString);
		if (isString)
		{
			try
			{
				prop.setString("FTP_FILE_CONTENTS",new String(content,getFtpConnection().getEncoding()));
			}
			catch (UnsupportedEncodingException e)
			{
				ErrorManager.handleError(e, this);
			}
		}
		else
		{
			prop.setByteArray("FTP_FILE_CONTENTS",content);
		}
	}
	
	protected ZByteArray extractContent(ZProperties props)
	throws ServiceException
	{
		ZByteArray contents = null;
		// Must match the IsString flag set by packContent. String content is encoded with the
		// connection's encoding.
		boolean isString = props.getBoolean("IsString",Boolean.FALSE);
		if (isString)
		{
			String stringContent = props.getString("FTP_FILE_CONTENTS", null);
			if (stringContent == null)
				throw new ServiceException("Missing parameter: FTP_FILE_CONTENTS");

			try
			{
				contents
						= new ZByteArray(stringContent.getBytes(getFtpConnection().getEncoding()));
			}
			catch (UnsupportedEncodingException e)
			{
				ErrorManager.handleError(e, this);
			}
		}
		else
		{
			contents = props.getZByteArray("FTP_FILE_CONTENTS");
			if (contents == null)
				throw new ServiceException(
						"Missing parameter: FTP_FILE_CONTENTS");
		}
		return contents;
	}
	
	/**
	 * computes the path of the file's directory relative to the transfer directory,
	 * with timestamp prefixes cut from the directory names. "." if the file lies
	 * directly in the transfer directory.
	 * @param file
	 * @return
	 */
	private static String calcRelativePath(File file)
	{
		String parentDir = file.getParent();
		int index = parentDir.indexOf(S_TRANSF_DIR);
		// For parent "w\transfer\in": 2+8+1=11, which gives "in". For parent "w\transfer" (length
		// 10), min(11,10)=10 gives "", which later becomes ".".
		index = Math.min(index + S_TRANSF_DIR.length() + 1,parentDir.length());
		String relativePath = parentDir.substring(index);
		
		String [] pathDirs = relativePath.split("\\\\");
		for (int i = 0; i < pathDirs.length; i++)
		{
			// Only names containing "_" get a timestamp prefix cut.
			int indexOf = pathDirs[i].indexOf("_");
			if (indexOf >= 0)
			{
				pathDirs[i] = FtpServiceImpl.cutTimestampPrefix(pathDirs[i]);
			}
		}
		if (relativePath.length() == 0)
		{
			relativePath = ".";
		}
		else
		{
			relativePath = FtpServiceImpl.composePath(pathDirs);
		}
		return relativePath;
	}

	private String composeStoreDir(String remoteFilePath)
	{
		String moveTo = S_TRANSF_DIR;
		
		// A null, empty or "." path stages directly in "transfer". Otherwise the formatted remote
		// path becomes a subdirectory below it.
		if (remoteFilePath != null && remoteFilePath.length() != 0 && remoteFilePath.equals(".") == false)
		{
			moveTo = S_TRANSF_DIR + "/" + FtpServiceImpl.getFormatedFileName(remoteFilePath);
		}
		return moveTo;
	}

	

}
