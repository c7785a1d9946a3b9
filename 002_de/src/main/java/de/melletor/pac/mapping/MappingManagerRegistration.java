/*
 * Sets up the mapping manager step by step as the application enters run levels. Level 1 loads the
 * manager, publishes it as a global binding parameter and registers the general and SECS schema
 * definitions. Level 2 registers the runtime schema provider for the controller, refreshes runtime
 * schemas and publishes every mapping set. Level 4 adds the mapping view for the "processor" user.
 * Other levels do nothing, and neither does leaving any level.
 */
package de.melletor.pac.mapping;

import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.mapping.data.MappingSet;
import de.melletor.pac.mapping.schemadefinition.AbstractSchemaDefinition;
import de.melletor.pac.mapping.schemadefinition.SchemaDefinition;
import de.melletor.pac.mapping.schemadefinition.SecsSchemaDefinition;
import de.melletor.pac.mapping.view.MappingConfigurationModel;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.users.PacUserManager;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.exception.DuplicateItemException;
import de.melletor.zutil.startable.Startable;

import org.springframework.beans.factory.annotation.Autowired;

public class MappingManagerRegistration implements Startable {

    /**
     * Spring injects these fields; with required set to true, wiring fails if no matching bean
     * exists. An instance created outside Spring keeps them null.
     */
    @Autowired(required = true)
    private ProcessAutomationController _pac;

    @Autowired(required = true)
    private DeoManager _deoManager;

    @Autowired(required = true)
    private PacUserManager _userManager;

    private MappingManager _mappingManager;

    /**
     * The default constructor creates its own MappingManagerImpl; the other constructor lets the
     * caller supply the manager.
     */
    public MappingManagerRegistration() {
        this(new MappingManagerImpl());
    }

    public MappingManagerRegistration(MappingManager mappingManager) {
        _mappingManager = mappingManager;
    }

    /* (non-Javadoc)
     * @see de.melletor.zutil.startable.Startable#enterRunLevel(short)
     */
    @Override
    public void enterRunLevel(short runLevel) throws Exception {

        switch (runLevel) {
        case 1:

            // Loading runs before the manager is published under the key "MappingManager:Manager"
            // and before the schema definitions are registered.
            _mappingManager.load();

            // Publish mapping manager
            _deoManager.addGlobalBindingParameter("MappingManager:Manager", MappingManager.class, _mappingManager);

            // register schema definition
            AbstractSchemaDefinition schemaDef = new SchemaDefinition();
            _mappingManager.registerSchemaDefinition(schemaDef);
            _mappingManager.registerSchemaDefinition(new SecsSchemaDefinition());

            break;

        case 2:
            // register runtime schemas
            addMappingConfiguration();

            // Mapping sets are published only after the runtime schemas have been refreshed in
            // addMappingConfiguration.
            registerMappingSets();

            break;

        case 4:

            // register and init view
            initializeMappingView();

            break;

        default:
            // Nothing to be implemented.

        }
    }

    /**
     * Registers all mapping sets as global binding parameters.
     */
    private void registerMappingSets() {
        // Each name is turned back into its set, and the manager publishes that set as a global
        // binding parameter.
        for (String mappingSetName : _mappingManager.getMappingSetNames()) {
            MappingSet mappingSet = _mappingManager.getMappingSet(mappingSetName);
            _mappingManager.addGlobalBindingParameter(mappingSet);
        }
    }

    /**
     * Initializes the mapping user interface.
     */
    private void initializeMappingView() {
        // The view is tied to the user named "processor", and the result of getUser is passed on
        // unchecked.
        PacUser user = _userManager.getUser("processor");

        MappingConfigurationModel model = new MappingConfigurationModel(user, _mappingManager, _deoManager);
        _userManager.addProcessNavigatorModel(model);
    }

    /**
    * Create and register all system schemas.
    */
    private void addMappingConfiguration() {

        // Register runtime schema provider
        PacSchemaProvider pacSchemaProvider = new PacSchemaProvider(_pac);
        try {
            _mappingManager.registerRuntimeSchemaProvider(pacSchemaProvider);
        } catch (DuplicateItemException e) {
            // A duplicate provider is reported to ErrorManager, and startup continues. The runtime
            // schemas are still refreshed below, so entering level 2 a second time logs an error
            // but updates the schemas anyway.
            ErrorManager.handleError(e, this);
        }
        _mappingManager.updateRuntimeSchemas();

    }

    /* (non-Javadoc)
     * @see de.melletor.zutil.startable.Startable#leaveRunLevel(short)
     */
    @Override
    public void leaveRunLevel(short runLevel) throws Exception {
        // Nothing to be implemented.
    }

    @Override
    public String toString() {
        // Gives ErrorManager and logs a short, readable name for this component.
        return getClass().getSimpleName();
    }

}
