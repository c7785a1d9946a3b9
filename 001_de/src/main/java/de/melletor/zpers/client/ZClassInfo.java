/*
 * Gives each persisted class a numeric class id and creates objects from stored data by calling
 * that class's static getNewInstance(DataInput). Class records form a linked chain of class
 * adapters: the class list adapter holds the first adapter id, each class adapter holds the next
 * one, and -1 ends the chain. The map, keyed by the class's hashCode, finds an Info from an
 * object, while _ind finds it from a class id. setClassInfo appends new records at the chain's
 * tail, which the _last fields track.
 */
package de.melletor.zpers.client;

import de.melletor.zpers.ZPersAdapterFactory;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.ZPersPageInterface;
import de.melletor.zpers.adapter.ZPersClassAdapter;
import de.melletor.zpers.adapter.ZPersClassListAdapter;

import java.io.DataInput;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZClassInfo extends HashMap<Integer, Info>
{
	private static final Log _logger = LogFactory.getLog(ZClassInfo.class);
	
    private static final long serialVersionUID = 1L;
    /**
     * Info by class id, grown in steps of at least INFO_INC.
     */
    private Info[]  _ind;
    /**
     * Index from which setClassInfo searches _ind for an empty slot.
     */
    private int _nextId = 0;
    /**
     * Reusable one-element argument arrays for invoke; _parFree marks the ones not in use.
     */
    private Object[][] _parA;
    private boolean[] _parFree;

    /**
     * Adapter id, class id and class name of the chain's tail record, which is rewritten with a
     * new next id when a class is appended; -1 means the chain is empty.
     */
    private int  _lastId = -1;
    private int  _lastClassIndex = -1;
    private String _lastClassName = null;
    private ZPersPageInterface _pi;
    private ZPersAdapterFactory _af;
    private final static int PAR_FREE_SIZE = 10;
    private final static int INFO_INC = 50;
    
	public ZClassInfo(ZPersPageInterface fi, ZPersAdapterFactory af) throws ZPersException, IOException {
        super();
        _pi = fi;
        _af = af;
        _ind = new Info[INFO_INC];
        _parA = new Object[PAR_FREE_SIZE][1];
        _parFree = new boolean[PAR_FREE_SIZE];
        for (int i=0;i<PAR_FREE_SIZE;i++){
            _parFree[i]=true;
        }	
		// Without a stored class list, an empty one with first id -1 is written, so the chain
		// starts empty.
		ZPersClassListAdapter cla = (ZPersClassListAdapter) fi.getFilledClassListAdapter(af);
		if (cla != null) {
			_getPers(cla);
			cla.doCache();
		}
		else {
			cla = (ZPersClassListAdapter) _pi.getEmptyClassListAdapter(_af);
            cla.setFirstId(-1);
			_pi.systemWrite(cla);
		}
    }

	private void _getPers(ZPersClassListAdapter cla) {
		ZPersClassAdapter ca;
		Class<?>[] par = new Class[1];		
		
		try {
            int nextId = cla.getFirstId();
            par[0] = Class.forName("java.io.DataInput");    
            // Follows the chain until a next id below zero is reached.
            while(nextId>=0){
                ca = (ZPersClassAdapter) _pi.getFilledAdapter(nextId, _af);
                Info inf = new Info();
                String name = ca.getClassName();
                inf.index = ca.getClassId();
                // A class that cannot be loaded is logged and left out of the map, but its Info
                // still takes its index in _ind, which keeps that id reserved. A missing
                // getNewInstance method instead reaches the outer fatalError.
                try {
                    inf.co = Class.forName(name);
                    inf.cons = inf.co.getMethod("getNewInstance", par);
                    put(new Integer(inf.co.hashCode()), inf);
                }
                catch (ClassNotFoundException e) {
                	_logger.error("Could not load class "+name,e);
                }
                // The new size is the larger of the index and length plus INFO_INC. Example:
                // length 50 and index 60 give 100 slots.
                if (inf.index >= _ind.length) {
                	int newSize = inf.index;
                	if (newSize < _ind.length+INFO_INC) newSize = _ind.length+INFO_INC;
                    Info ind[] = new Info[newSize];
                    System.arraycopy(_ind, 0, ind, 0, _ind.length);
                    _ind = ind;
                }
                _ind[inf.index] = inf;
                // The last record read becomes the tail, so new classes are linked after it.
                _lastId = nextId;
                _lastClassIndex = inf.index;
                _lastClassName = name;
                nextId = ca.getNextId();
            }
        }
        catch(Exception e){
            _pi.getDb().fatalError("Can not read class infos from file", e);
        }
	}
	
    /**
     * Returns the class id of o's class, registering the class on first sight. Returns -1 if
     * registration fails and fatalError has been called.
     */
    public synchronized int setClassInfo(Object o) {
		Class<?> c = o.getClass();
		Info inf = (Info) get(new Integer(c.hashCode()));
		if (inf == null) {
		    Class<?>[] par = new Class[1];
		    int freeFound = _nextId;
		    while(freeFound < _ind.length && _ind[freeFound] != null) freeFound++;
			_nextId = freeFound;
		    // Grows the array to _nextId plus INFO_INC once the free slot reaches the last index.
		    // Example: length 50 and _nextId 49 give 99 slots.
		    if(_nextId >= _ind.length-1){
		     	Info[] ind = new Info[_nextId + INFO_INC];
		        System.arraycopy(_ind, 0, ind, 0, _ind.length);
		        _ind = ind;
		    } 
		    try {
		        par[0] = Class.forName("java.io.DataInput");    
		        inf = new Info();
		        inf.co = c;
		        inf.index = _nextId;
		        _ind[_nextId] = inf;
                inf.cons = inf.co.getMethod("getNewInstance", par);
		        put(new Integer(inf.co.hashCode()), inf);
				// Persists the record and links it into the chain before the id is returned.
				_setPers();
				return _nextId;
		    }
		    catch(Exception e){
				_pi.getDb().fatalError("Can not store class info for "+c, e);
				return -1;
		    }
	    }
		return inf.index;
	}

	/**
	 * Writes a class adapter for _ind[_nextId] as the new tail with next id -1, then links it in.
	 * With no tail yet, a new class list adapter names it as first; otherwise the old tail is
	 * rewritten under its own id, class id and name with the new next id. eid comes from newId, so
	 * it exists before either link is written.
	 */
	private void _setPers() throws ZPersException {
		ZPersClassAdapter ca = (ZPersClassAdapter) _af.getAdapter(ZPersAdapterFactory.ADAPTER_CLASS);
		ca.newId();
		ca.setClassId(_nextId);
		ca.setClassName(_ind[_nextId].co.getName());
		ca.setNextId(-1);
		int eid = ca.getId();
		_pi.writeAdapter(ca);
		if (_lastId == -1) {
	 		ZPersClassListAdapter cla = (ZPersClassListAdapter) _pi.getEmptyClassListAdapter(_af);
	 		cla.setFirstId(eid);
	 		_pi.writeAdapter(cla);
		}
		else { 
			ca = (ZPersClassAdapter) _af.getAdapter(ZPersAdapterFactory.ADAPTER_CLASS);
	 		ca.setId(_lastId);
	 		ca.setClassId(_lastClassIndex);
			ca.setClassName(_lastClassName);
	 		ca.setNextId(eid);
			_pi.writeAdapter(ca);
		}
		// The new record becomes the tail for the next append.
		_lastId = eid;
		_lastClassIndex = _nextId;
		_lastClassName = _ind[_nextId].co.getName();
	}
	
	/**
	 * Builds an object of the class registered under classId by invoking its static getNewInstance
	 * with di. Returns null after fatalError if the call fails.
	 */
	protected Object getInstance(int classId, DataInput di) throws IOException
	{
		Method getNewInstanceMethod;
		try{
			// An out-of-range classId or an empty slot is turned into an IOException here.
			getNewInstanceMethod = _ind[classId].cons;
			}
		catch(Exception e){
			throw new IOException("There is no class info for classId "+classId);	
			}
		
		int usedPar = -1;

		// The free flags are checked and set under the instance lock; when none is free, a fresh
		// array is used instead.
		synchronized(this)
		{
			for(int i=0;i<PAR_FREE_SIZE;i++)
			{
				if(_parFree[i])
				{
					usedPar = i;
					_parFree[i] = false;
				}
			}
		}
		
		Object[] par = null;
		
		if(usedPar>=0)
		{
			par= _parA[usedPar];
		}
		else
		{
			par = new Object[1];
		}
		
		par[0] = di;
		try{
			 return getNewInstanceMethod.invoke(null, par);     
		}
		catch(InvocationTargetException e){
			_pi.getDb().fatalError("Can not fill new instance of type "+_ind[classId].co+" with data", e);
			return null;
		}
		catch(Throwable e){
			_pi.getDb().fatalError("Can not create new instance of type "+_ind[classId].co, e);
			return null;
		}
		finally{
			if(usedPar >0)
			{
				_parFree[usedPar] = true;				
			}
		}
	}

}
