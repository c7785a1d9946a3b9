/*
 * Hamcrest matcher for tests that accepts an OperatorMessageException whose operator message
 * equals the expected text.
 */
package de.melletor.pac.exception;

import de.melletor.pac.error.OperatorMessageException;

import org.hamcrest.Description;
import org.hamcrest.Matcher;
import org.hamcrest.TypeSafeMatcher;

public class OperatorMessageExceptionMatcher extends
		TypeSafeMatcher<OperatorMessageException> {

	private final String	_message;
	private String	_receivedMessage;

	private OperatorMessageExceptionMatcher(String message) {
		_message = message;
	}

	public boolean matchesSafely(OperatorMessageException item) {
		// describeTo reads this stored value later, so the actual message appears in the failure
		// text only after a match attempt.
		_receivedMessage = item.getOperatorMessage();
		return _message.equals(_receivedMessage);
	}

	public static Matcher<?> hasOperatorMessage(String message) {
		return new OperatorMessageExceptionMatcher(message);
	}

	public void describeTo(Description desc) {
		desc.appendText("OperatorMessageException. \nExpected: " + _message + " \nbut was: " + _receivedMessage);
	}
}
