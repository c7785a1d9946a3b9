/*
 * Gathers the string keys and values that describe how a table cell is drawn and edited: colours,
 * font, icon, enable state, editor type such as combo, date or boolean, number formatting,
 * alignment, drop permission and rounding mode. The class holds only constants and is used through
 * its static fields.
 */
package de.melletor.opint.oic.views.templates.table;

/**
 * Keys and values used for rendering table cells
 */
public class RenderingConstants {
	public static final String BG_COLOR_KEY = "bg";
	public static final String FG_COLOR_KEY = "fg";
	public static final String ENABLE_KEY = "enable";
	public static final String ICON_KEY = "icon";
	public static final String FONTNAME_KEY = "Fontname";
	public static final String FONTSTYLE_KEY = "Fontstyle";
	public static final String FONTSIZE_KEY = "Fontsize";	
  public static final String TYPE_KEY = "type";
  public static final String COMBO_KEY = "combo";
  public static final String DELIMITER_KEY = "delimiter";
  public static final String VALUES_KEY = "values";
  public static final String DATE_FORMAT_KEY = "dateFormat";
  public static final String BOOLEAN_KEY = "boolean";
  public static final String CUSTOM_KEY = "custom";
  public static final String FORMAT_TYPE = "formatType";
  public static final String FORMAT_STRING = "formatString";
  public static final String REMOVE_INITIAL_VALUE = "removeInitialValue";
  public static final String ALIGNMENT = "alignment";
  public static final String EDITOR_ALIGNMENT = "editor_alignment";
  /**
   * Alignment values are strings holding digits, so a reader that needs a number has to parse them
   * first.
   */
  public static final String CENTER = "0";
  public static final String RIGHT = "2";
  public static final String LEFT = "4";
  public static final String ALOW_DROP = "allowDrop";
  public static final String TYPE_DATE = "date";
  public static final String ROUNDING_MODE = "roundingMode";
  /**
   * Each rounding mode value is spelled exactly like a java.math.RoundingMode constant, so
   * RoundingMode.valueOf accepts it.
   */
  public static final String ROUNDING_MODE_CEILING = "CEILING";
  public static final String ROUNDING_MODE_DOWN =  "DOWN";
  public static final String ROUNDING_MODE_FLOOR = "FLOOR";
  public static final String ROUNDING_MODE_HALF_DOWN = "HALF_DOWN";
  public static final String ROUNDING_MODE_HALF_EVEN = "HALF_EVEN";
  public static final String ROUNDING_MODE_HALF_UP = "HALF_UP";
  public static final String ROUNDING_MODE_UNNECESSARY = "UNNECESSARY";
  public static final String ROUNDING_MODE_UP = "UP";
}
