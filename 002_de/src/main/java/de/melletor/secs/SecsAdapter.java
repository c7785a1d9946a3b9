/*
 * Provides one process-wide SECS adapter, chosen by the SecsDriver property, and keeps the
 * equipment adapters that it manages. Every subclass constructor stores itself as the shared
 * instance, so creating any adapter replaces the one that getSecsAdapter returns. stop stops each
 * registered equipment adapter and then clears the started flag.
 */
package de.melletor.secs;

import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.commons.logging.LogFactory;

public abstract class SecsAdapter {
	private Vector<EquipmentAdapter> _equipments = null;
	private static SecsAdapter _theInstance = null;
	private boolean _started = false;

	protected SecsAdapter() {
		_equipments = new Vector<EquipmentAdapter>();
		_theInstance = this;
	}

	/**
	 * For "pipe", the default, this loads PipeSecsAdapter by name and calls its static no-argument
	 * getPipeSecsAdapter. A failure goes to ErrorManager and null is returned. Any other driver
	 * name is logged and also yields null, and later calls retry until an instance exists.
	 */
	public static synchronized SecsAdapter getSecsAdapter() {
		if (_theInstance != null) {
			return _theInstance;
		}
        String secsType = PropertyHelper.getProperty( "SecsDriver", "pipe"); 
		if ( secsType.equalsIgnoreCase( "pipe")) {
			try {
				Class<?> secsAdapterClass = Class.forName( "de.melletor.secs.PipeSecsAdapter");
				Method factoryMethod = secsAdapterClass.getMethod( "getPipeSecsAdapter", (Class[])null);
				_theInstance =  (SecsAdapter)factoryMethod.invoke( null, (Object[])null);
			} catch ( Exception e) {
				ErrorManager.handleError( e, SecsAdapter.class);
		     }
		} else {
			LogFactory.getLog( SecsAdapter.class).error( "Unsupported SecsDriver: " + secsType);
		}
		return _theInstance;
	}

	public Vector<EquipmentAdapter> getEquipments() {
		return _equipments;
	}

	public abstract EquipmentAdapter getEquipmentAdapter(int deviceId, int stream) throws SecsStartFailedException;
	
	public boolean isStarted() {
		return _started;
	}
	
	public void setStarted( boolean started) {
		_started = started;
	}

	public synchronized void addEquipmentAdapter(EquipmentAdapter eq) {
		_equipments.add(eq);
	}

	public synchronized void removeEquipmentAdapter(EquipmentAdapter eq) {
		_equipments.removeElement(eq);
	}

	public abstract void start( String address) throws SecsStartFailedException;

	public abstract void startEquipmentAdapters() throws SecsStartFailedException;

	public void stop() {
		for (Enumeration<EquipmentAdapter> e = _equipments.elements(); e.hasMoreElements();) {
			e.nextElement().stop();
		}
		// The flag is cleared only after every equipment adapter's stop has returned.
		_started = false;
	}

}
