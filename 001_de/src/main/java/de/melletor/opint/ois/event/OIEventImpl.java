/*
 * Plain event carrying attribute, parent, model, action, parameters and a type code, all fixed at
 * construction. Session data is mostly absent: properties, host, user and group return null, the
 * id is -1, and only the service name can be set afterwards.
 */
package de.melletor.opint.ois.event;

import java.util.Properties;

public class OIEventImpl implements OIEvent {

    private Object _attrName;

    private Object _parent;

    private Object _model;

    private String _action;

    private Object[] _params;

    private int _type;
    
    private String _sessionServiceName;

    /**
     * Type-only constructor, as OISessionEventImpl uses it; every other field stays null.
     */
    public OIEventImpl(int type) {
        super();
        _type = type;
    }
    
    /**
     * Passes the type to the type-only constructor, then stores the remaining values without
     * checks.
     */
    public OIEventImpl(Object attrName, Object parent, Object model,
            String action, Object[] params, int type) {
        
    	this(type);
    
        _attrName = attrName;
        _parent = parent;
        _model = model;
        _action = action;
        _params = params;
    }

    public Object getOIAttrName() {
        return _attrName;
    }

    public String getOIAction() {
        return _action;
    }

    public Object getOIParent() {
        return _parent;
    }

    public Object getOIModel() {
        return _model;
    }

    public Object[] getOIParams() {
        return _params;
    }
    
    public int getType() {
        return _type;
    }
    
    public Properties getOISessionProperties() {
        return null;
    }

    public String getOISessionHostName() {
        return null;
    }

    public String getOISessionUserName() {
        return null;
    }
    
    public String getOISessionUserGroupName() {
        return null;
    }
    
    public String getOISessionServiceName() {
        return _sessionServiceName;
    }
    public void setOISessionServiceName(String sessionServiceName) {
        _sessionServiceName = sessionServiceName;
    }
    
    public int getOISessionId() {
        return -1;
    }
    
    
}
