/*
 * Deletes a file or a directory tree on an SMB2 share. The path from JCIFS_RELATIVE_PATH is
 * converted to share notation, its type is queried, and rmdir or rm is chosen accordingly. Any
 * failure inside the try is stored as the result message and rethrown as ServiceException.
 */
package de.melletor.services.jcifs.smbv2;

import com.hierynomus.smbj.share.DiskShare;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.jcifs.JcifsDeleteOperationImpl;
import de.melletor.zutil.ZProperties;

public class Smbv2DeleteOperationImpl extends JcifsDeleteOperationImpl {

	private static final long serialVersionUID = 1L;

	@Override
	protected ZListModel operate(ZListModel param) throws ServiceException {

		ZProperties props = new ZProperties(param);
		// Path conversion runs before the try block, so it is not covered by the result-message
		// handling below.
		String relativePath = Smbv2Util.transformPathToSmbNotation(getConnection().getShareNameSuffix(), props.getString("JCIFS_RELATIVE_PATH", null));

		try {

			DiskShare rootShare = getConnection().getRootShare();
			// The type is read from the server, so a path that does not exist fails here before
			// any delete is attempted.
			boolean isDirectory = rootShare.getFileInformation(relativePath).getStandardInformation().isDirectory();
			if (isDirectory) {
				// The true flag makes rmdir recursive, so a directory's contents are removed along
				// with it.
				rootShare.rmdir(relativePath, true);
			} else {
				rootShare.rm(relativePath);
			}
		} catch (Exception e) {
			props.setString("JCIFS_RESULT_MESSAGE", e.getMessage());
			throw new ServiceException(e.getMessage(), e);
		}

		props.setString("JCIFS_RESULT_MESSAGE", "");

		return props.getListModel();
	}

	
	private Smbv2ServiceConnectionImpl getConnection() {
		return (Smbv2ServiceConnectionImpl) getService().getConnection();
	}

}
