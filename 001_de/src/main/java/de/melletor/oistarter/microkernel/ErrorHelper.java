package de.melletor.oistarter.microkernel;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Shows error messages of the OI starter to the user.
 */
public class ErrorHelper {

	private ErrorHelper() {
	}

	/**
	 * Shows a modal error dialog and waits until the user closed it. The message of the cause is
	 * shown below the message.
	 * 
	 * @param title the title of the dialog
	 * @param message the message
	 * @param cause the cause of the error or null
	 */
	public static void showErrorMessage(final String title, String message, Throwable cause) {
		final String text = cause == null ? message : message + "\n" + cause.getMessage();
		Runnable dialog = new Runnable() {
			@Override
			public void run() {
				JOptionPane.showMessageDialog(null, text, title, JOptionPane.ERROR_MESSAGE);
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			dialog.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(dialog);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			} catch (InvocationTargetException e) {
				e.getCause().printStackTrace();
			}
		}
	}
}
