/*
 * Extends ZType as a ZModel built from a ZIdentifierModel. The class properties are held in one
 * static field, so a setClassProperties call on any instance changes what getClassProperties
 * returns for every instance.
 */
package de.melletor.opint.ois.virtualmodels.basic;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZType;

public class ZModelImpl extends ZType implements ZModel {

    private static ZKeyedList classProperties = null;
    
    protected static int createId = 0;

    public ZModelImpl(ZIdentifierModel ident) {
        super(ident);
    }

    private String debug_me () {
        return "ZModelImpl";
    }

    public ZKeyedList getClassProperties () {
        return classProperties;
    }

    public void setClassProperties (ZKeyedList properties) {
        classProperties = properties;
    }
}
