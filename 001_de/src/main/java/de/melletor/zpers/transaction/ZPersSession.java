/*
 * Groups the persistent object changes and pending root-name registrations of one unit of work,
 * and commits them through a lazily created ZPersTransaction. bind() attaches a session to the
 * current thread through a static ThreadLocal and unbind() detaches it. The static sessionConfirm
 * and sessionCancel act on whichever session the calling thread holds. confirm() runs the
 * transaction's two commit phases under the database sync monitor, then releases the transaction
 * id and drops the transaction, so the next add creates a fresh one.
 */
package de.melletor.zpers.transaction;

import de.melletor.zpers.ZPersDb;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.client.ZObjRef;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZPersSession {
	private static final Log _logger = LogFactory
			.getLog( ZPersSession.class );

	private ZPersDb _db;
	private ZPersTransaction _transaction;
	/**
	 * A single binding shared by all sessions; bind() refuses a second session on a thread that
	 * already holds one.
	 */
	private static ThreadLocal<ZPersSession> _threadSession = new ThreadLocal<>();
	private String[] _rootNames;
	private int[] _rootIds;
	private int _numberRoots = 0;

	public ZPersSession(ZPersDb db) {
		_db = db;
		_transaction = null;
		// Clears any binding the constructing thread holds, so a later bind() on that thread does
		// not fail.
		_threadSession.set( null );
	}

	public ZPersDb getDb() {
		return _db;
	}

	public void bind() throws ZPersException {
		if ( _threadSession.get() != null ) {
			throw new ZPersException( "Session is already bound to a Thread " );
		}
		_threadSession.set( this );
	}

	public void unbind() {
		_threadSession.set( null );
	}

	public ZPersTransaction getTransaction() throws ZPersException {
		if ( _transaction == null ) {
			// Created on first use with -1, so the transaction requests and later releases its own
			// id.
			_transaction = new ZPersTransaction( _db, -1 );
		}
		return _transaction;
	}

	private void releaseTransaction() {
		if ( _transaction != null ) {
			_transaction.releaseTransactionId();
			_transaction = null;
		}
	}

	public void addTransactionObject( ZObjRef obj ) throws ZPersException {
		getTransaction().add( obj );
	}

	public void addTransactionObjectStrongRef( Object obj ) throws ZPersException {
		getTransaction().addStrongRef( obj );
	}

	public void addTransactionObjectRead( ZObjRef obj ) throws ZPersException {
		getTransaction().addRead( obj );
	}

	public static void sessionConfirm() throws ZPersException {
		if ( _threadSession.get() == null ) {
			throw new ZPersException( "No Session bound to thread" );
		}
		_threadSession.get().confirm();
	}

	public static void sessionCancel() throws ZPersException {
		if ( _threadSession.get() == null ) {
			throw new ZPersException( "No Session bound to thread" );
		}
		_threadSession.get().cancel();
	}

	public static ZPersSession getThreadSession() {
		return _threadSession.get();
	}

	public void confirm() {
		// Only work that confirm1 writes counts here: objects added through add, or pending roots.
		// A transaction holding only read or strong references is left in place.
		if ( _transaction != null && ( _transaction.getCounter() > 0 || _numberRoots > 0 ) ) {
			_db.getSyncMonitor().getMonitor();
			try {
				_transaction.confirm1( _rootNames, _rootIds, _numberRoots );
				// The root buffers are cleared once phase 1 has passed them on, so a later confirm
				// does not store them again.
				_rootNames = null;
				_rootIds = null;
				_numberRoots = 0;
				_transaction.confirm2();
				releaseTransaction();
			} finally {
				_db.getSyncMonitor().freeMonitor();
			}
		}
	}

	public void cancel() {
		if ( _transaction != null ) {
			_transaction.cancel();
			releaseTransaction();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		if ( _transaction != null && ( _transaction.getCounter() > 0 || _numberRoots > 0 ) ) {
			_db.getSyncMonitor().getMonitor();
			try {
				_logger.warn( "Session is deleted with " + _transaction.getCounter()
						+ " Elements in transaction" );
				_logger.warn( "Finish transaction with confirm" );
				// Binds this session to the finalizer thread for the commit; the finally block
				// clears that binding again.
				_threadSession.set( this );
				_transaction.confirm1( _rootNames, _rootIds, _numberRoots );
				_transaction.confirm2();
				releaseTransaction();
			} finally {
				_threadSession.set( null );
				_db.getSyncMonitor().freeMonitor();
			}
		}
	}

	public void addRootName( String name, int id ) throws ZPersException {
		if ( _rootNames == null ) {
			_rootNames = new String[100];
			_rootIds = new int[100];
		}
		// Both arrays grow together by 100 slots: the 101st root copies the 100 entries into
		// arrays of 200.
		if ( _numberRoots == _rootNames.length ) {
			String[] aRootNames = new String[_numberRoots + 100];
			int[] aRootIds = new int[_numberRoots + 100];
			System.arraycopy( _rootNames, 0, aRootNames, 0, _numberRoots );
			System.arraycopy( _rootIds, 0, aRootIds, 0, _numberRoots );
			_rootNames = aRootNames;
			_rootIds = aRootIds;
		}
		_rootNames[_numberRoots] = name;
		_rootIds[_numberRoots] = id;
		++_numberRoots;
	}
}
