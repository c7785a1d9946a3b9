/*
 * Shows the mappings of the one MappingSet currently chosen in MappingSetTab, plus a
 * MappingDetailModel for the mapping selected in its table. updateMappingSet rebuilds the rows
 * from the set, selects the first row and points the detail model at that row's mapping. The add
 * and remove buttons change the MappingSet and the row list together, then tell the tab its
 * content changed so it becomes dirty. Configuration and conversion changes from the tab are
 * passed on to the detail model.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZStandardDialogs.tablelist.TableMultiSelectionListener;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.mapping.MappingConfigurationWrapper;
import de.melletor.pac.mapping.MappingSetWrapper;
import de.melletor.pac.mapping.data.Mapping;
import de.melletor.pac.mapping.data.MappingConfiguration;
import de.melletor.pac.mapping.data.MappingSet;
import de.melletor.pac.mapping.data.Schema;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.util.ImageUtil;
import de.melletor.uiControl.Button;
import de.melletor.uiControl.ButtonBase;
import de.melletor.uiControl.UiAttribute;
import de.melletor.util.data.event.EventListener;
import de.melletor.zutil.model.ZLoggableComposite;

import java.util.List;

public class MappingSetView extends ZLoggableComposite {

	private static final long serialVersionUID = 1L;

	private static final String DELETE_MAPPING_REQUEST = "MappingSetView.DeleteMappingRequest";

	private static final String SELECT_MAPPINGSET_REQUEST = "MappingSetView.NoMappingSetSelected";

	private final PacUser _user;

	/**
	 * Null when the tab has no single set selected; the add button then only shows a warning.
	 */
	private MappingSet _mappingSet;

	private final Button _addMappingButton;

	private final Button _deleteMappingButton;

	/**
	 * Row models in table order, one per Mapping of _mappingSet.
	 */
	private final ZList<MappingModel> _mappingList = new ZList<>();

	private final TableList<MappingModel> _mappingTable;

	private MappingDetailModel _mappingDetailModel;

	private List<Schema> _runtimeSchemas;

	private final MappingSetTab _mappingSetTab;

	private MappingConfiguration _mappingConfiguration;

	private final MappingConfigurationWrapper _mappingConfigurationWrapper;

	public MappingSetView(PacUser user, MappingSet mappingSet, MappingConfiguration mappingConfiguration, List<Schema> runtimeSchemas,
			MappingSetTab mappingSetTab) {
		super(ZConstantString.getConstant("MappingSetView"));
		_user = user;
		_mappingSet = mappingSet;
		_mappingConfiguration = mappingConfiguration;
		_runtimeSchemas = runtimeSchemas;
		_mappingSetTab = mappingSetTab;

		_addMappingButton = new Button();
		_addMappingButton.setIcon(ImageUtil.loadImageIcon("images/openicon/16x16/actions/list-add-4.png"));
		_addMappingButton.setOnAction(new AddMappingButtonClickHandler());
		_deleteMappingButton = new Button();
		_deleteMappingButton.setIcon(ImageUtil.loadImageIcon("images/openicon/16x16/actions/list-remove-4.png"));
		_deleteMappingButton.setOnAction(new RemoveMappingButtonClickHandler());

		_mappingConfigurationWrapper = new MappingConfigurationWrapper(mappingConfiguration, runtimeSchemas);
		MappingTableLineWrapper mappingTlw = new MappingTableLineWrapper(_mappingConfigurationWrapper);
		// One object serves as line wrapper, column setting and table setting, all backed by the
		// configuration wrapper; mappingConfigurationChanged updates that same wrapper rather than
		// replacing it.
		_mappingTable = new TableList<>(_mappingList, mappingTlw, mappingTlw, mappingTlw, null);
		_mappingTable.setTableMultiSelectionListener(new MappingTableSelectionListener());
		_mappingTable.setFilterable(true);
		_mappingTable.setFilterTableInitiallyDisplayed(false);
		_mappingTable.setClipboardEnabled(true);

		// Also creates the detail model, which mappingConfigurationChanged and conversionsChanged
		// use without a null check; it must run after the table exists because it selects a row.
		updateMappingSet(mappingSet);
	}

	void mappingConfigurationChanged(MappingConfiguration mappingConfiguration, List<Schema> runtimeSchemas) {
		logDebug("mappingConfigurationChanged():");
		_mappingConfiguration = mappingConfiguration;
		_mappingConfigurationWrapper.setMappingConfiguration(mappingConfiguration);
		_mappingConfigurationWrapper.setRunTimeSchemas(runtimeSchemas);
		_runtimeSchemas = runtimeSchemas;
		_mappingDetailModel.mappingConfigurationChanged(mappingConfiguration, runtimeSchemas);
	}

	void conversionsChanged() {
		_mappingDetailModel.conversionsChanged();
		// Rebuilding the rows for the same set refreshes them after conversions change and selects
		// the first mapping again.
		updateMappingSet(getMappingSet());
	}

	protected void updateMappingSet(MappingSet mappingSet) {
		ZList<MappingModel> newElements = new ZList<>();
		_mappingSet = mappingSet;
		if (mappingSet != null) {
			List<Mapping> mappings = mappingSet.getMappings();
			for (Mapping mapping : mappings) {
				newElements.addElement(new MappingModel(mapping));
			}
		}
		_mappingList.removeAllElements();
		_mappingList.addContentsOf(newElements);
		Mapping mapping = null;
		// With at least one mapping, the first row is selected and its mapping shown; an empty or
		// null set leaves the detail model with a null mapping.
		if (_mappingList.getElementCount() > 0) {
			mapping = _mappingList.getElementAt(0).getMapping();
			_mappingTable.selectRows(new int[] { 0 }, false);
		}
		// The detail model is created once, on the call from the constructor, and only updated on
		// later calls, so getMappingDetail keeps returning the same instance.
		if (_mappingDetailModel == null) {
			_mappingDetailModel = new MappingDetailModel(_mappingConfiguration, _runtimeSchemas, mapping, this);
		} else {
			_mappingDetailModel.updateMapping(mapping);
		}
	}

	private class MappingTableSelectionListener implements TableMultiSelectionListener<MappingModel> {

		@Override
		public void selectionChanged(TableList<MappingModel> source, byte type, int[] rows, int column) {

			Mapping mapping = null;

			// Only a single selected row shows a mapping; null, empty or multiple selections pass
			// null to the detail model.
			if (rows != null) {
				if (rows.length == 1) {
					MappingModel mappingModel = _mappingList.getElementAt(rows[0]);
					mapping = mappingModel.getMapping();
				}
			}
			_mappingDetailModel.updateMapping(mapping);
		}
	}

	private class AddMappingButtonClickHandler implements EventListener<ButtonBase.ActionEvent> {

		@Override
		public void handle(ButtonBase.ActionEvent event) {

			if (_mappingSet == null) {
				getUser().showWarningMessage(PacI18n.localize(SELECT_MAPPINGSET_REQUEST), false, true);
				return;
			}

			Mapping mapping = new Mapping();
			MappingModel mappingModel = new MappingModel(mapping);
			// The new mapping goes into both the row list and the set, so the table and the data
			// agree; its row is then selected.
			_mappingList.addElement(mappingModel);
			_mappingSet.withMappings(mapping);
			_mappingTable.selectRows(new int[] { _mappingList.indexOf(mappingModel) }, true);
			_mappingSetTab.currentMappingSetContentChanged();
		}

	}

	private class RemoveMappingButtonClickHandler implements EventListener<ButtonBase.ActionEvent> {

		@Override
		public void handle(ButtonBase.ActionEvent event) {
			int[] rows = _mappingTable.getSelectedRows();
			if (rows.length > 0) {
				if (getUser().showAreYouSureRequest(PacI18n.localize("ARE_YOU_SURE"), PacI18n.localize(DELETE_MAPPING_REQUEST))) {
					// Mappings are removed from the set first, while the row indices still point
					// at the right models.
					for (int i = 0; i < rows.length; i++) {
						MappingModel mapping2Remove = _mappingList.getElementAt(rows[i]);
						new MappingSetWrapper(_mappingSet).removeMapping(mapping2Remove.getMapping());
					}

					// Rows are then removed from the last selected index back to the first, so for
					// ascending indices earlier removals do not shift the ones still to come.
					for (int i = rows.length - 1; i >= 0; i--) {
						_mappingList.removeElementAt(rows[i]);
					}
					_mappingSetTab.currentMappingSetContentChanged();
				}
			} else {
				getUser().showWarningMessage(PacI18n.localize("NO_ELEMENT_SELECT"), false, true);
			}
		}
	}

	private final PacUser getUser() {
		return _user;
	}

	@UiAttribute
	public ZModel getMappings() {
		// Returns a constant label, not the list of mappings.
		return ZConstantString.getConstant("Mappings");
	}

	@UiAttribute
	public TableList<MappingModel> getMappingTable() {
		return _mappingTable;
	}

	@UiAttribute
	public MappingDetailModel getMappingDetail() {
		return _mappingDetailModel;
	}

	@UiAttribute
	public Button getDeleteMapping() {
		return _deleteMappingButton;
	}

	@UiAttribute
	public Button getAddMapping() {
		return _addMappingButton;
	}

	public MappingSet getMappingSet() {
		return _mappingSet;
	}

	public void currentMappingChanged() {
		int[] selectedRow = _mappingTable.getSelectedRows();
		// Redraws only the first selected row, so at least one row must be selected when this is
		// called; it also marks the tab dirty.
		int index = selectedRow[0];
		logDebug("currentMappingChanged(): redraw mapping table index " + index);
		_mappingTable.redraw(index);
		_mappingSetTab.currentMappingSetContentChanged();
	}

	public static String localizedAttributeName() {
		return PacI18n.localize("MappingSetView.Attribute.Name");
	}

	public static String localizedDeleteMappingSetRequest() {
		return PacI18n.localize("MappingSetView.DeleteMappingSetRequest");
	}

	public static String localizedTabTitle() {
		return PacI18n.localize("MappingSetView.Tab.Title");
	}
}
