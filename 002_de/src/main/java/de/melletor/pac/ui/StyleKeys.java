/*
 * Style names attached to components through addStyleName. Values starting with "z-" are this
 * application's own classes and match the default style prefix. The others are theme variant names
 * such as "small", "tiny" or "h2". Several constants share the same value, for example
 * BUTTON_SMALL and LABEL_SMALL, so which constant is used only tells the reader what kind of
 * component it is meant for.
 */
package de.melletor.pac.ui;

public class StyleKeys {
	public static final String CANCEL_BUTTON = "z-cancel-button";
	public static final String CONFIRM_BUTTON = "z-confirm-button";
	public static final String VALO_TABSHEET_RIGHT = "right-aligned-tabs";
	public static final String LANGUAGE_BOX_DARK = "z-languageBox-dark";
	
	public static final String TABSHEET_FRAMED = "framed";
	public static final String TABSHEET_COMPACT = "compact-tabbar";
	public static final String TABSHEET_EQUAL_WIDTH_TABS = "equal-width-tabs";
	
	public static final String BUTTON_TINY = "tiny";
	public static final String BUTTON_SMALL = "small";
	public static final String BUTTON_LINK = "link";
	public static final String BUTTON_QUIET = "quiet";
	public static final String BUTTON_LOGOUT = "borderless-colored";

	public static final String LABEL_HEADER2 = "h2";
	public static final String LABEL_HEADER3 = "h3";
	public static final String LABEL_HEADER4 = "h4";
	public static final String LABEL_TINY = "tiny";
	public static final String LABEL_SMALL = "small";
	/**
	 * The login form uses this one style for both error and warning messages.
	 */
	public static final String LABEL_ERROR = "failure";
	public static final String LABEL_SUCCESS = "success";
	
	public static final String LINK_SMALL = "small";
	public static final String CHECKBOX_SMALL = "small";
	public static final String TABLE_COMPACT = "compact";
	public static final String TABLE_SMALL = "small";
	public static final String TEXT_AREA_SMALL = "small";
	public static final String TEXT_AREA_TINY = "tiny";
	public static final String PORT_TEXT_AREA_STYLE = "huge";
	public static final String PORT_TEXT_AREA_STYLE_SMALL = "large";
	
	/**
	 * State markers with the application's "z-" prefix, set on components to show their current
	 * state.
	 */
	public static final String CARRIER_PLACED = "z-carrierPlaced";
	public static final String PORT_LOCKED = "z-portLocked";
	public static final String PORT_COMPLETED = "z-portCompleted";
	public static final String ERROR_STATE = "z-errorState";
	
	public static final String SELECTED = "z-selected";
}
