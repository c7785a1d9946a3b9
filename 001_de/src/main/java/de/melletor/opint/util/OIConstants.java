/*
 * Collects the string keys used for table and tree properties, plus two default colors read from
 * configuration when the class is initialized. The color defaults are numbers written as decimal
 * text; the comment below gives the hex form of the first.
 */
package de.melletor.opint.util;

import de.melletor.util.PropertyHelper;

public class OIConstants {

  /**
   * This is read once at class load. The field is not final, so code can still replace it later.
   */
  public static String OI_DEFAULT_COLOR = PropertyHelper.getProperty("OI.DefaultBkgColor", "12632256");
                                                             // C0C0C0
  public static String OI_STRING_BKG_COLOR = PropertyHelper.getProperty("OI.StringBkgColor", "16777215");

  /**
   * The TABLE_ constants are property key names. Lookups match their values, not the Java names,
   * so changing a value changes which key is matched.
   */
  public static final String TABLE_ALLOW_DN_D = "AllowDnD";
  public static final String TABLE_BACKGROUND = "Background";
  public static final String TABLE_COLUMNS_EDITABLE = "ColumnsEditable";
  public static final String TABLE_CELL_IS_EDITABLE = "CellIsEditable"; // encoded cell [row/column] editability

  /**
   * CellHeight and the later HeaderHeight are separate keys.
   */
  public static final String TABLE_CELL_HEIGHT = "CellHeight";
  public static final String TABLE_COLUMNS_SIZES = "ColumnsSizes";
  /**
   * This is a pixel-based counterpart to the ColumnsSizes key; both keys exist side by side.
   */
  public static final String TABLE_COLUMNS_SIZES_IN_PIXELS = "ColumnsSizesInPixels";
  public static final String TABLE_COLUMNS_HIDEABLE = "ColumnsHideable";
  public static final String TABLE_CLIPBOARD_ENABLED = "ClipboardEnabled";
  public static final String TABLE_CUT_SIDE = "CutSide";
  /**
   * Dotted values such as "Font.Name" group related keys under a common prefix.
   */
  public static final String TABLE_DECIMAL_SEPARATOR = "Decimal.Separator";

  public static final String TABLE_FILTERABLE = "Filterable";
  public static final String TABLE_FILTERS = "Filters";
  /**
   * The Java name says preselected, but the key text is "SelectedFilter"; look it up by the value.
   */
  public static final String TABLE_PRESELECTED_FILTER = "SelectedFilter";

  public static final String TABLE_FONT_STYLE = "Font.Style";
  public static final String TABLE_FONT_NAME = "Font.Name";
  public static final String TABLE_FONT_SIZE = "Font.Size";
  public static final String TABLE_GRID_COLOR = "Grid.Color";
  public static final String TABLE_GRID_SHOW = "Grid.Show";
  public static final String TABLE_HEADER_ICONS = "Header.Icons";
  public static final String TABLE_HEADER_FG_COLOR = "Header.FgColor";
  public static final String TABLE_HEADER_BG_COLOR = "Header.BgColor";

  public static final String TABLE_HIDEABLE = "Hideable";
  public static final String TABLE_HIDEABLE_POPUP_STICKY = "HideablePopupSticky"; // for tbl property
  public static final String TABLE_HIDDEN_COLUMNS = "HiddenColumns";

  public static final String TABLE_HEADER_HEIGHT = "HeaderHeight";

  public static final String TABLE_MASK = "Mask";
  public static final String TABLE_NUMBER = "Number";

  public static final String TABLE_PRETTY_SELECTION = "PrettySelection";
  public static final String TABLE_PREFERRED_WIDTH = "PreferredWidth";

  public static final String TABLE_REGEXP = "Regexp";
  public static final String TABLE_REORDERING_ALLOWED = "ReorderingAllowed";

  public static final String TABLE_SORTABLE = "Sortable";

  public static final String TABLE_SCROLL_TO_SELECTION = "ScrollToSelection";
  public static final String TABLE_SCROLL_ROW = "ScrollRow";

  public static final String TABLE_SELECTION_FG_COLOR = "Selection.FgColor";
  public static final String TABLE_SELECTION_BG_COLOR = "Selection.BgColor";

  public static final String TABLE_SHOW_FILTER_TABLE = "ShowFilterTable";
  /**
   * The key text drops the filter prefix: it is "ShowOnlyPredefinedFilters".
   */
  public static final String TABLE_FILTER_SHOW_ONLY_PREDEFINED_FILTERS = "ShowOnlyPredefinedFilters";

  public static final String TABLE_TOOLTIP_ENABLED = "TooltipEnabled";

  /**
   * This is a header-specific counterpart to TooltipEnabled, held under its own key.
   */
  public static final String TABLE_HEADER_TOOLTIP_ENABLED = "HeaderTooltipEnabled";

  public static final String TABLE_EXPORT_HEADER_NO_HTML = "ExportHeaderNoHtml";

  // Start: filter
  public static final String TABLE_FILTER_SETS_EDITABLE = "FilterSetsEditable";
  /**
   * The key text is the shorter "AutoSelectFiltered", not the full constant name.
   */
  public static final String TABLE_FILTER_AUTO_SELECT_FILTERED_ROWS = "AutoSelectFiltered";

  public static final String TABLE_SELECT_EDITING_COLUMN = "SelectEditingColumn";
  // End: filter

   // Tree

  public static final String TREE_NODE_ICON_KEY = "NODE_PICTURE";
}
