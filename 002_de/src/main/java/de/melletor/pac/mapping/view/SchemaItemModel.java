package de.melletor.pac.mapping.view;

import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.mapping.data.Schema;
import de.melletor.pac.mapping.data.SchemaComponent;
import de.melletor.pac.mapping.data.SchemaItem;
import de.melletor.pac.mapping.data.SchemaItemRef;
import de.melletor.pac.mapping.schemadefinition.AbstractSchemaDefinition;
import de.melletor.pac.resources.i18n.PacI18n;

import java.util.ArrayList;

/**
 * Row model of one schema item: in the schema tab its fields are edited, in the mapping detail
 * the selection box assigns it as source or target of the current mapping.
 */
public class SchemaItemModel extends SchemaBaseModel {

	private static final long serialVersionUID = 1L;

	private final SchemaComponent _schemaComponent;
	private final SchemaItem _schemaItem;
	private final ZBoolean _selected = new ZBoolean(ZConstantString.getConstant("Selected"));

	public SchemaItemModel(Schema schema, SchemaComponent schemaComponent, SchemaItem schemaItem, SchemaTab schemaTab,
			AbstractSchemaDefinition<?, ?, ?> schemaDefinition) {
		super(schemaTab, schema, schemaItem, schemaItem.getName(), schemaDefinition);
		_schemaComponent = schemaComponent;
		_schemaItem = schemaItem;
	}

	public SchemaItem getSchemaItem() {
		return _schemaItem;
	}

	/**
	 * The selection box of the mapping detail.
	 */
	public ZBoolean getSelected() {
		return _selected;
	}

	/**
	 * A new reference to this item, without source indexes.
	 */
	public SchemaItemRef getSchemaItemRef() {
		return new SchemaItemRef(new ArrayList<Integer>(), getSchema().getId(), _schemaComponent.getId(),
				_schemaItem.getId());
	}

	public static String localizedAttributeName() {
		return PacI18n.localize("SchemaItemModel.Attribute.Name");
	}

	public static String localizedAttributeID() {
		return PacI18n.localize("SchemaItemModel.Attribute.ID");
	}

	public static String localizedAttributeType() {
		return PacI18n.localize("SchemaItemModel.Attribute.Type");
	}
}
