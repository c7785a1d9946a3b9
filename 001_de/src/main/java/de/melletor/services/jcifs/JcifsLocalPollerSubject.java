/*
 * On each timer tick, lists a local directory or takes a single local file, keeps the entries
 * whose name matches the pattern, and passes their canonical paths to the subject listeners.
 * initialize registers this object with the default timer under a name built from getName(), and
 * destroy removes it under the same name. The flag makes repeated initialize calls register only
 * once until destroy clears it.
 */
package de.melletor.services.jcifs;

import de.melletor.ZTypes.ZConstantString;
import de.melletor.util.timer.TimeEvent;
import de.melletor.util.timer.TimeEventListener;
import de.melletor.util.timer.Timer;
import de.melletor.zutil.ZProperties;

import java.io.File;
import java.io.IOException;

/**
 * This poller does not use an {@link JCifsService}; it polls a local directory
 * (or a single local file) instead of using the SMB protocol.
 */
public class JcifsLocalPollerSubject extends JcifsPollerBase implements TimeEventListener {

	private static final long serialVersionUID = 1L;

	private final String _localDir;
	private boolean _initialized;

	public JcifsLocalPollerSubject(String id, int period, String localDir, String pattern) {
		super(ZConstantString.getConstant(id));
		setPattern(pattern);
		setPeriod(period);
		_localDir = localDir;
	}

	/**
	 * Without a pattern the base default ".*" applies, which matches every name.
	 */
	public JcifsLocalPollerSubject(String id, int period, String localDir) {
		super(ZConstantString.getConstant(id));
		setPeriod(period);
		_localDir = localDir;
	}

	@Override
	public void destroy() {
		// The name must equal the one built in initialize, or the listener is not removed; a later
		// initialize registers it again.
		Timer.getDefaultTimer().removeListener("Timer for FilePollerSubject <" + getName() + ">", this);
		_initialized = false;
	}

	@Override
	public void initialize() {
		if (!_initialized) {
			_initialized = true;
			Timer.getDefaultTimer().addListener(
					"Timer for FilePollerSubject <" + getName() + ">", getPeriod(),
					this);
		}
	}

	@Override
	public void timeEventOccured(TimeEvent event) {
		File[] fileList = null;
		String connectString = _localDir;
		File polledFile = new File(connectString);
		logDebug("JCifsLocalPollerSubject: checking connectString: '" + connectString + "'");
		// A path that does not exist, or a directory whose listing fails, leaves fileList null,
		// and the tick ends without notifying.
		if (polledFile.exists() && polledFile.isDirectory()) {
			fileList = polledFile.listFiles();
		} else if (polledFile.exists() && polledFile.isFile()) {
			fileList = new File[] { polledFile };
		}

		if (fileList != null) {
			ZProperties properties = new ZProperties("Param");

			String path = "";
			int matchCount = 0;
			for (int i = 0; i < fileList.length; i++) {
				try {
					path = fileList[i].getCanonicalPath();
				} catch (IOException e) {
					logError(e.getMessage(), e);
					continue;
				}
				// keep only the file name after the last file separator
				String checkpath = path.substring(path.lastIndexOf(File.separatorChar) + 1);

				logInfo("JCifsLocalPollerSubject: checking '" + path + "'");
				logDebug("JCifsLocalPollerSubject: checking '" + path + "'");

				// String.matches must match the whole name, and subdirectories in the listing are
				// tested the same way as files.
				if (checkpath.matches(getPatternString())) {
					logDebug("file " + checkpath + " does match pattern " + getPatternString());
					logDebug("adding file " + checkpath);
					// Numbering by matchCount, not i, keeps the keys contiguous from file_0 even
					// when entries are skipped; notifyListener in the base class reads file_0 up
					// to the element count.
					properties.setString(FILE_LIST_PREFIX + matchCount++, path);

				} else {
					logDebug("File " + checkpath + " does not match pattern "	+ getPatternString());
				}
			}

			if (properties.getListModel().getElementCount() > 0) {
				notifyServiceSubjectListeners(properties.getListModel(), null);
			}
		}
	}

}
