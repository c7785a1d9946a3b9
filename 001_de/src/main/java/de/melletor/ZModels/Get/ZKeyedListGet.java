package de.melletor.ZModels.Get;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZModel;

/**
 * see also {@link ZInstanceKeyedList}
 *
 */
public interface ZKeyedListGet<T extends ZModel> extends ZListGet<T>, ZKeyedListModel<T>
{
    /**
     * see {@link ZInstanceKeyedList#contains}
     */
    public boolean contains(ZIdentifierModel id);

    /**
     * see {@link ZInstanceKeyedList#getElement}
     * @param id
     */
    public T getElement(ZIdentifierModel id);
    
    
}
