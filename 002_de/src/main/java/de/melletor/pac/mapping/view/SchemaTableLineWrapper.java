/*
 * Shows schema rows in exactly two columns. Column 0 comes from the generic wrapper and is the
 * only editable one. Column 1 is a read-only "Type" column filled with the simple class name of
 * each row's schema.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;

/**
 * TableLineWrapper for SchemaModel. Only the first column is editable, the
 * second column shows the type of the schema.
 * 
 * 
 */
public class SchemaTableLineWrapper extends GenericSchemaTableLineWrapper {

	public SchemaTableLineWrapper(JaxBClassInspector jaxBClassInspector) {
		super(jaxBClassInspector);
	}

	@Override
	public boolean isEditable(int columnIndex) {
		return (columnIndex == 0);
	}

	@Override
	public boolean isHandlingColumnChanges(int columnIndex) {
		return false;
	}
	
	@Override
	public int getElementCount() {
		return 2;
	}
	
	@Override
    public ZModel getHeader(final int col) {
		if (col == 1) {
			return ZConstantString.getConstant("Type");
		}
		else {
		 return super.getHeader(col);
		}
    }
	
	@Override	
	public ZModel getElementAt(ZModel element, int pos, int row) {
		if (pos == 1) {
			// Rows in this table must be SchemaModel instances; any other element fails this cast.
			SchemaModel mo=(SchemaModel)element;
			return ZConstantString.getConstant(mo.getSchema().getClass().getSimpleName());
		}
		else {
			return super.getElementAt(element, pos, row);
		}
	}
	
	
}
