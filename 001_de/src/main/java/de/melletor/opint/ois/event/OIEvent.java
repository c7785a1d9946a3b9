/*
 * Describes an event passed from the UI layer: its type code, attribute name, action, parent and
 * model objects, parameters, and session details such as id, host, user, group and service name.
 */
package de.melletor.opint.ois.event;

import java.util.Properties;

public interface OIEvent {

    /**
     * Type codes returned by getType, numbered 0 to 9; implementations store whichever value they
     * are given.
     */
    public final static int METHOD_CALL = 0;
    public final static int ATTR_CHANGE = 1;
    public final static int SEL_CHANGE = 2;
    public final static int SEL_TABLE_CHANGE = 3;
    public final static int TABLE_CELL_CHANGE = 4;
    public final static int SESSION_OPEN = 5;
    public final static int SESSION_CLOSE = 6;
    public final static int TABLE_ACTION_ON_CELL = 7;
    public final static int TABLE_ACTION_ON_ROW = 8;
    public final static int SESSION_REQUESTED = 9;
    
    
    public Object getOIAttrName();

    public String getOIAction();

    public Object getOIParent();

    public Object getOIModel();

    public Object[] getOIParams();
    
    public int getType();

    public Properties getOISessionProperties();
    
    public String getOISessionHostName();
    
    public String getOISessionUserName();
    
    public String getOISessionUserGroupName();
    
    public String getOISessionServiceName();
    
    public int getOISessionId();
    
}
