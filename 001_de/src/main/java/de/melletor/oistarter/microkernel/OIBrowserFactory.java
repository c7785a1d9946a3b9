package de.melletor.oistarter.microkernel;

import de.melletor.oistarter.OIClient;
import de.melletor.oistarter.OIEnvironment;
import de.melletor.oistarter.OIException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

/**
 * Creates the OI client (de.melletor.service.OIBrowser) through the class loader of the loaded
 * client resources.
 */
public class OIBrowserFactory {

	private static final String OI_BROWSER_CLASS = "de.melletor.service.OIBrowser";

	private OIBrowserFactory() {
	}

	/**
	 * @param classLoader the class loader of the client resources
	 * @param environment the environment of the client
	 * @param host the host of the OI server
	 * @param port the port of the OI server
	 * @param propertiesUrl the URL of the client properties
	 * @param loginProperties the login properties
	 * @param setContextClassLoader true to make the class loader the context class loader of the
	 *            calling thread, so the client's classes are found by name
	 * @return the client, not yet started
	 * @throws OIException if the client can't be created
	 */
	public static OIClient createOIBrowser(ClassLoader classLoader, OIEnvironment environment, String host, int port,
			String propertiesUrl, Properties loginProperties, boolean setContextClassLoader) throws OIException {
		try {
			if (setContextClassLoader) {
				Thread.currentThread().setContextClassLoader(classLoader);
			}
			Class<?> browserClass = Class.forName(OI_BROWSER_CLASS, true, classLoader);
			Constructor<?> constructor = browserClass.getConstructor(OIEnvironment.class, String.class, int.class,
					String.class, Properties.class);
			return (OIClient) constructor.newInstance(environment, host, port, propertiesUrl, loginProperties);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof OIException) {
				throw (OIException) e.getCause();
			}
			throw new OIException("Could not create " + OI_BROWSER_CLASS, e.getCause());
		} catch (Exception e) {
			throw new OIException("Could not create " + OI_BROWSER_CLASS, e);
		}
	}
}
