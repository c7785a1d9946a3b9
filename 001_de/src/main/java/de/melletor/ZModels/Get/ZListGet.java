/*
 * Read access to a list of models: it adds the element count, an enumeration and positional access
 * to ZGet's constant check and listener registration.
 */
package de.melletor.ZModels.Get;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;

import java.util.Enumeration;

/**
 * see also {@link de.melletor.ZModels.Controller.ZInstanceList}
 *
 */
public interface ZListGet<T extends ZModel> extends ZGet, ZListModel<T>
{
    int getElementCount();
    Enumeration<T> elements(); // might be deprecated
    T getElementAt(int index) throws ArrayIndexOutOfBoundsException;
   
    
}
