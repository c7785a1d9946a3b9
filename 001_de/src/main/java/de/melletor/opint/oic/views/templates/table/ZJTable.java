/*
 * A Swing table that configures itself once from a settings map and then builds editors,
 * renderers, tooltips, context menus and drag-and-drop handling for each cell from rendering
 * properties supplied by its enclosing view. Construct it with the view, then call
 * initializeViewSettings; later calls to that method do nothing. Editors are looked up in a cache
 * keyed by row and model column, and removeEditor empties the cache so the next edit session
 * builds fresh ones. Renderers are created on every getCellRenderer call, so per-cell colours,
 * fonts, icons and number or date formats are recomputed each time a cell is painted. Context
 * menus are assembled at popup time from an ordered list of providers that the settings and later
 * calls register.
 */
package de.melletor.opint.oic.views.templates.table;

import de.melletor.opint.oic.views.settings.TableSettings;
import de.melletor.opint.oic.views.templates.table.filter.MainTableFilterOperations;
import de.melletor.opint.oic.views.tools.RegexpFormatter;
import de.melletor.util.error.ErrorManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TooManyListenersException;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import javax.swing.DefaultCellEditor;
import javax.swing.DropMode;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;
import javax.swing.text.NumberFormatter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** 
 * Reimplementation of JTable to support custom features
 * tooltips, row highlighting etc.
 */
public class ZJTable extends JTable implements KeyListener, FocusListener {

	private static final long serialVersionUID = 1L;
	private static final Log _logger = LogFactory.getLog(ZJTable.class);

	/**
	 * The enclosing view does most of the work: model-row conversion, per-cell rendering
	 * properties, colour parsing, headers, icons and filter operations.
	 */
	private JTableViewImpl  _parent;
	private Color _selectionBgColor;
	private Color _selectionFgColor;
	private boolean _isFilteringEnabled;
	/**
	 * Stays true unless the settings contain "ShowFilterTable" set explicitly to false.
	 */
	private boolean _isFilteringTableInitiallyDisplayed=true;
	private boolean _isExportHeadersWithoutHtml;
	/**
	 * When true, the renderer paints every cell of the column being edited in the selection
	 * colours.
	 */
	private boolean _selectEditingColumn=false;
	/**
	 * Editor cache keyed as "viewRow_modelColumn", for example "3_5". getCellEditor fills it and
	 * removeEditor clears it.
	 */
	private WeakHashMap<String,TableCellEditor> _editorsMap = new WeakHashMap<String,TableCellEditor>();
	private boolean _tooltipEnabled = true;
	private boolean _headerTooltipEnabled = false;
	/**
	 * Makes initializeViewSettings one-shot. It is set only after every setting has been applied.
	 */
	private boolean _initialized=false;
	/**
	 * The order of this list is the order of the popup menu. addContextMenuProviderOnTop inserts
	 * at index 0.
	 */
	private List<ContextMenuProvider> _contextMenuProviders=new ArrayList<ContextMenuProvider>();	
	/**
	 * The constructor replaces this instance and registers the replacement on the table. kill
	 * later removes that same instance.
	 */
	private ContextMenuAdapter _contextMenuListener = new ContextMenuAdapter();
	/**
	 * Listener of the combo editor created most recently. removeEditor detaches it from
	 * _comboBoxEditor.
	 */
	private ComboBoxActionListener _comboBoxActionListener;
	private JComboBox _comboBoxEditor;
	/**
	 * Only the first character is used, as the decimal separator for floating-point cells. When it
	 * is null, the locale's separator and grouping stay in effect.
	 */
	private String _decimalSeparator;

	/** 
	 * When true, the tooltip dismiss delay is extended while the mouse is over the table.
	 * False by default.
	 */
	private boolean _delayForTooltipsActivated=false;
	
	/**
	 * 
	 * @param parent
	 */
	public ZJTable(JTableViewImpl parent) {
		// JTable reads this client property and stops editing when focus leaves the table for
		// another component.
		putClientProperty("terminateEditOnFocusLost", true);
		_parent = parent;		
		_contextMenuListener = new ContextMenuAdapter();
		addMouseListener(_contextMenuListener);	
		setName("ZJTable");
	}
	
	/**
	 * Applies the view settings once; later calls are ignored.
	 */
	public void initializeViewSettings(Map<?,?> viewSettings)
	{
		// The settings map is read only on the first call; later calls return without changing
		// anything.
		if (!_initialized)
		{			
			setTooltipProperty(viewSettings);
			setHeaderTooltipProperty(viewSettings);
			// Each value is cast directly, so a setting of the wrong type throws
			// ClassCastException. In that case _initialized stays false and the next call starts
			// again from the top.
			Boolean clipboardEnabled = ((Boolean)viewSettings.get("ClipboardEnabled"));
			if (clipboardEnabled != null && clipboardEnabled.booleanValue())
			{
				// Clipboard support consists only of adding a context menu provider.
				activateDataTransfer();	
			}
						
			setTableGridShown(viewSettings);
			setFilteringProperty(viewSettings);
		    setFilteringTableShown(viewSettings);
			
			if (isDragAndDropEnabled(viewSettings))
			{
				activateDragAndDrop();	
			}
			
		    // Colour strings are converted by the view from HTML colour format. When the selection
		    // colours are absent the global TableSettings colours are used, while header and grid
		    // colours keep their look-and-feel defaults.
		    String selBgColorStr = (String) viewSettings.get("Selection.BgColor");
			if (selBgColorStr != null)
			{
			   _selectionBgColor = _parent.getColorValueFromHtmlColorFormat(selBgColorStr);
		       setSelectionBackground(_selectionBgColor);
			}
		    else {
				setSelectionBackground(TableSettings.getGlobalSelectionBackgroundColor());

		    }

		    String selFgColorStr = (String) viewSettings.get("Selection.FgColor");
			if (selFgColorStr != null)
			{
			  _selectionFgColor = _parent.getColorValueFromHtmlColorFormat(selFgColorStr);
		      setSelectionForeground(_selectionFgColor);
			}
		    else {
		    	setSelectionForeground(TableSettings.getGlobalSelectionForegroundColor());

		    }

			String headerBgColor =  (String) viewSettings.get("Header.BgColor");
			if (headerBgColor != null)
			{
				getTableHeader().setBackground(_parent.getColorValueFromHtmlColorFormat(headerBgColor));
			}
			
			String headerFgColor =  (String) viewSettings.get("Header.FgColor");
			if (headerFgColor != null)
			{
				getTableHeader().setForeground(_parent.getColorValueFromHtmlColorFormat(headerFgColor));
			}
			
			String gridColor =  (String) viewSettings.get("Grid.Color");
			if (gridColor != null)
			{
				setGridColor(_parent.getColorValueFromHtmlColorFormat(gridColor));					
			}
			
			String decimalSeparator =  (String) viewSettings.get("Decimal.Separator");
			if (decimalSeparator != null)
			{
				// Stored whole, but only its first character is used when number renderers are
				// built.
				this._decimalSeparator  = decimalSeparator;					
			}

			Boolean exportHeaderWithoutHtml = (Boolean)viewSettings.get("ExportHeaderNoHtml");
			if (exportHeaderWithoutHtml != null && exportHeaderWithoutHtml)
			{
				_isExportHeadersWithoutHtml =true;			
			}
			
			Boolean selectEditingColumn = (Boolean)viewSettings.get("SelectEditingColumn");
			if (selectEditingColumn != null && selectEditingColumn)
			{
				_selectEditingColumn =true;			
			}

			// Set last, so a failure part-way through leaves the table uninitialised and the next
			// call retries.
			_initialized = true;
		}
	}
	
	/**
	 * Registers one drop listener on two drop targets, the table and the view's scroll pane. A
	 * drop on the empty pane area below the last row therefore reaches drop(), which turns it into
	 * an append.
	 */
	private void activateDragAndDrop() {
		_logger.info("DnD enabled for table " + this);
		
		setDragEnabled(true);
		// INSERT_ROWS makes the drop location fall between rows rather than on a cell.
		setDropMode(DropMode.INSERT_ROWS);	
		ZJTableDropListener dropListener = new ZJTableDropListener();
		DropTarget tableDropTarget = new DropTarget();
		DropTarget scrollDropTarget = new DropTarget();
		setDropTarget(tableDropTarget);
		// The transfer handler supplies the drag source side; the DropTarget listeners handle drop
		// positions.
		setTransferHandler(new ZJTableTransferHandler(this));		
		_parent.getTablePane().setDropTarget(scrollDropTarget);
		// Each DropTarget accepts one listener, and each gets exactly one here.
		try {
			tableDropTarget.addDropTargetListener(dropListener);
			scrollDropTarget.addDropTargetListener(dropListener);	
		} catch (TooManyListenersException e) {		
			e.printStackTrace();
		}
	}

	private boolean isDragAndDropEnabled(Map<?,?> viewSettings) {
		Boolean dndEnabled = (Boolean) viewSettings.get("AllowDnD");
		// Drag-and-drop is enabled only by an explicit true; a missing key disables it.
		return dndEnabled != null && dndEnabled.booleanValue() == true;
	}


	private void setTooltipProperty(Map<?,?> viewSettings) {
		Boolean toolTipEnabled =(Boolean) viewSettings.get("TooltipEnabled");
		// Tooltips are on unless explicitly disabled. Setting the tooltip text to null unregisters
		// the table from the shared ToolTipManager.
		if (toolTipEnabled != null && !toolTipEnabled.booleanValue())
		{
          _tooltipEnabled=false;
		  setToolTipText(null);
		}
		else {
			_tooltipEnabled=true;
		}

	}

	
	private void setHeaderTooltipProperty(Map<?, ?> viewSettings) {
		Boolean toolTipEnabled =(Boolean) viewSettings.get("HeaderTooltipEnabled");
		// Header tooltips stay off unless the key is present, in which case its value is taken as
		// it is.
		if (toolTipEnabled != null )
		{
          _headerTooltipEnabled= toolTipEnabled.booleanValue();
		}

		
	}


	/** 
	 * Starts editing, notifies the view about the focused cell and selects the editor text.
	 */
	public boolean editCellAt(int row, int column,EventObject e)
	{
		// View column to model column through the column model, then through the headers to
		// account for hidden columns. This is computed before editing starts.
		int modelColumn = getColumnIndexWhenColumnsHidden(convertColumnIndexToModel(column));
		boolean editingStarted = super.editCellAt(row, column,e);
		if (editingStarted)
		{
			// The view is told the focused cell in model coordinates, so sorting or hiding columns
			// does not change what it receives.
			int modelRow = _parent.getModelRow(row);
			_parent.notifyFocusGained(modelRow, modelColumn);
			TableCellEditor tableCellEditor = getCellEditor();
			// The listeners are removed before they are added. A cached editor reused for a second
			// edit would otherwise get this table as key and focus listener twice.
			if(tableCellEditor instanceof DefaultCellEditor)
			{
				((DefaultCellEditor)tableCellEditor).getComponent().removeKeyListener(this);
				((DefaultCellEditor)tableCellEditor).getComponent().removeFocusListener(this);
				((DefaultCellEditor)tableCellEditor).getComponent().addKeyListener(this);
				((DefaultCellEditor)tableCellEditor).getComponent().addFocusListener(this);
			}
			// Repaints so the editing-column highlight (_selectEditingColumn) shows at once.
			repaint();
		}
		
		// Runs even when editing did not start; then no editor component exists and nothing is
		// selected.
		selectAll(e);
		return editingStarted;
	}

	/** 
	 * Selects the whole text of a text editor; for mouse events this is deferred.
	 */
	private void selectAll(EventObject e)
	{
		// Only text editors are affected, so combo boxes and check boxes are left alone.
		final Component editor = getEditorComponent();		
		if (editor != null && ( editor instanceof JTextComponent))
		{			
			editor.requestFocus();	
			// A null, key or action event selects the text immediately. Any other event type
			// leaves the selection unchanged.
			if (e == null){
				
				((JTextComponent)editor).selectAll();
				return;
			}
			if (e instanceof KeyEvent) {
				((JTextComponent)editor).selectAll();
				return;
					}	
			if (e instanceof ActionEvent) {
				((JTextComponent)editor).selectAll();
				return;
			}
			// For a mouse start, the selection is deferred until after the current event has been
			// dispatched, so the click that began editing cannot reset the caret afterwards.
			if (e instanceof MouseEvent) {
					
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							if ( editor != null ) {
								editor.requestFocus();
								((JTextComponent)editor).selectAll();
						}
						}
					});		
				return;
			}
		}
	}


	public void columnSelectionChanged(ListSelectionEvent ev)
	{
		super.columnSelectionChanged(ev);
		// Only the final state of a selection change reaches the view, so dragging across several
		// columns produces one notification.
		if (!ev.getValueIsAdjusting())
		{
		  _parent.handleColumnSelectionChanged();
		}
	}
	
	
	public void editingStopped(ChangeEvent e)
	{
		super.editingStopped(e);
	}
	
	
	public void editingCanceled(ChangeEvent e)
	{
		super.editingCanceled(e);
	}
	
	
	public void keyPressed(KeyEvent e) 
	{
		// This listener is attached to the editor component in editCellAt, so the key press comes
		// from the editor.
		switch(e.getKeyCode()) 
		{
		   // Key code 27 cancels the edit. JTable's editingCanceled calls removeEditor, which here
		   // also clears the editor cache.
		   case 27://escape
			editingCanceled(null);
			break;
		
		   default:
			break;
		}
		
	}

	public void keyReleased(KeyEvent e) {}
	
	/**
	 * Implementation of KeyListener
	 */
	public void keyTyped(KeyEvent e) {}
	
	
	/**
	 * Implementation of FocusListener
	 */
	public void focusGained(FocusEvent e) {}
	
	
	/**
	 * Implementation of FocusListener
	 */
	public void focusLost(FocusEvent e) 
	{
		// Focus moving from the editor back to the table keeps the edit open; focus going anywhere
		// else commits and removes it.
		if (e.getOppositeComponent() == this)				return;
		disposeCellEditor();
	}
	
	
	/**
	 * Disposes the currently active cell editor. 
	 */
	public void disposeCellEditor()
	{
		TableCellEditor cellEditor = getCellEditor();
		if (cellEditor != null) 
		{
			// The result is ignored: removeEditor below runs even when the editor refuses to stop,
			// for example a DateEditor holding unparsable text.
			cellEditor.stopCellEditing();
			
			// Undoes the listener registration made in editCellAt.
			if(cellEditor instanceof DefaultCellEditor)
			{
				((DefaultCellEditor)cellEditor).getComponent().removeKeyListener(this);
				((DefaultCellEditor)cellEditor).getComponent().removeFocusListener(this);
			}
		}
		removeEditor();      
	}
	
	
	/**
	 * Overrides JTable.removeEditor().
	 * Also clears the cached editors and detaches the combo box listener.
	 */
	public void removeEditor() 
	{
		super.removeEditor();
		// Emptying the cache means the next edit rebuilds its editor from the cell's current
		// formatted value and properties.
		_editorsMap.clear();
		if (_comboBoxEditor != null) {
			_comboBoxEditor.removeActionListener(_comboBoxActionListener);
		}
	}
	
	
	/**
	 * Overrides JTable.getCellRenderer().
	 */
	public TableCellRenderer getCellRenderer(int row, int column)
	{		
	   // A new renderer is built for every call, so per-cell properties are looked up again at
	   // each paint. The view may then adjust it for older HTML tags.
	   MyCellRenderer rendererComp = new MyCellRenderer(row,column);
	   _parent.configureOldHtmlTags(row,column,rendererComp);
	   
	   return rendererComp;
	}
	
	
	/**
	 * Overrides JTable.getCellEditor().
	 * @param row in view coordinates
	 * @param column in view coordinates
	 */
	public TableCellEditor getCellEditor(int row, int column)
	{
		// Resolution order: cache, then the cell's "type" property (combo, boolean, date, custom),
		// then the column's own editor, then the column class. Unknown or unusable types fall
		// through to the column-based choice.
		TableCellEditor editor = null;
				
		int modelColumnIndex =getColumnIndexWhenColumnsHidden(convertColumnIndexToModel(column));			
		String editorKey = row +"_"+ modelColumnIndex;
		TableCellEditor existingEditor = _editorsMap.get(editorKey);
		if (existingEditor != null)
		{
			return existingEditor;
		}
		
    	// The cell's current formatted text presets the combo selection, the check box state and
    	// the plain text field.
    	String value =_parent.getFormatedStringAt(_parent.getModelRow(row), modelColumnIndex);
    	Properties props = _parent.getCellRenderingInfo(_parent.getModelRow(row),modelColumnIndex);
    	// Minus one means no editor alignment was configured.
    	int editorAlignment = -1;
		if(props != null)
		{
			String type = props.getProperty("type");	
			editorAlignment = getEditorAlignment(props);
			if(type != null) {					
				if(type.equals("combo"))
				{	
					// The delimiter is compiled as a regular expression and defaults to a comma.
					// For example, values "A,B,C" yield the items A, B and C.
					String delimiter = props.getProperty("delimiter");
					if(delimiter == null)
					{
						delimiter=",";
					}
					String comboValues = props.getProperty("values");
					Pattern p = Pattern.compile(delimiter);
					String comboValuesArray[]= p.split(comboValues);
					// If no items result, the combo branch is skipped and the column-based editor
					// is used.
					if(comboValuesArray != null && comboValuesArray.length>0)			
					{
						// Kept in a field so removeEditor can later detach the listener that this
						// combo may receive.
						_comboBoxEditor = createComboBoxForRenderer(value, props, comboValuesArray);
						editor = new DefaultCellEditor(_comboBoxEditor);
	            		_editorsMap.put(editorKey,editor);
						return editor;
					}
				}
		    
				else if(type.equals("boolean"))
				{
					JCheckBox checkBox = createCheckBoxForRenderer(value);
					editor = new DefaultCellEditor(checkBox);
            		_editorsMap.put(editorKey,editor);
					return editor;						
				}
				else if(type.equals("date")){
					editor = new DateEditor();
            		_editorsMap.put(editorKey,editor);
					return editor;						
				}
				else if(type.equals("custom")){
					editor = setFormatAndAlignment(props, editorAlignment);
            		_editorsMap.put(editorKey,editor);	
					return editor;
				}	

			}
		}
		// Only reached when no property type produced an editor.
		TableColumn tableColumn = getColumnModel().getColumn(column);
		editor = tableColumn.getCellEditor();
		if(editor == null)
		{
			// A Boolean column gets a fresh check box preset from the text "true", compared
			// ignoring case.
			if(getColumnClass(column) == Boolean.class)
			{
				JCheckBox checkBox = createCheckBoxForRenderer(value);
				editor = new DefaultCellEditor(checkBox);
        		_editorsMap.put(editorKey,editor);
				return editor;	
				
			}
			else if(getColumnClass(column) == String.class)
			{
				// A String column gets a fresh text field holding the formatted value, aligned by
				// "editor_alignment".
				JTextField textField = new JTextField(value);
				editor = new DefaultCellEditor(textField);
				_editorsMap.put(editorKey,editor);
				setEditorAlignment(editor, editorAlignment);
				return editor;
			}
			else if(getColumnClass(column) == Date.class)
			{
				editor = new DateEditor();
        		_editorsMap.put(editorKey,editor);
				return editor;
			}

			else { 
              // Any other class uses JTable's shared default editor, which is why
              // setEditorAlignment first resets the alignment.
              editor =getDefaultEditor(getColumnClass(column));
			}
		}
		
		setEditorAlignment(editor, editorAlignment);

		_editorsMap.put(editorKey,editor);
		return editor;
	}

	
	/**
	 * Builds the editor for "custom" cells: a formatted text field chosen by formatType, wrapped
	 * in a DefaultCellEditor and aligned like other text editors.
	 */
	private TableCellEditor setFormatAndAlignment(Properties props, int editorAlignment) {
    	JTextField customFormatter = getCustomFormatterTextField(props);
		TableCellEditor editor =  new DefaultCellEditor(customFormatter);
		setEditorAlignment(editor, editorAlignment);
        
		return editor;
	}
	
	private JTextField getCustomFormatterTextField(Properties props) {
    	String formatType = props.getProperty("formatType");
		String formatString = props.getProperty("formatString");
		String roundingMode = props.getProperty("roundingMode");
		JTextField customFormatter = getCustomFormatter(formatType, formatString, roundingMode);
		return customFormatter;
	}
	
	private void setEditorAlignment(TableCellEditor editor,
			int editorAlignment) {
		// The alignment is first reset to a new JTextField's default. A shared or reused editor
		// therefore does not keep the alignment of the cell it was last used for.
		Component component = ((DefaultCellEditor) editor).getComponent();
		if (component instanceof JTextField) {
			((JTextField) component).setHorizontalAlignment(new JTextField().getHorizontalAlignment());
		}
		// The reset value is overridden only by a valid configured alignment (zero or above).
		if (editorAlignment >= 0 && editor instanceof DefaultCellEditor && component instanceof JTextField) {
			((JTextField) component).setHorizontalAlignment(editorAlignment);
		} 
	}


	private JComboBox createComboBoxForRenderer(String value,
			Properties props, String[] comboValuesArray) {
		final JComboBox comboBoxEditor = new JComboBox();
        boolean initialValueFound = false;
        // Example: values A and B with current value X give the items A, B, X. A value already in
        // the list is not added twice.
        for(int i=0;i<comboValuesArray.length;i++)
        {
                comboBoxEditor.addItem(comboValuesArray[i]);
                if(comboValuesArray[i].equals(value)) {
                	initialValueFound = true;
                }
        }
        // The current value is appended when it is not among the configured values, so the editor
        // can still show it as selected.
        if (!initialValueFound) {
        	comboBoxEditor.addItem(value);
        }
        
		String color = props.getProperty("bg");
		if(color != null)
		{
			Color bgColor = _parent.getColorValueFromHtmlColorFormat(color);
			comboBoxEditor.setBackground(bgColor);
			
		}
		color = props.getProperty("fg");
		if(color != null)
		{
			Color fgColor = _parent.getColorValueFromHtmlColorFormat(color);
			comboBoxEditor.setForeground(fgColor);
		}
		
		// The appended value can be removed once the user picks something; see
		// initialValueShouldBeRemovedAfterFirstClick.
		String removeInitialVal = props.getProperty("removeInitialValue");
		if (initialValueShouldBeRemovedAfterFirstClick(initialValueFound, removeInitialVal))
		{			
			_comboBoxActionListener = new ComboBoxActionListener(comboBoxEditor, value);
			comboBoxEditor.addActionListener(_comboBoxActionListener);
		}        
		return comboBoxEditor;
	}




	private boolean initialValueShouldBeRemovedAfterFirstClick(
			boolean initialValueFound, String removeInitialVal) {
		// True only when the current value was appended (not among the configured values) and
		// "removeInitialValue" is "true", compared ignoring case.
		return !initialValueFound && removeInitialVal !=null && removeInitialVal.equalsIgnoreCase("true");
	}
	

	
	/**
	 * The check box is ticked for "true" in any letter case and cleared for any other text. It
	 * uses the table's own colours.
	 */
	private JCheckBox createCheckBoxForRenderer(String value) {
		JCheckBox checkBox = new JCheckBox();
		checkBox.setEnabled(true);
		if(value.equalsIgnoreCase("true"))
		{
			checkBox.setSelected(true);
		}
		else
		{
			checkBox.setSelected(false);
		}
		checkBox.setHorizontalAlignment(SwingConstants.CENTER);
		checkBox.setForeground(this.getForeground());
		checkBox.setBackground(this.getBackground());
		return checkBox;
	}
	
	
	/**
	 * 
	 * @param formatType
	 * @param formatString
	 * @param roundingMode
	 * @return a formatted text field using the requested formatter
	 */
	private JTextField getCustomFormatter(String formatType, String formatString, String roundingMode) 
	{			
		// One formatter is chosen by formatType and installed through a formatter factory, so the
		// field uses it for display and editing.
		JFormattedTextField formattedTextField = new JFormattedTextField();
		JFormattedTextField.AbstractFormatter formatter = null;
		
		// "Number" uses a DecimalFormat pattern. roundingMode must name a RoundingMode constant,
		// such as "HALF_UP"; a name that matches none is reported to ErrorManager and the format
		// keeps its default rounding.
		if(formatType.equals("Number"))
		{
			DecimalFormat decimalFormat = new DecimalFormat(formatString);
			if (roundingMode != null) {
				try {
					decimalFormat.setRoundingMode(RoundingMode.valueOf(roundingMode));
				}
				catch (IllegalArgumentException ex) {
					ErrorManager.handleError(ex, this);
				}
			}
			formatter = new NumberFormatter(decimalFormat);
		}
		else if(formatType.equals("Mask"))
		{
			try{
			   formatter = new MaskFormatter(formatString);
			}
			catch(java.text.ParseException ex)
			{
				ErrorManager.handleError(ex, this);
			}
		}
		else if (formatType.equals("Regexp")) {
			formatter = new RegexpFormatter(formatString);
		}
		else
		{
			formatter = new DefaultFormatter();
		}
		
		DefaultFormatterFactory defFactory= new DefaultFormatterFactory(formatter);
		formattedTextField.setFormatterFactory(defFactory);
		return formattedTextField;    	
	}
	
	
	/**
	 * Overrides JTable.getToolTipText().
	 * @param ev a MouseEvent
	 * @return the tooltip, or null 
	 */ 
	public String getToolTipText(MouseEvent ev)
	{
		// Disabled tooltips return null. Enabled ones return "" outside any cell or when building
		// the text fails, and otherwise the HTML-wrapped cell value.
		if(_tooltipEnabled){
		String ret = "";
		try
		{
			Point p = ev.getPoint();
			int row = rowAtPoint(p);
			int col = columnAtPoint(p);
			if (row != -1 && col != -1)
				ret = getHtmlToolTipText(row,col);			
		}
		catch(Throwable msgIgnore){}		
		return ret;
	}
		return null;
	}


	private String getHtmlToolTipText(int row, int col)
	{
		// Line breaks become <br> inside an html wrapper, so "a\nb" gives "<html>a<br>b</html>"
		// and the tooltip shows two lines.
		String ret = "<html>";
		String value = getValueAt(row,col).toString();
		if(value != null)
			value = value.replaceAll("\n", "<br>");
		ret += value;
		ret+="</html>";
		return ret;
	}



	/**
	 * Removes the appended initial combo value on the first action event. The removed flag makes
	 * later selections leave the list alone.
	 */
	private final class ComboBoxActionListener implements ActionListener {
		private final JComboBox values;
		private final String value;
		private boolean removed = false;
		private ComboBoxActionListener(JComboBox values, String value) {
			super();
			this.values = values;
			this.value = value;
		}
		public void actionPerformed(ActionEvent e) {
			if (!removed) {
				// The Object cast selects removeItem(Object), which removes the matching item
				// rather than an index.
				values.removeItem((Object)value);
				removed = true;
			}
		}
	}
	
	
			
	/**
	 * Date values are formatted with the cell's "dateFormat" property. String values are shown as
	 * they are, and other values keep the default renderer text.
	 */
	class MyDateRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 1L;
		DateFormat formatter ;

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, 
				int row, int column)
		{
			Component dateRenderer = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);		
			int modelRow = _parent.getModelRow(row);

			if (value instanceof Date)
			{
				// The cell properties are looked up with model coordinates: the row through the
				// view, the column through the model and the hidden-column headers.
				String textToRender = getDateTextToRender((Date)value,modelRow,getColumnIndexWhenColumnsHidden(convertColumnIndexToModel(column)));
				if (dateRenderer instanceof JLabel)
				{
				  ((JLabel)dateRenderer).setText(textToRender);
				}
			}
			else if (value instanceof String)
			{
				if (dateRenderer instanceof JLabel)
				{
				  ((JLabel)dateRenderer).setText((String)value);
				}
			}
			return dateRenderer;
		}
	}
	
	/**
	 * Formats one date with the formatter for the given model cell.
	 */
	private String getDateTextToRender(Date dateToRender,int row,int column) {
		
		SimpleDateFormat dateFormatter = getDateFormatter(row,column);
		return dateFormatter.format(dateToRender);
	}

	/**
	 * A new SimpleDateFormat is built on each call: the cell's "dateFormat" pattern when present,
	 * otherwise the locale's default pattern.
	 */
	private SimpleDateFormat getDateFormatter(int row,int column) {
		
	    Properties prop = _parent.getCellRenderingInfo(row,column);
		if (prop != null && prop.getProperty("dateFormat")!= null)
		{
			String format = prop.getProperty("dateFormat");	
			return new SimpleDateFormat(format);
		}
		else {
			return new SimpleDateFormat();
		}
	}

    
	/**
	 * Text-field date editor. It parses and shows dates with the cell's date format and keeps
	 * editing open while the text cannot be parsed.
	 */
	private class DateEditor extends  DefaultCellEditor 
	{ 
		private static final long serialVersionUID = 1L;
		SimpleDateFormat formatter ;
		public DateEditor() { 
			super (new JTextField()); 
		}
		
		 /**
		  * Empty text always commits. Text that does not parse gets a red border and returns
		  * false, which keeps the editor active.
		  */
		 public boolean stopCellEditing(){     
			String value = ((JTextField)getComponent()).getText();     
			if (!value.equals("")) {
				try {         
					formatter.parse(value);     
				} catch (ParseException e) {         
					((JComponent)getComponent()).setBorder(new LineBorder(Color.red));         
					return false;     
					} 
			}              
			return super.stopCellEditing(); 
		} 
		
		
		/**
		 * The formatter is set here for each cell, and stopCellEditing and getCellEditorValue use
		 * that same formatter afterwards.
		 */
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,int row, int column)
		{         
			
			JTextField tf = (JTextField)getComponent();   
			formatter =  getDateFormatter(_parent.getModelRow(row),getColumnIndexWhenColumnsHidden(convertColumnIndexToModel(column)));
			try { 
			// A string value is parsed and reformatted so the field shows it in the cell's format.
			// If parsing fails, the stack trace is printed and the field keeps its earlier text.
			if (value instanceof String){
				String stringValue = (String)value;
				Date parsedDate = formatter.parse(stringValue);
				tf.setText(formatter.format(parsedDate));
			}
			else {
				tf.setText(formatter.format(value));
			}
			}
			catch(Exception e)
			{     
				e.printStackTrace();
			} 
			return tf; 
		} 
		
		/**
		 * Returns the parsed Date, or null when the text does not parse, which includes empty
		 * text.
		 */
		public Object getCellEditorValue()
		{     
			super.getCellEditorValue();    
			try 
			{         
				return formatter.parse(((JTextField)getComponent()).getText());     
				} 
			catch (ParseException ex) 
			{         
				return null;     
				} 
		} 
    
	} 
	
	  
	/**
	 * Only centring and the table colours are applied; the caller later overrides the colours for
	 * selection and properties.
	 */
	private void prepareCheckBoxRenderer(JCheckBox renderer,
            boolean isSelected,
            boolean hasFocus)
	{
			renderer.setHorizontalAlignment(SwingConstants.CENTER);
			renderer.setForeground(this.getForeground());
			renderer.setBackground(this.getBackground());
	}
	
	/**
	 * 
	 * @return the number format for the given cell
	 */
	private DecimalFormat getNumberDecimalFormat(int row, int column) {

		// Starts from the default locale's symbols; a configured separator replaces only the
		// decimal separator.
		DecimalFormatSymbols unusualSymbols = new DecimalFormatSymbols(Locale.getDefault());    
		if (_decimalSeparator != null) {
			unusualSymbols.setDecimalSeparator(_decimalSeparator.charAt(0));
		}


		DecimalFormat format = new DecimalFormat();
		format.setDecimalFormatSymbols(unusualSymbols);
		// Grouping is turned off with a custom separator. For example, in an English locale with
		// separator ",", the value 1234.5 renders as "1234,5" instead of "1,234.5".
		if (_decimalSeparator != null) {
			format.setGroupingUsed(false);	
		}

		int modelRow = _parent.getModelRow(row);
		int modelColumn =convertColumnIndexToModel(column);

		Properties prop = _parent.getCellRenderingInfo(modelRow,getColumnIndexWhenColumnsHidden(modelColumn));
		if (prop != null )
		{
			String type = prop.getProperty("type");	
			if (type != null && type.equals("custom"))
			{
				String formatType = prop.getProperty("formatType");
				String formatString = prop.getProperty("formatString");
				// For custom Number cells the pattern replaces the default format, while the same
				// symbols are kept. Grouping then follows the pattern, and roundingMode is handled
				// as in getCustomFormatter.
				if(formatType.equals("Number"))
				{
					format = new DecimalFormat(formatString,unusualSymbols);
					String roundingMode = prop.getProperty("roundingMode");
					if (roundingMode != null) {
						try {
							format.setRoundingMode(RoundingMode.valueOf(roundingMode));
						}
						catch (IllegalArgumentException ex) {
							ErrorManager.handleError(ex, this);
						}
					}
				}
			}
		}

		return format;
	}
	/**
	 * Delegates to a renderer chosen by the column class and applies the
	 * per-cell rendering properties.
	 */
	class  MyCellRenderer extends DefaultTableCellRenderer 
	{
		private static final long serialVersionUID = 1546290465611808504L;
		private TableCellRenderer renderer;

		/**
		 * The delegate is chosen once per renderer instance. A renderer set on the column wins;
		 * otherwise a date column or a cell the view marks as a date gets MyDateRenderer, Double
		 * and Float get a per-cell number format, and everything else gets JTable's default
		 * renderer for the class.
		 */
		public MyCellRenderer(int row, int column)
		{
			TableColumn tableColumn = getColumnModel().getColumn(column);
			renderer = tableColumn.getCellRenderer();
			if (renderer == null)
			{
				Class<?> columnClass = getColumnClass(column);
				if (columnClass==Date.class || _parent.isDateCell(row,column))
				{
					renderer = new MyDateRenderer();
				}
				else if (columnClass == Double.class || columnClass == Float.class) {
					renderer = new ZFloatingPointRenderer(getNumberDecimalFormat(row,column));
				}
				else
				{
					renderer = getDefaultRenderer(columnClass);
				}
			}

		}

		
		public TableCellRenderer getRenderer()
		{
			return renderer;
		}
		
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, 
				int row, int column)
		{
			// Default renderers are shared between cells, so the returned component is first
			// reset: enabled, white on black, no icon and the default label alignment. This stops
			// one cell's styling from showing up in the next.
			Component comp = renderer.getTableCellRendererComponent(table,value, isSelected, hasFocus, row, column);
			comp.setEnabled(true);
			comp.setBackground(Color.white);
			comp.setForeground(Color.black);
			
			if (comp instanceof JLabel)
			{
				((JLabel)comp).setIcon(null);
				((JLabel)comp).setHorizontalAlignment(new JLabel().getHorizontalAlignment());
			}
			
			int modelRow = _parent.getModelRow(row);
			int modelColumn =convertColumnIndexToModel(column);			
			Properties prop = _parent.getCellRenderingInfo(modelRow,getColumnIndexWhenColumnsHidden(modelColumn));
			if(prop != null)
			{
				
		    	// Properties are applied in order: the boolean check box, enable, bg, fg, icon and
		    	// alignment, then font. Later steps act on the component chosen by earlier ones.
		    	String type =prop.getProperty("type");
				// add checkbox
				if(type != null)
				
				if( type.equals("boolean"))
				{				
					// A "boolean" cell renders as a fresh check box, ticked when the value is the
					// string "true" in any letter case. Non-string values leave it unticked.
					JCheckBox checkBox = new JCheckBox();
					prepareCheckBoxRenderer(checkBox,isSelected,hasFocus);
					if(value instanceof String)
					{
						if(((String)value).equalsIgnoreCase("true"))
						{
							checkBox.setSelected(true);
						}
						else
						{
							checkBox.setSelected(false);
						}
					}
					comp = checkBox;	
				}
				// disable the component if configured
				String enabled=prop.getProperty("enable");
				if(enabled != null && enabled.equalsIgnoreCase("false"))
				{
					comp.setEnabled(false);
				}
				// now add some background if defined
				String color = prop.getProperty("bg");
				if(color != null)
				{
					Color bgColor = _parent.getColorValueFromHtmlColorFormat(color);
					comp.setBackground(bgColor);
					
				}
				// now add some foreground if defined
				color = prop.getProperty("fg");
				if(color != null)
				{
					Color fgColor = _parent.getColorValueFromHtmlColorFormat(color);
					comp.setForeground(fgColor);
				}
				
				if (comp instanceof JLabel)
				{		
				   setImageAndAlignmentOnLabelRenderer((JLabel)comp, prop);
				}
				
				String fontName=prop.getProperty("Fontname");
				String fontStyle=prop.getProperty("Fontstyle");
				String fontSize= prop.getProperty("Fontsize");
				// A font is applied only when name, style and size are all given. Style and size
				// are parsed as integers, for example style "1" for bold and size "12".
				if(fontName !=null && fontStyle!= null && fontSize != null)
				{
					Font configuredFont = new Font(fontName, Integer.valueOf(fontStyle).intValue(), Integer.valueOf(fontSize).intValue());
					comp.setFont(configuredFont);				
				}
			}
				
		   _parent.configureOldHtmlTags(row, column, comp); 
		   
		  // Selection colours are applied after the property colours, so a selected cell always
		  // shows the table's selection colours.
		  if (isSelected){
			 comp.setBackground(table.getSelectionBackground());
			 comp.setForeground(table.getSelectionForeground());
		 }
		 
		 // With _selectEditingColumn set, every cell of the column being edited is also painted in
		 // the selection colours.
		 if (isEditing() && _selectEditingColumn && column == getEditingColumn()) {
			 comp.setBackground(table.getSelectionBackground());
			 comp.setForeground(table.getSelectionForeground());
			 
		 }
		
		 
		 // The focus border is drawn only on labels, and only when the view allows cell selection
		 // and reports this row and column as selected.
		 if (mustHighlightCellBorder(row, column) && comp instanceof JLabel)  {
			 Border focusCellHighlightBorder = (Border)UIManager.get("Table.focusCellHighlightBorder");	 			 
			  ((JLabel)comp).setBorder(focusCellHighlightBorder);
		 }
		 
		return comp;
		}

		private boolean mustHighlightCellBorder(int row, int column) {
			return _parent.isCellSelectionAllowed()
			 && _parent.getSelectedColumn()== column && _parent.getSelectedRow()==row;
		}


		/**
		 * The icon is cleared first so a label without an "icon" property shows none. Alignment
		 * changes only for a valid value.
		 */
		private void setImageAndAlignmentOnLabelRenderer(JLabel label, Properties prop) {
			label.setIcon(null);
			String image = prop.getProperty("icon");
			if (image != null)
			{
				label.setIcon(_parent.loadImageIcon(image));
			}
			int alignment = getAlignment(prop);
			if (alignment >= 0) {
				label.setHorizontalAlignment(alignment);
			}
		}

		
	}
	/**
	 * Scans the headers for one whose view index equals the given index and returns its model
	 * index. For example, a header with view index 2 and model index 5 maps 2 to 5. If no header
	 * matches, the index is returned unchanged.
	 */
	private int getColumnIndexWhenColumnsHidden(int columnIndex) {
		int ret=columnIndex;
		for(int i=0;i<getHeaders().length;i++)
		{
			if(getHeaders()[i].getViewIndex()==columnIndex)
			{
				return getHeaders()[i].getModelIndex();
			}
		}
		return ret;
		
	}
	
	
	
	/**
	 * Menu items are added provider by provider in list order, with a separator between providers
	 * but none after the last. Three providers therefore give two separators.
	 */
	private JPopupMenu createJPopupMenu(MouseEvent ev) 
	{		
		JPopupMenu popup = new JPopupMenu();
		List<ContextMenuProvider> contextMenuProviders = getContextMenuProviders();
		for (int i=0;i<contextMenuProviders.size();i++)
		{
			ContextMenuProvider provider = contextMenuProviders.get(i);
			JMenuItem[] menuItems = provider.getContextMenuItems(ev);
			for (int j=0;j<menuItems.length;j++)
			{
               popup.add(menuItems[j]);
			}
			if (i != contextMenuProviders.size()-1)
			{
				popup.add(new JSeparator());
			}
		}

		return popup;
	}

	private int getAlignment(Properties prop) {
		return getAlignment(prop, "alignment");
	}
	
	private int getEditorAlignment(Properties prop) {
		return getAlignment(prop, "editor_alignment");
	}

	/**
	 * "0" maps to CENTER, "4" to LEFT and "2" to RIGHT. A missing property or any other text gives
	 * -1, which callers treat as "leave alignment unchanged".
	 */
	private int getAlignment(Properties prop, String property) {
		String alignment = prop.getProperty(property );
		if (alignment == null) {
			return -1;
		}
		if ("0".equals(alignment)) {
			return SwingConstants.CENTER;
		}
		if ("4".equals(alignment)) {
			return SwingConstants.LEFT;
		}
		if ("2".equals(alignment)) {
			return SwingConstants.RIGHT;
		}
		return -1;
	}
	
	
	/**
	 * Drop listener for the table and its scroll pane. Rejects drops on rows
	 * whose rendering info forbids them and forwards the drop row (in model
	 * coordinates, or the row count when dropped below the last row) to the
	 * enclosing view.
	 */
	class ZJTableDropListener implements DropTargetListener{
	
		/*
		 * @see java.awt.dnd.DropTargetListener#dragEnter(java.awt.dnd.DropTargetDragEvent)
		 */
		public void dragEnter(DropTargetDragEvent dtde) {
			dtde.acceptDrag(DnDConstants.ACTION_COPY|DnDConstants.ACTION_MOVE);		
		}
	
		/*
		 * @see java.awt.dnd.DropTargetListener#dragExit(java.awt.dnd.DropTargetEvent)
		 */
		public void dragExit(DropTargetEvent dte) {/*Intentionally empty*/}
	
		
		/*
		 * @see java.awt.dnd.DropTargetListener#dragOver(java.awt.dnd.DropTargetDragEvent)
		 */
		public void dragOver(DropTargetDragEvent dtde) 
		{
		   	// Rows outside the table (-1) skip the property check and are accepted.
		   	int rowAtPoint = rowAtPoint(dtde.getLocation());
            if (rowAtPoint >= 0)
            {
                int columnAtPoint = columnAtPoint(dtde.getLocation());
                int modelRow = _parent.getModelRow(rowAtPoint);
        		Properties props = _parent.getCellRenderingInfo(modelRow,getColumnIndexWhenColumnsHidden(convertColumnIndexToModel(columnAtPoint)));
				if (props != null)
		    	{	
				   String allowDrop = props.getProperty("allowDrop");
				   // Only the exact text "false" in "allowDrop" rejects the drag over that cell.
				   if (allowDrop != null && allowDrop.equals("false"))
				   {
					   _logger.info("Reject drop at row  !" + modelRow);
					   dtde.rejectDrag();
					   return;
				   }
		    	}
                _logger.info("Accept drag at row ! " + modelRow);
				
            }
            dtde.acceptDrag(DnDConstants.ACTION_COPY|DnDConstants.ACTION_MOVE);
		}
	
		/*
		 * @see java.awt.dnd.DropTargetListener#drop(java.awt.dnd.DropTargetDropEvent)
		 */
		public void drop(DropTargetDropEvent dtde) 
		{
			// The view row is converted to a model row. A drop below the last row or on the scroll
			// pane gives -1, which becomes the row count, meaning append; with 10 rows the drop
			// row is 10.
			int dropRow = rowAtPoint(dtde.getLocation());
			_logger.info("Dropped at view row !" + dropRow);
			if (dropRow >= 0){
				dropRow = _parent.getModelRow(dropRow);
			}
			_logger.info("Dropped at model row !" + dropRow);			
			if (dropRow == -1){
				dropRow = _parent.getNoOfRows();
				_logger.info("Dropped at the end of the table:; assign dropRow = " + dropRow);
			}
			// The drop row is set before the view is told that the drop finished, so the view can
			// read it at that point.
			getEnclosingView().setDropRow(dropRow);
			getEnclosingView().notifyDropFinished();
			
		}
	
		/*
		 * @see java.awt.dnd.DropTargetListener#dropActionChanged(java.awt.dnd.DropTargetDragEvent)
		 */
		public void dropActionChanged(DropTargetDragEvent dtde) {/*Intentionally empty*/}
	
	}

	public JTableViewImpl getEnclosingView(){
		return _parent;
	}
	
	private void setFilteringProperty(Map<?,?> viewSettings){
		Boolean filteringEnabled = (Boolean) viewSettings.get("Filterable");
		if (filteringEnabled != null && filteringEnabled)
		{
			// Filtering adds its operations to the context menu. The same adapter is registered on
			// the scroll pane, so a popup trigger on the empty area below the rows also opens the
			// menu.
			MainTableFilterOperations filterOperations = new  MainTableFilterOperations(this);
			addContextMenuProvider(filterOperations);	
			_parent.getTablePane().addMouseListener(this._contextMenuListener);
			this._isFilteringEnabled = true;
		}	
	}
	
	private void setFilteringTableShown(Map<?,?> viewSettings) {
		Boolean showFilterTable = (Boolean)viewSettings.get("ShowFilterTable");
		// The filter table is shown initially unless this setting is explicitly false.
		if (showFilterTable != null && !showFilterTable.booleanValue()) {
			_isFilteringTableInitiallyDisplayed = false;
		}
	}
	
	private void setTableGridShown(Map<?, ?> viewSettings) {
		Boolean tableGridShown =(Boolean)viewSettings.get("Grid.Show");
		// The grid is shown unless "Grid.Show" is explicitly false.
		if (tableGridShown != null && !tableGridShown)
	    {
			this.setShowGrid(false);
		}
		else {
			this.setShowGrid(true);
		}
	}


	private void activateDataTransfer() {
	
		ClipboardOperations clipboardOperations = new ClipboardOperations(this);
		addContextMenuProvider(clipboardOperations);
	}

	/**
	 * Column operations go to the top of the list, so their items come first in the popup.
	 */
	public void activateColumnsConfigurator(boolean sticky)
	{
		ColumnOperations columnsOperations = new ColumnOperations(this, _parent.getHeaders(),sticky);
		addContextMenuProviderOnTop(columnsOperations);
	}

	/**
	 * Each call asks the view again; getColumnIndexWhenColumnsHidden relies on this on every loop
	 * step.
	 */
	public Header[] getHeaders() {
		return _parent.getHeaders();
	}
	
	public void reinitializeTableModel()
	{
		_parent.reinitializeTableModel();
	}



	public void addContextMenuProvider(ContextMenuProvider provider)
	{
		_contextMenuProviders.add(provider);
	}


	public void addContextMenuProviderOnTop(ContextMenuProvider provider) {
		_contextMenuProviders.add(0,provider);
		
	}


	private List<ContextMenuProvider> getContextMenuProviders() {	
		return _contextMenuProviders;
	}


	private class ContextMenuAdapter extends MouseAdapter {

       /**
        * Holds the shared tooltip dismiss delay that was in effect before the mouse entered, so it
        * can be restored on exit.
        */
       private int defaultDismissDelay;

		public void mouseEntered(MouseEvent me) {{
			if (_delayForTooltipsActivated) {
				defaultDismissDelay = ToolTipManager.sharedInstance().getDismissDelay();
				// ToolTipManager is shared by the whole application, so the extended 60-second
				// delay is set only while the mouse is over the component and restored in
				// mouseExited.
				ToolTipManager.sharedInstance().setDismissDelay(60000);
			}
		}
		}

		public void mouseExited(MouseEvent me) {{
			if (_delayForTooltipsActivated) {
				ToolTipManager.sharedInstance().setDismissDelay(defaultDismissDelay);
			}
		}
		}
			

		/**
		 * The popup trigger is checked on both press and release because platforms differ on which
		 * of these events is the trigger.
		 */
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}
		public void mouseClicked(MouseEvent e) {
			// A click focuses the table so its key handling applies afterwards.
			requestFocusInWindow();
		}
		
		
		private void maybeShowPopup(MouseEvent e) {
			if (e.isPopupTrigger()) {
				JPopupMenu menu = createJPopupMenu(e);
				menu.show(e.getComponent(),
						e.getX(), e.getY());
			}
		}
	}
	
	public void showFilterTable(){
		_parent.showFilterTable();
	}
	
	public void hideFilterTable(){
		_parent.hideFilterTable();
	}
	
	public boolean isFilterTableShown(){
		return _parent.isFilterTableShown();
	}
	
	public void enableFiltering(){
		_parent.enableFiltering();
		
	}
	

    public TableRowSorter<?> getTableRowSorter()
    {
    	return _parent.getTableRowSorter();
    }
    
	public void kill()
	{
		// Detaches the context menu adapter from the table.
		removeMouseListener(_contextMenuListener);
	}

    public JTableViewImpl getTableParent()
    {
    	return _parent;
    }

    public boolean isFilteringEnabled()
    {
    	return _isFilteringEnabled;
    }

	
	public Object getValueAt(int row, int column) {
		// Any failure while reading a cell is logged and becomes null, so painting and tooltip
		// code continue with the remaining cells.
		try {
			return super.getValueAt(row, column);
		}
		catch (Throwable t) {
			_logger.error("Problem in getValueAt row  " + row + " column " + column,t);
			return null;
		}
	}
	
	public boolean isFilteringTableInitiallyDisplayed() {
		return _isFilteringTableInitiallyDisplayed;
	}
	
	/**
	 * Renders numbers with the given NumberFormat. The UIResource marker identifies it as a
	 * look-and-feel-style resource to Swing.
	 */
	static class ZFloatingPointRenderer extends DefaultTableCellRenderer implements javax.swing.plaf.UIResource
    {
		private static final long serialVersionUID = -3242298243836681579L;
		NumberFormat formatter;

        public ZFloatingPointRenderer() { super(); }

        public ZFloatingPointRenderer(NumberFormat formatter) 
        {
        	this.formatter = formatter;
        }

        public void setValue(Object value) {
            // A null value renders as empty text; any other value goes through the formatter.
            setText((value == null) ? "" : formatter.format(value));
        }
    }
	
	public void notifyTableFilterSetChanged(String tableFilterSetName){
		_parent.notifyFilterSetChanged(tableFilterSetName);
	}
	
	public boolean isExportingHeaderWithoutHtml()
	{
		return  _isExportHeadersWithoutHtml;
	}

	public boolean isTooltipEnabled()
	{
		return _tooltipEnabled;
	}
	
	public boolean isHeaderTooltipEnabled()
	{
		return _headerTooltipEnabled;
	}
	
}
