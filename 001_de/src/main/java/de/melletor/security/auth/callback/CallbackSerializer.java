/*
 * Moves JAAS callbacks across a stream with Java serialization and copies the answers back into
 * the local originals. The sender calls writeCallbacks, the far side calls readCallbacks and fills
 * the copies, and writeResultsBack then copies each answer into the original callback at the same
 * index. Results are matched by position and exact class, so the two arrays must stay in the same
 * order.
 */
package de.melletor.security.auth.callback;

import de.melletor.remote.RemoteReceiver;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.ChoiceCallback;
import javax.security.auth.callback.ConfirmationCallback;
import javax.security.auth.callback.LanguageCallback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextInputCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

public class CallbackSerializer {

	/**
	 * Writes Callback[]s to an OutputStream.
	 * @throws IOException 
	 */
	public static void writeCallbacks(Callback[] callbacks, OutputStream out) throws IOException, UnsupportedCallbackException {
		// Check if all Callbacks can be processed remotely
		for (int i = 0; i < callbacks.length; i++) {
			// Every callback is checked before anything is written, so a rejected array leaves the
			// output stream untouched.
			Callback callback = callbacks[i];
			if (!(callback instanceof Serializable)) {
				throw new UnsupportedCallbackException(callback, callback.getClass() + " is not Serializable");
			}
		}
		// Wire format: an int count, then for each callback a boolean flag followed by either the
		// serialized object or its class name. A new ObjectOutputStream writes its own stream
		// header, which the new ObjectInputStream in readCallbacks expects to read.
		ObjectOutputStream oos = new ObjectOutputStream(out);
		oos.writeInt(callbacks.length);
		for (int i = 0; i < callbacks.length; i++) {
			Callback callback = callbacks[i];
			if (callback instanceof Serializable) {
				oos.writeBoolean(true);
				oos.writeObject(callback);
			} else {
				oos.writeBoolean(false);
				oos.writeUTF(callback.getClass().getName());
			}
		}
		// Flushed but not closed, so the caller keeps ownership of the stream.
		oos.flush();
	}

	/**
	 * Reads Callbacks from an InputStream.
	 * @throws IOException 
	 */
	public static Callback[] readCallbacks(InputStream in) throws IOException {
		ObjectInputStream ois = new ObjectInputStream(in);
		// Only classes accepted by RemoteReceiver.PEER_CLASSES may be deserialized from the peer.
		ois.setObjectInputFilter(RemoteReceiver.PEER_CLASSES);
		Callback[] callbacks = new Callback[ois.readInt()];
		for (int i = 0; i < callbacks.length; i++) {
			if (ois.readBoolean()) {
				try {
					callbacks[i] = (Callback)ois.readObject();
				} catch (ClassNotFoundException e) {
					// ClassNotFoundException is wrapped with its cause kept, so callers only have
					// to handle IOException.
					IOException ioException = new IOException(e.getMessage());
					ioException.initCause(e);
					throw ioException;
				}
			} else {
				// A false flag means the sender could not serialize that callback, so reading
				// stops with an error.
				String callbackClassName = ois.readUTF();
				throw new IOException("Can not receive callback of type " + callbackClassName);
			}
		}
		return callbacks;
	}

	/**
	 * Writes the contents of the <code>resultCallbacks</code> back to the <code>originalCallbacks</code>.
	 * @throws UnsupportedCallbackException 
	 * @throws IOException 
	 */
	public static void writeResultsBack(Callback originalCallbacks[], Callback resultCallbacks[]) throws IOException, UnsupportedCallbackException {
		// Answers are paired by index, so the two arrays need equal length and the same exact
		// class at each position.
		if (originalCallbacks.length != resultCallbacks.length) {
			throw new IOException("Can not write " + resultCallbacks.length + " results back to " + originalCallbacks.length + " original callbacks");
		}
		for (int i = 0; i < originalCallbacks.length; i++) {
			Callback originalCallback = originalCallbacks[i];
			Callback resultCallback = resultCallbacks[i];
			if (!originalCallback.getClass().equals(resultCallback.getClass())) {
				throw new IOException("Can not write back " + resultCallback.getClass() + " to " + originalCallback.getClass());
			}
			// Standard types are tested before SerializableCallback. A class such as
			// LanguageCallbackWithSelection therefore goes through the LanguageCallback branch and
			// only its locale is copied. A single-selection ChoiceCallback takes just the first
			// index, so a result of [2] becomes setSelectedIndex(2), and a null selection leaves
			// the original unchanged.
			if (originalCallback instanceof ChoiceCallback) {
				int[] selectedIndexes = ((ChoiceCallback)resultCallback).getSelectedIndexes();
				if (((ChoiceCallback)originalCallback).allowMultipleSelections()) {
					((ChoiceCallback)originalCallback).setSelectedIndexes(selectedIndexes);
				} else if (selectedIndexes != null) {
					((ChoiceCallback)originalCallback).setSelectedIndex(selectedIndexes[0]);
				}
			} else if (originalCallback instanceof ConfirmationCallback) {
				((ConfirmationCallback)originalCallback).setSelectedIndex(((ConfirmationCallback)resultCallback).getSelectedIndex());
			} else if (originalCallback instanceof LanguageCallback) {
				((LanguageCallback)originalCallback).setLocale(((LanguageCallback)resultCallback).getLocale());
			} else if (originalCallback instanceof NameCallback) {
				((NameCallback)originalCallback).setName(((NameCallback)resultCallback).getName());
			} else if (originalCallback instanceof PasswordCallback) {
				((PasswordCallback)originalCallback).setPassword(((PasswordCallback)resultCallback).getPassword());
			} else if (originalCallback instanceof TextInputCallback) {
				((TextInputCallback)originalCallback).setText(((TextInputCallback)resultCallback).getText());
			} else if (originalCallback instanceof SerializableCallback) {
				((SerializableCallback)originalCallback).getContentsFrom((SerializableCallback)resultCallback); 
			} else if (originalCallback instanceof TextOutputCallback) {
			} else {
				// TextOutputCallback has no answer to copy; any type not listed above is rejected.
				throw new UnsupportedCallbackException(originalCallback);
			}
		}
	}
	
	
}
