/*
 * Shows a fixed number of view containers, stacked in one column, with no selection support.
 * resetSize must run first: it builds the synchronized container list and one PanelViewContainer
 * per row, registers this view as each container's listener and sets the range to 0..size-1.
 * initialize then decides whether the inner panel is shown directly or wrapped in the scroll pane.
 * When a container is filled, the panel is revalidated and a NEEDSREFRESH child event is fired.
 * removeAllElements empties the list and the panel and sets the range maximum to -1, so later
 * index lookups fail the range check.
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
import de.melletor.opint.oic.views.underlayer.Underlayer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Scrollable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Title: FixedLengthListViewTemplate
 * </p>
 * <p>
 * Description: A List-View that can display a fixed number of view containers that is set before
 * the list is filled.
 * </p>
 */
public class FixedLengthListViewTemplate extends ListViewImpl implements ActionListener, ViewContainerListener {

    private static final Log _logger = LogFactory.getLog( FixedLengthListViewTemplate.class );

    @Override
    public Log getLogger() {
        return _logger;
    }

    /**
     * Created only by resetSize, so getViewContainerAt and removeAllElements need resetSize to
     * have run; removeAllElements also uses it as the lock while clearing.
     */
    private List<ViewContainer> containerList; // the list of the view containers

    /**
     * The panel that holds one child representation per container; it is both the scroll pane's
     * view and, when no scrollbars are wanted, the representation set on the view itself.
     */
    private final MyRepresentation representation = new MyRepresentation();

    /**
     * Starts with both scrollbars off, matching the default that initialize applies when the
     * settings name no policy.
     */
    private final JScrollPane scrollPane = new JScrollPane(representation,
        JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

    private String childViewMode;

    public FixedLengthListViewTemplate() {
        scrollPane.setBorder(null);
        super.setRepresentation(scrollPane);
        representation.revalidate();
        // entireRange is reused for the whole life of the view; resetSize only moves its bounds,
        // and the same object is also handed to setDisplayedRange.
        entireRange = new RangeImpl();

        if (isDebugEnabled()) {
            logDebug(":created");
        }
    }

    /**
     * Panel that follows the viewport's width but not its height, so only vertical scrolling can
     * happen; one scroll step equals the smallest child height.
     */
    private class MyRepresentation extends JPanel implements Scrollable {

        private static final long serialVersionUID = 1L;

        private int unitIncrement = 1;

        public MyRepresentation() {
            super();
        }

        @Override
        public void doLayout() {
            super.doLayout();

            // count unit increment
            unitIncrement = Integer.MAX_VALUE;
            // The step is the minimum child height. For children 20, 35 and 20 pixels high the
            // step is 20.
            for (int i = 0; i < this.getComponentCount(); i++) {
                Component childRepresentation = this.getComponent(i);
                if (childRepresentation != null) {
                    Dimension childSize = childRepresentation.getSize();
                    if (childSize != null) {
                        unitIncrement = Math.min(unitIncrement, childSize.height);
                    }
                }
            }

            // non zero check
            if (unitIncrement == Integer.MAX_VALUE || unitIncrement == 0) {
                // With no children the minimum stays at Integer.MAX_VALUE, and a zero-height child
                // gives 0; both fall back to 1 so scrolling still moves.
                unitIncrement = 1;
            }
        }

        @Override
        public Dimension getPreferredScrollableViewportSize() {
            return this.getPreferredSize();
        }

        @Override
        public Dimension getPreferredSize() {
            // Stretches the panel to at least the viewport height so the grid fills the visible
            // area: content 120 high in a viewport 300 high reports 300 at the same width. If the
            // viewport has no size yet, its height is 0 and the panel's own preferred size is
            // kept.
            Dimension d_repr = super.getPreferredSize();
            int height = scrollPane.getViewport().getSize().height;
            if (d_repr.height < height) {
                return new Dimension(d_repr.width, height);
            }
            return d_repr;
        }

        @Override
        public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
            return unitIncrement;
        }

        @Override
        public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
            // Block scrolling uses the same step, so a page scroll moves by one of the smallest
            // rows rather than a whole viewport.
            return unitIncrement;
        }

        @Override
        public boolean getScrollableTracksViewportWidth() {
            return true;
        }

        @Override
        public boolean getScrollableTracksViewportHeight() {
            return false;
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (this.isDebugEnabled()) {
            this.logDebug(":action event performed:" + e);
        }
    }

    @Override
    protected Range calculateDisplayedRange() {

        // return the entire range
        return entireRange;
    }

    public int[] getSelectedIndices() {
        // no selection supported
        return null;
    }

    public String getChildViewMode() {
        return childViewMode;
    }

    @Override
    public void initialize(Map<?, ?> setting) {
        super.initialize(setting);

        Map<?, ?> props = (Map<?, ?>) setting.get(VSK.IKEY_PROPS_LIST);
        // Without a props map, the constructor's setup stays in place: the scroll pane with both
        // scrollbars off.
        if (props == null) {
            return;
        }

        // values from setting: 0 = never, 1 = as needed, 2 = always
        Integer vsb = (Integer) props.get(VSK.IKEY_VSB_POLICY);
        Integer hsb = (Integer) props.get(VSK.IKEY_HSB_POLICY);

        // A missing key counts as 0, so that scrollbar is never shown.
        int vsbPolicy = vsb != null ? vsb.intValue() : 0;
        int hsbPolicy = hsb != null ? hsb.intValue() : 0;

        switch (vsbPolicy) {
            case 1:
                logDebug(": setting specifies vert scrollbars use: as needed");
                vsbPolicy = JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED;
                break;
            case 0:
                if (isDebugEnabled()) {
                    logDebug(": setting specifies vert scrollbars use: never");
                }
                vsbPolicy = JScrollPane.VERTICAL_SCROLLBAR_NEVER;
                break;
            case 2:
                logDebug(": setting specifies vert scrollbars use: always");
                vsbPolicy = JScrollPane.VERTICAL_SCROLLBAR_ALWAYS;
                break;
        }
        switch (hsbPolicy) {
            case 1:
                if (isDebugEnabled()) {
                    logDebug(": setting specifies horiz scrollbars use: as needed");
                }
                hsbPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED;
                break;
            case 0:
                if (isDebugEnabled()) {
                    logDebug(": setting specifies horiz scrollbars use: never");
                }
                hsbPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER;
                break;
            case 2:
                if (isDebugEnabled()) {
                    logDebug(": setting specifies horiz scrollbars use: always");
                }
                hsbPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS;
                break;
        }

        // setup the scroll pane
        scrollPane.setVerticalScrollBarPolicy(vsbPolicy);
        scrollPane.setHorizontalScrollBarPolicy(hsbPolicy);
        // When neither scrollbar can appear, the panel is set directly so it takes its size from
        // its parent. Otherwise it is wrapped in the scroll pane.
        if (vsbPolicy == JScrollPane.VERTICAL_SCROLLBAR_NEVER
            && hsbPolicy == JScrollPane.HORIZONTAL_SCROLLBAR_NEVER) {
            // use the special representation
            super.setRepresentation(representation);
        }
        else {
            super.setRepresentation(scrollPane);
        }
        representation.revalidate();
    }

    public ViewContainer getViewContainerAt(int index) {
        PanelViewContainer container = null;
        // After removeAllElements the range maximum is -1, so every index fails this check and
        // null is returned.
        if (entireRange.includes(index)) {
            if (isDebugEnabled()) {
                logDebug(": returning view container at index:" + index);
            }
            // The cast holds because resetSize only adds PanelViewContainer instances.
            container = (PanelViewContainer) containerList.get(index);
        }
        else {
            getLogger().error(": no container at index:" + index);
        }
        return container;
    }

    /**
     * The size changes only through resetSize, so inserting and deleting just log an error and
     * leave the list unchanged.
     */
    public void insertContainerAt(int index) {
        getLogger().error(": this fixed length list cannot insert containers");
    }

    public void deleteContainerAt(int index) {
        getLogger().error(": this fixed length list cannot remove containers");
    }

    public void mouseClicked(MouseEvent event) {
        if (this.isDebugEnabled()) {
            this.logDebug(": mouse clicked:" + event);
        }
    }

    @Override
    protected void render(int index) {
        // just revalidate the representation to accomodate changes in size requests
        representation.revalidate();
    }

    @Override
    public void removeAllElements() {
        // isAlive is checked again on each pass, so a view killed mid-loop returns early with the
        // list, panel and range left as they were.
        if (!isAlive()) {
            return;
        }

        // remove all containers from the list
        synchronized (containerList) {
            for (ViewContainer container : containerList) {
                if (!isAlive()) {
                    return;
                }
                if (container != null) {
                    container.removeViewContainerListener(this);
                    container.removeChildViewListener(this);
                }
            }
            containerList.clear();
            representation.removeAll();
        }

        // set the upper range boundary to signal that there are no containers
        entireRange.setMax(-1);

        if (isDebugEnabled()) {
            logDebug(": removed all elements");
        }
    }

    @Override
    public void resetSize(int size) {

        // set up the layout and the container list for the new size
        representation.removeAll();
        representation.setLayout(new GridLayout(size, 1));
        containerList = Collections.synchronizedList(new ArrayList<ViewContainer>(size));

        // fill the new list with view containers
        for (int i = 0; i < size; i++) {
            // create the new entry
            ViewContainer container = new PanelViewContainer();
            // Registering this view as listener is what routes viewContainerFilled back here for
            // every row.
            container.addViewContainerListener(this);
            containerList.add(container);
            representation.add(container.getRepresentation());
        }

        // validate
        scrollPane.revalidate();

        // set the range
        entireRange.setMax(size - 1);
        entireRange.setMin(0);
        // The displayed range is the same object as entireRange, so later setMax calls on it
        // change both.
        this.setDisplayedRange(entireRange);

        if (isDebugEnabled()) {
            this.logDebug(": reset Size to:" + size + " done. Firing display changed.");
        }

        // update
        Underlayer underlayer = getUnderlayer();
        if (underlayer != null) {
            // The underlayer is notified only after the range is final, so it reads the new
            // bounds.
            underlayer.performViewEvent(new ViewEvent(ViewEvent.T_LIST_RANGECHANGED));
        }
    }

    public void selectedItemChanged() {
        if (this.isDebugEnabled()) {
            this.logDebug(": selected item changed.");
        }
    }

    public void setSelectedIndices(int[] aIndexs) {
        // no selection supported
    }

    public void setSelectionMode(byte selectionMode) {
        // no selection supported
    }

    public void viewContainerDestroying(ViewContainerEvent e) {
        // destroying containers is ignored
        getLogger().error(":ViewContainer destroying event not supported by ListViews");
    }

    /**
     * A filled container may request a new height, so the panel is laid out again before listeners
     * are told to refresh.
     */
    public final void viewContainerFilled(ViewContainerEvent e) {
        // just validate the representation on filling of container
        representation.revalidate();

        // notify the child view listeners
        this.fireChildViewEvent(new ChildViewEvent(this, ChildViewEvent.NEEDSREFRESH));
    }

    public void viewContainerPropsChanged(ViewContainer source, Properties newProps) {
        // nothing to do here
    }

    @Override
    protected String getType() {
        return "FIXLIST";
    }

    public int[] getEnabledState() {
        return null;
    }

    public void setEnabledState(int[] enabledIndices) {
    }
}
