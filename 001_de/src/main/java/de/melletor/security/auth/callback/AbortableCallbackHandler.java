/*
 * Wraps another CallbackHandler and, once the delegate has filled the callbacks, marks the login
 * as canceled if any choice, name, password or text-input callback is still unanswered (null). The
 * mark stays set across later handle calls until reset() clears it, so an earlier cancellation
 * carries over unless reset is called before the next attempt.
 */
package de.melletor.security.auth.callback;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.ChoiceCallback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextInputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

public class AbortableCallbackHandler implements CallbackHandler {
	private final CallbackHandler _delegate;
	private boolean _loginCanceled;

	public AbortableCallbackHandler(CallbackHandler delegate) {
		_delegate = delegate;
	}

	public void reset() {
		_loginCanceled = false;
	}

	public boolean loginHasBeenCanceled() {
		return _loginCanceled;
	}

	/**
	 * The check runs only after the delegate returns. If the delegate throws, the flag is left as
	 * it was, and callbacks of other types never set it.
	 */
	public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
		_delegate.handle(callbacks);
		if (callbacks != null) {
			for (Callback callback : callbacks) {
				if (callback instanceof ChoiceCallback) {
					if (((ChoiceCallback)callback).getSelectedIndexes() == null) {
						_loginCanceled = true;
					}
				} else if (callback instanceof NameCallback) {
					if (((NameCallback)callback).getName() == null) {
						_loginCanceled = true;
					}
				} else if (callback instanceof PasswordCallback) {
					if (((PasswordCallback)callback).getPassword() == null) {
						_loginCanceled = true;
					}
				} else if (callback instanceof TextInputCallback) {
					if (((TextInputCallback)callback).getText() == null) {
						_loginCanceled = true;
					}
				}
			}
		}
	}
}
