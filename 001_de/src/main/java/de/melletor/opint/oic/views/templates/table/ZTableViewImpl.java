/*
 * Renders a data table by painting the cells itself on an inner Swing panel, not through a JTable,
 * in one of two layouts picked by the FixedSize setting. A COMMON_TABLE gains one row per
 * shiftDown and sits in a JScrollPane with an optional column-header strip; an SPC_TABLE is handed
 * out as the bare panel and can paint its own header strip on the left. initialize copies the
 * settings map into a TableSettings object and into fields that every painter and handler shares;
 * it reads noOfColumns and, for the header, headerStrings, so setNoOfColumns and initHeaders have
 * to run before it. paintComponent draws selection, grid and values in that order, and mouse
 * clicks become selectedRow_ and selectedColumn_. When cells are editable, a click lays a single
 * text field over a cell; Enter or focus loss parses its text by the column's data type and stores
 * it with setCell, while Escape discards it.
 */
package de.melletor.opint.oic.views.templates.table;

import de.melletor.ZModels.ZModelTypes;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.oic.views.settings.SettingsHelper;
import de.melletor.opint.oic.views.settings.TableSettings;
import de.melletor.opint.util.GlS;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.text.Caret;

/**
 * Combines inherited calls such as moveTo, setCell, getFormatedStringAt and the notify methods
 * with the Swing geometry, selection and cell-editing state held in the fields at the end of the
 * class.
 */
public class ZTableViewImpl extends EditableTableViewImpl
{
	
	/**
	 * The table panel is wrapped in a JScrollPane at once, even though SPC tables later hand out
	 * the panel alone. The backing store keeps an offscreen image of the view for scrolling. The
	 * header viewport stays empty until initialize installs a header in it.
	 */
	public ZTableViewImpl() {
		super();
		myRepresentation = new InnerRepresentation();
		scrolledRepresentation = new JScrollPane(myRepresentation);
		((JScrollPane) scrolledRepresentation).getViewport().setBackingStoreEnabled(true);
		headerViewport = new JViewport();
	}
	
	/** Sets the row contents and updates the view, scrolling if needed.
	 */
    
    public void setRow(Object[] rowContents)
    {super.setRow(rowContents);	
    
    // Do all this only if type FlatTables;
    if(tableSettings.getType() ==  TableSettings.COMMON_TABLE)
    	{
    // If needed to scroll to the end, the window is scrolled to the end.
    
		Dimension initial = ((JScrollPane)scrolledRepresentation).getViewport().getViewSize();
		((JScrollPane)scrolledRepresentation).getViewport().setBackingStoreEnabled(true);
						((JScrollPane)scrolledRepresentation).getViewport().setViewSize(new Dimension(initial.width,cellHeight*noOfRows));
			
			 // After the view height has been reset to cellHeight times noOfRows, the viewport
			 // either follows the newest row or is pinned to the top.
			 if(tableSettings.isScrollToEnd()){
			    // initial holds the view size from before this row was counted, so the test asks
			    // whether the old content plus two rows of room overflows the pane. E.g.
			    // cellHeight 20, an old height of 180 and a 200 pixel pane give 220 > 200, so the
			    // viewport scrolls to y = 180.
			    if((initial.height + 2*cellHeight) > scrolledRepresentation.getHeight())
			    {
			    ((JScrollPane)scrolledRepresentation).getViewport().scrollRectToVisible(new Rectangle(0,initial.height,0,initial.height+1));
			    }
			 }	
			 else
			 	{
			 	((JScrollPane)scrolledRepresentation).getViewport().scrollRectToVisible(new Rectangle(0,0,0,1));
			 	}
    	}
    
    // SPC tables repaint completely. Other types repaint only the strip of the current row, whose
    // height is the panel height split evenly over the rows.
    if(tableSettings.getType() == TableSettings.SPC_TABLE)
		refresh();
		else
		{
		// Guards the division by noOfRows below.
		if(noOfRows == 0)
		return;
		// E.g. a 200 pixel high panel with 10 rows and current index 3 repaints the band starting
		// at y = 60 with height 20.
		myRepresentation.repaint(0, getCurrentIndex()*(myRepresentation.getHeight()/noOfRows),myRepresentation.getWidth(),myRepresentation.getHeight()/noOfRows);
		}
    }

    /**
     * In a COMMON_TABLE each shift counts one more row. The view height derived from noOfRows is
     * recomputed by setRow and shiftUp, not here.
     */
    public void shiftDown(int number)
    {super.shiftDown(number);
    	if(tableSettings.getType() ==  TableSettings.COMMON_TABLE)
		noOfRows++;
    	// SPC tables repaint as a whole after every shift.
    	if(tableSettings.getType() == TableSettings.SPC_TABLE)
		refresh();
    }

    /**
     * Mirrors shiftDown for COMMON_TABLE: drops one row from the count, shrinks the scrollable
     * view to cellHeight times noOfRows and reapplies the scroll policy of setRow.
     */
    public void shiftUp(int number)
    	{super.shiftUp(number);
    	if(tableSettings.getType() ==  TableSettings.COMMON_TABLE)
    		{
		noOfRows--;
		Dimension initial = ((JScrollPane)scrolledRepresentation).getViewport().getViewSize();
		((JScrollPane)scrolledRepresentation).getViewport().setViewSize(new Dimension(initial.width,cellHeight*noOfRows));
			
			 if(tableSettings.isScrollToEnd())
			 	{
			    	// Unlike setRow, no two-row margin is added: the viewport scrolls to the end
			    	// only when the view before shrinking was taller than the pane.
			    	if((initial.height) > scrolledRepresentation.getHeight())
			    	((JScrollPane)scrolledRepresentation).getViewport().scrollRectToVisible(new Rectangle(0,initial.height,0,initial.height+1));
			 	}	
			 else
				{				
    		((JScrollPane)scrolledRepresentation).getViewport().scrollRectToVisible(new Rectangle(0,0,0,1));
				}
    		}
    	if(tableSettings.getType() == TableSettings.SPC_TABLE)
		refresh();
    	}

    /**
     * Resets every column to editable. The ColumnsEditable setting in initialize replaces this
     * array, and setNextContainer and the click handler index it by column.
     */
    public void setNoOfColumns(int number)
    	{
    	noOfColumns = number;
    	editingAllowed = new boolean[noOfColumns];
	for(int i=0;i<noOfColumns;i++)
		editingAllowed[i] = true;    	
    	}

    /** Copies the header texts of all columns.
     */
    
    public void initHeaders(Object[] values)
    {    
    // The array is sized from noOfColumns, so setNoOfColumns must come first. values needs at
    // least that many entries, and each must be a String or the cast fails.
    headerStrings = new String[noOfColumns];
    for(int i=0;i<noOfColumns;i++) 
    	headerStrings[i] = (String)(values[i]);
    }
    
/**
 * Later steps build header labels, percent widths and the editable flags from noOfColumns and
 * headerStrings, so both must already be set when this runs.
 */
public void initialize(Map<?, ?> _viewSettings){

    super.initialize(_viewSettings);

    // A fresh TableSettings is created on every call. Values from an earlier initialize are
    // dropped, and any key absent from the map falls back to the TableSettings default.
    tableSettings = new TableSettings();

    // Defaults used when ViewWidth, ViewHeight, ViewportWidth or ViewportHeight are absent.
    viewSize = new Dimension(200,200);

    viewportSize = new Dimension(200,200);

    tableSettings.setColumns(noOfColumns);


    viewSettings = _viewSettings;

    // FixedSize true selects SPC_TABLE, whose getRepresentation is the bare panel; false selects
    // COMMON_TABLE inside the scroll pane. Without the key the type stays at its TableSettings
    // default.
    if(viewSettings.get("FixedSize") != null){
	   boolean fixedSize = ((Boolean)viewSettings.get("FixedSize")).booleanValue();
	   if(fixedSize)
	   tableSettings.setType(TableSettings.SPC_TABLE);
	   else
	   tableSettings.setType(TableSettings.COMMON_TABLE); 
          } 

    // ColumnsSizes lists column widths as Byte percentages of the panel width. The key also
    // switches the layout to CUSTOM, where componentResized turns these percentages into pixel
    // rectangles in scaledBounds.
    if(viewSettings.get("ColumnsSizes")!= null)
    	{
	int dummyTest = 0;
	// Both arrays take the list's length while the loop reads noOfColumns entries, so the list
	// needs at least noOfColumns elements.
	constraintWidths = new int[((List)viewSettings.get("ColumnsSizes")).size()];
	scaledBounds = new Rectangle[((List)viewSettings.get("ColumnsSizes")).size()];
	tableSettings.setColumnsType(TableSettings.CUSTOM);
	for(int i=0;i<noOfColumns;i++)
		{
		constraintWidths[i] = ((Byte)(((List)viewSettings.get("ColumnsSizes")).get(i))).byteValue();
		// The running sum is checked after the last column. E.g. 30, 30 and 30 add up to 90, which
		// logs the warnings but keeps the widths as given.
		dummyTest += constraintWidths[i];
		if(i == (noOfColumns - 1))
			{
			 if(dummyTest != 100)
			 	{
    			logWarning("DummyTest:Column sizes MUST be specified in percents");
			logWarning("If your table is not displayed correctly, this should be the reason.");
			 	}
			 }
		}
    	}

    // Now, the information about the editable columns will be extracted.
    
    if(viewSettings.get("ColumnsEditable")!= null)
    	{
    	// Each entry must be a Boolean, one per column. The list replaces the all-true array from
    	// setNoOfColumns.
    	editingAllowed = new boolean[noOfColumns];
	for(int i=0;i<noOfColumns;i++)
	editingAllowed[i] = ((Boolean)((List)viewSettings.get("ColumnsEditable")).get(i)).booleanValue();
    	}
    // Check whether the header shall be displayed and set values.
    
    if(viewSettings.get("HeaderDisplayed")!= null){
    // headerDisplayed also decides whether refresh and componentResized touch
    // headerRepresentation.
    headerDisplayed = ((Boolean)viewSettings.get("HeaderDisplayed")).booleanValue();
    tableSettings.setHeaderDisplayed(headerDisplayed);
    }
    // The header is built only when TableSettings reports it visible. The label panel becomes the
    // scroll pane's column header, so SPC tables, which are handed out without the scroll pane,
    // show their headers through paintSPCHeaders instead.
    if(tableSettings.isHeaderVisible())
    {
        tableSettings.setHeaderDisplayed(true);
    	headerRepresentation = new ZTableHeader();

	// EQUAL columns share the width through a one-row GridLayout. CUSTOM columns need a null
	// layout because componentResized places each label at its scaled pixel bounds.
	if(tableSettings.getColumnsType() == TableSettings.EQUAL)
		headerRepresentation.setLayout(new GridLayout(1,noOfColumns));
		else
		headerRepresentation.setLayout(null);

    	// Only EQUAL labels are created here. CUSTOM labels depend on the panel width, so they are
    	// created on each resize.
    	for(int i=0;i<noOfColumns;i++)
	if(tableSettings.getColumnsType() == TableSettings.EQUAL)
	   initializeHeaders(headerRepresentation,null,i);

    	// Making the header the viewport's view lets it scroll horizontally together with the
    	// table body.
    	headerViewport.setView(headerRepresentation);
    	((JScrollPane)scrolledRepresentation).setColumnHeader(headerViewport);
	scrolledRepresentation.revalidate();
    }
    
    // Check whether the table should scroll to the end for displaying the current data.
    
    if(viewSettings.get("ScrollToEnd")!= null){
    tableSettings.setScrollToEnd(((Boolean)viewSettings.get("ScrollToEnd")).booleanValue());
    }
    
    // Check, which number of rows is used in the table (for FlatTables).
    
    if(viewSettings.get("Rows") != null)
    noOfRows = ((Integer)viewSettings.get("Rows")).intValue();
    
    // If present, the vertical "height" of a cell in the table is set.

    if(viewSettings.get("CellHeight") != null)
    {
    // An explicit CellHeight is overridden further down when DrawingFont is also present.
    cellHeight = ((Integer)viewSettings.get("CellHeight")).intValue();
    tableSettings.setCellHeight(cellHeight);
    }
    else
    cellHeight = tableSettings.getCellHeight();

    // Check, whether the ForegroundColor is set in the viewSettings.

    if(viewSettings.get("ForegroundColor")!= null){
    // Each color key is parsed from the map by SettingsHelper and stored only in tableSettings,
    // which the painters read on every paint.
    SettingsHelper shl = new SettingsHelper();
        Color myFg = shl.getColorAtPath(viewSettings,"ForegroundColor");
        tableSettings.setForegroundColor(myFg);
    shl = null;
    }
    
    // Check, whether the BackgroundColor is set in the viewSettings.

    if(viewSettings.get("BackgroundColor")!= null){
    SettingsHelper shl = new SettingsHelper();
	    Color myBg = shl.getColorAtPath(viewSettings,"BackgroundColor");
	    tableSettings.setBackgroundColor(myBg);
    shl = null;
    }

    // Check, whether the GridColor is set in the viewSettings.

    if(viewSettings.get("GridColor")!= null){
    SettingsHelper shl = new SettingsHelper();
	    Color myGc = shl.getColorAtPath(viewSettings,"GridColor");
	    tableSettings.setGridColor(myGc);
    shl = null;
    }

    // Check, whether the SelectionColor is set in viewSettings;
    
    if(viewSettings.get("SelectionColor") != null){
    SettingsHelper shl = new SettingsHelper();
	    Color mySc = shl.getColorAtPath(viewSettings,"SelectionColor");
	    tableSettings.setSelectionColor(mySc);
    shl = null;
    }

    // Check, wether a HeaderBackground is set in viewSettings.
    
    if(viewSettings.get("HeaderBackground")!= null){
    SettingsHelper shl = new SettingsHelper();
	    Color myHBg = shl.getColorAtPath(viewSettings,"HeaderBackground");
	    tableSettings.setHeaderBackground(myHBg);
    shl = null;
    }

    if(viewSettings.get("DrawingFont")!= null){
	    SettingsHelper shl = new SettingsHelper();
	    Font f = shl.getFontAtPath(viewSettings,"DrawingFont");
	    // InnerRepresentation's overridden setFont only stores the font in myFont_, which
	    // paintComponent applies to the Graphics.
	    myRepresentation.setFont(f);
	    // The row height follows the font: e.g. a 12 point font gives 15 pixel rows, replacing any
	    // CellHeight read earlier.
	    cellHeight = f.getSize()+3;
	    tableSettings.setCellHeight(cellHeight);
	    shl = null;
    }

    // Check, wether a HeaderFont is set in viewSettings.
    if(viewSettings.get("HeaderFont")!= null){
    // HeaderFont is read by initializeHeaders and paintSPCHeaders.
    SettingsHelper shl = new SettingsHelper();
	    Font myHF = shl.getFontAtPath(viewSettings,"HeaderFont");
	    tableSettings.setHeaderFont(myHF);
    shl = null;
    }
    // Check, whether the cellWith is set. If not, then we use the cellWidth from tableSettings.
    
    if(viewSettings.get("CellWidth")!= null){
    // cellWidth feeds the SPC preferred size and the tooltip mapping, but paintValues overwrites
    // it with the width of each column it paints.
    cellWidth = ((Integer)viewSettings.get("CellWidth")).intValue();
    tableSettings.setCellWidth(cellWidth);
    }else cellWidth = tableSettings.getCellWidth();

    // Check, what is the initial size of the view.
    
    if(viewSettings.get("ViewWidth")!= null){
    // viewSize.width is the preferred width of a COMMON_TABLE, whose preferred height
    // getPreferredSize derives from the rows instead.
    int width = ((Integer)viewSettings.get("ViewWidth")).intValue();
    viewSize.width = width;
    }
    if(viewSettings.get("ViewHeight")!= null){
    int height = ((Integer)viewSettings.get("ViewHeight")).intValue();
    viewSize.height = height;
    }    

    // viewportSize is what the panel reports as its preferred scrollable viewport size, that is,
    // how large the scroll pane would like to be.
    if(viewSettings.get("ViewportWidth")!= null){
    int width = ((Integer)viewSettings.get("ViewportWidth")).intValue();
    viewportSize.width = width;
    }
    if(viewSettings.get("ViewportHeight")!= null){
    int height = ((Integer)viewSettings.get("ViewportHeight")).intValue();
    viewportSize.height = height;
    }    

    // Cells are never editable while editing is disabled globally.

    if(GlS.isEditingDisabled())
    tableSettings.setCellIsEditable(false);
    else
	{
	    // Without this key the editable flag keeps its TableSettings default.
	    if(viewSettings.get("CellIsEditable")!= null)
		tableSettings.setCellIsEditable(((Boolean)viewSettings.get("CellIsEditable")).booleanValue());
	}
    // If present, the vertical "height" of a header in the table is set.

    if(viewSettings.get("HeaderHeight") != null)
    {
    // Header labels take their height from this setting through initializeHeaders, which also
    // writes the value back into headerHeight.
    headerHeight = ((Integer)viewSettings.get("HeaderHeight")).intValue();
    tableSettings.setHeaderHeight(headerHeight);
    }

    // If present, the horizontal "width" of a header in the table is set.

    if(viewSettings.get("HeaderWidth") != null)
    tableSettings.setHeaderWidth(((Integer)viewSettings.get("HeaderWidth")).intValue());
    
    // If present, the ordering of elements in a "stack" (table) is set.
    
    if(viewSettings.get("Ordering") != null)
    tableSettings.setOrdering((((Integer)viewSettings.get("Ordering")).intValue()));

    // If present, the orientation of elements in a "stack" (table) is set.

    if(viewSettings.get("Orientation") != null)
    tableSettings.setOrientation(((Integer)viewSettings.get("Orientation")).intValue());

    // If present, the "cut" direction of an element in a cell is set. This means from which "side" the letters
	// will be cut if the displayed element exceeds the cellWidth.

    if(viewSettings.get("CutSide") != null)    
    tableSettings.setCutSide(((Integer)viewSettings.get("CutSide")).intValue());

 }

    /** Return the representation of the view as JComponent.
     */

    public JComponent getRepresentation()
    	{
		// Callers embed whatever this returns, so the type chosen in initialize decides whether
		// the table scrolls.
		if(tableSettings.getType() ==  TableSettings.SPC_TABLE)
			return myRepresentation;
		else
			return scrolledRepresentation;
    	}

    /**
     * Nothing is repainted in batch mode. finishBatchSetRow calls this once the batch ends, so a
     * long run of rows costs a single repaint.
     */
    public void refresh()
    	{
    		 if(!isBatchMode()) {
    		  getRepresentation().repaint();
    			 getRepresentation().revalidate();
    			 if(headerDisplayed){
				 headerRepresentation.repaint();
				 headerRepresentation.revalidate();
    			 }
    		 }
    	}

    public void finishBatchSetRow(){
    	super.finishBatchSetRow();
    	 refresh();
    }
    
    /**
     * Only the inner panel is hidden or shown; the scroll pane around it keeps its own visibility.
     */
    public void setVisible(boolean newVal)
    	{
    	myRepresentation.setVisible(newVal);
    	}
    	
    /**
     * Creates one raised, opaque label for the column index, with its header text and a tooltip of
     * the same text. bounds is read only for CUSTOM columns, where the label goes at bounds.x with
     * bounds.width and the configured header height. EQUAL passes null and leaves placement to the
     * GridLayout.
     */
    private void initializeHeaders(JPanel repr,Rectangle bounds,int index){
	    	ColumnHeader columnHeader = new ColumnHeader("Col",SwingConstants.CENTER,index);
	    	OpaqueBorder border = new OpaqueBorder(BevelBorder.RAISED,Color.lightGray,Color.gray);
	    	columnHeader.setOpaque(true);
	    	columnHeader.setBorder(border);
	    	columnHeader.setBackground(tableSettings.getHeaderBackground());
	    	columnHeader.setForeground(Color.black);
	    	columnHeader.setFont(tableSettings.getHeaderFont());
	    	// headerStrings must already hold an entry for index, so initHeaders has to precede
	    	// initialize.
	    	columnHeader.setText((String)headerStrings[index]);
	        columnHeader.setToolTipText((String)headerStrings[index]+" ");
	    	headerHeight = tableSettings.getHeaderHeight();
		if(tableSettings.getColumnsType() == TableSettings.CUSTOM)
	    	columnHeader.setBounds(bounds.x,0,bounds.width,tableSettings.getHeaderHeight());
			
	    	repr.add(columnHeader);
	    	repr.repaint();
	    	repr.revalidate();
	    	// During initialize the header panel has no parent yet, because it is put into
	    	// headerViewport only afterwards. On later resizes the viewport is repainted and
	    	// revalidated too.
	    	if(repr.getParent() != null)
	    	{
	    	repr.getParent().repaint();
	    	((JComponent)repr.getParent()).revalidate();
	    	}
    }   	

    /**
     * Only a COMMON_TABLE is emptied: the row count drops to zero and the scrollable view
     * collapses, so the next setRow grows it again from nothing.
     */
    public void reinitialize(){
	    	if(tableSettings.getType() == TableSettings.COMMON_TABLE){
		noOfRows = 0;
		((JScrollPane)scrolledRepresentation).getViewport().setViewSize(new Dimension(0,0));
		refresh();
	   	 }
    }       	

    public void confirmRow()
    	{
    	}
        
    /**
     * Passing -1 clears the column without notifying listeners, whether or not column selection is
     * allowed.
     */
    private void setSelectedColumn(int newValue,boolean fromModel) {
	if((newValue == -1)) {
	    selectedColumn_ = -1;
	    refresh();
	    return;
	}
	// Selecting a column clears the row selection. Listeners hear of it only when the user, not
	// the model, made the choice.
	if(columnSelectionAllowed) {
	    // A user selecting the already selected column clears the column selection instead,
	    // and oldSelectedColumn_ is reset to -2.
	    if((selectedColumn_ == newValue) && (!fromModel)) {
		oldSelectedColumn_ = -2;
		selectedColumn_ = -1;
		refresh();
		return;
	    }
	    selectedRow_ = -1;
	    oldSelectedColumn_ = selectedColumn_;
	    selectedColumn_ = newValue;
	    refresh();
	    if(!fromModel)
		   notifyColumnSelected();
	}
    }
    
    /**
     * Clearing with -1 also sets oldSelectedRow_ to -2, a value no real row has, so the next
     * selection cannot match it.
     */
    private void setSelectedRow(int newValue,boolean fromModel) {
	if(newValue == -1) {
	    oldSelectedRow_ = -2;
	    selectedRow_ = -1;
	    refresh();
	    return;
	}
	if(rowSelectionAllowed) {
	    // The toggle works through the click handler, which writes selectedRow_ before calling
	    // this. A first click on row 2 stores 2 in both oldSelectedRow_ and selectedRow_; a second
	    // click on row 2 finds oldSelectedRow_ equal to it and clears the selection.
	    if((oldSelectedRow_ == newValue) && (!fromModel)) {
		oldSelectedRow_ = -2;
		selectedRow_ = -1;
	    }
		else {
	    	oldSelectedRow_ = selectedRow_;
	    	selectedRow_ = newValue;
	    }
	    // moveTo receives the resulting row, which is -1 after a toggle off.
	    moveTo(selectedRow_);
	    refresh();
	    // As with columns, only user selections call notifyRowSelected, so a selection pushed by
	    // the model is not reported back.
	    if(!fromModel)
		  notifyRowSelected();
	}
    }
    
    /**
     * Both FromModel entry points do nothing unless the matching selection type is allowed, which
     * notifyInitialized grants.
     */
    public void setSelectedRowFromModel(int newRowSelection) {
	if(rowSelectionAllowed) {
	    setSelectedRow(newRowSelection,true);
	    refresh();
	    }
    }
    
    public void setSelectedColumnFromModel(int newColumnSelection)  {
	if(columnSelectionAllowed) {
	    setSelectedColumn(newColumnSelection,true);
	    refresh();
	    }
    }
   	
   // Finds the next editable column; direction 0 moves right, any other value moves left.
   public int setNextContainer(int row,int col,int direction) {
    	int i = 0;
    	boolean found = false;
    	// Without editable flags the column is returned unchanged. Otherwise the search steps one
    	// column at a time and wraps: with four columns editable as true, false, true, false,
    	// going right from 0 reaches 2, and going left from 0 tries 3 and then reaches 2.
    	if(editingAllowed != null) {
    		i = col;
    		do {
    			if(found)
    				break;
    			if(direction == 0) {
    				// Moving right wraps via modulo: with four columns, the next column after 3 is
    				// 0.
    				i = (i + 1) % noOfColumns;
    				}
    				else {
    					if(i > 0) i--;
    					else i = noOfColumns - 1;
    					}
    			// After a full cycle the search reaches the start column again, so a lone editable
    			// column returns itself.
    			if(editingAllowed[i])
    				{
    				found = true;
       				col = i;
    				}
    			} while (!found);
    			return col;
    		}
    		else {
    				return col;
    	}
	}

    // Start offsets of the columns in percent of the total width.
    private int[] calculateX() {
    	// Each start is the sum of the widths before it: e.g. widths 20, 30 and 50 give starts 0,
    	// 20 and 50.
    	int[] scaledX = new int[noOfColumns];
    	scaledX[0] = 0;
	    	for(int i=1;i<noOfColumns;i++)
		{
    		scaledX[i] = scaledX[i-1] + constraintWidths[i-1];
		}
		return scaledX;
   }
   
   // Index of the column containing the given x position.
   private int calculateColumn(int point) {
   // Returns the first column whose right edge lies beyond x. On a 400 pixel panel with widths of
   // 20, 30 and 50 percent the edges are 80, 200 and 400, so x = 150 gives 1, and an x at or past
   // 400 falls through to 0.
   int result = 0;
    for(int i=0;i<noOfColumns;i++)
		{
			if((scaledBounds[i].x + scaledBounds[i].width) > point) {
				result = i;
				break;
			}
		}
		return result;	
   }
    
    public int getSelectedRow() {
		// With DESCENT ordering the painted rows run backwards, so the display index is mapped to
		// the data row: with 10 rows, display row 0 is row 9. -1 passes through unchanged.
		if(tableSettings.getOrdering() == TableSettings.DESCENT && selectedRow_ >= 0)
			return ((noOfRows-1)-selectedRow_);
		else
			return selectedRow_;
    }    
    
    public int getSelectedColumn() {
    return selectedColumn_;    	
    }

   /**
    * cellEditor must exist. The field stays editable only while isEditing is set. Passing true
    * also opens the edit transaction that F2 needs before it will start editing.
    */
   public void setCellEditable(boolean newValue){
    	cellEditor.setEditable(newValue);
    	if(newValue) editTransactionOpen = true;
    	if(!isEditing) cellEditor.setEditable(false);
    	}
    	
    /**
     * Bits only switch the activated flags on, never off. notifyInitialized later turns them into
     * the allowed flags that the handlers check.
     */
    public void setSupportedSelectionTypes(byte selectionTypes){
    	supportedSelectionTypes = selectionTypes;
    	if((selectionTypes & ROW_SELECTION) != 0 )
    		rowSelectionActivated = true;
    	if((selectionTypes & COLUMN_SELECTION) != 0 )
    		columnSelectionActivated = true;
    	}
    	
    public byte getSupportedSelectionTypes(){
    	return supportedSelectionTypes;
    	}
    	
    public void setDataTypes(int[] newValue) {
    	super.setDataTypes(newValue);
    	// removeCellEditor uses this array, indexed by column, to parse typed text back into a
    	// value.
    	dataTypes = newValue;
    	}
        
    /** The component that paints the table and handles the mouse input on it.
     */
    
    private class InnerRepresentation extends JPanel implements Scrollable
    	{
	private static final long	serialVersionUID	= 1L;
		/**
		 * A null layout lets the cell editor sit at exact pixel bounds. The listeners handle
		 * resizing, clicks and tooltips.
		 */
		public InnerRepresentation()
    		{
	    	super();
	    	this.setLayout(null);
	   	this.addComponentListener(new CA());
	   	this.addMouseListener(new MA());
	   	this.addMouseMotionListener(new UsualToolTip());
    		}
    	    	
    	/**
    	 * Recomputes all geometry that depends on the panel size whenever the size changes.
    	 */
    	private class CA extends ComponentAdapter
    		{
    		public void componentResized(ComponentEvent c)
    			{
    			Rectangle bounds = null;
			Rectangle headerBounds = null;
    			// Without an open editor, any leftover children are dropped before the geometry is
    			// recomputed.
    			if(cellEditor == null)
    			myRepresentation.removeAll();
			if(tableSettings != null && tableSettings.getColumnsType() == TableSettings.CUSTOM)
			{
                if(headerDisplayed && (headerRepresentation != null))
				headerRepresentation.removeAll();
			for(int i=0;i<noOfColumns;i++)
				{
				int[] scaledXConstraints = calculateX();
				// Percentages become pixels through integer arithmetic. On a 400 pixel wide panel
				// with widths 20, 30 and 50, column 1 starts at 20*400/100 = 80 and is 120 wide.
				// The rectangles go into scaledBounds for painting, hit testing and the editor.
				bounds = new Rectangle(scaledXConstraints[i]*getSize().width/100,0,constraintWidths[i]*getSize().width/100,getSize().height);
				// initializeHeaders uses only x and width from headerBounds; the label height
				// comes from the HeaderHeight setting.
				headerBounds = new Rectangle(scaledXConstraints[i]*getSize().width/100,0,constraintWidths[i]*getSize().width/100,tableSettings.getCellHeight());
				scaledBounds[i] = bounds;
				if(headerDisplayed && (headerRepresentation != null))
				{
				initializeHeaders(headerRepresentation,headerBounds,i);
				}				
				}		 	
			}
			// An open editor is moved to its cell's new place. E.g. an EQUAL layout of 400 by 200
			// pixels with 4 columns and 10 rows puts the editor for row 2, column 1 at (100, 40)
			// with size 100 by 20.
			if(myRepresentation.getComponentCount() != 0 && cellEditor != null)
				{
				if(tableSettings != null && tableSettings.getColumnsType() == TableSettings.EQUAL)
					{
    				cellEditor.setBounds(cellEditor.getColumn()*(myRepresentation.getWidth()/noOfColumns),cellEditor.getRow()*(myRepresentation.getHeight()/noOfRows),myRepresentation.getWidth()/noOfColumns,myRepresentation.getHeight()/noOfRows);
					}
				else if (tableSettings != null && tableSettings.getColumnsType() == TableSettings.CUSTOM)
					{    				
    				cellEditor.setBounds(scaledBounds[cellEditor.getColumn()].x,cellEditor.getRow()*(myRepresentation.getHeight()/noOfRows),scaledBounds[cellEditor.getColumn()].width,myRepresentation.getHeight()/noOfRows);
					}
				}
    			refresh();
    			}
    		}
    	
    	private class MA extends MouseAdapter
    		{
    		public void mouseClicked(MouseEvent e)
    			{
    			
    			int noOfClicks = e.getClickCount();
    			// In a COMMON_TABLE rows are horizontal bands of equal height: 200 pixels and 10
    			// rows give 20 pixel bands, so y = 55 is row 2.
    			if(tableSettings.getType() == TableSettings.COMMON_TABLE){
    				if(noOfRows == 0)
    					return;
    				selectedRow_ = e.getY()/(getHeight()/noOfRows);		
    	    		
    	    		// CUSTOM columns are found through the scaled bounds, since their widths
    	    		// differ.
    	    		if(tableSettings.getColumnsType() == TableSettings.EQUAL)
    	    			selectedColumn_ = e.getX()/(getWidth()/noOfColumns);
    	    		else selectedColumn_ = calculateColumn(e.getX());
    			}
    			else {
    				// In SPC tables rows are vertical strips after the header strip and columns
    				// are horizontal bands. A 530 pixel width with a 50 pixel header and 4 rows
    				// gives 120 pixel strips, so x = 300 is row 2. The column is clamped to the
    				// last one.
    				selectedRow_ = (e.getX()-tableSettings.getHeaderWidth())/((myRepresentation.getWidth()-tableSettings.getHeaderWidth())/noOfRows);
		    	selectedColumn_ = Math.min(e.getY()/(getHeight()/noOfColumns), noOfColumns - 1);
    				}

			// Any open editor is closed first, which stores its text through removeCellEditor, so
			// at most one editor exists at a time.
			if(tableSettings.isCellEditable()) 
			   {
    		        if(myRepresentation.getComponentCount() != 0)
    		    	  {
    		        if(cellEditor != null)
    		        	{
			     removeCellEditor();
			     }
    		    	  }
    				if(noOfClicks == 1)
    				{
    					// A single click on an editable column opens a read-only editor over the
    					// cell; typing needs a further click on it or F2.
    					if(editingAllowed[selectedColumn_]) addCellEditor(selectedRow_,selectedColumn_);
    					}
			   }
			else
			   {
			    // When cells are not editable, focus goes to the table after the current event is
			    // handled, so key input reaches it.
			    SwingUtilities.invokeLater(new Runnable(){
				public void run(){
				JComponent repr = getRepresentation();
				if(repr != null)
			        repr.requestFocus();
				}
						 });
			    }

		// The column selection is cleared before the row is selected, so a click ends as a row
		// selection or none.
		selectedColumn_ = -1;
		setSelectedRow(selectedRow_,false);
			refresh();
		// A double click also reports the row as acted on, through setActionRow and
		// notifyActionOnRow.
		if(noOfClicks == 2){
	    	    	setActionRow(selectedRow_);
	    	    	notifyActionOnRow();
	    	    	}
    			}	
    		} // end inner Class MA
    	    	
    	    	/**
    	    	 * Lets the panel take keyboard focus through traversal as well as through
    	    	 * requestFocus.
    	    	 */
    	    	public boolean isFocusTraversable()
    		{
    		return true;
    		}

    	    	/**
    	    	 * The scroll pane sizes its view from this. A COMMON_TABLE is as high as its rows
    	    	 * (10 rows of 15 pixels give 150). SPC tables multiply cell size by the counts,
    	    	 * swapping rows and columns for orientation 1.
    	    	 */
    	    	public Dimension getPreferredSize()
    		{
    		try {
			if(tableSettings.getType() ==  TableSettings.COMMON_TABLE)
				{
				return new Dimension(viewSize.width,cellHeight*noOfRows);
				}
			else
				{
				Dimension dim = super.getPreferredSize();

				if(tableSettings.getOrientation() == 0)
					{
					return new Dimension(cellWidth*noOfColumns,cellHeight*noOfRows);
					}
				else if(tableSettings.getOrientation() == 1)
					{
					return new Dimension(cellWidth*noOfRows, cellHeight*noOfColumns);
					}
					else
					{
					return dim;
					}
				}
			}
		catch(Exception e)
		{
		  // Any failure, such as tableSettings still being null before initialize, yields an empty
		  // size instead of an exception during layout.
		  return new Dimension(0,0);
		}
    		} // end getPreferredSize

		public Dimension getPreferredScrollableViewportSize()
		{
    	    	return viewportSize;
    		}

    /**
     * Page scrolling moves by one visible height or width.
     */
    public int getScrollableBlockIncrement(Rectangle visibleRect,int orientation,int direction)
    	{
    	if(orientation == SwingConstants.VERTICAL)
    		return getVisibleRect().height;
    	if(orientation == SwingConstants.HORIZONTAL)
    		return getVisibleRect().width;
    	return cellHeight;
    	}

    /**
     * Arrow scrolling moves one row vertically, or one average column width horizontally.
     */
    public int getScrollableUnitIncrement(Rectangle visibleRect,int orientation,int direction)
    	{
    	if(orientation == SwingConstants.VERTICAL)
    		return cellHeight;
    	if(orientation == SwingConstants.HORIZONTAL)
    		return getPreferredSize().width/noOfColumns;
    	return cellHeight;
    	}

    /**
     * The panel keeps its own height but is stretched to the viewport's width, so it never needs
     * horizontal scrolling.
     */
    public boolean getScrollableTracksViewportHeight()
    	{
    	return false;
    	}

    public boolean getScrollableTracksViewportWidth()
    	{
    	return true;
    	}

	  /**
	   * Cuts characters from the end until the text fits: "ABCDEFG" with 10 pixel glyphs in 40
	   * pixels leaves "ABCD". Null text, or a width of zero or less, gives a single space. Because
	   * the width is positive, the empty string always fits, so the loop ends.
	   */
	  private String shrinkToFitLeft(String value,FontMetrics fm,int cellWidth)
		{
			if(value == null)
				return " ";
			if(cellWidth <= 0)
			{
				logDebug("ZTableViewImpl : cellWidth is "+cellWidth);
				return " ";
			}
			boolean fit = false;
			while(!fit)
			{
				if(fm.stringWidth(value) <= cellWidth)
					fit = true;
				else {
				     if(value.length() != 0)
					 value = value.substring(0,value.length()-1);
				     }
			}			
		return value;
		}

	  /**
	   * Cuts from the start instead, so "ABCDEFG" in 40 pixels leaves "DEFG". The positive-width
	   * check again makes the empty string fit before substring could fail.
	   */
	  private String shrinkToFitRight(String value,FontMetrics fm,int cellWidth)
		{
			if(value == null)	
				return " ";
			if(cellWidth <= 0)
			{
				logDebug("ZTableViewImpl : cellWidth is  "+cellWidth);
				return " ";
			}
			boolean fit = false;
			while(!fit)
			{
				if(fm.stringWidth(value) <= cellWidth)
				fit = true;
				else value = value.substring(1);
			}			
		return value;
		}

    /**
     * Fills the whole panel with the current background before anything else is drawn.
     */
    public synchronized void erase(Graphics g){
    	g.setColor(getBackground());
    	g.fillRect(0,0,getWidth(),getHeight());    	
    }

       /**
        * Paints for printing with a white background and a black drawing color. It sets printing
        * so the header strip is not filled, and restores the previous colors afterwards.
        */
       public void print(Graphics g){
				   
				   Color oldBG = getBackground();
				   setBackground(Color.white);
				   
				   Color oldFG = g.getColor();
				   g.setColor(Color.black);
				   
				   printing = true;
				 
				   paintComponent(g);
				   
				   printing = false;
				   
				   setBackground(oldBG);
				   g.setColor(oldFG);
				   }

    
		/**
		 * Draws the left header strip of an SPC table. Each column gets a band of panel height
		 * divided by noOfColumns, with a grid line between bands and the column name cut to the
		 * header width.
		 */
		public void paintSPCHeaders(Graphics g)
		{
           	if(tableSettings.getType() == TableSettings.SPC_TABLE)
           		{
           		if(tableSettings.isHeaderVisible())
           			{
				g.setColor(tableSettings.getHeaderBackground());
				if(!printing)
				g.fillRect(0,0,tableSettings.getHeaderWidth(),getHeight());
				g.setFont(tableSettings.getHeaderFont());
				g.setColor(tableSettings.getGridColor());
				FontMetrics fm1 = g.getFontMetrics();
				g.drawLine(0,0,0,getHeight()-1);
				for(int i=0;i<noOfColumns;i++)
					{
					g.drawLine(0,i*(myRepresentation.getHeight()/noOfColumns),tableSettings.getHeaderWidth(),i*(myRepresentation.getHeight()/noOfColumns));
	    				}
	    			g.drawLine(0,getHeight()-1,tableSettings.getHeaderWidth(),getHeight()-1);
	    			g.setColor(Color.black);
				for(int i=0;i<noOfColumns;i++)
	    				{
					// The baseline centers the text in its band. A 200 pixel panel with 4 columns
					// has 50 pixel bands, and a font 14 pixels high puts the first baseline at 50
					// - (50 - 14)/2 - 2 = 30.
					g.drawString(shrinkToFitLeft((String)headerStrings[i],fm1,tableSettings.getHeaderWidth()),0,((i+1)*(myRepresentation.getHeight()/noOfColumns))-((myRepresentation.getHeight()/noOfColumns-fm1.getHeight())/2) - 2);
	    				}
	    			}
			}
		}
	    	    	
		public void paintGrid(Graphics g)
		{
		// Skipping empty tables also avoids dividing by zero rows or columns.
		if(noOfRows == 0 || noOfColumns == 0) return;
			g.setColor(tableSettings.getGridColor());
			switch(tableSettings.getOrientation())
				{
				// Orientation 0 draws vertical lines at each column start and horizontal lines at
				// each row top.
				case 0:
				for(int i=0;i<noOfColumns;i++)
					{
						if(tableSettings.getColumnsType() == TableSettings.EQUAL)
	        				g.drawLine(i*(getWidth()/noOfColumns),0,i*(getWidth()/noOfColumns),getHeight());
	    					else
						{
							// CUSTOM bounds are filled only on the first resize; until then the
							// grid is not drawn.
							if(scaledBounds[i] == null)
								return;
	    	    					g.drawLine(scaledBounds[i].x,0,scaledBounds[i].x,getHeight());
						}
					}
				for(int i=0;i<noOfRows;i++)
					g.drawLine(0,i*(getHeight()/noOfRows),getWidth(),i*(getHeight()/noOfRows));
				break;
				// Orientation 1 draws one horizontal line per column band plus a closing bottom
				// line. Vertical lines go at each row start after the header strip, including the
				// right end.
				case 1:
				for(int i=0;i<=noOfColumns;i++)
					if(i==noOfColumns)
	        				g.drawLine(tableSettings.getHeaderWidth(),getHeight()-1,getWidth()-1,getHeight()-1);
	    					else
	        				g.drawLine(tableSettings.getHeaderWidth(),i*(getHeight()/noOfColumns),getWidth()-1,i*(getHeight()/noOfColumns));
				for(int i=0;i<=noOfRows;i++)
        				g.drawLine(tableSettings.getHeaderWidth() + i*((getWidth()-tableSettings.getHeaderWidth())/noOfRows),0,tableSettings.getHeaderWidth() + i*((getWidth()-tableSettings.getHeaderWidth())/noOfRows),getHeight()-1);
				break;
				}
			// Restores the text color, since paintValues draws with whatever color the Graphics
			// holds.
			g.setColor(tableSettings.getForegroundColor());
    		}

    public void paintSelection(Graphics g)
    	{
	Color selColor = tableSettings.getSelectionColor();
	// The XOR color is the per-channel distance between selection and background: selection (200,
	// 220, 255) on a white background gives (55, 35, 0).
	Color xorColor = new Color(Math.abs(selColor.getRed() - getBackground().getRed()),Math.abs(selColor.getGreen() - getBackground().getGreen()),Math.abs(selColor.getBlue() - getBackground().getBlue()));
	int width = this.getWidth();
	// In a COMMON_TABLE, column and row selection exclude each other, and this painter enforces
	// that by clearing the other field.
	if(tableSettings.getType() == TableSettings.COMMON_TABLE)
		{
		if((selectedColumn_ >= 0) && columnSelectionAllowed)
	    		{
			selectedRow_ = -1;
			g.setXORMode(xorColor);
			if(tableSettings.getColumnsType() == TableSettings.EQUAL)
			g.fillRect(selectedColumn_*(width / noOfColumns), 0,width / noOfColumns, getHeight());
			else
			g.fillRect(scaledBounds[selectedColumn_].x, 0,scaledBounds[selectedColumn_].width, getHeight());
			g.setPaintMode();
	    		}
		else g.setPaintMode();
		if((selectedRow_ >= 0) && rowSelectionAllowed)
	    		{
			selectedColumn_ = -1;
			g.setXORMode(xorColor);
			// Row highlights are placed by cellHeight, the same step getPreferredSize uses for the
			// row height.
			g.fillRect(0, selectedRow_*cellHeight, getWidth(),cellHeight);
			g.setPaintMode();
	    		}
		else g.setPaintMode();
		}
		else {
			// SPC rows are vertical strips after the header, so the highlight spans the full
			// height.
			if((selectedRow_ >= 0) && rowSelectionAllowed)
	    			{
				g.setXORMode(xorColor);
				g.fillRect(tableSettings.getHeaderWidth() + selectedRow_*((getWidth() - tableSettings.getHeaderWidth())/noOfRows),0, (getWidth() - tableSettings.getHeaderWidth())/noOfRows, getHeight());
				g.setPaintMode();
	    			}
    			}
    	}

    /**
     * Fills a single cell in XOR mode with a color built like the selection's. It serves cells
     * whose markup carries their own background.
     */
    private void _paintCellBg(Graphics g,int row,int col,Color cellColor)
	 {
	 int width = this.getWidth();
	 Color xorColor = new Color(Math.abs(cellColor.getRed() - getBackground().getRed()),Math.abs(cellColor.getGreen() - getBackground().getGreen()),Math.abs(cellColor.getBlue() - getBackground().getBlue()));
	 g.setXORMode(xorColor);
	 if(tableSettings.getColumnsType() == TableSettings.EQUAL)
		 g.fillRect(col*(width / noOfColumns), row*cellHeight,width / noOfColumns, cellHeight);
	 else
		 g.fillRect(scaledBounds[col].x, row*cellHeight,scaledBounds[col].width, cellHeight);
	 g.setPaintMode();
	 }
     /**
      * Produces the display text of cell (i, j). As side effects it may paint the cell's
      * background and change the Graphics font; paintValues restores the font afterwards.
      */
     public String getShrinkedString(Graphics g,int i,int j,FontMetrics fm,Font oldFont)
     {
     String value = new String();
     try
     {
     // Any exception inside leaves value as it stood, which starts as an empty string.
     if(noOfRows == 0)
	return " ";
     // Ordering 1 shows rows in reverse: with 10 rows, display row 0 fetches row 9.
     switch(tableSettings.getOrdering())
	    {
	    case 0:
	    value = getFormatedStringAt(i,j);
	    break;
	    case 1:
	    value = getFormatedStringAt((noOfRows-1-i),j);
	    break;
	    default: value = getFormatedStringAt(i,j);
	    }

     if(value != null)
	   {
	   // Text containing a table-cell tag is markup. Its plain text and background color are
	   // extracted and the cell background is painted; a bold or italic tag switches the font and
	   // is stripped once more.
	   if((value.indexOf("</TD>")) > 0)
		{
		String initialValue = value;
		value = getStringValueFromHtmlString(initialValue);
	    	Color bgColor = getColorValueFromHtmlString(initialValue);
		_paintCellBg(g,i,j,bgColor);
	    	if((initialValue.indexOf("</b>")) > 0)
	    	  {
	    	  g.setFont(new Font(oldFont.getName(),Font.BOLD,oldFont.getSize()));
	    	  value = getStringValueFromHtmlString(value);
	    	  } 
	    	else if((initialValue.indexOf("</i>")) > 0)
	    	  {
	    	  g.setFont(new Font(oldFont.getName(),Font.ITALIC,oldFont.getSize()));
	    	  value = getStringValueFromHtmlString(value);
	    	  } 
		}
	    	
	    	if(value != null)
	    		{
	    		// cellWidth here is the width paintValues set for this column just before. Cut
	    		// sides 0 and 2 keep the start of the text, 1 and 3 keep the end, and one pixel is
	    		// left free.
	    		switch(tableSettings.getCutSide())
	    			{
	    				case 0:value = shrinkToFitLeft(value,fm,cellWidth - 1);break;
		    			case 1:value = shrinkToFitRight(value,fm,cellWidth - 1);break;
	    				case 2:value = shrinkToFitLeft(value,fm,cellWidth - 1);break;
	    				case 3:value = shrinkToFitRight(value,fm,cellWidth - 1);break;
	    			default: break;
	    			}
	    		}
    	}
    	} catch(Exception ex)
    	{
    	}
    	return value;
    } // getShrinkedString

    /**
     * Draws every cell's text. For each cell it first sets the shared cellWidth and drawLocation
     * from the layout, since getShrinkedString reads cellWidth to cut the text.
     */
    public void paintValues(Graphics g,FontMetrics fm)
    	{
	int height = getHeight();
	int width = getWidth();
	int drawLocation = 0;

    	if(noOfRows == 0 || noOfColumns == 0) return;
    	String value = new String();

    	Color original = g.getColor();
    		for(int i=0;i<noOfRows;i++)
    			{
			// The selected row's text uses the global selection foreground; other rows use the
			// color in force on entry.
			if(selectedRow_ == i && rowSelectionAllowed)
				{
	    			g.setColor(TableSettings.getGlobalSelectionForegroundColor());
				}
				else
	    			g.setColor(original);

	    			for(int j=0;j<noOfColumns;j++)
	    				{
	    				switch(tableSettings.getColumnsType())
	    					 {
	    					 // Case 0 takes the cell from scaledBounds, computed by
	    					 // componentResized, and stops all painting when those bounds do not
	    					 // exist yet.
	    					 case 0:{
							if(scaledBounds == null)
								return;
							if(scaledBounds[j] == null)
								return;
	    			    			cellWidth = scaledBounds[j].width;
						    	        drawLocation = scaledBounds[j].x;
	    				    		break;
	    						}
	    					 // Case 1 splits the width evenly across columns for orientation 0.
	    					 // For orientation 1 each row is an equal strip after the header: 530
	    					 // pixels minus a 50 pixel header over 4 rows gives 120 pixels.
	    					 case 1:{
						      if(tableSettings.getOrientation() == 0)
	    	    			      	      {
	    	                 			  cellWidth = width/noOfColumns;
	    				    		  drawLocation = j*(cellWidth);
	    				    		  }
	    				    		  else
	    				    		  {
	                 			  		  cellWidth = (getWidth() - tableSettings.getHeaderWidth())/noOfRows;
	    				    		  drawLocation = tableSettings.getHeaderWidth() + i*(cellWidth);
	    				    		  }	
	    				    		}	 
	    				    		break;
	    				
	    					 default:break;
	    					 }

					Font oldFont = g.getFont();
    					value = getShrinkedString(g,i,j,fm,oldFont);
    				if(value != null)
    					{
    					  // The cut side also sets the alignment: 0 is left-aligned with one pixel
    					  // of padding, 1 is flush right, and 2 and 3 are centered.
    					  switch(tableSettings.getCutSide())                         				
    						{
    							// With orientation 0 the baseline sits 2 pixels above the row's
    							// bottom, so 10 rows in 200 pixels put row 3's baseline at 78.
    							// Orientation 1 centers vertically in the column band, as the SPC
    							// headers do.
    							case 0:
			  				if(tableSettings.getOrientation() == 0)
								g.drawString(value,drawLocation+1,((i+1)*(height/noOfRows))-2);	
								else
								g.drawString(value,drawLocation+1,((j+1)*(height/noOfColumns))-((height/noOfColumns-fm.getHeight())/2) - 2);	
								break;
    							case 1:
								if(tableSettings.getOrientation() == 0)
	    							g.drawString(value,(drawLocation+cellWidth) - fm.stringWidth(value),((i+1)*(height/noOfRows))-2);
								else
	    							g.drawString(value,(drawLocation+cellWidth) - fm.stringWidth(value),((j+1)*(height/noOfColumns))-((height/noOfColumns-fm.getHeight())/2) - 2);
								break;
    						
    							// Centering example: with cellWidth 100 and a text width of 40,
    							// the text starts 29 pixels into the cell.
    							case 2:
								if(tableSettings.getOrientation() == 0)
	    							g.drawString(value,drawLocation+(cellWidth - 2 - fm.stringWidth(value))/2,((i+1)*(height/noOfRows))-2);
					   			else
	    							g.drawString(value,drawLocation+(cellWidth - 2 - fm.stringWidth(value))/2,((j+1)*(height/noOfColumns))-((height/noOfColumns-fm.getHeight())/2) - 2);
					   			break;
					   		case 3:
    								if(tableSettings.getOrientation() == 0)
								{
								  if(noOfRows != 0)
    									g.drawString(value,drawLocation+(cellWidth - 2 - fm.stringWidth(value))/2,((i+1)*(height/noOfRows))-2);
								}
								else
	    							g.drawString(value,drawLocation+(cellWidth - 2 - fm.stringWidth(value))/2,((j+1)*(height/noOfColumns))-((height/noOfColumns-fm.getHeight())/2) - 2);
									break;

					   		default:break;
					   		}					    				}
						// Undoes any bold or italic switch made by getShrinkedString for this
						// cell.
						g.setFont(oldFont);
	    			}
    			}
    	} // End paintValues

    	/**
    	 * The order matters: background first, then headers, selection and grid, and the text last
    	 * so it is drawn over the selection fills.
    	 */
    	public void paintComponent(Graphics g)
    		{
    		super.paintComponent(g);
	        erase(g);
		// The configured background is set after erasing, so it takes effect from the next paint,
		// and it is what the XOR colors are derived from.
		setBackground(tableSettings.getBackgroundColor());
	        paintSPCHeaders(g);
    		g.setColor(tableSettings.getForegroundColor());
    		// myFont_ is null until a DrawingFont is set, and Graphics ignores a null font, so the
    		// default font remains.
    		g.setFont(myFont_);

    		FontMetrics fm = g.getFontMetrics();

    		paintSelection(g);
	    	paintGrid(g);
	    	// An ArithmeticException from paintValues, such as an integer division by zero, is
	    	// logged as a warning instead of breaking the paint.
	    	try{
			paintValues(g,fm);
	   	   }catch(ArithmeticException exc){
		   getLogger().warn("WARNING:ZTableViewImpl: could be an error if your table is not displayed correct");
						  }
		 	}

	  /**
	   * Maps the pointer to a cell the way the click handler does and shows that cell's text,
	   * stripped of markup, as the tooltip.
	   */
	  class UsualToolTip extends MouseMotionAdapter {
			public void mouseMoved(MouseEvent e) {
			String text;
			int selectedRowIndex = 0,
			    selectedColumnIndex = 0;

			switch(tableSettings.getOrientation()) {
			            	case 0:
				     					if(noOfRows == 0)
				     						return;
				     					selectedRowIndex = e.getY() /
				     					(getHeight() /
				     					noOfRows);
										if(tableSettings.getColumnsType() ==
										   TableSettings.EQUAL)
											selectedColumnIndex = e.getX() /
														(getWidth() /
														 noOfColumns);
			                        	else
											selectedColumnIndex =
												calculateColumn(e.getX());

										// The integer division can land one past the last column:
										// a 401 pixel width with 4 columns gives 100 pixel
										// columns, so x = 400 yields 4. The index is therefore
										// clamped.
										if(selectedColumnIndex >= noOfColumns) {
												   selectedColumnIndex = noOfColumns - 1;
											} 
				     					break;

			    	        case 1:
									 	// Orientation 1 uses cellWidth, the last width paintValues
									 	// set, along with cellHeight; both indexes are clamped
									 	// into range.
									 	if(cellWidth != 0)
				     					selectedRowIndex = (e.getX() - tableSettings.getHeaderWidth())/cellWidth;
				     					selectedRowIndex = Math.min(selectedRowIndex,
										   							  	noOfRows - 1);
				     					if(selectedRowIndex < 0) selectedRowIndex = 0;
				     					selectedColumnIndex = e.getY()/(cellHeight);
										selectedColumnIndex =
											Math.min(selectedColumnIndex,
													 noOfColumns - 1);
				     					if(selectedColumnIndex < 0) selectedColumnIndex = 0;
				     					break;

			            		default:break;
				 					}

		switch(tableSettings.getOrdering()) {
				case 0	:text = getFormatedStringAt(selectedRowIndex, selectedColumnIndex).trim()+"  ";
				    						myRepresentation.setToolTipText(myRepresentation._getToolTipHtmlText(text));
				    						break;
				// Ordering 1 reverses the row as painting does. A reversed index below zero leaves
				// the previous tooltip in place.
				case 1	:if(noOfRows - 1 - selectedRowIndex >=0){
				         						text = getFormatedStringAt(noOfRows - 1 - selectedRowIndex, selectedColumnIndex);
				         						myRepresentation.setToolTipText(myRepresentation._getToolTipHtmlText(text));
				         						}
				        						break;
	 			default:break;
	 		}
    			// Over a visible header strip the tooltip shows the column name instead.
    			if((e.getX() < tableSettings.getHeaderWidth())&&(tableSettings.isHeaderVisible())&&((e.getY()/(myRepresentation.getHeight()/noOfColumns)) < noOfColumns))
	    			myRepresentation.setToolTipText(headerStrings[e.getY()/(myRepresentation.getHeight()/noOfColumns)]);
			}
		}
	/**
	 * Strips cell markup the same way getShrinkedString does, but without touching colors or
	 * fonts. Text without the tag, null included, is returned as is.
	 */
	private String _getToolTipHtmlText(String value)
	{
		if(value != null)
		{
			if((value.indexOf("</TD>")) > 0)
			{
				String initialValue = value;
				value = getStringValueFromHtmlString(initialValue);
			    	if((initialValue.indexOf("</b>")) > 0)
			    	  {
			    	  value = getStringValueFromHtmlString(value);
			    	  } 
			    	else if((initialValue.indexOf("</i>")) > 0)
			    	  {
			    	  value = getStringValueFromHtmlString(value);
			    	  } 
			}
		return value;
		}
		else
		return value;
	}	

	// The drawing font is kept here and applied in paintComponent.
	public void setFont(Font newFont)
	{
		myFont_ = newFont;
	}

    	    	/**
    	    	 * Null until setFont is called with the DrawingFont.
    	    	 */
    	    	private Font myFont_ = null;
    			/**
    			 * True only during print, where it suppresses filling the SPC header strip.
    			 */
    			private boolean printing = false;
			}  // end Inner Representation class
 
		/**
		 * Fires the SPC_SCROLLBAR_RIGHT event, then enables selection for the types activated by
		 * setSupportedSelectionTypes. Before this call, setSelectedRow and setSelectedColumn
		 * ignore any non-clearing selection.
		 */
		public void notifyInitialized()
    		{
		fireChildViewEvent(new ChildViewEvent(this,ChildViewEvent.SPC_SCROLLBAR_RIGHT));	   
		if(columnSelectionActivated)
			columnSelectionAllowed = true;
		if(rowSelectionActivated)
			rowSelectionAllowed = true;
		}

		  /**
		   * Panel holding the column labels. It is as wide as the table panel's preferred width
		   * and 20 pixels high, stretches to the viewport width, and returns zero scroll
		   * increments.
		   */
		  private class ZTableHeader extends JPanel implements Scrollable
  		{
		private static final long	serialVersionUID	= 1L;
	
			public ZTableHeader() {
			}

		public Dimension getPreferredSize() {
		   	return new Dimension(myRepresentation.getPreferredSize().width, 20);
			}

		public int getScrollableBlockIncrement(
	    		java.awt.Rectangle visibleRect,
	    		int orientation, 
	    		int direction) {
	    		return 0;
			}

		public int getScrollableUnitIncrement(
	    		Rectangle visibleRect,
	    		int orientation, 
	    		int direction) {
	    		return 0;
			}

		public boolean getScrollableTracksViewportHeight()  {
	    		return false;
			}

		public boolean getScrollableTracksViewportWidth() {
	    		return true;
			}

		public Dimension getPreferredScrollableViewportSize() {
	    		return getPreferredSize();
			}

	} // ZTableHeader

    /**
     * Header label that remembers its column, so a click selects that column when column selection
     * is allowed.
     */
    private class ColumnHeader extends JLabel
    	 {
		private static final long	serialVersionUID	= 1L;

		public ColumnHeader(String text,int alignment,int index)
	    	 {
	    	 super(text,alignment);
	    	 this.index = index;
	    	 this.addMouseListener(new MA1());
	    	 }
    	 
	    	private class MA1 extends MouseAdapter
    	    		{
    	    		
    	    		public void mouseClicked(MouseEvent e)
				{
				 if(columnSelectionAllowed)
				 	setSelectedColumn(index,false);
    	    			}
    	    		} // MA1  	    	
    	    	
	    	/**
	    	 * Prints with a white background, then restores the background and the Graphics color.
	    	 */
	    	public void print(Graphics g)
	    		{

				   Color oldBG = getBackground();
				   setBackground(Color.white);
				   
				   Color oldFG = g.getColor();
				 
				   paint(g);
				   paintComponent(g);
				   g.setColor(Color.black);
				   
				   setBackground(oldBG);
				   g.setColor(oldFG);
	    		}	    	    		    	    		

    	    private final int index;
    	    }

    /**
     * Puts a fresh read-only text field over the cell, filled with the cell's formatted text, with
     * the caret at the start and focus requested. moveTo(row) makes the row current for the later
     * setCell.
     */
    private void addCellEditor(int row,int col)
	{
	cellEditor = new CellEditor("");
	if(tableSettings.getColumnsType() == TableSettings.EQUAL)
	   {
           // Uses the same geometry as the resize handler, so the editor covers exactly one cell.
           cellEditor.setBounds(col*(myRepresentation.getWidth()/noOfColumns),row*(myRepresentation.getHeight()/noOfRows),myRepresentation.getWidth()/noOfColumns,myRepresentation.getHeight()/noOfRows);
	   }
	   else
	   {
           cellEditor.setBounds(scaledBounds[col].x,row*(myRepresentation.getHeight()/noOfRows),scaledBounds[col].width,myRepresentation.getHeight()/noOfRows);
	   }
	cellEditor.setOpaque(true);
        cellEditor.setEditable(false);
	cellEditor.setBorder(new javax.swing.border.BevelBorder(BevelBorder.LOWERED,Color.darkGray,Color.gray));
	keyListener = new CellEditorAdapter();
	mouseAdapter = new CellEditorMouseAdapter();
	cellEditor.addKeyListener(keyListener);
        cellEditor.setText(getFormatedStringAt(row,col));
	cellEditor.setRow(row);
	cellEditor.setColumn(col);
        moveTo(row);
	focusListener = new FA();
        cellEditor.addFocusListener(focusListener);
	cellEditor.addMouseListener(mouseAdapter);
	myRepresentation.add(cellEditor);
	cellEditor.requestFocus();
	cellEditor.setSelectionStart(0);
	cellEditor.setSelectionEnd(0);
	}
	
   /**
    * Closes the editor. Unless Escape set editCanceled, the text is parsed by the column's data
    * type and stored through setCell; then listeners are notified and the field is detached.
    */
   public void removeCellEditor()
	{
	// setCell receives only a column, so the editor's row is made current first.
	moveTo(cellEditor.getRow());
	if(!editCanceled)
	{
				try {
				switch(dataTypes[cellEditor.getColumn()])
		   {
		       			// Any text other than "true", ignoring case, stores false.
		       			case ZModelTypes.zBoolean:if(cellEditor.getText().equalsIgnoreCase("true"))
		       			 			setCell(new Boolean(true),cellEditor.getColumn());
		       						else
		       			 			setCell(new Boolean(false),cellEditor.getColumn());
		       							break;
		       			case ZModelTypes.zByte:setCell(new Byte(cellEditor.getText()),cellEditor.getColumn());
		       						   break;
		       			// zChar keeps only the first character. An empty text throws
		       			// StringIndexOutOfBoundsException, which is caught below.
		       			case ZModelTypes.zChar:setCell(new Character(cellEditor.getText().charAt(0)),cellEditor.getColumn());
		       						   break;
		       			case ZModelTypes.zShort:setCell(new Short(cellEditor.getText()),cellEditor.getColumn());
		       						   break;
		       			case ZModelTypes.zInteger:setCell(new Integer(cellEditor.getText()),cellEditor.getColumn());
		       						   break;
		       			case ZModelTypes.zFloat:setCell(new Float(cellEditor.getText()),cellEditor.getColumn());
		       							break;
		       			case ZModelTypes.zLong:setCell(new Long(cellEditor.getText()),cellEditor.getColumn());
		       						  break;
		       			case ZModelTypes.zDouble:setCell(new Double(cellEditor.getText()),cellEditor.getColumn());
		       					   break;
		       			case ZModelTypes.zString:setCell(cellEditor.getText(),cellEditor.getColumn());
		       					 break;
		       	default:break;
		   }
				} catch(NumberFormatException ex) {
					// Unparsable text, such as "12a" in an integer column, is logged and not
					// stored, but listeners still receive the text through notifyFocusLost.
					logWarning("ZTableViewImpl: value not stored: "+ex.getMessage());
				} catch(StringIndexOutOfBoundsException ex) {
					logWarning("ZTableViewImpl: empty value not stored");
				}
				notifyFocusLost(cellEditor.getText());
			}
			else
			{
				// A canceled edit stores nothing and resets the flag for the next editor.
				notifyEditCanceled();
				editCanceled = false;
			}
   		myRepresentation.remove(cellEditor);
   		cellEditor.removeFocusListener(focusListener);
   		cellEditor.removeKeyListener(keyListener);
		cellEditor.removeMouseListener(mouseAdapter);
		cellEditor = null;
		refresh();
 		// Resetting isEditing lets the arrow keys navigate again on the next editor.
 		isEditing = false;
	} // end removeCellEditor

    /**
     * Removes the editor without storing its text or notifying anyone; used when moving between
     * cells with the arrow keys.
     */
    private void hideCellEditor()
	{
	moveTo(cellEditor.getRow());
	myRepresentation.remove(cellEditor);
	cellEditor.removeFocusListener(focusListener);
	cellEditor.removeKeyListener(keyListener);
	cellEditor.removeMouseListener(mouseAdapter);
 	cellEditor = null;
	refresh();
 	isEditing = false;
	}

   private class OpaqueBorder extends BevelBorder
   	{
	private static final long	serialVersionUID	= 1L;
	public OpaqueBorder(int type,Color c1,Color c2)
	   	{
    	   	super(type,c1,c2);
    		}
	
	/**
	 * Reporting the border as opaque tells Swing that it paints its whole area.
	 */
	public boolean isBorderOpaque()
    		{
    		return true;
    		}
    	}

    /**
     * Text field that records which cell it edits, so commit and navigation know their target.
     */
    private class CellEditor extends JTextField
	{
		private static final long	serialVersionUID	= 1L;

		public CellEditor(String text)    		{
    		super(text);
		}    		

    public boolean isManagingFocus()
    	{
	return true;
	}    		

    public boolean isRequestFocusEnabled()
		{
	return true;
	}    		

	public void setRow(int row)
    		{
		row_ = row;
		}
		
	public int getRow()
		{
		return row_;
		}

	public void setColumn(int column)
		{
		column_ = column;
		}
		
	public int getColumn()
		{
		return column_;
		}

	private int row_;
	private int column_;
	}

    		private class CellEditorMouseAdapter extends MouseAdapter
    	    		{
    	    		
    	    		/**
    	    		 * Clicking the open editor starts editing: the field becomes editable, shows
    	    		 * its caret and selects the whole text (its start was set to 0 on creation),
    	    		 * and the cell is reported through notifyFocusGained.
    	    		 */
    	    		public synchronized void mouseClicked(MouseEvent e)
			{
			isEditing = true;
			cellEditor.setEditable(true);
  			Caret caret = cellEditor.getCaret();
			caret.setVisible(true);
			cellEditor.setSelectionEnd(cellEditor.getText().length());
			cellEditor.requestFocus();
			notifyFocusGained(cellEditor.getRow(),cellEditor.getColumn());
			}
    	    		} 
	/**
	 * Keyboard control of the open editor. The fields hold the cell read at the start of each
	 * navigation, since hideCellEditor drops the editor before the new one is placed.
	 */
	private class CellEditorAdapter extends KeyAdapter
	{

	      int nextCol;
	      int col;
	      int row;

		public void keyPressed(KeyEvent e)
			{
			switch(e.getKeyCode())
				{
				// Enter commits and Escape discards, both by removing the editor.
				case KeyEvent.VK_ENTER:
									  removeCellEditor();
									  break;
				 case KeyEvent.VK_ESCAPE:
				 			
									  editCanceled = true;
									  removeCellEditor();
									  break;
				 case KeyEvent.VK_LEFT:
				 			// Left and Right move to the previous or next editable column in the
				 			// same row, but only while not typing; in edit mode the arrows stay
				 			// with the text field's caret.
				 			if(!isEditing)
							{
	       			 			row = cellEditor.getRow();
	       						col = cellEditor.getColumn();
	       						nextCol = setNextContainer(row,col,1);
	       				                hideCellEditor();
	       						addCellEditor(row,nextCol);
	       						refresh();
								
							}
    				 			break;
				 case KeyEvent.VK_RIGHT:
							
				 			if(!isEditing)
							{
	       			 			row = cellEditor.getRow();
	       						col = cellEditor.getColumn();
	       						nextCol = setNextContainer(row,col,0);
	       				                hideCellEditor();
	       						addCellEditor(row,nextCol);
	       						refresh();
     							}
							break;
				 case KeyEvent.VK_UP:
				 			row = cellEditor.getRow();
	       						col = cellEditor.getColumn();
	       			 			// Up and Down wrap around. From row 0, Up goes to the last row
	       			 			// (row 9 of 10); from the last row, Down goes to row 0. Both pass
	       			 			// the new row to setSelectedRow.
	       			 			if(row == 0) row = noOfRows;
	       						hideCellEditor();
	       						setSelectedRow(row - 1,false);
	       						addCellEditor(row - 1,col);
	       			 			refresh();
    				 			break;
				 case KeyEvent.VK_DOWN:
				 			row = cellEditor.getRow();
	       						col = cellEditor.getColumn();
	       			 			if(row == noOfRows - 1) row = -1;
	       						hideCellEditor();
	       						setSelectedRow(row + 1,false);
	       						addCellEditor(row + 1,col);
	       			 		        refresh();
    				 			break;
				case KeyEvent.VK_F2:
				 		
							// F2 starts editing the same way a click on the editor does, but only
							// after setCellEditable(true) has opened the edit transaction.
							if(editTransactionOpen)
							{
							isEditing = true;
							cellEditor.setEditable(true);
			  				Caret caret = cellEditor.getCaret();
							caret.setVisible(true);
							cellEditor.setSelectionEnd(cellEditor.getText().length());
							cellEditor.requestFocus();
							notifyFocusGained(cellEditor.getRow(),cellEditor.getColumn());
							}
				 default:break;
				 } // end switch(e.getKeyCode())
			} // keyPressed(KeyEvent e)
		}
	
	 private class FA extends FocusAdapter {
	 		     		     		/**
	 		     		     		 * Losing focus commits the open editor, as Enter does.
	 		     		     		 */
	 		     		     		public void focusLost(FocusEvent e)
	    			{
	    			if(myRepresentation.getComponentCount() != 0)
	    				{
	        			if(cellEditor != null)
	    			    	removeCellEditor();	    			
	    				}
	    			} // end focusLost(FocusEvent e)
	    		} // private class FA 

   public void sort()
   	{
	}
	
     /**
      * Set by setCellEditable(true); until then F2 does nothing.
      */
     private boolean editTransactionOpen = false;

    private boolean headerDisplayed = true;
    /**
     * True while the editor accepts typing. It keeps the arrow keys inside the text and is reset
     * when the editor closes.
     */
    private boolean isEditing = false;
    /**
     * Per-column type codes from setDataTypes, matched against ZModelTypes when a value is stored.
     */
    private int[] dataTypes = null;
    /**
     * Pixel rectangle of each CUSTOM column, rebuilt on every resize. It stays null unless
     * ColumnsSizes was given.
     */
    private Rectangle[] scaledBounds = null;
    /**
     * Per-column editable flags; a click opens an editor only on columns marked true.
     */
    private boolean[] editingAllowed = null;
    private byte supportedSelectionTypes = 0;
    /**
     * The activated flags record the supported selection types. The allowed flags are what the
     * handlers check, and only notifyInitialized sets them.
     */
    private boolean rowSelectionActivated = false;
    private boolean rowSelectionAllowed = false;
    private boolean columnSelectionAllowed = false;
    private boolean columnSelectionActivated = false;
    /**
     * -1 means nothing is selected; the old values become -2 after a cleared toggle.
     */
    private int selectedRow_ = -1;
    private int selectedColumn_ = -1;
    private int oldSelectedRow_ = -1;
    private int oldSelectedColumn_ = -1;
    private int noOfColumns = 0;
    private int noOfRows = 0;
    private String[] headerStrings = null;
    /**
     * Column widths in percent from ColumnsSizes, checked against a sum of 100.
     */
    private int[] constraintWidths = null;
    private int headerHeight = 0;
    /**
     * Row height in pixels, taken from CellHeight, the drawing font or TableSettings.
     */
    private int cellHeight = 0;
    /**
     * Holds the configured cell width until paintValues overwrites it with each painted column's
     * width.
     */
    private int cellWidth = 0;
    private Dimension viewSize = null;
    private Dimension viewportSize = null;
    private Map<?, ?> viewSettings = null;
    private TableSettings tableSettings = null;
    private CellEditor cellEditor = null;
    private JViewport headerViewport = null;
    private ZTableHeader headerRepresentation = null;
    /**
     * Holds the JScrollPane, typed as JComponent, so every use casts it.
     */
    private JComponent scrolledRepresentation = null;
    private InnerRepresentation myRepresentation = null;
    /**
     * Set by Escape and consumed by removeCellEditor.
     */
    private boolean editCanceled = false;
    /**
     * The editor's listeners are kept so they can be detached when the editor is removed.
     */
    private FocusListener focusListener = null;
    private CellEditorAdapter keyListener = null;
    private CellEditorMouseAdapter mouseAdapter = null;
}
