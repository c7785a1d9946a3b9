/*
 * Session event that adds a session id and a Properties object, and reads host, user, group and
 * service name from those properties under keys defined on SController. Each lookup returns null
 * when the properties are null or lack the key.
 */
package de.melletor.opint.ois.event;

import de.melletor.opint.ois.controller.SController;

import java.util.Properties;

public class OISessionEventImpl extends OIEventImpl {
    
    private int _sessionId;
    
    private Properties _sessionProperties;
    
    /**
     * The attribute, parent, model, action and parameter fields inherited from OIEventImpl stay
     * null for session events.
     */
    public OISessionEventImpl(int sessionId, Properties sessionProperties, int type) {
        super(type);
        
        _sessionId = sessionId;
        _sessionProperties = sessionProperties;
    }    

    public Properties getOISessionProperties() {
        return _sessionProperties;
    }
    
    public String getOISessionHostName() {
        if (getOISessionProperties() == null) {
            return null;
        } else {
            return getOISessionProperties().getProperty(SController.LOGIN_HOST);
        }
    }
    
    public String getOISessionUserName() {
        if (getOISessionProperties() == null) {
            return null;
        } else {
            return getOISessionProperties().getProperty(SController.LOGIN_USER);
        }
    }
    
    public String getOISessionUserGroupName() {
        if (getOISessionProperties() == null) {
            return null;
        } else {
            return getOISessionProperties().getProperty(SController.LOGIN_USER_GROUP);
        }
    }
    
    /**
     * Reads the properties instead of the stored field, so a value passed to
     * setOISessionServiceName is not returned here.
     */
    public String getOISessionServiceName() {
        if (getOISessionProperties() == null) {
            return null;
        } else {
            return getOISessionProperties().getProperty(SController.LOGIN_SERVICE);
        }
    }
    
    public int getOISessionId() {
        return _sessionId;
    }

}
