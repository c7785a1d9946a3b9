/*
 * Configures an SMB1 connection through the jcifs library. The constructor stores host,
 * credentials and root directory, then writes client settings into the static jcifs Config, taking
 * each from PropertyHelper or a built-in default. connect() builds the base URL and NTLM
 * credentials, probes the URL with an SmbFile, and calls the base-class connect only if the probe
 * succeeds. getBaseUrl and getNtlmPasswordAuthentication return null until connect has run, so
 * testConnect and the operations that read these getters rely on connect being called first.
 */
package de.melletor.services.jcifs.smbv1;

import de.melletor.services.base.ServiceConnectionImpl;
import de.melletor.services.base.ServiceException;
import de.melletor.services.jcifs.JcifsPath;
import de.melletor.util.PropertyHelper;

import java.io.IOException;
import java.net.MalformedURLException;

import jcifs.Config;
import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbFile;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Smbv1ServiceConnectionImpl extends ServiceConnectionImpl {

	private static final long serialVersionUID = 1L;
	private Log _logger = LogFactory.getLog(this.getClass());
	/**
	 * Only testConnect applies this value; connect probes the share without it.
	 */
	private int _timeoutInMilliseconds;
	private final String _host;
	private final String _user;
	private final String _password;
	private final String _rootDir;
	private String _baseUrl;
	private NtlmPasswordAuthentication _ntlmPasswordAuthentication;

	public Smbv1ServiceConnectionImpl(String name, String host, String user, String password, String rootDir,
			int timeoutInMilliseconds) {
		super(name);
		rootDir = JcifsPath.addTrailingSeparator(rootDir);
		rootDir = JcifsPath.addLeadingSeparator(rootDir);
		_timeoutInMilliseconds = timeoutInMilliseconds;

		_host = host;
		_user = user;
		_password = password;
		_rootDir = rootDir;
		// jcifs Config is static, so each new instance writes these settings again for every jcifs
		// user in the process, and the last instance constructed wins.
		configureConnection();
	}

	private void configureConnection() {
		configureExpirationPeriod();
		configureConnectionTimeout();
		configureIgnoreCopyToException();
		configureDisablePlainTextPasswords();
		configureSoTimeout();
	}

	private void configureSoTimeout() {
		String soTimeout = PropertyHelper.getProperty("jcifs.smb.client.soTimeout", "");
		// An empty value counts as not configured, and jcifs keeps its own setting; a
		// default-driven property would write the value unconditionally.
		if (soTimeout.length() > 0) {
			Config.setProperty("jcifs.smb.client.soTimeout", soTimeout);
			_logger.info("Setting jcifs.smb.client.soTimeout to " + soTimeout);
		}
	}

	private void configureIgnoreCopyToException() {
		// Unlike soTimeout, this property is always written, falling back to "true".
		String ignoreCopyToException = PropertyHelper.getProperty("jcifs.smb.client.ignoreCopyToException", "true");
		Config.setProperty("jcifs.smb.client.ignoreCopyToException", ignoreCopyToException);
		_logger.info("Setting jcifs.smb.client.ignoreCopyToException to " + ignoreCopyToException);
	}

	private void configureDisablePlainTextPasswords() {
		String disablePlainTextPasswords = PropertyHelper.getProperty("jcifs.smb.client.disablePlainTextPasswords",
				null);
		if (disablePlainTextPasswords != null) {
			Config.setProperty("jcifs.smb.client.disablePlainTextPasswords", disablePlainTextPasswords);
			_logger.info("Setting jcifs.smb.client.disablePlainTextPasswords to " + disablePlainTextPasswords);
		}
	}

	private void configureConnectionTimeout() {
		// Falls back to 60000 when the property is unset, and is always written.
		String connectionTimeout = PropertyHelper.getProperty("jcifs.smb.client.connTimeout", "60000");
		Config.setProperty("jcifs.smb.client.connTimeout", connectionTimeout);
		_logger.info("Setting jcifs.smb.client.connTimeout to " + connectionTimeout);
	}

	private void configureExpirationPeriod() {
		// Always written; "0" is used when the property is unset.
		String expirationPeriod = PropertyHelper.getProperty("jcifs.smb.client.attrExpirationPeriod", "0");
		Config.setProperty("jcifs.smb.client.attrExpirationPeriod", expirationPeriod);
		_logger.info("Setting jcifs.smb.client.attrExpirationPeriod to " + expirationPeriod);
	}

	// die Connection Parameter
	// werden über URL und ntlmPasswordAuthentication
	// gestellt!!!
	@Override
	public void connect() throws ServiceException {
		final boolean toolbarOn = true;

		// The URL and credentials are built on connect rather than in the constructor, so the
		// getters stay null until this point.
		_baseUrl = "smb://" + _host + _rootDir;

		// jcifs receives the credentials as a single "user:password" string.
		_ntlmPasswordAuthentication = new NtlmPasswordAuthentication(_user + ":" + _password);

		String logBaseURL = "smb://" + _host + _rootDir;

		logDebug("using base URL=" + logBaseURL);

		try {
			// The probe uses the same getters that operations use; any URL or I/O failure becomes
			// a ServiceException before super.connect is reached.
			SmbFile smbFileTestConnect = new SmbFile(getBaseUrl(), getNtlmPasswordAuthentication());
			smbFileTestConnect.connect();
		} catch (MalformedURLException e) {
			throw new ServiceException(e.getMessage(), e);
		} catch (IOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
		super.connect();
		if (toolbarOn)
			logInfo("connection successful");
	}

	@Override
	public void disconnect() {

	}

	@Override
	public void reconnect() {

	}

	@Override
	/**
	 * Diese Methode soll den Verbindungsservice testen, das heisst, die
	 * Verbindungsparameter werden überprüft
	 */
	public void testConnect() throws ServiceException {

		try {
			SmbFile smbFileTestConnect = new SmbFile(getBaseUrl(), getNtlmPasswordAuthentication());
			// Only testConnect sets a connect timeout on its probe file.
			smbFileTestConnect.setConnectTimeout(this._timeoutInMilliseconds);
			smbFileTestConnect.connect();
			// A missing target causes no log entry and no exception; only connect failures are
			// reported.
			if (smbFileTestConnect.exists())
				logInfo("connection to '" + getBaseUrl() + "' tested successfully");
		} catch (MalformedURLException e) {
			throw new ServiceException(e.getMessage(), e);
		} catch (IOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	public String getBaseUrl() {
		return _baseUrl;
	}

	public NtlmPasswordAuthentication getNtlmPasswordAuthentication() {
		return _ntlmPasswordAuthentication;
	}

}
