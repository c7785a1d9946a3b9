/*
 * Describes a ZCon event: its type, name, job, equipment, parameter map and creation time in
 * milliseconds. The shorter constructors chain to the full one. They fill the job from the current
 * date and the equipment from ZConManager's configured id. Only the equipment can change after
 * construction. getPropertyProvider exposes the parameters through a Hashtable copy.
 */
package de.melletor.pac.zcon;

import de.melletor.util.HashtableWrapper;
import de.melletor.util.PropertyProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

public class ZConEvent 
{
	private final String _type;
	private final String _name;
	private final String _job;
	private String _equipment;
	private final Map _parameters;
	private final long _time;
	/**
	 * SimpleDateFormat is not thread-safe, so formatDefaultJob locks on this shared instance while
	 * formatting.
	 */
	private static final SimpleDateFormat DEFAULT_JOB_FORMAT = new SimpleDateFormat("yyyMMdd");

	//namespace types ZCon
	public static String TYPE_MACHINE_EVENT = "Machine";	
	public static String TYPE_PROCESS_JOB = "ProcessJob";
	public static String SECS_EVENT = "SecsEvent";

	//event names for ZCon
	public static String NAME_PROCESS_STATE_CHANGED = "ProcessStateChanged";
	public static String NAME_RTC_STATE_CHANGED = "RtcStateChanged";
	public static String NAME_CAPABILITY_CHANGED = "CapabilityChanged";
	public static String NAME_ALARM_OCCURED = "Alarm";
	public static String NAME_PROCESS_JOB = "Material";
	public static String NAME_LOT_STARTED = "LotStarted";
	public static String NAME_SPECIAL_PROCESS = "SpecialProcess";


	public ZConEvent(String type, String name, Map parameters)
	{
		// The job defaults to today's date formatted with DEFAULT_JOB_FORMAT; the next constructor
		// then supplies the equipment from ZConManager.getZConEquipmentId().
		this(type, name, formatDefaultJob(), parameters);
	}

	private static String formatDefaultJob()
	{
		synchronized (DEFAULT_JOB_FORMAT) {
			return DEFAULT_JOB_FORMAT.format(new Date());
		}
	}
	public ZConEvent(String type, String name, String job, Map parameters)
	{
		this(type, name, job, ZConManager.getZConEquipmentId(), parameters);
	}

	public ZConEvent(String type, String name, String job, String equipment, Map parameters)
	{
		this._type = type;
		this._name = name;
		this._job = job;
		this._parameters = parameters;
		// The time is taken here, so every constructor stamps the moment the event object is
		// created.
		this._time = System.currentTimeMillis();
		this._equipment = equipment;
	}
	public String getType(){
		return _type;
	}

	public final Map getParameters(){
		return _parameters;
	}

	public PropertyProvider getPropertyProvider()
	{
		// Hashtable rejects null keys and values, so a parameter map containing either makes
		// putAll throw NullPointerException, and so does a null map. The constructor and
		// getParameters hold and return the map itself.
		Hashtable ht = new Hashtable();
		ht.putAll(_parameters);
		return new HashtableWrapper(ht);
	}

	public String getName(){
		return _name;
	}
	
	public String toString(){
	    return "ZConEvent name = '" + _name + "', type = '" + _type +"'.";
	}

	public final String getJob() {
        return _job;
    }
    public final long getTime() {
        return _time;
    }
    public final String getEquipment() {
        return _equipment;
    }
    public final void setEquipment(String equipment) {
        this._equipment = equipment;
    }
}
