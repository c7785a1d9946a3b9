/*
 * Defers a component's validate() to the Swing event thread through invokeLater, so relayout can
 * be requested from any thread; the runnable keeps the component until it runs.
 */
package de.melletor.service.swing;

import java.awt.Component;

import javax.swing.SwingUtilities;

/**
 * {@link SwingUtil} Swing helper methods.
 */
public class SwingUtil {
	
	public static void queueValidate(Component c) {
		SwingUtilities.invokeLater(new ValidateRunnable(c));
	}
	
	private static class ValidateRunnable implements Runnable {

		private Component _c;

		public ValidateRunnable(Component c) {
			_c = c;
		}

		public void run() {
			_c.validate();
		}
	}

}
