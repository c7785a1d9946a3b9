/*
 * Runs the database's block garbage collection on its own control thread. Each regular run clears
 * the used marks in the id block list, then marks every id reachable from the system ids, from the
 * mem-load ids and from ids reported by the change log. It then frees the blocks behind the ids
 * left unmarked, in ascending block pointer order, with periodic flushes. If the page reports a
 * restore when the thread starts, one recovery run first rebuilds the block factory's used marks
 * and free lists. Timings, counts and a log of every phase are kept in Value objects created under
 * one compound in the constructor.
 */
package de.melletor.zpers.dbFile;

import de.melletor.util.PropertyHelper;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueInt;
import de.melletor.util.scope.value.ValueList;
import de.melletor.util.scope.value.ValueLong;
import de.melletor.util.scope.value.ValueString;
import de.melletor.zpers.ZPersControlThread;
import de.melletor.zpers.ZPersDb;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.adapter.fileAdapter.ZPersFileAdapter;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.NoSuchElementException;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

final public class ZPersControlDbgcThread extends ZPersControlThread {

    /**
     * Shared by all instances. Writes the start and stop lines, every state passed to logState,
     * and a debug line after each regular run.
     */
    private static final Log _logger = LogFactory.getLog(ZPersControlDbgcThread.class);

    /**
     * Returned by getMinDuration while no recovery is active; _maxDuration plays the same role for
     * getMaxDuration.
     */
    private ValueLong _minDuration = null;
    private ValueLong _maxDuration = null;
    /**
     * The recovery pair below is returned by the two duration getters only while _recoveryActive
     * is true.
     */
    private ValueLong _minRecoveryDuration = null;
    private ValueLong _maxRecoveryDuration = null;
    /**
     * Milliseconds between the end of one run and the start of the next. waitForGc reads it anew
     * before each wait, so a changed value applies from the next wait on.
     */
    private ValueLong _loopInterval = null;

    /**
     * Passed to getFirstNotUsedId and getNextNotUsedId in doGc. It is not read by the marking walk
     * in markUsed.
     */
    private ValueInt _maxEntriesMarkUsed = null;
    /**
     * Passed to getFirstMemLoadId and getNextMemLoadId in collectUsedBlocksFromMemLoad.
     */
    private ValueInt _maxEntriesMemLoad = null;
    /**
     * Caps the pointer-to-id map in doGc. When the map reaches this many entries, doGc drains it
     * through freeSortedBlocks before the scan continues.
     */
    private ValueInt _maxSortMapSize = null;
    /**
     * Compared only every 100 entries in freeSortedBlocks. With a value of 150, the first flush
     * comes after 200 entries; flushSize then restarts at 0, so the next flush comes after 400.
     */
    private ValueInt _maxFlushSize = null;

    /**
     * Increased only by regular runs; the recovery run in run does not add to it.
     */
    private ValueLong _loopCounter = null;
    /**
     * Sum of the wall-clock times of all regular runs, added in updateStatistics.
     * _workAllThreadTime adds the five per-phase thread times instead.
     */
    private ValueLong _workAllTime = null;
    private ValueLong _workAllThreadTime = null;

    /**
     * Set only after waitForGc returns, so the wait itself is never part of the loop time.
     */
    private ValueLong _curLoopStart = null;
    /**
     * Each min field here and in the groups below is created with Long.MAX_VALUE where its max
     * counterpart has 0. The first less-than comparison in updateStatistics therefore takes the
     * first measured time.
     */
    private ValueLong _maxAbsLoopTime = null;
    private ValueLong _minAbsLoopTime = null;
    private ValueLong _lastAbsLoopTime = null;
    /**
     * The RUI group is filled by resetUsedIds. This group and each one below has a start time plus
     * current absolute and thread times written during a run. From these, updateStatistics derives
     * the last, min and max values.
     */
    private ValueLong _curRUIStart = null;
    private ValueLong _maxAbsRUITime = null;
    private ValueLong _minAbsRUITime = null;
    private ValueLong _lastAbsRUITime = null;
    private ValueLong _curAbsRUITime = null;
    private ValueLong _maxThreadRUITime = null;
    private ValueLong _minThreadRUITime = null;
    private ValueLong _lastThreadRUITime = null;
    private ValueLong _curThreadRUITime = null;

    /**
     * The CNR group times collectUsedBlocksFromNamedReferences.
     */
    private ValueLong _curCNRStart = null;
    private ValueLong _maxAbsCNRTime = null;
    private ValueLong _minAbsCNRTime = null;
    private ValueLong _lastAbsCNRTime = null;
    private ValueLong _curAbsCNRTime = null;
    private ValueLong _maxThreadCNRTime = null;
    private ValueLong _minThreadCNRTime = null;
    private ValueLong _lastThreadCNRTime = null;
    private ValueLong _curThreadCNRTime = null;

    /**
     * The CML group times collectUsedBlocksFromMemLoad.
     */
    private ValueLong _curCMLStart = null;
    private ValueLong _maxAbsCMLTime = null;
    private ValueLong _minAbsCMLTime = null;
    private ValueLong _lastAbsCMLTime = null;
    private ValueLong _curAbsCMLTime = null;
    private ValueLong _maxThreadCMLTime = null;
    private ValueLong _minThreadCMLTime = null;
    private ValueLong _lastThreadCMLTime = null;
    private ValueLong _curThreadCMLTime = null;

    /**
     * The CCL group times collectUsedBlocksFromChangeLog.
     */
    private ValueLong _curCCLStart = null;
    private ValueLong _maxAbsCCLTime = null;
    private ValueLong _minAbsCCLTime = null;
    private ValueLong _lastAbsCCLTime = null;
    private ValueLong _curAbsCCLTime = null;
    private ValueLong _maxThreadCCLTime = null;
    private ValueLong _minThreadCCLTime = null;
    private ValueLong _lastThreadCCLTime = null;
    private ValueLong _curThreadCCLTime = null;

    /**
     * The GC group times doGc as a whole: the scan, the freeing, the final flush and the block
     * count log lines.
     */
    private ValueLong _curGCStart = null;
    private ValueLong _maxAbsGCTime = null;
    private ValueLong _minAbsGCTime = null;
    private ValueLong _lastAbsGCTime = null;
    private ValueLong _curAbsGCTime = null;
    private ValueLong _maxThreadGCTime = null;
    private ValueLong _minThreadGCTime = null;
    private ValueLong _lastThreadGCTime = null;
    private ValueLong _curThreadGCTime = null;
    /**
     * Fed from doGc through updateMeanLastTotal with the number of blocks freed in one run.
     */
    private ValueInt _meanCollectCount = null;
    private ValueInt _lastCollectCount = null;
    private ValueInt _totalCollectCount = null;
    /**
     * Fed from freeSortedBlocks with the milliseconds of each intermediate flush. The final flush
     * at the end of doGc is not measured here.
     */
    private ValueInt _meanFlushTime = null;
    private ValueInt _lastFlushTime = null;
    private ValueInt _totalFlushTime = null;

    /**
     * Receives every state from logState, the change log start and stop lines, and the block count
     * lines written by doGc.
     */
    private ValueList _gcLog = null;
    /**
     * Holds the most recent state passed to logState.
     */
    private ValueString _currentWork = null;
    /**
     * Set to true in run just before the recovery run collects used blocks, and set back to false
     * after doRecovery. collectUsedBlocks, markUsed and both duration getters branch on it.
     */
    private boolean _recoveryActive = false;
    /**
     * The id block list, block factory, change log and page tool are all reached through this
     * page.
     */
    private ZPersPage _page = null;

    ////////////////////////
    // public
    ////////////////////////

    public ZPersControlDbgcThread(ThreadGroup group, ZPersDb db, ValueCompound parentVal) {
        super(group, "ZPersControlDbgcThread", db, true, true);
        // The cast requires db.getPage() to return a ZPersPage; any other page type makes
        // construction fail with a ClassCastException.
        _page = (ZPersPage) db.getPage();

        // Every setting and statistic below is created as a child of this compound, which is
        // itself attached to parentVal.
        ValueCompound vc = ValueCompound.getValue(
                "GC Control Thread",
                parentVal,
                "Instance to manage DB garbage collection",
                "Instance to manage DB garbage collection",
                (byte) 4,
                4);

        // The settings up to _maxFlushSize pass true in the argument where every statistic created
        // after them passes false.
        _minDuration = ValueLong.getValue(
                "Min Duration",
                vc,
                "Minimum time for this thread",
                "Minimum time for this thread to run without a break.",
                (byte) 4,
                1,
                true,
                null,
                100L,
                50L,
                1000L);

        _maxDuration = ValueLong.getValue(
                "Max Duration",
                vc,
                "Maximum time for this thread",
                "Maximum time for this thread to run without a break.",
                (byte) 4,
                1,
                true,
                null,
                200L,
                50L,
                2000L);

        _minRecoveryDuration = ValueLong.getValue(
                "Min Recovery Duration",
                vc,
                "Minimum time for this thread if Recovery is active",
                "Minimum time for this thread if Recovery is active to run without a break.",
                (byte) 4,
                1,
                true,
                null,
                200L,
                200L,
                1000L);

        _maxRecoveryDuration = ValueLong.getValue(
                "Max Recovery Duration",
                vc,
                "Maximum time for this thread if Recovery is active",
                "Maximum time for this thread if Recovery is active to run without a break.",
                (byte) 4,
                1,
                true,
                null,
                500L,
                200L,
                2000L);

        // The numbers after the comment are zero and one day in milliseconds.
        _loopInterval = ValueLong.getValue(
                "Loop Interval",
                vc,
                "Time in milliseconds to wait after a complete GC run to start the next loop.",
                "Time in milliseconds to wait after a complete GC run to start the next loop.",
                (byte) 4,
                1,
                true,
                null,
                3600000L, // 60 min
                0L,
                86400000L);

        _maxEntriesMarkUsed = ValueInt.getValue(
                "Max entries for mark used",
                vc,
                "Maximum number of entries searched in one iteration in mark used",
                "Maximum number of entries searched in one iteration in mark used",
                (byte) 4,
                1,
                true,
                null,
                100,
                0,
                1000);

        _maxEntriesMemLoad = ValueInt.getValue(
                "Max entries for mem load",
                vc,
                "Maximum number of entries searched in one iteration in mem load",
                "Maximum number of entries searched in one iteration in mem load",
                (byte) 4,
                1,
                true,
                null,
                100,
                0,
                1000);

        _maxSortMapSize = ValueInt.getValue(
                "Max size of sort map",
                vc,
                "Maximum number of blocks that can be ordered before marking them as free. One entry needs about 64 bytes.",
                "Maximum number of blocks that can be ordered before marking them as free. One entry needs about 64 bytes.",
                (byte) 4,
                1,
                true,
                null,
                100000, // 6,4 MB
                10000,
                1000000);

        _maxFlushSize = ValueInt.getValue(
                "Max flush size",
                vc,
                "Maximum number of blocks that will be marked as free before flushing changes to the file system.",
                "Maximum number of blocks that will be marked as free before flushing changes to the file system.",
                (byte) 4,
                1,
                true,
                null,
                10000,
                100,
                1000000);

        // From here on, the values are run-time counters and timings rather than settings.
        _loopCounter = ValueLong.getValue(
                "Loop Counter",
                vc,
                "Count Number of GC loops",
                "Count Number of GC loops",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _workAllTime = ValueLong.getValue(
                "Work all time",
                vc,
                "Time in milliseconds from open DB",
                "Time in milliseconds from open DB",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _workAllThreadTime = ValueLong.getValue(
                "Work all Thread time",
                vc,
                "Time in milliseconds used by async db threads from open DB",
                "Time in milliseconds used by async db threads from open DB",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        // -------------------------------------------

        _curLoopStart = ValueLong.getValue(
                "Current Loop Start",
                vc,
                "Time current GC loop was started",
                "Time current GC loop was started",
                (byte) 4,
                13,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _maxAbsLoopTime = ValueLong.getValue(
                "Max Abs Loop Time",
                vc,
                "Max time in milliseconds needed for one GC loop",
                "Max time in milliseconds needed for one GC loop",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _minAbsLoopTime = ValueLong.getValue(
                "Min Abs Loop Time",
                vc,
                "Min time milliseconds needed for one GC loop",
                "Min time in milliseconds needed for one GC loop",
                (byte) 4,
                1,
                false,
                null,
                Long.MAX_VALUE,
                0L,
                Long.MAX_VALUE);

        _lastAbsLoopTime = ValueLong.getValue(
                "Last Abs Loop Time",
                vc,
                "Last time milliseconds needed for one GC loop",
                "Last time in milliseconds needed for one GC loop",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _curRUIStart = ValueLong.getValue(
                "Cur RUI Start",
                vc,
                "Time current clear mask used block was started",
                "Time current clear mask used block was started",
                (byte) 4,
                13,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _maxAbsRUITime = ValueLong.getValue(
                "Max RUI Time",
                vc,
                "Max time in milliseconds needed for one clear mask used Block",
                "Max time in milliseconds needed for one clear mask used Block",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _minAbsRUITime = ValueLong.getValue(
                "Min RUI Time",
                vc,
                "Min time in milliseconds needed for one clear mask used Block",
                "Min time in milliseconds needed for one clear mask used Block",
                (byte) 4,
                1,
                false,
                null,
                Long.MAX_VALUE,
                0L,
                Long.MAX_VALUE);

        _lastAbsRUITime = ValueLong.getValue(
                "Last RUI Time",
                vc,
                "Last time in milliseconds needed for one clear mask used Block",
                "Last time in milliseconds needed for one clear mask used Block",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _curAbsRUITime = ValueLong.getValue(
                "Cur Abs RUI Time",
                vc,
                "Time in milliseconds needed for the current clear mask used Block",
                "Time in milliseconds needed for the current clear mask used Block",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _maxThreadRUITime = ValueLong.getValue(
                "Max Thread RUI Time",
                vc,
                "Thread Max time in milliseconds needed for one clear mask used Block",
                "Thread Max time in milliseconds needed for one clear mask used Block",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _minThreadRUITime = ValueLong.getValue(
                "Min Thread RUI Time",
                vc,
                "Thread Min time in milliseconds needed for one clear mask used Block",
                "Thread Min time in milliseconds needed for one clear mask used Block",
                (byte) 4,
                1,
                false,
                null,
                Long.MAX_VALUE,
                0L,
                Long.MAX_VALUE);

        _lastThreadRUITime = ValueLong.getValue(
                "Last Thread RUI Time",
                vc,
                "Thread Last time in milliseconds needed for one clear mask used Block",
                "Thread Last time in milliseconds needed for one clear mask used Block",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _curThreadRUITime = ValueLong.getValue(
                "Cur Thread RUI Time",
                vc,
                "Thread Time in milliseconds needed for the current clear mask used Block",
                "Thread Time in milliseconds needed for the current clear mask used Block",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        // -------------------------------------------

        _curCNRStart = ValueLong.getValue(
                "Cur CNR Start",
                vc,
                "Time current mark named refences used block was started",
                "Time current mark named refences used block was started",
                (byte) 4,
                13,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _maxAbsCNRTime = ValueLong.getValue(
                "Max CNR Time",
                vc,
                "Max time in milliseconds needed for one mark named refences used block ",
                "Max time in milliseconds needed for one mark named refences used block ",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _minAbsCNRTime = ValueLong.getValue(
                "Min CNR Time",
                vc,
                "Min time in milliseconds needed for one mark named refences used block ",
                "Min time in milliseconds needed for one mark named refences used block ",
                (byte) 4,
                1,
                false,
                null,
                Long.MAX_VALUE,
                0L,
                Long.MAX_VALUE);

        _lastAbsCNRTime = ValueLong.getValue(
                "Last CNR Time",
                vc,
                "Last time in milliseconds needed for one mark named refences used block ",
                "Last time in milliseconds needed for one mark named refences used block ",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _curAbsCNRTime = ValueLong.getValue(
                "Cur Abs CNR Time",
                vc,
                "Time in milliseconds needed for the current mark named refences used block ",
                "Time in milliseconds needed for the current mark named refences used block ",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _maxThreadCNRTime = ValueLong.getValue(
                "Max Thread CNR Time",
                vc,
                "Thread Max time in milliseconds needed for one mark named refences used block ",
                "Thread Max time in milliseconds needed for one mark named refences used block ",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _minThreadCNRTime = ValueLong.getValue(
                "Min Thread CNR Time",
                vc,
                "Thread Min time in milliseconds needed for one mark named refences used block ",
                "Thread Min time in milliseconds needed for one mark named refences used block ",
                (byte) 4,
                1,
                false,
                null,
                Long.MAX_VALUE,
                0L,
                Long.MAX_VALUE);

        _lastThreadCNRTime = ValueLong.getValue(
                "Last Thread CNR Time",
                vc,
                "Thread Last time in milliseconds needed for one mark named refences used block ",
                "Thread Last time in milliseconds needed for one mark named refences used block ",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _curThreadCNRTime = ValueLong.getValue(
                "Cur Thread CNR Time",
                vc,
                "Thread Time in milliseconds needed for the current mark named refences used block ",
                "Thread Time in milliseconds needed for the current mark named refences used block ",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        // -------------------------------------------

        _curCMLStart = ValueLong.getValue(
                "Cur CML Start",
                vc,
                "Time current mark mem load objects used Block was started",
                "Time current mark mem load objects used Block was started",
                (byte) 4,
                13,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _maxAbsCMLTime = ValueLong.getValue(
                "Max CML Time",
                vc,
                "Max time in milliseconds needed for one mark mem load objects used Block ",
                "Max time in milliseconds needed for one mark mem load objects used Block ",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _minAbsCMLTime = ValueLong.getValue(
                "Min CML Time",
                vc,
                "Min time in milliseconds needed for one mark mem load objects used Block ",
                "Min time in milliseconds needed for one mark mem load objects used Block ",
                (byte) 4,
                1,
                false,
                null,
                Long.MAX_VALUE,
                0L,
                Long.MAX_VALUE);

        _lastAbsCMLTime = ValueLong.getValue(
                "Last CML Time",
                vc,
                "Last time in milliseconds needed for one mark mem load objects used Block ",
                "Last time in milliseconds needed for one mark mem load objects used Block ",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _curAbsCMLTime = ValueLong.getValue(
                "Cur Abs CML Time",
                vc,
                "Time in milliseconds needed for the current mark mem load objects used Block ",
                "Time in milliseconds needed for the current mark mem load objects used Block ",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _maxThreadCMLTime = ValueLong.getValue(
                "Max Thread CML Time",
                vc,
                "Thread Max time in milliseconds needed for one mark mem load objects used Block ",
                "Thread Max time in milliseconds needed for one mark mem load objects used Block ",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _minThreadCMLTime = ValueLong.getValue(
                "Min Thread CML Time",
                vc,
                "Thread Min time in milliseconds needed for one mark mem load objects used Block ",
                "Thread Min time in milliseconds needed for one mark mem load objects used Block ",
                (byte) 4,
                1,
                false,
                null,
                Long.MAX_VALUE,
                0L,
                Long.MAX_VALUE);

        _lastThreadCMLTime = ValueLong.getValue(
                "Last Thread CML Time",
                vc,
                "Thread Last time in milliseconds needed for one mark mem load objects used Block ",
                "Thread Last time in milliseconds needed for one mark mem load objects used Block ",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _curThreadCMLTime = ValueLong.getValue(
                "Cur Thread CML Time",
                vc,
                "Thread Time in milliseconds needed for the current mark mem load objects used Block ",
                "Thread Time in milliseconds needed for the current mark mem load objects used Block ",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        // -------------------------------------------

        _curCCLStart = ValueLong.getValue(
                "Cur CCL Start",
                vc,
                "Time current mark changed objects used block was started",
                "Time current mark changed objects used block was started",
                (byte) 4,
                13,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _maxAbsCCLTime = ValueLong.getValue(
                "Max CCL Time",
                vc,
                "Max time in milliseconds needed for one mark changed objects used block ",
                "Max time in milliseconds needed for one mark changed objects used block ",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _minAbsCCLTime = ValueLong.getValue(
                "Min CCL Time",
                vc,
                "Min time in milliseconds needed for one mark changed objects used block ",
                "Min time in milliseconds needed for one mark changed objects used block ",
                (byte) 4,
                1,
                false,
                null,
                Long.MAX_VALUE,
                0L,
                Long.MAX_VALUE);

        _lastAbsCCLTime = ValueLong.getValue(
                "Last CCL Time",
                vc,
                "Last time in milliseconds needed for one mark changed objects used block ",
                "Last time in milliseconds needed for one mark changed objects used block ",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _curAbsCCLTime = ValueLong.getValue(
                "Cur Abs CCL Time",
                vc,
                "Time in milliseconds needed for the current mark changed objects used block ",
                "Time in milliseconds needed for the current mark changed objects used block ",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _maxThreadCCLTime = ValueLong.getValue(
                "Max Thread CCL Time",
                vc,
                "Thread Max time in milliseconds needed for one mark changed objects used block ",
                "Thread Max time in milliseconds needed for one mark changed objects used block ",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _minThreadCCLTime = ValueLong.getValue(
                "Min Thread CCL Time",
                vc,
                "Thread Min time in milliseconds needed for one mark changed objects used block ",
                "Thread Min time in milliseconds needed for one mark changed objects used block ",
                (byte) 4,
                1,
                false,
                null,
                Long.MAX_VALUE,
                0L,
                Long.MAX_VALUE);

        _lastThreadCCLTime = ValueLong.getValue(
                "Last Thread CCL Time",
                vc,
                "Thread Last time in milliseconds needed for one mark changed objects used block ",
                "Thread Last time in milliseconds needed for one mark changed objects used block ",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _curThreadCCLTime = ValueLong.getValue(
                "Cur Thread CCL Time",
                vc,
                "Thread Time in milliseconds needed for the current mark changed objects used block ",
                "Thread Time in milliseconds needed for the current mark changed objects used block ",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        // -------------------------------------------

        _curGCStart = ValueLong.getValue(
                "Cur GC Start",
                vc,
                "Time current free not used elements Block was started",
                "Time current free not used elements Block was started",
                (byte) 4,
                13,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _maxAbsGCTime = ValueLong.getValue(
                "Max GC Time",
                vc,
                "Max time in milliseconds needed for one free not used elements Block ",
                "Max time in milliseconds needed for one free not used elements Block ",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _minAbsGCTime = ValueLong.getValue(
                "Min GC Time",
                vc,
                "Min time in milliseconds needed for one free not used elements Block ",
                "Min time in milliseconds needed for one free not used elements Block ",
                (byte) 4,
                1,
                false,
                null,
                Long.MAX_VALUE,
                0L,
                Long.MAX_VALUE);

        _lastAbsGCTime = ValueLong.getValue(
                "Last GC Time",
                vc,
                "Last time in milliseconds needed for one free not used elements Block ",
                "Last time in milliseconds needed for one free not used elements Block ",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _curAbsGCTime = ValueLong.getValue(
                "Cur Abs GC Time",
                vc,
                "Time in milliseconds needed for the current free not used elements Block ",
                "Time in milliseconds needed for the current free not used elements Block ",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _meanCollectCount = ValueInt.getValue(
                "Mean GC Collect Count",
                vc,
                "Mean number of collected blocks per GC run",
                "Mean number of collected blocks per GC run",
                (byte) 4,
                1,
                false,
                null,
                0,
                0,
                Integer.MAX_VALUE);

        _lastCollectCount = ValueInt.getValue(
                "Last GC Collect Count",
                vc,
                "Number of collected blocks during last GC run",
                "Number of collected blocks during last GC run",
                (byte) 4,
                1,
                false,
                null,
                0,
                0,
                Integer.MAX_VALUE);

        _totalCollectCount = ValueInt.getValue(
                "Total GC Collect Count",
                vc,
                "Total number of collected blocks during all GC run",
                "Total number of collected blocks during all GC run",
                (byte) 4,
                1,
                false,
                null,
                0,
                0,
                Integer.MAX_VALUE);

        _meanFlushTime = ValueInt.getValue(
                "Mean GC Flush Time",
                vc,
                "Mean time of file system flush in milliseconds",
                "Mean time of file system flush in milliseconds",
                (byte) 4,
                1,
                false,
                null,
                0,
                0,
                Integer.MAX_VALUE);

        _lastFlushTime = ValueInt.getValue(
                "Last GC Flush Time",
                vc,
                "Milliseconds of last file system flush",
                "Milliseconds of last file system flush",
                (byte) 4,
                1,
                false,
                null,
                0,
                0,
                Integer.MAX_VALUE);

        _totalFlushTime = ValueInt.getValue(
                "Total GC Flush Time",
                vc,
                "Milliseconds of all file system flushes",
                "Milliseconds of all file system flushes",
                (byte) 4,
                1,
                false,
                null,
                0,
                0,
                Integer.MAX_VALUE);

        _maxThreadGCTime = ValueLong.getValue(
                "Max Thread GC Time",
                vc,
                "Thread Max time in milliseconds needed for one free not used elements Block ",
                "Thread Max time in milliseconds needed for one free not used elements Block ",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _minThreadGCTime = ValueLong.getValue(
                "Min Thread GC Time",
                vc,
                "Thread Min time in milliseconds needed for one free not used elements Block ",
                "Thread Min time in milliseconds needed for one free not used elements Block ",
                (byte) 4,
                1,
                false,
                null,
                Long.MAX_VALUE,
                0L,
                Long.MAX_VALUE);

        _lastThreadGCTime = ValueLong.getValue(
                "Last Thread GC Time",
                vc,
                "Thread Last time in milliseconds needed for one free not used elements Block ",
                "Thread Last time in milliseconds needed for one free not used elements Block ",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        _curThreadGCTime = ValueLong.getValue(
                "Cur Thread GC Time",
                vc,
                "Thread Time in milliseconds needed for the current free not used elements Block ",
                "Thread Time in milliseconds needed for the current free not used elements Block ",
                (byte) 4,
                1,
                false,
                null,
                0L,
                0L,
                Long.MAX_VALUE);

        // Keeps "Nothing" until the first call to logState.
        _currentWork = ValueString.getValue(
                "Current Work",
                vc,
                "Job the GC Thread is currently doing",
                "Job the GC Thread is currently doing",
                (byte) 4,
                1,
                false,
                null,
                "Nothing",
                null);

        _gcLog = ValueList.getValue(
                "GC Logging",
                vc,
                "Logging of GC actions",
                "Logging of GC Actions",
                (byte) 3,
                0,
                false,
                null,
                500);
    }

    /**
     * Runs at most one recovery run, then regular runs without end. A StoppedException from any
     * step ends the thread after a log line.
     */
    @Override
    final public void run() {
        super.run();
        _logger.info(getName() + " started");
        if (_db.getPage().isRestoreActive()) {
            try {
                logState("Recovery started");
                startRun();
                // This must be set before collectUsedBlocks, which clears every block used mark
                // and marks the IdBlocks only when the flag is true. markUsed also marks blocks in
                // the factory only then.
                _recoveryActive = true;
                collectUsedBlocks();
                doRecovery();
                _recoveryActive = false;
                // The restore flag is cleared only after doRecovery completes. On any failure it
                // stays set and the thread ends.
                _db.getPage().resetRestoreActive();
                stopRun();
            } catch (StoppedException e) {
                _logger.info(getName() + " stopped");
                return;
            } catch (Throwable th) {
                // Unlike the regular loop below, a failure here returns, so no regular run starts
                // after a recovery that did not finish.
                _db.fatalError("Can not recover database", th);
                return;
            }
        }
        while (true) {
            try {
                waitForGc();
                startRun();
                // Taken after the wait and after startRun; updateStatistics measures the loop time
                // from this value.
                _curLoopStart.set(System.currentTimeMillis());
                collectUsedBlocks();
                doGc();
                // Reached only when every step before it succeeded. A run that throws is not
                // counted and leaves the last, min and max values as they were.
                updateStatistics();
                _loopCounter.add(1L);
                _gcLog.addValue("ZPers-->Info : GC finished " + _loopCounter.get() + ". time");
                _logger.debug("GC finished " + _loopCounter.get() + ". time!");
                stopRun();
            } catch (StoppedException e) {
                _logger.info(getName() + " stopped");
                return;
            } catch (Throwable th) {
                // The error is reported and the loop goes back to waitForGc. The next run starts
                // again with resetUsedIds, so marks left over from the failed run are cleared
                // first.
                _db.fatalError("Can not collect garbage in database", th);
            }
        }
    }

    /**
     * Blocks until the next regular run is due. waitForNextRun receives an absolute time in
     * milliseconds, computed from the current time plus an interval.
     */
    private final void waitForGc() throws StoppedException {
        int[] nextStepFreeCounts = new int[_page.getBlockFactory().getBlockSizeCategoryCount()];
        int[] nextStepAllCounts = new int[_page.getBlockFactory().getBlockSizeCategoryCount()];
        int[] lastFreeCounts = _page.getBlockFactory().getBlockCountsFree();
        int[] lastAllCounts = _page.getBlockFactory().getBlockCountsAll();

        for (int i = 0; i < _page.getBlockFactory().getBlockSizeCategoryCount(); i++) {
            nextStepAllCounts[i] = lastAllCounts[i];
            nextStepFreeCounts[i] = lastFreeCounts[i] - 1000;
            if (nextStepFreeCounts[i] < 0) {
                nextStepFreeCounts[i] = 0;
            }
            if (nextStepFreeCounts[i] == 0) {
                nextStepAllCounts[i] = nextStepAllCounts[i] + 1000;
            } else if (nextStepFreeCounts[i] > nextStepAllCounts[i] >> 2) {
                nextStepFreeCounts[i] = nextStepAllCounts[i] >> 2; // 25 %
            }
        }

        logState("Wait for next GC run");
        // The current phase times are zeroed before the wait. The values that updateStatistics
        // copies after the run therefore come only from that run.
        _curAbsRUITime.set(0);
        _curThreadRUITime.set(0);
        _curAbsCNRTime.set(0);
        _curThreadCNRTime.set(0);
        _curAbsCMLTime.set(0);
        _curThreadCMLTime.set(0);
        _curAbsCCLTime.set(0);
        _curThreadCCLTime.set(0);
        _curAbsGCTime.set(0);
        _curThreadGCTime.set(0);

        boolean nextStep;
        boolean checkGc = false;
        while (checkGc) {
            _gcLog.addValue("ZPers-->Debug : Check GC to run.");
            int[] allCounts = _page.getBlockFactory().getBlockCountsAll();
            int[] freeCounts = _page.getBlockFactory().getBlockCountsFree();

            StringBuffer sb = new StringBuffer("All blocks: ");
            for (int i = 0; i < _page.getBlockFactory().getBlockSizeCategoryCount(); i++) {
                sb.append(allCounts[i]);
                sb.append(',');
            }
            _gcLog.addValue(sb.toString());

            sb = new StringBuffer("Free blocks: ");
            for (int i = 0; i < _page.getBlockFactory().getBlockSizeCategoryCount(); i++) {
                sb.append(freeCounts[i]);
                sb.append(',');
            }
            _gcLog.addValue(sb.toString());

            nextStep = false;
            for (int i = 0; i < _page.getBlockFactory().getBlockSizeCategoryCount(); i++) {
                if (allCounts[i] > 10000) {
                    nextStep = true;
                    _gcLog.addValue("ZPers-->Debug : ?? start of GC. Size category " + i + " greater 10000");
                    break;
                }
            }

            if (nextStep) {
                nextStep = false;
                for (int i = 0; i < _page.getBlockFactory().getBlockSizeCategoryCount(); i++) {
                    if (nextStepFreeCounts[i] != 0) {
                        if (nextStepFreeCounts[i] > freeCounts[i]) {
                            _gcLog.addValue("ZPers-->Debug : Now start of GC. Size category " + i + " needs blocks.");
                            _gcLog.addValue("ZPers-->Debug : Have " + freeCounts[i] + " free Blocks. Need " + nextStepFreeCounts[i] + " free Blocks");
                            nextStep = true;
                            break;
                        }
                    } else {
                        if (nextStepAllCounts[i] < allCounts[i]) {
                            _gcLog.addValue("ZPers-->Debug : Now start of GC. Size category " + i + " needs blocks.");
                            _gcLog.addValue("ZPers-->Debug : Have " + allCounts[i] + " total Blocks. Need " + nextStepAllCounts[i] + " totoal Blocks");
                            nextStep = true;
                            break;
                        }
                    }
                }
            }

            if (nextStep) {
                break;
            }
            waitForNextRun(System.currentTimeMillis() + _loopInterval.get());
        }
        // Every run is preceded by one full Loop Interval. This includes the first run after start
        // and the first run after recovery. Before the first run the property
        // ZPersDb.GcDefaultLoopInterval, when set, replaces it; the configured value stays.
        waitForNextRun(System.currentTimeMillis() + (_curLoopStart.get() == 0 ? Long.parseLong(PropertyHelper.getProperty("ZPersDb.GcDefaultLoopInterval", String.valueOf(_loopInterval.get()))) : _loopInterval.get()));
    }

    /**
     * Builds the set of used ids for one run. Marks are cleared first, then the change log is
     * started, then the named references and mem-load ids are walked. The ids gathered by the
     * change log during those walks are marked last, before logging stops.
     */
    private final void collectUsedBlocks() throws IOException, ZPersException, StoppedException {
        canContinue();
        if (_recoveryActive) {
            logState("Reset used marks of all blocks");
            // In recovery, every block's used mark in the factory is cleared. markUsed sets it
            // again for each block it reaches, so unreached blocks stay unmarked when doRecovery
            // rebuilds the free lists.
            _page.getBlockFactory().markAllBlocksNotUsed((ZPersControlThread) Thread.currentThread());
        }
        // Must run before any walk. Otherwise getAndMarkUsedForGc would report ids marked in the
        // previous run as already visited, and their references would not be followed.
        resetUsedIds();

        _gcLog.addValue("Start ChangeLog");
        // Logging starts before the walks so that ids recorded while they run are picked up by
        // collectUsedBlocksFromChangeLog.
        _page.getChangeLog().startLogging(_recoveryActive);
        // Paired with setGcFinished, which is called at the end of doGc or doRecovery.
        _page.getIdBlockList().setGcRunning();

        if (_recoveryActive) {
            logState("Set used marks in all IdBlocks");
            // Only in recovery are the IdBlocks themselves marked used; a regular run skips this
            // step.
            _page.getIdBlockList().markIdBlocksUsed();
            canContinue();
        }

        collectUsedBlocksFromNamedReferences();
        collectUsedBlocksFromMemLoad();

        collectUsedBlocksFromChangeLog();
        _gcLog.addValue("Stop ChangeLog");
        // Logging is stopped only after the change log has been read to its end.
        _page.getChangeLog().stopLogging();
    }

    /**
     * Clears the used marks kept in the id block list and records how long that took.
     */
    private final void resetUsedIds() throws IOException, StoppedException {
        logState("Reset used marks in IdBlockList");
        _curRUIStart.set(System.currentTimeMillis());
        _page.getIdBlockList().resetUsedMarksForGc();

        // Both RUI current times get the same wall-clock span. This phase does not pass
        // _curThreadRUITime to canContinue.
        _curThreadRUITime.set(System.currentTimeMillis() - _curRUIStart.get());
        _curAbsRUITime.set(System.currentTimeMillis() - _curRUIStart.get());

        canContinue();
    }

    /**
     * Treats every id from 0 up to and including ID_MAX_SYSTEM as a root and marks all ids
     * reachable from it. If ID_MAX_SYSTEM were 15, sixteen roots would be walked.
     */
    private final void collectUsedBlocksFromNamedReferences() throws IOException, ZPersException, StoppedException {
        logState("Collect used blocks from named references");
        _curCNRStart.set(System.currentTimeMillis());
        for (int id = 0; id <= ZPersPageBlockTypes.ID_MAX_SYSTEM; id++) {
            try {
                markUsed(id, _curThreadCNRTime);
            } catch (ArrayIndexOutOfBoundsException e) {
                // Prints the failing root id in hex before rethrowing, so run still reports the
                // error through fatalError.
                System.err.println("\tat markUsed(" + Long.toHexString(id) + ")");
                throw e;
            }
            // Checked once per root, on top of the checks markUsed makes for every id it pops.
            canContinue(_curThreadCNRTime);
        }

        _curAbsCNRTime.set(System.currentTimeMillis() - _curCNRStart.get());
    }

    /**
     * Marks every id handed out by the id block list's mem-load iteration, together with
     * everything reachable from it.
     */
    private final void collectUsedBlocksFromMemLoad() throws ZPersException, IOException, StoppedException {
        logState("Collect used blocks from MemLoad");
        _curCMLStart.set(System.currentTimeMillis());

        int blockId;
        int loopcount = 0;
        for (blockId = _page.getIdBlockList().getFirstMemLoadId(_maxEntriesMemLoad.get()); blockId != -1; blockId = _page.getIdBlockList().getNextMemLoadId(_maxEntriesMemLoad.get())) {
            // -1 ends the loop. -2 yields no id, so the only action is a canContinue before asking
            // for the next one.
            if (blockId == -2) {
                canContinue(_curThreadCMLTime);
                continue;
            }

            markUsed(blockId, _curThreadCMLTime);
            // An extra canContinue after every tenth marked root. markUsed also checks once for
            // each id it visits.
            if (++loopcount == 10) {
                loopcount = 0;
                canContinue(_curThreadCMLTime);
            }
        }
        // A last check after the iteration ends, before the phase time is recorded.
        canContinue(_curThreadCMLTime);

        _curAbsCMLTime.set(System.currentTimeMillis() - _curCMLStart.get());
    }

    /**
     * Marks each id the change log returns, plus everything reachable from it, until the log has
     * no more ids.
     */
    private final void collectUsedBlocksFromChangeLog() throws ZPersException, IOException, StoppedException {
        logState("Collect used blocks from ChangeLog");
        _curCCLStart.set(System.currentTimeMillis());

        int loopcount = 0;

        try {
            // The only way out of this loop, apart from exceptions from markUsed or canContinue,
            // is the NoSuchElementException caught below.
            while (true) {
                int id = _page.getChangeLog().getNextBlockId();
                markUsed(id, _curThreadCCLTime);
                if (++loopcount == 10) {
                    loopcount = 0;
                    canContinue(_curThreadCCLTime);
                }
            }
        } catch (NoSuchElementException e) {
            // end of the change log reached
        }

        _curAbsCCLTime.set(System.currentTimeMillis() - _curCCLStart.get());
    }

    /**
     * Marks blockId as used, then every id reachable through its reference adapter. Ids still to
     * be visited wait on a stack in memory, not on the call stack, so a long reference chain
     * cannot overflow it. During recovery the block behind the id is also marked used in the
     * block factory.
     */
    private final void markUsed(int blockId, ValueLong time) throws ZPersException, IOException, StoppedException {
        ArrayDeque<Integer> ids = new ArrayDeque<Integer>();
        // Ids are pushed and popped at the head of the deque, so the walk is depth first. Children
        // are visited in reverse order of the getRef calls.
        ids.push(blockId);
        while (!ids.isEmpty()) {
            blockId = ids.pop();
            // Checked for every popped id, including ids already marked, so a stop request is
            // honoured even inside one large reference graph.
            canContinue(time);

            try {
                // Returns true when the id was already marked in this run. Skipping it here is
                // what ends the walk on shared or cyclic references, so each id's references are
                // followed at most once per run.
                if (_page.getIdBlockList().getAndMarkUsedForGc(blockId)) {
                    continue;
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                // The exception is printed and rethrown unchanged; the caller for named references
                // adds the root id in hex.
                System.err.println(e);
                throw e;
            }

            if (_recoveryActive) {
                // In recovery, a negative pointer for a system id (0 to ID_MAX_SYSTEM) just skips
                // that id, and its references are not followed. For any higher id it aborts the
                // walk with a ZPersException.
                int blockPointer = _page.getIdBlockList().getBlockPointer(blockId);

                if (blockPointer < 0) {
                    if (blockId > ZPersPageBlockTypes.ID_MAX_SYSTEM) {
                        throw new ZPersException("BlockPointer " + blockPointer + " for BlockId " + Integer.toHexString(blockId) + " is negative");
                    }
                    continue;
                }
                // Re-marks the block in the factory, whose marks collectUsedBlocks cleared at the
                // start of recovery.
                _page.getBlockFactory().markBlockUsed(blockPointer);
            }

            ZPersFileAdapter adapter = _page.getRefAdapter(blockId, _db.getAdapterFactory());
            if (adapter == null) {
                // An id without a reference adapter is a leaf: it stays marked, but nothing is
                // pushed for it.
                continue;
            }

            // getRef takes no index. It is called getRefCount times, and each result is put on the
            // stack as a child id; negative values are skipped.
            for (int i = 0; i < adapter.getRefCount(); i++) {
                int childId = adapter.getRef();
                if (childId >= 0) {
                    ids.push(childId);
                }
            }
        }
    }

    /**
     * Runs after collectUsedBlocks, so both the id marks and the factory's block marks for every
     * reachable id are set before the restore and the free list rebuild.
     */
    private final void doRecovery() throws IOException, StoppedException {
        logState("Restore IdBlockList");
        // The current thread is passed on, cast to ZPersControlThread; this only works when the
        // method runs on this thread.
        _page.getIdBlockList().doRestore((ZPersControlThread) Thread.currentThread());
        logState("Rebuild FreeLists in BlockFactory");
        _page.getBlockFactory().rebuildFreeLists((ZPersControlThread) Thread.currentThread());
        // Ends the GC state that collectUsedBlocks opened with setGcRunning.
        _page.getIdBlockList().setGcFinished();
        logState("Recovery finished");
        // Only a request to the JVM to collect its own heap after the large in-memory structures
        // of the recovery.
        System.gc();
    }

    /**
     * Frees every id not marked by collectUsedBlocks. Ids without a block are released
     * immediately. Ids with a block are queued by block pointer and freed in ascending pointer
     * order.
     */
    private final void doGc() throws IOException, ZPersException, StoppedException {
        logState("Collect free blocks");
        _curGCStart.set(System.currentTimeMillis());

        int loopcount = 0;

        int delcount = 0;
        // Maps block pointer to block id. Because a TreeMap keeps its keys sorted,
        // freeSortedBlocks always takes the lowest pointer first. If two ids share a pointer, only
        // the later id stays in the map.
        TreeMap<Integer, Integer> sortedBlocks = new TreeMap<Integer, Integer>();

        // Reset here so the collected counts logged at the end cover only this run.
        _page.getBlockFactory().resetBlockCountsCollected();

        int blockId;
        for (blockId = _page.getIdBlockList().getFirstNotUsedId(_maxEntriesMarkUsed.get()); blockId != -1; blockId = _page.getIdBlockList().getNextNotUsedId(_maxEntriesMarkUsed.get())) {
            // -1 ends the scan. -2 yields no id, so the only action is a canContinue.
            if (blockId == -2) {
                canContinue(_curThreadGCTime);
                continue;
            }

            int blockPointer = _page.getIdBlockList().getBlockPointer(blockId);
            // Example: id 12 with pointer -1 is freed at once. Ids 7 with pointer 300 and 9 with
            // pointer 120 give the map {120 to 9, 300 to 7}, so block 120 is handled first.
            if (blockPointer >= 0) {
                sortedBlocks.put(new Integer(blockPointer), new Integer(blockId));
            } else {
                _page.getIdBlockList().freeBlockId(blockId);
            }

            // canContinue is called every 100 scanned ids, whether they were queued or freed at
            // once.
            if (++loopcount >= 100) {
                loopcount = 0;
                canContinue(_curThreadGCTime);
            }

            // Checked after each put. With 100000, the map is drained each time it reaches that
            // size and then fills again from empty.
            if (sortedBlocks.size() >= _maxSortMapSize.get()) {
                delcount = freeSortedBlocks(delcount, sortedBlocks);
            }
        }

        // Drains what is left. On an empty map it returns delcount unchanged.
        delcount = freeSortedBlocks(delcount, sortedBlocks);
        // The final flush runs on every run, even when no block was freed.
        _page.getPageTool().doFlush();
        _gcLog.addValue("Collected " + delcount + " free blocks");
        // Feeds the mean, last and total collect counts with the number of blocks freed in this
        // run.
        _db.getTransactionStates().updateMeanLastTotal(
                delcount,
                _meanCollectCount,
                _lastCollectCount,
                _totalCollectCount);

        int[] allCounts = _page.getBlockFactory().getBlockCountsAll();
        int[] freeCounts = _page.getBlockFactory().getBlockCountsFree();
        int[] collectedCounts = _page.getBlockFactory().getBlockCountsCollected();

        StringBuffer sb = new StringBuffer("All blocks: ");
        for (int i = 0; i < _page.getBlockFactory().getBlockSizeCategoryCount(); i++) {
            sb.append(allCounts[i]);
            sb.append(',');
        }
        _gcLog.addValue(sb.toString());

        sb = new StringBuffer("Free blocks: ");
        for (int i = 0; i < _page.getBlockFactory().getBlockSizeCategoryCount(); i++) {
            sb.append(freeCounts[i]);
            sb.append(',');
        }
        _gcLog.addValue(sb.toString());

        sb = new StringBuffer("Collected blocks: ");
        long collectedBytes = 0;
        for (int i = 0; i < _page.getBlockFactory().getBlockSizeCategoryCount(); i++) {
            // Category i counts 16 shifted left by i bytes per block. Collected counts {10, 0, 2}
            // give 10 * 16 + 2 * 64 = 288 bytes.
            collectedBytes += (16L << i) * collectedCounts[i];
            sb.append(collectedCounts[i]);
            sb.append(',');
        }
        _gcLog.addValue(sb.toString());

        canContinue(_curThreadGCTime);

        _curAbsGCTime.set(System.currentTimeMillis() - _curGCStart.get());
        // Ends the GC state opened in collectUsedBlocks. It is reached only after the final flush
        // and logging.
        _page.getIdBlockList().setGcFinished();
        logState("GC finished (collected " + collectedBytes + " bytes in " + delcount + " blocks)");
        System.gc();
    }

    /**
     * Empties sortedBlocks from the lowest pointer upward. Each block the factory's mustDoGC
     * accepts is freed together with its id. It returns delcount increased by the number of blocks
     * freed.
     */
    private int freeSortedBlocks(int delcount, TreeMap<Integer, Integer> sortedBlocks) throws IOException, StoppedException {
        int loopcount = 0;
        int flushSize = 0;
        while (!sortedBlocks.isEmpty()) {
            Integer nextBlockPointer = (sortedBlocks.firstKey());
            int blockPointer = nextBlockPointer.intValue();
            // When mustDoGC is false, neither the block nor its id is freed. The entry is still
            // removed and counted toward the flush size.
            if (_page.getBlockFactory().mustDoGC(blockPointer)) {
                delcount++;
                _page.getBlockFactory().freeBlock(blockPointer, true);
                _page.getIdBlockList().freeBlockId(
                        (sortedBlocks.get(nextBlockPointer)).intValue());
            }
            // Removed after handling, whether or not it was freed, so every pass shortens the map
            // and the loop always ends.
            sortedBlocks.remove(nextBlockPointer);
            loopcount++;
            flushSize++;
            // Every 100 entries, the flush size is compared and canContinue is called. Both
            // counters restart at 0 on each call of this method.
            if (loopcount >= 100) {
                loopcount = 0;
                if (flushSize >= _maxFlushSize.get()) {
                    flushSize = 0;
                    long startTime = System.currentTimeMillis();
                    _page.getPageTool().doFlush();
                    long endTime = System.currentTimeMillis();
                    // The flush time is cast to int milliseconds before it updates the mean, last
                    // and total flush values.
                    _db.getTransactionStates().updateMeanLastTotal(
                            (int) (endTime - startTime),
                            _meanFlushTime,
                            _lastFlushTime,
                            _totalFlushTime);
                }
                canContinue(_curThreadGCTime);
            }
        }
        return delcount;
    }

    /**
     * Turns the current values of the finished run into last, min and max values, and adds the run
     * to the two work totals. Only regular runs call it.
     */
    private final void updateStatistics() {
        // The span runs from _curLoopStart to now, so it covers marking and freeing. Example: a
        // start of 1000 and a now of 4500 give 3500, which replaces a max of 3000.
        _lastAbsLoopTime.set(System.currentTimeMillis() - _curLoopStart.get());
        if (_lastAbsLoopTime.get() > _maxAbsLoopTime.get()) {
            _maxAbsLoopTime.set(_lastAbsLoopTime.get());
        }
        if (_lastAbsLoopTime.get() < _minAbsLoopTime.get()) {
            _minAbsLoopTime.set(_lastAbsLoopTime.get());
        }

        // Each phase follows the same pattern. Current is copied to last, then last is compared
        // with max and min, for both the absolute and the thread time.
        _lastAbsRUITime.set(_curAbsRUITime.get());
        _lastThreadRUITime.set(_curThreadRUITime.get());
        if (_lastAbsRUITime.get() > _maxAbsRUITime.get()) {
            _maxAbsRUITime.set(_lastAbsRUITime.get());
        }
        if (_lastAbsRUITime.get() < _minAbsRUITime.get()) {
            _minAbsRUITime.set(_lastAbsRUITime.get());
        }
        if (_lastThreadRUITime.get() > _maxThreadRUITime.get()) {
            _maxThreadRUITime.set(_lastThreadRUITime.get());
        }
        if (_lastThreadRUITime.get() < _minThreadRUITime.get()) {
            _minThreadRUITime.set(_lastThreadRUITime.get());
        }

        _lastAbsCNRTime.set(_curAbsCNRTime.get());
        _lastThreadCNRTime.set(_curThreadCNRTime.get());
        if (_lastAbsCNRTime.get() > _maxAbsCNRTime.get()) {
            _maxAbsCNRTime.set(_lastAbsCNRTime.get());
        }
        if (_lastAbsCNRTime.get() < _minAbsCNRTime.get()) {
            _minAbsCNRTime.set(_lastAbsCNRTime.get());
        }
        if (_lastThreadCNRTime.get() > _maxThreadCNRTime.get()) {
            _maxThreadCNRTime.set(_lastThreadCNRTime.get());
        }
        if (_lastThreadCNRTime.get() < _minThreadCNRTime.get()) {
            _minThreadCNRTime.set(_lastThreadCNRTime.get());
        }

        _lastAbsCMLTime.set(_curAbsCMLTime.get());
        _lastThreadCMLTime.set(_curThreadCMLTime.get());
        if (_lastAbsCMLTime.get() > _maxAbsCMLTime.get()) {
            _maxAbsCMLTime.set(_lastAbsCMLTime.get());
        }
        if (_lastAbsCMLTime.get() < _minAbsCMLTime.get()) {
            _minAbsCMLTime.set(_lastAbsCMLTime.get());
        }
        if (_lastThreadCMLTime.get() > _maxThreadCMLTime.get()) {
            _maxThreadCMLTime.set(_lastThreadCMLTime.get());
        }
        if (_lastThreadCMLTime.get() < _minThreadCMLTime.get()) {
            _minThreadCMLTime.set(_lastThreadCMLTime.get());
        }

        _lastAbsCCLTime.set(_curAbsCCLTime.get());
        _lastThreadCCLTime.set(_curThreadCCLTime.get());
        if (_lastAbsCCLTime.get() > _maxAbsCCLTime.get()) {
            _maxAbsCCLTime.set(_lastAbsCCLTime.get());
        }
        if (_lastAbsCCLTime.get() < _minAbsCCLTime.get()) {
            _minAbsCCLTime.set(_lastAbsCCLTime.get());
        }
        if (_lastThreadCCLTime.get() > _maxThreadCCLTime.get()) {
            _maxThreadCCLTime.set(_lastThreadCCLTime.get());
        }
        if (_lastThreadCCLTime.get() < _minThreadCCLTime.get()) {
            _minThreadCCLTime.set(_lastThreadCCLTime.get());
        }

        _lastAbsGCTime.set(_curAbsGCTime.get());
        _lastThreadGCTime.set(_curThreadGCTime.get());
        if (_lastAbsGCTime.get() > _maxAbsGCTime.get()) {
            _maxAbsGCTime.set(_lastAbsGCTime.get());
        }
        if (_lastAbsGCTime.get() < _minAbsGCTime.get()) {
            _minAbsGCTime.set(_lastAbsGCTime.get());
        }
        if (_lastThreadGCTime.get() > _maxThreadGCTime.get()) {
            _maxThreadGCTime.set(_lastThreadGCTime.get());
        }
        if (_lastThreadGCTime.get() < _minThreadGCTime.get()) {
            _minThreadGCTime.set(_lastThreadGCTime.get());
        }

        // Adds the wall-clock time of the whole run.
        _workAllTime.add(_lastAbsLoopTime.get());
        // Adds the sum of the five phase thread times. For example, 5 + 20 + 30 + 10 + 40 adds
        // 105.
        _workAllThreadTime.add(
                _lastThreadRUITime.get()
                        + _lastThreadCNRTime.get()
                        + _lastThreadCMLTime.get()
                        + _lastThreadCCLTime.get()
                        + _lastThreadGCTime.get());
    }

    /**
     * Writes one state to the GC log list, to _currentWork and to the info log, in that order.
     */
    protected final void logState(String state) {
        _gcLog.addValue(state);
        _currentWork.set(state);
        _logger.info(state);
    }

    /**
     * Chosen anew on each call from _recoveryActive. With the values set in the constructor, the
     * result is 100 normally and 200 during recovery.
     */
    @Override
    public final long getMinDuration() {
        if (_recoveryActive) {
            return _minRecoveryDuration.get();
        }
        return _minDuration.get();
    }

    /**
     * Chosen anew on each call, like getMinDuration. With the constructor values, the result is
     * 200 normally and 500 during recovery.
     */
    final public long getMaxDuration() {
        if (_recoveryActive) {
            return _maxRecoveryDuration.get();
        }
        return _maxDuration.get();
    }
}
