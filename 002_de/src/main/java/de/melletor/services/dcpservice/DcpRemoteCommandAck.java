/*
 * Holds the equipment's acknowledgement of a remote command. The HCACK code is copied from
 * RemoteCommandAckInformation, and each returned parameter is passed through DcpTypeConverter into
 * a single property container.
 */
package de.melletor.services.dcpservice;

import de.melletor.eiframe.plc.cache.Parameter;
import de.melletor.eiframe.plc.channel.secs.e30.handler.RemoteCommandAckInformation;
import de.melletor.zutil.container.PropertyContainer;
import de.melletor.zutil.container.PropertyContainerImpl;
import de.melletor.zutil.container.ReadablePropertyContainer;

import java.util.Iterator;
import java.util.List;

/** 
 * This class represents a DCP-RemoteCommandAck.
 * It has a hcack and a property container.
 */
public class DcpRemoteCommandAck 
{
    private int _hcack;
    private ReadablePropertyContainer _properties = null;

    /**
     * Constructs a DcpRemoteCommandAck.
     * @param info
     */
    public DcpRemoteCommandAck(RemoteCommandAckInformation info) 
    {     
        _hcack = info.getHcack();
        // The container is built once here, and getPropertyContainer returns that same object on
        // every call.
        _properties = createPropertyContainer(info);
    }

    /**
     * @return hcack
     */
    public int getHcack() 
    {
        return _hcack;
    }

    /**
     * @return _properties
     */
    public ReadablePropertyContainer getPropertyContainer() 
    {
        return _properties;
    }

    /**
     * Create a PropertyContainer from a RemoteCommandAckInformation.
     * 
     * @param ackInfo
     * 
     * @return container
     */
    private ReadablePropertyContainer createPropertyContainer(RemoteCommandAckInformation ackInfo)
    {
        // Unlike an event, the acknowledgement has no name to give the container, so an empty
        // string is passed as its name.
        PropertyContainer container = new PropertyContainerImpl("");
        List<Parameter> parameters = ackInfo.getParameters();
        Iterator<Parameter> parameterIter = parameters.iterator();
        // Parameters are inserted in list order, and an empty list yields an empty container.
        while(parameterIter.hasNext()){
            Parameter parameter = parameterIter.next();
            DcpTypeConverter.insertParameterIntoContainer(container, parameter);
        }
        return container;
    }
}
