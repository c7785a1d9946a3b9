package de.melletor.services.dcpservice;

import de.melletor.eiframe.plc.channel.secs.e30.handler.AlarmInformation;

import java.util.Date;

/**
 * Esta clase representa una alarma DCP.
 */
public class DcpAlarm 
{
  /*
   * Atributos para la clase.
   * 
   * _id es la identificacion del alarm.
   * _timeStamp es el tiempo de disparador el alarm.
   * _state su estado actual: activo o desactivado.
   */
    private long _id = 0;
    private boolean _state  = false;
    private Date _timeStamp = new Date();

    /**
     * Constructor.
     * @param info - información contenida en el alarm.
     */
    public DcpAlarm(AlarmInformation info)
    {
        // Every field set here replaces its initial value, so those defaults never survive
        // construction; info must not be null.
        _id = info.getAlarmID();
        _state  = info.isActive();
        _timeStamp = info.getTimeStamp();
    }

    /**
     * @return _id
     */
    public long getId()
    {
        return _id;
    }

    /**
     * @return _state
     */
    public boolean isActive()
    {
        return _state;
    }

    /**
     * @return _timeStamp - Tiempo de dsparador el Alarm.
     */
    public Date getTimeStamp()
    {
        // Returns the stored Date itself, so a caller that changes it also changes this alarm.
        return _timeStamp;
    }
}
