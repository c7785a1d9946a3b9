package de.melletor.zpers.transaction;

import de.melletor.util.PropertyHelper;
import de.melletor.zpers.ZPersDb;
import de.melletor.zpers.ZPersException;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Application recommendations in case of multiple databases in one application:
 * <p>
 * It is recommended for persistent applications using this helper that only one single ZPersDb object
 * should be registered in the helper via the setZPersDb call. This object should normally be accessed
 * using the getZPersDb call. If an application does use multiple ZPersDb objects it could happen that any
 * object is created with the "global" set root object or use another zPersDb than it was intended. Once
 * an object defines its zPersDb its valid as long as it is operated.
 *
 */
public class ZPersSessionHelper {
	private static Log _logger = LogFactory.getLog( ZPersSessionHelper.class );

	/**
	 * defines that the helper uses session or not, per default sessions will be used.
	 */
	private static boolean _useSessions = true;
	/**
	 * defines the global current number of currently active sessions.
	 */
	private static int _sessionCount = 0;
	/**
	 * defines the global current zPersDb object.
	 */
	private static ZPersDb _zPersDb;
	/**
	 * storage for all registered ZPersDb object
	 */
	private static final Set<ZPersDb> _registeredZPersDbs = new HashSet<>();

	static {
		// Precedence: ZPersSessionHelper.UseSessions wins; its default is the negation of
		// ZPersSessionHelper.NoSession, which itself defaults to ZPersHelper.NoSession, then
		// "false". For example, only ZPersHelper.NoSession=true turns sessions off. Any
		// UseSessions value other than "true" (ignoring case) disables them.
		boolean noSession = PropertyHelper.getProperty( "ZPersSessionHelper.NoSession",
				PropertyHelper.getProperty( "ZPersHelper.NoSession", "false" ) ).equalsIgnoreCase( "true" );
		boolean useSessions = PropertyHelper.getProperty( "ZPersSessionHelper.UseSessions",
				"" + !noSession ).equalsIgnoreCase( "true" );
		enableSessions( useSessions );
	}

	/**
	 * Define the use of persistent session.
	 *
	 * @param noSession define if session should be used or not.
	 * @deprecated use {@link ZPersSessionHelper#enableSessions(boolean)} instead of this method.
	 */
	@Deprecated
	public static void setUseSessions( boolean noSession ) {
		// The parameter is inverted: true disables sessions.
		enableSessions( !noSession );
	}

	/**
	 * Enables/disables session support.
	 *
	 * @param enable session support iff <code>true</code>.
	 */
	public static void enableSessions( boolean enable ) {
		_useSessions = enable;
		_logger.info( "Use sessions: " + _useSessions );
	}

	/**
	 * Checks of session support is enabled or disabled.
	 *
	 * @return session support enabled(true) or disabled(false).
	 */
	public static boolean areSessionsEnabled() {
		return _useSessions;
	}

	/**
	 * Define the Zpers page for all following session managed operations. This ZPersDb object
	 * will be registered as well as added to the list of all registered ZPersDb objects.
	 *
	 * @param zPersDb defines ZPersDb PageObject
	 */
	public static void setZPersDb( ZPersDb zPersDb ) {
		// Passing null clears the current db without unregistering anything, which makes every
		// session method a no-op.
		_zPersDb = zPersDb;
		if ( zPersDb != null ) {
			_registeredZPersDbs.add( zPersDb );
		}
	}

	/**
	 * Deletes the ZPersDb object from the database list. If it is set as a current one it will also be removed.
	 *
	 * @param zPersDb must be unregistered, if <code>null</code> nothing will be done.
	 */
	public static void closedZPersDb( ZPersDb zPersDb ) {
		if ( zPersDb != null ) {
			_registeredZPersDbs.remove( zPersDb );
			// Compared by identity, so only this exact object stops being the current db.
			if ( _zPersDb == zPersDb ) {
				_zPersDb = null;
			}
		}
	}

	/**
	 * Checks if this helper is in single ZPersDb mode. That is, only one ZPersDb object is registered.
	 * An application using more ZPersDb objects than one should NOT use this helper.
	 * <br><b>Please note!</b><br>
	 * Even if this helper is only in one ZPersDb mode, its SHOULD best that only one db is opened at a
	 * time. Currently no checks are done, if more than one zPersDb is opened.
	 *
	 * @return true if ony one db is registered.
	 */
	public static boolean isInSingleZPersMode() {
		// Counts registered objects, not open databases.
		return _registeredZPersDbs.size() == 1;
	}

	/**
	 * Returns current ZPersDb page object
	 */
	public static ZPersDb getZPersDb() {
		return _zPersDb;
	}

	/**
	 * Save current session without stop the session store
	 */
	public static void checkPoint() {
		// Commits pending work but keeps the session bound and the session count unchanged.
		if ( useSessions() && ZPersSession.getThreadSession() != null ) {
			ZPersSession session = ZPersSession.getThreadSession();
			if ( session != null ) {
				long startTime = System.currentTimeMillis();
				session.confirm();
				_logger.debug( "Checkpoint saved [Thread = " + Thread.currentThread() + ", time " +
						( System.currentTimeMillis() - startTime ) +
						"[ms], sessions = " + _sessionCount + "]" );
			}
		}
	}

	/**
	 * Starts a new persistent session and binds it to the current thread. No action is performed
	 * if another session is already started for the thread.
	 */
	public static void startSession() {
		// When sessions are off or no db is set, nothing happens. The else branch also logs while
		// sessions are off, and its new Exception only records the caller's stack.
		if ( useSessions() && ZPersSession.getThreadSession() == null ) {
			try {
				new ZPersSession( _zPersDb ).bind();
				// The count covers sessions of all threads, not just this one.
				synchronized ( ZPersSessionHelper.class ) { ++_sessionCount; }
				_logger.debug( "New session bind [Thread = " + Thread.currentThread()
						+ ", sessions = " + _sessionCount + "]" );
			} catch ( ZPersException e ) {
				_logger.error( "Could not start new session [Thread = " + Thread.currentThread()
						+ ", sessions = " + _sessionCount + "]", e );
			}
		} else if ( ZPersSession.getThreadSession() != null ) {
			_logger.error( "Session is already bound to a Thread [Thread = " + Thread.currentThread() +
					", sessions = " + _sessionCount + "]",
					new Exception() );
		}
	}

	/**
	 * Starts the given new persistent session and binds it to the current thread. No action is performed
	 * if another session is already started for the thread.
	 *
	 * @param session defines the persistent session
	 */
	public static void startSession( ZPersSession session ) {
		// No pre-check here; if the thread already has a session, bind() throws, the error is
		// logged and the count stays unchanged.
		if ( !useSessions() ) {
			return;
		}
		try {
			session.bind();
			synchronized ( ZPersSessionHelper.class ) { ++_sessionCount; }
			_logger.debug( "Session bind [Thread = " + Thread.currentThread() + ", sessions = " + _sessionCount + "]" );
		} catch ( ZPersException e ) {
			_logger.error( "Could not bind session [Thread = " + Thread.currentThread() + ", sessions = " +
					_sessionCount + "]", e );
		}
	}

	/**
	 * Confirms current persistent session, last updates will be saved in DB.
	 */
	public static ZPersSession confirmSession() {
		if ( !useSessions() ) {
			return null;
		}
		// Returns the unbound session, or null when none was bound or sessions are off, so the
		// caller can rebind it later with startSession(session).
		ZPersSession session = ZPersSession.getThreadSession();
		if ( session != null ) {
			long startTime = System.currentTimeMillis();
			session.confirm();
			session.unbind();
			synchronized ( ZPersSessionHelper.class ) { --_sessionCount; }
			_logger.debug( "Session confirmed [Thread = " + Thread.currentThread()
					+ ", time " + ( System.currentTimeMillis() - startTime ) +
					"[ms], sessions = " + _sessionCount + "]" );
		} else {
			_logger.warn( "Could not confirm session because no session available [Thread = " + Thread.currentThread() +
					"]",
					new Exception() );
		}
		return session;
	}

	/**
	 * Stops current persistent session, last updates are discarded in DB.
	 */
	public static void cancelSession() {
		if ( !useSessions() ) {
			return;
		}
		ZPersSession session = ZPersSession.getThreadSession();
		if ( session != null ) {
			session.cancel();
			session.unbind();
			synchronized ( ZPersSessionHelper.class ) { --_sessionCount; }
			_logger.debug( "Session cancelled [Thread = " + Thread.currentThread() + ", sessions = " +
					_sessionCount + "]" );
		} else {
			_logger.warn( "Could not cancel session because no session available [Thread = " +
					Thread.currentThread() + ", sessions = " + _sessionCount + "]" );
		}
	}

	/**
	 * Require one session to be running. If no session is running one session is started
	 *
	 * @return true if new session started (which must be confirm/cancel by caller)
	 */
	public static boolean requireSession() {
		if ( !useSessions() ) {
			return false;
		}
		// The result tells the caller whether it owns the new session; pass it to confirmIfTrue or
		// confirmOrCheckPoint.
		if ( !sessionStarted() ) {
			startSession();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Return currentThread session
	 *
	 * @return currentThread session
	 */
	public static ZPersSession getThreadSession() {
		if ( !useSessions() ) {
			return null;
		} else {
			return ZPersSession.getThreadSession();
		}
	}

	/**
	 * Returns true if one session is started
	 *
	 * @return true if one session is started
	 */
	public static boolean sessionStarted() {
		if ( !useSessions() ) {
			return false;
		} else {
			return ZPersSession.getThreadSession() != null;
		}
	}

	/**
	 * Return true if sessions are really used
	 *
	 * @return true if sessions are really used
	 */
	private static boolean useSessions() {
		// Sessions are active only when enabled and a current db is set.
		return _useSessions && _zPersDb != null;
	}

	/**
	 * Helper for confirm of session
	 *
	 * @param mySession defines if the call uprights the session or not.
	 */
	public static void confirmIfTrue( boolean mySession ) {
		if ( mySession ) {
			confirmSession();
		}
	}

	/**
	 * Helper for session confirm or checkpoint.
	 *
	 * @param mySession defines if the call is inside a session or not.
	 */
	public static void confirmOrCheckPoint( boolean mySession ) {
		// The owner commits and ends the session; a non-owner only checkpoints, leaving the outer
		// session open.
		if ( mySession ) {
			confirmSession();
		} else {
			checkPoint();
		}
	}
}
