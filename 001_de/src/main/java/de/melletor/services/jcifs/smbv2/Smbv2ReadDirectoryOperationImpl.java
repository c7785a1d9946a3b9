/*
 * Lists a directory, or checks a single file, on the SMB share and returns the names that match a
 * regex. The inputs are JCIFS_RELATIVEPATH, JCIFS_PATTERN (default ".*", which matches everything)
 * and JCIFS_LIST_DIRECTORIES (default true). Matches are written as a string array under
 * JCIFS_FOUND_FILES in the caller's model. Entries are first gathered as PathInfo name and
 * directory pairs, then filtered and copied out through a numbered temporary property set. Errors
 * set JCIFS_RESULT_MESSAGE and are rethrown as a ServiceException.
 */
package de.melletor.services.jcifs.smbv2;

import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.msfscc.FileAttributes;
import com.hierynomus.msfscc.fileinformation.FileIdBothDirectoryInformation;
import com.hierynomus.msfscc.fileinformation.FileStandardInformation;
import com.hierynomus.mssmb2.SMB2CreateDisposition;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.protocol.commons.EnumWithValue;
import com.hierynomus.smbj.share.DiskEntry;
import com.hierynomus.smbj.share.DiskShare;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.jcifs.JcifsPath;
import de.melletor.services.jcifs.JcifsReadDirectoryOperationImpl;
import de.melletor.zutil.ZProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;

public class Smbv2ReadDirectoryOperationImpl extends JcifsReadDirectoryOperationImpl
{
	private static final long serialVersionUID = 1L;

	@Override
	protected ZListModel operate(ZListModel param) throws ServiceException
	{
		ZProperties props = new ZProperties(param);
		String relativePath = Smbv2Util.transformPathToSmbNotation(getJcifsConnection().getShareNameSuffix(),props.getString("JCIFS_RELATIVEPATH", null));
		String pattern = props.getString("JCIFS_PATTERN", ".*");
		boolean listDirs = props.getBoolean("JCIFS_LIST_DIRECTORIES", new Boolean(true));
		List<PathInfo> smbFileList = new ArrayList<PathInfo>();
		DiskShare rootShare = getJcifsConnection().getRootShare();

		try (DiskEntry polledFile = rootShare.open(relativePath, EnumSet.of(AccessMask.GENERIC_READ),  new HashSet<FileAttributes>(Arrays.asList(FileAttributes.FILE_ATTRIBUTE_NORMAL)), new HashSet<SMB2ShareAccess>(Arrays.asList(SMB2ShareAccess.FILE_SHARE_READ)), SMB2CreateDisposition.FILE_OPEN, null))
		{
			FileStandardInformation standardInfo = polledFile.getFileInformation().getStandardInformation();

			if (standardInfo.isDirectory())
			{
				// The listing is only done after the open proves the path is a directory; the open
				// also fails for paths that do not exist.
				List<FileIdBothDirectoryInformation> infoList = rootShare.list(relativePath);

				for (FileIdBothDirectoryInformation fileInfo : infoList)
				{
					if (!".".equals(fileInfo.getFileName()) && !"..".equals(fileInfo.getFileName()))
					{
						// The directory flag comes from each listing entry's attributes, so
						// subfolders are recognised without opening them.
						boolean isDirectory =  EnumWithValue.EnumUtils.isSet(fileInfo.getFileAttributes(), FileAttributes.FILE_ATTRIBUTE_DIRECTORY);
						// Only the entry name is kept, not the parent path, so results are
						// relative to the listed directory.
						smbFileList.add(new PathInfo(fileInfo.getFileName(), isDirectory));
					}
				}
			}
			else
			{
				// For a single file the whole converted path is stored, and the backslash split
				// below reduces it to the file name for matching; for example, 'in\a.csv' is
				// checked as 'a.csv' but returned in full.
				smbFileList.add(new PathInfo(relativePath, false));
			}
			if (smbFileList != null)
			{
				int matchCount = 0;
				ZProperties files = new ZProperties("FILES");
				for (int i = 0; i < smbFileList.size(); i++)
				{
					PathInfo currentPathInfo = smbFileList.get(i);
				    String path = currentPathInfo.getPath();
				    String checkpath = path.substring(path.lastIndexOf("\\") + 1);

					getLogger().trace("ReadDirectory: checking '" + path + "'");

					if (checkpath.matches(pattern))
					{
						getLogger().trace("file " + checkpath + " matches the pattern " + pattern);
						getLogger().trace("adding file " + checkpath);
						boolean isDirectory = currentPathInfo.isDirectory();
						// Directories are skipped when JCIFS_LIST_DIRECTORIES is false, while
						// files always pass once they match.
						if (!isDirectory || listDirs)
						{
							if (isDirectory)
								path = path + JcifsPath.SEPARATOR;
							files.setString("file_" + matchCount++, path);
						}

					}
					else
					{
						getLogger().trace("file " + checkpath + " does not match pattern " + pattern);
					}
				}
				// matchCount equals the number of file_N keys written, so the array is filled in
				// listing order with no gaps.
				String[] foundFiles = new String[matchCount];
				for (int i = 0; i < matchCount; i++)
					foundFiles[i] = files.getString("file_" + i, null);
				props.setStringArray("JCIFS_FOUND_FILES", foundFiles);
			}
		}
		catch (Exception e)
		{
			props.setString("JCIFS_RESULT_MESSAGE", e.getMessage());
			throw new ServiceException(e.getMessage(), e);
		}

		props.setString("JCIFS_RESULT_MESSAGE", "");

		return props.getListModel();
	}

    /**
     * Pairs an entry path with whether it is a directory, as collected during the listing.
     */
    private class PathInfo
    {
    	private String _path;
    	private boolean _isDirectory;

    	public PathInfo(String path, boolean isDirectory)
    	{
    		this._path = path;
    		this._isDirectory = isDirectory;
    	}

		public boolean isDirectory()
		{
			return _isDirectory;
		}

		public String getPath()
		{
			return _path;
		}
    }

	private Smbv2ServiceConnectionImpl getJcifsConnection()
	{
		return (Smbv2ServiceConnectionImpl) getService().getConnection();
	}
}
