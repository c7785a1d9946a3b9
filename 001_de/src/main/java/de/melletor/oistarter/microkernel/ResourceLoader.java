package de.melletor.oistarter.microkernel;

import de.melletor.oistarter.OIClient;
import de.melletor.oistarter.OIEnvironment;
import de.melletor.oistarter.OIException;
import de.melletor.oistarter.logging.Log;
import de.melletor.oistarter.logging.LogFactory;

import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Load resources from the OIServer and create the client.
 */
@SuppressWarnings("nls")
class ResourceLoader {

	/** Logger to be used in this class.*/
	private static final Log _logger = LogFactory.getLog(ResourceLoader.class);

	/** The {@link ResourceBundle} to be used by this class.*/
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(ResourceLoader.class.getName());

	/** The {@link OIEnvironment}.*/
	private final OIEnvironment _environment;

	/** The host address of the server.*/
	private final String _host;

	/** The port number of the server.*/
	private final int _port;

	/** The ZLP service to use.*/
	private final String _zlpService;

	/** The login properties.*/
	private final Properties _loginProperties;

	/** Used as synchronization monitor.*/
	private final Object _syncMonitor = new Object();

	/** The current server connection or null.*/
	private volatile ServerConnection _connection;

	/** Flag whether this instance must run and {@link #makeResourcesAvailable()} must continue to run.*/
	private volatile boolean _mustRun;

	/**
	 * Constructor.
	 * 
	 * @param   environment      the OIEnvironment.
	 * @param   host             the host address of the server.
	 * @param   port             the port of the server.
	 * @param   loginProperties  the login properties.
	 * 
	 * @throws  OIException  if creating the resource loader failes.
	 */
	ResourceLoader(OIEnvironment environment, String host, int port, Properties loginProperties) throws OIException {
		_environment = environment;
		_host = host;
		_port = port;
		_loginProperties = loginProperties;
		_zlpService = _loginProperties.getProperty("zlpService");

		ResourceCache.init(_loginProperties);

		_mustRun = true;
	}

	/**
	 * Close the current server connection and terminate all loops during connection.
	 */
	void close() {
		_logger.info("Close");

		_mustRun = false;

		ServerConnection connection = _connection;
		if (connection != null) connection.close();

		synchronized (_syncMonitor) {
			_syncMonitor.notifyAll();
		}
	}

	/**
	 * Connect to the server, receive resources from the server, store the resources in the local cache
	 * and then create an {@link OIClient} instance.
	 * 
	 * @return  the created {@link OIClient} or null if the loader was closed before.
	 * 
	 * @throws  OIException  if the resources can't be requested or the client instance can't be created.
	 */
	OIClient makeResourcesAvailable() throws OIException {

		String connectionDetails = MessageFormat.format(RESOURCE_BUNDLE.getString("ConnectTo"), _zlpService, _host, "" + _port);

		StatusWindow statusWindow = new StatusWindow(_environment.initRootView(), _zlpService, connectionDetails);

		int retryDelay = Integer.parseInt(getProperty("OIStarter.RetryDelay", "5"));
		int retryDelayIncrement = Integer.parseInt(getProperty("OIStarter.RetryDelayIncrement", "5"));
		int retryDelayMaximum = Integer.parseInt(getProperty("OIStarter.RetryDelayMaximum", "120"));
		int connectionTimeout = Integer.parseInt(getProperty("OIStarter.ConnectionTimeout", "10"));

		synchronized (_syncMonitor) {

			while (_mustRun) {

				// connect to server
				try {
					statusWindow.setStatus(RESOURCE_BUNDLE.getString("TryToConnect"));
					statusWindow.setProgressIndeterminate();

					_logger.info("Connect to " + _host + ":" + _port);

					_connection = new ServerConnection(_host, _port, connectionTimeout);
					_connection.write("Protocol", "1.1");

					_logger.info("Request resource infos");

					String protocol = _connection.readString("Protocol");
					boolean isProtocol_1_0 = "1.0".equals(protocol);
					boolean isProtocol_1_1 = "1.1".equals(protocol);
					if (isProtocol_1_0 || isProtocol_1_1) {
							_connection.write("zlpService", _zlpService);

						String properties = _connection.readString("Properties");
						long propertiesChecksum = 0;
						if (isProtocol_1_1) propertiesChecksum = _connection.readLong("Checksum");

						// register all classpath resources in the cache
						int classpathEntryCount = _connection.readInt("ClasspathEntries");
						List<String> classpathEntries = new ArrayList<String>();

						for (int i = 0; i < classpathEntryCount; i++) {
							String classpathEntry = _connection.readString("ClasspathEntry");
							long checksum = 0;
							if (isProtocol_1_1) checksum = _connection.readLong("Checksum");
							ResourceCache.registerResourceEntry(classpathEntry, checksum);
							classpathEntries.add(classpathEntry);
						}

						// now download all resources from server if necessary
						_logger.info("Make all resources available in cache");

						// get properties resource
						if (properties.isEmpty()) {
							properties = ResourceLoader.class.getResource("client_default.pro").toExternalForm();
						} else if (!properties.contains("/")) {
							ResourceCache.registerResourceEntry(properties, propertiesChecksum);
							URL propertiesURL = ResourceCache.getResourceURL(properties, statusWindow, _connection);
							properties = propertiesURL.toExternalForm(); // the client uses the String (not the URL)
						}

						// get classpath URLs
						URL[] classpathURLs = new URL[classpathEntries.size()];
						for (int i = 0; i < classpathURLs.length; i++) {
							classpathURLs[i] = ResourceCache.getResourceURL(classpathEntries.get(i), statusWindow, _connection);
						}

						statusWindow.setProgressIndeterminate();
						_connection.close();
						_connection = null;

						// cleanup cache
						_logger.info("Cleanup cache");
						statusWindow.setStatus(RESOURCE_BUNDLE.getString("CleanupCache"));
						ResourceCache.cleanupCache();

						// create OIBrowser
						_logger.info("Create OIBrowser instance");
						statusWindow.setStatus(RESOURCE_BUNDLE.getString("CreateClientInstance"));

						ClassLoader classLoader = new ResourceClassLoader(classpathURLs, ResourceLoader.class.getClassLoader());

						OIClient client = OIBrowserFactory.createOIBrowser(classLoader, _environment, _host, _port, properties, _loginProperties, true);

						_mustRun = false;
						statusWindow.close();
						return client;

					}
					statusWindow.setStatus(MessageFormat.format(RESOURCE_BUNDLE.getString("UnsupportedProtocol"), protocol));
					_logger.warn("Unsupported protocol: " + protocol, null);
				} catch (Exception e) {
					if (_mustRun) {
						statusWindow.setStatus(MessageFormat.format(RESOURCE_BUNDLE.getString("CouldNotConnect"), e.getMessage()));
						_logger.warn("Could not connect: " + e.toString(), e);
					}
				}

				if (_connection != null) _connection.close();
				_connection = null;

				// wait and retry
				if (_mustRun) {
					long waitEndTime = System.currentTimeMillis() + retryDelay * 1000;
					statusWindow.setupProgress(retryDelay);
					for (long currentTime = System.currentTimeMillis(); _mustRun && currentTime < waitEndTime; currentTime = System.currentTimeMillis()) {

						int seconds = (int) Math.round((waitEndTime - currentTime) / 1000.0);
						if (statusWindow.updateProgress(MessageFormat.format(RESOURCE_BUNDLE.getString("RetryIn"), seconds), retryDelay - seconds)) {
							waitEndTime = currentTime;
						} else {
							try {
								_syncMonitor.wait(100);
							} catch (InterruptedException e) {
								_logger.warn("Interrupted while waiting for retry", e);
							}
						}
					}

					if (retryDelay < retryDelayMaximum) retryDelay += retryDelayIncrement;

					statusWindow.setupProgress(1);
				}
			}
			_connection = null;
		}
		statusWindow.close();
		return null;
	}

	/**
	 * Return the specified property from the login properties or from the system properties.
	 * 
	 * @param   key           the key of the property to get.
	 * @param   defaultValue  the default value to use if the property does not exist.
	 * 
	 * @return  the value for the property.
	 */
	private String getProperty(String key, String defaultValue) {
		String value = _loginProperties.getProperty(key);
		if (value == null) value = System.getProperty(key, defaultValue);
		return value;
	}

	/**
	 * Return a human-readable representation of a count of bytes
	 * 
	 * @param   bytes  the size in bytes.
	 * 
	 * @return  the human readable size.
	 */
	static String humanReadableByteCount(long bytes) {
		int unit = 1024;
		if (bytes < unit) return bytes + " B";
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		return String.format("%.1f %sB", bytes / Math.pow(unit, exp), "KMGTPE".charAt(exp - 1));
	}
}
