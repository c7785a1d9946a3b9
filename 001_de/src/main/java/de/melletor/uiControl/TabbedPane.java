package de.melletor.uiControl;

import de.melletor.util.data.DefaultObservableList;
import de.melletor.util.data.ObservableList;
import de.melletor.util.data.SingleSelectionModel;
import de.melletor.util.data.event.Event;
import de.melletor.util.data.event.EventListener;

import java.util.ArrayList;

/**
 * Displays bundled tabs.
 * <p>
 * Note, that the different layout policies only influence rendering and can have platform dependent effects.
 * <p>
 * WRAP_TAB_LAYOUT suggests to use a multi-row layout
 * <p>
 * SCROLL_TAB_LAYOUT suggests to use a single row layout including scroll buttons on the sides.
 * <p>
 * If a tab removal is requested by the user the method fireTabCloseRequest should be called to inform the TabPane
 * about the close request. Disposing the appropriate tab is reasonsibility of the consumer.
 * 
 * 
 */
public class TabbedPane {

  // -- Enums ----------------------------------------------------------------

  /**
   * Positioning of tabs
   */
  public enum TabPlacement {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT
  }

  /**
   * Layout policy of tabs
   */
  public enum TabLayoutPolicy {
    SCROLL_TAB_LAYOUT,
    WRAP_TAB_LAYOUT
  }

  // -- Attributes -----------------------------------------------------------

  private final TabPlacement _tabPlacement;
  private final TabLayoutPolicy _tabLayoutPolicy;
  /**
   * Field order matters: _tabs must be initialised before _selectionModel, which is built on it
   * just below.
   */
  private final ObservableList<Tab> _tabs = new DefaultObservableList<Tab>(new ArrayList<Tab>());
  /**
   * Null means the pane does not support closing tabs. This is fixed at construction.
   */
  private final EventListener<TabCloseRequest> _tabCloseRequestHandler;
  /**
   * The selection model works on the same tab list that getTabs exposes, so it sees every change
   * to that list.
   */
  private final SingleSelectionModel _selectionModel = new SingleSelectionModel(_tabs);

  // -- Initialization -------------------------------------------------------

  /**
   * Creates a TabbedPane with top tab placement and wrapped layout policy.
   */
  public TabbedPane() {
    // The default is TOP placement with WRAP_TAB_LAYOUT.
    this(TabPlacement.TOP);
  }

  /**
   * Creates a TabbedPane with given tab placement and wrapped layout policy.
   * 
   * @param tabPlacement
   *          Tab placement
   */
  public TabbedPane(TabPlacement tabPlacement) {
    this(tabPlacement, TabLayoutPolicy.WRAP_TAB_LAYOUT);
  }

  /**
   * Creates a TabbedPane with given tab placement and given layout policy.
   * <p>
   * Tab removal is not supported in this case.
   * 
   * @param tabPlacement
   *          Tab placement
   * @param tabLayoutPolicy
   *          Tab layout policy
   */
  public TabbedPane(TabPlacement tabPlacement, TabLayoutPolicy tabLayoutPolicy) {
    // A null handler makes every later close request a silent no-op.
    this(tabPlacement, tabLayoutPolicy, null);
  }

  /**
   * Creates a TabbedPane with given tab placement and given layout policy. If the tab removal should be supported by
   * the tabbed pane a removal handler has to be provided. If the handler argument is set to null the tab removal is not
   * supported.
   * 
   * @param tabPlacement
   *          Tab placement
   * @param tabLayoutPolicy
   *          Tab layout policy
   * @param tabCloseRequestHandler
   *          Tab close request handler
   */
  public TabbedPane(TabPlacement tabPlacement, TabLayoutPolicy tabLayoutPolicy,
      EventListener<TabCloseRequest> tabCloseRequestHandler) {
    // Placement and policy are stored as given, null included, and cannot change afterwards.
    _tabPlacement = tabPlacement;
    _tabLayoutPolicy = tabLayoutPolicy;
    _tabCloseRequestHandler = tabCloseRequestHandler;
  }

  // -- tabPlacement ---------------------------------------------------------

  public TabPlacement getTabPlacement() {
    return _tabPlacement;
  }

  // -- tabLayoutPolicy ------------------------------------------------------

  public TabLayoutPolicy getTabLayoutPolicy() {
    return _tabLayoutPolicy;
  }

  // -- tabCloseRequestHandler -----------------------------------------------

  public boolean isTabCloseRequestSupported() {
    // The result stays the same for the pane's whole lifetime because the handler is final.
    return _tabCloseRequestHandler != null;
  }

  // -- tabs -----------------------------------------------------------------

  public ObservableList<Tab> getTabs() {
    return _tabs;
  }

  // -- fireTabCloseRequest --------------------------------------------------

  /**
   * Should be called from a respective UI component if the user wants to close a tab.
   * 
   * @param index
   *          Index of tab the user wants to close
   */
  public void fireTabCloseRequest(int index) {
    // Only forwards the request. The index is not checked, and neither the tab list nor the
    // selection is touched. Removing the tab is up to the handler.
    if (isTabCloseRequestSupported()) {
      _tabCloseRequestHandler.handle(new TabCloseRequest(index));
    }
  }

  // -- selectionModel -------------------------------------------------------

  public SingleSelectionModel getSelectionModel() {
    return _selectionModel;
  }

  // -- Tab Close Event ------------------------------------------------------

  public class TabCloseRequest extends Event {

    private static final long serialVersionUID = 1L;

    private final int _index;

    /**
     * The constructor is private, so requests come only from fireTabCloseRequest. The source is
     * always the owning pane.
     */
    private TabCloseRequest(int index) {
      super(TabbedPane.this);
      _index = index;
    }

    public int getIndex() {
      // The index the request was made with. Earlier removals from the list may have shifted which
      // tab it points to.
      return _index;
    }
  }

  // -- toString -------------------------------------------------------------

  protected String propertiesToString() {
    // Tabs and selection are left out. The result looks like
    // "tabPlacement=TOP,tabLayoutPolicy=WRAP_TAB_LAYOUT,tabCloseRequestHandler=null".
    StringBuilder string = new StringBuilder("tabPlacement=");
    string.append(getTabPlacement());
    string.append(",tabLayoutPolicy=");
    string.append(getTabLayoutPolicy());
    string.append(",tabCloseRequestHandler=");
    string.append(_tabCloseRequestHandler);
    return string.toString();
  }

  @Override
  public String toString() {
    return "TabbedPane(" + propertiesToString() + ")";
  }
}
