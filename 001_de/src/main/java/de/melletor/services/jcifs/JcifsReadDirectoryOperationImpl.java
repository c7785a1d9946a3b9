/*
 * Lists the entries of a remote directory by sending the cleaned relative path, the filter
 * pattern, the directory-listing flag and an optional base URL to startOperation. The found names
 * are then read out of the ReadDirectoryOperationResultImpl that createOperationResult builds for
 * the reply.
 */
package de.melletor.services.jcifs;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

public abstract class JcifsReadDirectoryOperationImpl extends JcifsServiceOperationImpl {

	final static String FILE_READ_OPERATION = "ReadDirectoryOperation";
	protected final static String S_RESULT_MESSAGE = "JCIFS_RESULT_MESSAGE";
	protected final static String S_BASE = "JCIFS_BASE";
	protected final static String S_RELATIVE_PATH = "JCIFS_RELATIVEPATH";
	protected final static String S_FILTER_PATTERN = "JCIFS_PATTERN";
	protected final static String S_FOUND_FILES = "JCIFS_FOUND_FILES";
	protected final static String S_LIST_DIRS = "JCIFS_LIST_DIRECTORIES";

	
	private static final long serialVersionUID = 1L;

	public JcifsReadDirectoryOperationImpl() {
		super(FILE_READ_OPERATION);
	}

	public String[] readDirectory(String relativePath, String pattern, boolean listDirectories) throws ServiceException {
		String[] result;

		ZProperties props = new ZProperties("readDirectory");

		// If the relative path starts with a '/', remove the '/'.
		relativePath = JcifsPath.removeLeadingSeparator(relativePath);
		
		// Applied after the leading "/" is removed, so "/./in" becomes "./in" and then "in"; a
		// path of "./" becomes empty.
		if(relativePath.startsWith("./")){
			relativePath = relativePath.substring(2, relativePath.length());
		}		

		props.setString(S_RELATIVE_PATH, relativePath);
		// The pattern and the flag are passed on as given; no filtering happens in this method.
		props.setString(S_FILTER_PATTERN, pattern);
		props.setBoolean(S_LIST_DIRS, new Boolean(listDirectories));

		if (getBaseUrl() != null) {
			props.setString(S_BASE, getBaseUrl());
		}

		// The cast relies on startOperation returning the result made by createOperationResult.
		ReadDirectoryOperationResultImpl opResultImpl = (ReadDirectoryOperationResultImpl) startOperation(props.getListModel());
		
		result = opResultImpl.getContent();
			
		return result;
	}

	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new ReadDirectoryOperationResultImpl(list);
	}

	public class ReadDirectoryOperationResultImpl extends ServiceOperationResultImpl {

		private static final long serialVersionUID = 1L;

		public ReadDirectoryOperationResultImpl(ZListModel list) {
			super(list);
		}

		@Override
		public String getErrorReason() {
			String s = getZProperties().getString(S_RESULT_MESSAGE, "cannot find key " + S_RESULT_MESSAGE);
			return s;
		}

		@Override
		public boolean isSuccessFul() {
			// Success needs the message key present and empty; when it is absent, the default text
			// makes the result a failure.
			return getErrorReason().equals("");
		}

		public String[] getContent() {
			// Yields null when the reply holds no found-files entry, so readDirectory can return
			// null.
			return getZProperties().getStringArray(S_FOUND_FILES, null);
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
