/*
 * Builds a composite view from a SwixML description. initialize takes the engine and reader from
 * the settings map and renders the UI; if rendering throws, a red text area showing the stack
 * trace is used instead. It then walks the rendered tree, registering placeholder panels as view
 * containers and buttons as command containers, and attaches one shared mouse adapter to their
 * parents. Window attributes such as size, location, title and menu bar are collected into
 * properties that getProperties merges in. setViewContainer queues the Enter and Escape bindings
 * for the marked buttons on the Swing event thread and empties placeholders that have no matching
 * shadow element, and kill removes the mouse listeners again.
 */
package de.melletor.opint.oic.views.templates.composite;

import de.melletor.opint.constants.VSK;
import de.melletor.opint.oic.WindowList;
import de.melletor.opint.oic.controller.CompositeCController;
import de.melletor.opint.oic.exchange.Command;
import de.melletor.opint.oic.factories.xul.AbstractButtonCommandContainer;
import de.melletor.opint.oic.factories.xul.ListViewContainerPanel;
import de.melletor.opint.oic.factories.xul.PanelViewContainerPanel;
import de.melletor.opint.oic.factories.xul.TextFieldPanelViewContainerPanel;
import de.melletor.opint.oic.factories.xul.TreePanelViewContainerPanel;
import de.melletor.opint.oic.viewcontainer.FocusViewContainerImpl;
import de.melletor.opint.oic.viewcontainer.MenuViewContainer;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.views.tools.EP_Panel;
import de.melletor.opint.oic.views.tools.ViewMouseAdapter;
import de.melletor.opint.shadows.ShComposite;
import de.melletor.opint.util.ReflectionHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.swixml.SwingEngine;

public class CompositeArrangedSwixmlTpl extends CompositeArrangedTpl {

	private final static Log _logger = LogFactory
			.getLog(CompositeArrangedSwixmlTpl.class);

	@Override
	public Log getLogger() {
		return _logger;
	}

	/**
	 * One listener instance is shared by every registration, so remove-before-add keeps a single
	 * registration per component and kill can remove it by identity.
	 */
	private ViewMouseAdapter mouseAdapter;

	private JPopupMenu _popupMenu;

	private Properties swixMLLocationProps;

	/**
	 * Top-level sub-elements of the popup found under the id "POPUP_KEY". They are used to
	 * translate command labels and are returned as the configured popup elements.
	 */
	private MenuElement[] _jPopupMenuElements;

	/**
	 * These three are set by foundCommand from button names and read later inside the invokeLater
	 * runnables; when several buttons share a name, the last one found wins.
	 */
	private JButton _defaultButton = null;
	private JButton _cancelButton = null;
	private JButton _defaultCancelButton = null;
	/**
	 * Kept after rendering so handleEmptyDummies can look up placeholder components by id.
	 */
	private SwingEngine _engine;
	/**
	 * The menu bar moved onto an enclosing window, and its parent read after the move, both kept
	 * so kill can detach the mouse adapter from them.
	 */
	private JMenuBar _movedMenuBar = null;
	private Container _movedMenuBarParent = null;

	@Override
	public void initialize(Map<?, ?> setting) {
		// The setting is stored even when "factory" or "reader" is missing; in that case no
		// representation is built.
		super.setSetting(setting);
		if (setting == null || setting.containsKey("factory") == false
				|| setting.containsKey("reader") == false) {
			return;
		}
		try {
			this.mouseAdapter = new ViewMouseAdapter(this);
			// Instantiation must come first, because the walk over the rendered tree fills the
			// focus order map that the traversal policy below is given.
			JComponent m_pane = this.instanciateSwixMLComponents(setting);
			if (m_pane.isFocusCycleRoot()) {
				OIFocusTraversalPolicy focusTraversalPolicy = null;
				focusTraversalPolicy = new OIFocusTraversalPolicy(this,
						getFocusOrderMap());
				m_pane.setFocusTraversalPolicy(focusTraversalPolicy);
			}
			setRepresentation(m_pane);
		} catch (Exception e) {
			getLogger().error(
					"ERROR: instanciate XUL UI failed: " + e.getMessage(), e);
		}
	}

	private JComponent instanciateSwixMLComponents(Map<?, ?> setting)
			throws Exception {
		this._engine = (SwingEngine) setting.get("factory");
		Reader reader = (Reader) setting.get("reader");

		// hasContent stays true when there is no enclosing window; otherwise it is true only if
		// the window tree already holds an EP_Panel.
		Object enclosingWindow = WindowList.getWindow();
		boolean hasContent = true;
		if (enclosingWindow != null) {
			hasContent = this.checkForContent(enclosingWindow);
		}

		Component component = null;
		// Render-Fehler werden hier gefangen und statt der UI als Stacktrace
		// angezeigt.
		try {
			// When rendering fails, the early return skips the popup, menu bar and location
			// handling, so swixMLLocationProps stays null.
			component = this._engine.render(reader);
		} catch (Throwable t) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			t.printStackTrace(pw);
			JTextArea textArea = new JTextArea();
			textArea.setEditable(false);
			textArea.setBackground(Color.red);
			textArea.setText(sw.toString());
			JScrollPane jsp = new JScrollPane(textArea);
			return jsp;
		}

		Object popup = this._engine.getIdMap().get("POPUP_KEY");
		if (popup != null) {
			this._popupMenu = (JPopupMenu) popup;
			this._jPopupMenuElements = this._popupMenu.getSubElements();
			// Walking the popup registers its menu items as command containers.
			this.findContainer(this._popupMenu);
		}

		this.swixMLLocationProps = this
				.getBrowserLocationPropertiesFromSwixMLComponent(component);
		JMenuBar menuBar = (JMenuBar) this.swixMLLocationProps.get("JMENUBAR");
		// A menu bar with no menus is treated as dynamic and registered as a MenuViewContainer
		// under the name "MenuBar".
		if (menuBar != null && menuBar.getMenuCount() == 0) {
			logInfo("Found dynamic MenuBar" + menuBar);
			this.addViewContainer(new MenuViewContainer(menuBar), "MenuBar");
		}
		JComponent result = null;
		// The menu bar is moved onto the enclosing window only when that window exists but holds
		// no EP_Panel yet.
		if (!hasContent && enclosingWindow != null) {
			JMenuBar myMenuBar = (JMenuBar) ReflectionHelper.getAttributeSilent(
					"JMenuBar", component);
			ReflectionHelper.setAttributeSilent("JMenuBar", enclosingWindow,
					myMenuBar);
			this._movedMenuBar = myMenuBar;
			this._movedMenuBarParent = myMenuBar != null ? myMenuBar
					.getParent() : null;
			this.findContainer(myMenuBar);
		}
		// For a JFrame or JDialog, the first EP_Panel directly inside the content pane is
		// preferred; otherwise the content pane's first child is used, which must be a JComponent.
		if (component instanceof Window) {
			if (component instanceof JFrame) {
				JFrame frame = (JFrame) component;
				result = this.getEpPanel(frame.getContentPane());
				if (result == null) {
					result = (JComponent) frame.getContentPane().getComponent(0);
				}
			} else if (component instanceof JDialog) {
				JDialog dialog = (JDialog) component;
				result = this.getEpPanel(dialog.getContentPane());
				if (result == null) {
					result = (JComponent) dialog.getContentPane()
							.getComponent(0);
				}
			}
		} else {
			result = (JComponent) component;
		}
		// Registers placeholders and commands inside the returned component before it is shown.
		this.findContainer(result);
		result.setVisible(true);
		result.revalidate();
		return result;
	}

	/**
	 * Recursive depth-first walk. Placeholder panels and buttons are registered; EP_Panel itself
	 * triggers nothing; any other component gets the shared adapter attached to its parent unless
	 * that parent is an EP_Panel, JDialog or JFrame. Children of all of these are still visited.
	 */
	private void findContainer(JComponent component) {
		if (component == null) {
			return;
		}

		if (component instanceof PanelViewContainerPanel) {
			this.foundPlaceholder((PanelViewContainerPanel) component);
		} else if (component instanceof AbstractButton) {
			this.foundCommand((AbstractButton) component);
		} else if (component instanceof EP_Panel) {
		} else {
			Container parent = component.getParent();
			if (parent != null && parent instanceof EP_Panel == false
					&& parent instanceof JDialog == false
					&& parent instanceof JFrame == false) {
				// Removing before adding keeps a single registration when several children lead to
				// the same parent.
				parent.removeMouseListener(this.mouseAdapter);
				parent.addMouseListener(this.mouseAdapter);
			}
		}

		List<Component> components = new ArrayList<Component>();
		components.addAll(Arrays.asList(component.getComponents()));

		// menues
		if (component instanceof JMenu) {
			components.addAll(Arrays.asList(((JMenu) component).getPopupMenu()
					.getComponents()));
		}

		Iterator<Component> iterator = components.iterator();
		while (iterator.hasNext()) {
			Component child = iterator.next();
			// The identity check keeps a component from recursing into itself.
			if (child instanceof JComponent && component != child) {
				this.findContainer((JComponent) child);
			}
		}
	}

	/**
	 * The button is registered under its action command.
	 */
	private void foundCommand(AbstractButton button) {
		this.addCommandContainer(new AbstractButtonCommandContainer(button),
				button.getActionCommand());

		// mark special buttons
		String name = button.getName();
		// A button with one of these names must be a JButton, because it is cast.
		if (name != null && name.equals("DefaultButton")) {
			_logger.info(this.debug_me() + "DefaultButton Found");
			this._defaultButton = (JButton) button;
		}
		if (name != null && name.equals("CancelButton")) {
			_logger.info(this.debug_me() + "CancelButton Found");
			this._cancelButton = (JButton) button;
		}
		if (name != null && name.equals("DefaultCancelButton")) {
			_logger.info(this.debug_me() + "Default CancelButton Found");
			this._defaultCancelButton = (JButton) button;
		}
		// focus order
		String focusOrder = this.getFocusOrder(button);
		// A button with a focus order is wrapped in a FocusViewContainerImpl and added to the
		// focus order map under that order string.
		if (focusOrder != null) {
			FocusViewContainerImpl focusViewContainer = new FocusViewContainerImpl();
			focusViewContainer.setFocusOrder(focusOrder);
			focusViewContainer.setRepresentation(button);
			this.getFocusOrderMap().put(focusOrder, focusViewContainer);
			_logger.info("AddFocusOrderForButton "
					+ focusViewContainer.getFocusOrder());
		}
	}

	/**
	 * The common properties are written before the view is added as a container; the type-specific
	 * updates follow and write into the same properties map.
	 */
	private void foundPlaceholder(PanelViewContainerPanel panel) {
		String focusOrder = panel.getFocusOrder();
		if (focusOrder != null) {
			panel.getView().setFocusOrder(focusOrder);
		}
		this.updateViewPropertiesMap(panel);

		this.addViewContainer(panel.getView(), panel.getName());

		if (panel instanceof TreePanelViewContainerPanel) {
			this.updateTreeViewPropertiesMap(panel);
		}
		if (panel instanceof TextFieldPanelViewContainerPanel) {
			this.updateTextFieldViewProperties(panel);
		}
		if (panel instanceof ListViewContainerPanel) {
			this.updateListViewPropertiesMap(panel);
		}

		// Same parent-listener rule as in findContainer, because a placeholder takes that branch
		// instead of the else branch.
		Container parent = panel.getParent();
		if (parent != null && parent instanceof EP_Panel == false
				&& parent instanceof JDialog == false
				&& parent instanceof JFrame == false) {
			parent.removeMouseListener(this.mouseAdapter);
			parent.addMouseListener(this.mouseAdapter);
		}
	}

	private void updateListViewPropertiesMap(PanelViewContainerPanel panel) {
		ListViewContainerPanel listPanel = (ListViewContainerPanel) panel;
		Map<Object, Object> viewProperties = getNotEmptyViewProperties(panel);
		// A fresh Hashtable is stored under IKEY_PROPS_LIST each time, replacing any earlier one.
		// Hashtable rejects null values, which is why childContext is checked first.
		Hashtable<Integer, Object> props = new Hashtable<Integer, Object>();
		viewProperties.put(VSK.IKEY_PROPS_LIST, props);
		String childContext = listPanel.getChildContext();
		if (childContext != null) {
			props.put(VSK.IKEY_LIST_CHILDCONTEXT, childContext);
		}
		panel.getView().setViewProperties(viewProperties);
	}

	/**
	 * gets viewProperties from panel and creates an empty map if necessary.
	 */
	private Map<Object, Object> getNotEmptyViewProperties(
			PanelViewContainerPanel panel) {
		// A newly created map reaches the view only when the caller passes it to
		// setViewProperties.
		Map<Object, Object> viewProperties = panel.getView()
				.getViewProperties();
		if (viewProperties == null) {
			viewProperties = new Hashtable<Object, Object>();
		}
		return viewProperties;
	}

	private void updateTreeViewPropertiesMap(PanelViewContainerPanel panel) {
		TreePanelViewContainerPanel treePanel = (TreePanelViewContainerPanel) panel;
		Map<Object, Object> viewProperties = this
				.getNotEmptyViewProperties(panel);
		// Stores whether the tree root is visible and the initial expand level as boxed values.
		viewProperties.put(VSK.IKEY_TREE_ROOT, Boolean.valueOf(treePanel
				.isTreeRootVisible()));
		viewProperties.put(VSK.IKEY_TREE_EXP, Integer.valueOf(treePanel
				.getExpandLevel()));
		panel.getView().setViewProperties(viewProperties);
	}

	private void updateViewPropertiesMap(PanelViewContainerPanel panel) {
		// Boolean.valueOf never returns null, so NonBlocking is always written as "true" or
		// "false", and changed is always true.
		Boolean isNonBlocking = Boolean.valueOf(panel.isNonBlocking());
		String shortcut = panel.getShortcut();
		boolean initiallySelected = panel.isInitiallySelected();
		boolean changed = false;
		Map<Object, Object> viewProperties = getNotEmptyViewProperties(panel);

		if (isNonBlocking != null) {
			viewProperties.put("NonBlocking", isNonBlocking.toString());
			changed = true;
		}
		if (shortcut != null) {
			viewProperties.put("Shortcut", shortcut);
			changed = true;
		}
		// InitiallySelected is stored only when true, and as a boxed Boolean rather than a string.
		if (initiallySelected) {
			viewProperties.put("InitiallySelected", initiallySelected);
			changed = true;
		}
		if (changed) {
			panel.getView().setViewProperties(viewProperties);
		}
	}

	private void updateTextFieldViewProperties(PanelViewContainerPanel panel) {
		TextFieldPanelViewContainerPanel textFieldPanel = (TextFieldPanelViewContainerPanel) panel;

		Map<Object, Object> viewProperties = panel.getView()
				.getViewProperties();
		if (viewProperties == null) {
			viewProperties = new Hashtable<Object, Object>();
		}
		// The IKEY_PROPS_STRING sub-map holds the first-focus flag and the optional command name,
		// while the content type goes into the outer map. The null checks are needed because
		// Hashtable rejects null values.
		Hashtable<Integer, Object> props = new Hashtable<Integer, Object>();
		viewProperties.put(VSK.IKEY_PROPS_STRING, props);
		props.put(VSK.IKEY_FOCUS, Boolean.valueOf(textFieldPanel
				.isFirstFocused()));

		if (textFieldPanel.getCommandName() != null) {
			props
					.put(VSK.IKEY_COMMANDNAME, textFieldPanel.getCommandName());
		}
		if (textFieldPanel.getContentType() != null) {
			viewProperties.put(VSK.IKEY_CONTENTTYPE, textFieldPanel
					.getContentType());
		}
		panel.getView().setViewProperties(viewProperties);
	}

	private Properties getBrowserLocationPropertiesFromSwixMLComponent(
			Component component) {
		// Each attribute read through the reflection helper is null-checked below, so an attribute
		// the component lacks is simply left out of the result.
		Properties prop = new Properties();
		Dimension dimension = (Dimension) ReflectionHelper.getAttributeSilent(
				"PreferredSize", component);
		JMenuBar myMenuBar = (JMenuBar) ReflectionHelper.getAttributeSilent(
				"JMenuBar", component);
		Point location = (Point) ReflectionHelper.getAttributeSilent(
				"Location", component);
		String title = (String) ReflectionHelper.getAttributeSilent("Title",
				component);
		Rectangle bounds = (Rectangle) ReflectionHelper.getAttributeSilent(
				"Bounds", component);

		// Each boolean query has its own try block, so a component without that query only loses
		// that one key.
		try {
			boolean alwaysOnTop = ReflectionHelper.getQuery(
					"AlwaysOnTop", component);
			prop.put("ALWAYS_ON_TOP", Boolean.valueOf(alwaysOnTop));
		} catch (Exception e) {
			_logger.debug("No always on top prop for " + component);
		}
		try {
			boolean undecorated = ReflectionHelper.getQuery(
					"Undecorated", component);
			prop.put("UNDECORATED", Boolean.valueOf(undecorated));
		} catch (Exception e) {
			_logger.debug("No undecorated prop for " + component);
		}
		try {
			boolean resizable = ReflectionHelper.getQuery(
					"Resizable", component);
			prop.put("RESIZABLE", Boolean.valueOf(resizable));
		} catch (Exception e) {
			_logger.debug("No resizable prop for " + component);
		}
		if (myMenuBar != null) {
			prop.put("JMENUBAR", myMenuBar);
		}
		Integer height = null;
		Integer width = null;

		// The preferred size gives the first HEIGHT and WIDTH; nonzero bounds values then override
		// each one independently. For example, preferred 400x300 with bounds 500x0 gives WIDTH 500
		// and HEIGHT 300.
		if (dimension != null) {
			height = new Integer(dimension.height);
			prop.put("HEIGHT", height);
			width = new Integer(dimension.width);
			prop.put("WIDTH", width);

		}

		if (bounds != null) {
			Integer boundsHeight = new Integer(bounds.height);
			if (bounds.height != 0) {
				prop.put("HEIGHT", boundsHeight);
				height = new Integer(bounds.height);
			}
			Integer boundsWidth = new Integer(bounds.width);
			if (bounds.width != 0) {
				prop.put("WIDTH", boundsWidth);
				width = new Integer(bounds.width);
			}
		}
		if (location != null) {
			Integer x_pos = new Integer(location.x);
			Integer y_pos = new Integer(location.y);

			// A location of (0,0) counts as unset. The position then comes from getWindowPosition
			// or, when that is null, from centring on the screen, which needs width and height to
			// be known. Example: screen 1920x1080 and window 400x300 give x=(1920-400)/2=760 and
			// y=(1080-300)/2=390.
			if (x_pos.intValue() == 0 && y_pos.intValue() == 0) {
				Point windowPosition = getWindowPosition(width, height);
				if (windowPosition != null) {
					x_pos = new Integer(windowPosition.x);
					y_pos = new Integer(windowPosition.y);

				} else {
					Dimension screenSize = Toolkit.getDefaultToolkit()
							.getScreenSize();

					x_pos = new Integer((screenSize.width - width.intValue()) / 2);
					y_pos = new Integer((screenSize.height - height.intValue()) / 2);
				}
			}

			prop.put("X", x_pos);
			prop.put("Y", y_pos);
		}
		if (title != null) {
			prop.put("TITLE", title);
		}

		return prop;
	}

	/**
	 * Mirrors findContainer, including JMenu popups.
	 */
	private void clearSwixMLFocusListeners(JComponent component) {
		if (component == null) {
			return;
		}

		// The adapter is removed from each component itself, walking the same tree findContainer
		// walked.
		component.removeMouseListener(this.mouseAdapter);

		List<Component> components = new ArrayList<Component>();
		components.addAll(Arrays.asList(component.getComponents()));
		if (component instanceof JMenu) {
			// Adds the popup itself rather than its children, so the recursion reaches the menu
			// items through the popup.
			components.add(((JMenu) component).getPopupMenu());
		}

		Iterator<Component> iterator = components.iterator();
		while (iterator.hasNext()) {
			Component child = iterator.next();
			if (child instanceof JComponent && component != child) {
				this.clearSwixMLFocusListeners((JComponent) child);
			}
		}
	}

	/**
	 * Returns true if the object is an EP_Panel or contains one at any depth; a non-container
	 * returns false. The || stops further recursion once a match is found.
	 */
	private boolean checkForContent(Object object) {
		if (object instanceof EP_Panel) {
			return true;
		}
		boolean result = false;
		if (object instanceof Container) {
			Container container = (Container) object;
			for (int index = 0; index < container.getComponentCount(); index++) {
				result = result || this.checkForContent(container
						.getComponent(index));
			}
		}
		return result;
	}

	@Override
	protected Vector<Command> getCommandsTranslations(Vector<Command> commands) {
		// Without a popup the labels are returned unchanged; otherwise each command's label is
		// replaced in place.
		if (this._popupMenu == null) {
			return commands;
		}

		for (int i = 0; i < commands.size(); i++) {
			Command c = commands.get(i);
			c.setLabel(this.getTranslationForCommand(c.getLabel()));
		}

		return commands;
	}

	/**
	 * Matches the given name against the action command of each top-level JMenuItem in the popup
	 * and returns that item's text. The last match wins, and with no match the input is returned.
	 */
	private String getTranslationForCommand(String commandName) {
		String ret = commandName;

		if (this._jPopupMenuElements == null) {
			return ret;
		}

		int count = this._jPopupMenuElements.length;

		for (int i = 0; i < count; i++) {
			Component comp = this._jPopupMenuElements[i].getComponent();

			if (comp instanceof JMenuItem) {
				String text = ((JMenuItem) comp).getText();
				String command = ((JMenuItem) comp).getActionCommand();

				if (command != null && command.equals(commandName)) {
					ret = text;
				}
			}
		}

		return ret;
	}

	@Override
	protected MenuElement[] getConfiguredPopupMenuElements() {
		return this._jPopupMenuElements;
	}

	@Override
	public Properties getProperties() {
		Properties res = super.getProperties();
		// The SwixML values override superclass entries with the same keys; they are absent when
		// rendering failed or initialize returned early.
		if (this.swixMLLocationProps != null) {
			res.putAll(this.swixMLLocationProps);

		}
		return res;
	}

	/**
	 * Setter for key viewContainer
	 */
	@Override
	public void setViewContainer(ViewContainer newVal) {
		// Each handler queues a runnable in this order, so on the event thread the default-cancel
		// runnable runs last. Its "escape" action and default button then replace those set by the
		// cancel and default handlers. handleEmptyDummies runs at once.
		super.setViewContainer(newVal);
		this.handleDefaultButton();
		this.handleCancelButton();
		this.handleDefaultCancelButton();
		this.handleEmptyDummies();
	}

	/**
	 * Every registered view container name with no shadow element of the same name has its Swing
	 * component, found by the same id, emptied. Any Throwable is printed and swallowed.
	 */
	private void handleEmptyDummies() {
		try {
			ShComposite shComposite = null;
			if (this.getUnderlayer() instanceof CompositeCController) {
				CompositeCController underlayer = (CompositeCController) this
						.getUnderlayer();
				if (underlayer.getShadow() instanceof ShComposite) {
					shComposite = (ShComposite) underlayer.getShadow();
				}
			}
			if (shComposite != null) {
				Set<String> keySet = this.getViewContainers().keySet();
				for (Iterator<String> vcIterator = keySet.iterator(); vcIterator
						.hasNext();) {
					String next = vcIterator.next();
					if (shComposite.getElementNoException(next) == null) {
						// der entsprechende placeholder muss geleert werden
						JComponent container = (JComponent) this._engine
								.getIdMap().get(next);
						if (container != null) {
							container.removeAll();
						}
					}
				}
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	/**
	 * set the default cancel for the rep
	 */
	private void handleCancelButton() {
		// The early return checks the representation now; the runnable checks it again because the
		// view may be gone by the time it runs.
		if (this.getRepresentation() == null) {
			return;
		}
		if (this._cancelButton != null) {
			SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() { // invokeLater makes it wait for
											// the handler
											// to get out of the setVc methode
							final JComponent representation = CompositeArrangedSwixmlTpl.this
									.getRepresentation();
							if (representation == null) {
								return;
							}
							// Focus is requested even when no root pane exists yet.
							representation.setFocusCycleRoot(true);
							representation.setRequestFocusEnabled(true);
							representation.requestFocusInWindow();
							JRootPane rootPane = representation.getRootPane();
							if (rootPane == null) {
								return;
							}
							// Escape is bound to "escape" in all three root-pane input maps, and
							// that action clicks the cancel button.
							addKeyStrokeToInputMap(JComponent.WHEN_FOCUSED);
							addKeyStrokeToInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
							addKeyStrokeToInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
							ActionMap actionMap = rootPane.getActionMap();
							actionMap.put("escape", new AbstractAction() {
								private static final long serialVersionUID = -7268890625737637988l;

								@Override
								public void actionPerformed(ActionEvent evt) {
									CompositeArrangedSwixmlTpl.this._cancelButton
											.doClick();
								}
							});
						}

						private void addKeyStrokeToInputMap(int inputMapType) {
							JRootPane rootPane = CompositeArrangedSwixmlTpl.this
									.getRepresentation().getRootPane();
							InputMap inputMap = rootPane
									.getInputMap(inputMapType);
							inputMap.put(KeyStroke.getKeyStroke(
									KeyEvent.VK_ESCAPE, 0), "escape");
						}

					});
		}
	}

	/**
	 * set the default button for the rep if there is one
	 */
	private void handleDefaultButton() {
		// Same two-step representation check as handleCancelButton.
		if (this.getRepresentation() == null) {
			return;
		}
		SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() { // invokeLater makes it wait for the
										// handler
										// to get out of the setVc methode
						final JComponent representation = CompositeArrangedSwixmlTpl.this
								.getRepresentation();
						if (representation != null) // else the container has
													// been deleted while this
													// was waiting for somebody
													// to leave
						{
							JRootPane rootPane = CompositeArrangedSwixmlTpl.this
									.getRepresentation().getRootPane();
							if ((CompositeArrangedSwixmlTpl.this._defaultButton != null)
									&& (rootPane != null)) {
								// Enter is bound to "enter" in all three root-pane input maps, and
								// the button also becomes the root pane's default button.
								addKeyStrokeToInputMap(JComponent.WHEN_FOCUSED);
								addKeyStrokeToInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
								addKeyStrokeToInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
								ActionMap actionMap = rootPane.getActionMap();
								actionMap.put("enter", new AbstractAction() {
									private static final long serialVersionUID = 7852753952670685000l;

									@Override
									public void actionPerformed(ActionEvent evt) {
										CompositeArrangedSwixmlTpl.this._defaultButton
												.doClick();
									}
								});
								representation.setFocusCycleRoot(true);
								representation.setRequestFocusEnabled(true);
								CompositeArrangedSwixmlTpl.this._defaultButton
										.setDefaultCapable(true);
								CompositeArrangedSwixmlTpl.this._defaultButton
										.getRootPane()
										.setDefaultButton(
												CompositeArrangedSwixmlTpl.this._defaultButton);
							}
						}
					}

					private void addKeyStrokeToInputMap(int inputMapType) {
						JRootPane rootPane = CompositeArrangedSwixmlTpl.this
								.getRepresentation().getRootPane();
						InputMap inputMap = rootPane.getInputMap(inputMapType);
						inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,
								0), "enter");
					}

				});
	}

	/**
	 * This handler has no early representation check; the runnable's own check covers it.
	 */
	private void handleDefaultCancelButton() {
		SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() { // invokeLater makes it wait for the
										// handler
										// to get out of the setVc methode
						final JComponent representation = CompositeArrangedSwixmlTpl.this
								.getRepresentation();
						if (representation != null) // else the container has
													// been deleted while this
													// was waiting for somebody
													// to leave
						{
							JRootPane rootPane = representation.getRootPane();
							if ((CompositeArrangedSwixmlTpl.this._defaultCancelButton != null)
									&& (rootPane != null)) {
								// getInputMap() with no argument is the WHEN_FOCUSED map, where
								// both Enter and Escape are bound to "escape", so either key
								// clicks this button.
								InputMap inputMap = rootPane.getInputMap();
								inputMap.put(KeyStroke.getKeyStroke(
										KeyEvent.VK_ENTER, 0), "escape");
								inputMap.put(KeyStroke.getKeyStroke(
										KeyEvent.VK_ESCAPE, 0), "escape");
								ActionMap actionMap = rootPane.getActionMap();
								actionMap.put("escape", new AbstractAction() {
									private static final long serialVersionUID = -5239936229003616742l;

									@Override
									public void actionPerformed(ActionEvent evt) {
										CompositeArrangedSwixmlTpl.this._defaultCancelButton
												.doClick();
									}
								});
								CompositeArrangedSwixmlTpl.this._defaultCancelButton
										.setDefaultCapable(true);
								CompositeArrangedSwixmlTpl.this._defaultCancelButton
										.getRootPane()
										.setDefaultButton(
												CompositeArrangedSwixmlTpl.this._defaultCancelButton);
							}
						}
					}
				});
	}

	/**
	 * Searches only the direct children and returns the first EP_Panel found, or null.
	 */
	private EP_Panel getEpPanel(Container parent) {
		Component[] components = parent.getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof EP_Panel) {
				return (EP_Panel) components[i];

			}
		}
		return null;
	}

	@Override
	public void kill() {
		// Listener entfernen, damit sie nicht nach der Entfernung der View
		// angemeldet bleiben
		this.clearSwixMLFocusListeners(this.getRepresentation());
		// The moved menu bar's parent is handled on its own, because the adapter was attached to
		// that parent and the clearing walk below only covers the menu bar and its descendants.
		if (this._movedMenuBarParent != null) {
			this._movedMenuBarParent.removeMouseListener(this.mouseAdapter);
		}
		this.clearSwixMLFocusListeners(this._movedMenuBar);

		super.kill();
	}
}
