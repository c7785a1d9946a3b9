/*
 * Writes a byte array to an SMB1 file whose URL is formed by joining two request properties, using
 * the credentials of the service's Smbv1ServiceConnectionImpl. If requested, it first deletes an
 * existing target and creates missing parent directories, then streams the bytes. Every jcifs or
 * I/O failure is rethrown as ServiceException.
 */
package de.melletor.services.jcifs.smbv1;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.jcifs.JcifsWriteOperationImpl;
import de.melletor.zutil.ZProperties;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileOutputStream;

public class Smbv1WriteOperationImpl extends JcifsWriteOperationImpl {

	private void createParentDirs(SmbFile to) throws SmbException, MalformedURLException {
		// The parent is resolved from the target's URL string and uses the connection's
		// credentials; mkdirs is called only when the parent is missing.
		SmbFile parentDir = new SmbFile(to.getParent(), getJcifsConnection().getNtlmPasswordAuthentication());
		if (!parentDir.exists())
			parentDir.mkdirs();
	}

	@Override
	protected ZListModel operate(ZListModel param) throws ServiceException {
		ZProperties props = new ZProperties(param);

		String connectString = props.getString("JCIFS_BASE", null);
		connectString = connectString + props.getString("JCIFS_RELATIVPATH", null);
		boolean overwrite = props.getBoolean("JCIFS_FILE_OVERWRITE", new Boolean(false));
		boolean createTargetDir = props.getBoolean("JCIFS_CREATE_TARGET_DIR", new Boolean(false));

		try {

			// testen, ob das File schon da ist, wenn ja, dann löschen
			if (overwrite) {
				logInfo("Delete existing file is switched on: " + overwrite);
				logInfo("Check if file exist: " + overwrite);
				// The existence check and delete happen before any directory creation or writing,
				// so an existing file is removed even if a later step fails.
				SmbFile testfile = new SmbFile(connectString, getJcifsConnection().getNtlmPasswordAuthentication());
				if (testfile.exists()) {
					logInfo("File '" + testfile + "' already exists, delete it!!!");
					testfile.delete();
				}
			}
			// Directory creation runs before the output stream opens, so the parent exists when
			// the file is created.
			if (createTargetDir)
				createParentDirs(new SmbFile(connectString, getJcifsConnection().getNtlmPasswordAuthentication()));

			SmbFileOutputStream sfos = new SmbFileOutputStream(
					new SmbFile(connectString, getJcifsConnection().getNtlmPasswordAuthentication()));
			try {
				sfos.write(props.getByteArray("JCIFS_FILE_CONTENTS", null));
			} finally {
				// Closing in finally releases the remote handle even when the write throws.
				sfos.close();
			}

		} catch (SmbException e) {
			throw new ServiceException(e.getMessage(), e);
		} catch (MalformedURLException e) {
			throw new ServiceException(e.getMessage(), e);
		} catch (UnknownHostException e) {
			throw new ServiceException(e.getMessage(), e);
		} catch (IOException e) {
			throw new ServiceException(e.getMessage(), e);
		}

		// An empty result message signals success; failures never reach this point because they
		// are thrown.
		props.setString("JCIFS_RESULT_MESSAGE", "");

		return props.getListModel();
	}

	@Override
	protected String getBaseUrl() {
		return getJcifsConnection().getBaseUrl();
	}

	public Smbv1ServiceConnectionImpl getJcifsConnection() {
		return (Smbv1ServiceConnectionImpl) getService().getConnection();
	}
}
