/*
 * Wraps a user manager's user list in a single-selection list and exposes, through "getAttr"
 * accessors, that list, the manager's method-call model and the connection of the currently
 * selected user. The view model listens to its own list, so each selection change replaces the
 * held connection and fires a change event naming "UserConnection", which lets bound views reread
 * it. When the list is non-empty at construction, the first user's connection is preselected.
 */
package de.melletor.pac.users;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Event.SingleSelectionChangedEvent;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.pac.VMNamedViewableCopyableEditable;
import de.melletor.util.error.ErrorManager;

/**
 * ViewModel for the PacUserManager class.
 */
public class VMPacUserManager extends VMNamedViewableCopyableEditable implements ModelChangedListener {

    private final PacUserManager _model;
    private final ZSingleSelectionListWrapper _userList;
    /**
     * Not final because modelChanged replaces it on each selection; stays null when the list
     * starts empty or the initial lookup fails.
     */
    private PacUserConnection _userConnection;
    private final ZModel _doMthdCalls;

    /**
     * Constructor
     * @param model record defining the information
     */
    public VMPacUserManager(PacUserManager model) {
        super(model);
        _model = model;
        _userList = new ZSingleSelectionListWrapper(_model.getUsers());
        _userList.addModelChangedListener(this);
        _doMthdCalls = model.getAttrDoMthdCalls();
        // select the first user if one exists
        try {
            if (_userList.getElementCount() > 0) {
                // The first connection comes through PacUserImpl's model accessor, while later
                // selections use PacUser.getPacUserConnection.
                _userConnection = (PacUserConnection)(((PacUserImpl)_userList.getElementAt(0)).getAttrUserConnectionModel());
            }
        } catch (Throwable t) {
            // Any failure here, including a failed cast, is reported and construction still
            // completes with no connection set.
            ErrorManager.handleError(t, this);
        }
    }

    public ZModel getAttrUserListPanel() {
        return _userList;
    }

    public ZModel getAttrDoMthdCalls() {
        return _doMthdCalls;
    }

    public PacUserConnection getAttrUserConnection() {
        return _userConnection;
    }

    public void modelChanged(ModelChangedEvent e) {
        // user selection changed
        if (e instanceof SingleSelectionChangedEvent) {
            int selectedIndex = ((SingleSelectionChangedEvent)e).getNewSelection();
            _userConnection = ((PacUser)_userList.getElementAt(selectedIndex)).getPacUserConnection();
            // The event names the attribute without its "getAttr" prefix, so listeners reread
            // getAttrUserConnection.
            fireModelChangedEvent(new CompositeModelChangedEventImpl(this,
                                    1,
                                    "UserConnection")); //$NON-NLS-1$
        }
    }
}
