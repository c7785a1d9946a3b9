/*
 * Reads the metadata of one file on the SMB share and writes it into the same property model the
 * caller passed in. The path from JCIFS_RELATIVEPATH is converted to share notation, and the file
 * is opened read-only for the length of the try block. Size, last-write time, the hidden flag,
 * readability and writability are then stored under JCIFS_ keys. A failure records the exception
 * message in JCIFS_RESULT_MESSAGE before it is rethrown as a ServiceException, and success leaves
 * that key empty.
 */
package de.melletor.services.jcifs.smbv2;

import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.msfscc.FileAttributes;
import com.hierynomus.mssmb2.SMB2CreateDisposition;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.mssmb2.SMBApiException;
import com.hierynomus.protocol.commons.EnumWithValue;
import com.hierynomus.protocol.transport.TransportException;
import com.hierynomus.smbj.share.File;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.jcifs.JcifsFileAttributeOperationImpl;
import de.melletor.zutil.ZProperties;

import java.util.EnumSet;

public class Smbv2FileAttributeOperationImpl extends JcifsFileAttributeOperationImpl
{
	private static final long serialVersionUID = 1L;

	@Override
	protected ZListModel<?> operate(ZListModel param) throws ServiceException
	{
		ZProperties props = new ZProperties(param);

		String relativePath = Smbv2Util.transformPathToSmbNotation(getJcifsConnection().getShareNameSuffix(), props.getString("JCIFS_RELATIVEPATH", null));

        // FILE_OPEN only opens an existing file, so a missing path fails here and ends up in the
        // catch block.
        try (File sharedFile = getJcifsConnection().getRootShare().openFile(relativePath, EnumSet.of(AccessMask.GENERIC_READ), null, SMB2ShareAccess.ALL, SMB2CreateDisposition.FILE_OPEN, null))
		{
			// End-of-file is the file size in bytes.
			long fileLength = sharedFile.getFileInformation().getStandardInformation().getEndOfFile();
			props.setLong("JCIFS_FILE_LENGTH", fileLength);

			long lastModified = sharedFile.getFileInformation().getBasicInformation().getLastWriteTime().toEpochMillis();
			props.setLong("JCIFS_LAST_MODIFIED", lastModified);

			boolean isHidden = checkAttributes(sharedFile, FileAttributes.FILE_ATTRIBUTE_HIDDEN);
			props.setBoolean("JCIFS_IS_HIDDEN", isHidden);

			// The handle was opened with GENERIC_READ, so the file is readable.
			boolean fileReadable = true;
			props.setBoolean("JCIFS_FILE_READ", fileReadable);

			// Writability is inferred only from the read-only attribute bit, not from share
			// permissions.
			boolean fileWriteable = !checkAttributes(sharedFile, FileAttributes.FILE_ATTRIBUTE_READONLY);
			props.setBoolean("JCIFS_FILE_WRITE", fileWriteable);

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
	 * Queries the basic information again on each call and reports whether the given attribute bit
	 * is set in the returned attribute word.
	 */
	private boolean checkAttributes(File file, FileAttributes mask) throws SMBApiException, TransportException
	{
		long attrMask = file.getFileInformation().getBasicInformation().getFileAttributes();

		return EnumWithValue.EnumUtils.isSet(attrMask, mask);
	}

	private Smbv2ServiceConnectionImpl getJcifsConnection()
	{
		return (Smbv2ServiceConnectionImpl) getService().getConnection();
	}

}
