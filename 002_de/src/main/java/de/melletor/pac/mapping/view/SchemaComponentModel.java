/*
 * Edit model for one schema component that keeps its name unique among the rows of the tab's
 * component table. A listener on the inherited name model checks each new name against the other
 * components in that table's list, comparing ids so the component never clashes with itself. A
 * clash rolls the name model back through undoNameChange. Otherwise the name is stored on the
 * component, and the tab is notified only when it actually differs.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZListModel;
import de.melletor.pac.mapping.data.Schema;
import de.melletor.pac.mapping.data.SchemaComponent;
import de.melletor.pac.mapping.schemadefinition.AbstractSchemaDefinition;

public class SchemaComponentModel extends SchemaBaseModel {

	private static final long serialVersionUID = 1L;

	private final SchemaComponent _schemaComponent;

	private final NameChangedListener _nameChangedListener = new NameChangedListener();

	public SchemaComponentModel(Schema schema, SchemaComponent schemaComponent, SchemaTab schemaTab,
			AbstractSchemaDefinition<?, ?, ?> schemaDefinition) {
		super(schemaTab, schema, schemaComponent, schemaComponent.getName(), schemaDefinition);
		_schemaComponent = schemaComponent;
		// Set listener to this objects attribute _nameModel to handle change of this value 
		getNameModel().addModelChangedListener(_nameChangedListener);
	}

	protected SchemaComponent getSchemaComponent() {
		return _schemaComponent;
	}
	
	private class NameChangedListener implements ModelChangedListener {

		/**
		 * Returns the first other component with exactly this name, or null; the id check skips
		 * this model's own component.
		 */
		private SchemaComponent findExistingSchemaComponent(String name) {
			ZListModel<SchemaComponentModel> listModel = getSchemaTab().getSchemaComponentTable()
					.getListModel();
			for (int i = 0; i < listModel.getElementCount(); i++) {
				SchemaComponentModel model = listModel.getElementAt(i);
				SchemaComponent schemaComponent = model.getSchemaComponent();
				if (name.equals(schemaComponent.getName())
						&& !schemaComponent.getId().equals(_schemaComponent.getId())) {
					return schemaComponent;
				}
			}
			return null;
		}

		@Override
		public void modelChanged(ModelChangedEvent e) {
			// Handle change in TableList
			String newName = getNameModel().getStringValue();
			SchemaComponent findExistingSchema = findExistingSchemaComponent(newName);
			if (findExistingSchema != null) {
				// The component still holds its previous name at this point, so that is the value
				// the name model is reset to.
				undoNameChange(newName,
						_schemaComponent.getName(), getSchemaTab().getSchemaComponentTable(),
						_nameChangedListener);
			} else {
				String oldValue = _schemaComponent.getName();
				_schemaComponent.setName(newName);
				if (!newName.equals(oldValue)) {
					getSchemaTab().currentSchemaComponentChanged();
				}
			}
		}
	}

}
