/*
 * Base class for views that show a Swing component and offer context commands that come from the
 * underlayer of their view container. setViewContainer, initialize or setSetting, and
 * setRepresentation attach a view to its container, its setting map and its Swing component. A
 * right-click reaches mouseClicked, which builds a popup from configured menu elements and the
 * underlayer's context commands. Menu items call Command.perform directly. Actions and buttons
 * registered through the GenericActionAdapter reach commandPerformed, which maps the event source
 * to an id for the ContextCommandListener. kill clears shared state under the object lock, then
 * removes the component from its parent on the Swing event thread.
 */
package de.melletor.opint.oic.views.basic;

import de.melletor.opint.constants.VSK;
import de.melletor.opint.oic.ClientSettings;
import de.melletor.opint.oic.controller.CController;
import de.melletor.opint.oic.exchange.Command;
import de.melletor.opint.oic.exchange.CommandList;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerEvent;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewcontainer.eventadapter.GenericActionAdapter;
import de.melletor.opint.oic.viewevents.ContextCommandListener;
import de.melletor.opint.oic.viewevents.ParentViewEvent;
import de.melletor.opint.oic.viewinterfaces.View;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.oic.views.event.ChildViewListener;
import de.melletor.opint.oic.views.tools.EP_Panel;
import de.melletor.opint.oic.views.tools.MouseClickedListener;
import de.melletor.opint.oic.views.tools.OIAction;
import de.melletor.opint.oic.views.tools.ViewMouseAdapter;
import de.melletor.opint.oic.views.underlayer.Underlayer;
import de.melletor.opint.util.GlS;
import de.melletor.opint.util.Loggable;
import de.melletor.util.PropertyHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

public abstract class ViewImpl extends Loggable implements View, MouseClickedListener
{

  public static final String EXECUTE_COMMAND = "EXEC_COMM";
  /**
   * Volatile because doKill clears it on the event thread while other threads read it;
   * getRepresentation returns null before setRepresentation and after doKill.
   */
  private volatile JComponent         representation;
  private ViewContainer       container;
  /**
   * Calls commandPerformed on this view for every source registered with it. r_checkIn sets it to
   * null and r_checkOut creates a new one, so registering actions or buttons needs r_checkOut
   * after any r_checkIn.
   */
  protected  GenericActionAdapter gaa = new GenericActionAdapter(this);

  private ContextCommandListener commandListener;

  /**
   * Keyed by event source identity; commandPerformed forwards only sources that have an id here.
   * Filled by registerCommandIdForSource and emptied by r_checkIn.
   */
  private final Map<Object, String>     commands = new HashMap<Object, String>();
  protected Vector<OIAction>  ownActions   = new Vector<OIAction>();
  /**
   * Refilled in place by readParentActions through the details of a ChildViewEvent.
   */
  protected Vector<OIAction>  parentActions   = new Vector<OIAction>();
  private ViewMouseAdapter vma;
  /**
   * Cleared by prepareKill and kill without taking the lock, so code that runs under the lock
   * (mouseClicked) checks it again between steps.
   */
  private boolean          alive = true;
  private Map<?, ?>            setting;
  /**
   * Number of entries per menu level before the rest go into a "More" submenu; 0 or a negative
   * value turns the splitting off.
   */
  private int              maxPopupSize;
  private Map<?, ?> modelProperties;



  public ViewImpl()
  {
    // Defaults to "35". If parsing fails, the stack trace is printed and the field stays 0, which
    // turns off menu splitting.
    String maxPopupSizeAsString = PropertyHelper.getProperty("OI.MaxPopupSize","35");
    if (maxPopupSizeAsString!= null)
    {
       try {maxPopupSize = Integer.valueOf(maxPopupSizeAsString);} catch (Exception e){e.printStackTrace();}
    }

  }



  /**
   * prepares for  adoption  by copying attributes of source
   * to this.cmp.
   * @param source
   * @return this cmp
   */
  public JComponent  adopt(JComponent source)
  {
    // Copies border, enabled state, opacity and name in every case, but font, colours, cursor and
    // preferred size only when set explicitly on the source, so the target keeps its own defaults
    // otherwise. Returns null when there is no representation yet or when a copy throws.
    JComponent target = this.representation;
    try
    {
      if (target != null)
      {
        target.setBorder(source.getBorder());
        if (source.isBackgroundSet())
          target.setBackground(source.getBackground());

        if (source.isCursorSet())
          target.setCursor(source.getCursor());

        target.setEnabled(source.isEnabled());

        if (source.isFontSet())
          target.setFont(source.getFont());

        if (source.isForegroundSet())
          target.setForeground(source.getForeground());

        target.setOpaque(source.isOpaque());

        if (source.isPreferredSizeSet())
          target.setPreferredSize(source.getPreferredSize());

        target.setName(source.getName());
      }
      return target;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      return null;
    }
  }

  /**
   * override for views thuat actively show a command.
   *
   * @param cmd
   */
  public void addIdentifiedCommand(Command cmd)
  {
    // ignorieren hier
  }

  /**
   * override in case supports ChildViewListener.
   * @param l override in case supports ChildViewListener.
   */
  public void addChildViewListener(ChildViewListener l)
  {

  }
  /**
   * override in case supports ChildViewListener.
   * @param l override in case supports ChildViewListener.
   */
  public void removeChildViewListener(ChildViewListener l)
  {

  }

  /**
   * registers command listener.
   */
  public void setCommandListener(ContextCommandListener listener)
  {
    this.commandListener = listener;
  }

  /**
   * CommandAction just performed.
   * @param e
   */
  public void commandPerformed(ActionEvent e)
  {
    // The lookup uses the source object, not the action command string. An action registered with
    // registerAction but given no id through registerCommandIdForSource ends in the "unknown
    // command" error.
    Object source = e.getSource();
    if (source != null)
    {
      if (commandListener != null)
       {
        String id  = commands.get(source);
        if (id != null)
        {
          commandListener.contextCommandPerformed(id);
        }
        else
        {
          getLogger().error(": internal: unknown command from:"+source + " with command:" + e.getActionCommand() + " and ID:" + id);
        }
      }
      else
      {
        getLogger().error(": no command listener");
      }
    }
    else
    {
      getLogger().error(": no command found for id" + e.getActionCommand());
    }
  }

  /**
   * sets destroy request in udnerlayer.
   */
  public void destroyRequest()
  {
    getUnderlayer().destroyRequest();
  }



  /**
   * builds properties from the view setting, or from class-known default values if no setting is given.
   */
  public Properties getProperties()
  {
    // The produced keys are TITLE, VISIBLE, MODAL, X, Y, WIDTH, HEIGHT and RESIZABLE. With a
    // non-empty setting only the entries present are copied. With a null or empty setting the
    // defaults are used instead. Example: a setting holding only bounds with size {X:400, Y:300}
    // gives WIDTH=400, HEIGHT=300 and VISIBLE=true.
    Properties res = new Properties();
    boolean visibleSet = false;


    if (viewSettingIsSet())
    {
      if (this.setting != null)
      {
        String title = (String)setting.get(VSK.IKEY_VIEWTITLE);
        if(title!=null)
          res.put("TITLE",title);

        Boolean bobjV = (Boolean)setting.get(VSK.IKEY_VISIBLE);
        if(bobjV!=null)
        {
          if (isDebugEnabled())
          {
            logDebug(": ret.visible property:" + bobjV.booleanValue());
          }
          res.put("VISIBLE",bobjV);
          visibleSet = true;
        }

        bobjV = (Boolean)setting.get(VSK.IKEY_MODAL);
        if(bobjV!=null)
        {
          if (isDebugEnabled())
          {
            logDebug(": ret.modal property:" + bobjV.booleanValue());
          }
          res.put("MODAL",bobjV);
        }

        // Bounds is a nested map. The upper-left entry holds the position and the size entry holds
        // the extent, and both use the X and Y keys.
        Map<?, ?> tmpL = (Map)setting.get(VSK.IKEY_BOUNDS);
        if(tmpL!=null)
        {
          Map<?, ?> tmp = (Map)tmpL.get(VSK.IKEY_UPPERLEFT);
          if(tmp!=null)
          {
            Integer iobjV = (Integer)tmp.get(VSK.IKEY_X);
            if(iobjV!=null)
            {
              res.put("X",iobjV);
            }
            iobjV = (Integer)tmp.get(VSK.IKEY_Y);
            if(iobjV!=null)
            {
              res.put("Y",iobjV);
            }
          }

          tmp = (Map)tmpL.get(VSK.IKEY_SIZE);
          if(tmp!=null)
          {
            Integer iobjV = (Integer)tmp.get(VSK.IKEY_X);
            if(iobjV!=null)
            {
              res.put("WIDTH",iobjV);
            }

            iobjV = (Integer)tmp.get(VSK.IKEY_Y);
            if(iobjV!=null)
            {
              res.put("HEIGHT",iobjV);
            }
          }
        }
        Boolean resizableObject = (Boolean)setting.get(VSK.IKEY_RESIZABLE);
        if(resizableObject != null)
        {
          res.put("RESIZABLE",resizableObject);
        }
      }
    }
    else
    {
      visibleSet = initializeDefaultViewSettings(res);
    }
    // VISIBLE defaults to true whenever the setting did not say otherwise.
    if (!visibleSet)
    {
      res.put("VISIBLE",GlS.True);
    }
    return res;
  }

  /**
   * Fills the V_DEFAULT_WIDTH and V_DEFAULT_HEIGHT constants and VISIBLE=true. It always reports
   * VISIBLE as set, so getProperties does not add it a second time.
   */
  private boolean  initializeDefaultViewSettings(Properties res)
  {
    res.put("WIDTH", V_DEFAULT_WIDTH);
    logTrace("Set default width " + V_DEFAULT_WIDTH);
    res.put("HEIGHT", V_DEFAULT_HEIGHT);
    logTrace("Set default height " + V_DEFAULT_HEIGHT);
    boolean visibleSet = true;
    res.put("VISIBLE",GlS.True);
    return visibleSet;
  }

  private  boolean viewSettingIsSet()
  {
    // An empty map counts as no setting, so getProperties falls back to the defaults.
    return setting != null && setting.size() > 0;
  }



  /**
   * implemented by interface View, returns the representation.
   */
  public JComponent getRepresentation()
  {
    return this.representation;
  }

  /**
   * implemented by interface View, returns the viewcontainer.
   */
  public final ViewContainer getViewContainer()
  {
    return container;
  }

  @SuppressWarnings("rawtypes")
  private void transferJPopupMenuContents(MenuElement[] components, JPopupMenu target)
  {
    // Adds each element's Swing component to the target. Because a component can have only one
    // parent in Swing, this moves it out of whatever menu held it before.
    int componentsCount = components.length;
    for(int i = 0;i < componentsCount; ++i)
    {
      MenuElement element = components[i];
      target.add(element.getComponent());
    }
  }

  /**
   * implemented for MouseClickedListener interface.
   */
  public  synchronized void mouseClicked(MouseEvent event)
  {
    Underlayer underlayer = getUnderlayer();
    MenuElement[] configuredPopupMenu = getConfiguredPopupMenuElements();
    // When the view supplies its own menu elements, the underlayer commands are placed in a
    // "Default >> " submenu below them.
    boolean displayAsDefault = (configuredPopupMenu != null);

    if (underlayer != null)
    {
      if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
      {
        // rightclick:
        if (GlS.isContextMenusEnabled())
        {
          JPopupMenu pMenu = new JPopupMenu();

          if (configuredPopupMenu != null)
          {
            transferJPopupMenuContents(configuredPopupMenu,pMenu);
          }

          // kill can clear the alive flag from another thread at any time, so the flag is checked
          // again after each step. A view killed in the meantime then shows no menu.
          if (!isAlive())
          {
            return; // gone:
          }

          Vector<Command> cmds = underlayer.getContextCommands();
          if (!isAlive())
          {
            return; // gone:
          }

          // buildPopupMenu returns null when there is no command vector, which also stops the
          // popup here.
          pMenu = buildPopupMenu(pMenu, getCommandsTranslations(cmds) ,displayAsDefault);
          if (pMenu == null || !isAlive())
          {
            return; // gone;
          }
          pMenu.show(event.getComponent(), event.getX(), event.getY());
        }
        else
        {
          if (isDebugEnabled())
          {
            logDebug(": notice right mouse button but context menus are disabled");
          }
        }
      }
    }
    else
    {
      if (isDebugEnabled())
      {
        logDebug(": haveno underlayer to process mouse click");
      }
    }
  }

  /**
   * Override in case 'labels' of Commands are to be translated.
   * @param commands
   * @return
   */
  protected Vector<Command> getCommandsTranslations(Vector<Command> commands)
  {
    // Returns the vector unchanged; subclasses replace the labels here before the menu is built.
    return commands;
  }

  /**
   * The first pass counts CommandLists that have no label. The second pass labels them " Tree
   * level -> n" counting down: with three such lists they get 2, 1, 0 in order. These labels are
   * written into the Command objects themselves. Entries are keyed by label in a TreeMap, so the
   * menu is sorted alphabetically, commands without a label are dropped, and for a duplicate label
   * only the last command stays.
   */
  protected JPopupMenu buildPopupMenu(JPopupMenu popupMenu, Vector<Command> cmds, boolean displayAsDefault)
  {

    Container container = popupMenu;
    Map<String, Command> cmdsTreeMap = new TreeMap<String, Command>();
    if (displayAsDefault)
    {
      JMenu defaultMenu = new JMenu("Default >> ");
      popupMenu.add(defaultMenu);
      container = defaultMenu;
    }


    // The "Default >> " submenu has already been added at this point, but the whole menu is
    // discarded by returning null.
    if (cmds == null)
    {
      return null;
    }
    int count = 0;
    int total = 0;
    Enumeration<Command> cmdEnum = cmds.elements();
    while (cmdEnum.hasMoreElements())
    {
      Command cmd = cmdEnum.nextElement();
      String label = cmd.getLabel();
      if (cmd instanceof CommandList && label == null)
      {
        total ++;
      }
    }

    cmdEnum = cmds.elements();
    while (cmdEnum.hasMoreElements())
    {
      Command cmd = cmdEnum.nextElement();
      String label = cmd.getLabel();
      if (cmd instanceof CommandList && label == null)
      {
        count ++;
        label=" Tree level -> " + (total - count);
        cmd.setLabel(label);
      }
      if (cmd.getLabel() != null)
      {
        cmdsTreeMap.put(cmd.getLabel(), cmd);
      }
    }
    // labelCount starts at 1 and grows for each item and submenu. It is compared only for plain
    // items. With maxPopupSize 35, the item at count 35 and all entries after it go into a "More
    // >> " submenu, and building stops.
    int labelCount = 1;
    Iterator<Command> it = cmdsTreeMap.values().iterator();
    while (it.hasNext())
    {
      Command cmd = it.next();
      String label = cmd.getLabel();
      if (cmd instanceof CommandList)
      {
        JMenu subMenu = new JMenu(label);
        container.add(subMenu);
        buildMenu(subMenu, ((CommandList) cmd).getCommands());
        labelCount++;
        continue;
      }
      if (label != null)
      {
        JMenuItem item = new JMenuItem(label);
        item.addActionListener(new CommandActionAdapter(cmd));
        if (maxPopupSize > 0 && labelCount%maxPopupSize == 0)
        {
          JMenu subMenu = new JMenu("More >> ");
          container.add(subMenu);
          labelCount++;
          buildMenu(subMenu, getNextItems(cmdsTreeMap, label));
          return popupMenu;
        }
        container.add(item);
        labelCount++;
        continue;
      }
      container.add(new JSeparator());
    }
    return popupMenu;
  }


  /**
   * Walks the map in label order and returns the entry whose label equals value together with
   * every entry after it. Returns an empty vector if no label matches.
   */
  private Vector<Command> getNextItems(Map<String, Command> treeMap, String value)
  {

    Vector<Command> retV = new Vector<Command>();
    boolean valueFound = false;
    Iterator<Command> it = treeMap.values().iterator();
    while (it.hasNext())
    {
      Command cmd = it.next();
      if(cmd.getLabel().equals(value))
      {
        valueFound = true;
      }
      if(valueFound)
      {
        retV.add(cmd);
      }
    }
    return retV;
  }



  /**
   * Reads the background as a packed RGB integer and the size from the bounds size map, which
   * needs both X and Y once it is present. Scrollbar codes are 0 never, 1 as needed (used when
   * absent) and 2 always. Example: vertical 0 and horizontal absent give a JScrollPane with no
   * vertical bar and a horizontal bar as needed.
   */
  protected JComponent  createRepresentation(Map<?, ?> props, JComponent pane)
  {
    pane.setVisible(true);

    Map<?, ?> backCol = (Map<?, ?>)props.get(VSK.IKEY_BGCOLOR);
    if (backCol != null)
    {
      Color  color = new Color(((Integer)backCol.get(VSK.IKEY_RGB)).intValue());
      pane.setBackground(color);
    }

    Map<?, ?> tmp = (Map<?, ?>)props.get(VSK.IKEY_BOUNDS);
    if (tmp != null)
    {
      Map<?, ?> tmp2 = (Map<?, ?>)tmp.get(VSK.IKEY_SIZE);
      if(tmp2!=null)
      {
        Integer x   = (Integer)tmp2.get(VSK.IKEY_X);
        Integer y = (Integer)tmp2.get(VSK.IKEY_Y);

        pane.setSize(x.intValue(), y.intValue());
        pane.setPreferredSize(new Dimension(x.intValue(), y.intValue()));

      }
    }

    Integer vsbPolicyObject = ((Integer) ((Map<?, ?>) props).get(VSK.IKEY_VSB_POLICY));
    Integer hsbPolicyObject = ((Integer) ((Map<?, ?>) props).get(VSK.IKEY_HSB_POLICY));
    int vsbPolicy = vsbPolicyObject != null ? vsbPolicyObject.intValue() : 1;
    int hsbPolicy = hsbPolicyObject != null ? hsbPolicyObject.intValue() : 1;
    JComponent res;
    // Only when both directions are "never" is the pane returned without a scroll pane around it.
    if (hsbPolicy == 0 && vsbPolicy == 0)
    {
      // no sb at all:
      res = pane;
      if (isDebugEnabled())
      {
        logDebug(": setting specifies scrollbars use: never");
      }
    }
    else
    {
      boolean swing = true;
      if (swing)
      {
        switch (vsbPolicy)
        {
          case 0: // do not, never:
            if (isDebugEnabled())
            {
              logDebug(": setting specifies vert scrollbars use: never");
            }
            vsbPolicy = JScrollPane.VERTICAL_SCROLLBAR_NEVER;
            break;
          case 1: // default, as needed:
            if (isDebugEnabled())
            {
              logDebug(": setting specifies vert scrollbars use: as needed");
            }
            vsbPolicy = JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED;
            break;
          case 2: // always:
            if (isDebugEnabled())
            {
              logDebug(": setting specifies vert scrollbars use: always");
            }
            vsbPolicy = JScrollPane.VERTICAL_SCROLLBAR_ALWAYS;
            break;
        }
        switch (hsbPolicy)
        {
          case 0: // do not, never:
            if (isDebugEnabled())
            {
              logDebug(": setting specifies horiz scrollbars use: never");
            }
            hsbPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER;
            break;
          case 1: // default, as needed:
            if (isDebugEnabled())
            {
              logDebug(": setting specifies horiz scrollbars use: as needed");
            }
            hsbPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED;
            break;
          case 2: // always:
            if (isDebugEnabled())
            {
              logDebug(": setting specifies horiz scrollbars use: always");
            }
            hsbPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS;
            break;
        }
        // The JScrollPane constructor takes the vertical policy before the horizontal one.
        res = new JScrollPane(pane, vsbPolicy, hsbPolicy);

      }
      else
      {
        switch (hsbPolicy)
        {
          case 0: // do not, never:
            if (isDebugEnabled())
            {
              logDebug(": setting specifies horiz scrollbars use: never");
            }
            hsbPolicy = java.awt.ScrollPane.SCROLLBARS_NEVER;
            break;
          case 1: // default, as needed:
            if (isDebugEnabled())
            {
              logDebug(": setting specifies horiz scrollbars use: as needed");
            }
            hsbPolicy = java.awt.ScrollPane.SCROLLBARS_AS_NEEDED;
            break;
          case 2: // always:
            if (isDebugEnabled())
            {
              logDebug(": setting specifies horiz scrollbars use: always");
            }
            hsbPolicy = java.awt.ScrollPane.SCROLLBARS_ALWAYS;
            break;
        }
        Container sp = new ScrollPane(hsbPolicy);
        sp.add(pane);
        res = new JPanel();
        res.setLayout(new BorderLayout());
        res.add(sp, "Center");
      }
    }
    pane.setVisible(true); // makes visible by default

    return res;
  }

  /**
   * implemented for View interface, returns underlayer from containing viewcontainer toghether.
   * None, if no viewcontainer given.
   */
  public Underlayer getUnderlayer()
  {
    // Null before setViewContainer and after r_checkIn, which clears the container.
    ViewContainer vc = getViewContainer();
    if (vc != null)
      return vc.getUnderlayer();
    else
      return null;
  }

  protected final boolean isAlive()
  {
    return this.alive;
  }


  /**
   * Works like buildPopupMenu but labels unnamed CommandLists "  n  " counting up from 0, and it
   * has no default submenu. It recurses for nested lists and splits long levels into "More>>" by
   * the same labelCount rule.
   */
  private void buildMenu(JMenu menu, Vector<Command> cmds)
  {
    TreeMap<String, Command> cmdsTreeMap = new TreeMap<String, Command>();
    int count = 0;
    Enumeration<Command> cmdEnum = cmds.elements();
    while (cmdEnum.hasMoreElements())
    {
      Command cmd = cmdEnum.nextElement();
      String label = cmd.getLabel();
      if (cmd instanceof CommandList && label == null)
      {
        label = "  " + (count++) + "  ";
        cmd.setLabel(label);
      }
      if (label != null)
      {
        cmdsTreeMap.put(label, cmd);
      }
    }
    int labelCount = 1;
    Iterator<Command> it = cmdsTreeMap.values().iterator();
    while (it.hasNext())
    {
      Command cmd = it.next();
      String label = cmd.getLabel();
      if (cmd instanceof CommandList)
      {
        if (label == null)
        {
          label = "  " + (count++) + "  ";
        }
        JMenu subMenu = new JMenu(label);
        menu.add(subMenu);
        buildMenu(subMenu, ((CommandList) cmd).getCommands());
        continue;
      }
      if (label != null)
      {
        JMenuItem item = new JMenuItem(label);
        item.addActionListener(new CommandActionAdapter(cmd));
        if (maxPopupSize > 0 && labelCount%maxPopupSize == 0)
        {
          JMenu subMenu = new JMenu("More>>");
          menu.add(subMenu);
          labelCount++;
          buildMenu(subMenu, getNextItems(cmdsTreeMap, label));
          return;
        }
        menu.add(item);
        labelCount++;
        continue;
      }

      menu.addSeparator();
    }
  }

  /**
   * queues validating for component.
   * @param component
   */
  protected void queueValidate(Component component)
  {
    // Goes through invokeLater so validation runs on the Swing event thread, whichever thread
    // calls this.
    SwingUtilities.invokeLater(new ValidateRunnable(component));
  }

  protected void queueValidateRepaint(Component component)
  {
    SwingUtilities.invokeLater(new ValidateRepaintRunnable(component));
  }

  /**
   * The vector is emptied and handed over as event details so the container's handling can add
   * entries to it in place; with no container it stays empty.
   */
  protected void readParentActions()
  {
      ChildViewEvent childEvent = new ChildViewEvent(this,ChildViewEvent.BUILDCONTEXTMENU);
      parentActions.removeAllElements();
      childEvent.setDetails(parentActions);
      fireChildViewEvent(childEvent);
  }

  /**
   * override if in such events.
   */
  public void performParentViewEvent(ParentViewEvent e)
  {
    // Type 1 builds the same popup as mouseClicked and returns it in the event details, null when
    // there are no commands. Type 3 refreshes. Unlike mouseClicked, type 1 needs a container with
    // an underlayer.
    if (!isAlive())
    {
      return;
    }
    switch (e.getEventType())
    {
      case 1: // popup request
        MenuElement[] configuredPopupMenu = getConfiguredPopupMenuElements();
        JPopupMenu pMenu = new JPopupMenu();
        if (configuredPopupMenu != null)
        {
          transferJPopupMenuContents(configuredPopupMenu,pMenu);
        }
        Vector<Command> cmds = getUnderlayer().getContextCommands();

        e.setDetails(buildPopupMenu(pMenu, getCommandsTranslations(cmds), configuredPopupMenu != null));
        break;


      case 3: // refresh request
        refresh();
        break;

      default:
        break;
    }
  }

  /**
   * override in case views needs events concerning anything from viewcontainer.
   * @param e
   */
  public void performViewContainerEvent(ViewContainerEvent e)
  {

  }
  /**
   * kills me:
   * not in case kill if from trusted source like own parent!
   * contrast < kill from inside view!! >
   */
  public void kill()
  {
    // The flag is cleared first so that a popup being built aborts. r_checkIn runs under the lock
    // so it cannot overlap mouseClicked or refresh. The Swing teardown is left to the event
    // thread.
    this.alive = false;
    synchronized (this)
    {
      r_checkIn();
    }
    SwingUtilities.invokeLater(new Runnable()
    {
       public void run()
       {
         try
         {
            doKill();
         }
         catch (Throwable  th)
         {
           th.printStackTrace();
         }
       }

    });



  }

  /**
   * Takes the component off its parent, removes the mouse adapter and the component's children,
   * then drops the reference so refresh and getRepresentation see no representation afterwards.
   * Removal errors are logged and do not stop the remaining steps.
   */
  private void doKill()
  {
    JComponent viewRepresentation = representation;
    if (viewRepresentation != null)
        {
          // try to remove from parent:
          Container parent = viewRepresentation.getParent();
          if (parent != null)
          {
            logDebug(":kill:removing repr from parent:" + parent);
            try
            {
              parent.remove(viewRepresentation);
            }
            catch (Exception e)
            {
              getLogger().error(":kill:removing repr from parent:" + parent + " raised:" + e);
            }
          }
          else
          {
            logDebug(":kill: no parent of my repr:" + viewRepresentation);
          }
        }
        else
        {
          logDebug(":kill: no repr");
        }

        if (vma != null)
        {
          if (viewRepresentation != null)
          {
            viewRepresentation.removeMouseListener(vma);
            if (viewRepresentation instanceof Container)
            {
              ((Container) viewRepresentation).removeAll();
            }
          }

          vma.clearAll();
          vma = null;
        }

        // hint on representation:
        if (representation != null)
        {
          representation = null;
        }
  }

  /**
   * requests refresh of repr. - presentation.
   */
  public synchronized void refresh()
  {
    // Validation and repaint are queued on the event thread, so they happen after this returns.
    if (this.representation != null)
    {
      queueValidateRepaint(this.representation);
      if (isDebugEnabled())
      {
        logDebug(": refreshed");
      }
    }
  }

  /**
   * removes command listener.
   */
  public void removeCommandListener(ContextCommandListener listener)
  {
    // The argument is ignored; whatever listener is set gets removed.
    this.commandListener = null;
  }

  public void setVisible(boolean newVal)
  {
  }

  public Dimension getPreferredPixelSize()
  {
    return null;
  }

  public Dimension getPreferredULPixelPosition()
  {
    return null;
  }

  /**
   * Without a container the event is silently dropped.
   */
  protected void  fireChildViewEvent(ChildViewEvent ev)
  {
    if (container != null)
    {
      container.performChildViewEvent(ev);
    }
  }

  protected void registerCommandIdForSource(Object commandSource, String id)
  {
    commands.put(commandSource, id);
  }

  public void prepareKill()
  {
    // Only marks the view dead; unlike kill, it releases nothing.
    alive = false;
  }

  /**
   * Drops the container, the listener, the command ids and both action lists, and clears the
   * adapter. The adapter is set to null even when clearAll throws.
   */
  public void r_checkIn()
  {
    container = null;
    commandListener = null;
    commands.clear();
    ownActions.removeAllElements();
    parentActions.removeAllElements();

    try
    {
      if (gaa != null)
      {
        gaa.clearAll();
      }
    }
    catch (NoSuchMethodException e)
    {
      getLogger().error(": could not kill ActionAdapter:", e);
    }
    gaa = null;
  }

  /**
   * Revives previous pading.
   * Should newly introduced members  need revival, they ahave to done so in
   * inheriting classes.
   */
  public void r_checkOut()
  {
    // Only the action adapter is recreated. The container, command ids and actions must be
    // registered again by the caller.
    gaa = new de.melletor.opint.oic.viewcontainer.eventadapter.GenericActionAdapter(this);
  }


  /**
   * The action is kept in ownActions and its events go to commandPerformed. It is forwarded to the
   * listener only if an id was also registered for it as a source.
   */
  protected void registerAction(OIAction commandSource)
  {
    ownActions.addElement(commandSource);

    try
    {
      gaa.registerEventHandler(commandSource, "commandPerformed");
    }
    catch (NoSuchMethodException e)
    {
      getLogger().error(": reg. event handler:", e);
    }
  }

  /**
   * Unlike registerAction, the button is not added to ownActions, so r_checkIn does not list it.
   */
  protected void registerJButton(JButton commandSource)
  {
    try
    {
      gaa.registerEventHandler(commandSource,"commandPerformed");
    }
    catch(NoSuchMethodException e)
    {
      getLogger().error(": reg. event handler:" + e);
    }

  }

  public void setViewContainer(ViewContainer newVal)
  {
    this.container = newVal;
    if (isDebugEnabled())
    {
        logDebug(": *****setting view container:"+newVal);
    }

  }

  protected void setCursor_Normal()
  {
    setCursor_Normal(this.representation);
  }

  protected void setCursor_Normal(Component comp)
  {
    if (isDebugEnabled())
    {
      logDebug(": Normal Cursor");
    }
    comp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  protected void setCursor_Wait()
  {
    setCursor_Wait(this.representation);
  }

  protected void setCursor_Wait(Component comp)
  {
    if (isDebugEnabled())
    {
      logDebug(": Wait-Cursor");
    }
    comp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  }

  /**
   * Needs a non-null component. A new mouse adapter is created and attached on every call, and the
   * container, if any, is told about the new component.
   */
  protected void setRepresentation(JComponent newVal)
  {
    this.representation = newVal;
    this.vma = new ViewMouseAdapter(this);
    this.representation.addMouseListener(vma);
    if(this.container != null)
    {
      container.noticeViewHasNewRepresentation();
    }
  }

  /**
   * Only stores the map; getProperties reads it later.
   */
  public synchronized void initialize(Map<?, ?> setting)
  {
    this.setting = setting;
  }

  /**
   * grants access to current view setting.
   * @return setting
   */
  public Map<?, ?> getViewSetting()
  {
    return this.setting;
  }

  public ImageIcon loadImageIcon(String iconName)
  {
    ImageIcon icon = null;
    // Resolved through the class loader, so the name is relative to the classpath root, not to
    // this class's package. Returns null and logs when the resource is missing.
    URL resIcon = this.getClass().getClassLoader().getResource(iconName);
    if (resIcon != null)
    {
      icon = new ImageIcon(resIcon);
    }
    if (icon == null)
    {
      getLogger().error(": could not load image " +iconName);
    }
    return icon;

  }

  protected String debug_me()
  {
    // The cast assumes the underlayer is a CController.
    CController underLayer = (CController)getUnderlayer();
    if (underLayer != null)
    {
        return "View[" +underLayer.getId() + " " + getType()+ "]";
    }
    return "View[" + getType() + "]";
}

   /**
    * Indents with "+ " per depth level and lists the direct children of the representation only;
    * it needs a representation to be set.
    */
   public void debug_print(int maxDepth, int currDepth)
  {
    String s = "";
    for (int i = 0; i < currDepth; i++)
    {
      s += "+ ";
    }
    logDebug(s + "VIEW" + getType() + hashCode() + representation + " " + representation.hashCode() + " " +getUnderlayer());
    currDepth++;
    s += "+ ";
    if (representation instanceof Container)
    {
      Component[] cs = ((Container) representation).getComponents();
      logDebug(s + "[" + cs.length + " inner components:]");
      for (int i = 0; i < cs.length; i++)
      {
        logDebug(s + i + "  " + cs[i] + " " + cs[i].hashCode());
      }
    }

  }


  protected String getType()
  {
    return "UNKNOWN";
  }


  /**
   * Selecting a menu item runs the command directly, without going through commandPerformed or the
   * command listener.
   */
  protected class CommandActionAdapter implements ActionListener
  {
    private final Command cmd;
    public CommandActionAdapter(Command cmd)
    {
      this.cmd = cmd;
    }
    public void actionPerformed(ActionEvent ev)
    {
      cmd.perform();
    }
  }

  private class  ValidateRunnable implements Runnable
  {
    private final Component component;

    public ValidateRunnable(Component c)
    {
      component = c;
    }

    public void run()
    {
      // A null component makes the queued task do nothing.
      if(component != null)
      {
        component.validate();
      }
    }
  }

  private class  ValidateRepaintRunnable implements Runnable
  {
    private final Component component;

    public ValidateRepaintRunnable(Component c)
    {
      component = c;
    }

    public void run()
    {
      if(component != null)
      {
        component.validate();
        component.repaint();
      }
    }
  }

  /**
   * Override for providing an extended view menu. The menu items specified are entered at the top
   * level of the view menu.
   * @return
   */
  protected MenuElement[] getConfiguredPopupMenuElements()
  {
    // When an override returns elements, their components are moved into the popup and the
    // underlayer commands go into the default submenu.
    return null;
  }

  /**
   * checks whether on parent or also windows the setting of SerialComandExecution  is set to true.
   * @return true iff above effect/
   */
  public boolean isSerialCommandHandlingEnabledInParents()
  {

    // Starts from the client-wide setting, so a global true returns true. Otherwise it walks up
    // the ancestors of the representation and returns true at the first EP_Panel with serial
    // execution. Needs a representation to be set.
    EP_Panel epPanel = null;
    Container parent = getRepresentation().getParent();
    boolean serialCommandHandling = ClientSettings.isCommandExecutionSerial();

    while (true)
    {
      if (parent == null)
      {
        break;
      }
      if (parent instanceof EP_Panel)
      {
        epPanel = (EP_Panel) parent;
        if (epPanel.isCommandExecutionSerial())
        {
          serialCommandHandling = true;
          break;
        }

      }
      parent = parent.getParent();
    }

    return serialCommandHandling;
  }

  /**
   * creates an action for this keystroke, do actions in overloaded doActionForKeyStroke
   * (this keystroke just added to InputMap of the panel)
   * @param actionName
   * @param keyStroke
   * @return
   */
  protected boolean addComponentKeyMapping (String actionName, int keyStroke)
  {
    // Binds the key with no modifiers in all three input-map conditions of the root pane under the
    // name actionName+keyStroke, e.g. "save" and 10 give "save10". It fails and returns false
    // until the representation is inside a window with a root pane.
    logInfo("AddComponentKeyMapping " + keyStroke);
    JComponent representation = getRepresentation();
    if (representation != null)
    {
      JRootPane rootPane = representation.getRootPane();
      if (rootPane != null)
      {
           addKeyStrokeToInputMap(rootPane, KeyStroke.getKeyStroke(keyStroke,0), actionName+keyStroke, JComponent.WHEN_FOCUSED);
           addKeyStrokeToInputMap(rootPane, KeyStroke.getKeyStroke(keyStroke,0), actionName+keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
           addKeyStrokeToInputMap(rootPane, KeyStroke.getKeyStroke(keyStroke,0), actionName+keyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put(actionName+keyStroke, new AbstractAction()
                                                                       {
                                                                         private static final long serialVersionUID = 7468422522823284932L;
                                                                         public void actionPerformed(ActionEvent evt)
                                                                         {
                                                                            doActionForKeyStroke(keyStroke);
                                                                         }
                                                                       }
                      );
        return true;
      }
      else
      {
        logError("AddComponentKeyMapping failed because rootPane is not set yet " +keyStroke );
      }
    }
    else
    {
      logError("AddComponentKeyMapping failed because representation is not set yet " +keyStroke );
    }
    return false;
  }

  private void addKeyStrokeToInputMap(JRootPane rootPane, KeyStroke keyStroke, String actionName, int inputMapType)
  {
    InputMap inputMap = rootPane.getInputMap(inputMapType);
    inputMap.put(keyStroke, actionName);
}



  /**
   * Receives the key code passed to addComponentKeyMapping; the base version does nothing.
   */
  protected void doActionForKeyStroke(int keyStroke)
  {

  }


  public void setSetting(Map<?, ?> setting)
  {
    // Same effect as initialize, but not synchronized.
    this.setting  = setting;
  }

  /**
   * Ignores the table and returns null; the setting is not stored.
   */
  @Deprecated
  public final Object setSetting(@SuppressWarnings("rawtypes") Hashtable setting)
  {
    return null;
  }

  @Deprecated
  public final Object initialize(@SuppressWarnings("rawtypes") Hashtable setting)
  {
    return null;
  }

  public void setModelProperties(Map<?, ?> modelProperties)
  {
    // Only stored here and returned by getModelProperties; nothing in this class reads it.
    this.modelProperties = modelProperties;
  }

  public Map<?, ?>getModelProperties()
  {
    return modelProperties;
  }

}
