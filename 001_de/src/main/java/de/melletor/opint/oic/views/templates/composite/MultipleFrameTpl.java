/*
 * A composite view that does not lay out its children itself. Its own representation is a red text
 * field, and each child container comes from the underlayer's getDefaultVC, which is given the
 * location name of the most recently obtained container. The vcs list keeps one entry per child
 * name, so repeated lookups by name return the same container, and removeViewContainer drops that
 * entry. initialize only reads the modal flag.
 */
package de.melletor.opint.oic.views.templates.composite;

import de.melletor.opint.constants.VSK;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewinterfaces.CompositeView;
import de.melletor.opint.oic.views.basic.ViewImpl;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.util.GlS;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MultipleFrameTpl extends ViewImpl implements CompositeView {
	private static final Log _logger = LogFactory.getLog(MultipleFrameTpl.class);
	private Dimension pixelSize;
	private JTextField repr;
	@Override
	public Log getLogger() {return _logger;}

	private boolean _modal = false;
	//Vector of Vectors :
	// the Vector vc has : ViewContainer obj, name, and locationName
	private Vector vcs = new Vector();

	public MultipleFrameTpl() {
		repr = new JTextField("This is MultipleFrameTpl representation.Call 911");
		repr.setBackground(Color.red);
		super.setRepresentation(repr);
	}

	@Override
	public ViewContainer getViewContainer(String name) {
		// Every lookup goes through createDefaultViewContainer, and the superclass lookup is not
		// consulted.
		return createDefaultViewContainer(name);
	}

	@Override
	public void initialize(Map<?, ?> setting) {
		super.initialize(setting);
		// Missing composite properties and a missing IKEY_MODAL entry both leave the view
		// non-modal.
		Map<?, ?> props = (Map) (setting.get(VSK.IKEY_PROPS_COMPOSITE));
		if (props==null) {
			_modal=false;
		}
		else {
			Boolean modal = (Boolean)(props.get(VSK.IKEY_MODAL));
			if (modal==null)
				_modal=false;
			else
				_modal=modal.booleanValue();
		}		
	}
	
	@Override
	public Properties getProperties() {
		Properties res = new Properties();
		if (isDebugEnabled()) {
			logDebug(": ret.visible property:false");
		}
			
		// Both entries are fixed and do not depend on _modal.
		res.put("VISIBLE",GlS.False);
		res.put("MODAL",GlS.False);
		return res;
	}

	@Override
	public void performChildViewEvent(ChildViewEvent event) {
	}

	@Override
	public void refresh() {

	}

	@Override
	public void setViewContainer(ViewContainer newVal) {
		super.setViewContainer(newVal);
		JTextField tf = (JTextField) (super.getRepresentation());
		// Writes the hash codes of this view and its new container into the text field to show
		// where the view now sits.
		tf.setText("MultipleFrame" + hashCode() + " now in Container:" + newVal.hashCode());
	}

	/**
	 * Synchronized like removeViewContainer, so lookup, creation and removal on vcs do not
	 * interleave.
	 */
	public synchronized ViewContainer createDefaultViewContainer(String name) {
		Vector stored = null;
		Vector tmp;
		for (Enumeration e = vcs.elements(); e.hasMoreElements();) {
			tmp = (Vector) (e.nextElement());
			//the 2nd entry is the real name of child
			if (name.equals(tmp.elementAt(1))) {
				stored = tmp;
				break;
			}
		}
		// An existing entry for the name is returned, so each name maps to at most one container
		// created here.
		if (stored != null) {
			ViewContainer vc = (ViewContainer) (stored.elementAt(0));
			if (isDebugEnabled()) {
				logDebug(this + " ret.existing VC,name=" + name + " ,modal=" + _modal + ",VC is:" + vc.hashCode());
			}
			return vc;
		}

		String lastLocName = null;
		// The new location is requested relative to the most recently stored entry, not to the
		// entry for this name; when vcs is empty, null is passed.
		if (vcs.size() > 0) {
			Vector parent = (Vector) vcs.lastElement();
			//the location name is in 3rd entry
			lastLocName = (String) parent.elementAt(2);
		}
		// Element 0 of the result is read as the container and element 1 as its location name.
		Vector created = getUnderlayer().getDefaultVC(lastLocName);
		if (isDebugEnabled()) {
			logDebug(this + " obtained new location:" + name + " ,modal=" + _modal + ",lastLocName=" + lastLocName + " ->new has name:" + created.elementAt(1));
		}

		ViewContainer vc = (ViewContainer) (created.elementAt(0));
		// Stored as container, child name and location name, matching indices 0, 1 and 2 read
		// above.
		Vector store = new Vector(2);
		store.addElement(vc);
		store.addElement(name);
		store.addElement(created.elementAt(1));
		vcs.addElement(store);

		return vc;
	}

	@Override
	protected String getType() {
		return "COMP_MULTIPLEFRAME";
	}

	@Override
	public synchronized void removeViewContainer(String name) {
		Vector tmp = null;
		Vector removed = null;
		for (Enumeration e = vcs.elements(); e.hasMoreElements();) {
			tmp = (Vector) (e.nextElement());
			if (name.equals(tmp.elementAt(1))) {
				vcs.removeElement(tmp);
				removed = tmp;
				// Breaking right after the removal stops the enumeration from going on over the
				// changed Vector, so only the first entry with the name is removed.
				break;
			}
		}
		if (isDebugEnabled() && removed != null) {
			logDebug(": removed for name:" + name + " the ViewContainer:" + removed.elementAt(0));
		}
	}

	@Override
	public Dimension getPreferredPixelSize() {
		return pixelSize;
	}

	public void setPreferredPixelSize(Dimension size) {
		pixelSize = new Dimension(size);
	}
}
