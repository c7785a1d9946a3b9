package de.melletor.zpers.client;

import de.melletor.zpers.ZPersAdapterFactory;
import de.melletor.zpers.ZPersDb;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.adapter.ZPersUserAdapter;
import de.melletor.zpers.transaction.ZPersSession;
import de.melletor.zpers.transaction.ZPersTransaction;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
* Container for all informations about a object.
* The ZPers library holds this informations for each object which
* is used in a session.
*/
public class ZObjRef extends WeakReference<Object> implements ZPersObjectInfo, ZObjRefBlockInterface
{
	
	/**
	 * The low eight bits of _flags hold state bits and bits 8 to 30 hold the class id. For
	 * example, class id 5 on a ZPers model gives 0x500 | 0x10 = 0x510.
	 */
	private static final Log _logger = LogFactory.getLog(ZObjRef.class);

	/**
	 * lock(boolean) returns an OR of one value from each pair below. For example, a new write lock
	 * gives 1|2|4 = 7, turning an own read lock into a write lock gives 1|0|4 = 5, and an existing
	 * own write lock gives just 4.
	 */
	public static final int B_NOTHING_TODO	= 0;
	public static final int B_ACTION_PERFORMED	= 1;
	public static final int B_ACTION_MASK		= 1;

	public static final int B_NEW_LOCK		= 2;
	public static final int B_CHANGE_LOCK	= 0;
	public static final int B_ACTION_TYPE_MASK	= 2;

	public static final int B_WRITE_LOCK	= 4;
	public static final int B_READ_LOCK 	= 0;
	public static final int B_LOCK_TYPE_MASK	= 4;

	public static final int B_LOCK_ERROR	= 0x80000000;
	public static final int B_OKAY 			= 0;
	public static final int B_STATE_MASK	= 0x80000000;

	private static final int B_CONTAINS_ZPERS_MODEL	= 16;
	private static final int B_IS_REMOVED			= 32;
	private static final int B_IS_CACHED			= 64;	
	private static final int B_IS_CACHED_USED		= 128; // will used in the next generation

	private static final int B_CLASS_ID_MASK		= 0x7FFFFF00;
	private static final int B_CLASS_ID_SHIFT		= 8;
	/**
	 * All 23 class id bits are set, which marks a class id not yet known. confirm1 then asks the
	 * database for one.
	 */
	public static final int  B_CLASS_ID_NOT_VALID	= 0x007FFFFF;

	/**
	 * Total time in ms lock(boolean) keeps retrying before it throws.
	 */
	private static final int _waitTime = 10000;
	private int _id;
	private ZObjLocks _locks;
	private int _flags;


	/**
	* Returns a new instance of a ZObjRef.
	*/
	static public final ZObjRef getNewObjRef (ReferenceQueue<Object> queue,
											int Id,
											Object o,
											byte cacheLevel,
											int classId)
	{
		return (new ZObjRef(queue, Id, o, cacheLevel, classId));
	}

	/**
	* Private constructor used to create instances.
	*/
	private ZObjRef (ReferenceQueue<Object> queue,
					int Id,
					Object o,
					byte cacheLevel,
					int classId)
	{
		super(o, queue);
		_id = Id;
		_locks = null;
		// The class id is shifted into bits 8 to 30, and the ZPers model bit is added only if the
		// referent implements ZPersObjectInterface.
		_flags = classId << B_CLASS_ID_SHIFT;

		if (o instanceof ZPersObjectInterface)
			_flags |= B_CONTAINS_ZPERS_MODEL;
	}

	/* (non-Javadoc)
	 * @see de.melletor.zpers.client.ZPersObjectInfo#isZPersModel()
	 */
	public boolean isZPersModel ()
	{
		if ((_flags & B_CONTAINS_ZPERS_MODEL) !=0)
			return true;
		return false;
	}


	/* (non-Javadoc)
	 * @see de.melletor.zpers.client.ZPersObjectInfo#getObject()
	 */
	public synchronized Object getObject ()
	{
		return (get());
	}

	protected synchronized int getObjectHash ()
	{
		// Returns 0 once the referent has been collected, since get() is then null.
		return (System.identityHashCode(get()));
	}

	/* (non-Javadoc)
	 * @see de.melletor.zpers.client.ZPersObjectInfo#lock()
	 */
	public int lock ()
		throws ZPersException
	{
		return (lock(true));
	}

	/**
	* Lock the ZPers object for use in a transaction.
	* This function returns if the lock is set and the requested access
	* is guarantted.
	* If the lock is not set the calling thread will be waited until
	* the requested lock can be set or a time out ("not possible to perform the lock")
	* is reached.
	* If the lock was set and the thread can start to use the object
	* this function returns flags which describe the performed action
	* and the type of the lock.
	*
	* @param write Requests a write lock if true, otherwise a read lock.
	* @return Combination of the B_ flags of this class.
	*/
	public synchronized int lock (boolean write)
		throws ZPersException
	{
		// A lock is always tied to the transaction of the calling thread's session.
		ZPersSession s = ZPersSession.getThreadSession();
		if (s == null)
			throw new ZPersException("Lock without session not allowed");

		ZPersTransaction transaction = s.getTransaction();
		long startTime = System.currentTimeMillis();
		int lockLoop = 0;
		String errorReason = null;
		do
		{
			// A fresh ZObjLocks is taken only when none is held. It stays until confirm2 hands it
			// back, so isLocked is true for that whole span.
			if (_locks == null)
			{
				_locks = ZObjLocks.getNewObjLocksInstance();

				if (write)
				{
					errorReason = _locks.setWriteLock(transaction);
					if (errorReason == null)
					{
						s.addTransactionObject(this);
						return ( B_ACTION_PERFORMED | B_NEW_LOCK | B_WRITE_LOCK );
					}
				}
				else
				{
					errorReason = _locks.setReadLock(transaction);
					if (errorReason == null)
					{
						s.addTransactionObjectRead(this);
						return ( B_ACTION_PERFORMED | B_NEW_LOCK | B_READ_LOCK );
					}
				}
			}
			else
			{
				if (write)
				{
					// A repeated request for a lock this transaction already holds returns without
					// the B_ACTION_PERFORMED bit, and the session is not told again.
					if (_locks.hasWriteLock(transaction))
						return (B_WRITE_LOCK);
					else
					if (_locks.hasReadLock(transaction))
					{
						errorReason = _locks.setWriteLock(transaction);
						if (errorReason == null)
						{
							s.addTransactionObject(this);
							return (B_ACTION_PERFORMED | B_CHANGE_LOCK | B_WRITE_LOCK);
						}
					}
					else
					{
						errorReason = _locks.setWriteLock(transaction);
						if (errorReason == null)
						{
							s.addTransactionObject(this);
							return ( B_ACTION_PERFORMED | B_NEW_LOCK | B_WRITE_LOCK);
						}
					}
				}
				else
				{
					if (_locks.hasReadLock(transaction))
						return (B_READ_LOCK);

					errorReason = _locks.setReadLock(transaction);
					if (errorReason == null)
					{
						s.addTransactionObjectRead(this);
						return (B_ACTION_PERFORMED | B_NEW_LOCK | B_READ_LOCK);
					}
				}
			}

			// A warning is logged from the sixth failed round on.
			if (++lockLoop > 5)
				_logger.warn("Thread <"+Thread.currentThread().toString()+"> waits " + (System.currentTimeMillis() - startTime) +
										" milliseconds to lock object " + getObjectHash() + ": " + errorReason);
				
			try {
				// wait releases this monitor so confirm2 can run, and its notifyAll ends the wait
				// early. Each round waits at most one second.
				wait(1000);
			} catch (InterruptedException e) {
				// An interrupt does not end the loop. Retrying goes on until _waitTime has passed.
				e.printStackTrace();
			}
		}
		while (startTime + _waitTime > System.currentTimeMillis());

		throw new ZPersException("Object " + getObjectHash() + " can not be locked: " + errorReason);
	}
	
	public void unlock ()
		throws ZPersException
	{
	}
	
	public boolean isLocked ()
	{
		return (_locks != null);
	}
	
	/**
	 * Only the read lock of this transaction is reset. The ZObjLocks instance stays, so isLocked
	 * is still true.
	 */
	public synchronized void freeReadLock (ZPersTransaction transaction)
	{
		if (_locks != null)
			_locks.resetReadLock(transaction);
	}
	
	public void cancel ()
		throws ZPersException, IOException
	{
		throw (new ZPersException("Cancel not yet implemented"));
	}
	
	public void confirm1 (ZPersDb db)
		throws ZPersException
	{
		int cid = 0;

		// A class id that is still unknown is fetched now and written into bits 8 to 30. The mask
		// 0x800000FF keeps the top bit and the state bits.
		if (_flags >> B_CLASS_ID_SHIFT == B_CLASS_ID_NOT_VALID)
		{
			cid = db.getClassInfo().setClassInfo(get());
			_flags &= 0x800000FF;
			_flags |= cid << B_CLASS_ID_SHIFT;
		}
		else
			cid = _flags >> B_CLASS_ID_SHIFT;

		ZPersUserAdapter ua = (ZPersUserAdapter) db.getAdapterFactory().getAdapter(ZPersAdapterFactory.ADAPTER_USER);
		ua.setId(_id);
		try
		{
			// The class id is written ahead of the object content. A collected referent or one
			// that is not a ZPers model fails here and is reported as a fatal error.
			ua.writeInt(cid);
			((ZPersObjectInterface) get()).writeContent(ua);
		}
		catch (Exception e)
		{
			db.fatalError ("Can not confirm phase 1 on this reference", e);
			throw (new ZPersException("Can not confirm phase 1 on this reference", e));
		}
		db.getPage().writeAdapter(ua);
	}

	public synchronized void confirm2 ()
		throws ZPersException
	{
		// The lock record goes back to the ZObjLocks cache, and the threads waiting in lock are
		// woken to retry.
		if (_locks != null)
			ZObjLocks.cacheObjLocksInstance(_locks);
		_locks = null;
		notifyAll();
	}

	public final synchronized int getId ()
	{
		return (_id);
	}

	public final boolean isAddedToCache ()
	{
		if ((_flags & B_IS_CACHED) != 0)
			return true;
		else
			return false;
	}

	public final boolean isUsedInCache ()
	{
		if ((_flags & B_IS_CACHED_USED) != 0)
			return true;
		else
			return false;
	}
	
	public final void markCached ()
	{
		_flags |= B_IS_CACHED;
	}

	public final void markUsedInCache ()
	{
		_flags |= B_IS_CACHED_USED;
	}
	
	public final void setRemovedFromCache ()
	{
		_flags &= ~B_IS_CACHED; 
		_flags &= ~B_IS_CACHED_USED; 
	}
	
	public void setRemoved ()
	{
		// This overwrites every bit, including the class id. isRemoved therefore compares the
		// whole value.
		_flags = B_IS_REMOVED;
	}

	public boolean isRemoved ()
	{
		if (_flags == B_IS_REMOVED)
			return true;
		else
			return false;
	}


	/**
	 * A single ZObjRef is a one-entry block. Returning false makes ZObjRefs replace it with a
	 * ZObjRefBlockSmall.
	 */
	public final boolean addRef (ZObjRef o)
	{
		return (false);
	}

	public final ZObjRef getRef (int id)
	{
		if (getId() == id)
			return (this);
		return (null);
	}

	/**
	 * Returning false makes ZObjRefs clear the slot that holds this reference.
	 */
	public final boolean subRef (int id)
	{
		return (false);
	}
	
	public void writeId (PrintWriter out)
	{
		out.println(_id);
	}
	
	public Object getObjRefs ()
	{
		return (this);
	}
}
