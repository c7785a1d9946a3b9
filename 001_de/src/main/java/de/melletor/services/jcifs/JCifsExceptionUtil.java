/*
 * Static helpers for exceptions. getRootCause follows getCause links to the last exception in the
 * chain and returns the argument itself when it has no cause.
 */
package de.melletor.services.jcifs;

import java.util.List;
import java.util.regex.Pattern;

public class JCifsExceptionUtil {

	public static Throwable getRootCause(final Throwable e) {
		Throwable result = e;

		Throwable currentCause = e.getCause();
		while (currentCause != null) {
			result = currentCause;
			currentCause = result.getCause();
		}

		return result;

	}

	public static boolean mustReconnectForException(Throwable exception, List<String> exceptionList) {
		String exceptionName = exception.getClass().getCanonicalName();
		// Pattern.matches needs the whole canonical name to match: "java\\.net\\..*" matches
		// java.net.SocketException, but "SocketException" does not.
		return exceptionList.stream().anyMatch(exc -> Pattern.matches(exc, exceptionName));
	}

}
