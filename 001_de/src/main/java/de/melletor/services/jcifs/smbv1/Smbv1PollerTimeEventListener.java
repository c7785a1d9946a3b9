/*
 * Polls one remote location each time a timer event fires and tells the poller subject's listeners
 * about files whose names match its pattern. The location is the connection's base URL plus the
 * subject's relative directory; a directory is listed, a single file is checked alone, and a
 * missing path yields nothing. Matching paths are collected as file_0, file_1 and so on, and are
 * passed to notifyServiceSubjectListeners only if at least one matched. The connection is looked
 * up through the subject's service on every use.
 */
package de.melletor.services.jcifs.smbv1;

import de.melletor.services.base.ServiceInterface;
import de.melletor.services.base.ZObject;
import de.melletor.services.jcifs.JcifsPath;
import de.melletor.services.jcifs.JcifsPollerSubject;
import de.melletor.util.StackTracer;
import de.melletor.util.timer.TimeEvent;
import de.melletor.util.timer.TimeEventListener;
import de.melletor.zutil.ZProperties;

import java.net.MalformedURLException;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

public class Smbv1PollerTimeEventListener extends ZObject implements TimeEventListener {

    private static final long serialVersionUID = 1L;
    private JcifsPollerSubject _jcifsPoller;

    public Smbv1PollerTimeEventListener(JcifsPollerSubject jcifsPoller) {
        _jcifsPoller = jcifsPoller;
    }



    @Override
    public void timeEventOccured(TimeEvent event) {
        doTimeEventOccuredSmbv1();
    }

    private void doTimeEventOccuredSmbv1() {
        // With no listeners registered, the share is not contacted at all.
        if (_jcifsPoller.getServiceSubjectListeners().size() == 0) {
            logDebug("JCifsPollerSubject:" + _jcifsPoller.getName() + " has no listeners registered, ignoring timeEventOccured ");
        } else {
            SmbFile[] smbFileList = null;
            String connectString = getConnectionString();
            try {
                SmbFile polledFile = new SmbFile(connectString, getJcifsSmbv1Connection().getNtlmPasswordAuthentication());

                if (polledFile.exists() && polledFile.isDirectory()) {
                    smbFileList = polledFile.listFiles();
                } else if (polledFile.exists() && polledFile.isFile()) {
                    smbFileList = new SmbFile[] { polledFile };
                }
            } catch (MalformedURLException e) {
                logError(e.getMessage());
                logDebug(StackTracer.getString(e));
                return;
            } catch (SmbException e) {
                logError(e.getMessage());
                logDebug(StackTracer.getString(e));
                return;
            }

            if (smbFileList != null) {
                ZProperties properties = new ZProperties("Param");
                int matchCount = 0;
                for (int i = 0; i < smbFileList.length; i++) {
                    String path = smbFileList[i].getCanonicalPath();
                    path = path.substring(getJcifsSmbv1Connection().getBaseUrl().length() - 1);
                    // A trailing separator, as on directory entries, is dropped, so the last
                    // segment below is the directory name rather than empty.
                    if (path.endsWith(JcifsPath.SEPARATOR))
                        path = path.substring(0, path.length() - 1);
                    String checkpath = path.substring(path.lastIndexOf(JcifsPath.SEPARATOR) + 1);
                    logDebug("JCifsPollerSubject: checking file '" + path + "' against pattern '" + _jcifsPoller.getPatternString() + "'.");
                    // String.matches needs the whole file name to match the regular expression;
                    // e.g. pattern .*\.txt accepts a.txt but not a.txt.bak.
                    if (checkpath.matches(_jcifsPoller.getPatternString())) {
                        logDebug("JCifsPollerSubject: file '" + checkpath + "' matches pattern '" + _jcifsPoller.getPatternString() + "', adding file.");
                        properties.setString("file_" + matchCount++, path);
                    } else {
                        logDebug("JCifsPollerSubject: file '" + checkpath + "' does not match pattern '" + _jcifsPoller.getPatternString() + "'.");
                    }
                }
                if (properties.getListModel().getElementCount() > 0) {
                    _jcifsPoller.notifyServiceSubjectListeners(properties.getListModel(), null);
                }
            }
        }
    }

    /**
     * Joins base URL and relative directory without inserting a separator, so any separator
     * between them has to come from one of the two strings.
     */
    protected String getConnectionString() {
        Smbv1ServiceConnectionImpl connection = getJcifsSmbv1Connection();
        String connectString = connection.getBaseUrl() + _jcifsPoller.getRelativeDir();
        return connectString;
    }

    private Smbv1ServiceConnectionImpl getJcifsSmbv1Connection() {
        ServiceInterface service = _jcifsPoller.getService();
        Smbv1ServiceConnectionImpl connection = (Smbv1ServiceConnectionImpl) (service.getConnection());
        return connection;
    }

}
