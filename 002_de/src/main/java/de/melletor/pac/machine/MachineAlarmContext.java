/*
 * Calculation context that carries a machine and an alarm-changed event into a control algorithm
 * calculation. Both are set once in the constructor and are only read afterwards, and because the
 * fields are transient they are left out of the serialized form.
 */
package de.melletor.pac.machine;

import de.melletor.pac.controlalgorithm.CalculationContext;
import de.melletor.secs.events.EQAlarmChangedEvent;

public class MachineAlarmContext extends CalculationContext
{
    public static final String VERSION = "$Header:   ";

    private transient Machine _machine;
    private transient EQAlarmChangedEvent _alarmChangedEvent;
                
    public MachineAlarmContext(Machine machine, EQAlarmChangedEvent alarmChangedEvent)
    {
        _machine = machine;
        _alarmChangedEvent = alarmChangedEvent;        
    }
    
    public Machine getMachine()
    {
        return _machine;
    }

    public EQAlarmChangedEvent getAlarmEvent()
    {
        return _alarmChangedEvent;
    }        
}
