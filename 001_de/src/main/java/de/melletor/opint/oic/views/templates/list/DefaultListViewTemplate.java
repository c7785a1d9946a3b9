package de.melletor.opint.oic.views.templates.list;

import de.melletor.opint.constants.VSK;
import de.melletor.opint.oic.exchange.Range;
import de.melletor.opint.oic.exchange.RangeImpl;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerEvent;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerListener;
import de.melletor.opint.oic.viewcontainer.InvisibleViewContainer;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewevents.tools.ParentViewEventImpl;
import de.melletor.opint.oic.viewinterfaces.ListView;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.oic.views.event.ChildViewListener;
import de.melletor.opint.oic.views.event.ViewEvent;
import de.melletor.opint.oic.views.tools.ComponentResizedListener;
import de.melletor.opint.oic.views.tools.MouseClickedListener;
import de.melletor.opint.oic.views.tools.ViewMouseAdapter;
import de.melletor.opint.oic.views.tools.listview.ComponentListCellRenderer;
import de.melletor.opint.oic.views.underlayer.ListUnderlayer;
import de.melletor.opint.oic.views.underlayer.Underlayer;
import de.melletor.opint.util.GlS;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * default implementation of ListView. It is based on a JList. This class
 * represents the "View" part of Listview. Corresponding Controller part is
 * DefaultListUnderlayer. Each entry of this list contains a ViewContainer -
 * that way, listentries could be complex components, even other views, etc.
 */
public class DefaultListViewTemplate extends ListViewImpl implements
        ListView, ViewContainerListener, ChildViewListener, AdjustmentListener,
        MouseClickedListener, ComponentResizedListener, ListSelectionListener {
    private static final Log _logger = LogFactory
            .getLog(DefaultListViewTemplate.class);
    // the JList itself
    private final JList component;
    // contains labels for each object in list
    private DefaultListModel listModel;
    // containing the list
    private final JScrollPane tableScrollPane;
    // UI representation of list view, cosists of JPanel with scrollpane inside
    // with table inside
    private final JPanel representation;
    // Child View management:
    // List of containers, which are the list entries themselves (having
    // complex
    // ChildViews behind. Beware. They're invisible to the "view" system.
    private List<InvisibleViewContainer> containerList;
    // standard, empty label.
    private static JLabel standardLabel;
    private ViewMouseAdapter vma;
	private boolean visible ;

    private boolean uiEnabled;
    private int[] _enabledState;
    @Override
	public Log getLogger(){
    	return _logger;
    }

    private final Object myMonitor = new Object();

    /**
     * standard Constructor. initializes ui.
     */
    public DefaultListViewTemplate() {
        super();
        // UI input stays off until resetSize has built the containers and the model.
        setUiEnabled(false);
        visible = false;
        // The empty label is static and shared by all instances. It is created by the first
        // constructor call.
        if (standardLabel == null) {
            standardLabel = new JLabel(" - -");
            standardLabel.setVisible(true);
        }

        super.setRepresentation(new JPanel());
        representation = (JPanel) super.getRepresentation();
        representation.setLayout(new BorderLayout()); // $JL-UI-CONSTRAINT$
        representation.setVisible(true);
        // only BorderLayout (in UIDefaults) makes this stretch...
        // $JL-UI-CONSTRAINT$
        component = new JList ();
        Font f = component.getFont();
        // The list starts with a plain version of its default font. The initialize settings may
        // replace it.
        Font unselectedFont = new Font(f.getName(), Font.PLAIN, f.getSize());
        component.setFont(unselectedFont);
        component.setCellRenderer(new ComponentListCellRenderer());
        tableScrollPane = new JScrollPane(component);
        representation.add(tableScrollPane, BorderLayout.CENTER);
        vma = new ViewMouseAdapter(this);
        component.addMouseListener(vma);
        // Listeners are attached last, after the scroll pane and list exist.
        activateGraphicalEvents();
        if (isDebugEnabled()) {
            logDebug(":created");
        }
    }

    @Override
    public JComponent adopt(JComponent source) {
        try {
            // Any exception here is printed and turns into a null result.
            component.setEnabled(source.isEnabled());
            return super.adopt(source);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void initialize(Map<?, ?> setting) {
        if (isDebugEnabled()){
        	logDebug(": initializing with setting:" + setting);
        }
        super.initialize(setting);
        if (setting != null) {

            if (isDebugEnabled()) {
                logDebug(": setting is new ViewSetting type:" + setting);
            }
            Map<?, ?> props = (Map<?, ?>) setting.get(VSK.IKEY_PROPS_LIST);
            if (props != null) {
                // what do we have here?
                // a color
                Map<?, ?> tmp = (Map<?, ?>) props.get(VSK.IKEY_BGCOLOR);
                if (tmp != null) {
                    // Colors come from an Integer RGB entry in the color map.
                    Color color = new Color(((Integer) tmp.get(VSK.IKEY_RGB))
                            .intValue());
                    component.setBackground(color);
                }
                // yadda, another
                tmp = (Map<?, ?>) props.get(VSK.IKEY_FGCOLOR);
                if (tmp != null) {
                    Color color = new Color(((Integer) tmp.get(VSK.IKEY_RGB))
                            .intValue());
                    component.setForeground(color);
                }
                // yet another
                tmp = (Map<?, ?>) props.get(VSK.IKEY_FONT);
                if (tmp != null) {
                    // A font entry needs name, style and size. Style and size are unboxed
                    // directly.
                    String fontName = (String) tmp.get(VSK.IKEY_FONT_NAME);
                    Integer fontStyle = (Integer) tmp.get(VSK.IKEY_FONT_STYLE);
                    Integer fontSize = (Integer) tmp.get(VSK.IKEY_FONT_SIZE);

                    Font font = new Font(fontName, fontStyle.intValue(),
                            fontSize.intValue());
                    component.setFont(font);
                }
            }
        }
    }

    /**
     * called on adjustments - scrolling (only)
     */
    @Override
    public void adjustmentValueChanged(AdjustmentEvent e) {
        // to minimize the possibility to overwrite
        if (!isAlive()) {
            return;
        }
        // The visible flag is set only inside the setVisible runnable. Until that runs, scroll
        // events change nothing.
        if (!visible) {
            return;
        }

        // Scroll and resize handling share this monitor with mouse handling. The underlayer is
        // told only when the computed range actually differs from the stored one.
        synchronized (myMonitor) {
            Range newRange = calculateDisplayedRange();
            if (!newRange.equals(getDisplayedRange())) {
                // Checked again inside the lock, since the view may have been killed while this
                // thread waited for the monitor.
                if (!isAlive()) {
                    return;
                }

                setDisplayedRange(newRange);
                if (isDebugEnabled()) {
                    logDebug(": adjustment: calc.displayedRange:"
                            + getDisplayedRange());
                }

                Underlayer u = getUnderlayer();
                if (u != null) {
                    u.performViewEvent(new ViewEvent(ViewEvent.T_LIST_RANGECHANGED));
                }
            } else {
                if (isDebugEnabled()) {
                    logDebug(": adjustment: no change: displayedRange:"
                            + getDisplayedRange() + " /newRange:" + newRange);
                }
            }
        }
    }

    /**
     * called on resizing - we re-define our range.
     */
    @Override
    public void componentResized(ComponentEvent event) {
        if (!isAlive()) {
            return;
        }

        // Same rule as for scrolling: no range update until the view has been made visible.
        if (!visible) {
            return;
        }

        // TODO: correct? view would be more reactive, but maybe may overuse
        // - we need a "change delay" strategy, like:
        // setDisplayRange - if valueadjusting - wait 30 milli sec, try again
        // this is too active - but at exit, we get wrong range...
        synchronized (myMonitor) {
            if (isDebugEnabled()) {
                logDebug(": notice component resized event");
            }
            Range newRange = calculateDisplayedRange();
            if (!newRange.equals(getDisplayedRange())) {
                if (!isAlive()) {
                    return;
                }

                setDisplayedRange(newRange);
                if (isDebugEnabled()) {
                    logDebug(": resized: calc.displayedRange:"
                            + getDisplayedRange());
                }

                Underlayer u = getUnderlayer();
                if (u != null) {
                    u.performViewEvent(new ViewEvent(ViewEvent.T_LIST_RANGECHANGED));
                }
            }
        }
    }

    @Override
    public Range getDisplayedRange() {
        return super.getDisplayedRange();
    }

    @Override
    public int[] getSelectedIndices() {

        // JList returns a new array, which is empty when nothing is selected.
        int[] indices = component.getSelectedIndices();
        if (isDebugEnabled()) {
            logDebug(":" + this + ": delivering:" + indices.length
                    + " selected indices");
        }
        return indices;
    }

    // **** Island implementation ******

    /**
     * returns needed container. on each call - creates it, if missing.
     */
    @Override
    public ViewContainer getViewContainerAt(int index) {
        if (entireRange.includes(index)) {
            // An index inside the entire range may still hold null, which happens for every row
            // after resetSize. The container is then created and registered here.
            InvisibleViewContainer c = containerList.get(index);
            if (c == null) {
                c = InvisibleViewContainer.getInstance();
                containerList.set(index, c);
                initializeNewContainer(c, index);
            }
            return c;
        } else {
            // Out-of-range indices give null and are logged, not thrown.
            logError(": no container at index:" + index);
            return null;
        }
    }

    @Override
    public void insertContainerAt(int listIndex) {
        if (!isAlive()) {
            return;
        }


        // The order is container list, then list model, then range max. This keeps all three the
        // same length, e.g. 5 rows become 6 in each.
        InvisibleViewContainer c = InvisibleViewContainer.getInstance();
        containerList.add(listIndex, c);
        initializeNewContainer(c, listIndex);
        renumberContainersFrom(listIndex + 1);

        listModel.insertElementAt(standardLabel, listIndex);
        entireRange.setMax(entireRange.getMax() + 1); // <- enlarge for insert
                                                      // /remove content
        if (isDebugEnabled()) {
            logDebug(": inserted element:" + standardLabel + " at:" + listIndex
                    + ". Entire range is now:" + entireRange + ";listModel.size="
                    + listModel.getSize());
        }
        if (isScrollToInserted()) {
            if (isDebugEnabled()) {
                logDebug(": scroll to inserted:" + listIndex);
            }
            // Scrolling is deferred to the event thread by scrollTo. The new row is in the model
            // by the time it runs.
            scrollTo(listIndex);
        }
    }

    @Override
    public void deleteContainerAt(int listIndex) {
        if (!isAlive()) {
            return;
        }

        InvisibleViewContainer container = containerList.get(listIndex);

        if (!isAlive()) {
            return;
        }

        // The container is taken out of the list before it is detached. A null entry is possible
        // for a row that was never requested.
        containerList.remove(listIndex);
        renumberContainersFrom(listIndex);

        if (container != null) {
	        // Detaching stops a removed container from rendering into a row index that now belongs
	        // to another entry.
	        container.removeViewContainerListener(this);
	        container.removeChildViewListener(this);
        } else {
        	if (isDebugEnabled()) {
        		logDebug("WARNING : Container at index "+listIndex+" is null");
        	}
        }

        listModel.removeElementAt(listIndex);

        // Shrinks the range by one to match the model size again. This does not enlarge it.
        entireRange.setMax(entireRange.getMax() - 1); // <- enlarge for insert
                                                      // /remove content
        if (isDebugEnabled()) {
            logDebug(": removed element:" + listIndex + ". Entire range is now:"
                    + entireRange);
        }
    }


    @Override
    public void listChangeEnd() {
        // should we set uiEnabled to true here?
        component.setVisible(true);
    }
    @Override
	public void listChangeStart() {
        // should we set uiEnabled to false here?
        component.setVisible(false);
    }
    /**
     * will deliver pm ParentViewEvents to show a contextual popup menu.
     */
    @Override
    public void mouseClicked(MouseEvent event) {
        if (!isAlive()) {
            return;
        }
        if (!isUiEnabled()) {
        	return;
        }
        synchronized (myMonitor) {

            // The popup goes to the selected row, not the row under the pointer. If nothing is
            // selected, or the index is past the container list, the base class handles the click.
            if (((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
                    && GlS.isContextMenusEnabled()) {

                int index = component.getSelectedIndex();

                if ((index < 0) || (containerList.size() <= index)) {
                    super.mouseClicked(event);
                } else {
                    if (isDebugEnabled()) {
                        logDebug(": mouse right clicked / taking context commands from container Nr.:"
                                + index);
                    }

                    // The container fills the event's details with the popup menu to show. Its
                    // transmit call may lead to the view being killed, hence the check below.
                    ParentViewEventImpl pevent = new ParentViewEventImpl(1);
                    containerList.get(index).transmitParentViewEvent(pevent);
                    if (!isAlive()) {
                        return;
                    }

                    JPopupMenu pm = (JPopupMenu) pevent.getDetails();
                    pm.show(component, event.getX(), event.getY());
                }
            } else {
                // Double clicks go only to the underlayer, which must be a ListUnderlayer. Single
                // clicks go to the base class.
                if (event.getClickCount() == 2) {

                    ((ListUnderlayer) getUnderlayer())
                            .doubleClickTriggered();
                } else {
                    super.mouseClicked(event);
                }
            }
        }
    }

    @Override
    public void performChildViewEvent(ChildViewEvent event) {
        if (!isAlive()) {
            return;
        }


        // Event types 6 and 9 both re-render the row of the source container. All other types are
        // left to the base class.
        switch (event.getType()) {
            case ChildViewEvent.NEEDSREFRESH:
                if (isDebugEnabled()) {
                    logDebug(": performing ChildViewEvent:" + event
                            + ": rendering.");
                }
                render((InvisibleViewContainer) event.getSource());
                break;
            // TODO: ICONS may change, too.. which are currently not even
            // implemented - so for now, dont care.

            case ChildViewEvent.NEEDS_TREE_REFRESH:
                if (isDebugEnabled()) {
                    logDebug(": performing ChildViewEvent:" + event
                            + ": rendering.");
                }
                render((InvisibleViewContainer) event.getSource());
                break;
            default:
                super.performChildViewEvent(event);
        }
    }

    /**
     * prepares to get killed, so all connections may be removed now.
     */
    @Override
    public synchronized void prepareKill() {


        // The UI is disabled first so that clicks arriving during teardown are ignored.
        setUiEnabled(false);
        component.removeMouseListener(vma);
        component.removeListSelectionListener(this);

        // vma is still needed here. kill sets it to null, so prepareKill must run before kill.
        vma.clearAll();
        tableScrollPane.getVerticalScrollBar().removeAdjustmentListener(
                this);


    }

    /**
     * final cleanup and death.
     */
    @Override
    public void kill() {

        vma = null;

        super.kill();

    }

    // **** Island implementation ******

    /**
     * removes all the rows from this table.
     */
    @Override
    public void removeAllElements() {
        if (!isAlive()) {
            return;
        }

    	// Listeners are removed from every created container so that late fills cannot write into
    	// the emptied model.
    	for (InvisibleViewContainer container : containerList) {
            if (!isAlive()) {
                return;
            }

            if (container != null) {
                container.removeViewContainerListener(this);
                container.removeChildViewListener(this);
            }
        }

        containerList.clear();
        // $JL-HANDLER$: the listener has an "if killed" check...
        component.removeListSelectionListener(this);
        listModel.removeAllElements();
        component.addListSelectionListener(this);
        // A max of -1 marks the entire range as empty.
        entireRange.setMax(-1);
        if (isDebugEnabled()) {
            logDebug(": removed all elements");
        }
    }

    // **** Island implementation ******

    /**
     * resets the list to given size, with blank elements.
     */
    @Override
    public void resetSize(int size) {
        if (!isAlive()) {
            return;
        }

        if (isDebugEnabled()) {
            logDebug(": starting reset Size to:" + size);
        }


        // The entire range is inclusive at both ends, so 5 rows give 0..4 and a size of 0 gives
        // 0..-1, which means an empty list.
        entireRange = new RangeImpl(0, size - 1);

        // The list is filled with nulls so that get and set work for every index from the start.
        // Containers are created only on first request, in getViewContainerAt.
        containerList = Collections.synchronizedList(new ArrayList<InvisibleViewContainer>(
                size));
        for (int i = 0; i < size; ++i) {
            containerList.add(null); // just to get exact size
            // thought about getting the problem where get /render is called
            // before reset, but it is on call order.
            // BTW - listModel _will_ exist, before render comes :-) .
        }

        // Builds a fresh list model with placeholder rows. A size of -1 is treated as 0 there.
        resetRepresentation(size);
        // Mouse clicks are ignored until the first resetSize has run. prepareKill sets this flag
        // back to false.
        setUiEnabled(true);

        if (isDebugEnabled()) {
            logDebug(": reset Size to:" + size + " done.");
        }
    }

    // **** custom code ******

    /**
     * adds or removes rows according to the set Size.
     */
    private void resetRepresentation(int size) {
        if (!isAlive()) {
            return;
        }

        // Both listeners are detached while the model is swapped. Otherwise setModel would fire
        // selection and scroll events into the underlayer with a half-built model.
        deactivateGraphicalEvents();

        if (size == -1) {
            size = 0; // reset to 0 too, if invalid.
        }
        if (isDebugEnabled()) {
            logDebug(": starting reset Repr to:" + size);
        }


        // A new model is built on each reset. All placeholder rows share one label, and render
        // later replaces them with real container representations.
        listModel = new DefaultListModel();

        listModel.ensureCapacity( size);
        JLabel label = new JLabel("---");
        for (int i = 0; i < size; ++i) {
            listModel.addElement(label);
        }

        component.setVisible(true);
        queueValidate(component);
        // $JL-UI_SYNC$
        representation.setVisible(true);
        // $JL-UI_SYNC$
        representation.revalidate();
        // The displayed range must be recalculated after the new model is set. It is needed by
        // later insert events, and without it updates get lost.
        component.setModel(listModel);
        /*
         * TODO: entireRange, -Visible, -Hidden, displayedRange - to protect
         * agains resize's from outside, like: why recalculate, if nothing was
         * added, yet???? so we resize again. ** displRange is important -
         * because we need it at "insert" event. (w/o this, loose updates).
         */
        setDisplayedRange(calculateDisplayedRange());
        if (isDebugEnabled()) {
            logDebug(": resetRepresentation: calc.displayedRange:"
                    + getDisplayedRange());
        }

        // Listeners are re-attached only once the model and displayed range are consistent again.
        activateGraphicalEvents();

        if (isDebugEnabled()) {
            logDebug(": reset Size to:" + size + " done.");
        }

    }

    // *******

    /**
     * positions the displayed table so that the given row is displayed
     */
    @Override
    public void scrollTo(int n) {

        // Runs on the event thread because ensureIndexIsVisible needs the new row to be in the
        // JList.
        SwingUtilities
                .invokeLater((new EIVRunnable(component, n)));
    }

    @Override
    public void setSelectedIndices(int[] indices) {
        if (!isAlive()) {
            return;
        }


        // A null or empty array clears the selection. Both paths run later on the event thread
        // without notifying this view's listener.
        if ((indices != null) && (indices.length > 0)) {
            queueSetSelectedIndices(indices);
        } else {
            queueClearSelection();
        }
    }
    @Override
	public void setSelectionMode( final byte mode)
    {
    	if (!isAlive()) {
    		return;
    	}

    	super.setSelectionMode(mode);
    	ListSelectionModel selModel =null;
    	switch (mode) {
    	case SEL_NONE:
    		// Mode 0 keeps the default model, which allows multiple intervals. Modes 1 to 3 select
    		// single, single interval and multiple interval selection.
    		selModel =  new DefaultListSelectionModel();
    		break;
    	case SEL_SINGLE:
    			selModel = new DefaultListSelectionModel();
    			selModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    			break;
    	case SEL_SINGLE_INT:
    			selModel = new DefaultListSelectionModel();
    			selModel.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    		    	break;
    	case SEL_MULTIPLE_INT:
    		selModel = new DefaultListSelectionModel();
    		selModel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    		break;
		default:
			getLogger().error("unknown selection mode:" + mode);
    	}
    	// JList moves its own listeners to the new selection model, so this view still gets
    	// valueChanged. The new model starts with no selection.
    	component.setSelectionModel(selModel);
    }

    @Override
	public void setVisible(final boolean newVal) {
        if (!isAlive()) {
            return;
        }


        // Visibility, the visible flag, the range recalculation and the underlayer event all run
        // together on the event thread, in this order.
        SwingUtilities.invokeLater(new Runnable(){

			@Override
			public void run() {
				 component.setVisible(newVal);
			        // $JL-UI_SYNC$
			        representation.revalidate();
			        visible = newVal;
			        // TODO: correct? view would be more reactive, but maybe may overuse
			        // - we need a "change delay" strategy, like:
			        // setDisplayRange - if valueadjusting - wait 30 milli sec, try again
			        // this is too active - but at exit, we get wrong range...
			        setDisplayedRange(calculateDisplayedRange());
			        if (isDebugEnabled()) {
			            logDebug(": setVisible: calc.displayedRange:"
			                    + getDisplayedRange());
			        }

			        Underlayer u = getUnderlayer();
			        if (u != null) {
			            u.performViewEvent(new ViewEvent(ViewEvent.T_LIST_RANGECHANGED));
			        }



			}



        });

    }

    @Override
	public void valueChanged(ListSelectionEvent event)
    {
        if (isDebugEnabled()){
        	logDebug(":" + this + ": got selection changed event" + event.getValueIsAdjusting());
        }
        Underlayer underlayer = getUnderlayer();
        if (underlayer != null)
        {
            // Intermediate events, e.g. during a mouse drag, are dropped. The underlayer gets one
            // notification when the selection settles.
            if(event.getValueIsAdjusting()){
                if (isDebugEnabled()){
                    logDebug(": selection event / but value is adjusting");
                }
                return;
            }
            ((ListUnderlayer)underlayer).viewSelectionChanged();
        }
        else
        {
            if (isDebugEnabled()){
                logDebug(":" + this + ": selectionchanged but underlayer is null, probably killed");
            }
        }
    }
    @Override
	public void viewContainerDestroying(ViewContainerEvent e) {
        // who cares???
    }

    @Override
	public void viewContainerPropsChanged(ViewContainer source, Properties newProps)
    {
        // changes, but who cares - ALL!!! properties of the babes (i.e.
        // ViewContainers) are interesting - visibility,
        // enable/disable/- but i think they should assume, everything is
        // visible/enabled? selectable??? color / font/ bold!!
        // align

    }

    // final - we can't manage too many classes here, so we don't want
    // child inheritors.
    @Override
	public final void viewContainerFilled(ViewContainerEvent e) {

        // The child description is the row index given in initializeNewContainer, which maps a
        // filled container back to its row.
        int index = ((Integer) ((InvisibleViewContainer) e.getSource()).getChildDescription())
                .intValue();

        render(index);
    }

	protected void setSignalBusy(boolean on) {
    	if (!isAlive()) {
    		return;
    	}
        if (on) {
            // The normal cursor is saved only on the change from idle to busy. A repeated "on"
            // call would otherwise save the wait cursor as the normal one.
            if (!signalBusy) {
                signalBusy = true;
                normalCursor = component.getCursor();
                component.setCursor(Cursor
                        .getPredefinedCursor(Cursor.WAIT_CURSOR));
            }
        } else {
            if (signalBusy) {
                signalBusy = false;
                component.setCursor(normalCursor);
            }
        }
    }

    /**
     * activates the graphical events / adjustment and scrolling.
     */
    private void activateGraphicalEvents() {


        // add listener
        tableScrollPane.getVerticalScrollBar().addAdjustmentListener(this);
        // beware of recursive calls.
        // windows: if we don't have any scrollbar, adding this listener won't
        // deliver any events.
        // this is helpful. (it gets started finally by a scrollevent, after its
        // actually had one.)
        component.addListSelectionListener(this);


    }
    // $JL-ST$

    /**
     * for list views, the displayedRange is??? - well - we'll find out.
     */
    @Override
    protected Range calculateDisplayedRange() {
        // JList reports -1 for the first and last visible index when no row is visible. The steps
        // below turn such partial results into a usable range.
        Range range = new RangeImpl();

        int originalRangeMin = component.getFirstVisibleIndex();
        int originalRangeMax = component.getLastVisibleIndex();
        Range originalRange = new RangeImpl(originalRangeMin, originalRangeMax);

        range.setMin( originalRangeMin);
        range.setMax( originalRangeMax);


        if (isDebugEnabled()) {
            logDebug(": JList range is:" + range);
        }

        // WARNING: this is tested on libwin,. Java 1.4.1, and is _NOT_ logic...
        // needed for windows, 1.4.2.
        if ((range.getMax() == -1) && (range.getMin() != -1)) {
            range.setMax(listModel.getSize() - 1);
            if (isDebugEnabled()) {
                logDebug(": corrected JList range from " + originalRange
                        + " to:" + range);
            }
        }
        // too vague.
        // theory: could be max<min or max = -1 /min != -1))
        if (range.getMax() != -1) {
            // When the last index is known but the first is not, the range starts at 0.
            if (range.getMin() == -1) {
                range.setMin(0);
                if (isDebugEnabled()) {
                    logDebug(": corrected JList range from " + originalRange
                            + " to:" + range);
                }
            }
        }

        // On windose, range.max(not first.min) == -1 would mean range.length is
        // too small.
        if (range.getMax() == -1) {

            // When neither index is known, everything is assumed visible, using the entire range,
            // e.g. 0..4 for 5 rows.
            if (entireRange != null) {
                range.setMin(0);
                range.setMax(entireRange.getMax());
                if (isDebugEnabled()) {
                    logDebug(": range is:" + range
                            + "; assuming all is visible; using entireRange:"
                            + entireRange + "; calculated finally:" + range);
                }
            } else {
                // result estimated. last entry at getmax -> not sure abt exact
                // korrection. nicht ganz astrein. (0.4f korrigiert bestenfalls)?
                int korr = (int) (0.5f * component.getVisibleRowCount());
                /*
                 * idea: 0->30 visible rows on the screen (current, min).
                 * take: 10.
                 * korr = 0.5*10=5
                 * -2 to correct smallscreens.
                 */
                range.setMax(range.getMin() + component.getVisibleRowCount() - 1
                        + korr + 2);
                if (range.getMin() == -1) {
                    range.setMin(0);
                }
                if (isDebugEnabled()) {
                    logDebug(": calcRange: estimated: " + range);
                }
            }
        }


        return range;
    }
    @Override
	protected String getType() {
        return "LIST";
    }

    /**
     * no public access here (so we cannot merge to the super class)
     */
    protected boolean isUiEnabled() {
        return uiEnabled;
    }
    /**
     * runs the given runnable without crossing listener events
     */
    protected final void queueSetSelectedIndices(final int[] indices) {
        SwingUtilities.invokeLater(new SetSelectedIndicesRunnable(indices));
    }

    /**
     * runs the given runnable without crossing listener events
     */
    protected final void queueClearSelection() {
        SwingUtilities
                .invokeLater(new ClearSelectionRunnable());
    }
    /**
     * no public access here (so we cannot merge to the super class)
     */
    protected void setUiEnabled(boolean newVal) {
        this.uiEnabled = newVal;
    }

    /**
     * deactivates the graphical events / adjustment and scrolling.
     */
    private void deactivateGraphicalEvents() {



        // remove listener
        tableScrollPane.getVerticalScrollBar().removeAdjustmentListener(
                this);
        // correct?? fire SelectionChanged on clear.....
        component.removeListSelectionListener(this);


    }

    // **** Listview implementation ******

    private final void initializeNewContainer(InvisibleViewContainer c,
            int index) {
        // Stores the row index used later by viewContainerFilled to find the row to render.
        c
                .setChildDescription(new Integer(index));
        c.addViewContainerListener(this);
        c.addChildViewListener(this);
    }

    /**
     * Stores the current row index in the containers from start on, which an insert or delete has
     * moved, so viewContainerFilled renders them into their own row.
     */
    private void renumberContainersFrom(int start) {
        for (int i = start; i < containerList.size(); i++) {
            InvisibleViewContainer c = containerList.get(i);
            if (c != null) {
                c.setChildDescription(new Integer(i));
            }
        }
    }

    /**
     * transfers the content of the given ChildView into the table column, on
     * the given index.
     */
    @Override
	protected final void render(final int index) {
        // The representation is fetched on the calling thread. Only the model update is moved to
        // the event thread.
        final Component cr = containerList.get(index)
                .getRepresentation();

        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
				@Override
                public void run() {
                    doRender(index, cr);
                }
            });
        } else {
            doRender(index, cr);
        }
    }

    /**
     * called w/ or uw/ invokeLater (EventThreadDispatching is smooth.)
     */
    private void doRender(final int index, Component cr)
    {
        try
        {
        	// The model is null until the first resetSize. A render before that is dropped.
        	if (listModel != null) {
        		listModel.set(index, cr);
        	}
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            logError("ERROR:ListViewImpl: Out Of Bounds rendering index:" + index);
            logError("...:ListViewImpl: displayed Range is:" + getDisplayedRange() + "/entire range is:" + entireRange, e);
        }
    }

    /**
     * makes the given index of the list visible; executed on the swing event
     * queue.
     */
    private class EIVRunnable implements Runnable {
        JList listComponent;
        int listIndex;

        public EIVRunnable(JList component, int index) {
            listComponent = component;
            listIndex = index;
        }

        @Override
        public void run() {
            if (listComponent != null) {
                // a zero-length list makes us crash on windows library.
                listComponent.ensureIndexIsVisible(listIndex);
            }
        }
    }

    /**
     * Version to start a list selection event without getting reactions from
     * itself.
     */
    private class SetSelectedIndicesRunnable implements Runnable {

        private final int[] _indices;

        public SetSelectedIndicesRunnable(final int[] indices) {
            _indices = indices;
        }
        @Override
		public void run() {
            // The listener is detached around the change so a selection set by the program is not
            // echoed back to the underlayer as a user change.
            component.removeListSelectionListener(DefaultListViewTemplate.this);
            component.setSelectedIndices((int[]) _indices);
            component.addListSelectionListener(DefaultListViewTemplate.this);
        }
    }


    /**
     * Version to start a list selection event without getting reactions from
     * itself.
     */
    private class ClearSelectionRunnable implements Runnable {

        @Override
		public void run() {
            doClearSelection();
        }
    }

    /**
     * without listener notification.
     */
    private void doClearSelection() {
        // Same as for setting the selection: clearing it is not reported through valueChanged.
        component.removeListSelectionListener(this);
        component.clearSelection();
        component.addListSelectionListener(this);
    }
	@Override
	public int[] getEnabledState() {
		return _enabledState;
	}
	@Override
	public void setEnabledState(int[] newValue) {
		this._enabledState = newValue;
	}
}
