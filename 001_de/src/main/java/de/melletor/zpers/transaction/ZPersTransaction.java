/*
 * Collects the objects changed, strongly held and read during one unit of work, and commits or
 * cancels them on the database. Each instance takes a local transaction id from the database's
 * transaction states when it is constructed, and keeps it until releaseTransactionId, which the
 * finalizer also calls. Committing has two phases: confirm1 opens a write on the page, lets every
 * added object run its first phase and stores pending root ids; confirm2 writes the recorded
 * recovery point and finishes each object. Each method that touches the database runs between
 * getMonitor and freeMonitor of the sync monitor, and failures go to the database's fatalError
 * instead of being thrown.
 */
package de.melletor.zpers.transaction;

import de.melletor.zpers.ZPersDb;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.ZPersPageInterface;
import de.melletor.zpers.client.ZObjRef;
import de.melletor.zpers.client.ZPersObjectInterface;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZPersTransaction {
	private static final Log _logger = LogFactory
			.getLog( ZPersTransaction.class );

	/**
	 * Initial capacity and growth step of all three object arrays.
	 */
	private static final int ARRAY_INC_SIZE = 1000;

	private ZPersDb _db;
	private String _usingThread;
	private Object[] _objects;
	private Object[] _objectsStrong;
	private Object[] _objectsRead;

	private int _counter = 0;
	private int _counterStrong = 0;
	private int _counterRead = 0;
	/**
	 * -1 means the id is managed implicitly, as the constructor describes.
	 */
	private long _globalTransaction = -1;
	private int _localTransaction = -1;
	/**
	 * Set by confirm1 from startTransactionWrite and -1 until then; cancel uses this to skip
	 * cancelWriteToDb.
	 */
	private int _recoveryId = -1;

	/**
	 * Allocates a new ZPers transaction on base of the given ZPersDb. There are 2 possibilities of use:
	 * <ul>
	 * <li>global transaction is externally managed, then globalTransaction should be not -1 and should be a
	 * registered transaction at ZPersDb.TransactionState
	 * <li>global transaction is implicitly managed, then globalTransaction should be -1, then a new transaction id
	 * is requested from ZPersDb.TransactionState and released at the end of transaction.
	 * </ul>
	 *
	 * @param db                 ZPersDb definition for internal storage.
	 * @param globalTransaction  defines an external allocated transaction id, otherwise -1.
	 */
	protected ZPersTransaction( ZPersDb db, long globalTransaction ) throws ZPersException {
		_db = db;
		_usingThread = Thread.currentThread().getName();
		_localTransaction = _db.getTransactionStates().getNextTransactionId();
		_objects = new Object[ARRAY_INC_SIZE];
		_objectsStrong = new Object[ARRAY_INC_SIZE];
		_objectsRead = new Object[ARRAY_INC_SIZE];
		_globalTransaction = globalTransaction;
		_counter = 0;
		_counterStrong = 0;
		_counterRead = 0;
		_logger.debug( "Created transaction " + _localTransaction + " by thread " + _usingThread
								+ " --> Used transactions: " +
								_db.getTransactionStates().getUsedTransactions() );
	}

	/**
	 * return Thread Name of using Thread.
	 */
	public final String getUsingThread() {
		return _usingThread;
	}

	/**
	 * Releases used local transaction id
	 */
	protected final void releaseTransactionId() {
		if ( _localTransaction >= 0 ) {
			_db.getTransactionStates().releaseTransaction( _localTransaction );
			_logger.debug( "Released transaction " + _localTransaction + " by thread " +
									_usingThread + " --> Used transactions: " +
									_db.getTransactionStates()
											.getUsedTransactions() );
			// Marks the id as released, so a second call, including the one from finalize, does
			// nothing, and the guards in confirm1, confirm2, cancel and freeReadLocks reject
			// further use.
			_localTransaction = -1;
		}
	}

	@Override
	protected void finalize() {
		releaseTransactionId();
	}

	/**
	 * Add a ZPersObject to this transaction
	 */
	public final void add( ZObjRef obj ) {
		if ( _counter == 0 ) {
			_logger.debug( "Transaction add first : " + _localTransaction );
		}
		// Grows by ARRAY_INC_SIZE when full: the 1001st add copies 1000 entries into an array of
		// 2000.
		if ( _counter == _objects.length ) {
			Object newObjects[] = new Object[_objects.length + ARRAY_INC_SIZE];
			System.arraycopy( _objects, 0, newObjects, 0, _objects.length );
			_objects = newObjects;
		}
		// Stores the referenced object, not the ZObjRef; the commit methods cast it to
		// ZPersObjectInterface and reach its ZObjRef through getZPersObjectInfo.
		_objects[_counter] = obj.get();
		++_counter;
	}

	/**
	 * Add any Object to this transaction and store an strong reference in this class
	 * to avoid garbage collect this object
	 */
	public final void addStrongRef( Object obj ) {
		// confirm2 drops this array, so it is reallocated on the first strong reference after a
		// commit.
		if ( _objectsStrong == null ) {
			_objectsStrong = new Object[ARRAY_INC_SIZE];
		}
		if ( _counterStrong == _objectsStrong.length ) {
			Object newObjects[] = new Object[_objectsStrong.length + ARRAY_INC_SIZE];
			System.arraycopy( _objectsStrong, 0, newObjects, 0, _objectsStrong.length );
			_objectsStrong = newObjects;
		}
		_objectsStrong[_counterStrong] = obj;
		++_counterStrong;
	}

	/**
	 * Add a read ZPersObject to this transaction
	 */
	public final void addRead( ZObjRef obj ) {
		if ( _counterRead == _objectsRead.length ) {
			Object newObjects[] = new Object[_objectsRead.length + ARRAY_INC_SIZE];
			System.arraycopy( _objectsRead, 0, newObjects, 0, _objectsRead.length );
			_objectsRead = newObjects;
		}
		// Entries stay until freeReadLocks releases them; confirm2 and cancel leave this list
		// untouched.
		_objectsRead[_counterRead] = obj.get();
		++_counterRead;
	}

	/**
	 * Confirm the transaction, phase 1 in 2 Phase commit
	 */
	public final void confirm1( String[] rootNames, int[] rootIds, int numberRoots ) {
		// A released transaction is only logged as an error, so callers see no exception.
		if ( _localTransaction < 0 ) {
			_logger.error( "Usage of a transaction that is already released",
					new ZPersException(
							"Usage of a transaction that is already released" ) );
			return;
		}
		_db.getSyncMonitor().getMonitor();
		long startTime = System.currentTimeMillis();
		try {
			ZPersPageInterface page = _db.getPage();
			// The returned recovery id ties this write to the later writeToDb in confirm2 or
			// cancelWriteToDb in cancel.
			_recoveryId = page.startTransactionWrite( _localTransaction, _globalTransaction );
			_logger.debug( "Confirm transaction " + _localTransaction + " with " + _counter
									+ " elements inside at recovery " + _recoveryId );
			for ( int i = 0; i < _counter; ++i ) {
				( ( ZObjRef ) ( ( ZPersObjectInterface ) _objects[i] ).getZPersObjectInfo() )
						.confirm1( _db );
			}
			if ( numberRoots > 0 ) {
				_logger.debug( "Confirm transaction " + _localTransaction + " stores "
										+ numberRoots + " root elements" );
				// rootNames and rootIds are parallel arrays; only their first numberRoots entries
				// are used.
				_db.getRootNames().setRootId( rootNames, rootIds, numberRoots );
			}
			page.stopTransactionWrite();
		} catch ( Throwable th ) {
			// On failure stopTransactionWrite is skipped, but the finally block still reports
			// phase 1 as done and frees the monitor.
			_db.fatalError( "Can not confirm phase 1", th );
			return;
		} finally {
			_db.getTransactionStates().confirm1Done( _localTransaction, _counter, startTime );
			_db.getSyncMonitor().freeMonitor();
		}
	}

	/**
	 * Confirm the transaction, phase 2 in 2 Phase commit
	 */
	public final void confirm2() {
		if ( _localTransaction < 0 ) {
			_logger.error( "Usage of a transaction that is already released",
					new ZPersException(
							"Usage of a transaction that is already released" ) );
			return;
		}
		_db.getSyncMonitor().getMonitor();
		long startTime = System.currentTimeMillis();
		_logger.debug( "Confirm transaction " + _localTransaction + ": phase 2" );
		try {
			ZPersPageInterface page = _db.getPage();
			page.writeToDb( _recoveryId );
			for ( int i = 0; i < _counter; ++i ) {
				( ( ZObjRef ) ( ( ZPersObjectInterface ) _objects[i] ).getZPersObjectInfo() )
						.confirm2();
				// Each slot is cleared once its object has finished, so the array stops holding
				// the objects.
				_objects[i] = null;
			}
		} catch ( Throwable th ) {
			_db.fatalError( "Can not confirm phase 2", th );
		} finally {
			_db.getTransactionStates().confirm2Done( startTime );
			_db.updateDbChangeDateDeviation();
			_db.getSyncMonitor().freeMonitor();
		}
		// Reached even after a fatalError, since the catch does not return, so the added and
		// strong references are dropped in either case.
		_counter = 0;
		_counterStrong = 0;
		_objectsStrong = null;
	}

	/**
	 * Cancel the transaction
	 */
	public final void cancel() {
		if ( _counter >= 0 ) {
			if ( _localTransaction < 0 ) {
				_logger.error( "Usage of a transaction that is already released",
						new ZPersException(
								"Usage of a transaction that is already released" ) );
				return;
			}
			_db.getSyncMonitor().getMonitor();
			try {
				// A page write exists to undo only after confirm1 has assigned a recovery id.
				if ( _recoveryId >= 0 ) {
					ZPersPageInterface page = _db.getPage();
					page.cancelWriteToDb( _recoveryId );
				}
				for ( int i = 0; i < _counter; ++i ) {
					( ( ZObjRef ) ( ( ZPersObjectInterface ) _objects[i] ).getZPersObjectInfo() )
							.cancel();
					_objects[i] = null;
				}
			} catch ( Throwable th ) {
				_db.fatalError( "Can not cancel transaction", th );
			} finally {
				_db.getSyncMonitor().freeMonitor();
			}
			_counter = 0;
		}
	}

	/**
	 * Free read locks for the transaction
	 */
	public final void freeReadLocks() {
		if ( _counterRead >= 0 ) {
			if ( _localTransaction < 0 ) {
				_logger.error( "Usage of a transaction that is already released",
						new ZPersException(
								"Usage of a transaction that is already released" ) );
				return;
			}
			_db.getSyncMonitor().getMonitor();
			try {
				for ( int i = 0; i < _counterRead; ++i ) {
					( ( ZObjRef ) ( ( ZPersObjectInterface ) _objectsRead[i] ).getZPersObjectInfo() )
							.freeReadLock( this );
					_objectsRead[i] = null;
				}
			} catch ( Throwable th ) {
				_db.fatalError( "Can not free read locks", th );
			} finally {
				_db.getSyncMonitor().freeMonitor();
			}
			_counterRead = 0;
		}
	}

	/**
	 * Number of objects added through add since the last confirm2 or cancel; read and strong
	 * references are not counted.
	 */
	public final int getCounter() {
		return _counter;
	}

	public int getTransactionId() {
		// -1 once the id has been released.
		return _localTransaction;
	}
}
