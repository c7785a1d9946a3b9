/*
 * Represents an alarm as a domain object whose ID, message, source, severity, set flag and time
 * are kept in its property container. Every constructor with data gets a distinct object name from
 * a shared, always rising millisecond counter. The alarm can also carry a list of active process
 * job IDs, which FilterAlarmByProcessJobId reads for selection. Getters return fixed defaults when
 * a property is missing, as after the no-argument constructor.
 */
package de.melletor.pac.domainobject.message;

import de.melletor.pac.domainobject.DomainObjectImpl;
import de.melletor.pac.domainobject.DomainObjectType;

import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Alarm extends DomainObjectImpl
{

	// ------------------------------------------------------------------------
	// Variables
	// ------------------------------------------------------------------------

	private final Log   _logger                   = LogFactory.getLog( getClass( ) );

	private static final String ACTIVE_PROCESS_JOB_IDS = "ActiveProcessJobIds";

	private static final long   serialVersionUID       = 1L;

	/**
	 * Last millisecond value handed out for an object name, shared by all alarms in the JVM.
	 */
	private static final AtomicLong LAST_NAME_MILLIS   = new AtomicLong( );

	public static final DomainObjectType TYPE          = new DomainObjectType( "Alarm" );
	public static final String  ID            = "Id";
	public static final String  SEVERITY      = "Severity";
	public static final String  DATE          = "Date";
	public static final String  DATE_TIME     = "DateTime";
	public static final String  MESSAGE       = "Message";
	public static final String  SET           = "Set";
	public static final String  SOURCE        = "Source";

	// ------------------------------------------------------------------------
	// Constructor
	// ------------------------------------------------------------------------

	public Alarm ( )
	{
        super();
	}

	public Alarm ( String alarmId, String alarmMessage, String source, String severity, boolean set )
	{
		this( new Date( ), alarmId, alarmMessage, source, severity, set );
	}

	public Alarm ( Date dateTime, String alarmId, String alarmMessage, String source, String severity, boolean set )
	{
		// The object name joins the alarm ID with the current milliseconds, e.g. ID "A7" at 1000
		// ms gives "A71000". The value is moved forward where needed so no two alarms share it.
		// The stored ID property stays "A7".
		super( alarmId + nextNameMillis( ), TYPE );
		super.getPropertyContainer( ).setString( SEVERITY, severity );
		super.getPropertyContainer( ).setString( ID, alarmId );
		super.getPropertyContainer( ).setString( MESSAGE, alarmMessage );
		super.getPropertyContainer( ).setBoolean( SET, set );
		super.getPropertyContainer( ).setString( SOURCE, source );
		// The time is stored twice: as raw milliseconds under DATE, which getDate and toString
		// read, and as a Date under DATE_TIME.
		super.getPropertyContainer( ).setLong( DATE, dateTime.getTime( ) );
		super.getPropertyContainer( ).setDate( DATE_TIME, dateTime );
	}

	/**
	 * Lock-free: reads the last value, proposes the later of now and last + 1, and retries if
	 * another thread changed it meanwhile. For example, last 1000 and now 1000 gives 1001, and
	 * last 1000 and now 1005 gives 1005.
	 */
	private static long nextNameMillis ( )
	{
		long now = System.currentTimeMillis( );
		while( true )
		{
			long last = LAST_NAME_MILLIS.get( );
			long next = Math.max( now, last + 1 );
			if( LAST_NAME_MILLIS.compareAndSet( last, next ) )
				return next;
		}
	}

	// ------------------------------------------------------------------------
	// Methodes
	// ------------------------------------------------------------------------

	public String getSeverity ( )
	{
		// The string getters return an empty string when the property was never set.
		return super.getPropertyContainer( ).getString( SEVERITY, "" );
	}

	public String getSource ( )
	{
		return super.getPropertyContainer( ).getString( SOURCE, "" );
	}

	public String getAlarmId ( )
	{
		return super.getPropertyContainer( ).getString( ID, "" );
	}

	public Date getDate ( )
	{
		// A missing DATE yields the epoch, since the default is 0 ms.
		Date res = new Date( super.getPropertyContainer( ).getLong( DATE, 0L ) );
		return res;
	}

	public Date getDateTime ( )
	{
		// A missing DATE_TIME yields the time of this call, not a stored value.
		return super.getPropertyContainer( ).getDate( DATE_TIME, new Date( ) );
	}

	public String getMessage ( )
	{
		return super.getPropertyContainer( ).getString( MESSAGE, "" );
	}

	/**
	 * Replaces the whole stored list, so earlier IDs are lost unless they are passed again.
	 */
	public void setActiveProcesssJobIds ( String... processJobIds )
	{
		_logger.info( "setActiveProcesssJobIds for alarm '" + getId( ) + "': " + Arrays.toString( processJobIds ) );
		super.getPropertyContainer( ).setStringArray( ACTIVE_PROCESS_JOB_IDS, processJobIds );
	}

	public String[] getActiveProcessJobIds ( )
	{
		return super.getPropertyContainer( ).getStringArray( ACTIVE_PROCESS_JOB_IDS, new String[]
		{} );
	}

	/**
	 * Copies the current IDs into an array one longer and appends the new one. For example, ["J1"]
	 * plus "J2" gives ["J1","J2"]. Duplicates are not checked.
	 */
	public void addActiveProcessJobId ( String processJobId )
	{
		String[] ids = getActiveProcessJobIds( );
		String[] newIds = new String[ids.length + 1];
		for( int i = 0; i < ids.length; i++ )
			newIds[i] = ids[i];

		newIds[ids.length] = processJobId;
		setActiveProcesssJobIds( newIds );
	}

	/**
	 * Is the alarm set
	 * 
	 * @return True if set, false otherwise.
	 */
	public boolean isSet ( )
	{
		// An alarm without a stored SET flag counts as not set.
		return super.getPropertyContainer( ).getBoolean( SET, false );
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString ()
	 */
	@Override
	public String toString ( )
	{
		// The date shown is the DATE milliseconds, not DATE_TIME.
		return "Alarm ID: " + getAlarmId( ) + ", MESSAGE: " + getMessage( ) + ", SET: " + isSet( ) + ", DATE: "
				+ getDate( ) + ".";
	}

}
