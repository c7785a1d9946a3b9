package de.melletor.pac;

import de.melletor.util.PropertyHelper;

/**
 * This class can be used to combine pac variables and utility classes to sort out in advance needed environment variables
 * for a test pac environment.
 */
public class TestEnvironmentInitializer {
	private final String _springContextUrl;
	private final String _propertyUrl;
	private final boolean _initTranslations;

	/**
	 * Initialize the important environment variables with explicite values. If you don't need any spring or property
	 * url, {@code null} is allowed.<br/>
	 * 
	 * @param springContextUrl
	 *            if not null, this is the location of the chosen spring context xml used for startup
	 * @param propertyUrl
	 *            if not null, this is the location of the chosen property xml used for startup<br/>
	 *            The actual property loaded via {@link PropertyHelper} will be maybe overridden via the
	 *            {@code junit.properties} as system property.
	 * @param initTranslations
	 *            true, if the translations should be initialized
	 */
	public TestEnvironmentInitializer(String springContextUrl, String propertyUrl, boolean initTranslations) {
		super();
		_springContextUrl = springContextUrl;
		_propertyUrl = propertyUrl;
		_initTranslations = initTranslations;
	}

	/**
	 * Starts the pac with all properties prepared by the constructor.
	 */
	public void startupPac() {
		startupPacAndLoadXml(null);
	}

	/**
	 * Starts the pac with all properties prepared by the constructor and loads the given pac xml at startup.
	 */
	public void startupPacAndLoadXml(String pacXmlUrl) {
		// The properties must be in place before main starts, because startup reads them from the
		// system properties.
		setConfigParameters(pacXmlUrl);
		ProcessAutomationController.main(new String[0]);
	}

	/**
	 * All values go into JVM-wide system properties and stay set after this call.
	 */
	private void setConfigParameters(String pacXmlUrl) {
		if (pacXmlUrl != null) {
			System.setProperty("de.melletor.pac.PACService.xmlLocation", pacXmlUrl);
			System.setProperty("de.melletor.pac.PACService.startupXML", "true");
		} else {
			System.setProperty("de.melletor.pac.PACService.startupXML", "false");
		}
		// user.home points to the working directory
		System.setProperty("user.home", System.getProperty("user.dir"));

		// A junit.properties system property overrides the constructor's property url. If both are
		// absent, no property file is set.
		String configuredPropertyFile = System.getProperty("junit.properties", _propertyUrl);
		if (configuredPropertyFile != null) {
			System.setProperty("de.melletor.util.PropertyHelper.fileName", configuredPropertyFile);
		}

		if (_springContextUrl != null) {
			System.setProperty("Pac.ApplicationContext", _springContextUrl);
		}
		// Spring database startup and the license location are set whatever the constructor
		// received.
		System.setProperty("Pac.StartDbWithSpring", "true");

		// do not init databases
		System.setProperty("ZMultiLanguageLib.Persistent", "false");
		System.setProperty("de.melletor.pac.ProcessAutomationControler.disablePers", "true");

		System.setProperty("pac.license", "classpath:/de/melletor/pac/license/TestCustomer.1.license.lic");

		// Without translations, the language setup is marked as already done.
		if (!_initTranslations) {
			PacConfig.setLanguageInitialized();
		}
		// Runs last so PropertyHelper picks up the file name set above.
		PropertyHelper.reInit();
	}
}
