package de.melletor.opint.oic.views.settings;

import de.melletor.opint.constants.VSK;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/** Helper class for issues around the settings hashmap. */
public class SettingsHelper {

  /** Read a font from a specific location in the settings hashmap.
   * @param settings the full hashmap with saved settings
   * @param path hold location of the font settings within the saved settings
   */
  public Font getFontAtPath(Map settings, String path) {
    // Returns null unless name, style and size are all present. A value of the wrong type throws
    // ClassCastException.
    Font pathFont = null;
    Hashtable newPath = null;
    newPath = (Hashtable) settings.get(path);

    // construct new font from pieces at path if they exist
    if (newPath != null
        && newPath.get(VSK.IKEY_FONT_NAME) != null
        && newPath.get(VSK.IKEY_FONT_STYLE) != null
        && newPath.get(VSK.IKEY_FONT_SIZE) != null) {
      // For example, name "SansSerif", style 0 and size 12 give a plain 12-point font.
      pathFont =
          new Font(
              (String) newPath.get(VSK.IKEY_FONT_NAME),
              ((Integer) newPath.get(VSK.IKEY_FONT_STYLE)).intValue(),
              ((Integer) newPath.get(VSK.IKEY_FONT_SIZE)).intValue());
    }
    return pathFont;
  }

  /** Read a color from a specific location in the settings hashmap.
   * @param settings the full hashmap with saved settings
   * @param path hold location of the color settings within the saved settings
   */
  public Color getColorAtPath(Map settings, String path) {
    // Returns null if any component is missing. Components must be Integers from 0 to 255,
    // otherwise Color throws IllegalArgumentException.
    Color pathColor = null;
    Hashtable newPath = null;
    newPath = (Hashtable) settings.get(path);

    // construct new color from pieces at path if they exist
    if (newPath != null
        && newPath.get("Red") != null
        && newPath.get("Green") != null
        && newPath.get("Blue") != null) {
      // For example, Red 255, Green 255 and Blue 255 give white.
      pathColor =
          new Color(
              ((Integer) newPath.get("Red")).intValue(),
              ((Integer) newPath.get("Green")).intValue(),
              ((Integer) newPath.get("Blue")).intValue());
    }
    return pathColor;
  }

  /** Initalize column settings with saved or default values for default fields.
   * @param viewSetting the full hashmap with saved settings
   * @param index column index for which settings should be taken
   */
  public ColumnViewSettings initialize(Hashtable viewSetting, int index) {
    ColumnViewSettings settings = new ColumnViewSettings();
    // viewSetting is dereferenced here, so it must not be null.
    Vector columnsList = (Vector) viewSetting.get("Columns");

    // copy the values for the other fields
    if (viewSetting != null && viewSetting.get("NoOfSamples") != null)
      settings.setNoOfSamples(((Integer) viewSetting.get("NoOfSamples")).intValue());
    // This runs after the NoOfSamples check, so a NoOfRows entry overrides it.
    if (viewSetting != null && viewSetting.get("NoOfRows") != null)
      settings.setNoOfSamples(((Integer) viewSetting.get("NoOfRows")).intValue());

    // chain to default if Font At Path or Color At Path is null.
    Hashtable newPath = null;

    // this is the column's element inside the columns vector.
    if (columnsList != null && columnsList.size() > index && columnsList.elementAt(index) != null)
      newPath = (Hashtable) columnsList.elementAt(index);
    // The column's own value wins, then the view-wide default. If neither exists, the
    // ColumnViewSettings default stays.
    if (newPath != null && getFontAtPath(newPath, "DrawingFont") != null)
      settings.setDrawingFont(getFontAtPath(newPath, "DrawingFont"));
    else if (getFontAtPath(viewSetting, "DefaultDrawingFont") != null) {
      settings.setDrawingFont(getFontAtPath(viewSetting, "DefaultDrawingFont"));
    }
    if (newPath != null && getColorAtPath(newPath, "BackgroundColor") != null)
      settings.setBackgroundColor(getColorAtPath(newPath, "BackgroundColor"));
    else if (getColorAtPath(viewSetting, "DefaultBackgroundColor") != null) {
      settings.setBackgroundColor(getColorAtPath(viewSetting, "DefaultBackgroundColor"));
    }
    // Grid color has no per-column entry, so only the view-wide default applies.
    if (getColorAtPath(viewSetting, "DefaultGridColor") != null) {
      settings.setGridColor(getColorAtPath(viewSetting, "DefaultGridColor"));
    }

    // this is the global editable settings vector
    Vector columnsEditable = (Vector) viewSetting.get("ColumnsEditable");
    // Shorter vectors leave later columns at their defaults. For example, with two entries, column
    // 2 keeps editing allowed and gets no format string.
    if (columnsEditable != null && columnsEditable.size() > index)
      settings.setEditingAllowed(
          ((Boolean) ((Vector) viewSetting.get("ColumnsEditable")).elementAt(index)).
          booleanValue());
    Vector formatStrings = (Vector) viewSetting.get("FormatStrings");
    if (formatStrings != null && formatStrings.size() > index)
      settings.setFormatString(
          (String) ((Vector) viewSetting.get("FormatStrings")).elementAt(index));
    return settings;
  }
}
