/*
 * Sends a delete request as a property list through startOperation and logs the outcome. The
 * request holds the relative path with any leading separator removed, plus the base URL when
 * getBaseUrl returns one. Here getBaseUrl returns null, so the base is left out unless a subclass
 * overrides it. Success follows the same empty-message rule as the copy operation. A failure is
 * only logged.
 */
package de.melletor.services.jcifs;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationImpl;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

public abstract class JcifsDeleteOperationImpl extends JcifsServiceOperationImpl {

	static final String FILE_DELETE_OPERATION = "FileDeleteOperation";
	protected static final String S_RESULT_MESSAGE = "JCIFS_RESULT_MESSAGE";
	protected static final String S_BASE = "JCIFS_BASE";
	protected static final String S_RELATIV_PATH = "JCIFS_RELATIVE_PATH";

	private static final long serialVersionUID = 1L;

	public JcifsDeleteOperationImpl() {
		super(FILE_DELETE_OPERATION);
	}

	public void deleteFile(String relativePath) throws ServiceException {

		ZProperties props = new ZProperties("deleteFile");

		// The path is normalized before it is stored, so the log shows the same path that is sent.
		relativePath = JcifsPath.removeLeadingSeparator(relativePath);

		props.setString(S_RELATIV_PATH, relativePath);

		// The base key is set only when a base exists, leaving the executing side to fall back on
		// its own default.
		if (null != getBaseUrl()) {
			props.setString(S_BASE, getBaseUrl());
		}

		FileDeleteOperationResultImpl result = (FileDeleteOperationResultImpl) startOperation(props.getListModel());
		if (result.isSuccessFul())
			logInfo("Deleting file '" + relativePath + "' successful");
		else
			logInfo("Deleting file '" + relativePath + "' failed");
	}

	@Override
	protected ServiceOperationResult createOperationResult(ZListModel l) {
		return new FileDeleteOperationResultImpl(l);
	}

	public class FileDeleteOperationResultImpl extends ServiceOperationImpl.ServiceOperationResultImpl {
		public FileDeleteOperationResultImpl(ZListModel l) {
			super(l);
		}

		@Override
		public String getErrorReason() {
			return getZProperties().getString(S_RESULT_MESSAGE, "ERROR");
		}

		@Override
		public boolean isSuccessFul() {
			// An empty message means success, while an absent message reads as "ERROR" and counts
			// as a failure.
			return getErrorReason().equalsIgnoreCase("");
		}
	}

	protected String getBaseUrl() {
		return null;
	}
}
