package de.melletor.services.jhdnc;

/**
 * The ConnectionState enumeration defines all connection states of the {@link de.melletor.services.jhdnc.JhDnc} object.
 * */
public enum ConnectionState { 
    
    CONNECTED, 
    
    DISCONNECTED, 
    
    CONNECT_REQUEST,
    
    CONNECT_REQUEST_FAILED, 
    
    /**
     * Goes with the restart limit set through JhDnc.setPreventReconnectConfig (restarts, minutes).
     */
    CONNECT_REQUEST_PREVENTED_N_TIMES_M_MINUTES }
