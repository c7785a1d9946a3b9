/*
 * Keeps the program's messages and alarms as domain objects in the DomainObjectManager, each under
 * its own type, and trims that type with the configured cap after every add. initialize must run
 * after injection and before use, because it registers both types with their persistence flags.
 * Message and alarm operations each lock their own monitor, so the two kinds never block each
 * other. After each change to a type marked persistent, ZPersSessionHelper.checkPoint runs, even
 * when the change throws. As a MessageLogger, every log call ends in addMessage.
 */
package de.melletor.pac.domainobject.message;

import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.domainobject.DomainObjectManager;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;

public class MessageManager extends MessageLogger
{
	// ------------------------------------------------------------------------
	// Variables
	// ------------------------------------------------------------------------

	@Autowired( required = true )
	private DomainObjectManager _domainObjectManager;

	/**
	 * Caps passed to removeOldestDomainObjects after each add, 100 by default.
	 */
	private int                 _maxMessageCnt                  = 100;
	private int                 _maxAlarmCnt                    = 100;
	/**
	 * Read by initialize when registering the types, and by every change to decide on a
	 * checkpoint.
	 */
	private boolean             _persistentMessages             = true;
	private boolean             _persistentAlarms               = true;
	/**
	 * Separate locks for the message and alarm operations.
	 */
	private Object              _domainObjectMessageMonitor     = new Object( );
	private Object              _domainObjectAlarmMonitor       = new Object( );

	// ------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------

	public MessageManager ( )
	{

	}

	public MessageManager ( boolean persistentMessages, boolean persistentAlarms )
	{
		this._persistentMessages = persistentMessages;
		this._persistentAlarms = persistentAlarms;
	}

	// ------------------------------------------------------------------------
	// Overridden Methods
	// ------------------------------------------------------------------------

	/**
	 * methode is automatically called from spring framework after all properties are injected
	 */
	@PostConstruct
	public void initialize ( )
	{
		// Add the message and alarm domain object types.
		this._domainObjectManager.addType( Message.TYPE, this._persistentMessages );
		this._domainObjectManager.addType( Alarm.TYPE, this._persistentAlarms );
	}

	// ------------------------------------------------------------------------
	// Methods: Setter and Getter
	// ------------------------------------------------------------------------

	protected void setDomainObjectManager ( DomainObjectManager domainObjectManager )
	{
		// Must be set before initialize, since the types are registered on the manager present at
		// that time.
		this._domainObjectManager = domainObjectManager;
	}

	// ------------------------------------------------------------------------
	// Methods: Alarm
	// ------------------------------------------------------------------------

	public Alarm createAlarm ( String alarmId, String alarmMessage, String source, String severity, boolean set )
	{
		// Only builds the alarm; addAlarm must be called to store it.
		return new Alarm( alarmId, alarmMessage, source, severity, set );
	}

	public Alarm createAlarm ( Date time, String alarmId, String alarmMessage, String source, String severity,
			boolean set )
	{
		return new Alarm( time, alarmId, alarmMessage, source, severity, set );
	}

	public void clearMessages ( )
	{
		try
		{
			synchronized( this._domainObjectMessageMonitor )
			{
				// The same call that trims after an add, given 0 here.
				this._domainObjectManager.removeOldestDomainObjects( Message.TYPE, 0 );
			}
		}
		finally
		{
			if( this._persistentMessages )
			{
				// Runs whether or not the removal threw.
				ZPersSessionHelper.checkPoint( );
			}
		}
	}

	public void clearAlarms ( )
	{
		try
		{
			synchronized( this._domainObjectAlarmMonitor )
			{
				this._domainObjectManager.removeOldestDomainObjects( Alarm.TYPE, 0 );
			}
		}
		finally
		{
			if( this._persistentAlarms )
			{
				ZPersSessionHelper.checkPoint( );
			}
		}
	}

	private void clearOldestAlarms ( )
	{
		// Passes the configured cap, 100 by default.
		this._domainObjectManager.removeOldestDomainObjects( Alarm.TYPE, this._maxAlarmCnt );
	}

	public List<Alarm> getAlarms ( )
	{
		synchronized( this._domainObjectAlarmMonitor )
		{
			// The lock covers only the fetch; the returned list is used after it is released.
			List<Alarm> domainObjects = this._domainObjectManager.getAll( Alarm.TYPE );
			return domainObjects;
		}
	}

	public void addAlarm ( Alarm alarm ) throws DuplicateItemException
	{
		try
		{
			synchronized( this._domainObjectAlarmMonitor )
			{
				// A duplicate propagates to the caller, skipping the trim, while the checkpoint in
				// finally still runs.
				this._domainObjectManager.add( alarm );
				// Remove old alarms.
				clearOldestAlarms( );
			}
		}
		finally
		{
			if( this._persistentAlarms )
			{
				ZPersSessionHelper.checkPoint( );
			}
		}
	}

	public Alarm removeAlarm ( Alarm alarm )
	{
		try
		{
			synchronized( this._domainObjectAlarmMonitor )
			{
				// The removal returns inside the lock, and the checkpoint follows in finally.
				return this._domainObjectManager.remove( alarm );
			}
		}
		finally
		{
			if( this._persistentAlarms )
			{
				ZPersSessionHelper.checkPoint( );
			}
		}
	}

	// ------------------------------------------------------------------------
	// Methods: Message
	// ------------------------------------------------------------------------

	public Message createMessage ( Date time, Message.Level level, String key, String... replacements )
	{
		// Like createAlarm, the createMessage methods only build; addMessage stores the result.
		return new Message( time, level, key, replacements );
	}

	public Message createMessage ( Message.Level level, String key, String... replacements )
	{
		return new Message( level, key, replacements );
	}

	public Message createMessage ( Message.Level level, String key )
	{
		return new Message( level, key );
	}

	@Override
	public void addMessage ( Message message )
	{
		try
		{
			synchronized( this._domainObjectMessageMonitor )
			{
				try
				{
					// Unlike addAlarm, a duplicate here goes to ErrorManager and is not rethrown,
					// so trimming still runs.
					this._domainObjectManager.add( message );
				}
				catch( DuplicateItemException ex )
				{
					ErrorManager.handleError( ex, this );
				}
				// Remove old messages.
				clearOldestMessages( );
			}
		}
		finally
		{
			if( this._persistentMessages )
			{
				ZPersSessionHelper.checkPoint( );
			}
		}

	}

	private void clearOldestMessages ( )
	{
		// Passes the configured cap, 100 by default.
		this._domainObjectManager.removeOldestDomainObjects( Message.TYPE, this._maxMessageCnt );
	}

	public List<Message> getMessages ( )
	{
		synchronized( this._domainObjectMessageMonitor )
		{
			List<Message> domainObjects = this._domainObjectManager.getAll( Message.TYPE );
			return domainObjects;
		}
	}

	// ------------------------------------------------------------------------
	// Getter & Setter
	// ------------------------------------------------------------------------

	public int getMaxMessageCnt ( )
	{
		return this._maxMessageCnt;
	}

	/**
	 * A new cap takes effect at the next addMessage, when the trim runs again.
	 */
	public void setMaxMessageCnt ( int maxMessageCnt )
	{
		this._maxMessageCnt = maxMessageCnt;
	}

	public int getMaxAlarmCnt ( )
	{
		return this._maxAlarmCnt;
	}

	/**
	 * A new alarm cap takes effect at the next addAlarm.
	 */
	public void setMaxAlarmCnt ( int maxAlarmCnt )
	{
		this._maxAlarmCnt = maxAlarmCnt;
	}

}
