/*
 * Writes a byte array to a path on the share. It packs the content, the overwrite flag, the
 * create-directory flag, the relative path and an optional base URL into a ZProperties list and
 * runs it with startOperation. createOperationResult wraps the returned list in
 * FileWriteOperationResultImpl, which judges success from the S_RESULT_MESSAGE entry.
 */
package de.melletor.services.jcifs;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationImpl;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

public abstract class JcifsWriteOperationImpl extends JcifsServiceOperationImpl {

	static final String FILE_WRITE_OPERATION = "FileWriteOperation";

	protected static final String S_RESULT_MESSAGE = "JCIFS_RESULT_MESSAGE";
	protected static final String S_BASE = "JCIFS_BASE";
	protected static final String S_RELATIV_PATH = "JCIFS_RELATIVPATH";
	protected static final String S_FILE_CONTENT = "JCIFS_FILE_CONTENTS";
	protected static final String S_BEHAVIOR = "JCIFS_FILE_OVERWRITE";
	protected static final String S_CREATE_TARGET_DIR = "JCIFS_CREATE_TARGET_DIR";
	private static final long serialVersionUID = 1L;

	public JcifsWriteOperationImpl() {
		super(FILE_WRITE_OPERATION);
	}

	/**
	 * Defaults createTargetDir to false, so a missing parent directory is not created.
	 */
	public void writeFile(String relativePath, byte[] content, boolean overwrite) throws ServiceException{
		writeFile(relativePath, content, overwrite, false);
	}

	public void writeFile(String relativePath, byte[] content, boolean overwrite, boolean createTargetDir) throws ServiceException {
		ZProperties props = new ZProperties("writeFile");
		props.setByteArray(S_FILE_CONTENT, content);
		props.setBoolean(S_BEHAVIOR, new Boolean(overwrite));
		props.setBoolean(S_CREATE_TARGET_DIR, new Boolean(createTargetDir));
		relativePath = JcifsPath.removeLeadingSeparator(relativePath);
		props.setString(S_RELATIV_PATH, relativePath);
		if(getBaseUrl() != null) {
			props.setString(S_BASE, getBaseUrl());
		}

		// A failed write is not thrown here; it only skips the info log. Errors reach the caller
		// only if startOperation throws a ServiceException.
		FileWriteOperationResultImpl result = (FileWriteOperationResultImpl)startOperation(props.getListModel());
		if (result.isSuccessFul()) {
			logInfo("write file to share successfully done");
		}
	}

	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new FileWriteOperationResultImpl(list);
	}

	public class FileWriteOperationResultImpl extends ServiceOperationImpl.ServiceOperationResultImpl {
		/////////////////////////////////////////////////
		// constructor
		/////////////////////////////////////////////////

		public FileWriteOperationResultImpl(ZListModel list) {
			super(list);
		}

		public String getErrorReason() {
			// A result without a message counts as failed, because the default is "ERROR".
			return getZProperties().getString(S_RESULT_MESSAGE, "ERROR");
		}

		public boolean isSuccessFul() {
			// Success requires an empty message: "" passes, while "ERROR" or any other text fails.
			return getErrorReason().equalsIgnoreCase("");
		}

	}

	/**
	 * Returns null here, so S_BASE is left out unless a subclass overrides this method.
	 */
	protected String getBaseUrl() {
		return null;
	}
}
