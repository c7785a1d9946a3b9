package de.melletor.pac.views;

import de.melletor.ZModels.ZModel;
import de.melletor.pac.users.PacUser;

/**
 * T bounds the user type, but no member of this interface uses it.
 */
public interface ViewModel<T extends PacUser> extends ZModel {

    void userLogout();

    /**
     * User wants to close window
     */
    void closeView();
    
    /**
     * Is this view closed
     */
    boolean isClosed();
    
    void waitClose();

	String getUserInterfaceName() ;
}
