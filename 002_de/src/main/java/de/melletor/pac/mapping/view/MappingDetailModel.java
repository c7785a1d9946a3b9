/*
 * Builds the detail model of one mapping as two tables, one for the source and one for the target,
 * each listing every schema item of the configured and runtime schemas. Each table is paired with
 * an assignment listener, and the model also keeps a source-index model for the first source and a
 * derived conversion name. updateMapping is the one path that refills both lists, hands the new
 * rows to the listeners, rebuilds the source-index model and fires the attribute change.
 * Configuration changes run through it, and assignment changes repeat its last two steps before
 * telling the owning mapping set view.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZModels.Event.CompositeModelChangedEvent;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.mapping.data.Conversion;
import de.melletor.pac.mapping.data.Mapping;
import de.melletor.pac.mapping.data.MappingConfiguration;
import de.melletor.pac.mapping.data.Schema;
import de.melletor.pac.mapping.data.SchemaComponent;
import de.melletor.pac.mapping.data.SchemaItem;
import de.melletor.pac.mapping.data.SchemaItemRef;
import de.melletor.uiControl.UiAttribute;
import de.melletor.zutil.model.ZLoggableComposite;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of the mapping selected in a mapping set view: one table of all schema items for the
 * source and one for the target, where the selection box assigns the item, the source indexes of
 * the assigned source and the name of the conversion.
 */
public class MappingDetailModel extends ZLoggableComposite {

	private static final long serialVersionUID = 1L;

	private MappingConfiguration _mappingConfiguration;
	private List<Schema> _runtimeSchemas;
	private Mapping _mapping;
	private final MappingSetView _mappingSetView;

	/**
	 * Both row lists are emptied and refilled on every updateMapping, so row objects do not
	 * survive a change of mapping or configuration.
	 */
	private final ZList<SchemaItemModel> _sourceItems = new ZList<SchemaItemModel>();
	private final ZList<SchemaItemModel> _targetItems = new ZList<SchemaItemModel>();
	private final TableList<SchemaItemModel> _sourceTable;
	private final TableList<SchemaItemModel> _targetTable;
	private final SchemaItemAssignmentListener _sourceListener;
	private final SchemaItemAssignmentListener _targetListener;
	private SourceIndexesModel _sourceIndexesModel;

	public MappingDetailModel(MappingConfiguration mappingConfiguration, List<Schema> runtimeSchemas, Mapping mapping,
			MappingSetView mappingSetView) {
		super("MappingDetailModel");
		_mappingConfiguration = mappingConfiguration;
		_runtimeSchemas = runtimeSchemas;
		_mappingSetView = mappingSetView;

		SchemaItemTableLineWrapper sourceTlw = new SchemaItemTableLineWrapper();
		// The same wrapper serves all three table roles, and no table selection listener is
		// registered; rows are assigned only through their selection boxes.
		_sourceTable = new TableList<>(_sourceItems, sourceTlw, sourceTlw, sourceTlw, null);
		SchemaItemTableLineWrapper targetTlw = new SchemaItemTableLineWrapper();
		_targetTable = new TableList<>(_targetItems, targetTlw, targetTlw, targetTlw, null);

		_sourceListener = SchemaItemAssignmentListener.createListenerForSource(this);
		_targetListener = SchemaItemAssignmentListener.createListenerForTarget(this);

		// Runs last because it needs the lists, tables and both listeners built above.
		updateMapping(mapping);
	}

	/**
	 * Shows the given mapping; null shows empty tables.
	 */
	public void updateMapping(Mapping mapping) {
		_mapping = mapping;
		fillItems(_sourceItems);
		fillItems(_targetItems);
		// The listeners get the rows only after the lists are refilled, so they work on the
		// current rows and not on cleared ones.
		_sourceListener.updateMappingAndSchemaItemModels(mapping, _sourceItems);
		_targetListener.updateMappingAndSchemaItemModels(mapping, _targetItems);
		// The source-index model is rebuilt before the change event, so the UI reads the new model
		// when it refreshes SourceIndexes.
		updateSourceIndexes();
		updateAttrMethods();
	}

	/**
	 * Rebuilds the rows from the configured and the runtime schemas.
	 */
	void mappingConfigurationChanged(MappingConfiguration mappingConfiguration, List<Schema> runtimeSchemas) {
		_mappingConfiguration = mappingConfiguration;
		_runtimeSchemas = runtimeSchemas;
		// Shows the same mapping again, now with rows from the new schemas.
		updateMapping(_mapping);
	}

	/**
	 * The conversion name shown depends on the configured conversions.
	 */
	void conversionsChanged() {
		updateAttrMethods();
	}

	/**
	 * Called when the assignment of the current mapping changed.
	 */
	void currentMappingChanged() {
		updateSourceIndexes();
		updateAttrMethods();
		_mappingSetView.currentMappingChanged();
	}

	private void fillItems(ZList<SchemaItemModel> items) {
		// Clearing comes before the null check, so a null mapping leaves both tables empty rather
		// than stale.
		items.removeAllElements();
		if (_mapping == null) {
			return;
		}
		// Copies the configured list so that appending runtime schemas does not alter the
		// configuration's list. Configured schemas come first and runtime schemas after them. With
		// schemas of 3 and 2 items, each table gets 5 rows in schema, component, item order.
		List<Schema> schemas = new ArrayList<Schema>(_mappingConfiguration.getSchemas());
		if (_runtimeSchemas != null) {
			schemas.addAll(_runtimeSchemas);
		}
		for (Schema schema : schemas) {
			for (SchemaComponent component : schema.getSchemaComponents()) {
				for (SchemaItem item : component.getSchemaItems()) {
					// No schema tab or schema definition is attached, since these rows are only
					// assigned here and not edited.
					items.addElement(new SchemaItemModel(schema, component, item, null, null));
				}
			}
		}
	}

	private void updateSourceIndexes() {
		// The old model's listener is unregistered before the model is dropped.
		if (_sourceIndexesModel != null) {
			_sourceIndexesModel.unregisterModelChangedListener();
			_sourceIndexesModel = null;
		}
		// Only the first source gets an index model. A null mapping or one with no sources leaves
		// getSourceIndexes returning null.
		if (_mapping != null && _mapping.getSources().size() > 0) {
			SchemaItemRef source = _mapping.getSources().get(0);
			_sourceIndexesModel = new SourceIndexesModel(source.getSourceIndexes(), this);
		}
	}

	private void updateAttrMethods() {
		// A single event names both derived attributes, so the UI rereads SourceIndexes and
		// Conversion together.
		fireModelChangedEvent(new CompositeModelChangedEventImpl(this, CompositeModelChangedEvent.typeAttrChanged, new String[] { "SourceIndexes", "Conversion" }));
	}

	@UiAttribute
	public TableList<SchemaItemModel> getSourceItems() {
		return _sourceTable;
	}

	@UiAttribute
	public TableList<SchemaItemModel> getTargetItems() {
		return _targetTable;
	}

	@UiAttribute
	public SourceIndexesModel getSourceIndexes() {
		return _sourceIndexesModel;
	}

	/**
	 * The name of the conversion of the current mapping, empty if it has none.
	 */
	@UiAttribute
	public ZConstantString getConversion() {
		String name = "";
		// Searches the configured conversions by id without stopping at a match, so if several
		// share the id the last one's name is shown. An id with no match gives the empty name.
		if (_mapping != null && _mapping.getConversionId() != null) {
			for (Conversion conversion : _mappingConfiguration.getConversions()) {
				if (_mapping.getConversionId().equals(conversion.getId())) {
					name = conversion.getName();
				}
			}
		}
		return ZConstantString.getConstant(name);
	}
}
