/*
 * Publishes one named Vaadin user interface through the UserInterfaceManager and registers the DEO
 * trigger classes that belong to it. After injection, initialize adds this object to the
 * controller's startables; at level 3 enterRunLevel scans the configured package with the class
 * expression and registers each class found with the injected dispatcher, at level 4 it replaces
 * any interface of the same name with a fresh one holding the provider, and leaving level 4
 * removes it again. Package, expression and permission are plain properties read only when those
 * levels are entered.
 */
package de.melletor.pac.ui;

import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.deo.error.DeoConfigException;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.uiManager.UserInterface;
import de.melletor.uiManager.UserInterfaceManager;
import de.melletor.uiManager.UserInterfacePermission;
import de.melletor.uiVaadin.ContextAwareExecutor;
import de.melletor.uiVaadin.UserInterfaceProvider;
import de.melletor.zutil.startable.Startable;

import java.security.Permission;
import java.util.Arrays;

import javax.annotation.PostConstruct;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class VaadinUserInterfaceRegistration implements Startable {

    private final Log LOGGER = LogFactory.getLog(VaadinUserInterfaceRegistration.class);
    
    /**
     * Reference to the ProcessAutomationController
     */
    @Autowired(required = true)
    protected ProcessAutomationController _pac;
    
    @Autowired(required=true)
    private UserInterfaceManager _userInterfaceManager;
    
    @Autowired(required = true)
    private DeoEventDispatcher _deoEventDispatcher;

    /**
     * Name under which the interface is looked up, created and removed, and under which the
     * provider is added as a model.
     */
    private final String _userInterfaceName;
    private final UserInterfaceProvider _userInterfaceProvider;
    /**
     * Optional permission name; null or empty means the interface is created without a required
     * permission.
     */
    private String _authenticationPermission = null;
    
    private String _deoRegistrationPackageToScan;
    /**
     * The default expression matches every class name, so the whole package is registered unless
     * narrowed.
     */
    private String _deoRegistrationClassExpression = ".*";
    
    public VaadinUserInterfaceRegistration(final String userInterfaceName, final UserInterfaceProvider userInterfaceProvider) {
        _userInterfaceName = userInterfaceName;
        _userInterfaceProvider = userInterfaceProvider;
        // Defaults the scan to the provider's own package, so a provider in com.example.ui scans
        // com.example.ui.
        _deoRegistrationPackageToScan = userInterfaceProvider.getClass().getPackage().getName();
        
        // Sets the same static default executor as VaadinUIRegistration, here at construction time
        // rather than after injection.
        ContextAwareExecutor.setDefaultExecutor(new ZPersSessionContextAwareExecutor());
    }
    
    @PostConstruct
    protected void initialize() throws DuplicateItemException, DeoConfigException {
        _pac.getStartables().add(this);
    }
    
    @Override
    public void enterRunLevel (short runLevel) throws Exception {
        switch (runLevel) {
            case 3 :
                LOGGER.info("Scan UI package: '" + _deoRegistrationPackageToScan + "', class expression: '" + _deoRegistrationClassExpression + "'.");
                // The package and expression are read here, so their setters take effect only if
                // called before level 3.
                Class<?>[] deoTriggerClasses = DeoTriggerClassScanner.getDeoTriggerClasses(_deoRegistrationPackageToScan, _deoRegistrationClassExpression);
                LOGGER.debug("Received classes: " + Arrays.toString(deoTriggerClasses));
                this.registerDeoTriggers(deoTriggerClasses);
                break;
            
            case 4 : 
                this.registerUserInterface(_userInterfaceName, _userInterfaceProvider);
                break;
            
            default : 
                break;
        }    
    }
    
    @Override
    public void leaveRunLevel(short runLevel) throws Exception {
        switch (runLevel) {
        case 4:
            this.unregisterUserInterface(_userInterfaceProvider);
            break;
        }
    }
    
    /**
     * Each class goes to the injected dispatcher in array order; an exception stops the loop and
     * leaves earlier registrations in place.
     */
    private void registerDeoTriggers(final Class<?>[] deoTriggerClasses) throws DeoConfigException, de.melletor.util.exception.DuplicateItemException {
        for (Class<?> deoTriggerClass : deoTriggerClasses) {
            _deoEventDispatcher.registerTriggerClass(deoTriggerClass);
        }
    }
    
    /**
     * Register an user interface (User Interface Manager). 
     * An existing user interface will be removed and a new one will be created.
     * 
     * @param userInterfaceName     Name of the user interface provider
     * @param userInterfaceModel    user interface provider
     */
    private void registerUserInterface(final String userInterfaceName, final UserInterfaceProvider userInterfaceModel) {

        // Removing any interface of the same name first keeps one instance per name, so
        // re-entering level 4 replaces the earlier one.
        final UserInterfaceManager userInterfaceManager = getUserInterfaceManager();
        
        UserInterface userInterface = userInterfaceManager.getUserInterface(userInterfaceName);
        if (userInterface != null) {
            LOGGER.info("Remove existing UserInterface " + userInterfaceName);
            userInterfaceManager.removeUserInterface(userInterface);
        }        
        
        Permission requiredPermission = null;
        // Only a non-empty string yields a UserInterfacePermission; otherwise createUserInterface
        // receives null.
        if (_authenticationPermission != null && _authenticationPermission.length() > 0) {
            LOGGER.debug("Reading permission for " + userInterfaceName + " permission= " + _authenticationPermission);
            requiredPermission = new UserInterfacePermission (_authenticationPermission);
        }
        
        LOGGER.info("Create UserInterface " + userInterfaceName);
        userInterface = userInterfaceManager.createUserInterface (userInterfaceName, requiredPermission);
        userInterfaceManager.addUserInterface (userInterface);
        // The provider becomes a model of the new interface's content, keyed by the interface
        // name.
        userInterface.getContent().addModel (userInterfaceName, userInterfaceModel, false);
        
    }
    
    private UserInterfaceManager getUserInterfaceManager () {
        return _userInterfaceManager;
    }

    private void unregisterUserInterface(final UserInterfaceProvider userInterfaceProvider) {
        final UserInterfaceManager userInterfaceManager = getUserInterfaceManager();
        
        // Looks up by the stored name, not by the provider argument, and does nothing when no
        // interface of that name exists.
        UserInterface userInterface = userInterfaceManager.getUserInterface(_userInterfaceName);
        if (userInterface != null) {
            LOGGER.info("Remove existing UserInterface " + _userInterfaceName);
            getUserInterfaceManager().removeUserInterface(userInterface);
        }
    }

    public String getAuthenticationPermission () {
        return _authenticationPermission;
    }
    
    public void setAuthenticationPermission (String authenticationPermission) {
        _authenticationPermission = authenticationPermission;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "(" + _userInterfaceName + ")";
    }

    /**
     * Sets the package name which is scanned for DeoTrigger classes.
     * Default is the package name of the user interface provider.
     * 
     * @param deoRegistrationPackageToScan
     */
    public void setDeoRegistrationPackageToScan(String deoRegistrationPackageToScan) {
        this._deoRegistrationPackageToScan = deoRegistrationPackageToScan;
    }

    /**
     * Returns the package name which is scanned for DeoTrigger classes.
     * 
     * @return the package name to scan
     */
    public String getDeoRegistrationPackageToScan() {
        return _deoRegistrationPackageToScan;
    }
    

    public String getDeoRegistrationClassExpression() {
        return _deoRegistrationClassExpression;
    }
    
    public void setDeoRegistrationClassExpression(String deoRegistrationClassExpression) {
        this._deoRegistrationClassExpression = deoRegistrationClassExpression;
    }
    
}
