/*
 * Builds a small view model from an embedded ZDI text: one label on a scaled XY layout whose
 * foreground and background RGB values can be changed at run time. The constructor parses the text
 * into zdiModel and then registers a ViewSetting wrapping it under a fixed name, which
 * getViewDesign returns. setForeground and setBackground walk the same path into the parsed tree
 * and change only its RGB entry. They fire nothing, so callers invoke colorsChanged afterwards to
 * send a model-changed event.
 */
package de.melletor.ZStandardDialogs;

import de.melletor.ZDataInterface.TextToBinary.TextToBinary;
import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZTypes.Event.ModelChangedEventImpl;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.opint.persistent.views.ViewSetting;

import java.io.ByteArrayInputStream;

public class ZColorDialogTestField extends ZComposite {
	private static final long serialVersionUID = 1L;

	/**
	 * Parsing must come before registration, because registerViewSetting wraps whatever zdiModel
	 * holds at that moment.
	 */
	public ZColorDialogTestField()
	{
		super();

		buildViewModel();
		registerViewSetting();
	}


	protected void buildViewModel()
	{ 
		try {
			ByteArrayInputStream stream = new ByteArrayInputStream(zdiString.getBytes());
			TextToBinary loader = new TextToBinary(stream);
			// If parsing fails the error is only printed and zdiModel stays null, so both setters
			// then throw NullPointerException.
			zdiModel = (ZKeyedListModel)loader.parse();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	protected void registerViewSetting()
	{ 
		ViewLibraryImpl lib = ViewLibraryImpl.getInstance();

		try {
			ViewSetting vs = new ViewSetting(zdiModel);
			// Uses the static modelName as the key, so every instance registers under the same
			// name.
			lib.registerViewSetting(modelName, vs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the same name that registerViewSetting used as its key.
	 */
	public String getViewDesign()
	{ 
		return modelName;
	}

	
	/**
	 * Follows Composite, Labels, Label1, Foregroundcolor and then RGB, and stores the int value of
	 * fgRGB there; the Red, Green and Blue entries beside it keep their old values. Each cast
	 * throws ClassCastException if an entry on the path has another type.
	 */
	public void setForeground (ZInteger fgRGB){
		 
		((ZInteger)((ZKeyedListModel)((ZKeyedListModel)((ZKeyedListModel)((ZKeyedListModel)zdiModel.getElement
				(ZConstantString.getConstant("Composite"))).getElement(ZConstantString.getConstant("Labels")))
				.getElement(ZConstantString.getConstant("Label1"))).getElement(ZConstantString.getConstant("Foregroundcolor")))
				.getElement(ZConstantString.getConstant("RGB"))).
				setValue(fgRGB.getIntValue()) ;
		
		
	}
	
	
	/**
	 * Same path as setForeground but ending in Label1's Backgroundcolor; the top-level
	 * Backgroundcolor of the view is left unchanged.
	 */
	public void setBackground(ZInteger bgRGB){
		((ZInteger)((ZKeyedListModel)((ZKeyedListModel)((ZKeyedListModel)((ZKeyedListModel)zdiModel.getElement
				(ZConstantString.getConstant("Composite"))).getElement(ZConstantString.getConstant("Labels")))
				.getElement(ZConstantString.getConstant("Label1"))).getElement(ZConstantString.getConstant("Backgroundcolor")))
				.getElement(ZConstantString.getConstant("RGB"))).
				setValue(bgRGB.getIntValue()) ;
	}
	
	/**
	 * Sends one event with this object as its source; call it after the setters, which notify
	 * nobody themselves.
	 */
	public void colorsChanged() {
		fireModelChangedEvent(new ModelChangedEventImpl(this));
	}
	
	/**
	 * This explicit null is assigned before the constructor body runs, so it does not overwrite
	 * the model parsed in buildViewModel.
	 */
	private ZKeyedListModel zdiModel = null;

	private static String modelName = "ZColorDialogTestField";

	/**
	 * The top level sets the frame, a SansSerif size-12 font, a 100 by 100 box and the view
	 * colors. The Composite section holds the single label Label1, with text XXXX, a size-30 font
	 * and its own color lists, which are the ones the setters change.
	 */
	private String zdiString =
		"KEYEDLIST \"Viewsetting\"                      " +
		"{                                                " + 
		"STRING \"Framename\" \"Untitled\"              " +
		"STRING \"Groupname\" \"Untitled\"              " +
		"KEYEDLIST \"Font\"                             " +
		"{                                                " +
		"STRING \"Type\" \"SansSerif\"                  " +
		"INT \"Style\" 0                                " +
		"INT \"Size\" 12                              " +
		"}                                              " +
		"BOOL \"Editable\" true                         " +
		"KEYEDLIST \"Bounds\"                           " +
		"{                                                " +
		"KEYEDLIST \"Pos\"                              " +
		"{                                                " +
		"INT \"X\" 0                                    " +
		"INT \"Y\" 0                                  " +
		"}                                              " +
		"KEYEDLIST \"Size\"                             " +
		"{                                                " +
		"INT \"X\" 100                                  " +
		"INT \"Y\" 100                                " +
		"}                                            " +
		"}                                              " +
		"KEYEDLIST \"Foregroundcolor\"                  " +
		"{                                                " +
		"INT \"Red\" 0                                  " +
		"INT \"Green\" 0                                " +
		"INT \"Blue\" 0                                 " +
		"INT \"RGB\" 0                                " +
		"}                                              " +
		"KEYEDLIST \"Backgroundcolor\"                  " +
		"{                                                " +
		"INT \"Red\" 255                                " +
		"INT \"Green\" 255                              " +
		"INT \"Blue\" 255                               " +
		"INT \"RGB\" 16777215                         " +
		"}                                              " +
		"INT \"VSB_Policy\" 0                           " +
		"INT \"HSB_Policy\" 0                           " +
		"BOOL \"Opaque\" true                           " +
		"KEYEDLIST \"Composite\"                        " +
		"{                                                " +
		"INT \"Shaping\" 1                              " +
		"STRING \"Layout\" \"ScaledXYLayout\"           " +
		"KEYEDLIST \"Labels\"                           " +
		"{                                                " +
		"KEYEDLIST \"Label1\"                           " +
		"{                                                " +
		"STRING \"Text\" \"XXXX\"                       " +
		"KEYEDLIST \"Font\"                             " +
		"{                                                " +
		"STRING \"Type\" \"SansSerif\"                  " +
		"INT \"Style\" 1                                " +
		"INT \"Size\" 30                              " +
		"}                                              " +
		"KEYEDLIST \"Foregroundcolor\"                  " +
		"{                                                " +
		"INT \"Red\" 0                                  " +
		"INT \"Green\" 0                                " +
		"INT \"Blue\" 0                                 " +
		"INT \"RGB\" 0                                " +
		"}                                              " +
		"KEYEDLIST \"Backgroundcolor\"                  " +
		"{                                                " +
		"INT \"Red\" 0                                  " +
		"INT \"Green\" 0                                " +
		"INT \"Blue\" 255                               " +
		"INT \"RGB\" 255                              " +
		"}                                              " +
		"KEYEDLIST \"Bounds\"                           " +
		"{                                                " +
		"KEYEDLIST \"Pos\"                              " +
		"{                                                " +
		"INT \"X\" 0                                    " +
		"INT \"Y\" 0                                  " +
		"}                                              " +
		"KEYEDLIST \"Size\"                             " +
		"{                                                " +
		"INT \"X\" 100                                  " +
		"INT \"Y\" 100                                " +
		"}                                            " +
		"}                                            " +
		"}                                            " +
		"}                                            " +
		"}                                              " +
		"}                                              " +
		"  " ;
}
