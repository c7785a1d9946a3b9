/*
 * Tab model that lists the mapping sets of one MappingConfiguration in a single-column table and
 * shows the set in the selected row through a MappingSetView. The create and delete buttons change
 * the configuration's list and the table's row list together and set the dirty flag. A delete is
 * refused when any selected set is used by a DeoWiring. initialize can be called again with a new
 * configuration to rebuild the rows. Renames are checked in MappingSetModel, which calls back into
 * getMappingSet and currentMappingSetRenamed.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZStandardDialogs.tablelist.TableMultiSelectionListener;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.deo.wiring.DeoWiring;
import de.melletor.pac.mapping.MappingManager;
import de.melletor.pac.mapping.NameGenerator;
import de.melletor.pac.mapping.data.MappingConfiguration;
import de.melletor.pac.mapping.data.MappingSet;
import de.melletor.pac.mapping.data.Schema;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.util.ImageUtil;
import de.melletor.pac.views.tab.DirtyModel;
import de.melletor.uiControl.Button;
import de.melletor.uiControl.ButtonBase;
import de.melletor.uiControl.UiAttribute;
import de.melletor.util.data.event.EventListener;

import java.util.ArrayList;
import java.util.List;

public class MappingSetTab extends DirtyModel {

	private static final long serialVersionUID = 1L;

	private final Button _createMappingSetButton;

	private final Button _deleteMappingSetButton;

	private MappingConfiguration _configuration;

	/**
	 * Row models in table order; an index here is a table row index, and this list must stay in
	 * step with the configuration's mapping sets.
	 */
	private final ZList<MappingSetModel> _mappingSetModelList = new ZList<>();

	private final TableList<MappingSetModel> _mappingSetTable;

	private List<Schema> _runtimeSchemas;

	private final NameGenerator _nameGenerator;

	private MappingSetView _mappingSetView;

	private MappingManager _mappingManager;

	public MappingSetTab(PacUser user, final MappingConfiguration configuration, List<Schema> runtimeSchemas, MappingManager mappingManager) {
		super(user, "MappingSetTab", MappingSetView.localizedTabTitle());
		_mappingManager = mappingManager;

		_createMappingSetButton = new Button();
		_createMappingSetButton.setOnAction(new CreateMappingSetButtonClickHandler(this));
		_createMappingSetButton.setIcon(ImageUtil.loadImageIcon("images/openicon/16x16/actions/list-add-4.png"));

		_deleteMappingSetButton = new Button();
		_deleteMappingSetButton.setOnAction(new DeleteMappingSetButtonClickHandler());
		_deleteMappingSetButton.setIcon(ImageUtil.loadImageIcon("images/openicon/16x16/actions/list-remove-4.png"));

		MappingSetTableLineWrapper mappingSetTlw = new MappingSetTableLineWrapper();
		_mappingSetTable = new TableList<>(_mappingSetModelList, mappingSetTlw, mappingSetTlw, mappingSetTlw, null);
		_mappingSetTable.setTableMultiSelectionListener(new MappingSetTableListener());

		// A generated name counts as valid only when no mapping set in the current configuration
		// already has it, so new sets get names no other set uses.
		_nameGenerator = new NameGenerator(new NameGenerator.NameValidChecker() {

			@Override
			public boolean isNameValid(String name) {
				return getMappingSet(name) == null;
			}
		});

		// The view is built before initialize, because initialize passes the configuration and
		// schemas on to it.
		_mappingSetView = new MappingSetView(user, null, configuration, runtimeSchemas, this);
		initialize(configuration, runtimeSchemas);

	}

	protected void initialize(MappingConfiguration configuration, List<Schema> runtimeSchemas) {
		_configuration = configuration;
		_runtimeSchemas = runtimeSchemas;

		// Models are built in a separate list and then swapped in, so the table's list is cleared
		// and refilled in two calls.
		ZList<MappingSetModel> newElements = new ZList<>();
		List<MappingSet> mappingSets = configuration.getMappingSets();

		for (MappingSet mappingSet : mappingSets) {
			newElements.addElement(new MappingSetModel(mappingSet, _mappingManager, this));

		}

		_mappingSetModelList.removeAllElements();
		_mappingSetModelList.addContentsOf(newElements);
		// Clears the selection, since row indices from an earlier configuration no longer apply.
		_mappingSetTable.selectRows(new int[] {}, true);
		_mappingSetView.mappingConfigurationChanged(configuration, runtimeSchemas);
	}

	private class CreateMappingSetButtonClickHandler implements EventListener<ButtonBase.ActionEvent> {

		private MappingSetTab _mappingSetTab;

		public CreateMappingSetButtonClickHandler(MappingSetTab mappingSetTab) {
			_mappingSetTab = mappingSetTab;
		}

		@Override
		public void handle(ButtonBase.ActionEvent event) {
			getDirtyFlag().setDirty();
			String name = _nameGenerator.getNewName();
			MappingSet mappingSet = new MappingSet(null, name);
			MappingSetModel newElement = new MappingSetModel(mappingSet, _mappingManager, _mappingSetTab);
			_mappingSetModelList.addElement(newElement);
			// The set is added to the configuration as well as to the row list, so getMappingSet
			// and the name checker see it from now on.
			_configuration.withMappingSets(mappingSet);
			// The new model was appended, so indexOf finds its row for selection.
			_mappingSetTable.selectRows(new int[] { _mappingSetModelList.indexOf(newElement) }, true);
		}

	}

	/**
	 * Linear search of the configuration's sets in order, returning the first whose name equals
	 * mappingSetName, or null when none does; mappingSetName must not be null because equals is
	 * called on it.
	 */
	public MappingSet getMappingSet(String mappingSetName) {
		for (MappingSet mappingSet : _configuration.getMappingSets()) {
			if (mappingSetName.equals(mappingSet.getName())) {
				return mappingSet;
			}
		}
		return null;
	}

	private class DeleteMappingSetButtonClickHandler implements EventListener<ButtonBase.ActionEvent> {

		@Override
		public void handle(ButtonBase.ActionEvent event) {
			int[] selectedRows = _mappingSetTable.getSelectedRows();
			if (selectedRows.length > 0) {
				List<MappingSet> mappingSetToRemove = new ArrayList<>();
				// Every selected set is checked before anything is removed: if any one is used by
				// a wiring, the error lists its wiring ids and the whole delete is dropped.
				// Example: rows {0, 2} with only row 2 wired removes neither set.
				for (int index = 0; index < selectedRows.length; index++) {
					MappingSetModel selectedMappingSetModel = _mappingSetModelList.getElementAt(selectedRows[index]);
					MappingSet mappingSet = selectedMappingSetModel.getMappingSet();
					List<DeoWiring> wiringsWithMappingSet = _mappingManager.getWiringsForMappingSet(mappingSet);
					if (wiringsWithMappingSet.size() > 0) {
						List<String> deoNames = new ArrayList<>();
						for (DeoWiring deoWiring : wiringsWithMappingSet) {
							deoNames.add(deoWiring.getId());
						}
						getUser().showErrorMessage(PacI18n.localize("MappingSetTab.MappingSetUsedInWiring", mappingSet.getName(), String.join(",", deoNames)), false,// @formatter:off
								true);// @formatter:on
						return;
					}
					mappingSetToRemove.add(mappingSet);
				}

				// Only after confirmation are the sets removed, first from the manager, then from
				// the configuration, then from the row list.
				if (getUser().showAreYouSureRequest(PacI18n.localize("ARE_YOU_SURE"), MappingSetView.localizedDeleteMappingSetRequest())) {
					for (MappingSet ms : mappingSetToRemove) {
						_mappingManager.removeMappingSet(ms);
					}
					_configuration.getMappingSets().removeAll(mappingSetToRemove);

					// Walks the selection from its end so that, for ascending indices, each
					// removal leaves the indices still to be removed in place; removing row 1 then
					// row 3 front to back would take out the old rows 1 and 4.
					for (int i = selectedRows.length - 1; i >= 0; i--) {
						_mappingSetModelList.removeElementAt(selectedRows[i]);
					}
					_mappingSetTable.selectRows(new int[] {}, true);
					getDirtyFlag().setDirty();
				}
			} else {
				getUser().showWarningMessage(PacI18n.localize("NO_ELEMENT_SELECT"), false, true);
			}
		}
	}

	/**
	 * A null model shows no mapping set in the view.
	 */
	private void selectMappingSetModel(MappingSetModel mappingSetModel) {
		if (mappingSetModel == null) {
			_mappingSetView.updateMappingSet(null);
		} else {
			_mappingSetView.updateMappingSet(mappingSetModel.getMappingSet());
		}
	}

	@UiAttribute
	public TableList<MappingSetModel> getMappingSetTable() {
		return _mappingSetTable;
	}

	@UiAttribute
	public Button getCreateMappingSet() {
		return _createMappingSetButton;
	}

	@UiAttribute
	public Button getDeleteMappingSet() {
		return _deleteMappingSetButton;
	}

	@UiAttribute
	public MappingSetView getSelectedMappingSet() {
		return _mappingSetView;
	}

	private class MappingSetTableListener implements TableMultiSelectionListener<MappingSetModel> {

		@Override
		public void selectionChanged(TableList<MappingSetModel> source, byte type, int[] rows, int column) {
			selectMappingSet(rows);
		}
	}

	/**
	 * Called by MappingSetModel after an accepted rename; the redraw makes the new name visible in
	 * the table.
	 */
	public void currentMappingSetRenamed() {
		getDirtyFlag().setDirty();
		_mappingSetTable.redraw();
	}

	/**
	 * Called by MappingSetView after a mapping is added, removed or changed.
	 */
	public void currentMappingSetContentChanged() {
		getLogger().debug("currentMappingSetContentChanged(): set dirty flag");
		getDirtyFlag().setDirty();
	}

	public void conversionsChanged() {
		_mappingSetView.conversionsChanged();
	}

	/**
	 * Re-sends the stored configuration and schemas so the view refreshes with them.
	 */
	public void schemasChanged() {
		_mappingSetView.mappingConfigurationChanged(_configuration, _runtimeSchemas);
	}

	/**
	 * Only a selection of exactly one row shows that set; no row or several rows clear the view.
	 */
	private void selectMappingSet(int[] rows) {
		if (rows.length == 1) {
			MappingSetModel selectedMappingSetModel = _mappingSetModelList.getElementAt(rows[0]);
			selectMappingSetModel(selectedMappingSetModel);
		} else {
			// no single mapping set is selected
			selectMappingSetModel(null);
		}
	}
}
