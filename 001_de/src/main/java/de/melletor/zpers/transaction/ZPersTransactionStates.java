/*
 * Tracks which ids of a fixed pool of transaction ids are in use, and publishes commit statistics
 * as scoped values under a "ZPersTransaction" compound. getNextTransactionId claims the lowest
 * free id and releaseTransaction frees it, both under this object's monitor, keeping the slot
 * array and the active count in step. A commit reports phase one through confirm1Done, with its
 * element count and duration, and then phase two through confirm2Done, which also measures the
 * time since the previous commit and counts the transaction. Each statistic keeps a last value, a
 * running total and a mean updated as an exponential moving average weighted by
 * MovingAverageAlpha.
 */
package de.melletor.zpers.transaction;

import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueDouble;
import de.melletor.util.scope.value.ValueInt;
import de.melletor.util.scope.value.ValueLong;
import de.melletor.util.scope.value.ValueString;
import de.melletor.zpers.ZPersException;

public class ZPersTransactionStates
{
	private static final int MAX_TRANSACTIONS = 1024;

	/**
	 * One flag per id, with the index being the transaction id; true while that id is handed out.
	 */
	private boolean[] _usedStates = new boolean[MAX_TRANSACTIONS];
	/**
	 * Number of true entries in _usedStates, copied into _activeTransactionCount after each
	 * change.
	 */
	private int _usedTransactions = 0;

	private ValueInt _activeTransactionCount;
	private ValueLong _lastConfirmDate;
	private ValueInt _lastConfirm1Time;
	private ValueInt _lastConfirm2Time;
	private ValueInt _lastElementCount;
	private ValueString _lastCommittingThread;
	private ValueInt _totalTransactionCount;
	private ValueInt _totalConfirm1Time;
	private ValueInt _totalConfirm2Time;
	private ValueInt _totalElementCount;

	private ValueInt _meanTimeBetweenTransactions;
	private ValueInt _meanConfirm1Time;
	private ValueInt _meanConfirm2Time;
	private ValueInt _meanElementCount;
	private ValueDouble _movingAverageAlpha;

	/**
	 * Registers or fetches each statistic under a child compound of parent. Every counter starts
	 * at 0 with a range from 0 to its type's maximum. The active count starts from
	 * _usedTransactions, which is still 0 here. MovingAverageAlpha defaults to 0.1 and is bounded
	 * to 0..1.
	 */
	public ZPersTransactionStates(ValueCompound parent)
	{
		ValueCompound transactionsCompound = ValueCompound.getValue("ZPersTransaction", parent, "Show information about transactions",
			"Show information about transactions", (byte) 4, 4);

		_activeTransactionCount = ValueInt.getValue("ActiveTransactionCount", transactionsCompound,
			"Number of currently active transactions", "Number of currently active transactions", (byte) 4,
			1, false, null, _usedTransactions, 0, Integer.MAX_VALUE);
		_lastConfirmDate = ValueLong.getValue("LastConfirmDate", transactionsCompound,
			"Date when the last transaction has been confirmed", "Date when the last transaction has been confirmed",
			(byte) 4, 13, false, null, 0L, 0L, Long.MAX_VALUE);
		_lastConfirm1Time = ValueInt.getValue("LastConfirm1Time", transactionsCompound, "Milliseconds of last confirm phase 1",
			"Milliseconds of last confirm phase 1", (byte) 4, 1, false, null, 0, 0,
			Integer.MAX_VALUE);
		_lastConfirm2Time = ValueInt.getValue("LastConfirm2Time", transactionsCompound, "Milliseconds of last confirm phase 2",
			"Milliseconds of last confirm phase 2", (byte) 4, 1, false, null, 0, 0,
			Integer.MAX_VALUE);
		_lastElementCount = ValueInt.getValue("LastElementCount", transactionsCompound,
			"Number of elements that were written during the last confirm",
			"Number of elements that were written during the last confirm", (byte) 4, 1, false, null,
			0, 0, Integer.MAX_VALUE);
		_lastCommittingThread = ValueString.getValue("LastCommittingThread", transactionsCompound,
			"Last thread that committed a transaction", "Last thread that committed a transaction", (byte) 4,
			1, false, null, "", null);
		_totalTransactionCount = ValueInt.getValue("TotalTransactionCount", transactionsCompound,
			"Number of all committed transactions since startup", "Number of all committed transactions since startup",
			(byte) 4, 1, false, null, 0, 0, Integer.MAX_VALUE);
		_totalConfirm1Time = ValueInt.getValue("TotalConfirm1Time", transactionsCompound, "Milliseconds of all confirm phases 1",
			"Milliseconds of all confirm phases 1", (byte) 4, 1, false, null, 0, 0, Integer.MAX_VALUE);
		_totalConfirm2Time = ValueInt.getValue("TotalConfirm2Time", transactionsCompound, "Milliseconds of all confirm phases 2",
			"Milliseconds of all confirm phases 2", (byte) 4, 1, false, null, 0, 0, Integer.MAX_VALUE);
		_totalElementCount = ValueInt.getValue("TotalElementCount", transactionsCompound,
			"Number of elements that were written during all transactions",
			"Number of elements that were written during all transactions", (byte) 4, 1, false, null, 0,
			0, Integer.MAX_VALUE);

		_meanTimeBetweenTransactions = ValueInt.getValue("MeanTimeBetweenTransactions", transactionsCompound,
			"Mean time between two transactions", "Mean time between two transactions", (byte) 4, 14, false,
			null, 0, 0, Integer.MAX_VALUE);
		_meanConfirm1Time = ValueInt.getValue("MeanConfirm1Time", transactionsCompound,
			"Mean time of confirm phases 1 in milliseconds", "Mean time of confirm phases 1 in milliseconds", (byte) 4,
			1, false, null, 0, 0, Integer.MAX_VALUE);
		_meanConfirm2Time = ValueInt.getValue("MeanConfirm2Time", transactionsCompound,
			"Mean time of confirm phases 2 in milliseconds", "Mean time of confirm phases 2 in milliseconds", (byte) 4,
			1, false, null, 0, 0, Integer.MAX_VALUE);
		_meanElementCount = ValueInt.getValue("MeanElementCount", transactionsCompound, "Mean number of elements in one transaction",
			"Mean number of elements in one transaction", (byte) 4, 1, false, null, 0, 0,
			Integer.MAX_VALUE);

		_movingAverageAlpha = ValueDouble.getValue("MovingAverageAlpha", transactionsCompound,
			"Factor alpha for calculation of mean values as exponential moving average",
			"Factor alpha for calculation of mean values as exponential moving average", (byte) 4, 1,
			true, null, 0.1, 0, 1);
	}

	/**
	 * Scans for the lowest free slot, marks it and returns its index. If all 1024 slots are taken,
	 * it requests garbage collection, waits up to one second and rescans. After ten full rounds,
	 * roughly ten seconds, it throws ZPersException.
	 */
	synchronized int getNextTransactionId()
		throws ZPersException
	{
		for (int trial = 0; trial < 10; trial++)
		{
			for (int transactionId = 0; transactionId < MAX_TRANSACTIONS; transactionId++)
			{
				if (!_usedStates[transactionId])
				{
					_usedStates[transactionId] = true;
					_usedTransactions++;
					_activeTransactionCount.setQuick(_usedTransactions);
					return transactionId;
				}
			}
			// wait releases this monitor, so releaseTransaction can free a slot while this thread
			// waits; the next round rescans from id 0. An interrupt only ends the wait early and
			// still counts as a round.
			System.gc();
			try
			{
				wait(1000);
			}
			catch (InterruptedException e)
			{
				// do nothing
			}
		}
		throw new ZPersException("All " + MAX_TRANSACTIONS + " transactions are currently in use");
	}

	/**
	 * The id must come from getNextTransactionId and be released once. The slot is not checked, so
	 * the counter matches the used slots only under that rule. An id outside 0..1023 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	synchronized void releaseTransaction(int transactionId)
	{
		_usedStates[transactionId] = false;
		_usedTransactions--;
		_activeTransactionCount.setQuick(_usedTransactions);
	}

	int getUsedTransactions()
	{
		return _usedTransactions;
	}

	void confirm1Done(int transactionId, int elementCount, long startTime)
	{
		// Records the element count and the phase-one duration, measured in milliseconds from
		// startTime to now; transactionId is not read.
		_lastCommittingThread.set(Thread.currentThread().getName());
		updateMeanLastTotal(elementCount, _meanElementCount, _lastElementCount, _totalElementCount);
		updateMeanLastTotal((int) (System.currentTimeMillis() - startTime), _meanConfirm1Time, _lastConfirm1Time, _totalConfirm1Time);
	}

	/**
	 * Called after confirm1Done for the same commit. Only here is the transaction counted and its
	 * end time stored.
	 */
	void confirm2Done(long startTime)
	{
		long endTime = System.currentTimeMillis();
		updateMeanLastTotal((int) (endTime - startTime), _meanConfirm2Time, _lastConfirm2Time, _totalConfirm2Time);

		// Zero means no commit has finished yet, so the first commit only sets the date. Example:
		// previous end 10,000 ms and this end 10,500 ms, so 500 enters the mean time between
		// transactions.
		long lastConfirmDate = _lastConfirmDate.get();
		if (lastConfirmDate > 0)
		{
			// update only if this is not the first transaction
			updateMean((int) (endTime - lastConfirmDate), _meanTimeBetweenTransactions);
		}
		_lastConfirmDate.setQuick(endTime);
		_totalTransactionCount.addQuick(1);
	}

	/**
	 * Folds one measurement into a statistic's mean, last and total values; the mean is updated
	 * before the last value is overwritten.
	 */
	public void updateMeanLastTotal(int value, ValueInt meanValue, ValueInt lastValue, ValueInt totalValue)
	{
		updateMean(value, meanValue);
		lastValue.setQuick(value);
		totalValue.addQuick(value);
	}

	/**
	 * A stored mean of zero or less counts as having no history and is replaced by the raw value.
	 * Otherwise, with alpha 0.1, mean 200 and value 100, the new mean is 0.1*100 + 0.9*200 = 190,
	 * truncated to int.
	 */
	private void updateMean(int value, ValueInt meanValue)
	{
		int lastMean = meanValue.get();
		if (lastMean > 0)
		{
			// use moving average with exponential forgetting
			double alpha = _movingAverageAlpha.get();
			meanValue.setQuick((int) (alpha * value + (1 - alpha) * lastMean));
		}
		else
		{
			meanValue.setQuick(value);
		}
	}

}
