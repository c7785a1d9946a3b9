/*
 * Edits a private copy of the mapping configuration taken from the MappingManager and shows it in
 * three tabs: mapping sets, conversions and schemas. Each tab is wrapped in a DirtyTab, and all
 * three receive the same configuration object. Save checks that every mapping has at least one
 * source and a target, writes the copy back through the manager, notifies the system provider
 * adapter, then clears the dirty flags of all three tabs. Reload asks for confirmation only when
 * some tab is dirty, refreshes the runtime schemas, reloads the manager, takes a fresh copy and
 * re-initializes every tab with it. conversionsChanged and schemasChanged pass notifications on to
 * the mapping set tab.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.mapping.MappingManager;
import de.melletor.pac.mapping.data.Mapping;
import de.melletor.pac.mapping.data.MappingConfiguration;
import de.melletor.pac.mapping.data.MappingSet;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.util.ImageUtil;
import de.melletor.pac.views.tab.DirtyTab;
import de.melletor.uiControl.Button;
import de.melletor.uiControl.ButtonBase;
import de.melletor.uiControl.TabbedPane;
import de.melletor.uiControl.UiAttribute;
import de.melletor.util.data.event.EventListener;
import de.melletor.util.error.ErrorManager;

import images.ImageConstants;

public class MappingConfigurationModel extends ZComposite {

    private static final long serialVersionUID = 1L;

    private static final String BUTTON_RELOAD_TEXT = "MappingConfigurationModel.Button.Reload.Text";

    private static final String BUTTON_SAVE_TEXT = "MappingConfigurationModel.Button.Save.Text";

    private static final String UNDO_CHANGES = "UNDO_CHANGES";

    private static final String RELOAD_ARE_YOU_SURE_MESSAGE = "MappingConfigurationModel.ReloadAreYouSureMessage";

    /**
     * Set by the first call to getInitializedClassProperties so that the tree icon is added to the
     * inherited class properties only once.
     */
    private boolean _classInfoInitialized;

    private final PacUser _user;

    private final TabbedPane _tabbedPane;

    private final Button _save;

    private final Button _reload;

    private final MappingManager _mappingManager;

    /**
     * Working copy that all tabs edit; Reload replaces it with a fresh copy and hands the new
     * object to every tab.
     */
    private MappingConfiguration _mappingConfiguration;

    private MappingSetTab _mappingSetTab;

    private ConversionTab _conversionTab;

    private SchemaTab _schemaTab;

    public MappingConfigurationModel(final PacUser user, final MappingManager mappingManager, DeoManager deoManager) {
        super(ZConstantString.getConstant(MappingManager.class.getSimpleName()));
        _user = user;
        _mappingManager = mappingManager;

        // copy configuration from mapping manager in order to avoid to modify
        // MappingManager directly
        try {
            _mappingConfiguration = _mappingManager.getMappingConfigurationCopy();
        }
        catch (Exception e) {
            // The error is reported and then rethrown, so construction fails and no model exists
            // without a configuration copy.
            ErrorManager.handleError(e, this);
            throw new IllegalStateException(e);
        }

        _tabbedPane = new TabbedPane(TabbedPane.TabPlacement.TOP, TabbedPane.TabLayoutPolicy.SCROLL_TAB_LAYOUT);

        // mapping set tab
        _mappingSetTab = new MappingSetTab(getUser(), _mappingConfiguration, _mappingManager.getRuntimeSchemas(),
                _mappingManager);
        // Tabs appear in the order they are added: mapping sets, then conversions, then schemas.
        _tabbedPane.getTabs().add(new DirtyTab(_mappingSetTab).getTab());

        // conversion tab
        _conversionTab = new ConversionTab(getUser(), _mappingConfiguration, this);
        // ConversionTab and SchemaTab get this model as a back reference, unlike MappingSetTab,
        // which gets the manager and its runtime schemas instead.
        _tabbedPane.getTabs().add(new DirtyTab(_conversionTab).getTab());

        // schema tab
        _schemaTab = new SchemaTab(getUser(), _mappingManager, _mappingConfiguration, this, deoManager);
        _tabbedPane.getTabs().add(new DirtyTab(_schemaTab).getTab());

        _save = new Button(PacI18n.localize(BUTTON_SAVE_TEXT));
        _save.setIcon(ImageUtil.loadImageIcon(ImageConstants.SaveIcon));
        _save.setOnAction(new SaveButtonClickHandler());

        _reload = new Button(PacI18n.localize(BUTTON_RELOAD_TEXT));
        _reload.setIcon(ImageUtil.loadImageIcon(ImageConstants.ReloadIcon));
        _reload.setOnAction(new ReloadButtonClickHandler());
    }

    private class SaveButtonClickHandler implements EventListener<ButtonBase.ActionEvent> {
        @Override
        public void handle(final ButtonBase.ActionEvent event) {

            // check if all mappings are ok
            for (final MappingSet mappingSet : _mappingConfiguration.getMappingSets()) {
                for (final Mapping mapping : mappingSet.getMappings()) {

                    // Validation stops at the first mapping with no source or no target, shows one
                    // error naming its mapping set, and saves nothing.
                    if (mapping.getSources().isEmpty()) {
                        getUser().showErrorMessage(localizedMappingHasNoSource(mappingSet.getName()), false, true);
                        return;
                    }

                    if (mapping.getTarget() == null) {
                        getUser().showErrorMessage(localizedMappingHasNoTarget(mappingSet.getName()), false, true);
                        return;
                    }
                }
            }

            // Reached only when every mapping in every set has passed both checks.
            _mappingManager.saveMappingConfiguration(_mappingConfiguration);

            // notify providers
            final ProcessAutomationController pac = ProcessAutomationController.getProcessAutomationController();
            // If notifying the providers fails, the error is reported but the save stays in place
            // and the dirty flags are still cleared.
            try {
                pac.getSystemProviderAdapter().modelingChanged();
            }
            catch (DeoExecutionException e) {
                ErrorManager.handleError(e, this);
            }

            resetDirty();
        }
    }

    /**
     * Called after a successful save or reload, so the tabs no longer count as changed.
     */
    private void resetDirty() {
        _conversionTab.getDirtyFlag().resetDirty();
        _mappingSetTab.getDirtyFlag().resetDirty();
        _schemaTab.getDirtyFlag().resetDirty();
    }

    private class ReloadButtonClickHandler implements EventListener<ButtonBase.ActionEvent> {
        @Override
        public void handle(final ButtonBase.ActionEvent event) {

            // if there are unsaved changes ask the user if he wants to reload
            String dirtyComponents = null;
            // Collects the titles of the dirty tabs, for example "'A' + 'C'" when the mapping set
            // and schema tabs are dirty; it stays null when nothing is dirty.
            if (_mappingSetTab.getDirtyFlag().isDirty()) {
                dirtyComponents = addComponentToMessage(dirtyComponents, MappingSetView.localizedTabTitle());
            }
            if (_conversionTab.getDirtyFlag().isDirty()) {
                dirtyComponents = addComponentToMessage(dirtyComponents, ConversionModel.localizedTabTitle());
            }
            if (_schemaTab.getDirtyFlag().isDirty()) {
                dirtyComponents = addComponentToMessage(dirtyComponents, SchemaModel.localizedTabTitle());
            }

            // When no tab is dirty, the reload runs at once without asking.
            if (dirtyComponents != null) {
                final boolean reload = getUser().showAreYouSureRequest(PacI18n.localize(UNDO_CHANGES) + "?",
                        PacI18n.localize(RELOAD_ARE_YOU_SURE_MESSAGE, dirtyComponents));
                if (!reload) {
                    return;
                }
            }

            // before loading the configuration runtime schemas are updated
            _mappingManager.updateRuntimeSchemas();

            // reload config
            _mappingManager.load();
            try {
                // If the copy fails, the manager has already reloaded, but the tabs keep the
                // previous copy and their dirty flags are left unchanged.
                _mappingConfiguration = _mappingManager.getMappingConfigurationCopy();
            }
            catch (Exception e) {
                ErrorManager.handleError(e, this);
                return;
            }

            // initialize all tabs with the reloaded configuration
            _mappingSetTab.initialize(_mappingConfiguration, _mappingManager.getRuntimeSchemas());
            _conversionTab.initialize(_mappingConfiguration);
            _schemaTab.initialize(_mappingConfiguration);

            resetDirty();
        }

        /**
         * Starting from null and adding "X" gives "'X'"; adding "Y" next gives "'X' + 'Y'".
         */
        private String addComponentToMessage(String currentMessage, final String componentName) {
            if (currentMessage != null) {
                currentMessage = currentMessage + " + '" + componentName + "'";
            }
            else {
                currentMessage = "'" + componentName + "'";
            }
            return currentMessage;
        }
    }

    @UiAttribute
    public TabbedPane getMappingTabs() {
        return _tabbedPane;
    }

    @UiAttribute
    public Button getReload() {
        return _reload;
    }

    @UiAttribute
    public Button getSave() {
        return _save;
    }

    /**
     * On the first call, adds the tree icon for this class to the list held by the superclass;
     * every call returns that same list.
     */
    @Override
    public ZKeyedList<ZModel> getInitializedClassProperties() {
        if (!_classInfoInitialized) {
            super.getInitializedClassProperties().put(
                    PacConfig.getTreeIconForClass(MappingConfigurationModel.class, ""));
            _classInfoInitialized = true;
        }
        return super.getInitializedClassProperties();
    }

    public void conversionsChanged() {
        _mappingSetTab.conversionsChanged();
    }

    public void schemasChanged() {
        _mappingSetTab.schemasChanged();
    }

    private PacUser getUser() {
        return _user;
    }

    private static String localizedMappingHasNoSource(final String mappingSetName) {
        return PacI18n.localize("MappingConfigurationModel.MappingHasNoSource", mappingSetName);
    }

    private static String localizedMappingHasNoTarget(final String mappingSetName) {
        return PacI18n.localize("MappingConfigurationModel.MappingHasNoTarget", mappingSetName);
    }

    /**
     * Public message helper that inserts the given entry into the localized "already exists" text.
     */
    public static String localizedAlreadyExists(final Object entry) {
        return PacI18n.localize("MappingConfigurationModel.AlreadyExists", entry);
    }
}
