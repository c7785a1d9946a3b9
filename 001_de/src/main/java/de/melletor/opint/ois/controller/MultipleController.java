/*
 * Base for controllers that own a table of inner controllers keyed by arbitrary objects.
 * Subclasses register, look up, re-key and unregister children through the final helpers.
 * Lifecycle calls (enableEvents, unsetAlive, kill) and the debug printers pass down to every child
 * after the controller's own work, except kill, which destroys the children before calling
 * super.kill. Several operations lock the table itself.
 */
package de.melletor.opint.ois.controller;

import de.melletor.opint.ois.exchange.Session;
import de.melletor.opint.ois.exchange.events.ChildControllerListener;
import de.melletor.opint.util.StringOutput;

import java.util.Enumeration;
import java.util.Hashtable;

public abstract class MultipleController extends SController implements
		ChildControllerListener {

	/**
	 * Inner controllers by key; a load factor of 1 means the table grows only once it holds as
	 * many entries as its capacity.
	 */
	private Hashtable<Object, SController> ics;

	/**
	 * Leaves the table null; debug_hierarchyPrint and unsetAlive check for that.
	 */
	MultipleController() {

	}

	public MultipleController(Session s) {
		super(s);
		ics = new Hashtable<Object, SController>(2, 1);
	}

	public MultipleController(Session s, int capacity) {
		super(s);
		ics = new Hashtable<Object, SController>(capacity, 1);
	}

	@Override
	public void debug_hierarchyPrint(StringOutput o, int indentSteps) {
		super.debug_hierarchyPrint(o, indentSteps);
		int i;
		String s = "";

		// Prefix of "+ " per indent step; at indentSteps 2 the header reads "+ + + N
		// innerContrs:", and children print one step deeper.
		for (i = 0; i < indentSteps; i++) {
			s = s + "+ ";
		}

		String tmp;

		if (ics != null) {
			tmp = ics.size() + " innerContrs:";
		} else {
			tmp = "[no inner contrs]";
		}

		o.output(s + "+ " + tmp);

		if (ics != null) {
			Enumeration<SController> elements = ics.elements();

			while (elements.hasMoreElements()) {
				SController contr = elements.nextElement();
				contr.debug_hierarchyPrint(o, indentSteps + 1);
			}
		}
	}

	@Override
	public void debug_printHierarchy(int indentSteps) {
		super.debug_printHierarchy(indentSteps);
		String offs = "";
		// Eight spaces per indent step; the table stays locked while every child prints.
		for (int i = 0; i < indentSteps; i++) {
			offs += "        ";
		}
		synchronized (ics) {
			logInfo("+++" + offs + "[..continued]  inner contrs:"
					+ ics.size());
			Enumeration<SController> elements = ics.elements();

			while (elements.hasMoreElements()) {
				SController contr = elements.nextElement();

				contr.debug_printHierarchy(indentSteps + 1);
			}
		}
	}

	@Override
	public void enableEvents() {
		// This controller enables its own events before those of any child.
		super.enableEvents();
		Enumeration<SController> elements = ics.elements();
		SController ic;
		while (elements.hasMoreElements()) {
			ic = elements.nextElement();
			logDebug(" enabling events on ic:" + ic);
			ic.enableEvents();
		}
	}

	public void ensureInnerContrsCapacity(int capacity) {
	}

	protected final SController getInnerControllerOfKey(Object key) {
		return ics.get(key);
	}

	protected final Enumeration<SController> getInnerContrsEnum() {
		return ics.elements();
	}

	protected final int getIcCount() {
		return ics.size();
	}

	/**
	 * Both arrays are read by index up to newKeys.length. All old keys are removed before any new
	 * key is put, so swaps work: with old [a, b] and new [b, a], pass one yields [Ca, Cb] and pass
	 * two puts b→Ca and a→Cb. A one-pass version would remove Ca again when re-keying b. Old keys
	 * with no controller give null and are skipped. If the controller stops being alive, the
	 * method returns mid-way.
	 */
	protected void changeInnerControllerKeys(Object[] newKeys, Object[] oldKeys) {
		int len = newKeys.length;
		SController[] controllers = new SController[len];
		synchronized (ics) {
			for (int j = 0; j < len; j++) {
				if (!isAlive()) {
					return;
				}
				controllers[j] = ics.remove(oldKeys[j]);
			}
			for (int j = 0; j < len; j++) {
				if (!isAlive()) {
					return;
				}
				if (controllers[j] != null) {
					ics.put(newKeys[j], controllers[j]);
				}
			}
		}
	}

	@Override
	protected void kill() {
		if (isTraceEnabled()) {
			logTrace(" preparing to get destroyed.");
		}
		killAllIcs();
		super.kill();
	}

	/**
	 * If one child's kill throws, the rest of the enumeration is still walked, each call in its
	 * own try, and the table is cleared at the end.
	 */
	protected final void killAllIcs() {
		synchronized (ics) {
			SController c = null;
			Enumeration<SController> elements = null;
			try {
				elements = ics.elements();
				while (elements.hasMoreElements()) {
					c = (SController) elements.nextElement();
					c.kill();
				}
			} catch (Exception e) {
				logError(" kill inner contr:" + c + " raised:", e);
				// but ensure that every one gets killed.
				while (elements.hasMoreElements()) {
					try {
						c = (SController) elements.nextElement();
						c.kill();
					} catch (Exception e2) {
						logError(" kill inner contr:" + c + " raised:", e2);
					}
				}
			}
			ics.clear();
		}
	}

	protected final Hashtable<Object, SController> getIcs() {
		return ics;
	}

	protected final Enumeration<Object> getInnerControllerKeys() {
		return ics.keys();
	}

	protected boolean haveInnerSContr(Object key) {
		return ics.containsKey(key);
	}

	protected final void registerInnerContr(SController controller, Object key) {
		ics.put(key, controller);
	}

	/**
	 * Parallel arrays; a null controller leaves its key unregistered.
	 */
	protected final void registerInnerControllers(SController[] controllers,
			Object[] keys) {
		for (int i = 0; i < controllers.length; i++) {
			if (controllers[i] != null) {
				registerInnerContr(controllers[i], keys[i]);
			}
		}
	}

	protected final SController unregisterInnerContr(Object key) {
		return ics.remove(key);
	}

	@Override
	protected void unsetAlive() {
		// Marks this controller first, then each child recursively.
		super.unsetAlive();
		Hashtable<Object, SController> ics = getIcs();
		if (ics != null) {
			Enumeration<SController> elements = ics.elements();
			SController ic;
			while (elements.hasMoreElements()) {
				ic = elements.nextElement();
				if (isDebugEnabled()) {
					logDebug(" unsetAlive,ic=" + ic);
				}
				ic.unsetAlive();
			}
		}
	}
}
