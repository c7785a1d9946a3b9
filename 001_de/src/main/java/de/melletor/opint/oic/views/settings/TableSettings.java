/*
 * Holds the layout and appearance settings for a whole table view: sizes, header options, ordering
 * and orientation codes, editing and scrolling flags, colors and the header font. Most members are
 * plain accessors over fields with defaults, and the int codes come from the constant groups at
 * the end. A static initializer computes two selection colors once per class load, from properties
 * or from the Swing look and feel. Each new instance copies the background one into its own
 * selection color, which setSelectionColor can later replace.
 */
package de.melletor.opint.oic.views.settings;

import de.melletor.util.PropertyHelper;

import java.awt.Color;
import java.awt.Font;

import javax.swing.UIManager;

public class TableSettings {

	public void setCutSide(int cutSide) {
		this.cutSide = cutSide;
	}

	public int getCutSide() {
		return cutSide;
	}

	public void setOrdering(int ordering) {
		this.ordering = ordering;
	}

	public int getOrdering() {
		return ordering;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setRows(int rows) {
		noOfRows = rows;
	}

	public int getRows() {
		return noOfRows;
	}

	public void setColumns(int columns) {
		noOfColumns = columns;
	}

	public int getColumns() {
		return noOfColumns;
	}

	public void setColumnsType(int columnsType) {
		this.columnsType = columnsType;
	}

	public int getColumnsType() {
		return columnsType;
	}

	public void setCellType(int cellType) {
		this.cellType = cellType;
	}

	public int getCellType() {
		return cellType;
	}

	public int getHeaderWidth() {
		return headerWidth;
	}

	public void setHeaderWidth(int headerWidth) {
		this.headerWidth = headerWidth;
	}

	public int getHeaderHeight() {
		return headerHeight;
	}

	public void setHeaderHeight(int headerHeight) {
		this.headerHeight = headerHeight;
	}

	/**
	 * The header type is stored in the field header, which defaults to HEADER (0).
	 */
	public void setHeaderType(int headerType) {
		header = headerType;
	}

	public int getHeaderType() {
		return header;
	}

	/**
	 * setHeaderDisplayed and isHeaderVisible share one flag, which is true by default.
	 */
	public void setHeaderDisplayed(boolean headerDisplayed) {
		this.headerDisplayed = headerDisplayed;
	}

	public boolean isHeaderVisible() {
		return headerDisplayed;
	}

	public void setCellIsEditable(boolean cellEditable) {
		this.cellEditable = cellEditable;
	}

	public boolean isCellEditable() {
		return cellEditable;
	}

	public int getCellWidth() {
		return cellWidth;
	}

	public void setCellWidth(int cellWidth) {
		this.cellWidth = cellWidth;
	}

	public int getCellHeight() {
		return cellHeight;
	}

	public void setCellHeight(int cellHeight) {
		this.cellHeight = cellHeight;
	}

	public void setFixedNoOfRows(boolean fixed) {
		fixedNoOfRows = fixed;
	}

	public boolean getFixedNoOfRows() {
		return fixedNoOfRows;
	}

	public void setType(int _type) {
		type = _type;
	}

	public int getType() {
		return type;
	}

	public boolean isScrollToEnd() {
		return scrollToEnd;
	}

    public void setScrollToEnd(boolean newValue) {
        scrollToEnd = newValue;
    }

    public void setGridColor(Color gridColor) {
        this.gridColor_ = gridColor;
    }

    public Color getGridColor() {
        return gridColor_;
    }

    public void setSelectionColor(Color selectionColor) {
        this.selectionColor_ = selectionColor;
    }

    public Color getSelectionColor() {
        return selectionColor_;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor_ = backgroundColor;
    }

    public Color getBackgroundColor() {
        return backgroundColor_;
    }

    public void setForegroundColor(Color foregroundColor) {
        this.foregroundColor_ = foregroundColor;
    }

    public Color getForegroundColor() {
        return foregroundColor_;
    }

    public void setHeaderBackground(Color headerBackground) {
        this.headerBackground_ = headerBackground;
    }

    public Color getHeaderBackground() {
        return headerBackground_;
    }

    public void setHeaderFont(Font headerFont) {
        this.headerFont_ = headerFont;
    }

    public Font getHeaderFont() {
        return headerFont_;
    }

    /**
     * Both global colors are set once by the static initializer. They are null if the properties
     * are unset and the look and feel has no matching key.
     */
    public static Color getGlobalSelectionBackgroundColor(){
       return _globalSelectionBackgroundColor;
     }

     public static Color getGlobalSelectionForegroundColor(){
         return _globalSelectionForegroundColor;
     }

    /**
     * Instance colors and the font start from fixed defaults, except selectionColor_, which the
     * constructor fills.
     */
    private Font headerFont_ = new Font("SansSerif", Font.PLAIN, 12);
    private Color selectionColor_;
    private Color headerBackground_ = Color.lightGray;
    private Color foregroundColor_ = Color.black;
    private Color backgroundColor_ = Color.white;
    private Color gridColor_ = Color.lightGray;

    private static Color _globalSelectionBackgroundColor;
    private static Color _globalSelectionForegroundColor;

    /**
     * The defaults use the constants below: COMMON_TABLE, EQUAL columns, RCENTER cut side, ASCENT
     * ordering, NORMAL orientation, INVERT cells and a shown HEADER.
     */
    private int type =COMMON_TABLE;

	private int headerWidth =0;
	private int headerHeight =20;
	private int cellWidth =0;
	private int cellHeight =20;
	private boolean scrollToEnd =false;
	private boolean headerDisplayed =true;
	private boolean cellEditable =false;
  	private boolean fixedNoOfRows =false;
	private int columnsType =EQUAL;
	private int cutSide =RCENTER;
	private int ordering =ASCENT;
	private int orientation =NORMAL;
	private int cellType =INVERT;
	private int header =HEADER;
	private int noOfColumns =0;
	private int noOfRows =0;

  static{

        // Each channel property defaults to "-1", which marks it as unset. A non-numeric value
        // makes Integer.valueOf throw NumberFormatException, and that fails class initialization.
        int selectionColorR = Integer.valueOf(PropertyHelper.getProperty("OI.Selection.R", "-1")).intValue();
        int selectionColorG = Integer.valueOf(PropertyHelper.getProperty("OI.Selection.G", "-1")).intValue();
        int selectionColorB = Integer.valueOf(PropertyHelper.getProperty("OI.Selection.B", "-1")).intValue();
        // A custom color is used only when all three channels are set. For example, R=0, G=120,
        // B=215 builds that RGB color, while a missing G falls back to the look and feel. A set
        // value outside 0 to 255, such as 300 or -2, makes the Color constructor throw
        // IllegalArgumentException.
        if(selectionColorR != -1 && selectionColorG != -1 && selectionColorB != -1){

        _globalSelectionBackgroundColor = new Color(selectionColorR,selectionColorG,selectionColorB);

        }else{

          _globalSelectionBackgroundColor = UIManager.getColor("List.selectionBackground");
        }

        // The same all-three rule is applied to the foreground properties, reusing the three local
        // variables.
        selectionColorR = Integer.valueOf(PropertyHelper.getProperty("OI.Selection.Fg.R", "-1")).intValue();
        selectionColorG = Integer.valueOf(PropertyHelper.getProperty("OI.Selection.Fg.G", "-1")).intValue();
        selectionColorB = Integer.valueOf(PropertyHelper.getProperty("OI.Selection.Fg.B", "-1")).intValue();
        if(selectionColorR != -1 && selectionColorG != -1 && selectionColorB != -1){

        _globalSelectionForegroundColor = new Color(selectionColorR,selectionColorG,selectionColorB);

        }else{

          _globalSelectionForegroundColor = UIManager.getColor("List.selectionForeground");
        }

  }

  /**
   * Returns the OI.TableDateFormat property, falling back to an empty string.
   */
  public static String getDateFormatForClipboard(){

       return PropertyHelper.getProperty("OI.TableDateFormat","");

  }

  public TableSettings(){

      super();
        // The static initializer has already run here, so the instance starts with the global
        // selection background. A null global color stays null.
        this.selectionColor_ = getGlobalSelectionBackgroundColor();

  }

    /**
     * The constant groups reuse the same small numbers, so an int alone does not show which group
     * it belongs to. For example, 0 is NORMAL, ASCENT, LEFT, CUSTOM, EDITABLE, HEADER and
     * SPC_TABLE.
     */
    public static final int NORMAL = 0;
    public static final int INVERT = 1;
    public static final int ASCENT = 0;
    public static final int DESCENT = 1;
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LCENTER = 2;
    public static final int RCENTER = 3;
    public static final int CUSTOM = 0;
    public static final int EQUAL = 1;
    public static final int EDITABLE = 0;
    public static final int NON_EDITABLE = 1;
    public static final int HEADER = 0;
    public static final int NO_HEADER = 1;

    /** Values for type. */
    public static final int SPC_TABLE = 0;
    public static final int COMMON_TABLE = 1;

}
