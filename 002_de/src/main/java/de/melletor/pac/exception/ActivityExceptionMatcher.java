/*
 * Test matcher that accepts an ActivityException whose operator message equals the expected text.
 * It keeps the received message so describeTo can report both values.
 */
package de.melletor.pac.exception;

import de.melletor.zutil.activity.error.ActivityException;

import org.hamcrest.Description;
import org.hamcrest.Matcher;
import org.junit.internal.matchers.TypeSafeMatcher;

public class ActivityExceptionMatcher extends
		TypeSafeMatcher<ActivityException> {

	private final String _message;
	private String _receivedMessage;

	/**
	 * The constructor is private, so instances come only from hasOperatorMessage.
	 */
	private ActivityExceptionMatcher(String message) {
		_message = message;
	}

	@Override
	public boolean matchesSafely(ActivityException item) {
		if (item != null) {
			_receivedMessage = item.getOperatorMessage();
		}
		// A null expected message makes equals throw a NullPointerException.
		return _message.equals(_receivedMessage);
	}

	public static Matcher<?> hasOperatorMessage(String message) {
		return new ActivityExceptionMatcher(message);
	}

	public void describeTo(Description desc) {
		desc.appendText("ActivityException. \nExpected: " + _message
				+ " \nbut was: " + _receivedMessage);
	}
}
