/*
 * Lists a remote directory as a service operation. getFileList packs the path and directory flag
 * into properties and runs them through startOperation, which reaches operate. operate asks the
 * service's FtpConnection for the listing and stores either the names or the error text in the
 * result. FtpGetDirResult reads those entries back, and getFileList turns any message other than
 * "OK" into a ServiceException.
 */
package de.melletor.services.ftp;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationImpl;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

public class FtpGetDir extends ServiceOperationImpl {
	private static final long serialVersionUID = 1L;
	public static final String S_NAME = "getDir";

	public FtpGetDir() {
		super(S_NAME);
	}

	public String[] getFileList(String dirPath, boolean includingDirs) throws ServiceException {
		// prepare input properties
		ZProperties prop = new ZProperties("FtpGetDir()", true);
		prop.setString(FtpConstants.S_REMOTE_DIR, dirPath);
		prop.setBoolean(FtpConstants.B_INCLUDE_DIR_NAMES, includingDirs);

		// The cast holds when the result object comes from createOperationResult, which builds an
		// FtpGetDirResult.
		FtpGetDirResult result = (FtpGetDirResult) startOperation(prop.getListModel());

		if (!result.isSuccessFul()) {
			throw new ServiceException(FtpConstants.ERR_MSG_GET_DIR + " (" + result.getResultMessage() + ")");
		}

		return result.getFileList();
	}

	@Override
	protected ZListModel operate(ZListModel param) throws ServiceException {
		// read input properties
		ZProperties props = new ZProperties(param);
		String remoteDirPath = props.getString(FtpConstants.S_REMOTE_DIR, null);
		// The directory flag defaults to true when the caller leaves it unset.
		boolean includeDirs = props.getBoolean(FtpConstants.B_INCLUDE_DIR_NAMES, Boolean.TRUE);

		// A missing path is thrown at once rather than reported through the result message.
		if (remoteDirPath == null) {
			throw new ServiceException("Missing parameter: " + FtpConstants.S_REMOTE_DIR);
		}

		// Prepare result list model
		ZProperties result = new ZProperties("FtpTransferDirResult()");
		result.setString(FtpConstants.S_RESULT_MESSAGE, "OK");

		logInfo("reading dir '" + remoteDirPath + "' from remote ...");
		// operation logic...
		try {
			String[] fileList = getFtpConnection().getFtpDirList(remoteDirPath, includeDirs);
			result.setStringArray(FtpConstants.S_FILE_LIST, fileList);
		} catch (ServiceException ioe) {
			result.setString(FtpConstants.S_RESULT_MESSAGE, ioe.getMessage());
		}

		return result.getListModel();
	}

	private FtpConnection getFtpConnection() {
		// The service's connection is assumed to be an FtpConnection; another type fails this
		// cast.
		return (FtpConnection) getService().getConnection();
	}

	@Override
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		return new FtpGetDirResult(list);
	}

	class FtpGetDirResult extends ServiceOperationResultImpl {
		public FtpGetDirResult(ZListModel list) {
			super(list);
		}

		public String[] getFileList() {
			return getZProperties().getStringArray(FtpConstants.S_FILE_LIST, new String[0]);
		}

		public String getResultMessage() {
			return getZProperties().getString(FtpConstants.S_RESULT_MESSAGE, "OK");
		}

		@Override
		public boolean isSuccessFul() {
			// Compared case-insensitively; a missing message counts as "OK" through the default
			// above.
			return getResultMessage().equalsIgnoreCase("OK");
		}
	}
}
