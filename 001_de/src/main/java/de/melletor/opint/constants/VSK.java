/*
 * Collects property keys as static constants, each key in three parallel forms: a ZIdentifierModel
 * got from ZConstantString.getConstant for a name string, an int number, and a boxed Integer built
 * from that number. After the keys come small int value sets for shaping codes, scrollbar
 * policies, border kinds and bevel directions. Then come byte tags named for value kinds such as
 * null, list, boolean and string. There are no methods and no mutable state; the int and byte
 * fields are compile-time constants, while the ZIdentifierModel and Integer fields get their
 * values when the class is first initialized.
 */
package de.melletor.opint.constants;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZTypes.ZConstantString;


/**
 * Every member is static, so code reads the constants straight off the class; Java still supplies
 * a public no-argument constructor because none is declared.
 */
public class VSK {

    /**
     * Number for no key at all. It is -1, below every real key number in this class (those run
     * from 1 to 72), so it can't be mistaken for a key, and it has no name model beside it.
     */
    public static final int iKEY_UNDEF = -1;
    /**
     * new Integer always creates a fresh object, so this and the other IKEY_ fields must be
     * compared with equals or after unboxing, not with ==, against Integers from autoboxing or
     * Integer.valueOf.
     */
    public static final Integer IKEY_UNDEF = new Integer(iKEY_UNDEF);

    /**
     * Each key is a triple in this order: the name model, the int number, then the Integer built
     * from the int. Only the int feeds the Integer, so editing an iKEY_ value moves its IKEY_ twin
     * with it, while the name string stays as it is.
     */
    public static final ZIdentifierModel KEY_ALIGN = ZConstantString.getConstant("Alignment");
    /**
     * The int keys are compile-time constants, so classes that read them get the value copied in
     * when they are compiled; after renumbering a key here, those classes need recompiling or they
     * keep the old number.
     */
    public static final int iKEY_ALIGN = 59;
    public static final Integer IKEY_ALIGN = new Integer(iKEY_ALIGN);
    /**
     * Entries follow roughly the order of their name strings, not their numbers, so the next free
     * number can't be read off the last entry: Alignment is 59, while Backgroundcolor right after
     * it is 17.
     */
    public static final ZIdentifierModel KEY_BGCOLOR = ZConstantString.getConstant("Backgroundcolor");
    public static final int iKEY_BGCOLOR = 17;
    public static final Integer IKEY_BGCOLOR = new Integer(iKEY_BGCOLOR);
    public static final ZIdentifierModel KEY_BEVEL_TYPE = ZConstantString.getConstant("Beveltype");
    public static final int iKEY_BEVEL_TYPE = 52;
    public static final Integer IKEY_BEVEL_TYPE = new Integer(iKEY_BEVEL_TYPE);
    public static final ZIdentifierModel KEY_BORDER = ZConstantString.getConstant("Border");
    public static final int iKEY_BORDER = 49;
    public static final Integer IKEY_BORDER = new Integer(iKEY_BORDER);
    /**
     * Field names and name strings don't always match; this key's string is Borderpos, and
     * anything matching by name sees only that string.
     */
    public static final ZIdentifierModel KEY_POS_BORDER = ZConstantString.getConstant("Borderpos");
    public static final int iKEY_POS_BORDER = 12;
    public static final Integer IKEY_POS_BORDER = new Integer(iKEY_POS_BORDER);
    public static final ZIdentifierModel KEY_BOUNDS = ZConstantString.getConstant("Bounds");
    public static final int iKEY_BOUNDS = 10;
    public static final Integer IKEY_BOUNDS = new Integer(iKEY_BOUNDS);
    public static final ZIdentifierModel KEY_BUTTONS = ZConstantString.getConstant("Buttons");
    public static final int iKEY_BUTTONS = 34;
    public static final Integer IKEY_BUTTONS = new Integer(iKEY_BUTTONS);
    public static final ZIdentifierModel KEY_LIST_CHILDCONTEXT = ZConstantString.getConstant("Childcontext");
    public static final int iKEY_LIST_CHILDCONTEXT = 13;
    public static final Integer IKEY_LIST_CHILDCONTEXT = new Integer(iKEY_LIST_CHILDCONTEXT);
    public static final ZIdentifierModel KEY_COMMANDNAME = ZConstantString.getConstant("Commandname");
    public static final int iKEY_COMMANDNAME = 41;
    public static final Integer IKEY_COMMANDNAME = new Integer(iKEY_COMMANDNAME);
    public static final ZIdentifierModel KEY_CONTENTTYPE = ZConstantString.getConstant("Contenttype");
    public static final int iKEY_CONTENTTYPE = 64;
    public static final Integer IKEY_CONTENTTYPE = new Integer(iKEY_CONTENTTYPE);
    /**
     * Composite, List and String take 7, 8 and 9; these three and GuiModel are the keys with a
     * PROPS_ prefix.
     */
    public static final ZIdentifierModel KEY_PROPS_COMPOSITE = ZConstantString.getConstant("Composite");
    public static final int iKEY_PROPS_COMPOSITE = 7;
    public static final Integer IKEY_PROPS_COMPOSITE = new Integer(iKEY_PROPS_COMPOSITE);
    /**
     * Matched by name, this key is Context; the field name is not part of the string.
     */
    public static final ZIdentifierModel KEY_DUMMYCONTEXT = ZConstantString.getConstant("Context");
    public static final int iKEY_DUMMYCONTEXT = 14;
    public static final Integer IKEY_DUMMYCONTEXT = new Integer(iKEY_DUMMYCONTEXT);
    public static final ZIdentifierModel KEY_BORDER_DETAILS = ZConstantString.getConstant("Details");
    public static final int iKEY_BORDER_DETAILS = 51;
    public static final Integer IKEY_BORDER_DETAILS = new Integer(iKEY_BORDER_DETAILS);
    public static final ZIdentifierModel KEY_DUMMIES = ZConstantString.getConstant("Dummies");
    public static final int iKEY_DUMMIES = 35;
    public static final Integer IKEY_DUMMIES = new Integer(iKEY_DUMMIES);
    public static final ZIdentifierModel KEY_EDITABLE = ZConstantString.getConstant("Editable");
    public static final int iKEY_EDITABLE = 44;
    public static final Integer IKEY_EDITABLE = new Integer(iKEY_EDITABLE);
    public static final ZIdentifierModel KEY_ENABLED = ZConstantString.getConstant("Enabled");
    public static final int iKEY_ENABLED = 60;
    public static final Integer IKEY_ENABLED = new Integer(iKEY_ENABLED);
    /**
     * Its string is End, number 24, one above the Start key's 23 further down.
     */
    public static final ZIdentifierModel KEY_ENDPOS = ZConstantString.getConstant("End");
    public static final int iKEY_ENDPOS = 24;
    public static final Integer IKEY_ENDPOS = new Integer(iKEY_ENDPOS);

    /**
     * The string is HasFocus, while the focus order and cycle root keys just after it take 61 and
     * 62.
     */
    public static final ZIdentifierModel KEY_FOCUS = ZConstantString.getConstant("HasFocus");
    public static final int iKEY_FOCUS = 55;
    public static final Integer IKEY_FOCUS = new Integer(iKEY_FOCUS);

    public static final ZIdentifierModel KEY_FOCUS_ORDER = ZConstantString.getConstant("FocusOrder");
    public static final int iKEY_FOCUS_ORDER = 61;
    public static final Integer IKEY_FOCUS_ORDER = new Integer(iKEY_FOCUS_ORDER);
    public static final ZIdentifierModel KEY_FOCUS_CYCLE_ROOT = ZConstantString.getConstant("FocusCycleRoot");
    public static final int iKEY_FOCUS_CYCLE_ROOT = 62;
    public static final Integer IKEY_FOCUS_CYCLE_ROOT = new Integer(iKEY_FOCUS_CYCLE_ROOT);
    public static final ZIdentifierModel KEY_FONT = ZConstantString.getConstant("Font");
    public static final int iKEY_FONT = 19;
    public static final Integer IKEY_FONT = new Integer(iKEY_FONT);
    public static final ZIdentifierModel KEY_FGCOLOR = ZConstantString.getConstant("Foregroundcolor");
    public static final int iKEY_FGCOLOR = 18;
    public static final Integer IKEY_FGCOLOR = new Integer(iKEY_FGCOLOR);
    public static final ZIdentifierModel KEY_FORMAT_TYPE = ZConstantString.getConstant("FormatType");
    public static final int iKEY_FORMAT_TYPE = 57;
    public static final Integer IKEY_FORMAT_TYPE = new Integer(iKEY_FORMAT_TYPE);
    public static final ZIdentifierModel KEY_FORMAT_STRING = ZConstantString.getConstant("FormatString");
    public static final int iKEY_FORMAT_STRING = 58;
    public static final Integer IKEY_FORMAT_STRING = new Integer(iKEY_FORMAT_STRING);
    /**
     * String Framename, number 1, the lowest key number in use; it is separate from KEY_TITLE,
     * whose string is Title and number 69.
     */
    public static final ZIdentifierModel KEY_VIEWTITLE = ZConstantString.getConstant("Framename");
    public static final int iKEY_VIEWTITLE = 1;
    public static final Integer IKEY_VIEWTITLE = new Integer(iKEY_VIEWTITLE);

	public static final ZIdentifierModel KEY_GROUPBOX = ZConstantString.getConstant("Groupbox");
	public static final int iKEY_GROUPBOX = 46;
	public static final Integer IKEY_GROUPBOX = new Integer(iKEY_GROUPBOX);
	public static final ZIdentifierModel KEY_GROUPNAME = ZConstantString.getConstant("Groupname");
	public static final int iKEY_GROUPNAME = 45;
	public static final Integer IKEY_GROUPNAME = new Integer(iKEY_GROUPNAME);
    public static final ZIdentifierModel KEY_GROUPS = ZConstantString.getConstant("Groups");
    public static final int iKEY_GROUPS = 47;
    public static final Integer IKEY_GROUPS = new Integer(iKEY_GROUPS);
    /**
     * The policy keys have strings with underscores, HSB_Policy and VSB_Policy, unlike most other
     * strings here.
     */
    public static final ZIdentifierModel KEY_HSB_POLICY = ZConstantString.getConstant("HSB_Policy");
    public static final int iKEY_HSB_POLICY = 4;
    public static final Integer IKEY_HSB_POLICY = new Integer(iKEY_HSB_POLICY);
    public static final ZIdentifierModel KEY_ICON = ZConstantString.getConstant("Icon");
    public static final int iKEY_ICON = 71;
    public static final Integer IKEY_ICON = new Integer(iKEY_ICON);
    public static final ZIdentifierModel KEY_IMAGES = ZConstantString.getConstant("Images");
    public static final int iKEY_IMAGES = 53;
    public static final Integer IKEY_IMAGES = new Integer(iKEY_IMAGES);
    public static final ZIdentifierModel KEY_LABELS = ZConstantString.getConstant("Labels");
    public static final int iKEY_LABELS = 33;
    public static final Integer IKEY_LABELS = new Integer(iKEY_LABELS);
    public static final ZIdentifierModel KEY_LAYOUT = ZConstantString.getConstant("Layout");
    public static final int iKEY_LAYOUT = 11;
    public static final Integer IKEY_LAYOUT = new Integer(iKEY_LAYOUT);
    public static final ZIdentifierModel KEY_LINECOLOR = ZConstantString.getConstant("Linecolor");
    public static final int iKEY_LINECOLOR = 25;
    public static final Integer IKEY_LINECOLOR = new Integer(iKEY_LINECOLOR);
    public static final ZIdentifierModel KEY_LINES = ZConstantString.getConstant("Lines");
    public static final int iKEY_LINES = 36;
    public static final Integer IKEY_LINES = new Integer(iKEY_LINES);
    public static final ZIdentifierModel KEY_PROPS_LIST = ZConstantString.getConstant("List");
    public static final int iKEY_PROPS_LIST = 8;
    public static final Integer IKEY_PROPS_LIST = new Integer(iKEY_PROPS_LIST);
    /**
     * The string is Items; the Menu part of the field name appears only in Java.
     */
    public static final ZIdentifierModel KEY_MENUITEMS = ZConstantString.getConstant("Items");
    public static final int iKEY_MENUITEMS = 27;
    public static final Integer IKEY_MENUITEMS = new Integer(iKEY_MENUITEMS);
    /**
     * The string is spelled Menues; a lookup by name matches only that exact spelling.
     */
    public static final ZIdentifierModel KEY_MENUS = ZConstantString.getConstant("Menues");
    public static final int iKEY_MENUS = 37;
    public static final Integer IKEY_MENUS = new Integer(iKEY_MENUS);
    public static final ZIdentifierModel KEY_MODAL = ZConstantString.getConstant("Modal");
    public static final int iKEY_MODAL = 5;
    public static final Integer IKEY_MODAL = new Integer(iKEY_MODAL);
    public static final ZIdentifierModel KEY_NAME = ZConstantString.getConstant("Name");
    public static final int iKEY_NAME = 42;
    public static final Integer IKEY_NAME = new Integer(iKEY_NAME);
    public static final ZIdentifierModel KEY_MAX_ROW_COUNT = ZConstantString.getConstant("MaxRowCount");
    public static final int iKEY_MAX_ROW_COUNT = 63;
    public static final Integer IKEY_MAX_ROW_COUNT = new Integer(iKEY_MAX_ROW_COUNT);
    /**
     * String Pos, number 28; the X and Y keys near the end take 30 and 31.
     */
    public static final ZIdentifierModel KEY_UPPERLEFT = ZConstantString.getConstant("Pos");
    public static final int iKEY_UPPERLEFT = 28;
    public static final Integer IKEY_UPPERLEFT = new Integer(iKEY_UPPERLEFT);
    public static final ZIdentifierModel KEY_LIST_SCROLL_TO_INSERTED = ZConstantString.getConstant("Scrolltoinserted");
    public static final int iKEY_LIST_SCROLL_TO_INSERTED = 53;
    public static final Integer IKEY_LIST_SCROLL_TO_INSERTED = new Integer(iKEY_LIST_SCROLL_TO_INSERTED);
    public static final ZIdentifierModel KEY_SETTINGS = ZConstantString.getConstant("Settings");
    public static final int iKEY_SETTINGS = 32;
    public static final Integer IKEY_SETTINGS = new Integer(iKEY_SETTINGS);
    public static final ZIdentifierModel KEY_TAB = ZConstantString.getConstant("TabSettings");
    public static final int iKEY_TAB = 68;
    public static final Integer IKEY_TAB = new Integer(iKEY_TAB);
    public static final ZIdentifierModel KEY_TAB_CLOSEABLE = ZConstantString.getConstant("TabCloseable");
    public static final int iKEY_TAB_CLOSEABLE = 68;
    public static final Integer IKEY_TAB_CLOSEABLE = new Integer(iKEY_TAB_CLOSEABLE);
    public static final ZIdentifierModel KEY_TAB_LAYOUT_POLICY = ZConstantString.getConstant("TabLayoutPolicy");
    public static final int iKEY_TAB_LAYOUT_POLICY = 66;
    public static final Integer IKEY_TAB_LAYOUT_POLICY = new Integer(iKEY_TAB_LAYOUT_POLICY);
    public static final ZIdentifierModel KEY_TAB_PLACEMENT = ZConstantString.getConstant("TabPlacement");
    public static final int iKEY_TAB_PLACEMENT = 67;
    /**
     * Unlike every other key, the boxed form here is named IKEY_TAB_PLACEMENT_INTEGER rather than
     * IKEY_TAB_PLACEMENT.
     */
    public static final Integer IKEY_TAB_PLACEMENT_INTEGER = new Integer(iKEY_TAB_PLACEMENT);
    public static final ZIdentifierModel KEY_RECTANGLES = ZConstantString.getConstant("Rectangles");
    public static final int iKEY_RECTANGLES = 38;
    public static final Integer IKEY_RECTANGLES = new Integer(iKEY_RECTANGLES);
    public static final ZIdentifierModel KEY_RESIZABLE = ZConstantString.getConstant("Resizable");
    public static final int iKEY_RESIZABLE = 6;
    public static final Integer IKEY_RESIZABLE = new Integer(iKEY_RESIZABLE);
    public static final ZIdentifierModel KEY_RGB = ZConstantString.getConstant("RGB");
    public static final int iKEY_RGB = 39;
    public static final Integer IKEY_RGB = new Integer(iKEY_RGB);
    public static final ZIdentifierModel KEY_ROOT = ZConstantString.getConstant("Root");
    public static final int iKEY_ROOT = 40;
    public static final Integer IKEY_ROOT = new Integer(iKEY_ROOT);
    /**
     * String Setting, number 43, one letter away from the Settings key (32) above; the two are
     * separate keys.
     */
    public static final ZIdentifierModel KEY_PREF_SETTING = ZConstantString.getConstant("Setting");
    public static final int iKEY_PREF_SETTING = 43;
    public static final Integer IKEY_PREF_SETTING = new Integer(iKEY_PREF_SETTING);
    public static final ZIdentifierModel KEY_SHAPING = ZConstantString.getConstant("Shaping");
    public static final int iKEY_SHAPING = 15;
    public static final Integer IKEY_SHAPING = new Integer(iKEY_SHAPING);
    public static final ZIdentifierModel KEY_SHORTCUT = ZConstantString.getConstant("Shortcut");
    public static final int iKEY_SHORTCUT = 48;
    public static final Integer IKEY_SHORTCUT = new Integer(iKEY_SHORTCUT);
    /**
     * KEY_FONT_SIZE and KEY_SIZE share the string Size and the number 21, so wherever keys are
     * compared by name or number the two are one key, and code can't tell from the key which field
     * was used.
     */
    public static final ZIdentifierModel KEY_FONT_SIZE = ZConstantString.getConstant("Size");
    public static final int iKEY_FONT_SIZE = 21;
    public static final Integer IKEY_FONT_SIZE = new Integer(iKEY_FONT_SIZE);
    public static final ZIdentifierModel KEY_SIZE = ZConstantString.getConstant("Size");
    public static final int iKEY_SIZE = 21;
    public static final Integer IKEY_SIZE = new Integer(iKEY_SIZE);
    public static final ZIdentifierModel KEY_STARTPOS = ZConstantString.getConstant("Start");
    public static final int iKEY_STARTPOS = 23;
    public static final Integer IKEY_STARTPOS = new Integer(iKEY_STARTPOS);
    public static final ZIdentifierModel KEY_PROPS_STRING = ZConstantString.getConstant("String");
    public static final int iKEY_PROPS_STRING = 9;
    public static final Integer IKEY_PROPS_STRING = new Integer(iKEY_PROPS_STRING);
    /**
     * Unlike the other PROPS_ keys (7, 8 and 9) this one has 72, the highest key number in the
     * class.
     */
    public static final ZIdentifierModel KEY_PROPS_GUI_MODEL = ZConstantString.getConstant("GuiModel");
    public static final int iKEY_PROPS_GUI_MODEL = 72;
    public static final Integer IKEY_PROPS_GUI_MODEL = new Integer(iKEY_PROPS_GUI_MODEL);

    /**
     * The string is Style alone; the font part lives only in the field name.
     */
    public static final ZIdentifierModel KEY_FONT_STYLE = ZConstantString.getConstant("Style");
    public static final int iKEY_FONT_STYLE = 22;
    public static final Integer IKEY_FONT_STYLE = new Integer(iKEY_FONT_STYLE);

    public static final ZIdentifierModel KEY_TITLE = ZConstantString.getConstant("Title");
    public static final int iKEY_TITLE = 69;
    public static final Integer IKEY_TITLE = new Integer(iKEY_TITLE);
    public static final ZIdentifierModel KEY_TOOLTIP = ZConstantString.getConstant("Tooltip");
    public static final int iKEY_TOOLTIP = 70;
    public static final Integer IKEY_TOOLTIP = new Integer(iKEY_TOOLTIP);
    public static final ZIdentifierModel KEY_TEXT = ZConstantString.getConstant("Text");
    public static final int iKEY_TEXT = 16;
    public static final Integer IKEY_TEXT = new Integer(iKEY_TEXT);

    public static final ZIdentifierModel KEY_THICKNESS = ZConstantString.getConstant("Thickness");
    public static final int iKEY_THICKNESS = 26;
    public static final Integer IKEY_THICKNESS = new Integer(iKEY_THICKNESS);

    public static final ZIdentifierModel KEY_TREE_ROOT = ZConstantString.getConstant("TreeRootVisible");
    public static final int iKEY_TREE_ROOT = 54;
    public static final Integer IKEY_TREE_ROOT = new Integer(iKEY_TREE_ROOT);
    public static final ZIdentifierModel KEY_TREE_EXP = ZConstantString.getConstant("TreeExpanded");
    public static final int iKEY_TREE_EXP = 56;
    public static final Integer IKEY_TREE_EXP = new Integer(iKEY_TREE_EXP);
    /**
     * The string Type and number 20 also belong to KEY_BORDER_NAME below, so a font name key and a
     * border name key are equal by name and by number.
     */
    public static final ZIdentifierModel KEY_FONT_NAME = ZConstantString.getConstant("Type");
    public static final int iKEY_FONT_NAME = 20;
    public static final Integer IKEY_FONT_NAME = new Integer(iKEY_FONT_NAME);


    /**
     * Same string and number as KEY_FONT_NAME; which of the two is meant can only come from where
     * the key is used, not from the key.
     */
    public static final ZIdentifierModel KEY_BORDER_NAME = ZConstantString.getConstant("Type");
    public static final int iKEY_BORDER_NAME = 20;
    public static final Integer IKEY_BORDER_NAME = new Integer(iKEY_BORDER_NAME);


    public static final ZIdentifierModel KEY_VISIBLE = ZConstantString.getConstant("Visible");
    public static final int iKEY_VISIBLE = 2;
    public static final Integer IKEY_VISIBLE = new Integer(iKEY_VISIBLE);
    public static final ZIdentifierModel KEY_VSB_POLICY = ZConstantString.getConstant("VSB_Policy");
    public static final int iKEY_VSB_POLICY = 3;
    public static final Integer IKEY_VSB_POLICY = new Integer(iKEY_VSB_POLICY);
    public static final ZIdentifierModel KEY_X = ZConstantString.getConstant("X");
    public static final int iKEY_X = 30;
    public static final Integer IKEY_X = new Integer(iKEY_X);
    public static final ZIdentifierModel KEY_Y = ZConstantString.getConstant("Y");
    public static final int iKEY_Y = 31;
    public static final Integer IKEY_Y = new Integer(iKEY_Y);

    /**
     * Shaping codes for composites run 1 to 5 with no 0, and the LIST_SH_ and STRING_SH_ sets
     * below also start at 1. Because the sets overlap, 2 means TABBEDPANE1 for a composite,
     * DROPDOWN1 for a list and HTML for a string, so a code only makes sense with its element
     * kind.
     */
    public static final int COMPOSITE_SH_ARRANGED = 1;
    public static final int COMPOSITE_SH_TABBEDPANE1 = 2;
    public static final int COMPOSITE_SH_GRIDPANE1 = 3;
    public static final int COMPOSITE_SH_ARRANGED_EDIT = 4;
    public static final int COMPOSITE_SH_MULTIPLE_FRAME = 5;

    /**
     * Codes 1 to 4; the two vertical variants, VERTICAL1 and VERTICAL_ALLVISIBLE, are 1 and 4, not
     * neighbours.
     */
    public static final int LIST_SH_VERTICAL1 = 1;
    public static final int LIST_SH_DROPDOWN1 = 2;
    public static final int LIST_SH_RADIOBUTTONS1 = 3;
    public static final int LIST_SH_VERTICAL_ALLVISIBLE = 4;

    /**
     * Scrollbar policies use 0 to 2, and the vertical and horizontal sets have the same number for
     * the same policy, so a value can be tested against either set with the same result.
     */
    public static final int VERTICAL_SCROLLBAR_NEVER = 0;
    public static final int VERTICAL_SCROLLBAR_AS_NEEDED = 1;
    public static final int VERTICAL_SCROLLBAR_ALWAYS = 2;

    public static final int HORIZONTAL_SCROLLBAR_NEVER = 0;
    public static final int HORIZONTAL_SCROLLBAR_AS_NEEDED = 1;
    public static final int HORIZONTAL_SCROLLBAR_ALWAYS = 2;

    /**
     * String shapings 1 and 2, again without 0.
     */
    public static final int STRING_SH_TEXTFIELD = 1;
    public static final int STRING_SH_HTML = 2;

    /**
     * Border kinds 0 to 2, where 0 is the empty border.
     */
    public static final int EMPTY_BORDER = 0;
    public static final int BEVEL_BORDER = 1;
    public static final int LINE_BORDER = 2;
    /**
     * Bevel directions reuse 0 and 1, which are also EMPTY_BORDER and BEVEL_BORDER above. For
     * example, 1 is BEVEL_BORDER in one set and BEVEL_BORDER_RAISED in the other, so a stored 1 is
     * read by which set it was written from.
     */
    public static final int BEVEL_BORDER_LOWERED = 0;
    public static final int BEVEL_BORDER_RAISED = 1;


    /**
     * Byte tags named for value kinds, numbered 0 to 5 here and continued below.
     */
    public final static byte VDT_NULL = 0;
    public final static byte VDT_HASH = 1;
    public final static byte VDT_LIST = 2;
    public final static byte VDT_BOOLEAN = 3;
    public final static byte VDT_INTEGER = 4;
    public final static byte VDT_STRING = 5;

    /**
     * The tags run 0 to 8 without gaps or repeats. The int literals fit in a byte, which Java
     * allows without a cast for constants from -128 to 127; a tag above 127 would need an explicit
     * cast, and 128 would then become -128.
     */
    public final static byte VDT_BYTE = 6;
    public final static byte VDT_DOUBLE = 7;
    public final static byte VDT_BYTE_ARRAY = 8;
}
