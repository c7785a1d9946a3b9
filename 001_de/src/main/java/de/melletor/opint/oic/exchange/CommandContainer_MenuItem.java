package de.melletor.opint.oic.exchange;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CommandContainer_MenuItem implements CommandContainer,
		ActionListener {

	/**
	 * used Logger. All Loggings goes here
	 */
	private static final Log _logger = LogFactory
			.getLog(CommandContainer_MenuItem.class);

	/**
	 * gets the current Logger
	 * 
	 * @return current Logger
	 */
	private static Log getLogger() {
		return _logger;
	}

	/**
	 * creates a new Instance
	 * 
	 * @return a new CommandContainer_MenuItem
	 */
	public static CommandContainer_MenuItem getInstance() {
		return new CommandContainer_MenuItem();
	}

	private boolean enabledFromSettings = true;
	private boolean enabledFromCommand = false;
	private Command cmd;
	private JMenuItem repr = new JMenuItem();

	// use getInstance to get one
	protected CommandContainer_MenuItem() {
		// The item stays unusable until Command.setEnabled(true) reaches it while the settings
		// allow it.
		repr.setEnabled(false); // stays disabled until enabled via setEnabled
		
		repr.addActionListener(this); // to command-cmd
	}

	/**
	 * the ActionPerformed is handled over to the vette
	 */
	public void actionPerformed(ActionEvent ev) {
		if (getLogger().isInfoEnabled()) {
			getLogger().info("CC_MenuItem: action event: cmd is:" + cmd);
		}
		// There is no separate event flag here; only the item's enabled state limits events.
		if (cmd != null) {
			cmd.perform();
		}
	}

	/**
	 * returns the representation
	 */
	public synchronized JComponent getRepresentation() {
		return repr;
	}

	/**
	 * accesses the text
	 */
	public synchronized String getText() {
		return repr.getText();
	}

	/**
	 * inserts(refers to) a command for our menuitem; only the command
	 * reference is stored, the label is not set here
	 */
	public void insertCommand(Command cmd) {
		// The label is not copied, so callers set the text with setText.
		this.cmd = cmd;
	}

	/**
	 * terminates a command
	 */
	public synchronized void kill() {
		if (repr != null) {
			repr.removeActionListener(this);
			// After this, the setters that touch repr throw a NullPointerException.
			repr = null;
		}
	}

	/**
	 * sets the enabled status of the menuitem, unless it has been disabled
	 * by the settings
	 */
	public synchronized void setEnabled(boolean newVal) {
		// While the settings have disabled the item, enable calls from the Command are only remembered.
		enabledFromCommand = newVal;
		if (enabledFromSettings == true) {
			repr.setEnabled(newVal);
		}
	}

	/**
	 * sets the Button's Settings. this Settings will be taken into account for
	 * later enabling/disabling. 
	 */
	public synchronized void setEnabledFromSettings(boolean newVal) {
		enabledFromSettings = newVal;
		// Combined with the Command's state, so enabling via the settings keeps the item off while
		// the Command is disabled.
		repr.setEnabled(newVal && enabledFromCommand);
	}

	/**
	 * set the text
	 */
	public synchronized void setText(String newVal) {
		if (getLogger().isTraceEnabled()) {
			getLogger().trace("CC_MenuItem: setting text:" + newVal);
		}
		repr.setText(newVal);
	}

	/**
	 * the visibility of a menuitem is not changed
	 */
	public synchronized void setVisible(boolean newVal) {
	}

	/**
	 * sets the <code>Wait</code>
	 */
	public void setWaitSign(boolean newVal) {
		if (newVal) {
			repr.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		} else {
			repr.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * gets the command
	 */
	public Command getCommand() {
		return cmd;
	}

}
