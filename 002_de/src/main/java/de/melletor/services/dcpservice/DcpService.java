package de.melletor.services.dcpservice;

import de.melletor.eiframe.plc.cache.Parameter;
import de.melletor.eiframe.session.dcp.DCPEventReply;
import de.melletor.zutil.container.PropertyContainer;

import java.util.List;

/** 
 * This interface defines the methods for the DCP-Service.
 */
public interface DcpService 
{
    /**
     * Send a REMOTE COMMAND (S2, F41).
     * 
     * @param commandName
     * @param parameters
     */
    void sendRemoteCommand(String commandName, List<Parameter> parameters);

    /** 
     * Send a REMOTE COMMAND (S2, F41).
     * 
     * @param commandName - the name of the remoteCommand as configured
     * @param properties - property container with name/value pairs
     */
    void sendRemoteCommand(String commandName, PropertyContainer properties)
        throws RemoteCommandNotConfiguredException, ParameterNotConfiguredException, VariableNotConfiguredException, WrongDataTypeException;

    /** 
     * Send a REMOTE COMMAND (S2, F41) and wait for the answer. 
     * 
     * @param commandName
     * @param parameters
     * 
     * @return the remote command acknowledge
     */
    DcpRemoteCommandAck sendRemoteCommandSynchron(String commandName, List<Parameter> parameters);

    /**
     * Send a REMOTE COMMAND (S2, F41) and wait for the answer. 
     * 
     * @param commandName - the name of the remoteCommand as configured.
     * 
     * @param properties - property container with name/value pairs.
     */
    DcpRemoteCommandAck sendRemoteCommandSynchron(String commandName, PropertyContainer properties)
        throws RemoteCommandNotConfiguredException, ParameterNotConfiguredException, VariableNotConfiguredException, WrongDataTypeException;

    /**
     * Send an EVENT REPORT ACKNOWLEDGE (S6 F12).
     *
     * @param eventId
     * @param tId
     * @param eventReply
     */
    void sendEventReply(long eventId, int tId, DCPEventReply eventReply);
}
