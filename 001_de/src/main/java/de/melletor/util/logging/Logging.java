package de.melletor.util.logging;

import java.util.Enumeration;
import java.util.Properties;

import org.apache.log4j.LogManager;
import org.apache.log4j.PropertyConfigurator;

import de.melletor.util.PropertyHelper;

/**
 * Sets up logging for a program. Commons logging is pointed at log4j, and log4j is configured from
 * the "log4j.*" entries of the application properties (see {@link PropertyHelper}) and of the system
 * properties. Without any such entry everything from INFO up goes to the console.
 * Called first by every program's main, and again after the properties were reloaded.
 */
public class Logging
{
	private static final String LOG_PROPERTY = "org.apache.commons.logging.Log";

	private static final String LOG4J_PREFIX = "log4j.";

	public static synchronized void initialize()
	{
		if (System.getProperty(LOG_PROPERTY) == null)
		{
			System.setProperty(LOG_PROPERTY, "org.apache.commons.logging.impl.Log4JLogger");
		}

		Properties log4jProperties = new Properties();
		copyLog4jProperties(System.getProperties(), log4jProperties);
		copyLog4jProperties(PropertyHelper.getProperties(), log4jProperties);
		if (log4jProperties.getProperty("log4j.rootLogger") == null)
		{
			log4jProperties.setProperty("log4j.rootLogger", "INFO, CONSOLE");
			log4jProperties.setProperty("log4j.appender.CONSOLE", "org.apache.log4j.ConsoleAppender");
			log4jProperties.setProperty("log4j.appender.CONSOLE.layout", "org.apache.log4j.PatternLayout");
			log4jProperties.setProperty("log4j.appender.CONSOLE.layout.ConversionPattern", "%d|%-20c{1}|%-5p|%m%n");
		}
		LogManager.resetConfiguration();
		PropertyConfigurator.configure(log4jProperties);
	}

	private static void copyLog4jProperties(Properties source, Properties target)
	{
		for (Enumeration<?> names = source.propertyNames(); names.hasMoreElements();)
		{
			String name = (String) names.nextElement();
			if (name.startsWith(LOG4J_PREFIX))
			{
				target.setProperty(name, source.getProperty(name));
			}
		}
	}
}
