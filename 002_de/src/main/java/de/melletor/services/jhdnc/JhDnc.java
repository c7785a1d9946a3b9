package de.melletor.services.jhdnc;

import com4j.ComException;

import de.melletor.jhdnc.DNC_ACCESS_MODE;
import de.melletor.jhdnc.DNC_ERROR_CLASS;
import de.melletor.jhdnc.DNC_ERROR_GROUP;
import de.melletor.jhdnc.DNC_EVT_PROGRAM;
import de.melletor.jhdnc.DNC_EVT_STATE;
import de.melletor.jhdnc.DNC_EXEC_MODE;
import de.melletor.jhdnc.DNC_FILE_OBSERVE;
import de.melletor.jhdnc.DNC_HRESULT;
import de.melletor.jhdnc.DNC_MODE;
import de.melletor.jhdnc.DNC_STATE;
import de.melletor.jhdnc.DNC_STS_PROGRAM;
import de.melletor.services.base.ServiceException;
import de.melletor.services.jhdnc.objects.JhDataEntry;
import de.melletor.services.jhdnc.objects.JhError;
import de.melletor.services.jhdnc.objects.JhError2;
import de.melletor.services.jhdnc.objects.JhExecutionPoint;
import de.melletor.services.jhdnc.objects.JhOverrideInfo;
import de.melletor.services.jhdnc.objects.JhSoftwareVersion;

import java.util.Date;
import java.util.List;

/**
 * Contract for driving one NC through the JHDNC dll. Some methods declare Exception and others
 * ServiceException, so callers of the former must catch the broad type. Delegate receives both the
 * dll's own callbacks and this wrapper's connection and error events.
 */
public interface JhDnc {
    
    /**
     * The flag decides whether an unhandled-exception handler is registered when starting.
     */
    void start(boolean registerUnhandledExceptionHandler);

    
    /**
     * Describes if the JhDnc may be used.
     * */
    boolean isAvailable();

    /**
     * Reconnects the jhdnc dll.
     * */
    void reconnect(); 

    /**
     * 
     * @return <code>true</code>, if the restart ability of the jhdnc.dll is locked.
     * */
    boolean getPreventReconnect();

    /**
     * Locks or unlocks the restart ability of the jhdnc.dll.
     * 
     * @param preventReconnect lock or unlock the jhdnc dll
     * @see #setPreventReconnectConfig(int, int) */
    void setPreventReconnect(boolean preventReconnect);
    
    /**
     * Stops the JhDnc.
     * */
    void stop();
    
    /**
     * 
     * Stops the JhDnc and waits for it to become inactive.
     * 
     * @see #stop()
     * */
    void stopAndWait();    
    
    /**
     * Changes to this state are reported through Delegate.onDncStateChanged as an old and a new
     * value.
     */
    DNC_STATE getState();
    
    /**
     * Declared throws Exception, so callers cannot narrow to ServiceException here.
     */
    JhExecutionPoint getExecutionPoint() throws Exception;

    /** Registers the given file on the NC for change observation.
     * @throws ServiceException */
    void observeFileChange(String filename, DNC_FILE_OBSERVE mode) throws ServiceException;
    
    /** 
     * Returns the program status of the NC.
     *  
     * @return DNC_STS_PROGRAM
     * @throws ServiceException 
     */
    DNC_STS_PROGRAM getProgramStatus() throws ServiceException; 
    
    /** 
     * Sends the specified <code>source</code> from the NC to the specified <code>destination</code>
     * @param source the full qualified file name of a file on the NC
     * @param destination the full qualified file name of a file on the local machine (where the JhDnc is running on)
     * @throws ServiceException
     */
    void receiveFile(String source, String destination) throws ServiceException;
    
    /** See 'GetFirstError' and 'GetNextError' of the JHDNC.*/
    JhError getFirstError() throws Exception;
    
    /** See 'GetFirstError' and 'GetNextError' of the JHDNC.*/
    JhError getNextError() throws Exception;
    
    /** See 'GetFirstError' and 'GetNextError' of the JHDNC. */
    public List<JhError> getAllErrors() throws Exception;
    
    /** 
     * Returns the description of the given error.
     * 
     * @throws Exception */
    String getErrorDescription(int errorGroup, int errorNumber) throws Exception;
    
    /** @throws ServiceException */
    DNC_EXEC_MODE getExecutionMode() throws ServiceException;
    
    /** @throws Exception */
    JhOverrideInfo getOverrideInfo() throws Exception;
    
    /** @throws Exception */
    String getSik() throws Exception;
    
    /** @throws Exception */
    List<JhSoftwareVersion> getVersionNcSoftware() throws Exception;
    
    void setAccessMode(DNC_ACCESS_MODE accessMode, String sik) throws Exception;
    
    /**
     * One-time read of a named variable; subscribe delivers later changes through Delegate.onData
     * instead.
     */
    JhDataEntry getDataEntry(String varname) throws Exception;
    
    /** See 'Subscribe' of the JHDNC. Data is returned to OnData. */
    int subscribe(String varname) throws Exception;
    
    /** See 'Subscribe2' of the JHDNC. Data is returned to OnData2. */
    int subscribe2(String varname) throws Exception;
    
    /** Configures the prevent reconnect mechanism (see {@link #setPreventReconnect(boolean)}).
     * 
     * @param counterTriggerLimit (restarts of jhdnc)
     * @param timeSpanTriggerLimit (minutes)
     * @see #setPreventReconnect(boolean)
     * @see #getPreventReconnect() */
    void setPreventReconnectConfig(int counterTriggerLimit, int timeSpanTriggerLimit); 
    
    /**
     * Selects a program in the given NC-channel.
     * @param channel the channel
     * @param itemToSelect full qualified item to select.
     * @param proposedPosition to start the cursor at
     * 
     * @throws ServiceException */
    void selectProgram(int channel, String itemToSelect, Integer proposedPosition) throws ServiceException;
    
    /**
     * Stop execution in specified channel.
     * @param channel the channel
     * @param freeChannel 
     * 
     * @throws ServiceException */
    void stopProgram(int channel, boolean freeChannel) throws ServiceException; 
    
    /** Cancels execution in specified channel
     * @throws ServiceException */
    void cancelProgram(int channel) throws ServiceException;
    
    /**
     * Unlike selectProgram, stopProgram and cancelProgram, this takes no channel; param is an
     * untyped Object.
     */
    void startProgram(String program, Object param) throws ServiceException;
    
    /** @throws ServiceException */
    void setExecutionMode(DNC_EXEC_MODE executionMode) throws ServiceException;
    
    /**
     * FeedOverride 
     * @param percent override value in percent
     * 
     * @throws ServiceException
     */
    void setOverrideFeed(int percent) throws ServiceException;

    /**
     * RapidOverride 
     * @param percent override value in percent
     * 
     * @throws ServiceException
     */
    void setOverrideRapid(int percent) throws ServiceException;
    
    /**
     * SpeedOverride 
     * @param percent override value in percent
     * 
     * @throws ServiceException
     */
    void setOverrideSpeed(int percent) throws ServiceException;
    
    /** 
     * Sets the number of connection retries on a ComException. */
    void setConnectRetriesOnComException(int triesOnComException);
    
    /** The Delegate interface holds the call back methods of the JHDNC and the JhDnc. */
    public interface Delegate {
        
        // ---------------------------- CONNECTION MANAGEMENT ----------------------------
        
        void onConnectionStateChanged(ConnectionState newState);
        
        // ---------------------------- ERROR MANAGEMENT -----------------------------
        
        void onComException(int comEnumValue, ComException comException);        
        /**
         * Typed counterpart of onComException, which carries the raw int. HResult.findDncHResultBy
         * maps the int to a DNC_HRESULT and yields null for codes it does not know.
         */
        void onDncComException(DNC_HRESULT dncHresult);
        /**
         * Reports a transition as the old and the new DNC_STATE.
         */
        void onDncStateChanged(DNC_STATE oldState, DNC_STATE newState);
        /**
         * Takes any Throwable, Errors included.
         */
        void onException(Throwable exception);
        
        
        // -------------------------------- CALL BACKS DEFINED BY JHDNC DLL -----------------
        
        /** 
         * Is raised if the DNC state is changed.
         * @param status see {@link DNC_EVT_STATE}
         */
        void onStateChanged(DNC_EVT_STATE status);

        /** Is raised if the program status is changed.
         * @param status see {@link DNC_EVT_PROGRAM} */
        void onProgramStatusChanged(DNC_EVT_PROGRAM status);
        
        /** Called when the operation mode of the DNC machine is shifted (see {@link DNC_MODE}).
         * @param mode see {@link DNC_MODE} */
        public void onDncModeChanged(DNC_MODE mode);

        /** Sent when a control message is received.
         * @param channel channel the message is sent from
         * @param simtime simulation time of the message
         * @param message message text
         */
        void onExecutionMessage(int channel, Object simtime, String message);
        
        /** Sent when another program is selected.
         * @param channel channel the message is sent from
         * @param machinetime machine time
         * @param program full name of the new program
         */
        void onProgramChanged(int channel, Date machinetime, String program);

        /** Sent when a tool is changed.
         * @param channel channel the message is sent from
         * @param tool specified tool number
         * @param spindle number of the connected spindle
         * @param simtime simulation time */
        void onToolChanged(int channel, int tool, int spindle, Date simtime);
        
        /** Sent when the execution mode of a channel is changed.
         * @param channel number of the channel
         * @param executionMode see {@link DNC_EXEC_MODE} */
        void onExecutionModeChanged(int channel, DNC_EXEC_MODE executionMode);
        
        /** Sent when an error occurred on the NC.
         * @param severity see {@link DNC_ERROR_GROUP}
         * @param number error number
         * @param errorclass NC error class (see {@link DNC_ERROR_CLASS}).
         * @param description error description
         * @param level level */
        void onError(DNC_ERROR_GROUP severity, int number, DNC_ERROR_CLASS errorclass, String description, int level); 
        
        
        /** Sent when an error is cleared.
         * @param channel channel occurred in
         * @param level level
          */
        void onErrorCleared(int channel, int level);   
        
        /** Notifies that an error occurred on the machine.
         * @param error the error
         */        
        void onError2(JhError2 error);
        
        /** Notifies that an error is cleared.
         * @param error the cleared error
         */
        void onErrorCleared2(JhError2 error);
        
        /** Called when the contents of an observed file (see {@link JhDnc#observeFileChange(String, DNC_FILE_OBSERVE)}) are modified.
         * @param filename full path with its file name of the modified file.
         */
        void onFileChanged(String filename);
        
        /** Notifies that a subscribed variable is modified on the machine (see {@link JhDnc#subscribe(String)}).
         * @param channel channel whose variable is modified
         * @param simtime simulation time
         * @param datainterface the changed values
         * */ 
        void onData(int channel, Date simtime, Object datainterface);
    }
}
