/*
 * Keeps the named models of one user interface in insertion order and tells listeners about
 * additions and removals. Scans of the synchronized map and the duplicate check hold the map's own
 * lock. Listeners are called on a snapshot taken under the listener list's separate lock. Lookups
 * match names exactly, except that the simulation thread also falls back to the part of a name
 * before '#', newest entry first.
 */
package de.melletor.uiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserInterfaceContentImpl implements UserInterfaceContent {	

	/**
	 * The '#'-prefix fallback in getModelEntry applies only when the current thread has exactly
	 * this name.
	 */
	public static final String SIMULATION_THREAD_NAME = "IsTestManagerSimulation";
	private static final Log _logger = LogFactory.getLog(UserInterfaceContentImpl.class);

	private String _uiName;
	/**
	 * Iteration follows insertion order, and iterating the synchronized wrapper requires holding
	 * its lock, which the loops here do.
	 */
	private Map<String,ModelEntry> _modelsMap;
	private List<UserInterfaceContentListener> _listeners;
	
	public UserInterfaceContentImpl(String uiName) {
		_modelsMap = Collections.synchronizedMap(new LinkedHashMap<String,ModelEntry>());
		_listeners = new ArrayList<UserInterfaceContentListener>();
		_uiName = uiName;
	}

	public void addListener(UserInterfaceContentListener listener) {
		synchronized(_listeners) {
			_listeners.add(listener);
		}
	}
	
	public void addModel(String modelName, Object model,
						boolean modal) throws DuplicateModelException {

		// Wraps the arguments in a new entry, so a name already in use fails the same way as in
		// addModel(ModelEntry).
		addModel(new ModelEntryImpl(modelName, model, null, modal));
	}

	
	public void addModel(ModelEntry modelEntry) {
		_logger.debug("UIContent "+_uiName + 
						" Add model " + modelEntry.getName() +
						" modal "+modelEntry.isModal());
		synchronized (_modelsMap) {
			String modelName = modelEntry.getName();
			
			_logger.debug("UIContent "+_uiName + " Add model " + modelName +
													" modal "+modelEntry.isModal());

			// The check and the put share one lock hold, so when two threads add the same name,
			// only the first succeeds and the other gets DuplicateModelException.
			if (_modelsMap.containsKey(modelName)) {
				throw new DuplicateModelException(
						"Model " + modelName + " already exists in UserInterface "+ _uiName);
			}
			_logger.info(Thread.currentThread().getName()+"UIContent: Model " + modelName +
					" added to  UI = "+_uiName);
			
			_modelsMap.put (modelName, modelEntry);
			logModelsMap();
		}

		// Fired after the map lock is released, so listeners run without that lock held.
		fireUserInterfaceContentAction(UserInterfaceContentListener.MODEL_ADDED, modelEntry);	
	}

	/**
	 * Removes the entry stored under this name, even if the same object is registered under
	 * other names. Here MODEL_REMOVED fires while this thread still holds the map lock.
	 */
	public void removeModel(String modelName) {
		synchronized (_modelsMap) {
			ModelEntry modelEntry =  _modelsMap.get(modelName);
			if (modelEntry != null) {
				_modelsMap.remove(modelName);
				fireUserInterfaceContentAction(UserInterfaceContentListener.MODEL_REMOVED, 
												modelEntry);
				
				_logger.info(Thread.currentThread().getName()+
						"UIContent: Model " + modelName +
						" removed from UI = "+_uiName);
				logModelsMap();
			} else {
				if (_logger.isDebugEnabled()) {
					_logger.debug(Thread.currentThread().getName()+
					" Model " + modelName + " does not exist in UI = "+
					_uiName);
				}
			}
		}
	}


	public void removeModel(Object model) {
		ModelEntry retModelEntry = null;
		
		_logger.debug(" removeModel "+model);
		synchronized (_modelsMap) {
			Iterator<String> keys = _modelsMap.keySet().iterator();
			while (keys.hasNext()) {
				String current = keys.next();
				ModelEntry modelEntry = _modelsMap.get(current);
				// Identity comparison: an equal but distinct model object does not match, and only
				// the first matching entry in insertion order is removed.
				if (modelEntry.getModel() == model) {
					// A further key means the removed entry was not the newest one, and the
					// warning carries a stack trace of the caller.
					if (keys.hasNext()) {
						_logger.warn("Removing model "+model+
							" which is not last in the list -->  : "+ 
							modelEntry.getName(), new Exception());
					}
					keys.remove();
					_logger.debug(" removed model "+model+ " from models list");
					retModelEntry = modelEntry;
					break;
				}
			}
		}
		if (retModelEntry!=null) {
			fireUserInterfaceContentAction(UserInterfaceContentListener.MODEL_REMOVED, 
											retModelEntry);
		}
	}

	public ModelEntry getModelEntry(String name) {
		// The name must not be null, since the '#' search runs before any lookup.
		String cuttedId = getNameWithoutSpecialSign(name);
		ModelEntry modelEntry = _modelsMap.get(name);
		if(modelEntry != null) {
			return modelEntry;
		}
		// Fallback example: asking for "dialog#2" when only "dialog#1" is stored cuts both to
		// "dialog" and returns that entry; a name without '#' cuts to null and never matches.
		if(SIMULATION_THREAD_NAME.equals(Thread.currentThread().getName())) {
			synchronized (_modelsMap) {
				String[] keys = _modelsMap.keySet().toArray(new String[0]);
				// Walks keys from newest to oldest, so when several entries share a prefix the
				// most recently added one is returned.
				for(int i= keys.length - 1; i >= 0; i--) {
					if (cuttedId != null) {
						String currentName = keys[i];
						String cuttedCurrentName = getNameWithoutSpecialSign(currentName);
						if (cuttedCurrentName != null && cuttedCurrentName.equals(cuttedId)) {
							return _modelsMap.get(currentName);
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns the text before the first '#' (for example, "a#b#c" gives "a"), or null when the
	 * name has no '#'.
	 */
	String getNameWithoutSpecialSign(String name) {
		int pos = name.indexOf("#");
		String cuttedId = null;
		if (pos > -1) {
			cuttedId = name.substring(0, pos);
		}
		return cuttedId;
	}

	public String getModelId(Object model) {
		synchronized (_modelsMap) {
			for (String key : _modelsMap.keySet()) {
				ModelEntry modelEntry = _modelsMap.get(key);
				// Matches by identity and returns the first such key in insertion order, or null
				// if there is none.
				if (modelEntry.getModel() == model) {
					return key;
				}
			}
		}
		return null;
	}

	public void removeListener(UserInterfaceContentListener listener) {
		synchronized(_listeners) {
			_listeners.remove(listener);
		}
	}

	private void fireUserInterfaceContentAction(int action, ModelEntry modelEntry) {
		// The snapshot lets listeners add or remove listeners during the callback without
		// disturbing this loop.
		List<UserInterfaceContentListener> listenersCopy = new ArrayList<UserInterfaceContentListener>();
		synchronized(_listeners) {
			listenersCopy.addAll(_listeners);
		}
		_logger.info("UserInterfaceContentListeners "+listenersCopy.size());
		for (UserInterfaceContentListener uIContentListener : listenersCopy) {	
			uIContentListener.userInterfaceContentAction(action, this, modelEntry);
		}
	}


	public String toString() {

		StringBuffer buff = new StringBuffer();

		buff.append("\nUI Content : " + _uiName + "\n");

		//models

		if (!_modelsMap.isEmpty()) {
			buff.append("  Models : ( " + _modelsMap.size() + " )\n");
			synchronized (_modelsMap) {
				for (String key : _modelsMap.keySet()) {
					ModelEntry modelEntry = _modelsMap.get(key);
					buff.append("    Model : " + key + " " + modelEntry.getModel() + "\n");
				}
			}
		}
		
		return buff.toString();

	}

	public String getViewDesign() {
		return "INVISIBLE";
	}

	public List<ModelEntry> getModelEntries() {
		List<ModelEntry> ret = new ArrayList<ModelEntry>();
		synchronized (_modelsMap) {
			ret.addAll(_modelsMap.values());
		}
		return ret;
	}
	
	/**
	 * Called by addModel and removeModel while they already hold the map lock, and the nested lock
	 * is reentrant.
	 */
	private void logModelsMap(){
		_logger.info("UIContent " + _uiName );
		synchronized (_modelsMap) {
			for(String modelName:_modelsMap.keySet()){
				_logger.info("UIContent model: "+modelName+"="+_modelsMap.get(modelName));
			}
		}
		
	}


}
