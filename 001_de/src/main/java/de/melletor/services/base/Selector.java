package de.melletor.services.base;

import de.melletor.zutil.ZProperties;

/**
 * 
 * simple interface to let a Subject select some sub parts of their provided functionality i.e. Operations
 * 
 */
public interface Selector {

    /**
     * Selects the needed operations.
     * The properties contain as key the name of the operation and as value if the operation should be called.
     * e.g. deleteProps.setProperty("UNDEPLOY", "false");
     */
    public void setSelectorItems(ZProperties properties);

}
