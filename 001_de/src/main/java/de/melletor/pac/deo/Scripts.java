/*
 * Decides whether a script may use a class already on the classpath instead of compiling its
 * content, by comparing the class file's last-modified time with the script content's modification
 * time. setPreCompiledClassOnScript loads the class, gets the class file time through
 * getClassLastModified, and stores the class on the script only when the script allows
 * pre-compiled classes or its content is not newer. isScriptContentNewer compares the content time
 * with a caller's time and logs the result.
 */
package de.melletor.pac.deo;

import de.melletor.pac.deo.definition.Script;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Utility class.
 * 
 */
public class Scripts {
	public static final String MODIFICATION_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

	private static Log _logger = LogFactory.getLog(Scripts.class);

	/**
	 * Get last modified time for class file.
	 * 
	 */
	private static long getClassLastModified(String scriptName, Class<?> clazz) {
		// A missing resource returns -1, and so does any Throwable, which is logged first; a
		// script with any non-negative content time then counts as newer than such a class.
		try {
			ClassLoader loader = clazz.getClassLoader();
			String filename = clazz.getName().replace('.', '/') + ".class";
			// A null loader stands for the bootstrap loader, so the lookup falls back to the
			// system resource path.
			URL classUrl = loader != null ? loader.getResource(filename) : ClassLoader
					.getSystemResource(filename);

			if (classUrl == null) {
				return -1;
			}

			_logger.info(scriptName + " loaded from " + classUrl.toString());

			URLConnection urlConnection = classUrl.openConnection();
			return urlConnection.getLastModified();
		} catch (Throwable th) {
			_logger.error(scriptName + " loading class " + clazz
					+ " to verify modification date failed with: " + th.getMessage());
			return -1;
		}
	}

	/**
	 * Set pre-compiled class on script.
	 * 
	 */
	public static Class<?> setPreCompiledClassOnScript(Script script) {
		String className = script.getScriptClassName();

		try {
			Class<?> scriptClass = script.getClass().getClassLoader().loadClass(className);

			long classModificationDate = getClassLastModified(script.getId(), scriptClass);

			long scriptLastModified = script.getScriptContentModificationTime();

			boolean scriptIsNewer = scriptLastModified > classModificationDate;

			// Example: class file time 1000, content time 2000 and pre-compiled use disabled give
			// null; with pre-compiled use enabled the class is set whatever the times.
			if (!script.isUsePreCompiledClass() && scriptIsNewer) {
				_logger.info(script.getId()
						+ " don't set pre-compiled class, because script has newer modification date "
						+ "and script is disabled to use pre-compiled classes.");
				return null;
			}

			script.setScriptClass(scriptClass, System.currentTimeMillis());
			return scriptClass;
		} catch (ClassNotFoundException e) {
			_logger.info(script.getId() + " don't set pre-compiled class, because loading class failed with: "
					+ e.getMessage());
			return null;
		}
	}

	/**
	 * Check if script content of stored script has newer modification date than the given modification time.
	 * 
	 */
	public static boolean isScriptContentNewer(Script script, long modificationTime) {
		long scriptContentModificationTime = script.getScriptContentModificationTime();

		// A new formatter is made on each call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat(MODIFICATION_TIME_FORMAT);

		boolean result = false;
		// Strict comparison: equal times report false.
		if (modificationTime < scriptContentModificationTime) {
			result = true;
		}

		_logger.info(script.getId() + " isScriptContentNewer: " + result
				+ " (script contant modification date = '"
				+ sdf.format(new Date(scriptContentModificationTime))
				+ "', compare modification date = '" + sdf.format(new Date(modificationTime)) + "')");

		return result;
	}
}
