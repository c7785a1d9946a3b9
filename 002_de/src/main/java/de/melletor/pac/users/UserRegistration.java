package de.melletor.pac.users;

import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.error.DeoConfigException;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.views.ViewModel;
import de.melletor.zutil.startable.Startable;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Required;

/**
 * This class registers the user of the main model at the PacUserManager on startup.<br>
 */
public class UserRegistration implements Startable {
    @Autowired(required = true)
    private PacUserManager _userManager;
    @Autowired(required = true)
    private DeoManager _deoManager;
    @Autowired(required = true)
    private ProcessAutomationController _pac;
    /**
     * The main model of the application.
     */
    private ViewModel<?> _mainModel;
    
    /**
     * @return the mainModel
     */
    public ViewModel<?> getMainModel() {
        return _mainModel;
    }
    
    /**
     * Mandatory: Access to the main model of the application.
     * @param mainModel the mainModel to set
     */
    @Required
    public void setMainModel(ViewModel<?> mainModel) {
        _mainModel = mainModel;
    }
    
    /**
     * Registers this instance as a startable at the ProcessAutomationController.
     * 
     * @throws DuplicateItemException
     * @throws DeoConfigException
     */
    @PostConstruct
    protected void initialize() throws DuplicateItemException, DeoConfigException  {
        // This only registers the instance. The actual user setup happens later in enterRunLevel.
        _pac.getStartables().add(this);
    }

    public void enterRunLevel(short level) throws Exception {
        switch (level) {
        // Only run level 3 does anything. Other levels are ignored, and leaveRunLevel does not
        // undo the registration.
        case 3:
            String userName = _mainModel.getUserInterfaceName();
            PacUser user = _userManager.createPacUser(userName, true, _mainModel);
            _userManager.addUser(user);
            // The binding key is the user name plus ":User", for example "ops" gives "ops:User".
            _deoManager.addGlobalBindingParameter(user.getName()+":User", PacUser.class, user);
            DeoEventDispatcher externalEventDispatcher = _deoManager.getDeoEventDispatcher();
            // The main model's runtime class is registered, so trigger methods declared on the
            // concrete subclass are found.
            externalEventDispatcher.registerTriggerClass(_mainModel.getClass());
            break;
        }

    }

    public void leaveRunLevel(short level) throws Exception {
    }

}
