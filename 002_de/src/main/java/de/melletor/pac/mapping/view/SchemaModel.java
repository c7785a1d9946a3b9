/*
 * Wraps one schema as a row model of the schema tab and keeps the schema's name in step with its
 * editable name model. A listener registered in the constructor reacts to each name change. It
 * scans the tab's schema table for another schema with the same name and hands the edit to
 * undoNameChange when it finds one. Otherwise it writes the name into the schema and tells the tab
 * that the current schema changed. The static helpers only build localized message texts from
 * fixed resource keys and their arguments.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZListModel;
import de.melletor.pac.mapping.data.Schema;
import de.melletor.pac.mapping.schemadefinition.AbstractSchemaDefinition;
import de.melletor.pac.resources.i18n.PacI18n;

/**
 * This model represents a schema in the schema tab.
 * 
 *
 */
public class SchemaModel extends SchemaBaseModel {

	private static final long serialVersionUID = 1L;
	/**
	 * Kept in a field so the same listener instance can be registered on the name model and also
	 * passed to undoNameChange.
	 */
	private final NameChangedListener _nameChangedListener = new NameChangedListener();

    public SchemaModel(final Schema schema, final SchemaTab theSchemaTab, AbstractSchemaDefinition<?,?,?> schemaDefinition) {
        super(theSchemaTab, schema, schema, schema.getName(), schemaDefinition);
        // Registered after super returns, when the name model set up by the superclass is
        // available.
        getNameModel().addModelChangedListener(_nameChangedListener);
    }

    public static String localizedDeleteSchemaComponentRequest(final String container) {
        return PacI18n.localize("SchemaModel.DeleteSchemaComponentRequest", container);
    }

    public static String localizedDeleteSchemaItemRequest(final String item) {
        return PacI18n.localize("SchemaModel.DeleteSchemaItemRequest", item);
    }

    public static String localizedDeleteSchemaRequest() {
        return PacI18n.localize("SchemaModel.DeleteSchemaRequest");
    }

    public static String localizedSchemaStillUsedInMappingSet(final String schema, final String mset) {
        return PacI18n.localize("SchemaModel.SchemaStillUsedInMappingSet", schema, mset);
    }

    public static String localizedSchemaComponentStillUsedInMappingSet(final String container, final String mset) {
        return PacI18n.localize("SchemaModel.SchemaComponentStillUsedInMappingSet", container, mset);
    }

    public static String localizedSchemaItemStillUsedInMappingSet(final String item, final String mset) {
        return PacI18n.localize("SchemaModel.SchemaItemStillUsedInMappingSet", item, mset);
    }

    public static String localizedTabTitle() {
        return PacI18n.localize("SchemaModel.Tab.Title");
    }

    /**
     * Looks whether a schema exists with the passed name.
     * 
     * @param name
     *            The name of the schema.
     * @return the schema else <code>null</code>.
     */
    private Schema findExistingSchema(final String name) {
        final ZListModel<SchemaModel> model = this.getSchemaTab().getSchemaTable().getListModel();
        for (int i = 0; i < model.getElementCount(); i++) {
            final SchemaModel schemamodel = model.getElementAt(i);
            final Schema schema = schemamodel.getSchema();
            // Comparing ids skips this model's own schema, so keeping or retyping the current name
            // is not reported as a duplicate; the first match in table order is returned.
            if (name.equals(schema.getName()) && !schema.getId().equals(this.getSchema().getId())) {
                return schema;
            }
        }

        return null;

    }

    /**
     * Sets the name to the schema and checks if a schema with this name already
     * exists.
     */
    private class NameChangedListener implements ModelChangedListener {

        @Override
        public void modelChanged(final ModelChangedEvent e) {
            final String newname = SchemaModel.this.getNameModel().getStringValue();
            final Schema existingSchema = SchemaModel.this.findExistingSchema(newname);
            if (existingSchema != null) {
                SchemaModel.this.undoNameChange(newname, SchemaModel.this.getSchema().getName(), SchemaModel.this
                        .getSchemaTab().getSchemaTable(), SchemaModel.this._nameChangedListener);
            } else {
                final String oldValue = SchemaModel.this.getSchema().getName();
                SchemaModel.this.getSchema().setName(newname);
                // The tab is notified only on a real change: if the old name and the new name are
                // both "A", the name is set but currentSchemaChanged is not called.
                if (!newname.equals(oldValue)) {
                    SchemaModel.this.getSchemaTab().currentSchemaChanged();
                }
            }
        }
    }
}
