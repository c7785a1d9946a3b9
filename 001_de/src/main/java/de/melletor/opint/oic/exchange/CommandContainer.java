package de.melletor.opint.oic.exchange;

import javax.swing.JComponent;

/**
 * a command can be levered to a container implementing this class
 * 
 * @see Command
 */
public interface CommandContainer {

	/**
	 * returns the Swing component representing this container
	 */

	public JComponent getRepresentation();

	/**
	 * inserts the command
	 */
	public void insertCommand(Command c);

	/**
	 * terminates this container, removes all listeners
	 */
	public void kill();

	/**
	 * sets the visible state
	 */
	public void setVisible(boolean v);

	/**
	 * displays/undisplays a sign that we're waiting for something
	 */
	public void setWaitSign(boolean v);

	/**
	 * sets the button's disable/enable status
	 */
	public void setEnabled(boolean newVal);

	/**
	 * Returns the Command given to insertCommand; both implementations return null before that.
	 */
	public Command getCommand();
}
