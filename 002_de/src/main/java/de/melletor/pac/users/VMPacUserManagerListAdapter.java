/*
 * Presents a user manager's user list as a list model named after the manager, forwarding
 * enumeration, element count and indexed access to the list taken at construction.
 */
package de.melletor.pac.users;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;

import java.util.Enumeration;

/** This is an adapter used to communicate a list of PacUser.
 */
public class VMPacUserManagerListAdapter extends ZComplexType implements ZListModel {
    private static final long serialVersionUID = 1L;
    public static final String VERSION = ""; //$NON-NLS-1$
    /**
     * Obtained once from getUsers(); all three list methods delegate to it.
     */
    private ZListModel _list;


    public VMPacUserManagerListAdapter(PacUserManager pum) {
        super(ZConstantString.getConstant(pum.getName()));
        _list = pum.getUsers();
    }

    @Override
    public Enumeration elements() {
        return _list.elements();
    }

    @Override
    public int getElementCount() {
        return _list.getElementCount();
    }

    @Override
    public ZModel getElementAt(int index) {
        return _list.getElementAt(index);
    }

}
