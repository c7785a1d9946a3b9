/*
 * Reads the whole content of one file on the SMB share into JCIFS_INPUT_BUFFER of the caller's
 * model. The path from JCIFS_RELATIVEPATH is converted to share notation and opened read-only with
 * FILE_OPEN, so the file must already exist. The file handle and its stream are closed by the
 * nested try blocks. Errors set JCIFS_RESULT_MESSAGE and are rethrown as a ServiceException, and
 * success sets it to an empty string.
 */
package de.melletor.services.jcifs.smbv2;

import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.mssmb2.SMB2CreateDisposition;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.smbj.share.DiskShare;
import com.hierynomus.smbj.share.File;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.jcifs.JcifsReadOperationImpl;
import de.melletor.zutil.ZProperties;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.commons.io.IOUtils;

public class Smbv2ReadOperationImpl extends JcifsReadOperationImpl
{
	private static final long serialVersionUID = 1L;

	@Override
	protected ZListModel operate(ZListModel param) throws ServiceException
	{
		ZProperties props = new ZProperties(param);
		DiskShare  rootShare = getJcifsConnection().getRootShare();
		String relativePath = Smbv2Util.transformPathToSmbNotation(getJcifsConnection().getShareNameSuffix(), props.getString("JCIFS_RELATIVEPATH", null));

		try (File sharedFile = rootShare.openFile(relativePath, new HashSet<AccessMask>(Arrays.asList(AccessMask.GENERIC_READ)), null, SMB2ShareAccess.ALL, SMB2CreateDisposition.FILE_OPEN, null))
		{
			try (InputStream inputStream = sharedFile.getInputStream())
			{
				// The size queried from the server fixes how many bytes commons-io reads; the read
				// fails if the stream ends earlier or the size does not fit in a byte array.
				props.setByteArray("JCIFS_INPUT_BUFFER", IOUtils.toByteArray(inputStream, sharedFile.getFileInformation().getStandardInformation().getEndOfFile()));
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


	private Smbv2ServiceConnectionImpl getJcifsConnection()
	{
		return (Smbv2ServiceConnectionImpl) getService().getConnection();
	}

}
