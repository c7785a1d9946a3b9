/*
 * Polls a directory on an SMB service on a timer. The timer callback comes from the
 * SmbConfigurator selected by the service type, which also rewrites the relative directory.
 */
package de.melletor.services.jcifs;

import de.melletor.ZTypes.ZConstantString;
import de.melletor.util.timer.TimeEventListener;
import de.melletor.util.timer.Timer;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class JcifsPollerSubject extends JcifsPollerBase {

	private static final long serialVersionUID = 1L;
	private String _relativeDir;
	private AtomicBoolean _initialized = new AtomicBoolean(false);
	private JCifsServiceType _serviceType;
	private TimeEventListener _timeEventListener;

	public JcifsPollerSubject(String id, int period, String relativeDir, String pattern) {
		this(id, period, relativeDir);
		setPattern(pattern);
	}

	public JcifsPollerSubject(String id, int period, String relativeDir) {
		super(ZConstantString.getConstant(id));
		setPeriod(period);
		_relativeDir = relativeDir;
	}

	@Override
	public void destroy() {
		Timer.getDefaultTimer().removeListener("Timer for FilePollerSubject <" + getName() + ">", _timeEventListener);
	}
	
	@Override
	public void initialize() {
		// compareAndSet lets only the first call run the setup, even across threads. destroy never
		// resets the flag, so calling initialize again after destroy registers nothing.
		if (_initialized.compareAndSet(false, true)) {
			// getService() must already return a JCifsService here, or the cast fails.
			_serviceType = ((JCifsService) getService()).getServiceType();
			SmbConfigurator smbConfigurator = SmbConfiguratorFactory.getSmbConfigurator(_serviceType);
			_relativeDir = smbConfigurator.getRelativeDir(_relativeDir);
			_timeEventListener = smbConfigurator.getTimeEventListener(this);
			Timer.getDefaultTimer().addListener("Timer for FilePollerSubject <" + getName() + ">", 
					 getPeriod(), 
					 _timeEventListener);
		}
	}	
	
	@Override
	public List<?> getServiceSubjectListeners() {
		return super.getServiceSubjectListeners();

	}

	/**
	 * Returns the constructor value until initialize has run, then the directory as rewritten by
	 * the configurator.
	 */
	public String getRelativeDir() {
		return _relativeDir;
	}	

}
