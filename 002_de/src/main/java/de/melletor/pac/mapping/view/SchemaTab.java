/*
 * Drives a three-level editor: the schema rows of the mapping configuration, the component rows of
 * the selected schema and the item rows of the selected component. A selection in the schema or
 * component table reaches selectSchemaModel or selectSchemaComponentModel through its listener.
 * Each rebuilds the level below and clears the selection under it, so choosing a schema cascades
 * down to an empty item table. currentSchemaChanged and its component and item variants mark the
 * tab dirty and tell the configuration model that schemas changed. After an import, every row is
 * rebuilt from the configuration and the imported schema is selected again.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZStandardDialogs.tablelist.TableSelectionListener;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.mapping.MappingManager;
import de.melletor.pac.mapping.data.MappingConfiguration;
import de.melletor.pac.mapping.data.Schema;
import de.melletor.pac.mapping.data.SchemaComponent;
import de.melletor.pac.mapping.data.SchemaItem;
import de.melletor.pac.mapping.schemadefinition.AbstractSchemaDefinition;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.views.tab.DirtyModel;
import de.melletor.uiControl.UiAttribute;

/**
 * ViewModel fuer den Schema-Tab: the schemas of the configuration, the components of the selected
 * schema and the items of the selected component, each editable in its table.
 */
public class SchemaTab extends DirtyModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Replaced by initialize and reused by schemaImportCompleted to rebuild the rows.
	 */
	private MappingConfiguration _configuration;
	private final MappingConfigurationModel _mappingConfigurationModel;
	private final MappingManager _mappingManager;
	private final MappingSchemaImport _schemaImport;

	private final ZList<SchemaModel> _schemaList = new ZList<SchemaModel>();
	private final ZList<SchemaComponentModel> _schemaComponentList = new ZList<SchemaComponentModel>();
	private final ZList<SchemaItemModel> _schemaItemList = new ZList<SchemaItemModel>();
	private final TableList<SchemaModel> _schemaTable;
	private final TableList<SchemaComponentModel> _schemaComponentTable;
	private final TableList<SchemaItemModel> _schemaItemTable;

	/**
	 * selectSchemaComponentModel reads the selected schema, so a component is selected only while
	 * this field is set.
	 */
	private SchemaModel _selectedSchemaModel;
	private SchemaComponentModel _selectedSchemaComponentModel;

	public SchemaTab(PacUser user, MappingManager mappingManager, MappingConfiguration configuration,
			MappingConfigurationModel mappingConfigurationModel, DeoManager deoManager) {
		super(user, "SchemaModel", SchemaModel.localizedTabTitle());
		_mappingManager = mappingManager;
		_mappingConfigurationModel = mappingConfigurationModel;
		// Created before initialize runs, because initialize passes the configuration to it.
		_schemaImport = new MappingSchemaImport(this, mappingManager);

		// Each table's wrapper inspects the JAXB class of its row data. The item table gets no
		// selection listener because there is no level below it.
		SchemaTableLineWrapper schemaTlw = new SchemaTableLineWrapper(new JaxBClassInspector(Schema.class));
		_schemaTable = new TableList<>(_schemaList, schemaTlw, schemaTlw, schemaTlw, new SchemaSelectionListener());
		GenericSchemaTableLineWrapper componentTlw = new GenericSchemaTableLineWrapper(
				new JaxBClassInspector(SchemaComponent.class));
		_schemaComponentTable = new TableList<>(_schemaComponentList, componentTlw, componentTlw, componentTlw,
				new SchemaComponentSelectionListener());
		GenericSchemaTableLineWrapper itemTlw = new GenericSchemaTableLineWrapper(new JaxBClassInspector(SchemaItem.class));
		_schemaItemTable = new TableList<>(_schemaItemList, itemTlw, itemTlw, itemTlw, null);

		initialize(configuration);
	}

	/**
	 * Rebuilds the schema rows from the configuration; the selection is cleared.
	 */
	protected void initialize(MappingConfiguration configuration) {
		_configuration = configuration;
		// The import helper is kept on the same configuration as the rows.
		_schemaImport.setConfiguration(configuration);
		_schemaList.removeAllElements();
		for (Schema schema : configuration.getSchemas()) {
			_schemaList.addElement(new SchemaModel(schema, this, getSchemaDefinition(schema)));
		}
		// Clearing the schema selection also empties the component list, and through it the item
		// list.
		selectSchemaModel(null);
	}

	private AbstractSchemaDefinition<?, ?, ?> getSchemaDefinition(Schema schema) {
		// The definition is chosen by the schema's runtime class, so each schema subclass maps to
		// its own definition.
		return _mappingManager.getSchemaDefinition(schema.getClass());
	}

	private void selectSchemaModel(SchemaModel schemaModel) {
		_selectedSchemaModel = schemaModel;
		_schemaComponentList.removeAllElements();
		if (schemaModel != null) {
			Schema schema = schemaModel.getSchema();
			for (SchemaComponent component : schema.getSchemaComponents()) {
				_schemaComponentList.addElement(new SchemaComponentModel(schema, component, this,
						getSchemaDefinition(schema)));
			}
		}
		// Every new schema selection starts with no component selected and an empty item table.
		selectSchemaComponentModel(null);
	}

	private void selectSchemaComponentModel(SchemaComponentModel componentModel) {
		_selectedSchemaComponentModel = componentModel;
		_schemaItemList.removeAllElements();
		if (componentModel != null) {
			// Uses the selected schema rather than one taken from the component model; component
			// rows are only ever built under that schema.
			Schema schema = _selectedSchemaModel.getSchema();
			SchemaComponent component = componentModel.getSchemaComponent();
			for (SchemaItem item : component.getSchemaItems()) {
				_schemaItemList.addElement(new SchemaItemModel(schema, component, item, this, getSchemaDefinition(schema)));
			}
		}
		// Only the two lower tables are named, since the schema rows do not change here.
		updateAttrMethods("SchemaComponentTable", "SchemaItemTable");
	}

	private class SchemaSelectionListener implements TableSelectionListener<SchemaModel> {
		@Override
		public void selectionChanged(TableList<SchemaModel> source, byte type, int row, int column) {
			// A negative row means nothing is selected; it becomes null and clears both lower
			// levels.
			selectSchemaModel(row >= 0 ? source.getListModel().getElementAt(row) : null);
		}
	}

	private class SchemaComponentSelectionListener implements TableSelectionListener<SchemaComponentModel> {
		@Override
		public void selectionChanged(TableList<SchemaComponentModel> source, byte type, int row, int column) {
			selectSchemaComponentModel(row >= 0 ? source.getListModel().getElementAt(row) : null);
		}
	}

	@UiAttribute
	public TableList<SchemaModel> getSchemaTable() {
		return _schemaTable;
	}

	@UiAttribute
	public TableList<SchemaComponentModel> getSchemaComponentTable() {
		return _schemaComponentTable;
	}

	@UiAttribute
	public TableList<SchemaItemModel> getSchemaItemTable() {
		return _schemaItemTable;
	}

	/**
	 * Wird aufgerufen, wenn ein Schema geaendert wurde: the tab is dirty and the mapping sets see
	 * the new schemas.
	 */
	public void currentSchemaChanged() {
		// Marks the tab dirty, then lets the mapping sets see the edited schemas.
		getDirtyFlag().setDirty();
		_mappingConfigurationModel.schemasChanged();
	}

	public void currentSchemaComponentChanged() {
		// Component edits are handled exactly like schema edits.
		currentSchemaChanged();
	}

	public void currentSchemaItemChanged() {
		// Item edits are handled exactly like schema edits.
		currentSchemaChanged();
	}

	/**
	 * Wird nach einem Schema-Import aufgerufen; the imported schema, if given, is selected after
	 * the rows are rebuilt.
	 */
	public void schemaImportCompleted(Schema schema) {
		// initialize resets the selection to none, so the imported schema has to be found and
		// selected again afterwards.
		initialize(_configuration);
		if (schema != null) {
			for (int i = 0; i < _schemaList.getElementCount(); i++) {
				// Compares by identity, so the imported schema must be the very object the
				// configuration lists.
				if (_schemaList.getElementAt(i).getSchema() == schema) {
					// The table row is highlighted, and selectSchemaModel then builds the
					// component rows for that schema.
					_schemaTable.selectRow(i, false);
					selectSchemaModel(_schemaList.getElementAt(i));
				}
			}
		}
	}
}
