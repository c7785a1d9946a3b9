/*
 * Describes the four columns of the schema item table and supplies each cell from a
 * SchemaItemModel: a selection checkbox, the item's name, its id and its type. Only column 0 is
 * editable and handles column changes. Its cell is the model's own selected flag, the same object
 * SchemaItemAssignmentListener listens to.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.AbstractTableSetting;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.mapping.data.SchemaItem;
import de.melletor.pac.mapping.data.SchemaItemType;

public class SchemaItemTableLineWrapper extends AbstractTableSetting implements TableLineWrapper,
		TableColumnSetting {

	/**
	 * Shown in the type column for items that have no type.
	 */
	private static final ZConstantString NULL = ZConstantString.getConstant("");

	@Override
	public ZModel getHeader(int columnIndex) {
		// Indexes outside 0 to 3 get a null header, matching getElementCount of 4.
		switch (columnIndex) {
			case 0:
				return new ZBoolean(ZConstantString.getConstant(""));
			case 1:
				return ZConstantString.getConstant(SchemaItemModel.localizedAttributeName());
			case 2:
				return ZConstantString.getConstant(SchemaItemModel.localizedAttributeID());
			case 3:
				return ZConstantString.getConstant(SchemaItemModel.localizedAttributeType());
		}
		return null;
	}

	@Override
	public boolean isHideable(int columnIndex) {
		return false;
	}

	@Override
	public boolean isHomogeneous() {
		return true;
	}

	@Override
	public boolean isEditable(int columnIndex) {
		if (columnIndex == 0) {
			return true;
		}
        return false;
	}

	@Override
	public byte getHeaderSize(int columnIndex) {
		// One size per column; any other index gives 0.
		switch (columnIndex) {
			case 0:
				return 5;
			case 1:
				return 80;
			case 2:
				return 10;
			case 3:
				return 5;
		}
		return 0;
	}

	@Override
	public int getHeaderPixelSize(int columnIndex) {
		return 0;
	}

	@Override
	public boolean isHandlingColumnChanges(int columnIndex) {
		if (columnIndex == 0) {
			return true;
		}
        return false;
	}

	@Override
	public int getElementCount() {
		return 4;
	}

	@Override
	public ZModel getElementAt(ZModel zModel, int pos, int row) {
		SchemaItemModel model = (SchemaItemModel) zModel;
		SchemaItem schemaItem = model.getSchemaItem();
		switch (pos) {
			case 0: {
				return model.getSelected();
			}
			case 1: {
				return ZConstantString.getConstant(schemaItem.getName());
			}
			case 2: {
				return ZConstantString.getConstant(schemaItem.getId());
			}
			case 3: {
				SchemaItemType type = schemaItem.getType();
				if (type == null) {
					return NULL;
				} else {
					// Names containing '#' denote array items
					String suffix = "";
					// Example: an item named "a#b" whose type value is "T" is shown as "T[]"; a
					// name without '#' shows just "T".
					if (schemaItem.getName().contains("#")) {
						suffix = "[]";
					}
					return ZConstantString.getConstant(type.value() + suffix);
				}
			}
		}
		return null;
	}

	@Override
	public byte getSelectionMode() {
		return 1;
	}

}
