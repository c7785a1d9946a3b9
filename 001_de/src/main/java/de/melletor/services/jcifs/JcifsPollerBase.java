package de.melletor.services.jcifs;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceSubjectImpl;
import de.melletor.services.base.SubjectNotificationContext;
import de.melletor.zutil.ZProperties;

import java.util.regex.Pattern;

/**
 * intended to get subclassed by subjects that poll directories for files and notify
 * subject listeners with the found files.
 */
public abstract class JcifsPollerBase extends ServiceSubjectImpl {

	public final static String FILE_LIST_PREFIX = "file_";
	
	private static final long serialVersionUID = 1L;

	private int _period;
	/**
	 * The default ".*" matches any file name.
	 */
	private String _patternString = ".*";

	public JcifsPollerBase(ZIdentifierModel id) {
		super(id);
	}

	@Override
	protected void notifyListener(ZListModel param, Object listener,
		SubjectNotificationContext context) {
		
		// Reads entries file_0 to file_(n-1), one per element; a missing index yields "invalid".
		// The listener must be a JcifsPollerListener, or the cast throws ClassCastException.
		String[] smbFiles = new String[param.getElementCount()];		
		ZProperties props = new ZProperties(param);
		
		for (int i = 0; i < param.getElementCount(); i++) {
			smbFiles[i] = props.getString(FILE_LIST_PREFIX + i, "invalid");
		}		
		
		((JcifsPollerListener) listener).foundFile((JCifsService) getService(), smbFiles);
	}



	public void addFilePollerListener(JcifsPollerListener listener) {
		super.addServiceSubjectListener(listener);
	}

	public void removeFilePollerListener(JcifsPollerListener listener) {
		super.removeServiceSubjectListener(listener);
	}

	JCifsService getJcifsService() {
		return (JCifsService) getService();
	}

	/**
	 * @param pattern
	 *            the pattern wich should match the file name
	 */
	public final void setPattern(String pattern) {
		logDebug("setting pattern" + pattern);
		_patternString = pattern;
		// compiled only to fail early on an invalid pattern
		Pattern.compile(pattern);
	}

	/**
	 * @return the pattern wich will match the file name
	 */
	public String getPattern() {
		return _patternString;
	}

	/**
	 * @return the patternString
	 */
	public final String getPatternString() {
		return _patternString;
	}

	/**
	 * @param patternString
	 *            the patternString to set
	 */
	public final void setPatternString(String patternString) {
		// Unlike setPattern, the pattern is not compiled here, so an invalid one throws
		// PatternSyntaxException only when first matched.
		_patternString = patternString;
	}
	
	public final int getPeriod() {
		return _period;
	}

	public final void setPeriod(int period) {
		_period = period;
	}

}
