/*
 * Runs on each timer tick for a poller subject. It lists the polled path on the SMB share, filters
 * the names by the poller's regex and hands the matching paths to the poller's listeners, and a
 * tick with no listeners does nothing. timeEventOccured gets the root share and calls
 * handleTimeEventOccured. If that throws and the service reconnects on errors, a root cause found
 * in the configured exception list triggers one reconnect, and the scan is then retried with
 * errors reported instead of rethrown. The poller's directory and pattern are read again on every
 * tick.
 */
package de.melletor.services.jcifs.smbv2;

import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.msfscc.FileAttributes;
import com.hierynomus.msfscc.fileinformation.FileIdBothDirectoryInformation;
import com.hierynomus.msfscc.fileinformation.FileStandardInformation;
import com.hierynomus.mssmb2.SMB2CreateDisposition;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.smbj.share.DiskEntry;
import com.hierynomus.smbj.share.DiskShare;

import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceInterface;
import de.melletor.services.base.ZObject;
import de.melletor.services.jcifs.JCifsExceptionUtil;
import de.melletor.services.jcifs.JcifsPath;
import de.melletor.services.jcifs.JcifsPollerSubject;
import de.melletor.services.jcifs.JcifsServiceImpl;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.timer.TimeEvent;
import de.melletor.util.timer.TimeEventListener;
import de.melletor.zutil.ZProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;

public class Smbv2PollerTimeEventListener extends ZObject implements TimeEventListener
{
	private static final long serialVersionUID = 1L;

	// The corresponding calling poller subject
	private JcifsPollerSubject _jcifsPoller;

	// The constructor
	public Smbv2PollerTimeEventListener(JcifsPollerSubject jcifsPoller)
	{
		_jcifsPoller = jcifsPoller;
	}

	// react to the time event
	@Override
	public void timeEventOccured(TimeEvent event)
	{
		// Returning here avoids a round trip to the share when nobody would receive the result.
		if (_jcifsPoller.getServiceSubjectListeners().size() == 0)
		{
			logDebug("JCifsPollerSubject:" + _jcifsPoller.getName() + " has no listeners registered, ignoring timeEventOccured ");
			return;
		}

		DiskShare rootShare = null;
		try
		{
			rootShare = getJcifsConnection().getRootShare();
		}
		catch (ServiceException e)
		{
			// Without a share there is nothing to poll, so the error is reported and the tick ends
			// without a reconnect attempt.
			ErrorManager.handleError(e, this);
			return;
		}

		try
		{
		    handleTimeEventOccured(rootShare, true);
		}
		catch (Exception e)
		{
		    ErrorManager.handleError(e, this);
		    // The first error is always reported; a retry happens only when reconnect is enabled
		    // and the root cause matches the configured list.
		    if (getService().isReconnectAtError())
		    {
			try
			{
			    Throwable rootCause = JCifsExceptionUtil.getRootCause(e);
			    logError("CatchedException with root cause " + rootCause, e);
			    if (JCifsExceptionUtil.mustReconnectForException(rootCause, getService().getReconnectAtErrorExceptions()))
			    {
				logInfo("Poller: Reconnecting before trying again " + rootCause);
				reconnect();
				rootShare = getJcifsConnection().getRootShare();
				// Passing false makes a second failure to open or list get reported inside
				// handleTimeEventOccured rather than thrown, so there is at most one retry per
				// tick.
				handleTimeEventOccured(rootShare, false);
			    }
			} catch (Exception ex)
			{
			    ErrorManager.handleError(ex, this);
			}
		    }
		}
	}

	/**
	 * Collects candidate paths, then matches them against the pattern. With handleException true,
	 * errors while opening or listing are rethrown to the caller; with false, they are reported
	 * and the method returns without notifying anyone.
	 */
	private void handleTimeEventOccured(DiskShare rootShare, boolean handleException) throws Exception
	{

		List<String> smbFileList = new ArrayList<String>();
		String relativeDir = Smbv2Util.transformPathToSmbNotation(getJcifsConnection().getShareNameSuffix(), _jcifsPoller.getRelativeDir());
		try(DiskEntry polledFile = rootShare.open(relativeDir, EnumSet.of(AccessMask.GENERIC_READ),  new HashSet<FileAttributes>(Arrays.asList(FileAttributes.FILE_ATTRIBUTE_NORMAL)), new HashSet<SMB2ShareAccess>(Arrays.asList(SMB2ShareAccess.FILE_SHARE_READ)), SMB2CreateDisposition.FILE_OPEN, null))
		{
			FileStandardInformation standardInfo = polledFile.getFileInformation().getStandardInformation();

			if (standardInfo.isDirectory())
			{
				List<FileIdBothDirectoryInformation> infoList = rootShare.list(relativeDir);

				for (FileIdBothDirectoryInformation fileInfo : infoList)
				{
					if (!".".equals(fileInfo.getFileName()) && !"..".equals(fileInfo.getFileName()))
					{
						// Entries are built from the poller's own relative dir, not the converted
						// SMB path; for example, dir 'in' and entry 'a.csv' give 'in\a.csv'.
						smbFileList.add(_jcifsPoller.getRelativeDir() + "\\" + fileInfo.getFileName());
					}
				}
			}
			else
			{
				// A polled path that is a single file is offered as it is and still goes through
				// the pattern check.
				smbFileList.add(_jcifsPoller.getRelativeDir());
			}

		}
		catch (Exception e)
		{
			if(handleException)
			{
				throw e;
			}
			else
			{
				ErrorManager.handleError(e, this);
				return;
			}
		}

		try
		{
			// With the information of found files fill a ZListModel and deliver that to the
			// listeners
			String patternString = _jcifsPoller.getPatternString();

			if (smbFileList.size() > 0)
			{
				ZProperties properties = new ZProperties("Param");
				int matchCount = 0;

				for (int i = 0; i < smbFileList.size(); i++)
				{
					String path = smbFileList.get(i);
					// Only the part after the last separator is matched, and String.matches needs
					// the whole name to match, so the pattern 'a' does not match 'a.csv'.
					String checkpath = path.substring(path.lastIndexOf(JcifsPath.SEPARATOR) + 1);
					logDebug("JCifsPollerSubject: checking file '" + path + "' against pattern '" + patternString + "'.");
					{
						if (checkpath.matches(patternString))
						{
							logDebug("JCifsPollerSubject: file '" + checkpath + "' matches pattern '" + patternString + "', adding file.");
							// Keys are numbered only over matches; if the second and fourth of
							// four files match, they become file_0 and file_1.
							properties.setString("file_" + matchCount++, path);
						}
						else
						{
							logDebug("JCifsPollerSubject: file '" + checkpath + "' does not match pattern '" + patternString + "'.");
						}
					}
				}
				// Listeners are notified only when at least one file matched.
				if (properties.getListModel().getElementCount() > 0)
				{
					_jcifsPoller.notifyServiceSubjectListeners(properties.getListModel(), null);
				}
			}
		}
		catch (Exception e)
		{
		    ErrorManager.handleError(e, this);
		}
	}

	private JcifsServiceImpl getService()
	{
	   return (JcifsServiceImpl)_jcifsPoller.getService();
	}

	private Smbv2ServiceConnectionImpl getJcifsConnection()
	{
		ServiceInterface service = _jcifsPoller.getService();
		Smbv2ServiceConnectionImpl connection = (Smbv2ServiceConnectionImpl) service.getConnection();
		return connection;
	}

	private void reconnect() throws ServiceException
	{
	    getService().getConnection().reconnect();
	}
}
