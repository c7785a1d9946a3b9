/*
 * A ZList whose identifier model reports the string given to its constructor as its ZID, unchanged
 * and possibly null.
 */
package de.melletor.opint.util;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZTypes.ZList;

/**
 * @see de.melletor.ZModels.ZIdentifierModel
 */
public class ZIdentifierModelImpl extends ZList implements ZIdentifierModel
{

    private String idString;
    
    public ZIdentifierModelImpl( String idString )
    {
        this.idString = idString;
    }
    
    @Override
    public String getZID()
    {
        return this.idString;
    }
}
