/*
 * Presents list elements as tabs of a JTabbedPane, one PanelViewContainer per tab, with a
 * GuiButtonTabComponent as each tab header. _containerList and the tab indices are kept parallel:
 * insertContainerForTab adds to both at the same index, and deleteContainerAt removes from both.
 * resetSize must run before lookups, inserts or deletes, because it creates the list. initialize
 * reads the tab layout policy, tab placement and a view-wide closeable flag. Per-tab title,
 * tooltip, closeable state and icon come through container properties. Selection is single and
 * lives in the tab model: user changes reach the ListUnderlayer through stateChanged, and
 * programmatic selection bypasses it.
 */
package de.melletor.opint.oic.views.templates.list;

import de.melletor.opint.constants.VSK;
import de.melletor.opint.oic.exchange.Range;
import de.melletor.opint.oic.exchange.RangeImpl;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerEvent;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerListener;
import de.melletor.opint.oic.viewcontainer.PanelViewContainer;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.oic.views.event.ViewEvent;
import de.melletor.opint.oic.views.tools.ViewMouseAdapter;
import de.melletor.opint.oic.views.underlayer.ListUnderlayer;
import de.melletor.opint.oic.views.underlayer.Underlayer;
import de.melletor.uiControl.TabbedPane;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GuiTabbedPaneListView extends ListViewImpl implements ViewContainerListener, ChangeListener {
    private static final Log _logger = LogFactory.getLog(GuiTabbedPaneListView.class);

    @Override
    public Log getLogger() {
        return _logger;
    }

    /**
     * Element i of this list is the container shown in tab i; every structural change must touch
     * both at the same index.
     */
    private List<PanelViewContainer> _containerList;
    private final JTabbedPane _representation = new JTabbedPane();

    /**
     * View-wide switch: while false, per-tab closeable properties are ignored.
     */
    private boolean _tabCloseable;

    /**
     * Created in the constructor and released in kill, which sets it to null.
     */
    private ViewMouseAdapter _viewMouseAdapter;

    /**
     * Create component.
     */
    public GuiTabbedPaneListView() {
        // No tab exists yet, so calculateDisplayedRange yields 0..-1, and that becomes the initial
        // displayed range.
        super();
        _representation.setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT);
        _representation.getModel().addChangeListener(this);
        super.setRepresentation(_representation);

        // initialize the displayed range
        setDisplayedRange(calculateDisplayedRange());

        _viewMouseAdapter = new ViewMouseAdapter(this);
        _representation.addMouseListener(_viewMouseAdapter);

        _logger.debug(debug_me() + ":created");
        _logger.info(debug_me() + ":TabbedPaneListView");
    }

    @Override
    public void initialize(Map<?, ?> setting) {
        super.initialize(setting);
        _logger.info("Initialize GuiTabbedPaneListView with " + setting);
        Map<?, ?> props = (Map<?, ?>) setting.get(VSK.IKEY_PROPS_LIST);
        if (props != null) {
            // The value must be the exact name of a TabbedPane.TabLayoutPolicy constant. An
            // unknown name makes Enum.valueOf throw IllegalArgumentException, and a non-String
            // value fails the cast.
            Object layoutPolicy = props.get(66);
            if (layoutPolicy != null) {
                TabbedPane.TabLayoutPolicy layoutPolicyTab =
                        Enum.valueOf(TabbedPane.TabLayoutPolicy.class, (String) layoutPolicy);

                _logger.debug("Initialize GuiTabbedPaneListView with layoutPolicy " + layoutPolicy);
                // Constants other than these two leave the wrap layout set in the constructor.
                if (layoutPolicyTab.equals(TabbedPane.TabLayoutPolicy.SCROLL_TAB_LAYOUT)) {
                    _representation.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
                }
                else if (layoutPolicyTab.equals(TabbedPane.TabLayoutPolicy.WRAP_TAB_LAYOUT)) {
                    _representation.setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT);
                }
            }
            Object placement = props.get(67);
            if (placement != null) {
                // As with the layout policy, the value must be a TabPlacement constant name; an
                // unknown name throws.
                TabbedPane.TabPlacement tabPlacement =
                        Enum.valueOf(TabbedPane.TabPlacement.class, (String) placement);
                _logger.debug("Initialize GuiTabbedPaneListView with placement " + placement);
                if (tabPlacement.equals(TabbedPane.TabPlacement.TOP)) {
                    _representation.setTabPlacement(JTabbedPane.TOP);
                }
                else if (tabPlacement.equals(TabbedPane.TabPlacement.BOTTOM)) {
                    _representation.setTabPlacement(JTabbedPane.BOTTOM);
                }
                else if (tabPlacement.equals(TabbedPane.TabPlacement.LEFT)) {
                    _representation.setTabPlacement(JTabbedPane.LEFT);
                }
                else if (tabPlacement.equals(TabbedPane.TabPlacement.RIGHT)) {
                    _representation.setTabPlacement(JTabbedPane.RIGHT);
                }
            }

            Boolean tabCloseable = (Boolean) props.get(VSK.IKEY_TAB_CLOSEABLE);
            // A missing flag means false, so tabs can never be made closeable through container
            // properties.
            _tabCloseable = tabCloseable != null ? tabCloseable : false;
        }
    }

    @Override
    protected Range calculateDisplayedRange() {
        // Built from the tabbed pane's component count each time it is called, not from
        // _containerList.
        final Range range = new RangeImpl(0, _representation.getComponentCount() - 1);
        return range;
    }

    /**
     * For this list only one component can be selected at a time.
     * 
     * @return The indexes of the selected ViewContainers.
     */
    @Override
    public int[] getSelectedIndices() {
        // The array always has one element. JTabbedPane reports -1 when no tab is selected.
        int[] res = new int[1];
        res[0] = _representation.getSelectedIndex();

        _logger.info(debug_me() + ":" + this + ": delivering:" + res.length + " selected elements. First is:" + res[0]);

        return res;
    }

    @Override
    public ViewContainer getViewContainerAt(int index) {
        // An index at or beyond the list size returns null; a negative index makes List.get throw.
        if (index < _containerList.size()) {
            return _containerList.get(index);
        }
        else {
            return null;
        }
    }

    @Override
    public void insertContainerAt(final int index) {
        // Tabs after the index shift up by one, and the range maximum grows by one to match.
        insertContainerForTab(index);
        entireRange.setMax(entireRange.getMax() + 1);
    }

    @Override
    public void deleteContainerAt(int index) {
        // delete the ViewContainer
        PanelViewContainer container = _containerList.remove(index);
        container.removeChildViewListener(this);
        // delete the Tab
        _representation.remove(index);

        // update the new entire range
        entireRange.setMax(entireRange.getMax() - 1);

        _logger.debug(debug_me() + ": removed container:" + index + ". Entire range is now:" + entireRange);
    }

    @Override
    protected void render(int index) {
        // The index is ignored; the whole view is refreshed.
        refresh();
    }

    @Override
    public void removeAllElements() {
        // Same teardown as the fixed-length list: isAlive is checked on each pass, and the range
        // maximum ends at -1.
        if (!isAlive()) {
            return;
        }
        // remove all containers from the list
        synchronized (_containerList) {
            for (ViewContainer container : _containerList) {
                if (!isAlive()) {
                    return;
                }
                if (container != null) {
                    container.removeChildViewListener(this);
                }
            }
            _containerList.clear();
            _representation.removeAll();
        }
        // set the upper range boundary to signal that there are no containers
        entireRange.setMax(-1);
        if (this.isDebugEnabled()) {
            this.logDebug(": removed all elements");
        }
    }

    @Override
    public void resetSize(int size) {

        int tabsize = size;
        // -1 counts as an empty list; other negative sizes make the ArrayList constructor throw.
        if (size == -1) {
            tabsize = 0;
        }
        _logger.debug(debug_me() + ": starting reset Size to:" + tabsize);

        // Unlike the fixed-length list, a new range object replaces entireRange here; the
        // displayed range gets a separate object with the same bounds.
        entireRange = new RangeImpl(0, tabsize - 1);
        _containerList = new ArrayList<PanelViewContainer>(tabsize);

        // Old tabs are removed before new ones are inserted, so tab indices restart at 0 in step
        // with the new list.
        _representation.removeAll();

        // fill the new list with view containers
        for (int index = 0; index < tabsize; index++) {
            insertContainerForTab(index);
        }

        // fire range changed
        this.setDisplayedRange(new RangeImpl(0, tabsize - 1));
        Underlayer underlayer = getUnderlayer();
        if (underlayer != null) {
            underlayer.performViewEvent(new ViewEvent(ViewEvent.T_LIST_RANGECHANGED));
        }
        _logger.info(debug_me() + ": reset Size to:" + tabsize + " done.");
    }

    private void insertContainerForTab(int index) {

        PanelViewContainer pvc = new PanelViewContainer();
        pvc.addViewContainerListener(this);
        _containerList.add(index, pvc);
        _representation.insertTab("", null, pvc.getRepresentation(), null, index);
        _representation.setTabComponentAt(index, new GuiButtonTabComponent(_representation, this));

    }

    /**
     * Only the first index of the indices array is used to selected an element.
     * null means - no selection.
     * out-of-range index means- no selection.
     */
    @Override
    public void setSelectedIndices(final int[] indices) {
        // Null leaves the current selection unchanged and only logs a warning.
        if (indices == null) {
            _logger.warn(debug_me() + ": impossible to set no selection(index was null)");
            return;
        }

        if (isDebugEnabled()) {
            logDebug(": setting selected element:" + indices[0]);
        }
        // Only the first element counts; an empty array throws ArrayIndexOutOfBoundsException.
        int selIndex = indices[0];
        if (selIndex >= 0) {
            // An index at or beyond the tab count is dropped without a message.
            if (_representation.getTabCount() > selIndex) {
                // no change notification for a programmatic selection
                _representation.getModel().removeChangeListener(this);
                _representation.setSelectedIndex(selIndex);
                _representation.getModel().addChangeListener(this);
            }
        }
        else {
            _logger.error(debug_me() + ": impossible to set no selection(index was:" + selIndex + ")");
        }
    }

    /**
     * Stubs
     */
    @Override
    public void setSelectionMode(byte selectionMode) {
    }

    /**
     * @see ViewContainerListener#viewContainerDestroying(ViewContainerEvent)
     */
    @Override
    public void viewContainerDestroying(ViewContainerEvent e) {
        logWarning("WARNING:VC destroying event: not supported by ComboListView");
    }

    /**
     * @see ViewContainerListener#viewContainerFilled(ViewContainerEvent)
     */
    @Override
    public void viewContainerFilled(ViewContainerEvent e) {
    }

    @Override
    public void kill() {
        // The mouse adapter is detached and cleared before the superclass kill runs.
        _representation.removeMouseListener(_viewMouseAdapter);
        _viewMouseAdapter.clearAll();
        _viewMouseAdapter = null;
        super.kill();
    }

    @Override
    protected String getType() {
        return "TABBEDPANELIST";
    }

    @Override
    public int[] getEnabledState() {
        return null;
    }

    @Override
    public void setEnabledState(int[] enabledIndices) {

    }

    @Override
    public void setViewContainerName(int index, String vcName) {
        if (vcName == null) {
            // A null name becomes a single space.
            vcName = " ";
        }
        if (_containerList.get(index) != null) {
            if (_representation.getTabCount() >= index) {
                _representation.setTitleAt(index, vcName);
                ((GuiButtonTabComponent) _representation.getTabComponentAt(index)).updateUI();
            }

        }
        // The refresh event is fired even when no tab title was changed.
        fireChildViewEvent(new ChildViewEvent(this, ChildViewEvent.NEEDSREFRESH));
    }

    @Override
    public void viewContainerPropsChanged(ViewContainer source, Properties newProps) {
        // A source not found in the list gives -1, which handleContainerProperties rejects, so
        // nothing changes.
        int index = _containerList.indexOf(source);
        handleContainerProperties(index, newProps);
        logDebug("ViewContainer props changed " + newProps + " source is " + source + " index is " + index);
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        _logger.info("State Changed: index " + _representation.getModel().getSelectedIndex());
        // The underlayer is expected to be a ListUnderlayer; any other type fails the cast.
        if ((ListUnderlayer) this.getUnderlayer() != null) {
            ((ListUnderlayer) this.getUnderlayer()).viewSelectionChanged();
        }
    }

    @Override
    public void setViewContainerProperties(int index, final Map<?, ?> containerProperties) {
        handleContainerProperties(index, containerProperties);
        fireChildViewEvent(new ChildViewEvent(this, ChildViewEvent.NEEDSREFRESH));
    }

    private void handleContainerProperties(int index, final Map<?, ?> containerProperties) {
        // Out-of-range indices and empty list slots are skipped, so the tab component cast and the
        // setters below only run for an existing tab.
        if ((index >= 0 && index < _representation.getTabCount()) && _containerList.get(index) != null) {
            GuiButtonTabComponent tabComponentAt = (GuiButtonTabComponent) _representation.getTabComponentAt(index);
            // Each key is compared with the ZID of a known key; unknown keys are ignored.
            for (final Object key : containerProperties.keySet()) {
                if (VSK.KEY_TITLE.getZID().equals(key)) {
                    String title = (String) containerProperties.get(key);
                    _representation.setTitleAt(index, title);
                    tabComponentAt.updateUI();
                }
                else if (VSK.KEY_TOOLTIP.getZID().equals(key)) {
                    String tooltip = (String) containerProperties.get(key);
                    _representation.setToolTipTextAt(index, tooltip);
                }
                else if (VSK.KEY_TAB_CLOSEABLE.getZID().equals(key)) {
                    // A per-tab closeable value takes effect only when the view-wide flag was set
                    // during initialize; a null value is skipped.
                    if (_tabCloseable) {
                        Boolean closeable = (Boolean) containerProperties.get(key);
                        if (closeable != null) {
                            tabComponentAt.setCloseable(closeable);
                        }
                    }
                    else {
                        // NOP die Komponente ist als nicht closeable deklariert
                    }
                }
                else if (VSK.KEY_ICON.getZID().equals(key)) {
                    // The bytes are decoded by ImageIcon; null or empty bytes clear the tab icon.
                    byte[] imageBA = (byte[]) containerProperties.get(key);
                    if (imageBA != null && imageBA.length > 0) {
                        _representation.setIconAt(index, new ImageIcon(imageBA));
                    }
                    else {
                        _representation.setIconAt(index, null);
                    }
                    // After a title or icon change, the custom tab component is refreshed with
                    // updateUI.
                    tabComponentAt.updateUI();
                }
            }
        }
    }

    /**
     * Passes the close request for the tab index to the ListUnderlayer; the tab is not removed
     * here.
     */
    public void notifyTabCloseRequest(final int index) {

        ListUnderlayer underlayer = (ListUnderlayer) this.getUnderlayer();
        if (underlayer != null) {
            underlayer.closeRequest(index);
        }
        _logger.info(debug_me() + ": notify tab close request" + index);
    }
}
