/*
 * Describes the five-column table for binding input parameter rows: name, type, source, source
 * reference and value. getElementAt hands each cell a model from the row's
 * BindingInputParameterDefinitionModel, so the source, reference and value cells edit that row
 * model's own objects directly. getRenderingProperties builds the styling per call. Invalid
 * definitions are drawn in red, and the two source columns become comma-delimited combos fed from
 * the row model. Cells are disabled when the DEO reference is shared or when the value does not
 * come from a DEOREF source.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.AbstractTableSetting;
import de.melletor.ZStandardDialogs.tablelist.RenderedTableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableSetting;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.BindingParameterDefinition;
import de.melletor.util.color.ColorManager;

import java.util.Properties;

public class BindingInputParameterDefinitionTlw extends AbstractTableSetting implements RenderedTableLineWrapper,
		TableColumnSetting, TableSetting
{

	private final ColorManager _colorManager = new ColorManager();

	public ZModel getElementAt(ZModel element, int pos, int row)
	{

		if (element instanceof BindingInputParameterDefinitionModel)
		{
			BindingInputParameterDefinitionModel parameterDefinitionModel = (BindingInputParameterDefinitionModel) element;

			BindingParameterDefinition bindingParameterDefinition = parameterDefinitionModel.getBindingParameterDefinition();

			switch (pos)
			{
			// name
			case 0:
			{
				return ZConstantString.getConstant(bindingParameterDefinition.getId());
			}
			// type
			case 1:
			{
				// Shows the bound parameter's type, or the required parameter's type when nothing
				// is bound yet.
				BindingParameter bindingParameter = bindingParameterDefinition.getBindingParameter();
				if (bindingParameter != null)
				{
					return ZConstantString.getConstant(bindingParameter.getType2Display());
				}
				else
				{
					return ZConstantString.getConstant(parameterDefinitionModel._requiredDeoBindingParameter.getType2Display());
				}

			}
			// source
			case 2:
			{
				return parameterDefinitionModel.getAttrSelectedSource();
			}
			// input source name
			case 3:
			{
				return parameterDefinitionModel.getAttrSelectedBindingParameterReference();
			}
			// value
			case 4:
			{
				// The value cell gets an empty constant rather than an editable model while the
				// definition is invalid or no model exists.
				BindingParameterModel bindingParameterModel = parameterDefinitionModel.getBindingParameterModel();
				if (bindingParameterDefinition.isValid() && bindingParameterModel != null)
					return bindingParameterModel.getZValue();
				else
					return ZConstantString.getConstant("");
			}
			}
		}

		// Reached for elements of another type and for positions outside 0 to 4.
		return ZConstantString.getConstant("invalid type " + element.getClass());
	}

	public int getElementCount()
	{
		return 5;
	}

	/**
	 * The row is cast without a check, so only BindingInputParameterDefinitionModel rows can be
	 * rendered here.
	 */
	public synchronized Properties getRenderingProperties(ZModel rowElement, ZModel cellElement, int row, int column)
	{
		Properties properties = new Properties();
		BindingInputParameterDefinitionModel bindingParameterDefinitionModel = (BindingInputParameterDefinitionModel) rowElement;

		// Invalid rows get red text and fixed font settings. Name, type and value return early,
		// with the value cell disabled, so they skip the icon and sharing checks below; the two
		// combo columns continue and keep their choices.
		if (!bindingParameterDefinitionModel.getBindingParameterDefinition().isValid())
		{
			properties.put("fg", _colorManager.getRed());
			properties.put("Fontstyle", "1");
			properties.put("Fontsize", "12");
			properties.put("Fontname", "Dialog");

			if (column == 0 || column == 1 || column == 4)
			{
				if (column == 4)
				{
					properties.put("enable", Boolean.toString(false));

				}
				return properties;
			}
		}

		switch (column)
		{
		case 0: // icon
			// Relies on the row model's value model, which its constructor builds. The icon
			// belongs to the parameter shown, which may be the required fallback.
			BindingParameter bindingParameter = bindingParameterDefinitionModel.getBindingParameterModel().getBindingParameter();
			properties.put("icon", bindingParameter.getIcon());
			break;
		case 1: // type - never editable
			properties.put("enable", Boolean.toString(false));
			disableIfDeoReferenceIsShared(properties, bindingParameterDefinitionModel);
			break;

		case 2: // source selection
			properties.put("type", "combo");
			properties.put("delimiter", ",");
			properties.put("removeInitialValue", Boolean.toString(true));

			String sourceCsvFormatted = bindingParameterDefinitionModel.getSourceCsvFormatted();
			// A null list becomes empty so the combo gets no entries.
			properties.put("values", sourceCsvFormatted == null ? "" : sourceCsvFormatted);
			disableIfDeoReferenceIsShared(properties, bindingParameterDefinitionModel);
			break;
		case 3: // binding parameter selection
			String bindingParametersCsvFormatted = bindingParameterDefinitionModel.getBindingParametersCsvFormatted();
			properties.put("type", "combo");
			properties.put("delimiter", ",");
			properties.put("values", bindingParametersCsvFormatted == null ? ""
					: bindingParametersCsvFormatted);
			properties.put("removeInitialValue", Boolean.toString(true));
			disableIfDeoReferenceIsShared(properties, bindingParameterDefinitionModel);
			break;

		case 4:
			String source = bindingParameterDefinitionModel.getBindingParameterDefinition().getBindingParameterSource();
			// Only a DEOREF value belongs to this reference and may be edited, which matches the
			// changeable flag the row model uses.
			if (!"DEOREF".equals(source))
			{
				properties.put("enable", Boolean.toString(false));
			}
			disableIfDeoReferenceIsShared(properties, bindingParameterDefinitionModel);
			break;
		}

		return properties;
	}

	/**
	 * Disables the cell if the bindingParameterDefinitionModel references a shared DEO
	 */
	protected void disableIfDeoReferenceIsShared(Properties properties, BindingInputParameterDefinitionModel bindingParameterDefinitionModel)
	{
		// Runs after the column-specific settings, so sharing disables a cell whatever its source.
		if (bindingParameterDefinitionModel.isShared())
			properties.put("enable", Boolean.toString(false));
	}

	public boolean isTooltipEnabled()
	{
		return true;
	}

	public ZModel getHeader(int column)
	{
		switch (column)
		{
		case 0:
			return ZConstantString.getConstant("Name");
		case 1:
			return ZConstantString.getConstant("Type");
		case 2:
			return new ZString(ZConstantString.getConstant("Source"));
		case 3:
			return ZConstantString.getConstant("Source Ref");
		case 4:
			return ZConstantString.getConstant("Value");
		}
		return ZConstantString.getConstant("---");
	}

	public byte getHeaderSize(int column)
	{
		switch (column)
		{
		case 0:
			return 15;
		case 1:
			return 20;
		case 2:
			return 15;
		case 3:
			return 15;
		case 4:
			return 25;

		default:
			return 30;
		}
	}

	public boolean isEditable(int column)
	{
		// Columns 2 to 4 are editable; the type column is also disabled in its rendering
		// properties.
		return column > 1;
	}

	public boolean isHideable(int column)
	{
		return false;
	}

	public boolean isHomogeneous()
	{
		return false;
	}

	/**
	 * Covers the same columns as isEditable, so changes in the source, reference and value cells
	 * are handled.
	 */
	public boolean isHandlingColumnChanges(int column)
	{
		switch (column)
		{
		case 2:
			return true;
		case 3:
			return true;
		case 4:
			return true;
		}
		return false;
	}

	public int getHeaderPixelSize(int column)
	{
		return 0;
	}
}
