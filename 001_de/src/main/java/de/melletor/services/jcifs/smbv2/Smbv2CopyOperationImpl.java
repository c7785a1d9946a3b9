/*
 * Copies files between the local file system and an SMB2 disk share, or within the share, using
 * smbj, and can delete the source afterwards. operate reads the paths and flags, takes the root
 * share from Smbv2ServiceConnectionImpl and picks one of three copy paths by the
 * JCIFS_FUNCTION_TO_USE value. Remote paths are converted with Smbv2Util using the connection's
 * share-name suffix before use. All three paths share copyStreams, and any exception is logged,
 * stored as the result message and rethrown as ServiceException.
 */
package de.melletor.services.jcifs.smbv2;

import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.mssmb2.SMB2CreateDisposition;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.smbj.share.DiskShare;
import com.hierynomus.smbj.share.File;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.jcifs.JcifsCopyOperationImpl;
import de.melletor.zutil.ZProperties;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;

public class Smbv2CopyOperationImpl extends JcifsCopyOperationImpl {

	private static final long serialVersionUID = 1L;

	@SuppressWarnings("resource")
	@Override
	protected ZListModel<?> operate(ZListModel param) throws ServiceException {

		ZProperties props = new ZProperties(param);

		String sourcePath = props.getString("JCIFS_RELATIV_PATH_SOR", null);
		String destinationPath = props.getString("JCIFS_RELATIV_PATH_DES", null);
		boolean createTargetDir = props.getBoolean("JCIFS_CREATE_TARGET_DIR", new Boolean(false));

		try {
			DiskShare rootShare = getConnection().getRootShare();

			// The function name is compared ignoring case; a value that matches none of the three
			// branches copies nothing and still returns an empty result message.
			if (props.getString("JCIFS_FUNCTION_TO_USE", null).equalsIgnoreCase("COPY_LOCAL_REMOTE")) {
				copyFileLocalToRemote(props, sourcePath, destinationPath, createTargetDir, rootShare);

			} else if (props.getString("JCIFS_FUNCTION_TO_USE", null).equalsIgnoreCase("COPY_REMOTE_LOCAL")) {
				copyFileRemoteToLocal(props, sourcePath, destinationPath, createTargetDir, rootShare);

			} else if (props.getString("JCIFS_FUNCTION_TO_USE", null).equalsIgnoreCase("COPY_REMOTE_REMOTE")) {

				copyFileRemoteToRemote(props, sourcePath, destinationPath, createTargetDir, rootShare);

			}

		} catch (Exception e) {
			// The message is written into props before the throw, but the ServiceException is what
			// the caller receives.
			logError("FileCopy:" + e.getMessage(), e);

			props.setString("JCIFS_RESULT_MESSAGE", e.getMessage());
			throw new ServiceException(e.getMessage(), e);

		}

		props.setString("JCIFS_RESULT_MESSAGE", "");

		return props.getListModel();
	}

	private void copyFileRemoteToRemote(ZProperties props, String sourcePath, String destinationPath,
			boolean createTargetDir, DiskShare rootShare) throws Exception {

		// Both ends are remote, so both paths are converted to share notation; the local-to-remote
		// and remote-to-local variants convert only their remote side.
		sourcePath = Smbv2Util.transformPathToSmbNotation(getConnection().getShareNameSuffix(), sourcePath);
		destinationPath = Smbv2Util.transformPathToSmbNotation(getConnection().getShareNameSuffix(), destinationPath);

		logInfo("Copy/Move remote to remote function");

		try (com.hierynomus.smbj.share.File from = rootShare.openFile(sourcePath,
				EnumSet.of(AccessMask.GENERIC_READ), null, SMB2ShareAccess.ALL, SMB2CreateDisposition.FILE_OPEN, null);
				InputStream fromStream = from.getInputStream()) {

			// Overwrite selects the create disposition below: FILE_OVERWRITE_IF replaces or
			// creates the file, while FILE_CREATE fails if the target already exists.
			boolean overwrite = props.getBoolean("JCIFS_OVERWRITE_DESTINATION", new Boolean(false));

			if (createTargetDir) {
				Smbv2Util.createParentDirs(rootShare, destinationPath);
			}

			try (com.hierynomus.smbj.share.File toFile = rootShare.openFile(destinationPath,
					new HashSet<>(Arrays.asList(AccessMask.MAXIMUM_ALLOWED)), null, SMB2ShareAccess.ALL,
					overwrite ? SMB2CreateDisposition.FILE_OVERWRITE_IF : SMB2CreateDisposition.FILE_CREATE, null);
					OutputStream toStream = toFile.getOutputStream()) {

				// The source stream is closed inside copyStreams; the output stream and file
				// handle close when the try-with-resources exits.
				copyStreams(fromStream, toStream);

				// The source is removed only when the target exists after the copy and
				// JCIFS_DELETE_SOURCE is set, which gives move semantics.
				if (rootShare.fileExists(destinationPath) && props.getBoolean("JCIFS_DELETE_SOURCE", new Boolean(false))) {

					logInfo("delete source file " + from);
					rootShare.rm(sourcePath);
					logInfo("deleting file '" +sourcePath+"' successful");
				}

			}
		}
	}

	private void copyStreams(InputStream fromStream, OutputStream toStream) throws IOException {

		int bytesRead;
		// The copy runs in 8 KiB chunks until read returns -1, so an empty source produces an
		// empty target.
		byte[] buffer = new byte[8192];
		while ((bytesRead = fromStream.read(buffer)) != -1) {
			toStream.write(buffer, 0, bytesRead);
		}
		// Only the input is closed here; callers close the output through their own
		// try-with-resources.
		fromStream.close();

	}

	private void copyFileRemoteToLocal(ZProperties props, String sourcePath, String destinationPath,
			boolean createTargetDir, DiskShare rootShare) throws FileNotFoundException, IOException {

		sourcePath = Smbv2Util.transformPathToSmbNotation(getConnection().getShareNameSuffix(), sourcePath);

		try (com.hierynomus.smbj.share.File sourceFile = rootShare.openFile(sourcePath,
				EnumSet.of(AccessMask.GENERIC_READ), null, SMB2ShareAccess.ALL, SMB2CreateDisposition.FILE_OPEN, null);
				InputStream sourceStream = sourceFile.getInputStream()) {

			java.io.File toFile = new java.io.File(destinationPath);

			// With overwrite set, an existing local file is deleted first; without it, an existing
			// file aborts the copy with an IOException before anything is written.
			if (toFile.exists() && props.getBoolean("JCIFS_OVERWRITE_DESTINATION", new Boolean(false))) {
				logInfo("deleting destination file");
				toFile.delete();
				logInfo("deleting file '" + toFile.getName() + "' successful");
			} else if (toFile.exists()) {
				throw new IOException("destination file '" + toFile.getName() + "' already exists");
			}

			// Only the parent chain of the local target is created; the file itself is created by
			// the FileOutputStream below.
			if (createTargetDir) {

				toFile.getParentFile().mkdirs();
			}

			try (FileOutputStream destinationStream = new FileOutputStream(destinationPath)) {

				copyStreams(sourceStream, destinationStream);
				java.io.File destinationFileNew = new java.io.File(destinationPath);

				// Before deleting the remote source, the code checks that the local copy exists.
				if (destinationFileNew.exists() && props.getBoolean("JCIFS_DELETE_SOURCE", new Boolean(false))) {

					logInfo("delete source file " + sourceFile);

					rootShare.rm(sourcePath);
					logInfo("deleting file '" +sourcePath+"' successful");
				}

			}
		}
	}

	private void copyFileLocalToRemote(ZProperties props, String sourcePath, String destinationPath,
			boolean createTargetDir, DiskShare rootShare) throws FileNotFoundException, Exception, IOException {

		// Only the remote destination is converted; the local source path is used as given.
		destinationPath = Smbv2Util.transformPathToSmbNotation(getConnection().getShareNameSuffix(), destinationPath);

		try (FileInputStream fromStream = new FileInputStream(sourcePath)) {

			if (createTargetDir)
				Smbv2Util.createParentDirs(rootShare, destinationPath);

			boolean overwrite = props.getBoolean("JCIFS_OVERWRITE_DESTINATION", new Boolean(false));

			try (com.hierynomus.smbj.share.File to = rootShare.openFile(destinationPath,
					new HashSet<>(Arrays.asList(AccessMask.MAXIMUM_ALLOWED)), null, SMB2ShareAccess.ALL,
					overwrite ? SMB2CreateDisposition.FILE_OVERWRITE_IF : SMB2CreateDisposition.FILE_CREATE, null);
					OutputStream toStream = to.getOutputStream()) {

				copyStreams(fromStream, toStream);
				// Deleting the local source happens only after the remote file is confirmed to
				// exist, and the result of delete is logged rather than thrown.
				if (rootShare.fileExists(destinationPath) && props.getBoolean("JCIFS_DELETE_SOURCE", new Boolean(false))) {

					logInfo("delete source file " + sourcePath);

					java.io.File fromFile = new java.io.File(sourcePath);
					logInfo("delete source file " + fromFile);
					boolean success = fromFile.delete();
					logInfo("deleting file '" + fromFile.getName() + "' successful=" + success);
				}

			}
		}
	}

	/**
	 * This method casts the service connection, so it assumes the service was set up through
	 * Smbv2Configurator.
	 */
	private Smbv2ServiceConnectionImpl getConnection() {
		return (Smbv2ServiceConnectionImpl) getService().getConnection();

	}
}
