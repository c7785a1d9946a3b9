package de.melletor.pac.deo.definition;

import de.melletor.pac.deo.jaxb.ObjectFactory;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.jaxb.JaxbSerializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Eine Menge von Script Definition repräsentiert hier ein XML Element.
 * 
 */
@XmlRootElement(name = "DeoDefinitionSet")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeoDefinitionSet", propOrder = { "_deoDefinitions" })
public final class DeoDefinitionSet {

	// Single calls are synchronized, but iterating over the list needs a lock on it, as in
	// getDeoDefinition.
	@XmlElementWrapper(name = "deoDefinitions")
	@XmlElement(required = true, name = "deoDefinition")
	List<DeoDefinition> _deoDefinitions = Collections.synchronizedList(new ArrayList<DeoDefinition>());

	@XmlTransient
	List<DeoDefinitionSetListener> _deoDefinitonSetListeners = Collections.synchronizedList(new ArrayList<DeoDefinitionSetListener>());

	public void addDeoDefinition(DeoDefinition deo) {
		_deoDefinitions.add(deo);
		// Listeners are notified after every single add or remove.
		informDeoDefinitionSetChanged();
	}

	public void removeDeoDefinition(DeoDefinition deo) {
		_deoDefinitions.remove(deo);
		informDeoDefinitionSetChanged();
	}

	/**
	 * Suche im Set der Scriptdefinitionen nach einer aktuellen Definition
	 * bestimmter ID.
	 * 
	 * @param id
	 *          ID für die eine Scriptdefinition gesucht wird.
	 * @return
	 */
	public DeoDefinition getDeoDefinition(String id) {
		synchronized (_deoDefinitions) {
			Iterator iterator = _deoDefinitions.iterator();
			while (iterator.hasNext()) {
				DeoDefinition deo = (DeoDefinition) iterator.next();
				if (deo.getId().equals(id)) {
					return deo;
				}
			}
		}

		return null;
	}

	// Returns the live list, not a copy; the method locks this object, not the list, so callers
	// iterating it must lock the list themselves.
	public synchronized List<DeoDefinition> getDeoDefinitions() {
		return _deoDefinitions;
	}

	public void addDeoDefinitionSetListener(DeoDefinitionSetListener listener) {
		_deoDefinitonSetListeners.add(listener);
	}

	public void removeDeoDefinitionSetListener(DeoDefinitionSetListener listener) {
		_deoDefinitonSetListeners.remove(listener);
	}

	/**
	 * Meldet allen Listenern, dass dieses Set von DEO Informationen verändert
	 * wurde.
	 */
	public final void informDeoDefinitionSetChanged() {
		// Listeners are copied under the lock and called outside it, so a listener may add or
		// remove listeners during notification; a failing listener does not stop the rest.
		List<DeoDefinitionSetListener> copy = new ArrayList<DeoDefinitionSetListener>();
		synchronized (_deoDefinitonSetListeners) {
			copy.addAll(_deoDefinitonSetListeners);
		}
		for (DeoDefinitionSetListener deoDefinitionSetListener : copy) {
			try {
				deoDefinitionSetListener.deoDefinitionSetChanged();
			} catch (Throwable e) {
				ErrorManager.handleError(e, this);
			}
		}
	}

	/**
	 * Informiere alle Listenern, dass dieses Set von DEO Informationen ein
	 * Element enthält, welches verändert wurde.
	 */
	public final void informDeoDefinitionChanged(DeoDefinition deoDefinition) {
		List<DeoDefinitionSetListener> copy = new ArrayList<DeoDefinitionSetListener>();
		synchronized (_deoDefinitonSetListeners) {
			copy.addAll(_deoDefinitonSetListeners);
		}
		for (DeoDefinitionSetListener deoDefinitionSetListener : copy) {
			try {
				deoDefinitionSetListener.deoDefinitionChanged(deoDefinition);
			} catch (Throwable e) {
				ErrorManager.handleError(e, this);
			}
		}
	}

	/**
	 * Diese Methode serialisiert obige Menge von Script Defintionen in einen
	 * String. Dieser Text repräsentiert das Set von Scriptdefinitionen in XML.
	 * 
	 * @return
	 */
	public String serializeToXmlString() {
		try {
			return new String(new JaxbSerializer(ObjectFactory.class).serialize(this, "UTF-8", Boolean.TRUE), "UTF-8");

		} catch (Exception e) {
			// On failure, the cause's message, if any, is returned instead of XML.
			if (e.getCause() != null) {
				return e.getCause().getMessage();
			} else {
				return e.getMessage();
			}
		}
	}

	/**
	 * Entfernt alle DEO Definitionen, welche geteilt (shared) werden.
	 */
	public void removeSharedDeoDefinitions() {
		// Iterates a copy because removeDeoDefinition changes the list; each removal notifies
		// listeners.
		List<DeoDefinition> copy = new ArrayList<DeoDefinition>();
		copy.addAll(getDeoDefinitions());

		for (DeoDefinition deoDefinition : copy) {
			if (deoDefinition.isShared()) {
				removeDeoDefinition(deoDefinition);
			}
		}
	}

	/**
	 * Markiere, dass alle DEO Informationen geteilt sind.
	 */
	public void setSharedFlag() {
		synchronized (_deoDefinitions) {
			for (DeoDefinition deoDefinition : getDeoDefinitions()) {
				deoDefinition.setShared(true);
			}
		}
	}

	public void removeAll() {
		// Clears without notifying listeners.
		getDeoDefinitions().clear();
	}
}
