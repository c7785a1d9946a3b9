/*
 * Wraps a schema item type as a complex type model built on the enum constant's name, and keeps
 * the enum value for package and subclass access.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.mapping.data.SchemaItemType;

public class SchemaTypeModel extends ZComplexType {

	private static final long serialVersionUID = 1L;
	private SchemaItemType _schemaType;
	
	public SchemaTypeModel(SchemaItemType schemaType) {
	    super(ZConstantString.getConstant(schemaType.name()));
	    _schemaType = schemaType;
	} 
	
	protected SchemaItemType getSchemaItemType() {
	    return _schemaType;
	}
}
