/*
 * Builds and paints a Swing view from a deprecated composite view setting. initialize takes that
 * setting from the "OLDSETTING" key and turns it, recursively, into nested panels, labels, command
 * buttons and named view-container panels. View containers are kept by name and command containers
 * by command id, in two hashtables. Commands added later through addIdentifiedCommand go to every
 * container listed under their id, and kill shuts those containers down. paint draws lines and
 * rectangles from the view-setting map, scaled by the ratio of the pane's current size to a
 * reference panel size, while the helper methods place labels, buttons, dummies and menus
 * according to a layout code.
 */
package de.melletor.opint.oic.views.templates.composite;

import de.melletor.opint.constants.VSK;
import de.melletor.opint.deprecated.CompositeViewSetting;
import de.melletor.opint.deprecated.CompositeViewSettingCommand;
import de.melletor.opint.deprecated.CompositeViewSettingComposite;
import de.melletor.opint.deprecated.CompositeViewSettingDummy;
import de.melletor.opint.deprecated.CompositeViewSettingLabel;
import de.melletor.opint.oic.exchange.Command;
import de.melletor.opint.oic.exchange.CommandContainer;
import de.melletor.opint.oic.exchange.CommandContainer_Button;
import de.melletor.opint.oic.exchange.CommandContainer_MenuItem;
import de.melletor.opint.oic.viewcontainer.PanelViewContainer;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewinterfaces.CompositeView;
import de.melletor.opint.oic.views.basic.MultipleViewImpl;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.oic.views.tools.Painter;
import de.melletor.opint.persistent.views.ViewSetting;
import de.melletor.util.layout.ScaledXYConstraints;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Composite view whose content comes from a CompositeViewSetting tree rather than from map
 * entries; it also paints decoration lines itself, and listens to the child view containers it
 * creates.
 */
public class CompositeArrangedTplOldVS extends MultipleViewImpl implements CompositeView, Painter {

	private static final Log _logger = LogFactory.getLog(CompositeArrangedTplOldVS.class);
	@Override
	public Log getLogger() { return _logger; }
	/**
	 * Entry point for the old setting type; it expects the setting to be a CompositeViewSetting
	 * and builds the whole representation from it in one pass.
	 */
	public void initializeOldSetting(ViewSetting setting) {
		if (isDebugEnabled()) logDebug("CompositeArrangedTpl: setting is old view setting type:"+setting);

		CompositeViewSetting csetting;
		try {
			// If the cast fails, the view shows an error label instead and returns early, so pane
			// stays unset and the preferred size and position are not copied.
			csetting = (CompositeViewSetting) setting;
		} catch (ClassCastException ex) {
			super.setRepresentation(new JLabel("Initialization Error:" + ex));
			getLogger().error("ERROR: CompositeArrangedTpl: Initialization Error:" + ex);
			return;
		}
		// The built component is also kept in pane because paint reads its current bounds to
		// compute the scale factors.
		pane = createRepresentationOldWay(csetting);
		super.setRepresentation(pane);

		// Only non-null values override the stored preferred size; otherwise pixelSize keeps what
		// it had, and getProperties falls back to the default window size.
		Dimension dim = csetting.getPreferredPixelSize();
		if (dim != null) {
			setPreferredPixelSize(dim);
		}
		
		// The upper-left position is copied under the same rule: a null value leaves _posXY
		// untouched.
		dim = csetting.getPreferredULPixelPosition();
		if (dim != null) {
			setPreferredULPixelPosition(dim);
		}

		if (isDebugEnabled()) logDebug("CompositeArrangedTplOldVS: initialized");
	}
	
	/**
     * Initializes this class with a specific <code>Map setting</code>.
     * <br>
     * @param setting a Map of properties that is used to configure this class.
     **/
	public void initialize(Map<?,?> setting) {
		// super.initialize runs before the check, so the inherited setup happens even when the old
		// setting is missing.
		if (isTraceEnabled()) logTrace(": initializing with setting:"+setting);
	    super.initialize(setting);
	    // Without "OLDSETTING" the method logs the map and a stack trace, then returns with no
	    // representation built.
	    if (setting.get("OLDSETTING") == null) {
	    	getLogger().error(": setting:"+setting+" contains no 'OLDSETTING'");
	    	getLogger().error(": Trace:",new Exception());
	    	return;
	    }
		initializeOldSetting((ViewSetting) setting.get("OLDSETTING"));
	}

	/**
	 * Draws the lines and rectangle outlines described in the view setting on top of the view,
	 * using the colour stored with each entry.
	 */
	public void paint(Graphics g) {

		Map props = getViewSetting();

		// Lines is a Hashtable of per-line tables, each holding a line colour and start and end
		// points; the Hashtable enumeration fixes the drawing order, which is unspecified.
		Hashtable lines = (Hashtable) props.get(VSK.IKEY_LINES);
		int i = 0;
		int k = 0;
		
		// Scale factors are recomputed on every paint from the pane's current size, so scaled
		// drawings follow resizes; the panel size must be set before this, because the factors
		// divide by its width and height.
		setHorizScaleFac(pane.getBounds().width);
		setVertScaleFac(pane.getBounds().height);
		
		// When a line table is absent, no lines are drawn; the rectangles are still handled below.
		if (lines != null) {
			Rectangle[] orgLines = new Rectangle[lines.size()];
			Enumeration enumeration = lines.elements();
			while (enumeration.hasMoreElements()) {
				Hashtable lineProps = ((Hashtable) enumeration.nextElement());
				Hashtable foreCol = (Hashtable) lineProps.get(VSK.IKEY_LINECOLOR);
				// A line's colour entry is read without a null check, so each line entry has to
				// carry one with an Integer RGB value.
				Color color = new Color(((Integer) foreCol.get(VSK.IKEY_RGB)).intValue());
				g.setColor(color);
				Hashtable sp = (Hashtable) lineProps.get(VSK.IKEY_STARTPOS);
				Hashtable ep = (Hashtable) lineProps.get(VSK.IKEY_ENDPOS);
				int spx = ((Integer) sp.get(VSK.IKEY_X)).intValue();
				int spy = ((Integer) sp.get(VSK.IKEY_Y)).intValue();
				int epx = ((Integer) ep.get(VSK.IKEY_X)).intValue();
				int epy = ((Integer) ep.get(VSK.IKEY_Y)).intValue();
				// In the scaled layout, each coordinate is multiplied by its axis factor; with
				// hscal 2 and vscal 0.5, a line from (10,40) to (50,80) is drawn from (20,20) to
				// (100,40).
				if (getLayoutType() == LAYOUT_SCALEDXY) {
					// The end point is stored as width and height relative to the start, which may
					// be negative; adding it back to x and y gives the original end point again.
					orgLines[i] = new Rectangle(spx,spy,epx-spx,epy-spy);
					g.drawLine((int) (orgLines[i].getBounds().x * getHorizScaleFac()), (int) (orgLines[i].getBounds().y * getVertScaleFac()), (int) ((orgLines[i].getBounds().x+orgLines[i].getBounds().width) * getHorizScaleFac()), (int) ((orgLines[i].getBounds().y+orgLines[i].getBounds().height) * getVertScaleFac()));
					i++;
				}
				else {
					// Any other layout type, including the default 0, draws the stored coordinates
					// unchanged.
					g.drawLine(spx, spy, epx, epy);
				}
			}
		}

		// Rectangles are read the same way, from bounds made of an upper-left point and a size,
		// where the size's x and y are width and height.
		Hashtable rectangles = (Hashtable) props.get(VSK.IKEY_RECTANGLES);
		if (rectangles != null) {
			Rectangle[] orgRectangles = new Rectangle[rectangles.size()];
			Enumeration enumeration = rectangles.elements();
			while (enumeration.hasMoreElements()) {
				Hashtable rectProps = ((Hashtable) enumeration.nextElement());
				Hashtable lineCol = (Hashtable) rectProps.get(VSK.IKEY_LINECOLOR);
				// The line colour of a rectangle is optional; without it, the rectangle uses
				// whatever colour the previous line or rectangle left on the Graphics.
				if (lineCol != null) {
					Color color = new Color(((Integer) lineCol.get(VSK.IKEY_RGB)).intValue());
					g.setColor(color);
				}
				Hashtable bounds = (Hashtable) rectProps.get(VSK.IKEY_BOUNDS);
				Hashtable upperLeft = (Hashtable) bounds.get(VSK.IKEY_UPPERLEFT);
				Hashtable size = (Hashtable) bounds.get(VSK.IKEY_SIZE);
				int x1 = ((Integer) upperLeft.get(VSK.IKEY_X)).intValue();
				int y1 = ((Integer) upperLeft.get(VSK.IKEY_Y)).intValue();
				int width= ((Integer) size.get(VSK.IKEY_X)).intValue();
				int height = ((Integer) size.get(VSK.IKEY_Y)).intValue();

				// Each outline is drawn as four separate scaled lines rather than with drawRect,
				// so each corner is scaled on its own; for x 10, width 20 and hscal 2, the
				// vertical edges land at 20 and 60.
				if (getLayoutType() == LAYOUT_SCALEDXY) {
					orgRectangles[k] = new Rectangle(x1,y1,width,height);
					g.drawLine((int) (orgRectangles[k].getBounds().x * getHorizScaleFac()), (int) (orgRectangles[k].getBounds().y * getVertScaleFac()), (int) ((orgRectangles[k].getBounds().x+orgRectangles[k].getBounds().width) * getHorizScaleFac()), (int) (orgRectangles[k].getBounds().y * getVertScaleFac())); //top line
					g.drawLine((int) (orgRectangles[k].getBounds().x * getHorizScaleFac()), (int) (orgRectangles[k].getBounds().y * getVertScaleFac()), (int) (orgRectangles[k].getBounds().x * getHorizScaleFac()), (int) ((orgRectangles[k].getBounds().y+orgRectangles[k].getBounds().height) * getVertScaleFac())); //left line
					g.drawLine((int) ((orgRectangles[k].getBounds().x+orgRectangles[k].getBounds().width) * getHorizScaleFac()), (int) (orgRectangles[k].getBounds().y * getVertScaleFac()), (int) ((orgRectangles[k].getBounds().x+orgRectangles[k].getBounds().width) * getHorizScaleFac()), (int) ((orgRectangles[k].getBounds().y+orgRectangles[k].getBounds().height) * getVertScaleFac())); //right line
					g.drawLine((int) (orgRectangles[k].getBounds().x * getHorizScaleFac()), (int) ((orgRectangles[k].getBounds().y+orgRectangles[k].getBounds().height) * getVertScaleFac()), (int) ((orgRectangles[k].getBounds().x+orgRectangles[k].getBounds().width) * getHorizScaleFac()), (int) ((orgRectangles[k].getBounds().y+orgRectangles[k].getBounds().height) * getVertScaleFac())); //bottom line
					k++;					
				}
				else {
					// Unscaled outlines use the raw pixel bounds, with the right and bottom edges
					// at x1+width and y1+height.
					g.drawLine(x1, y1, x1+width, y1); //top
					g.drawLine(x1, y1, x1, y1+height); //left
					g.drawLine(x1+width, y1, x1+width, y1+height); //right
					g.drawLine(x1, y1+height, x1+width, y1+height); //bottom
				}
			}
		}
    }

	/**
	 * Recursively maps a setting node to a Swing component: each setting kind yields a different
	 * component, and any other kind returns null.
	 */
	private JComponent createRepresentationOldWay(CompositeViewSetting setting) {
		
		JComponent representation = null;
		// A dummy becomes an empty PanelViewContainer registered under the setting's name, so a
		// view can later be inserted into it via getViewContainer.
		if (setting instanceof CompositeViewSettingDummy) {
			
			CompositeViewSettingDummy dummySetting = (CompositeViewSettingDummy) setting;
			
			PanelViewContainer viewContainer = new PanelViewContainer();
			
			representation = (JComponent) viewContainer.getRepresentation();
			
			addViewContainer(viewContainer,dummySetting.getName());
		}
		else if (setting instanceof CompositeViewSettingCommand) {
			CompositeViewSettingCommand dummySetting = (CompositeViewSettingCommand) setting;
			// A command node gets its own button container, listed under the command name, so
			// addIdentifiedCommand can later attach the matching command to it.
			CommandContainer c = CommandContainer_Button.getInstance();

			representation = (JComponent) c.getRepresentation();

			addCommandContainer(c,dummySetting.getName()); //organize command vectors by name

			if (isDebugEnabled()) logDebug(" added command:"+dummySetting.getName()+" with repr.:"+representation);
		}
		else if (setting instanceof CompositeViewSettingLabel) {
			CompositeViewSettingLabel labelSetting = (CompositeViewSettingLabel) setting;
			representation = new JLabel(labelSetting.getValue());
		}
		else if (setting instanceof CompositeViewSettingComposite) {
			CompositeViewSettingComposite settingC = (CompositeViewSettingComposite) setting;
			JPanel panel;
			representation = panel = new JPanel();
			panel.setLayout(settingC.getLayout().createLayout());

			for (int i = 0; i < settingC.getChildCount(); ++i) {
				// If the view is killed during the build, the loop stops and returns the panel
				// with only the children added so far.
				if (!isAlive()) {
					if (isInfoEnabled()) logInfo("CompositeArrangedTplOldVS: optimization: stopping recursive createRepr loop because not alive");
					return representation;
				}
				// The recursion builds each child completely, including any registrations, before
				// the layout places it at the child's own position.
				Component child = createRepresentationOldWay((CompositeViewSetting) settingC.getChildAt(i));
				settingC.getLayout().add(panel, settingC.getChildAt(i).getPosition(), child);
			}
		}
		return (JComponent) representation;
	}

   /**
     * Superclass method. Delivers the command to the contained
     * <code>CommandContainer</code>s, too.
     **/
	public void addIdentifiedCommand(Command cmd) {

        super.addIdentifiedCommand(cmd);
		if (isDebugEnabled()) logDebug(": trying add command:"+cmd);
		
		// Containers are looked up by the command id, and every container listed under it receives
		// the command; the command also records each container, so the link runs both ways.
		Vector containers = (Vector) commandContainerHash.get(cmd.getId());
		if (containers != null) {
			String cmdStr = cmd.getLabel();
			int cmdLen = cmdStr.length();
			if (isDebugEnabled()) logDebug(": adding command:"+cmd);

			CommandContainer cc;
			for (Enumeration i = containers.elements(); i.hasMoreElements();) {
				int cut = cmdStr.indexOf(":");
				if ( cut>0 && cut<(cmdLen-1) ) {
					String cmdStrRemain = cmdStr.substring(cut+1, cmdLen); //rest ab nach ':'
				} else {
					String text = cmdStr;
				}
				cc = (CommandContainer) i.nextElement();
				cc.insertCommand(cmd);
				cmd.addCommandContainer(cc);
			}
		} else {
			// A command whose id has no container is only logged; the superclass call above has
			// still run.
			if (isDebugEnabled()) logDebug(": no command container available for id:"+cmd.getId());
		}
	}

	/**
	 * Returns the stored object itself, which setPreferredPixelSize filled with a copy of the
	 * caller's Dimension.
	 */
	public Dimension getPreferredPixelSize() {
		return pixelSize;
	}
	
	public Dimension getPreferredULPixelPosition() {
		return _posXY;
	}

    /**
     * Adds the menu bar built by paintMenus under "JMENUBAR" so whoever opens the window can
     * install it.
     */
    public Properties getProperties() {
        Properties res = super.getProperties();
        if (menuBar != null) res.put("JMENUBAR", menuBar);
        // The old setting has no bounds; its preferred size sizes the window, else the default size.
        if (!res.containsKey("WIDTH")) {
            res.put("WIDTH", pixelSize != null ? pixelSize.width : V_DEFAULT_WIDTH);
            res.put("HEIGHT", pixelSize != null ? pixelSize.height : V_DEFAULT_HEIGHT);
        }
        return res;
    }

    /**
     * Returns null for a name that was never registered.
     */
    public ViewContainer getViewContainer(String name) {
		return (ViewContainer) vcs.get(name);
	}

	/**
	 * Several containers can share one id, for example a button and a menu item bound to the same
	 * command, so each id maps to a Vector that grows one slot at a time.
	 */
	protected void addCommandContainer(CommandContainer container, String id) {
		Vector containers = (Vector) commandContainerHash.get(id);
		if (containers == null) {
			containers = new Vector(1, 1);
			commandContainerHash.put(id,containers);
			if (isDebugEnabled()) logDebug(": adding command container with id:"+id);
		}
		containers.addElement(container);
	}
	

	/**
	 * A duplicate name replaces the earlier container after a warning, and the earlier one stays a
	 * listener-connected orphan; this view is registered as child-view listener so container
	 * events reach performChildViewEvent.
	 */
	protected ViewContainer addViewContainer(ViewContainer container, String name) {

        if (isDebugEnabled()) logDebug(": adding view container named:<"+name+">:"+container);
		if (vcs.containsKey(name)) {
			getLogger().warn(": replacing hash entry with container named:"+name);
		}
		vcs.put(name,container);
        container.addChildViewListener(this);
		return container;
	}

    public void performChildViewEvent(ChildViewEvent event) {

        // The superclass handles the event first; only the two types below get extra handling
        // here, and all others are left to it.
        super.performChildViewEvent(event);

        switch (event.getType()) {
			case ChildViewEvent.NEEDSREFRESH: // render
				if (isDebugEnabled()) logDebug(": performing ChildViewEvent:"+event+": rendering.");
				refresh();
				break;
			// Setting the value to maximum minus visible amount scrolls fully right; with maximum
			// 1000 and a visible amount of 300 the value becomes 700. Nothing happens unless the
			// representation is a JScrollPane.
			case ChildViewEvent.SPC_SCROLLBAR_RIGHT: // scroll bar to the right
				if (isDebugEnabled()) logDebug(": performing ChildViewEvent:"+event+": SCROLLBAR RIGHT.");
                if (getRepresentation() instanceof JScrollPane) {
                    JScrollPane p = (JScrollPane) getRepresentation();
                    JScrollBar sb = p.getHorizontalScrollBar(); 
                    sb.setValue(sb.getMaximum() - sb.getVisibleAmount());
                }
				break;
		}
    }

    /**
     * Superclass method. Kills all CommandContainers.
     **/
    public void kill() {
    	super.kill();
    	// After the superclass kill, each container in every id list is killed, covering buttons,
    	// menu items and command nodes alike.
    	Enumeration containerLists = commandContainerHash.elements(); 
    	while (containerLists.hasMoreElements()) {
    		Vector commands = (Vector) containerLists.nextElement();
    		for (Enumeration containerEnum = commands.elements(); containerEnum.hasMoreElements();) {
    			((CommandContainer) containerEnum.nextElement()).kill();
    		}
    	}
    }

    /**
     * Sets the preferred size in pixel for this object.
     **/
    public void setPreferredPixelSize(Dimension size) {
    	// The size is copied, so later changes to the caller's Dimension do not affect this view.
    	pixelSize = new Dimension(size);
    }
    
    /**
     * Sets the preferred x and y position in pixel for this object, measured from the upper left coner.
     **/
    public void setPreferredULPixelPosition(Dimension posXY) {
    	// Unlike the size, the position object is stored as given, so changes the caller makes
    	// later show through.
    	_posXY = posXY;
    }

	/**
	 * Creates one JLabel for each entry of labels and places it on pane; a null table adds
	 * nothing.
	 */
	protected void paintLabels(Hashtable labels, JComponent pane, int layout) {

		if (labels != null) {			

			if (isTraceEnabled()) {
				for (Enumeration keyEnum = labels.keys(); keyEnum.hasMoreElements();) {
					Object o = keyEnum.nextElement();
					logTrace(": LABELS: key / value:"+o+" / "+labels.get(o));
				}
			}
			
			Enumeration enumeration = labels.elements();
		
			String tmpStr;
			Hashtable tmp, foreCol, backCol, labelProps;
			while (enumeration.hasMoreElements()) {
				labelProps = (Hashtable) enumeration.nextElement();
				tmpStr = (String) labelProps.get(VSK.IKEY_TEXT);
				JLabel label = new JLabel(tmpStr);
				// Background, foreground color
				foreCol = (Hashtable) labelProps.get(VSK.IKEY_FGCOLOR);
				backCol = (Hashtable) labelProps.get(VSK.IKEY_BGCOLOR);
				Color color;
				// A background colour makes the label opaque so the colour is visible; without one
				// the label is transparent.
				if (backCol != null) {
					color = new Color(((Integer) backCol.get(VSK.IKEY_RGB)).intValue());
					label.setOpaque(true);
					label.setBackground(color);
				} else {
					label.setOpaque(false);
				}
				// Foreground defaults to black when no colour is given.
				if (foreCol != null) {
					color = new Color(((Integer) foreCol.get(VSK.IKEY_RGB)).intValue());
				} else {
					color = new Color(0,0,0);
				}
				label.setForeground(color);
				tmp = (Hashtable) labelProps.get(VSK.IKEY_FONT);
				Integer fontStyle, fontSize;
				// A font table is optional; when present, its name, style and size are combined
				// into one Font.
				if (tmp != null) {
					tmpStr = (String) tmp.get(VSK.IKEY_FONT_NAME);
					fontStyle = (Integer) tmp.get(VSK.IKEY_FONT_STYLE);
					if (fontStyle == null) {
						getLogger().error(": fontStyle==null; fontName was:"+tmpStr+"; labelProps.size="+labelProps.size());
						Enumeration e2 = labelProps.keys();
						Object key;
						while (e2.hasMoreElements()) {
							key = e2.nextElement();
							getLogger().error(" label prop. contents key/value:"+key+"/"+labelProps.get(key));
						}
						// A font without a style or size skips this label; the others are still
						// placed.
						continue;
					}
					fontSize = (Integer) tmp.get(VSK.IKEY_FONT_SIZE);
					if (fontSize == null) {
						getLogger().error(": fontSize==null; fontName was:"+tmpStr);
						Enumeration e2 = labelProps.keys();
						Object key;
						while (e2.hasMoreElements()) {
							key = e2.nextElement();
							getLogger().error(" label prop. contents key/value:"+key+"/"+labelProps.get(key));
						}
						continue;
					}
					Font font = new Font(tmpStr,fontStyle.intValue(),fontSize.intValue());
					label.setFont(font);
				}
				// Bounds
				Hashtable bounds = (Hashtable) labelProps.get(VSK.IKEY_BOUNDS);
				placeComponent(label,pane,layout,bounds);
				
			}
		}
	}

	/**
	 * Creates one command button container for each entry, styles it like a label, registers it
	 * under its command name and places it on pane.
	 */
	protected void paintButtons(Hashtable buttons, JComponent pane, int layout) {

		if (buttons != null) {
			
			Enumeration enumeration = buttons.elements();
			Hashtable tmp, foreCol, backCol, buttonProps;
			
			String tmpStr;
			while (enumeration.hasMoreElements()) {
				buttonProps = (Hashtable) enumeration.nextElement();
				CommandContainer_Button cc = CommandContainer_Button.getInstance();
				JComponent button = cc.getRepresentation();

				tmpStr = (String) buttonProps.get(VSK.IKEY_TEXT);
				if (tmpStr != null) cc.setText(tmpStr);
				String shortcut = (String) buttonProps.get(VSK.IKEY_SHORTCUT);
				// Only the first character of a non-empty shortcut becomes the mnemonic; an empty
				// string sets none.
				if (shortcut != null && shortcut.length() != 0) {
					((JButton) button).setMnemonic(shortcut.charAt(0));
				}
	 			// Background, foreground color
				foreCol = (Hashtable) buttonProps.get(VSK.IKEY_FGCOLOR);
				backCol = (Hashtable) buttonProps.get(VSK.IKEY_BGCOLOR);
				Color color;
				if (backCol != null) {
					color = new Color(((Integer) backCol.get(VSK.IKEY_RGB)).intValue());
					button.setOpaque(true);
					button.setBackground(color);
				} else {
					button.setOpaque(false);
				}
				if (foreCol != null) {
					color = new Color(((Integer) foreCol.get(VSK.IKEY_RGB)).intValue());
				} else {
					color = new Color(0,0,0);
				}
				button.setForeground(color);
				// Font name, style, size
				tmp = (Hashtable) buttonProps.get(VSK.IKEY_FONT);
				Integer fontStyle, fontSize;
				// Unlike paintLabels, the font style and size are read here without null checks,
				// so a font table must hold all three values.
				if (tmp != null) {
					tmpStr = (String) tmp.get(VSK.IKEY_FONT_NAME);
					fontStyle = (Integer) tmp.get(VSK.IKEY_FONT_STYLE);
					fontSize = (Integer) tmp.get(VSK.IKEY_FONT_SIZE);
					Font font = new Font(tmpStr,fontStyle.intValue(),fontSize.intValue());
					button.setFont(font);
				}
				String name = (String) buttonProps.get(VSK.IKEY_COMMANDNAME);
			    if (isTraceEnabled()) logTrace(": adding command container button named:"+name);
				// Registration under the command name is what later lets addIdentifiedCommand fill
				// this button.
				addCommandContainer(cc,name); //organize command vectors by name
				// Bounds
				Hashtable bounds = (Hashtable) buttonProps.get(VSK.IKEY_BOUNDS);
				placeComponent(button,pane,layout,bounds);
			}
		}
	}

	/**
	 * Reads the dummies table from props and turns each entry into an empty named panel container,
	 * so views can be inserted by name.
	 */
	protected void paintDummies(Hashtable props, JComponent pane, int layout) {
		Hashtable dummyProps = (Hashtable) props.get(VSK.IKEY_DUMMIES);
		if (dummyProps != null) {
		    if (isTraceEnabled()) logTrace(": keyed list <dummies> is:"+dummyProps);
			Enumeration enumeration = dummyProps.elements();
			Hashtable foreCol, backCol;
			ViewContainer vc;
			while (enumeration.hasMoreElements()) {
				// The enumeration was taken from the outer table before this reassignment, so
				// reusing dummyProps for each entry does not disturb the iteration.
				dummyProps = (Hashtable) enumeration.nextElement();
				// Background, foreground color
				foreCol = (Hashtable) dummyProps.get(VSK.IKEY_FGCOLOR);
				backCol = (Hashtable) dummyProps.get(VSK.IKEY_BGCOLOR);
				vc = new PanelViewContainer();
				JComponent innerRepr = (JComponent) vc.getRepresentation();
				Color color;
				// Colours are applied only when present; with none, the panel keeps its default
				// colours.
				if (backCol != null) {
					color = new Color(((Integer) backCol.get(VSK.IKEY_RGB)).intValue());
					innerRepr.setBackground(color);
				}
				if (foreCol != null) {
					color = new Color(((Integer) foreCol.get(VSK.IKEY_RGB)).intValue());
					innerRepr.setForeground(color);
				} 

				String name = (String) dummyProps.get(VSK.IKEY_NAME);
				addViewContainer(vc,name);
				// Bounds
				Hashtable bounds = (Hashtable) dummyProps.get(VSK.IKEY_BOUNDS);
				placeComponent(innerRepr,pane,layout,bounds);
			}
		}
	}
 
	/**
	 * Builds a new JMenuBar from the menus vector in props, replacing any earlier bar, so
	 * getProperties hands out the latest one.
	 */
	protected void paintMenus(Hashtable props) {
		Vector menubar = (Vector) props.get(VSK.IKEY_MENUS);
		String tmpStr;
		if (menubar != null) {
	 		
			if (isDebugEnabled()) logDebug(": view has menus");
			
			menuBar = new JMenuBar();
			
			Enumeration enumeration = menubar.elements();
			Hashtable menus;
			while (enumeration.hasMoreElements()) {
	 		
				menus = (Hashtable) enumeration.nextElement();
				tmpStr = (String) menus.get(VSK.IKEY_TEXT);
				String shortcut = (String) menus.get(VSK.IKEY_SHORTCUT);
				
				// A menu without text is logged and skipped, together with all of its items.
				if (tmpStr == null) {
					getLogger().error(": menu item:"+menus+" has no text");
					continue;
				} else {
					if (isDebugEnabled()) logDebug(": writing menu:"+tmpStr);
	 			}
	 			
				JMenu menu = new JMenu(tmpStr);
				if (shortcut != null && shortcut.length() != 0) {
					menu.setMnemonic(shortcut.charAt(0));
				}
				menuBar.add(menu);
	 			
				Hashtable items = (Hashtable) menus.get(VSK.IKEY_MENUITEMS);
				if (items != null) {
					fillMenu(menu,items);
				} else {
					if (isDebugEnabled()) logDebug(": menu has no sub items");
	 			}
	 		}
	 	} else {
			if (isDebugEnabled()) logDebug(": view has no menus");
	 	}
	}  	

	/**
	 * Returns the live name-to-container table, not a copy.
	 */
	protected Hashtable getViewContainers() {
		return vcs;
	}
	 
	/**
	 * Recursively fills a menu: an item holding its own item table becomes a submenu, and any
	 * other item becomes a command menu item.
	 */
	private void fillMenu(JMenu _m, Hashtable list) {
	 	
		
		if (isTraceEnabled()) logTrace(": filling menu: "+list);
	 	
		Hashtable item;
		String tmpStr;
		Enumeration enumeration = list.elements();
		while (enumeration.hasMoreElements()) {
	 		
				item = (Hashtable) enumeration.nextElement();
				
				tmpStr = (String) item.get(VSK.IKEY_TEXT);
				String name = (String) item.get(VSK.IKEY_COMMANDNAME);
				String shortcut = (String) item.get(VSK.IKEY_SHORTCUT);

				if (isTraceEnabled()) logTrace(": filling menu:"+list+" ;item:"+tmpStr);

				Hashtable subMenu = (Hashtable) item.get(VSK.IKEY_MENUITEMS);

				// An item with sub-items becomes a submenu even if it also names a command; that
				// command name is then not used.
				if (subMenu != null) {
				    if (isTraceEnabled()) logTrace(": filling menu: item"+item+" is submenu");
					JMenu _subMenu = new JMenu(tmpStr);
					if (shortcut != null && shortcut.length() != 0) {
						_subMenu.setMnemonic(shortcut.charAt(0));
					}
					_m.add(_subMenu);
					fillMenu(_subMenu,subMenu);
				} else {
				      // A leaf needs a command name, because the menu item only gets its action
				      // through the command container registered under that name; leaves without
				      // one are left out.
				      if (name != null) {
						CommandContainer_MenuItem mc =  CommandContainer_MenuItem.getInstance();
						if (tmpStr != null) mc.setText(tmpStr);
						addCommandContainer(mc, name); //organize command vectors by name

						JMenuItem tmp = (JMenuItem) mc.getRepresentation();
						if (shortcut != null && shortcut.length() != 0) {
							tmp.setMnemonic(shortcut.charAt(0));
					    }
					    _m.add(tmp);

						if (isDebugEnabled()) logDebug(": filling menu: item:"+item+" is no submenu");
				      } else {
				          logWarning("WARNING: filling menu: item:"+item+" has no command name and will not be visible");
				      }
					}
		}
	}

	/**
	 * Adds comp to cont in one of three ways: the XY layout sets absolute bounds, the scaled
	 * layout passes the same four numbers as ScaledXYConstraints, and the border layout uses a
	 * position string.
	 */
	private void placeComponent(Component comp, Container cont, int layout, Hashtable bounds) {
		switch (layout) {
			case LAYOUT_XY:
				{
					Hashtable upperLeft = (Hashtable) bounds.get(VSK.IKEY_UPPERLEFT);
					Hashtable size = (Hashtable) bounds.get(VSK.IKEY_SIZE);
					int x = ((Integer) upperLeft.get(VSK.IKEY_X)).intValue();
					int y = ((Integer) upperLeft.get(VSK.IKEY_Y)).intValue();
					// Bounds are x and y of the upper-left point, then the size's x and y as width
					// and height; a label at (10,20) with size (100,30) covers x 10 to 110 and y
					// 20 to 50.
					comp.setBounds(((Integer) upperLeft.get(VSK.IKEY_X)).intValue(), ((Integer) upperLeft.get(VSK.IKEY_Y)).intValue(), ((Integer) size.get(VSK.IKEY_X)).intValue(), ((Integer) size.get(VSK.IKEY_Y)).intValue());
					cont.add(comp);
					break;
				}
			case LAYOUT_SCALEDXY:
				{
					Hashtable upperLeft = (Hashtable) bounds.get(VSK.IKEY_UPPERLEFT);
					Hashtable size = (Hashtable) bounds.get(VSK.IKEY_SIZE);
					int x = ((Integer) upperLeft.get(VSK.IKEY_X)).intValue();
					int y = ((Integer) upperLeft.get(VSK.IKEY_Y)).intValue();
					ScaledXYConstraints constr = ScaledXYConstraints.getInstance((Integer) upperLeft.get(VSK.IKEY_X),(Integer) upperLeft.get(VSK.IKEY_Y), (Integer) size.get(VSK.IKEY_X), (Integer) size.get(VSK.IKEY_Y));
					cont.add(comp,constr);
					break;
				}
			case LAYOUT_BORDER:
				{
					// With no border position, the component is logged and not added at all.
					String pos = (String) bounds.get(VSK.IKEY_POS_BORDER);
					if (pos != null) {
						cont.add(comp,pos);
					} else {
						getLogger().error(": view setting specifies no position in border layout for element:"+comp);
					}
					break;
				}
			// Any unknown layout code only logs; the component is not added.
			default:
				getLogger().error(": unknown layout:"+layout+" could not place component:"+comp);
		}
	}

    /**
     * Empties the ViewContainer with a certain name.
     **/
    public void removeViewContainer(String name) {
		// Empties the container by inserting a null view; the container itself stays registered
		// under its name.
		ViewContainer vc = (ViewContainer) vcs.get(name);
    	vc.insertView(null);
    }

		/**
		 * Reference size that scaled drawings were designed for; the scale factors compare the
		 * pane's current size with it.
		 */
		public void setPanelSize(Rectangle size) {
			panelSize = size;
		}

		public Rectangle getPanelSize() {
			return panelSize;
		}
		
		/**
		 * The factor is the current width divided by the reference width, so a pane 300 wide over
		 * a reference 600 gives 0.5; a zero on either side falls back to 1.
		 */
		private void setHorizScaleFac(double ref) { 
			if (ref == 0 || getPanelSize().width == 0) {
				hscal = 1;
			} else {
				hscal = ref/getPanelSize().width;
			}
		}

		/**
		 * Same rule for heights: a pane 200 high over a reference 100 gives 2, and a zero on
		 * either side gives 1.
		 */
		private void setVertScaleFac(double ref) { 
			if (ref == 0 || getPanelSize().height == 0) {
				vscal = 1;
			} else {
				vscal = ref/getPanelSize().height;
			}
		}

		private double getHorizScaleFac() { return hscal; }

		private double getVertScaleFac() { return vscal; }

	private void setLayoutType(int layout) {
		layoutType = layout;
	}
	
	private int getLayoutType() {
		return layoutType;
	}

	/**
	 * Name to ViewContainer, filled by addViewContainer from dummy nodes and dummy entries.
	 */
	private Hashtable vcs = new Hashtable();
	/**
	 * Command id to a Vector of the CommandContainers that should show that command.
	 */
	private Hashtable commandContainerHash = new Hashtable();
	private Dimension pixelSize;
	private Dimension _posXY;
	/**
	 * Built by paintMenus and passed out through getProperties.
	 */
	private JMenuBar menuBar;
	
	/**
	 * Layout codes understood by placeComponent and, for the scaled case, by paint.
	 */
	private static final int LAYOUT_XY = 1;
	private static final int LAYOUT_SCALEDXY = 2;
	private static final int LAYOUT_BORDER = 3;
	/**
	 * Root component built from the old setting; paint reads its bounds for scaling.
	 */
	private JComponent pane;
	
	private Rectangle panelSize;
	/**
	 * Scale factors set at the start of each paint and read only while it draws.
	 */
	private double hscal;
	private double vscal;
	/**
	 * Its default 0 matches no layout constant, and in that case paint draws unscaled coordinates.
	 */
	private int layoutType;

}
