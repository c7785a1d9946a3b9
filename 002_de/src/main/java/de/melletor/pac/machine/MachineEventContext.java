/*
 * Calculation context that ties a received equipment event to its machine and lets a calculation
 * read report values from that event. Each lookup passes the stored event to the matching
 * MachineHelper method, using either the parameter name alone or a report id with a parameter
 * name. The result comes back as a string, an int or a ParameterValue. Both fields are transient
 * and are set once in the constructor.
 */
package de.melletor.pac.machine;

import de.melletor.pac.controlalgorithm.CalculationContext;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.secs.events.EQEventReceivedEvent;

public class MachineEventContext extends CalculationContext
{
    public static final String VERSION = "";

    private transient Machine machine;
    transient EQEventReceivedEvent event;
                
    public MachineEventContext(EQEventReceivedEvent alarmChangedEvent, Machine machine)
    {
        this.event = alarmChangedEvent;
        this.machine = machine;
    }
    
    public Machine getMachine()
    {
        return machine;
    }

    public EQEventReceivedEvent getEvent()
    {
        return event;
    }
    
    public String getStringValueFromEvent(String rptParam)
    {
    	return MachineHelper.getStringFromReport(getEvent(), 
    			rptParam);
    }
    
    public ParameterValue getValueFromReport(String rptParam)
    {
    	return MachineHelper.getValueFromReport(getEvent(), 
    			rptParam);
    }
    
    public int getIntValueFromEvent(String rptParam)
    {
    	return MachineHelper.getIntFromReport(getEvent(), 
    			rptParam);
    }
    
    public ParameterValue getValueFromReport(String reportId, String rptParam)
    {
    	return MachineHelper.getValueFromReport(getEvent(), reportId,
    			rptParam);
    }   
}
