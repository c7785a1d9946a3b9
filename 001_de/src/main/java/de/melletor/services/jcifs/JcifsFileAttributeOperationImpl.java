/*
 * Fetches the attributes of one remote file by packing the path, and a base URL if a subclass
 * supplies one, into a property list. That list goes to startOperation, and the reply is read
 * through the nested result class. createOperationResult wraps each reply list in
 * FileAttributeOperationResultImpl, which getAttributes casts back to in order to read the
 * content. Values missing from the reply fall back to defaults: not hidden, readable, writeable,
 * length 0 and last modified 0.
 */
package de.melletor.services.jcifs;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

public abstract class JcifsFileAttributeOperationImpl extends JcifsServiceOperationImpl {

	protected static final String FILE_ATTRIBUTE_OPERATION = "FileAttributeOperation";
	protected final static String S_RESULT_MESSAGE = "JCIFS_RESULT_MESSAGE";
	protected final static String S_BASE = "JCIFS_BASE";
	protected final static String S_RELATIVE_PATH = "JCIFS_RELATIVEPATH";
	protected final static String S_FILE_LENGTH = "JCIFS_FILE_LENGTH";
	protected final static String S_LAST_MODIFIED = "JCIFS_LAST_MODIFIED";
	protected final static String S_IS_HIDDEN = "JCIFS_IS_HIDDEN";
	protected final static String S_FILE_TYPE = "JCIFS_FILE_TYPE";
	protected final static String S_FILE_READ = "JCIFS_FILE_READ";
	protected final static String S_FILE_WRITE = "JCIFS_FILE_WRITE";

	private static final long serialVersionUID = 1L;

	public JcifsFileAttributeOperationImpl() {
		super(FILE_ATTRIBUTE_OPERATION);
	}

	public JcifsFileAttributes getAttributes(String relativePath) throws ServiceException {
		ZProperties props = new ZProperties("FileAttrubute");

		// If the relative path starts with a '/', remove the '/'.
		relativePath = JcifsPath.removeLeadingSeparator(relativePath);

		props.setString(S_RELATIVE_PATH, relativePath);

		// The base key is sent only when non-null, so the default getBaseUrl leaves it out of the
		// request entirely.
		if (getBaseUrl() != null) {
			props.setString(S_BASE, getBaseUrl());
		}

		// The cast holds only while startOperation returns the object built by
		// createOperationResult; changing either side breaks it with a ClassCastException.
		FileAttributeOperationResultImpl result = (FileAttributeOperationResultImpl) startOperation(props.getListModel());
		ZProperties resultValues = result.getContent();
		// Each call fills and returns its own instance.
		JcifsFileAttributes fileAttributes = new JcifsFileAttributes();

		fileAttributes.setIsHidden(resultValues.getBoolean(S_IS_HIDDEN, new Boolean(false)));
		fileAttributes.setIsReadable(resultValues.getBoolean(S_FILE_READ, new Boolean(true)));
		fileAttributes.setIsWriteable(resultValues.getBoolean(S_FILE_WRITE, new Boolean(true)));
		fileAttributes.setLastModified(resultValues.getLong(S_LAST_MODIFIED, new Long(0)));
		fileAttributes.setLength(resultValues.getLong(S_FILE_LENGTH, new Long(0)));

		return fileAttributes;
	}

	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new FileAttributeOperationResultImpl(list);
	}

	public class FileAttributeOperationResultImpl extends ServiceOperationResultImpl {

		private static final long serialVersionUID = 1L;

		public FileAttributeOperationResultImpl(ZListModel<?> list) {
			super(list);
		}

		@Override
		public String getErrorReason() {
			return getZProperties().getString(S_RESULT_MESSAGE, "cannot find key " + S_RESULT_MESSAGE);
		}

		@Override
		public boolean isSuccessFul() {
			// Success means the message key is present and empty. A missing key yields "cannot
			// find key JCIFS_RESULT_MESSAGE", which is not empty and so counts as a failure.
			return getErrorReason().equals("");
		}

		public ZProperties getContent() {
			return getZProperties();
		}

	}

	/**
	 * this method can be overridden by the implementation to supply a base URL.
	 * 
	 * @return the base URL, or null if none is set
	 */
	protected String getBaseUrl() {
		return null;
	}

}
