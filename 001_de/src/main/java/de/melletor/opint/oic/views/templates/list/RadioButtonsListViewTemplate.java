/*
 * Shows a list as a column of radio buttons, one per entry, each paired with a container that
 * receives a child view. resetSize rebuilds the button panel, the containers and a shared button
 * group, then reapplies the stored selection. A button joins the panel only when a string view
 * fills its container and text is inserted into that view's field; the text becomes the button
 * label. Button actions and selection reads disable all buttons first, then restore them from
 * _enabledState or the editable flag. Colors and font come from initialize or adopt and are
 * applied to buttons and inserted views.
 */
package de.melletor.opint.oic.views.templates.list;

import de.melletor.opint.constants.VSK;
import de.melletor.opint.oic.PrintPanel;
import de.melletor.opint.oic.exchange.Range;
import de.melletor.opint.oic.exchange.RangeImpl;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerEvent;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerListener;
import de.melletor.opint.oic.viewcontainer.InvisibleViewContainer;
import de.melletor.opint.oic.viewcontainer.PanelViewContainer;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewcontainer.ViewContainerImpl;
import de.melletor.opint.oic.viewinterfaces.StringView;
import de.melletor.opint.oic.viewinterfaces.View;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.oic.views.event.ViewEvent;
import de.melletor.opint.oic.views.underlayer.ListUnderlayer;
import de.melletor.opint.oic.views.underlayer.Underlayer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Registers itself as the action listener of every button it creates and as the listener of every
 * container it creates.
 */
public class RadioButtonsListViewTemplate extends ListViewImpl implements
        ActionListener, ViewContainerListener {

    /**
     * Returned by getLogger, so the inherited debug and error logging writes under this class.
     */
    private static final Log _logger = LogFactory.getLog(RadioButtonsListViewTemplate.class);
    
    @Override
	public Log getLogger() {
		return _logger; 
	}
    
    /**
     * A null font or color means not configured; each is applied only when non-null.
     */
    private Font textFont;
    private Color bgColor;
    private Color fgColor;
    
    /**
     * Holds one container per list index; resetSize replaces it and kill sets it to null.
     */
    private java.util.List<ViewContainerImpl> containerList;
    /**
     * The size last given to resetSize, with -1 stored as 0; calculateDisplayedRange derives the
     * visible range from it.
     */
    private int size;
    
    private JPanel m_representation;
    /**
     * Created by resetSize and null before that, which is why enable checks for null.
     */
    private JPanel m_buttonsPanel;
    private JPanel m_listContent;
    
    /**
     * Used as the enabled state of every button whenever no per-button state array is set.
     */
    private boolean editable = true;
    /**
     * The indices last passed to setSelectedIndices, reapplied after resetSize and after each
     * button is added to the panel.
     */
    int[] _selectedState;
    /**
     * Per-button flags where 0 disables a button; null means every button follows editable.
     */
    int[] _enabledState;

    public RadioButtonsListViewTemplate() {
        super();
        m_representation = new JPanel();
        super.setRepresentation(m_representation);
        // size is still 0 here, so the displayed range starts as 0 to -1, which is empty.
        setDisplayedRange(this.calculateDisplayedRange());
        if (isDebugEnabled()) {
        	logDebug(":created");
        }
    }

    @Override
    public void initialize(Map<?, ?> setting) {
        super.initialize(setting);
        
        // Every option is optional: a missing props map, or a missing entry within it, leaves the
        // defaults.
        Map<?,?> props = (Map<?,?>)setting.get(VSK.IKEY_PROPS_LIST);
        
        if (props != null) {
            Boolean editableValue = (Boolean) props.get(VSK.IKEY_EDITABLE);
            if (editableValue != null){
                editable = editableValue.booleanValue();
            }
            Map<?,?> foregroundProps = (Map<?, ?>) props.get(VSK.IKEY_FGCOLOR);
            Map<?,?> backgroundProps = (Map<?, ?>) props.get(VSK.IKEY_BGCOLOR);
            
            if (backgroundProps != null) {
                // The RGB entry is a packed Integer passed straight to the Color constructor.
                bgColor = new Color (((Integer) backgroundProps.get(VSK.IKEY_RGB)).intValue());
            }
            if (foregroundProps != null) {
                fgColor = new Color (((Integer) foregroundProps.get(VSK.IKEY_RGB)).intValue());
            }
            
            Map<?,?> fontProps = (Map<?, ?>) props.get(VSK.IKEY_FONT);
            if (fontProps != null) {
                String fontName = (String) fontProps.get(VSK.IKEY_FONT_NAME);
                Integer fontStyle = (Integer) fontProps.get(VSK.IKEY_FONT_STYLE);
                Integer fontSize = (Integer) fontProps.get(VSK.IKEY_FONT_SIZE);
                // Style and size are unboxed, so a font map must carry name, style and size
                // together.
                this.textFont = new Font(fontName, fontStyle.intValue(), fontSize.intValue());
            }
        }
        
        
    }

    /** These actionevents happen when one of the displayed JRadioButton has been
     * selected*/
    public void actionPerformed(ActionEvent e) {
        if (isDebugEnabled()) {
        	logDebug(":action performed:" + e);
        }
        
        // Disables all buttons while the underlayer handles the change, so no second click arrives
        // mid-update; updateEnabledState at the end restores them.
        enable(false);
        
        // selection modes: 1 = single, 2 and 3 = multiple
        switch (getSelectionMode()){
        case SEL_SINGLE:
            // Locks on this, the same monitor as resetSize and kill, so the alive check and the
            // notification are not interleaved with a rebuild or a kill.
            synchronized(this) {
                if (isAlive()) {
                    ((ListUnderlayer) getUnderlayer()).viewSelectionChanged();
                } else {
                    return;
                }                
            }
                    
            break;
        case SEL_SINGLE_INT:
        case SEL_MULTIPLE_INT:
            synchronized (this) {
                if (isAlive()) {
                    ((ListUnderlayer) getUnderlayer()).viewSelectionChanged();
                } else {
                    return;
                }
            }
            break;
        // Other selection modes send no notification, but the buttons are still re-enabled below.
        default:
        }
        updateEnabledState();
        
    }

    @Override
    protected Range calculateDisplayedRange() {
        // Example: size 3 gives 0 to 2; size 0 gives 0 to -1.
        Range r = new RangeImpl (0, size-1);
        return r;
    }

    /**
     * Indices are positions in m_buttonsPanel, which holds only buttons already added there, so
     * they match list indices when buttons were added in index order.
     */
    public int[] getSelectedIndices() {
    
        enable(false);
        
        int[] res ;
        switch ( getSelectionMode()){
        case SEL_SINGLE:
            res=new int[0];
            Component[] cs = m_buttonsPanel.getComponents();
            // If no button is selected, the result stays empty.
            for (int i = cs.length - 1; i >= 0; i--) {
                JRadioButton b = (JRadioButton) cs[i];
                if(b.isSelected()) {
                    res = new int[] { i };
                    break;
                }
            }
            break;
        case SEL_SINGLE_INT:
        case SEL_MULTIPLE_INT:
            cs = m_buttonsPanel.getComponents();
            // Two passes: the first counts selected buttons to size the array, the second fills it
            // in descending order, for example buttons 0 and 2 selected give {2, 0}.
            int count =0;
            for (int i = cs.length - 1; i >= 0; i--) {
                if( ((JRadioButton)cs[i]).isSelected()) {
                    count ++;
                }
            }
            res = new int[count];
            count =0;
            for (int i = cs.length - 1; i >= 0; i--) {
                JRadioButton b = (JRadioButton) cs[i];
                if(b.isSelected()) {
                    res[count++]=i;
                }
            }
            break;
        default:
            res= new int[0];
        }
        
        updateEnabledState();
        
        if (isDebugEnabled()) {
            logDebug(":" + this + ": delivering:" + res.length
                    + " selected elements");
        }
        return res;

    }

    public ViewContainer getViewContainerAt(int index) {
        // Throws IndexOutOfBoundsException for an index outside the list, and fails after kill,
        // which nulls the list.
        return (ViewContainer) containerList.get(index);
    }
    
    public void insertContainerAt(int index) {
        // Adds a container without a button, so the button panel is unchanged; only the entire
        // range grows by one.
        InvisibleViewContainer container = InvisibleViewContainer.getInstance();
        containerList.add(index, container);
        newContainer(container, index);
        entireRange.setMax(entireRange.getMax()+1);
    }

    public void deleteContainerAt(int index) {
        // Unregisters this view from the removed container; the matching button, if any, stays in
        // the panel.
        ViewContainer container = (ViewContainer) containerList.remove(index);
        container.removeViewContainerListener(this);
        container.removeChildViewListener(this);
        entireRange.setMax(entireRange.getMax()-1);
        if (isDebugEnabled()) {
            logDebug(": removed container:" + index + ". Entire range is now:" + entireRange);
        }
    }
    
    @Override
    protected void render (int index) {
        m_listContent.repaint();
        m_listContent.revalidate();
        
        fireChildViewEvent(new ChildViewEvent(this, ChildViewEvent.NEEDSREFRESH));
    }

    
    public void prepareKill() {
        // Buttons are disabled before the base teardown so they take no clicks while the view
        // dies.
        enable(false);
        super.prepareKill();
    }
    
    public void removeAllElements() {
        if (! isAlive()){
            return;
        }
        // Locks the container list while it is walked and cleared; the alive check inside stops
        // the walk if the view dies meanwhile.
        synchronized(containerList){
            for (ViewContainer container: containerList) {
                if (!isAlive()) {
                    return;
                }
                if (container != null) {
                    container.removeViewContainerListener(this);
                    container.removeChildViewListener(this);
                }
            }
            containerList.clear();
            m_buttonsPanel.removeAll();
            m_listContent.removeAll();
        }
        // Max -1 makes the entire range 0 to -1, that is empty.
        entireRange.setMax(-1);
        if (isDebugEnabled()) {
        	logDebug(": removed all elements");
        }
        
    }
    
    public synchronized void resetSize(int size) {
        // -1 is treated as an empty list.
        if (size == -1){
            size = 0;
        }
        if (isDebugEnabled()) {
        	logDebug(": starting reset Size to:" + size);
        }
        
        entireRange = new RangeImpl (0, size-1);
        
        // A fresh panel replaces the old one, so buttons from an earlier size are discarded; new
        // buttons enter it only later, from MyContainer.insertUpdate.
        m_buttonsPanel = new JPanel();
        
        
        // One column with one row per entry; a size of 0 makes GridLayout size its rows from the
        // components present.
        m_buttonsPanel.setLayout(new GridLayout(size, 1));
        m_representation.removeAll();
        m_representation.setLayout(new BorderLayout());
        m_representation.add(m_buttonsPanel, BorderLayout.CENTER);
        
        containerList = new ArrayList<ViewContainerImpl>(size);
        // All buttons share one group, so selecting one deselects the others.
        ButtonGroup group = new ButtonGroup();
        
        for (int index = 0; index < size; index++) {
            JRadioButton button = new JRadioButton();
            // Example: size 3 creates buttons named JRadioButton0, JRadioButton1 and
            // JRadioButton2.
            button.setName("JRadioButton" + index);
            group.add(button);
            
            if (bgColor != null) {
                button.setBackground(bgColor);
            }
            if (textFont != null) {
                button.setFont(textFont);
            }
            if (fgColor != null) {
                button.setForeground(fgColor);
            }
            button.addActionListener(this);
            
            button.setEnabled(editable);
            
            // The container keeps its button and index until a string view fills it, then adds the
            // button to the panel.
            MyContainer vc = new MyContainer ();
            vc.addViewContainerListener(this);
            vc.setInsertedRadioButton(button, index);
            containerList.add(vc);
        }
        setDisplayedRange(new RangeImpl(0, size-1));
        m_representation.revalidate();
      
        this.size = size;
        
        // The panel is still empty at this point, so this mainly re-stores the previous selection
        // for reapplication as buttons arrive.
        setSelectedIndices(this._selectedState);
        
        Underlayer u = getUnderlayer();
        
        if (u != null) {
        	// Tells the underlayer the list range changed, after the new containers and range are
        	// in place.
        	u.performViewEvent(new ViewEvent(ViewEvent.T_LIST_RANGECHANGED));
        }

       if (isDebugEnabled()) {
      	 logDebug(": reset Size to:" + size +" done.");
       }
    }

    /**
     * A null array is ignored and keeps the old selection.
     */
    public void setSelectedIndices(int[] indices) {
        if (indices != null) {
            if (isDebugEnabled()) {
            	logDebug(": setting selected elements; count=:" + indices.length);
            }
            
            if (isDebugEnabled()) {
            	logDebug(": setting selected elements: no selection");
            }
            _selectedState = indices;

            // Clears every button first, then selects each index that lies within the panel;
            // out-of-range indices are skipped.
            Component [] cs = m_buttonsPanel.getComponents();
            if (cs.length > 0) {
                for (int i = cs.length - 1; i >= 0;i--) {
                    ((JRadioButton)cs[i]).setSelected(false);
                }
            }
            if (indices != null && indices.length > 0) {
                // Because the buttons share a group, each selection clears the previous one, so
                // {0, 2} with three buttons leaves only button 2 selected.
                for (int i = 0; i < indices.length; i++) {
                    if (cs.length > indices[i] && indices[i] >= 0){
                        ((JRadioButton)cs[indices[i]]).setSelected(true);
                    }
                }
            }
            return;
        } else {
            _logger.info(debug_me() + "Set selected indices called with no indices. Returning.");
        }
    }


    public void viewContainerDestroying(ViewContainerEvent e) {
        getLogger().error(":ViewContainer destroying event not supported by ListViews");
    }

    public final void viewContainerFilled(ViewContainerEvent e) {
        // Asks the parent to refresh first, then styles the newly inserted view with any
        // configured colors and font.
        fireChildViewEvent(new ChildViewEvent(this, ChildViewEvent.NEEDSREFRESH));
        
        JComponent viewRepr = e.getSource().getInsertedView()
        .getRepresentation();
        if (bgColor != null) {
            viewRepr.setBackground(bgColor);
        }
        
        if (fgColor != null) {
            viewRepr.setForeground(fgColor);
        }
        if (textFont != null) {
            viewRepr.setFont(textFont);
        }
        View vcInsertedView = ((ViewContainer)e.getSource()).getInsertedView();
        // Only a string view feeds a button label: its representation is cast to JTextField and
        // watched for inserted text.
        if (vcInsertedView instanceof StringView) {
            StringView stringView = (StringView) vcInsertedView; 
            ((MyContainer) e.getSource()).setInsertedTextField((JTextField) stringView.getRepresentation());

        }
    }

    
    public void viewContainerPropsChanged(ViewContainer source,
            Properties newProps) {
    }

    
    private void enable (boolean flag) {
        if (m_buttonsPanel == null) return;
        Component[] components = m_buttonsPanel.getComponents();
        
        // Applies the flag to every component in the button panel.
        for (int index = 0; index < components.length; index++) {
            if (components[index] instanceof JComponent) {
                ((JComponent)components[index]).setEnabled(flag);
            }
        }
    }

    public JComponent adopt(JComponent source) {
        super.adopt(source);
        
        // Takes the source's enabled state and only the font and colors the source has explicitly
        // set; existing buttons keep their look, while later insertions pick up the new values.
        enable(source.isEnabled());
        
        if (source.isFontSet()) {
            this.textFont = source.getFont();
        }
        if (source.isBackgroundSet()) {
            bgColor = source.getBackground();
        }
        if (source.isForegroundSet()) {
            fgColor = source.getForeground();
        }
        
        return (JComponent) getRepresentation();
    }
    
    protected String getType() {
        return "RADIOLIST";
    }
    
    private void newContainer(InvisibleViewContainer c, int index) {
        // The child description is the container's index, boxed as an Integer.
        c.setChildDescription(new Integer(index));
        c.addViewContainerListener(this);
        c.addChildViewListener(this);
    }
    
    public synchronized void kill() {
        // Deselects every button, kills each container, which detaches its document listener, then
        // drops the list before the base kill.
        Component[] cs = m_buttonsPanel.getComponents();
        for (int i=cs.length-1;i>=0;i--){
            ((JRadioButton)cs[i]).setSelected(false);
        }
        for (ViewContainer container: containerList){
            container.kill();
        }
        containerList = null;
        super.kill();
    }
    
    @Deprecated
    private class MyContainer
    extends PanelViewContainer
    implements DocumentListener {
        
        public MyContainer () {
            super();
            
            // Each container shows its view inside a PrintPanel with a BorderLayout.
            PrintPanel printPanel = new PrintPanel();
            
            printPanel.setLayout(new BorderLayout());
            this.setRepresentation(printPanel);
        }
        
        /**
         * Volatile because the document listener reads these fields while kill may clear them.
         */
        private volatile JTextField _insertedTextField;
        private volatile JRadioButton _insertedRadioButton;
        private int _insertedRadioButtonIndex;
        
        public void setInsertedTextField(JTextField f) {
            _insertedTextField = f;
            _insertedTextField.getDocument().addDocumentListener(this);
        }
        
        public void setInsertedRadioButton(JRadioButton b, int index) {
            _insertedRadioButton = b;
            _insertedRadioButtonIndex = index;
        }
        
        
        public void changedUpdate(DocumentEvent e) {
        }
        
        /**
         * Only insertions update the label; changedUpdate and removeUpdate do nothing, so deleted
         * text stays on the button.
         */
        public void insertUpdate(DocumentEvent e) {
            // The button and text field are copied into locals, so a kill that clears the fields
            // after this point does not affect the queued task.
            final JRadioButton insertedRadioButton = _insertedRadioButton;
            final JTextField insertedTextField = _insertedTextField;
            if (insertedRadioButton != null) {
                // Runs the label and panel update later on the Swing event thread, since document
                // events may come from elsewhere.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (insertedRadioButton != null) {
                            // Copies the field's whole current text, not only the inserted part.
                            insertedRadioButton.setText(insertedTextField.getText());
                            if (bgColor != null) {
                                insertedRadioButton.setBackground(bgColor);
                            }
                            if (fgColor != null) {
                                insertedRadioButton.setForeground(fgColor);
                            }
                            if (textFont != null) {
                                insertedRadioButton.setFont(textFont);
                            } 
                            // Container.add needs the index to be no greater than the current
                            // component count; a button already in the panel is moved rather than
                            // added twice.
                            m_buttonsPanel.add(insertedRadioButton, _insertedRadioButtonIndex);
                            m_buttonsPanel.revalidate();
                            updateEnabledState();
                            // Reapplies the stored selection now that the panel contains this
                            // button.
                            setSelectedIndices(_selectedState);
                        }
                    }
                });
            }
        }
        
        public void removeUpdate(DocumentEvent e) {
        }
        
        
        public void kill() {
            super.kill();
            // Detaches from the text field's document so later inserts no longer reach the button.
            if (_insertedTextField != null)
                _insertedTextField.getDocument().removeDocumentListener(this);
            _insertedTextField = null;
            _insertedRadioButton = null;
        }
    }

    @Override
    public int [] getEnabledState () {
        return _enabledState;
    }
    
    @Override 
    public void setEnabledState (int[] newValue) {
        this._enabledState = newValue;
       
        updateEnabledState();
     }

    /**
     * A 0 entry disables the button at that position and any other value enables it. Buttons
     * beyond the array length keep their state. Without a state array, every button follows the
     * editable setting.
     */
    private void updateEnabledState() {
        // Example: state {1, 0} with three buttons enables the first, disables the second and
        // leaves the third as it was.
        if (_enabledState != null) {
            Component[] components = m_buttonsPanel.getComponents();
            for (int index = 0; index < components.length; index++) {
                if (components[index] instanceof JComponent && _enabledState.length > index) {
                  if (_enabledState[index] == 0) {
                      ((JComponent)components[index]).setEnabled(false);
                  } else {
                      ((JComponent)components[index]).setEnabled(true);
                  }
                    
                }
            }
            
            
        } else {
            // Without a state array, enable applies editable to every button in the panel.
            this.enable(editable);
        }
    }
}
