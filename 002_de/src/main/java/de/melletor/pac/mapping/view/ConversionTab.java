/*
 * Backs the tab that lists a mapping configuration's conversions and lets the user add, select and
 * delete them. The constructor wires two buttons and a one-column table to the inner handlers, and
 * initialize then mirrors the configuration's conversions into _conversionList, which the table
 * shows. Each create or delete changes both _conversionList and the configuration, marks the tab
 * dirty and tells the mapping configuration model that conversions changed. The selected model is
 * held in _selectedConversionModel and set only through selectConversionModel, from table
 * selection events or after a create or delete.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZStandardDialogs.tablelist.TableSelectionListener;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.mapping.NameGenerator;
import de.melletor.pac.mapping.data.ConstantConversion;
import de.melletor.pac.mapping.data.Conversion;
import de.melletor.pac.mapping.data.Mapping;
import de.melletor.pac.mapping.data.MappingConfiguration;
import de.melletor.pac.mapping.data.MappingSet;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.util.ImageUtil;
import de.melletor.pac.views.tab.DirtyModel;
import de.melletor.uiControl.Button;
import de.melletor.uiControl.ButtonBase;
import de.melletor.uiControl.UiAttribute;
import de.melletor.util.data.event.EventListener;

import java.util.List;
import java.util.UUID;

/**
 * ViewModel fuer den Conversion-Tab
 */
public class ConversionTab extends DirtyModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Source of the conversions, replaced on each initialize call and read by getConversion, the
	 * name checker and both button handlers.
	 */
	private MappingConfiguration _configuration;

	private final MappingConfigurationModel _mappingConfigurationModel;

	private final Button _createConversionButton;

	private final Button _deleteConversionButton;

	/**
	 * Models shown in the table, one per conversion in the configuration and in its order after
	 * initialize; created ones are appended at the end.
	 */
	private final ZList<ConversionModel<?>> _conversionList = new ZList<ConversionModel<?>>();

	private final TableList<ConversionModel<?>> _conversionsTable;

	private final NameGenerator _nameGenerator;

	private ConversionModel<?> _selectedConversionModel;

	public ConversionTab(PacUser user, MappingConfiguration configuration,
			MappingConfigurationModel mappingConfigurationModel) {
		super(user, "ConversionModel", ConversionModel
				.localizedTabTitle());
		_mappingConfigurationModel = mappingConfigurationModel;

		_createConversionButton = new Button();
		_createConversionButton.setOnAction(new CreateConversionButtonClickHandler());
		_createConversionButton.setIcon(ImageUtil
			.loadImageIcon("images/openicon/16x16/actions/list-add-4.png"));

		_deleteConversionButton = new Button();
		_deleteConversionButton.setOnAction(new DeleteConversionButtonClickHandler());
		_deleteConversionButton.setIcon(ImageUtil
			.loadImageIcon("images/openicon/16x16/actions/list-remove-4.png"));

		ConversionTableLineWrapper conversionTlw = new ConversionTableLineWrapper();

		// The same wrapper fills three constructor slots because it implements TableLineWrapper
		// and TableColumnSetting and also extends AbstractTableSetting.
		_conversionsTable = new TableList<>(_conversionList,
																				conversionTlw,
																				conversionTlw,
																				conversionTlw,
																				new ConversionTableListener());

		// A generated name counts as valid only when no conversion in the current configuration
		// already has it, so new conversions get unused names.
		_nameGenerator = new NameGenerator(new NameGenerator.NameValidChecker() {
			@Override
			public boolean isNameValid(String name) {
				return getConversion(name) == null;
			}
		});

		initialize(configuration);

	}

	/**
	 * Discards all current models and builds one per conversion, so it also refreshes the table
	 * after a deletion; the selection field is left untouched here.
	 */
	protected void initialize(MappingConfiguration configuration) {
		_configuration = configuration;
		_conversionList.removeAllElements();

		List<Conversion> conversions = configuration.getConversions();
		for (Conversion conversion : conversions) {
			_conversionList.addElement(ConversionModelFactory.createConversionModel(conversion,
																																							getUser(),
																																							this));
		}
	}

	private class CreateConversionButtonClickHandler implements EventListener<ButtonBase.ActionEvent> {

		@Override
		public void handle(ButtonBase.ActionEvent event) {
			getDirtyFlag().setDirty();

			String name = _nameGenerator.getNewName();
			// The id is a fresh random UUID string, which mappings later reference through
			// getConversionId; the name comes from the generator.
			Conversion conversion = new ConstantConversion(String.valueOf(UUID.randomUUID().toString()),
					name, null);
			final ConversionModel<?> conversionModel = ConversionModelFactory
					.createConversionModel(conversion, getUser(), ConversionTab.this);
			// The model is appended before indexOf is called, so indexOf finds it at the last
			// position, e.g. 3 when three models existed before.
			_conversionList.addElement(conversionModel);
			_configuration.withConversions(conversion);

			_conversionsTable.selectRow(_conversionList.indexOf(conversionModel), false);
			selectConversionModel(conversionModel);

			currentConversionContentChanged();
		}
	}

	/**
	 * Linear search by exact name over the configuration's conversions; returns the first match,
	 * or null when none has that name.
	 */
	public Conversion getConversion(String conversionName) {

		for (Conversion conversion : _configuration.getConversions()) {
			if (conversionName.equals(conversion.getName())) {
				return conversion;
			}
		}

		return null;
	}

	private class DeleteConversionButtonClickHandler implements EventListener<ButtonBase.ActionEvent> {

		@Override
		public void handle(ButtonBase.ActionEvent event) {

			if (_selectedConversionModel != null) {
				Conversion conversion = _selectedConversionModel.getConversion();

				// A conversion referenced by any mapping in any set must stay; the first reference
				// found names its set in an error message, and the handler returns with nothing
				// changed.
				for (MappingSet mappingSet : _configuration.getMappingSets()) {
					for (Mapping mapping : mappingSet.getMappings()) {
						if (conversion.getId().equals(mapping.getConversionId())) {

							getUser().showErrorMessage(
								ConversionModel.localizedConversionStillUsedInMappingSet(
									conversion.getName(),
									mappingSet.getName()),
								false,
								true);

							return;

						}
					}
				}

				if (getUser().showAreYouSureRequest(
					PacI18n.localize("ARE_YOU_SURE"),
					ConversionModel.localizedDeleteConversionRequest(conversion.getName()))) {
					// Only after confirmation is the conversion removed from the list returned by
					// getConversions; initialize then rebuilds the models from what remains, and
					// the selection is cleared because the removed model no longer exists.
					_configuration.getConversions().remove(conversion);
					initialize(_configuration);
					getDirtyFlag().setDirty();
					selectConversionModel(null);
					currentConversionContentChanged();
				}
			} else {
				getUser().showWarningMessage(PacI18n.localize("NO_ELEMENT_SELECT"), false, true);
			}
		}
	}

	private void selectConversionModel(ConversionModel<?> conversionModel) {
		_selectedConversionModel = conversionModel;
		// The string names the attribute exposed by getSelectedConversion, whose value has just
		// changed.
		updateAttrMethods("SelectedConversion");
	}

	/**
	 * Liefert die Table mit den Conversionen
	 */
	@UiAttribute
	public ZModel getConversionsTable() {
		return _conversionsTable;
	}

	/**
	 * Liefert den Button zum neu anlegen eine Conversion.
	 */
	@UiAttribute
	public Button getCreateConversion() {
		return _createConversionButton;
	}

	/**
	 * Liefert den Button zum löschen einer Conversion.
	 */
	@UiAttribute
	public Button getDeleteConversion() {
		return _deleteConversionButton;
	}

	@UiAttribute
	public ConversionModel<?> getSelectedConversion() {
		return _selectedConversionModel;
	}

	private class ConversionTableListener implements
			TableSelectionListener<ConversionModel<?>> {

		@Override
		public void selectionChanged(
				TableList<ConversionModel<?>> source,
				byte type, int row, int column) {

			// A negative row means no row is selected, so the selection is cleared instead of
			// reading from the list.
			if (row >= 0) {
				ConversionModel<?> selectedConversion = (ConversionModel<?>) source.getListModel().getElementAt(row);
				selectConversionModel(selectedConversion);
			} else {
				selectConversionModel(null);
			}

		}

	}

	/**
	 * Wird vom aktuell selektierten Conversionmodel aufgerufen, wenn dessen Name umbenannt wurde
	 */
	public void currentConversionRenamed() {
		// Same effect as a content change: mark dirty and let the mapping configuration model
		// react.
		getDirtyFlag().setDirty();
		_mappingConfigurationModel.conversionsChanged();
	}

	/**
	 * Wird vom aktuell selektierten Conversionmodel aufgerufen, wenn sich dessen Inhalt geändert hat
	 */
	public void currentConversionContentChanged() {
		getDirtyFlag().setDirty();
		_mappingConfigurationModel.conversionsChanged();
	}

}
