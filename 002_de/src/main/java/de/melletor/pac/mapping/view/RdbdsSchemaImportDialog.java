/*
 * Asks the user for a relational data source service, a schema name and a table name before a
 * schema import. The first service is preselected and the schema name comes prefilled. The import
 * action checks both names and hands them to the callback, while closing the view skips the
 * callback.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.users.PacView;
import de.melletor.services.rdb.ds.RdbDsService;
import de.melletor.uiControl.UiAction;
import de.melletor.uiControl.UiAttribute;
import de.melletor.uiControl.UiClose;
import de.melletor.zgui.models.ZGUIString;

public class RdbdsSchemaImportDialog extends PacView<PacUser> {
	private static final long serialVersionUID = 1L;
	
	private final ZGUIString _tableName = new ZGUIString("");
	private final ZGUIString _schemaName = new ZGUIString("");
	private ZList<RdbDsService> _serviceList = new ZList<RdbDsService>();
	private ZSingleSelectionListWrapper<RdbDsService> _serviceListWrapper = new ZSingleSelectionListWrapper<RdbDsService>(_serviceList);
	private final RdbdsSchemaImportCallback _callback; 

	/**
	 * schemaName must not be null, because isEmpty is called on it. Focus goes to the schema field
	 * when it is empty and to the table field otherwise.
	 */
	public RdbdsSchemaImportDialog(PacUser user, ZList<RdbDsService> rdbsServices, String schemaName, RdbdsSchemaImportCallback callback) {
		super(user, "ImportRdbdsSchema");
		// Refers by name to the close() method below.
		setCloseMethod("close");
		_callback = callback;
		_serviceList.addContentsOf(rdbsServices);
		_serviceListWrapper.setSelection(0);
		_schemaName.setStringValue(schemaName);
		if (schemaName.isEmpty()) {
			_schemaName.requestFocus();
		} else {
			_tableName.requestFocus();
		}
	}

	@UiAttribute
	public ZSingleSelectionListWrapper<RdbDsService> getRdbdsServices() {
		return _serviceListWrapper;
	}

	@UiAttribute
	public ZGUIString getTableName() {
		return _tableName;
	}

	@UiAttribute
	public ZGUIString getSchemaName() {
		return _schemaName;
	}

	@UiAction
	public void importRdbds() {
		// Both names are trimmed, so input of only spaces counts as empty. The schema is checked
		// first, so when both are empty only the schema error is shown and focus goes to that
		// field.
		String schemaName = _schemaName.getText().trim();
		String tableName = _tableName.getText().trim();
		if (schemaName.isEmpty()) {
			_schemaName.requestFocus();
			getUser().showErrorMessage(PacI18n.localize("RdbdsSchemaImportDialog.SchemaName.Empty"), false, true);
			return;
		}
		if (tableName.isEmpty()) {
			_tableName.requestFocus();
			getUser().showErrorMessage(PacI18n.localize("RdbdsSchemaImportDialog.TableName.Empty"), false, true);
			return;
		}
		// The callback runs before the view is closed.
		_callback.importConfirmed(_serviceListWrapper.getSelectedElement(), _tableName.getText().trim(), schemaName);
		closeView();
	}

	@UiAction @UiClose 
	public void close() {
		closeView();
	}
}
