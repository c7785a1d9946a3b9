/*
 * Adapts the commons-logging Log interface to message objects, ending every log call in the
 * abstract addMessage. A Message passed as the log object is forwarded unchanged. Any other object
 * becomes the key of a new Message at the matching level, with null turned into an empty key. In
 * the two-argument forms the throwable's toString becomes the single replacement. All isXEnabled
 * checks return true, so callers that guard on them always log.
 */
package de.melletor.pac.domainobject.message;

import org.apache.commons.logging.Log;

public abstract class MessageLogger implements Log
{
	// ------------------------------------------------------------------------
	// Abstract Method
	// ------------------------------------------------------------------------

	public abstract void addMessage ( Message message );

	// ------------------------------------------------------------------------
	// Overridden Methods
	// ------------------------------------------------------------------------

	@Override
	public void debug ( Object message )
	{
		// instanceof is false for null, so a null message takes the else branch.
		if( message instanceof Message )
		{
			addMessage( (Message)message );
		}
		else
		{
			// For example, "Disk full" becomes a Debug message with key "Disk full" and no
			// replacements.
			String text = message == null ? "" : message.toString( );
			addDebugMessage( text );
		}
	}

	@Override
	public void debug ( Object message, Throwable throwable )
	{
		// When the object is already a Message, the throwable is not recorded.
		if( message instanceof Message )
		{
			addMessage( (Message)message );
		}
		else
		{
			String text = message == null ? "" : message.toString( );
			// The throwable text, for example "java.io.IOException: closed", becomes the only
			// replacement.
			addDebugMessage( text, throwable.toString( ) );
		}
	}

	@Override
	public void error ( Object message )
	{
		if( message instanceof Message )
		{
			addMessage( (Message)message );
		}
		else
		{
			String text = message == null ? "" : message.toString( );
			addErrorMessage( text );
		}
	}

	@Override
	public void error ( Object message, Throwable throwable )
	{
		if( message instanceof Message )
		{
			addMessage( (Message)message );
		}
		else
		{
			String text = message == null ? "" : message.toString( );
			// Same shape as debug: the text is the key and the throwable text the replacement,
			// here at level Error.
			addErrorMessage( text, throwable.toString( ) );
		}
	}

	@Override
	public void fatal ( Object message )
	{
		if( message instanceof Message )
		{
			addMessage( (Message)message );
		}
		else
		{
			String text = message == null ? "" : message.toString( );
			addFatalMessage( text );
		}
	}

	@Override
	public void fatal ( Object message, Throwable throwable )
	{
		if( message instanceof Message )
		{
			addMessage( (Message)message );
		}
		else
		{
			String text = message == null ? "" : message.toString( );
			addFatalMessage( text, throwable.toString( ) );
		}
	}

	@Override
	public void info ( Object message )
	{
		if( message instanceof Message )
		{
			addMessage( (Message)message );
		}
		else
		{
			String text = message == null ? "" : message.toString( );
			addInfoMessage( text );
		}
	}

	@Override
	public void info ( Object message, Throwable throwable )
	{
		if( message instanceof Message )
		{
			addMessage( (Message)message );
		}
		else
		{
			String text = message == null ? "" : message.toString( );
			addInfoMessage( text, throwable.toString( ) );
		}
	}

	@Override
	public boolean isDebugEnabled ( )
	{
		// No level is ever filtered out here.
		return true;
	}

	@Override
	public boolean isErrorEnabled ( )
	{
		return true;
	}

	@Override
	public boolean isFatalEnabled ( )
	{
		return true;
	}

	@Override
	public boolean isInfoEnabled ( )
	{
		return true;
	}

	@Override
	public boolean isTraceEnabled ( )
	{
		return true;
	}

	@Override
	public boolean isWarnEnabled ( )
	{
		return true;
	}

	@Override
	public void trace ( Object message )
	{
		if( message instanceof Message )
		{
			addMessage( (Message)message );
		}
		else
		{
			String text = message == null ? "" : message.toString( );
			// Trace text follows the same path as the other levels, as a key without replacements.
			addTraceMessage( text );
		}
	}

	@Override
	public void trace ( Object message, Throwable throwable )
	{
		if( message instanceof Message )
		{
			addMessage( (Message)message );
		}
		else
		{
			String text = message == null ? "" : message.toString( );
			// The throwable text becomes the only replacement, as in the other levels.
			addTraceMessage( text, throwable.toString( ) );
		}
	}

	@Override
	public void warn ( Object message )
	{
		if( message instanceof Message )
		{
			addMessage( (Message)message );
		}
		else
		{
			String text = message == null ? "" : message.toString( );
			addWarnMessage( text );
		}
	}

	@Override
	public void warn ( Object message, Throwable throwable )
	{
		if( message instanceof Message )
		{
			addMessage( (Message)message );
		}
		else
		{
			String text = message == null ? "" : message.toString( );
			addWarnMessage( text, throwable.toString( ) );
		}
	}

	/**
	 * Each addXMessage method builds a Message stamped with the current time at its level and
	 * passes it to addMessage.
	 */
	public void addTraceMessage ( String key, String... replacements )
	{
		// The fully qualified name refers to the same Message.Level enum.
		Message msg = new Message( de.melletor.pac.domainobject.message.Message.Level.Trace, key, replacements );
		addMessage( msg );
	}

	public void addDebugMessage ( String key, String... replacements )
	{
		Message msg = new Message( de.melletor.pac.domainobject.message.Message.Level.Debug, key, replacements );
		addMessage( msg );
	}

	public void addInfoMessage ( String key, String... replacements )
	{
		Message msg = new Message( de.melletor.pac.domainobject.message.Message.Level.Info, key, replacements );
		addMessage( msg );
	}

	public void addWarnMessage ( String key, String... replacements )
	{
		Message msg = new Message( de.melletor.pac.domainobject.message.Message.Level.Warn, key, replacements );
		addMessage( msg );
	}

	public void addErrorMessage ( String key, String... replacements )
	{
		Message msg = new Message( de.melletor.pac.domainobject.message.Message.Level.Error, key, replacements );
		addMessage( msg );
	}

	public void addFatalMessage ( String key, String... replacements )
	{
		// Fatal is the highest level in Message.Level.
		Message msg = new Message( de.melletor.pac.domainobject.message.Message.Level.Fatal, key, replacements );
		addMessage( msg );
	}
}
