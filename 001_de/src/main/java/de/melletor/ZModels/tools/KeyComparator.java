package de.melletor.ZModels.tools;

import de.melletor.ZModels.ZModel;
import de.melletor.zpers.client.ZPersObjectInterface;

/**
 * Decides whether a key identifies an element; also a ZPersObjectInterface.
 */
public interface KeyComparator extends ZPersObjectInterface
{
   /*
    * return: false : didn't match 
    *           true: match found
    */
   public boolean keyIsKeyOfElement (Object pKey, ZModel pElement);
}
