/*
 * Represents a log message as a domain object holding a level name, a localisation key, optional
 * replacement strings and a time. The object name is built from the key, the current milliseconds
 * and a running counter, for example key "k" at 1000 ms with counter 5 gives "k1000_5". The key
 * and replacements are also stored joined into one array. toString turns the key and replacements
 * into localized text.
 */
package de.melletor.pac.domainobject.message;

import de.melletor.pac.domainobject.DomainObjectImpl;
import de.melletor.pac.domainobject.DomainObjectType;
import de.melletor.pac.resources.i18n.PacI18n;

import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

public class Message extends DomainObjectImpl
{
	// ------------------------------------------------------------------------
	// Types
	// ------------------------------------------------------------------------

	public enum Level
	{
		/**
		 * The isX methods compare stored level names with these constant names, so renaming a
		 * constant changes which stored messages match.
		 */
		Trace,
		Debug,
		Info,
		Warn,
		Error,
		Fatal
	}

	// ------------------------------------------------------------------------
	// Variables
	// ------------------------------------------------------------------------

	private static final long    serialVersionUID     = 1L;

	public final static DomainObjectType TYPE                 = new DomainObjectType( "Message" );
	public static final String  LEVEL                = "Level";
	public static final String  DATE                 = "Date";
	public static final String  KEY                  = "Key";
	public static final String  REPLACEMENTS         = "Replacements";
	public static final String  KEY_AND_REPLACEMENTS = "KeyAndReplacements";

	/**
	 * Shared by all messages; each data constructor takes one value and increments it.
	 */
	private static AtomicLong   messageCounter       = new AtomicLong( 0 );

	// ------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------

	public Message ( Level level, String key )
	{
		// The cast passes null as the varargs array itself instead of an array holding one null
		// element.
		this( level, key, (String[])null );
	}

	public Message ( Level level, String key, String... replacements )
	{
		this( new Date( ), level, key, replacements );
	}

	public Message ( Date time, Level level, String key, String... replacements )
	{
		// The ID is made unique by the current time and a running counter.
		super( key + System.currentTimeMillis( ) + "_" + messageCounter.getAndIncrement( ), TYPE );
		// The level is stored by name, for example "Warn".
		super.getPropertyContainer( ).setString( LEVEL, level.name( ) );
		super.getPropertyContainer( ).setString( KEY, key );
		super.getPropertyContainer( ).setLong( DATE, time.getTime( ) );

		// KEY_AND_REPLACEMENTS always starts with the key. For example, key "k" with ["a","b"]
		// gives ["k","a","b"], and with no replacements it gives ["k"], leaving REPLACEMENTS
		// unset.
		if( replacements != null && replacements.length > 0 )
		{
			super.getPropertyContainer( ).setStringArray( REPLACEMENTS, replacements );
			int idx = 0;
			String[] keyAndRep = new String[replacements.length + 1];
			keyAndRep[idx++] = key;
			for( String rep : replacements )
			{
				keyAndRep[idx++] = rep;
			}
			super.getPropertyContainer( ).setStringArray( KEY_AND_REPLACEMENTS, keyAndRep );
		}
		else
		{
			String[] keyAndRep = new String[]
			{ key };
			super.getPropertyContainer( ).setStringArray( KEY_AND_REPLACEMENTS, keyAndRep );
		}
	}

	public Message ( )
	{
		super( );
	}

	// ------------------------------------------------------------------------
	// Methods
	// ------------------------------------------------------------------------

	public String getKey ( )
	{
		return super.getPropertyContainer( ).getString( KEY, "" );
	}

	public String[] getReplacements ( )
	{
		// Messages built without replacements return an empty array here.
		return super.getPropertyContainer( ).getStringArray( REPLACEMENTS, new String[]
		{} );
	}

	public String[] getKeyAndReplacements ( )
	{
		// Null only when nothing was stored, as after the no-argument constructor.
		return super.getPropertyContainer( ).getStringArray( KEY_AND_REPLACEMENTS, null );
	}

	public Date getDate ( )
	{
		// A missing DATE yields the epoch.
		return new Date( super.getPropertyContainer( ).getLong( DATE, 0L ) );
	}

	public String getLevelName ( )
	{
		return super.getPropertyContainer( ).getString( LEVEL, "" );
	}

	public boolean isTrace ( )
	{
		// A message with no stored level matches none of these checks.
		return Level.Trace.name( ).equals( getLevelName( ) );
	}

	public boolean isDebug ( )
	{
		return Level.Debug.name( ).equals( getLevelName( ) );
	}

	public boolean isFatal ( )
	{
		return Level.Fatal.name( ).equals( getLevelName( ) );
	}

	public boolean isError ( )
	{
		return Level.Error.name( ).equals( getLevelName( ) );
	}

	public boolean isWarn ( )
	{
		return Level.Warn.name( ).equals( getLevelName( ) );
	}

	public boolean isInfo ( )
	{
		return Level.Info.name( ).equals( getLevelName( ) );
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString ()
	 */
	@Override
	public String toString ( )
	{
		// Printing a message gives its localized text, not its object name.
		return PacI18n.localize( getKey( ), getReplacements( ) );
	}
}
