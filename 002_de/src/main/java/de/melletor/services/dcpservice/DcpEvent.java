/*
 * Captures an event received from the equipment. The constructor copies the id, name, time stamp
 * and transaction id from an EventInformation, then createPropertyContainer reads the parameters
 * of the first report. In one pass it spreads each parameter into a property container, an ordered
 * name list, a name-to-value table and a parameter list, so all four views share the same
 * parameters in the same order. The getters return these objects themselves, not copies.
 */
package de.melletor.services.dcpservice;

import de.melletor.eiframe.plc.cache.Parameter;
import de.melletor.eiframe.plc.channel.secs.e30.handler.EventInformation;
import de.melletor.eiframe.plc.channel.secs.e30.handler.ReportInformation;
import de.melletor.zutil.container.PropertyContainer;
import de.melletor.zutil.container.PropertyContainerImpl;
import de.melletor.zutil.container.ReadablePropertyContainer;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/** 
 * This class represents a DCP-Event.
 * It has an id, a name, a timestamp, a transaction id and variable values.
 */
public class DcpEvent 
{
  private long _id = 0;
  private String _name = null;
  private Date _timeStamp = new Date();
  private int _transactionId = 0;
  /**
   * Assigned by createPropertyContainer during construction, as are the three collections below.
   */
  private ReadablePropertyContainer _properties = null;
  private List<String> _variableNames = null;
  private Hashtable<String, Object> _variableValues = null;
  private List<Parameter> _parameterList = null;

    public DcpEvent(EventInformation info) 
    {
        _id = info.getEventID();
        _name = info.getEventName();
        _timeStamp = info.getTimeStamp();
        _transactionId = info.getTransactionId(); 
        // This call also assigns _variableNames, _variableValues and _parameterList as a side
        // effect. It must stay in the constructor, or getValue and the list getters would see null
        // fields.
        _properties = createPropertyContainer(info);

    }

    /**
     * @return id
     */
    public long getId() 
    {
        return _id;
    }

    /**
     * @return name
     */
    public String getName() 
    {
        return _name;
    }

    /**
     * @return value of the given variable
     */
    public Object getValue(String variableName)
    {
        // Returns null for a name that is not among the event's parameters.
        return _variableValues.get(variableName);
    }

    /**
    * @return timeStamp
    */
    public Date getTimeStamp() 
    {
        return _timeStamp;
    }

    /**
     * @return transactionId
     */
    public int getTransactionId()
    {
        return _transactionId;
    }

    /**
     * @return _properties
     */
    public ReadablePropertyContainer getPropertyContainer() 
    {
        return _properties;
    }

    /**
     * @return _variableNames
     */
    public List<String> getVariableNames() 
    {
        return _variableNames;
    }   

    /**
     * @return _parameterList
     */
    public List<Parameter> getParameterList() 
    {
        return _parameterList;
    }

    /**
     * Returns the parameters of the first report, or an empty list.
     *
     * @param eventInfo
     * @return parameterList 
     */
    private List<Parameter> getParameterList(EventInformation eventInfo)
    {
        List<Parameter> parameterList = null;
        List<ReportInformation> reportInfoList = eventInfo.getReportInformations();
        // Only report 0 is read: if there are reports A and B, B's parameters never reach the
        // event. With no reports a new empty list is returned, so the caller's loop runs zero
        // times.
        if(!reportInfoList.isEmpty())
        {    
            ReportInformation reportInfo = reportInfoList.get(0);
            parameterList = reportInfo.getParameters();
        }
        else
        {
            parameterList = new ArrayList<Parameter>();
        }
        return parameterList;
    }

    /**
     * Create a PropertyContainer from an EventInformation.
     *
     * @param eventInfo
     * return PropertyContainer
     */
    private ReadablePropertyContainer createPropertyContainer(EventInformation eventInfo)
    {
        PropertyContainer container = new PropertyContainerImpl(eventInfo.getEventName());
        List<Parameter> parameters = getParameterList(eventInfo);
        _variableNames = new ArrayList<String>();
        _variableValues = new Hashtable<String, Object>();
        _parameterList = new ArrayList<Parameter>();
        Iterator<Parameter> parameterIter = parameters.iterator();
        while(parameterIter.hasNext())
        {
            Parameter parameter = parameterIter.next();
            // DcpTypeConverter decides how each parameter is placed in the container, while the
            // three collections below keep the raw parameter name and value.
            DcpTypeConverter.insertParameterIntoContainer(container, parameter);
            _variableNames.add(parameter.getParameterName());
            // A repeated name adds a second entry to _variableNames but overwrites the earlier
            // value here, so the name list can be longer than the table.
            _variableValues.put(parameter.getParameterName(), parameter.getParameterValue());
            _parameterList.add(parameter);
        }
        return container;
    }

}
