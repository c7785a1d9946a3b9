/*
 * Keeps an in-memory map from root names to root ids, loaded from the stored root list and written
 * back when roots change. The constructor reads the root list and then, for each listed id, a root
 * adapter holding one name and one id; when no list is stored, it writes an empty one. setRootId
 * updates the map and storage together. A known name has its existing root adapter rewritten,
 * while a new name gets a fresh adapter whose id is appended to a rewritten root list.
 */
package de.melletor.zpers.client;

import de.melletor.zpers.ZPersAdapterFactory;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.ZPersPageInterface;
import de.melletor.zpers.adapter.ZPersRootAdapter;
import de.melletor.zpers.adapter.ZPersRootListAdapter;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RootNames {
	
    private static final Log _logger = LogFactory.getLog(RootNames.class);
	
	private ZPersPageInterface _pi;
	private ZPersAdapterFactory _af;
	private HashMap<String, Integer> _map = new HashMap<String, Integer>();

	public RootNames(ZPersPageInterface fi, ZPersAdapterFactory af) throws ZPersException, IOException {
		_pi = fi;
		_af = af;
		// A null result means no root list is stored yet, so an empty one is written through
		// systemWrite instead.
		ZPersRootListAdapter rla = (ZPersRootListAdapter) fi.getFilledRootListAdapter(af);
		if (rla != null) {
			getPers(rla);
			rla.doCache();
		}
		else {
			rla = (ZPersRootListAdapter) _pi.getEmptyRootListAdapter(_af);
			_pi.systemWrite(rla);
		}
	}

	private void getPers(ZPersRootListAdapter rla) throws IOException, ZPersException {
		int[] id = rla.getRootIds();
		// A null id array leaves the map empty.
		if(id == null) return;
		for (int i = 0; i < id.length; i++) {
			ZPersRootAdapter ra = (ZPersRootAdapter) _pi.getFilledAdapter(id[i], _af);
			// If two adapters carry the same name, the later one overwrites the earlier map entry.
			_map.put(ra.getRootName(), new Integer(ra.getRootId()));
			ra.doCache();
		}
	}

	/**
	 * Returns -1 when the name has no entry in the map.
	 */
	public synchronized int getRootId(String name) { 
		Integer i;
		i = (Integer) _map.get(name);
		if (i == null) {
			return -1;
		}
		else {
			return i.intValue();	
		}
	}
	
	/**
	 * Only the first size entries of both arrays are used, and entries with a null name are
	 * skipped.
	 */
	public synchronized void setRootId(String[] name, int[] rootId, int size) {
		try {
            // Deduplicates within one call: for a repeated name the last root id wins and a
            // warning is logged. Example: names {a,b,a} with ids {1,2,3} leave a->3 and b->2, so
            // size becomes 2.
            Hashtable<String, Integer> cache = new Hashtable<String, Integer>();
            for(int i=0;i<size;i++){
                if (name[i]==null) continue;
                Object o = cache.put(name[i], new Integer(rootId[i]));
                if(o!=null){
                    _logger.warn("Application try to set the same root name "+name[i]+" in the same transaction ");
                }
            }
            // The local arrays are rebuilt from the deduplicated table in its enumeration order,
            // which leaves the caller's arrays untouched.
            size = cache.size();
            name = new String[size];
            rootId = new int[size];
            int count = 0;
            Enumeration<String> e =  cache.keys();
            while(e.hasMoreElements()){
                String key = (String) e.nextElement();
                Integer id =  cache.get(key);
                name[count] = key;
                rootId[count] = id.intValue();
                count++;
            }
			int[] idToInsert = null;
			// Root list as stored before this call; its ids seed the extended list built for new
			// names.
			ZPersRootListAdapter rlain = (ZPersRootListAdapter) _pi.getFilledRootListAdapter(_af);
			for (int lp = 0; lp < size; lp++) {
				Integer el = (Integer) _map.get(name[lp]);
				// Known name: its root adapter is found by exact name match and rewritten
				// under the same id with the new root id.
				if (el != null) {
					int[] ids = rlain.getRootIds();
					ZPersRootAdapter ra = null;
					// doCache is called on each adapter whose name does not match; the matching
					// adapter stays in ra and gets doCache after the rewrite.
					for (int i = 0; i < ids.length; i++) {
						ra = (ZPersRootAdapter) _pi.getFilledAdapter(ids[i], _af);
						if (name[lp].equals(ra.getRootName())) break;
						else ra.doCache();
					}
					// The new adapter reuses the found adapter's id, so the root list, which holds
					// adapter ids, needs no change for this name.
					ZPersRootAdapter newRa = (ZPersRootAdapter) _af.getAdapter(ZPersAdapterFactory.ADAPTER_ROOT);
					newRa.setId(ra.getId());
	 				newRa.setRootId(rootId[lp]);
					newRa.setRootName(name[lp]);
	 				_pi.writeAdapter(newRa);
					_map.remove(name[lp]);
					_map.put(name[lp], new Integer(rootId[lp]));
					ra.doCache();
	 			}
	 			else {
					ZPersRootAdapter ra = (ZPersRootAdapter) _af.getAdapter(ZPersAdapterFactory.ADAPTER_ROOT);
					// New name: newId gives the adapter its own id, and that id must then be added
					// to the root list.
					ra.newId();
					int eid = ra.getId();
					ra.setRootId(rootId[lp]);
					ra.setRootName(name[lp]);
					_pi.writeAdapter(ra);
					// The first new name copies the stored ids and adds its own id; each later new
					// name extends that array by one. Example: stored {7,9} with new adapters 12
					// and 15 gives {7,9,12,15}.
					if (idToInsert == null) {
						int[] ids = rlain.getRootIds();
						if(ids == null || ids.length == 0){
							idToInsert = new int[1];
							idToInsert[0] = eid;
						}
						else {
						    idToInsert = new int[ids.length + 1];
						    System.arraycopy(ids, 0, idToInsert, 0, ids.length);
						    idToInsert[idToInsert.length-1] = eid;
						}
					}
					else {
						int[] oldIds = idToInsert;
						idToInsert = new int[oldIds.length + 1];
						System.arraycopy(oldIds, 0, idToInsert, 0, oldIds.length);
						idToInsert[idToInsert.length-1] = eid;
					}
					_map.put(name[lp], new Integer(rootId[lp]));
				}
			}
			// The root list is written once, with all ids, and only when at least one new name was
			// added.
			if (idToInsert != null) {
				ZPersRootListAdapter rla = (ZPersRootListAdapter) _pi.getEmptyRootListAdapter(_af);
				rla.setRootIds(idToInsert);
				_pi.writeAdapter(rla);
			}
		}
		catch (Throwable t) {
			// Adapters written and map entries changed before the failure are not rolled back
			// here.
			_pi.getDb().fatalError("Can not write root references to file", t);
		}
	}
	
	/**
	 * Returns a view backed by the map, so later setRootId calls show through it.
	 */
	public Set<String> getNames() {
		return _map.keySet();
	}	
}
