/*
 * Drives a JButton from model properties and makes it the window's default (Enter) or cancel
 * (Escape) button when the model sends "Default" or "Cancel" as true. Activation binds the key in
 * three input maps of the root pane to an action name, then maps that name in the root pane's
 * action map to a click on the button. Deactivation removes those bindings again. Both steps need
 * the button to be inside a root pane, so an update that arrives before the button is in a window
 * changes nothing. For that case, setViewContainer, a component-resize listener and a hierarchy
 * listener each retry activation later, each guarded by a once-only flag. kill undoes the bindings
 * and removes both listeners before the inherited teardown runs.
 */
package de.melletor.opint.oic.views.basic;

import de.melletor.opint.oic.viewcontainer.ViewContainer;

import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GuiModelButtonView
extends
	AbstractActionView<JButton> {

	private static final Log _logger = LogFactory.getLog(GuiModelButtonView.class);

	public Log getLogger() {
		return _logger;
	}

	/**
	 * Last "Cancel" and "Default" values from the model. The retry paths read them to decide
	 * whether activation is still wanted, and kill reads them to decide what to undo.
	 */
	private boolean _isCancelButton = false;
	private boolean _isDefaultButton = false;

	/**
	 * Once-only guards for the retry paths. setViewContainer shares the component-listener flags,
	 * so whichever of those two succeeds first stops the other.
	 */
	private boolean _isDefaultButtonSetFromComponentListener;
	private boolean _isDefaultButtonSetFromHierarchyListener;
	private boolean _isDefaultCancelButtonSetFromComponentListener;
	private boolean _isDefaultCancelButtonSetFromHierarchyListener;

	private final ButtonComponentListener _buttonComponentListener =
		new ButtonComponentListener();

	private final ButtonHierarchyListener _buttonHierarchyListener =
		new ButtonHierarchyListener();

	public GuiModelButtonView() {
		super(new JButton());

		// The listeners are attached at construction so they see the button being added to a
		// window and laid out.
		this.getRepresentation().addComponentListener(_buttonComponentListener);
		this.getRepresentation().addHierarchyListener(_buttonHierarchyListener);
	}

	protected void doSetModelProperties(Map<?, ?> modelProperties) {
		// The superclass call comes first and handles the shared keys. When this method is reached
		// through setModelProperties, it already runs on the Swing event thread.
		super.doSetModelProperties(modelProperties);

		for (Iterator<?> iterator = modelProperties.keySet().iterator();
		iterator.hasNext();) {
			String key = (String)iterator.next();

			if ("Cancel".equals(key)) {
				// A null value throws on unboxing. A value of false removes the Escape binding
				// even if it was never added.
				_isCancelButton = (Boolean)modelProperties.get("Cancel");
				if (_isCancelButton) {
					doActivateDefaultCancelButton();
				} else {
					doDeactivateDefaultCancelButton();
				}
			} else if ("Default".equals(key)) {
				_isDefaultButton = (Boolean)modelProperties.get("Default");
				if (_isDefaultButton) {
					doActivateDefaultButton();
				} else {
					doDeactivateDefaultButton();
				}
			}
		}
	}

	private void doActivateDefaultButton() {
		if (getRepresentation() != null) {
			JRootPane rootPane = getRepresentation().getRootPane();
			// Without a root pane nothing happens; the listeners and setViewContainer try again
			// later.
			if (rootPane != null) {
				// Binding Enter under all three conditions lets it reach the action whether the
				// root pane itself, a component inside it, or any component in its window has
				// focus.
				this.addKeyStrokeToInputMap(JComponent.WHEN_FOCUSED);
				this.addKeyStrokeToInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
				this.addKeyStrokeToInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

				ActionMap actionMap = rootPane.getActionMap();
				// Each activation replaces the action stored under "enter". doClick presses the
				// button from code, so the inherited actionPerformed runs just as it does on a
				// mouse click.
				actionMap.put("enter", new AbstractAction() {
					private static final long serialVersionUID = 1L;

					public void actionPerformed(ActionEvent evt) {
						GuiModelButtonView.this.getRepresentation().doClick();
					}
				});
				getRepresentation().setFocusCycleRoot(true);
				getRepresentation().setRequestFocusEnabled(true);
				getRepresentation().setDefaultCapable(true);
				// Also makes this the root pane's default button; deactivation clears that again.
				getRepresentation().getRootPane().setDefaultButton(getRepresentation());
			}
		}
	}

	private void doActivateDefaultCancelButton() {
		if (getRepresentation() != null) {
			JRootPane rootPane = getRepresentation().getRootPane();
			if (rootPane != null) {
				this.addKeyStrokeToInputMapForCancelButton(JComponent.WHEN_FOCUSED);
				this.addKeyStrokeToInputMapForCancelButton(JComponent.WHEN_IN_FOCUSED_WINDOW);
				this.addKeyStrokeToInputMapForCancelButton(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

				ActionMap actionMap = rootPane.getActionMap();
				// Same scheme as the default button, using Escape and the action name "escape".
				// The button is not made the root pane's default button.
				actionMap.put("escape", new AbstractAction() {
					private static final long serialVersionUID = 1L;

					public void actionPerformed(ActionEvent evt) {
						GuiModelButtonView.this.getRepresentation().doClick();
					}
				});
				getRepresentation().setFocusCycleRoot(true);
				getRepresentation().setRequestFocusEnabled(true);
			}
		}
	}

	private void doDeactivateDefaultButton() {
		if (getRepresentation() != null) {
			JRootPane rootPane = getRepresentation().getRootPane();
			if (rootPane != null) {
				this.clearKeyStrokeFromInputMap(JComponent.WHEN_FOCUSED);
				this.clearKeyStrokeFromInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
				this.clearKeyStrokeFromInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

				ActionMap actionMap = rootPane.getActionMap();
				// Putting a null action removes the "enter" entry from the action map.
				actionMap.put("enter", null);
				getRepresentation().setDefaultCapable(false);
				getRepresentation().getRootPane().setDefaultButton(null);
			}
		}
	}

	private void addKeyStrokeToInputMap(int inputMapType) {
		JRootPane rootPane = this.getRepresentation().getRootPane();
		InputMap inputMap = rootPane.getInputMap(inputMapType);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
	}

	private void clearKeyStrokeFromInputMap(int inputMapType) {
		JRootPane rootPane = this.getRepresentation().getRootPane();
		InputMap inputMap = rootPane.getInputMap(inputMapType);
		// Removing a keystroke that was never bound has no effect, so deactivation also works on
		// buttons that were never activated.
		inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
	}

	private void addKeyStrokeToInputMapForCancelButton(int inputMapType) {
		JRootPane rootPane = this.getRepresentation().getRootPane();
		InputMap inputMap = rootPane.getInputMap(inputMapType);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
	}

	private void clearKeyStrokeFromInputMapForCancelButton(int inputMapType) {
		JRootPane rootPane = this.getRepresentation().getRootPane();
		InputMap inputMap = rootPane.getInputMap(inputMapType);
		inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
	}

	private void doDeactivateDefaultCancelButton() {
		JRootPane rootPane = this.getRepresentation().getRootPane();
		if (rootPane != null) {
			this.clearKeyStrokeFromInputMapForCancelButton(JComponent.WHEN_FOCUSED);
			this.clearKeyStrokeFromInputMapForCancelButton(JComponent.WHEN_IN_FOCUSED_WINDOW);
			this.clearKeyStrokeFromInputMapForCancelButton(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			ActionMap actionMap = rootPane.getActionMap();
			actionMap.put("escape", null);
		}
	}

	/* (non-Javadoc)
	 * @see de.melletor.opint.oic.viewinterfaces.View#setViewContainer(de.melletor.opint.oic.viewcontainer.ViewContainer)
	 */
	public void setViewContainer(ViewContainer newVal) {
		// Retries activation when the view gets a container, but only if the button already has a
		// root pane. The flag is therefore set only after a real activation.
		super.setViewContainer(newVal);
		if (!_isDefaultButtonSetFromComponentListener && _isDefaultButton && getRepresentation() != null
				&& getRepresentation().getRootPane() != null) {
			doActivateDefaultButton();
			_isDefaultButtonSetFromComponentListener = true;
		}
		if (!_isDefaultCancelButtonSetFromComponentListener && _isCancelButton && getRepresentation() != null
				&& getRepresentation().getRootPane() != null) {
			doActivateDefaultCancelButton();
			_isDefaultCancelButtonSetFromComponentListener = true;
		}
	}

	class ButtonComponentListener
	extends
		ComponentAdapter {

		/* (non-Javadoc)
		 * @see java.awt.event.ComponentAdapter#componentResized(java.awt.event.ComponentEvent)
		 */
		public void componentResized(ComponentEvent c) {
			// Fires on size changes, such as the first layout inside a window. Each branch runs at
			// most once per view.
			if (!_isDefaultButtonSetFromComponentListener && _isDefaultButton && getRepresentation() != null) {
				doActivateDefaultButton();
				_isDefaultButtonSetFromComponentListener = true;
			}
			if (!_isDefaultCancelButtonSetFromComponentListener && _isCancelButton && getRepresentation() != null) {
				doActivateDefaultCancelButton();
				_isDefaultCancelButtonSetFromComponentListener = true;
			}
		}
	}

	private class ButtonHierarchyListener
	implements
		HierarchyListener {

		/* (non-Javadoc)
		 * @see java.awt.event.HierarchyListener#hierarchyChanged(java.awt.event.HierarchyEvent)
		 */
		public void hierarchyChanged(HierarchyEvent e) {
			// Fires on hierarchy changes, such as being added to a parent or becoming displayable.
			// This covers a button placed into a window after the model update arrived.
			if (!_isDefaultButtonSetFromHierarchyListener && _isDefaultButton && getRepresentation() != null) {
				doActivateDefaultButton();
				_isDefaultButtonSetFromHierarchyListener = true;
			}
			if (!_isDefaultCancelButtonSetFromHierarchyListener && _isCancelButton && getRepresentation() != null) {
				doActivateDefaultCancelButton();
				_isDefaultCancelButtonSetFromHierarchyListener = true;
			}
		}
	}

	/* (non-Javadoc)
	 * @see de.melletor.opint.oic.views.basic.AbstractActionView#kill()
	 */
	public void kill() {
		// Bindings are removed first, while the button can still reach its root pane and before
		// the inherited kill runs.
		if (_isDefaultButton) {
			this.doDeactivateDefaultButton();
		}
		if (_isCancelButton) {
			this.doDeactivateDefaultCancelButton();
		}
		if (_buttonComponentListener != null && getRepresentation() != null) {
			getRepresentation().removeComponentListener(_buttonComponentListener);
		}
		if (_buttonHierarchyListener != null && getRepresentation() != null) {
			getRepresentation().removeHierarchyListener(_buttonHierarchyListener);
		}
		super.kill();
	}
}
