/*
 * Reads the full content of one remote file. The path, without its leading "/", and an optional
 * base URL go to startOperation. The bytes come back under the input-buffer key of the
 * FileReadOperationResultImpl made by createOperationResult.
 */
package de.melletor.services.jcifs;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

public abstract class JcifsReadOperationImpl extends JcifsServiceOperationImpl {

	final static String FILE_READ_OPERATION = "FileReadOperation";
	protected final static String S_RESULT_MESSAGE = "JCIFS_RESULT_MESSAGE";
	protected final static String S_BASE = "JCIFS_BASE";
	protected final static String S_RELATIVE_PATH = "JCIFS_RELATIVEPATH";
	protected final static String S_INPUT_BUFFER = "JCIFS_INPUT_BUFFER";

	private static final long serialVersionUID = 1L;

	public JcifsReadOperationImpl() {
		super(FILE_READ_OPERATION);
	}

	public byte[] readFile(String relativePath) throws ServiceException {
		byte[] result;

		ZProperties props = new ZProperties("readFile");

		// If the relative path starts with a '/', remove the '/'.
		relativePath = JcifsPath.removeLeadingSeparator(relativePath);

		props.setString(S_RELATIVE_PATH, relativePath);

		// Subclasses supply the base URL by overriding getBaseUrl; with the default null, the key
		// is left out of the request.
		if (getBaseUrl() != null) {
			props.setString(S_BASE, getBaseUrl());
		}

		FileReadOperationResultImpl opResultImpl = (FileReadOperationResultImpl) startOperation(props.getListModel()); 
		
		result = opResultImpl.getContent();
			
		return result;
	}

	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new FileReadOperationResultImpl(list);
	}

	public class FileReadOperationResultImpl extends ServiceOperationResultImpl {

		private static final long serialVersionUID = 1L;

		public FileReadOperationResultImpl(ZListModel list) {
			super(list);
		}

		@Override
		public String getErrorReason() {
			return getZProperties().getString(S_RESULT_MESSAGE, "cannot find key " + S_RESULT_MESSAGE);
		}

		@Override
		public boolean isSuccessFul() {
			// A missing message key gives the "cannot find key" text, which is not empty, so the
			// read counts as failed.
			return getErrorReason().equals("");
		}

		public byte[] getContent() {
			// Null when the reply carries no buffer, which readFile passes straight to its caller.
			return getZProperties().getByteArray(S_INPUT_BUFFER, null);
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
