package de.melletor.opint.oic.exchange;

import de.melletor.opint.oic.views.tools.EP_Panel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FocusTraversalPolicy;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * a Button
 * 
 * @see Command
 * 
 */
public class CommandContainer_Button implements CommandContainer,
		ActionListener {

	/**
	 * used Logger. All Loggings goes here
	 */
	private static final Log _logger = LogFactory
			.getLog(CommandContainer_Button.class);

	/**
	 * gets the current Logger
	 * 
	 * @return current Logger
	 */
	private static Log getLogger() {
		return _logger;
	}

	/**
	 * creats a new Command_Button
	 */
	public static CommandContainer_Button getInstance() {
		return new CommandContainer_Button();
	}

	private Command cmd;

	private JButton repr = new JButton();

	/**
	 * activates events on and from repr
	 */
	private boolean _eventsEnabled = true;

	// use getInstance to get one
	protected CommandContainer_Button() {
		/*
		 * store current Insets of the button and replace them by own inset to
		 * eliminate as many space as possible between frame and buttonlabel.
		 * This we accomplish by only slightly enlarging the left/right margins,
		 * whereas the other margins have normal size/height
		 */
		Insets current = repr.getMargin();
		// Top and bottom margins stay as the look and feel gives them; left and right become 3
		// pixels each.
		repr.setMargin(new Insets(current.top, 3, current.bottom,
				3));

		repr.setVisible(true);
		repr.revalidate();
		repr.addActionListener(this); // to command-cmd
	}

	/**
	 * the ActionPerformed is handled over to the vette - if enabled
	 */
	public synchronized void actionPerformed(ActionEvent ev) {
		if (getLogger().isInfoEnabled()) {
			getLogger().info("CC_Button: action event: cmd is:" + cmd);
		}

		// Action events are dropped while no command is inserted or after setEnabled(false).
		if ((cmd == null) || (areEventsEnabled() == false)) {
			if (getLogger().isInfoEnabled()) {
				getLogger().info(
						"CC_Button: event: cmd :" + cmd
								+ " triggered but events deactivated");
			}
			return;
		}
		cmd.perform();
	}

	/**
	 * accesses the text
	 */
	public synchronized String getText() {
		return repr.getText();
	}

	/**
	 * returns the representation
	 */
	public JComponent getRepresentation() {
		return repr;
	}

	/**
	 * inserts(refers to) a command for our button; if the button has neither
	 * a text nor an icon yet, the command's label is used as text
	 */
	public synchronized void insertCommand(Command cmd) {
		this.cmd = cmd;

		if (getLogger().isTraceEnabled()) {
			getLogger().trace(
					"CC_Button: inserting command: my current text is:"
							+ getText());
		}
		String text = getText();
		Icon icon = ((JButton) getRepresentation()).getIcon();
		// A text or icon set before the command is inserted is kept; only a blank button takes the
		// label.
		if ((text == null || text.equals("")) && (icon == null)){
			setText(cmd.getLabel());
        }
	}

	/**
	 * terminates a command
	 */
	public synchronized void kill() {
		if (repr != null) {
			repr.removeActionListener(this);
			// After this, setEnabled, setText, setVisible and setWaitSign throw a
			// NullPointerException.
			repr = null;
		}
	}

	/**
	 * needed as a link to the parent Panel for deactivation
	 */
	private FocusTraversalPolicy _parentFocusTraversalPolicy;

	/**
	 * gets the enclosing Panel
	 */
	private EP_Panel getEpPanelParent() {

		Container aC = getRepresentation().getParent();
		EP_Panel aPanel = null;
		// Walks up the ancestors to the first EP_Panel; returns null if there is none, e.g. before
		// the button has been added to a container.
		while (aC != null) {
			if (aC instanceof EP_Panel) {
				aPanel = (EP_Panel) aC;
				break;
			}
			aC = aC.getParent();
		}
		return aPanel;
	}

	/**
	 * sets the enabled status of the Button
	 */
	public void setEnabled(boolean newVal) {
		// This flag, not the JButton state, decides whether actionPerformed calls cmd.perform().
		_eventsEnabled = newVal;
		/*
		 * while disabled, the enclosing panel gets a focus traversal policy
		 * that yields no components, so this disabled button cannot become
		 * the default; on enabling, the former policy is restored.
		 */
		EP_Panel aPanel = getEpPanelParent();
		// Outside an EP_Panel, only the flag and the button state change.
		if (aPanel != null) {
			if (newVal == false) {
				// Disabling twice in a row keeps the policy saved by the first disable, so the later
				// enable restores that one.
				if (!(aPanel.getFocusTraversalPolicy() instanceof NullFocusTraversalPolicy)) {
					_parentFocusTraversalPolicy = aPanel.getFocusTraversalPolicy();
				}
				aPanel.setFocusTraversalPolicy(new NullFocusTraversalPolicy());
			} else {
				// Enabling without an earlier disable leaves the panel policy alone and requests
				// no focus.
				if (_parentFocusTraversalPolicy != null) {
					aPanel.setFocusTraversalPolicy(_parentFocusTraversalPolicy);
					repr.requestFocusInWindow();
				}
			}
		}
		repr.setEnabled(newVal);
	}

	/**
	 * set the text
	 */
	public synchronized void setText(String newVal) {
		if (getLogger().isTraceEnabled()) {
			getLogger().trace("CC_Button: setting text:" + newVal);
		}
		repr.setText(newVal);
	}

	/**
	 * sets the visible Property
	 */
	public synchronized void setVisible(boolean newVal) {
		repr.setVisible(newVal);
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

	/**
	 * true if action events are handed over to the command
	 */
	private boolean areEventsEnabled() {
		return _eventsEnabled;
	}

	/**
	 * Returns null for every query, so traversal finds no component to focus inside the panel that
	 * uses it.
	 */
	class NullFocusTraversalPolicy extends FocusTraversalPolicy {

		/**
		 * Returns the <code>Component</code> that should receive the focus
		 * after aComponent. aRoot must be a focus traversal cycle root of
		 * aComponent.
		 * 
		 * @param aRoot
		 * @param aComponent
		 * @return always null
		 */
		public Component getComponentAfter(Container aRoot,
				Component aComponent) {
			return null;
		}

		/**
		 * Returns the <code>Component</code> that should receive the focus
		 * when a component last had the focus.
		 * 
		 * @param aRoot
		 * @return always null
		 */
		public Component getDefaultComponent(Container aRoot) {
			return null;
		}

		/**
		 * <p>
		 * Returns the first <code>Component</code> in the traversal cycle.
		 * This method is used to determine the next <code>Component</code> to
		 * focus when traversal wraps in the forward direction.
		 * </p>
		 * 
		 * @return always null
		 */
		public Component getFirstComponent(Container aRoot) {
			return null;
		}

		/**
		 * <p>
		 * Returns the last <code>Component</code> in the traversal cycle.
		 * This method is used to determine the next <code>Component</code> to
		 * focus when traversal wraps in the reverse direction.
		 * </p>
		 * 
		 * @return always null
		 */
		public Component getLastComponent(Container aRoot) {
			return null;
		}

		/**
		 * Returns the <code>Component</code> that should receive the focus
		 * before aComponent. aRoot must be a focus traversal cycle root of
		 * aComponent.
		 * 
		 * @return always null
		 */
		public Component getComponentBefore(Container aRoot,
				Component aComponent) {
			return null;
		}

	}

}
