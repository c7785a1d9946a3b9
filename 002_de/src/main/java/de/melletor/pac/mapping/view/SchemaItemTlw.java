/*
 * Adapts the generic schema table line wrapper so that, when the schema definition reports
 * external types, the column whose field name is "type" becomes read-only and is drawn in gray.
 * Both overrides find the column's field name by index in the inherited class inspector's field
 * name list, and otherwise defer to the superclass.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.mapping.schemadefinition.AbstractSchemaDefinition;

import java.awt.Color;
import java.util.List;
import java.util.Properties;

/**
 * 
 * TableLineWrapper for SchemaModel, derived to set the column with fieldname
 * "type" always disabled and gray, if the schema definition has external types
 * 
 *
 */
public class SchemaItemTlw extends GenericSchemaTableLineWrapper {
	/**
	 * Asked on every isEditable and getRenderingProperties call, so its external-type answer
	 * decides each time whether the type column is locked.
	 */
	private AbstractSchemaDefinition<?,?,?> _schemaDefinition;
	
	public SchemaItemTlw(JaxBClassInspector jaxBClassInspector, AbstractSchemaDefinition<?,?,?> schemaDefinition) {
		super(jaxBClassInspector);
		_schemaDefinition = schemaDefinition;
	}
	
	@Override
	public boolean isEditable(int columnIndex) {
		if (_schemaDefinition.hasExternalType()) {
			ZString zString = _jaxBClassInspector.getFieldNames().get(columnIndex);
			String stringValue = zString.getStringValue();
			if (stringValue!=null && stringValue.equals("type")) {
				return false;
			}
		}
		return super.isEditable(columnIndex);
	}
	
	@Override
	public Properties getRenderingProperties(ZModel rowElement, ZModel element, int row, int column) {
		Properties properties = super.getRenderingProperties(rowElement, element, row, column);
		if (properties==null) return null;
		
		// determine type
		List<ZString> fieldNames = _jaxBClassInspector.getFieldNames();
		ZString headerZString = fieldNames.get(column);
		String fieldName = headerZString.getStringValue();
		
		// set color gray if external type
		if (_schemaDefinition.hasExternalType()) {
			if (fieldName.equals("type")) {
				String rgb = Integer.toHexString(Color.GRAY.getRGB());
				// toHexString of gray's ARGB value gives "ff808080"; dropping the first two
				// characters removes the alpha byte, so "808080" is stored as the fg property.
				rgb = rgb.substring(2, rgb.length());
				properties.put("fg", rgb);
			}
		}	
		return properties;
	}


	
    
}
