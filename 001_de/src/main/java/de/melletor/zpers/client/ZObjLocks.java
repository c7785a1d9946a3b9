package de.melletor.zpers.client;

import de.melletor.zpers.transaction.ZPersTransaction;

/**
 * 
 * Speichert mehrere ZPersTransactions in einem Array als referenz. Hat methoden um diese zu abzufragen, hinzuzufuegen und
 * wieder zu entfernen.
 *
 */
public class ZObjLocks
{
	/**
	 * Pool of up to CACHE_SIZE released instances, guarded by the class lock.
	 */
	private static final int CACHE_SIZE = 1000;
	private static ZObjLocks[]cache = new ZObjLocks[CACHE_SIZE];
	private static int cacheIndex = 0;

	/**
	 * hole getNewObjLocksInstance aus Cache
	 * @return ZObjLocks
	 */
	protected static ZObjLocks getNewObjLocksInstance(){
		synchronized ( ZObjLocks.class ){
			// Hands out the most recently pooled instance, else allocates a new one.
			if(cacheIndex>0){
				cacheIndex--;
				ZObjLocks instance = cache[cacheIndex];
				cache[cacheIndex] = null;
				return instance;
			}
			else{
				return new ZObjLocks();
			}
		}		
	}

	/**
	 * nimm ZObjLocks in cache
	 * @param instance
	 */
	protected static void cacheObjLocksInstance(ZObjLocks instance){
		synchronized ( ZObjLocks.class ){
			// When the pool is full the instance is simply dropped.
			if(cacheIndex<CACHE_SIZE){
				instance.reset();
				cache[cacheIndex] = instance;
				cacheIndex++;
				}
		}
	}

	/**
	 * While _writeLocked is set, the writer is the only entry and sits at index 0. A null array
	 * means no locks.
	 */
	private boolean _writeLocked=false;
	private ZPersTransaction[] _lockingTransactions = null;
	
	private ZObjLocks()
	{
	}

	/**
	 * @return int Anzahl der gesetzten objLocks
	 */
	private int getLockingCount(){
		if(_lockingTransactions == null){
			return 0;
		}
		else{
			return _lockingTransactions.length;
		}
	}

	/**
	 * get true is read Lock von Transaction gesetzt wurde
	 * @param transaction
	 * @return boolean
	 */
	protected boolean hasReadLock(ZPersTransaction transaction)
	{
		// Compares by identity; the write-lock holder also counts as holding a read lock.
		for(int i = 0; i < getLockingCount(); i++){
			if(_lockingTransactions[i] == transaction){
				return true;
			}
		}
		return false;
	}

	/**
	 * @param transaction
	 * @return boolean true wenn ein WriteLock gesetzt ist und die Transaction einen Lock haelt
	 */
	protected boolean hasWriteLock(ZPersTransaction transaction){
		return _writeLocked && hasReadLock(transaction);
	}

	/**
	 * adden
	 * @param transaction
	 */
	private void addLockingTransaction(ZPersTransaction transaction)
	{
		// Grows the array by one per add; callers check for the transaction first, so no
		// duplicates are stored.
		if(_lockingTransactions == null)
		{
			_lockingTransactions = new ZPersTransaction[1];
			_lockingTransactions[0] = transaction;
		}
		else{
			ZPersTransaction[] newArray = new ZPersTransaction[_lockingTransactions.length + 1];
			System.arraycopy(_lockingTransactions, 0, newArray, 0, _lockingTransactions.length);
			newArray[_lockingTransactions.length] = transaction;
			_lockingTransactions = newArray;
		}
	}

	/**
	 * setze ReadLock
	 * @param transaction
	 * @return String null wenn Lock gesetzt, sonst Meldung
	 */
	protected String setReadLock(ZPersTransaction transaction){
		if (hasReadLock(transaction)){
			return null;
		}
		if (_writeLocked){
			return "Existing WriteLock by " + _lockingTransactions[0].getUsingThread();
		}
		addLockingTransaction(transaction);
		return null;
	}
	
	/**
	 * entferne ReadLock
	 * @param transaction
	 */
	protected void resetReadLock(ZPersTransaction transaction){
		// Removes the transaction and shrinks the array by one; removing the last entry sets it to
		// null. _writeLocked is left as it is.
		for(int i = 0; i < getLockingCount(); i++){
			if(_lockingTransactions[i] == transaction){
				if(_lockingTransactions.length == 1){
					_lockingTransactions = null;
				}
				else{
					ZPersTransaction[] newArray = new ZPersTransaction[_lockingTransactions.length - 1];
					// Example: removing index 1 of [a, b, c] copies a, then c, giving [a, c].
					if(i > 0){
						System.arraycopy(_lockingTransactions, 0, newArray, 0, i);
					}
					if(i < newArray.length){
						System.arraycopy(_lockingTransactions, i + 1, newArray, i, newArray.length - i);
					}
					_lockingTransactions = newArray;
				}
				return;
			}
		}
	}

	/**
	 * setze Write Lock
	 * @param transaction
	 * @return String null wenn Lock gesetzt, else ausgabe
	 */
	protected String setWriteLock(ZPersTransaction transaction){
		if(getLockingCount() == 0){
			addLockingTransaction(transaction);
			_writeLocked = true;
			return null;
		}
		else if(hasWriteLock(transaction)){
			return null;
		}
		else
		{
			// A sole reader may upgrade its read lock to the write lock.
			if(hasReadLock(transaction) && getLockingCount() == 1){
				_writeLocked = true;
				return null;
			}
			else if(_writeLocked){
				return "Existing WriteLock by " + _lockingTransactions[0].getUsingThread();
			}
			else{
				// The refusal message lists the threads of all other readers.
				String existingLocks = null;
				for(int i = 0; i < _lockingTransactions.length; i++){
					if(_lockingTransactions[i] != transaction){
						if(existingLocks == null){
							existingLocks = _lockingTransactions[i].getUsingThread();
						}
						else{
							existingLocks += ", " + _lockingTransactions[i].getUsingThread();
						}
					}
				}
				return "Existing ReadLock by transaction " + existingLocks;
			}
		}
	}
	
	/**
	 * Clears all lock state before an instance enters the pool.
	 */
	private void reset()
	{
		_lockingTransactions=null;
		_writeLocked=false;
	}
}
