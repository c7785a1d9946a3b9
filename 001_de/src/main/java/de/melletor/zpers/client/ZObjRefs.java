/*
 * Keeps the session's table of ZObjRef entries and a time-ordered cache that holds strong
 * references to recently used persistent objects. Entries go into a 65536-slot array by the low 16
 * bits of their id. A slot holds a lone ZObjRef or, once two ids collide, a ZObjRefBlockSmall
 * array. The list is itself the reference queue: checkQueue drains entries whose objects were
 * collected and removes them, which also resets the page's memory-load flag for that id.
 * updateCache fills the newest of 16 cache blocks, createCacheBlock rotates them, and checkCache
 * starts a new block once the current one's fill time passes.
 */
package de.melletor.zpers.client;

import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueInt;
import de.melletor.util.scope.value.ValueLong;
import de.melletor.zpers.ZPersDb;
import de.melletor.zpers.dbFile.ZPersPage;

import java.io.PrintWriter;
import java.lang.ref.ReferenceQueue;
import java.util.WeakHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Contains references to all objects known in this session.
 *
 */
public class ZObjRefs extends ReferenceQueue<Object>
{
    private static final Log _logger = LogFactory.getLog(ZObjRefs.class);

    /**
     * Collision bucket for ids that share the same low 16 bits; its array is replaced, never
     * changed in size in place, on each add or removal.
     */
    private class ZObjRefBlockSmall extends ReferenceQueue<Object> implements ZObjRefBlockInterface
    {

        private ZObjRef[] _oa = new ZObjRef[1];

        protected ZObjRefBlockSmall(ZObjRef o)
        {
            super();
            _oa[0] = o;
        }

        /**
         * Always accepts, growing the array by exactly one slot and appending o, so entries stay
         * in insertion order.
         */
        public boolean addRef(ZObjRef o)
        {
            ZObjRef[] ta = new ZObjRef[_oa.length + 1];
            System.arraycopy(_oa, 0, ta, 0, _oa.length);
            _oa = ta;
            _oa[_oa.length - 1] = o;
            return (true);
        }

        public ZObjRef getRef(int id)
        {
            for (int i = 0; i < _oa.length; i++)
            {
                if (_oa[i].getId() == id)
                {
                    return (_oa[i]);
                }
            }
            return (null);
        }

        /**
         * Returns false when only one entry remains, even if it matches, so remove in the outer
         * class clears the whole slot instead of keeping an empty array. Otherwise the match is
         * cut out: with length 3 and a hit at i=1, element 0 is copied, then element 2 moves to
         * position 1.
         */
        public boolean subRef(int id)
        {
            if (_oa.length == 1)
            {
                return (false);
            }

            for (int i = 0; i < _oa.length; i++)
            {
                if (_oa[i].getId() == id)
                {
                    ZObjRef[] ta = new ZObjRef[_oa.length - 1];
                    if (i != 0)
                    {
                        System.arraycopy(_oa, 0, ta, 0, i);
                    }
                    if (i != _oa.length - 1)
                    {
                        System.arraycopy(_oa, i + 1, ta, i, _oa.length - i - 1);
                    }
                    _oa = ta;
                    return (true);
                }
            }
            return (false);
        }

        public void writeId(PrintWriter out)
        {
            for (int i = 0; i < _oa.length; i++)
            {
                _oa[i].writeId(out);
            }
        }

        /**
         * Returns the live array, not a copy.
         */
        public Object getObjRefs()
        {
            return (_oa);
        }
    }

    /**
     * One generation of cached objects. The strong references in _co keep each object reachable,
     * so its weak ZObjRef is not enqueued while the block is alive.
     */
    private class CacheBlock
    {
        private Object[] _co;
        private int _next = 0;
        private int _size;
        private long _stopFill;

        public CacheBlock(int size, long stopFill, long mustDelete)
        {
            _size = size;
            _stopFill = stopFill;
            _co = new Object[_size];
        }

        /**
         * A full block is detected through the ArrayIndexOutOfBoundsException thrown by the store.
         * _next is not advanced then, and the false result makes updateCache open a larger block.
         */
        public final boolean add(Object o)
        {
            try
            {
                _co[_next] = o;
                _next++;
                return true;
            } catch (Exception e)
            {
                return false;
            }
        }

        /**
         * True once the fill deadline given at construction has passed; checkCache then starts a
         * new block even if this one still has room.
         */
        public final boolean isMustStopFill()
        {
            if (System.currentTimeMillis() > _stopFill)
            {
                return true;
            } else
            {
                return false;
            }
        }

        public final int getCount()
        {
            return _next;
        }

        /**
         * Indexes below _size but at or above getCount() also yield null, which is why callers
         * loop only up to getCount().
         */
        public final Object getObjectAt(int index)
        {
            Object ret = null;

            try
            {
                ret = _co[index];
                return ret;
            } catch (ArrayIndexOutOfBoundsException ex)
            {
                return null;
            }
        }
    }

    private CacheBlock[] _cba = null;
    private ZObjRefBlockInterface[] _ol;
    /**
     * Only entries whose referent is not a ZPersObjectInterface are put here, keyed by the
     * referent, so getByHash finds nothing for zPers model objects.
     */
    private WeakHashMap<Object, ZObjRef> _whm = null;
    private ValueInt _maxCacheCount = null;
    private ValueInt _maxCacheTime = null;
    private ValueLong _getOk = null;
    private ValueLong _getFailed = null;
    private ValueInt _objectCachedCount = null;
    private int _currentBlockSize = 100;
    private int _cacheBlocksNo = 16;
    private ZPersDb _db;

    public ZObjRefs(ValueCompound parentVal, ZPersDb db)
    {
        super();
        // one slot for every value of the lower 16 bits of an id
        _ol = new ZObjRefBlockInterface[65536];
        _whm = new WeakHashMap<Object, ZObjRef>();
        
        _db = db;
        ValueCompound vc = ValueCompound.getValue("Object List", parentVal,
                "Access to the objects",
                "This component is used to store all persistent objects\n"
                + "Objects are hold by weak references and will be garbage collected\n"
                + "if there is no reference in the program.\n\n"
                + "To minimize the read an write traffic this component contains a\n"
                + "cache buffer.",
                (byte) 4, 4);

        _maxCacheCount = ValueInt.getValue("Max Cache Count", vc,
                "Maximum cached objects",
                "This value defines the maximum count of objects which should\n"
                + "be cached. If this limit is reached all new objects are inserted\n"
                + "without caching.\n\n"
                + "WARNING : The setting this value influence the performance\n"
                + "and the memory usage.\n"
                + "The optimal setting for this value depends form the kind of work\n"
                + "the program which used the database must do. To check the correct setting\n"
                + "you can use the RELOAD value.",
                (byte) 4, 1,
                true, null, 64000, 16, Integer.MAX_VALUE);

        _maxCacheTime = ValueInt.getValue("Max Cache Time", vc,
                "Maximum time in ms objects are cached",
                "This value defines the maximum time objects should\n"
                + "be cached without any access. \n\n"
                + "WARNING : The setting this value influence the performance\n"
                + "and the memory usage.\n"
                + "The optimal setting for this value depends form the kind of work\n"
                + "the program which used the database must do. To check the correct setting\n"
                + "you can use the RELOAD value.",
                (byte) 4, 1,
                true, null, 30000, 16000, Integer.MAX_VALUE);

        _getOk = ValueLong.getValue("Objects Found", vc,
                "Count objects returned",
                "This value reports the number of objects get calls for which\n"
                + "an entry was found in the object list.",
                (byte) 4, 1,
                false, null, 0L, 0L, Long.MAX_VALUE);

        _getFailed = ValueLong.getValue("Objects Not Found", vc,
                "Count objects returned",
                "This value reports the number of objects get calls for which\n"
                + "no entry was found in the object list.",
                (byte) 4, 1,
                false, null, 0L, 0L, Long.MAX_VALUE);

        _objectCachedCount = ValueInt.getValue("Cached", vc,
                "Count all cache references ",
                "This value reports the current nummber of cached references\n"
                + "to the objects.",
                (byte) 4, 1,
                false, null, 0, 0, Integer.MAX_VALUE);

        // Block 0 is always the one being filled, and higher indexes are older generations, so
        // index 15 is the next to be evicted. The first block holds 100 objects and stops filling
        // after one sixteenth of the cache time, e.g. 30000 >> 4 = 1875 ms.
        _cba = new CacheBlock[_cacheBlocksNo];
        _cba[0] = new CacheBlock(_currentBlockSize,
                System.currentTimeMillis() + (_maxCacheTime.get() >> 4),
                (System.currentTimeMillis() + _maxCacheTime.get()));
    }

    /**
     * An object already in a block is only flagged as used, which lets createCacheBlock keep it
     * when its block ages out. A new object goes into block 0, and if that is full a bigger block
     * is created and the add repeated.
     */
    public void updateCache(Object o)
    {
        ZPersObjectInterface obj = (ZPersObjectInterface) o;
        ZObjRef objInfo = (ZObjRef) obj.getZPersObjectInfo();
        if (objInfo.isAddedToCache())
        {
            objInfo.markUsedInCache();
            return;
        }
        objInfo.markCached();

        if (!_cba[0].add(o))
        {
            createCacheBlock(true);
            _cba[0].add(o);
        }
        _objectCachedCount.addQuick(1);
    }

    /**
     * When wasFull, the block size is quadrupled but capped at a sixteenth of the max cache count,
     * so 16 blocks hold about that many objects. With a max of 64000 the sizes run 100, 400, 1600,
     * then 6400 is cut to 4000.
     */
    private void createCacheBlock(boolean wasFull)
    {
        if (wasFull)
        {
            _currentBlockSize <<= 2;
            if (_currentBlockSize << 4 > _maxCacheCount.get())
            {
                _currentBlockSize = _maxCacheCount.get() >> 4;
            }
        }

        CacheBlock tempBlock = new CacheBlock(_currentBlockSize,
                System.currentTimeMillis() + (_maxCacheTime.get() >> 4),
                System.currentTimeMillis() + _maxCacheTime.get());

        // Evicts the oldest block. Used objects move into the new block, up to 15% of the new size
        // plus one (400 gives 60, so up to 61), and all others lose both cache flags. Moved
        // objects keep their used flag, and only the dropped ones are subtracted from the cached
        // count.
        if (_cba[_cacheBlocksNo - 1] != null)
        {
            int maxCountReused = (_currentBlockSize * 15) / 100;
            int countReused = 0;

            for (int i = 0; i < _cba[_cacheBlocksNo - 1].getCount(); i++)
            {
                ZPersObjectInterface persObj = (ZPersObjectInterface) _cba[_cacheBlocksNo - 1].getObjectAt(i);
                ZObjRef objRef = (ZObjRef) persObj.getZPersObjectInfo();
                if (objRef.isUsedInCache() && countReused <= maxCountReused)
                {
                    tempBlock.add(persObj);
                    ++countReused;
                } else
                {
                    objRef.setRemovedFromCache();
                }
            }
            int removedFromCache = _cba[_cacheBlocksNo - 1].getCount() - countReused;
            _objectCachedCount.subQuick(removedFromCache);
        }
        // System.arraycopy handles overlapping ranges as if through a temporary copy, so this
        // shifts every block one step older and discards the reference at index 15.
        System.arraycopy(_cba, 0, _cba, 1, _cba.length - 1);
        _cba[0] = tempBlock;
    }

    /**
     * Rotates without resizing once block 0's fill time has expired, so each block spans a bounded
     * time however few objects it holds.
     */
    public void checkCache()
    {
        if (_cba[0].isMustStopFill())
        {
            createCacheBlock(false);
        }
    }

    /**
     * Drains every enqueued reference without blocking. Entries already marked removed were
     * replaced by add and taken out of the list there. Removing them by id again would drop the
     * newer entry with the same id.
     */
    public final void checkQueue()
    {
        for (ZObjRef r = (ZObjRef) poll(); r != null; r = (ZObjRef) poll())
        {
            if (!r.isRemoved())
            {
                remove(r.getId());
            }
        }
    }

    /**
     * A stale entry with the same id is removed first and marked removed, so checkQueue skips it
     * once it is enqueued. If the slot is still occupied, a lone ZObjRef refuses addRef and is
     * wrapped in a ZObjRefBlockSmall before o is appended.
     */
    protected synchronized void add(ZObjRef o)
    {
        int index = o.getId() & 0xFFFF;
        if (_ol[index] == null)
        {
            _ol[index] = o;
        } else
        {
            ZObjRefBlockInterface rbi = _ol[index];
            rbi = _ol[index].getRef(o.getId());
            if (rbi != null)
            {
                remove(((ZObjRef) rbi).getId());
                ((ZObjRef) rbi).setRemoved();
            }
            if (_ol[index] == null)
            {
                _ol[index] = o;
            } else
            {
                if (!_ol[index].addRef(o))
                {
                    _ol[index] = transform(_ol[index], true);
                    _ol[index].addRef(o);
                }
            }
        }

        // Objects that do not carry their own info are also recorded in _whm, so getByHash can
        // find them by the object itself.
        if (!o.isZPersModel()) {
        	_logger.warn("Not zPers model is used " + (o));
        	_whm.put(o.get(),o);
        }
        		
    }

    /**
     * For a lone ZObjRef, and for a block with one entry, subRef returns false, so transform(...,
     * false) yields null and the slot is emptied. Exceptions from the page are printed, not
     * rethrown.
     */
    private final synchronized void remove(int id)
    {
        int index = id & 0xFFFF;
        if (!_ol[index].subRef(id))
        {
            _ol[index] = transform(_ol[index], false);
        }
        ZPersPage p = (ZPersPage) (_db.getPage());
        try
        {
            p.resetMemLoadFlag(id);
        } catch (Exception x)
        {
            x.printStackTrace();
        }
    }

    /**
     * WeakHashMap matches by the key's equals and hashCode, and its weak keys let a mapping vanish
     * once the object is collected. Hits and misses go to the same counters that get(int) uses.
     */
    protected synchronized ZObjRef getByHash (Object o)
    {
    	ZObjRef r = (ZObjRef) _whm.get(o);
        if (r != null)
        {
            _getOk.addQuick(1);
        } else
        {
            _getFailed.addQuick(1);
        }
        return (r);
    	
    }
    
    /**
     * Finds the bucket by the low 16 bits, then the exact id within it; returns null when either
     * step finds nothing.
     */
    protected synchronized ZObjRef get(int id)
    {
        ZObjRefBlockInterface rbi = null;

        int index = id & 0xFFFF;
        rbi = _ol[index];
        if (rbi != null)
        {
            rbi = _ol[index].getRef(id);
        }
        if (rbi != null)
        {
            _getOk.addQuick(1);
        } else
        {
            _getFailed.addQuick(1);
        }
        return ((ZObjRef) rbi);
    }

    /**
     * Expanding wraps the current lone entry in a one-element block; shrinking always empties the
     * slot.
     */
    private ZObjRefBlockInterface transform(ZObjRefBlockInterface b, boolean expand)
    {
        if (expand)
        {
            return (new ZObjRefBlockSmall((ZObjRef) b));
        }
        return null;
    }

    /**
     * Writes every known id, one per line, in slot order and, within a block, in insertion order.
     */
    public void writeId(PrintWriter out)
    {
        for (int i = 0; i < _ol.length; i++)
        {
            if (_ol[i] != null)
            {
                _ol[i].writeId(out);
            }
        }
    }
}
