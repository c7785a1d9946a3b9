package de.melletor.oistarter.logging;

/**
 * Creates the {@link Log} of an OI starter class.
 */
public class LogFactory {

	private LogFactory() {
	}

	public static Log getLog(Class<?> clazz) {
		return new Log(clazz.getName());
	}
}
