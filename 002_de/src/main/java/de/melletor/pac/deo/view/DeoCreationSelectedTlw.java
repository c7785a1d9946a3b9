/*
 * Editable table settings for the selected binding models, with four columns: parameter name,
 * variable name, type and shape. The name, variable and shape cells return the model's own ZString
 * objects, so edits made in the table change the DeoBindingModel directly; the type column returns
 * a new constant and is read-only. Rendering properties give the editable columns a font, turn
 * name and variable cells red when the model's validity flags are false, and show the shape as a
 * combo box.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.AbstractTableSetting;
import de.melletor.ZStandardDialogs.tablelist.RenderedTableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableSetting;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.util.color.ColorManager;

import java.util.Properties;

/**
 * Table of the selected binding models.<br>
 * Name, variable and shape are editable; invalid names are shown in red.<br>
 */
public class DeoCreationSelectedTlw extends AbstractTableSetting implements TableLineWrapper, TableColumnSetting,
		TableSetting, RenderedTableLineWrapper {

	private final static String SHAPE = "DeoCreationSelectedTlw.Shape";

	private final static String TYPE = "DeoCreationSelectedTlw.Type";

	private final static String VARIABLE = "DeoCreationSelectedTlw.Variable";

	private final static String NAME = "DeoCreationSelectedTlw.Name";

	/**
	 * One ColorManager per table instance provides the red used for invalid names.
	 */
	private final ColorManager _colorManager = new ColorManager();

	/**
	 * The column indices are shared by getElementAt, getHeader, isEditable, getHeaderSize and
	 * getRenderingProperties, so moving a column means changing all of them together.
	 */
	private static final int COL_PARAM_NAME = 0;

	private static final int COL_VARIABLE = 1;

	private static final int COL_CLAZZ = 2;

	private static final int COL_OUTPUT_TYPE = 3;

	/**
	 * Must equal the number of COL_ indices.
	 */
	public int getElementCount() {
		return 4;
	}

	@Override
	public Properties getRenderingProperties(final ZModel rowElement, final ZModel cellElement, final int row,
			final int column) {
		Properties properties = new Properties();
		DeoBindingModel model = (DeoBindingModel) rowElement;
		if (column == COL_PARAM_NAME || column == COL_VARIABLE || column == COL_OUTPUT_TYPE) {
			properties.put("Fontname", "Dialog");
			properties.put("Fontstyle", "2");
			properties.put("Fontsize", "12");
		}
		// An invalid name sets the foreground to red and changes the font style from "2" to "1",
		// while the name and size stay the same as the base settings.
		if (column == COL_PARAM_NAME) {
			if (!model.isValidParameterName()) {
				properties.put("fg", _colorManager.getRed());
				properties.put("Fontstyle", "1");
				properties.put("Fontsize", "12");
				properties.put("Fontname", "Dialog");
			}
		}
		if (column == COL_VARIABLE) {
			if (!model.isValidVariableName()) {
				properties.put("fg", _colorManager.getRed());
				properties.put("Fontstyle", "1");
				properties.put("Fontsize", "12");
				properties.put("Fontname", "Dialog");
			}
		}
		// The combo values are split on the delimiter into "Field" and "Method"; "Field" matches
		// the model's starting output type.
		if (column == COL_OUTPUT_TYPE) {
			properties.put("editor_alignment", "0");
			properties.put("alignment", "0");
			properties.put("type", "combo");
			properties.put("delimiter", ",");
			properties.put("values", "Field,Method");
		}
		return properties;
	}

	@Override
	public ZModel getElementAt(final ZModel x, final int i, final int cnt) {
		if (x instanceof DeoBindingModel) {
			DeoBindingModel model = (DeoBindingModel) x;
			switch (i) {
			case COL_PARAM_NAME:
				// parameter name
				return model.getBindingName();
			case COL_VARIABLE:
				// variable id
				return model.getVariableName();
			case COL_CLAZZ:
				// class
				return ZConstantString.getConstant(model.getType2Display());
			case COL_OUTPUT_TYPE:
				// field / method
				return model.getOutputType();
			default:
				break;
			}
		}
		return ZConstantString.getConstant("");
	}

	public ZModel getHeader(final int i) {
		switch (i) {
		case COL_PARAM_NAME:
			return ZConstantString.getConstant(PacI18n.localize(NAME));
		case COL_VARIABLE:
			return ZConstantString.getConstant(PacI18n.localize(VARIABLE));
		case COL_CLAZZ:
			return ZConstantString.getConstant(PacI18n.localize(TYPE));
		case COL_OUTPUT_TYPE:
			return ZConstantString.getConstant(PacI18n.localize(SHAPE));
		default:
			return ZConstantString.getConstant("---");
		}
	}

	/**
	 * Only the columns backed by the model's own ZString objects are editable; the type column is
	 * not.
	 */
	public boolean isEditable(final int column) {
		switch (column) {
		case COL_PARAM_NAME: // Name
			return true;
		case COL_VARIABLE: // Variable Name
			return true;
		case COL_CLAZZ: // Type
			return false;
		case COL_OUTPUT_TYPE: // Shape: Method - Field
			return true;
		default:
			break;
		}
		return false;
	}

	public boolean isHideable(final int column) {
		return false;
	}

	@Override
	public boolean isSortable() {
		return false;
	}

	@Override
	public boolean isHomogeneous() {
		return true;
	}

	/**
	 * The relative widths 27, 18, 30 and 25 add up to 100.
	 */
	public byte getHeaderSize(final int column) {

		switch (column) {
		case COL_PARAM_NAME: // name
			return 27;
		case COL_VARIABLE: // variable
			return 18;
		case COL_CLAZZ: // type
			return 30;
		case COL_OUTPUT_TYPE: // out shape
			return 25;
		default:
			break;
		}

		return 0;
	}

	@Override
	public int getHeaderPixelSize(final int column) {
		return 0;
	}

	@Override
	public boolean isHandlingColumnChanges(final int column) {
		return false;
	}

	public byte getSelectionMode() {
		return 8;
	}

	public boolean isClipboardEnabled() {
		return true;
	}

	public boolean isTooltipEnabled() {
		return true;
	}

	/**
	 * Marks the table as editable as a whole; isEditable(column) still decides for each column.
	 */
	public boolean isEditable() {
		return true;
	}

}
