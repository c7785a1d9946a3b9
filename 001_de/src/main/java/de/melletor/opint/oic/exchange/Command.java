package de.melletor.opint.oic.exchange;

import de.melletor.opint.oic.views.event.OI_CmdListener;
import de.melletor.opint.util.event.EventListenerList;

/**
 * Fans state changes out to the registered CommandContainers and perform() out to the registered
 * OI_CmdListeners, both kept in one EventListenerList.
 */
public class Command {

	
	
	/**
	 * creats a new Command
	 */
	public static Command getInstance() {
		return new Command();
	}


	/**
	 * the EventListenerList
	 */
	private EventListenerList ell = new EventListenerList();

	// use getInstance to get one
	protected Command() {

	}

	
	/**
	 * links this Command with <code>cc</code>
	 */
	public void addCommandContainer(final CommandContainer cc) {
		/*
		 * register Component
		 */
		ell.add(CommandContainer.class, cc);
		/*
		 * inform new CommandContainer about new enabled state
		 */
		cc.setEnabled(enabled);
	}

	/**
	 * links this Command with <code>ocl</code> for the CommandListener events
	 */
	public void addOI_CmdListener(final OI_CmdListener ocl) {
		ell.add(OI_CmdListener.class, ocl);
	}

	/**
	 * called when we're not needed any more, to unregister all our Listeners
	 * etc.
	 */
	public void removeAllListeners() {
		ell.removeAll();
		// After this, every add, remove, perform and set method throws a NullPointerException,
		// because ell is null; toString checks for this.
		ell = null;
	}

	/**
	 * id
	 */
	private String id;

	/**
	 * label
	 */
	private String label;

	public String getId() {
		return id;
	}

	/**
	 * returns the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * true, this Command is enabled
	 */
	private boolean enabled = false;

	/**
	 * true, this Command is enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * this Command is be trigger - fire to all Listeners
	 */
	public void perform() {
		Object[] listeners = ell.getListenerList();
		// The listener array holds class/listener pairs, so the loop steps by two from the end and
		// calls only the entries registered under OI_CmdListener.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == OI_CmdListener.class) {
				((OI_CmdListener) listeners[i + 1]).oi_cmdPerformed(this);
			}
		}
	}

	/**
	 * unlinks this Command with <code>ocl</code> from the CommandListener
	 * events
	 */
	public void removeOI_CmdListener(final OI_CmdListener ocl) {
		ell.remove(OI_CmdListener.class, ocl);
	}

	/**
	 * id
	 */
	public void setId(final String newVal) {
		id = newVal;
	}

	/**
	 * sets the label
	 */
	public void setLabel(final String newLabel) {
		label = newLabel;
	}

	/**
	 * visible - true: command/button is visible
	 */
	private boolean visible = false;

	/**
	 * fires a visibility event
	 */
	public void setVisible(final boolean newVal) {
		// Stored only for toString; addCommandContainer does not pass visibility to containers
		// registered later.
		visible = newVal;
		Object[] listeners = ell.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == CommandContainer.class) {
				((CommandContainer) listeners[i + 1]).setVisible(newVal);
			}
		}
	}

	/**
	 * sets the Wait associated with this Command
	 */
	public void setWaitSign(final boolean newVal) {
		// The wait sign is not stored, so containers registered later start without it.
		Object[] aListeners = ell.getListenerList();
		for (int i = aListeners.length - 2; i >= 0; i -= 2) {
			if (aListeners[i] == CommandContainer.class) {
				((CommandContainer) aListeners[i + 1]).setWaitSign(newVal);
			}
		}
	}

	/**
	 * sets the enabled state and fires a disable/enable change.
	 * 
	 * @param newVal
	 *            the new enabled state
	 */
	public void setEnabled(boolean newVal) {
		// Stored so that addCommandContainer can hand the current state to containers registered
		// later.
		enabled = newVal;
		Object[] listeners = ell.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == CommandContainer.class) {
				((CommandContainer) listeners[i + 1]).setEnabled(newVal);
			}
		}
	}

	public String toString() {
		// ell is null once removeAllListeners has run.
		if (ell != null) {
			return "Command[lab:" + label + " id:" + id + " vis:" + visible
					+ " en:" + enabled + " ell.size:"
					+ ell.getListenerCount() + "]";
		} else {
			return "Command[lab:" + label + " id:" + id + " vis:" + visible
					+ " en:" + enabled + " ell:" + ell + "]";
		}
	}
}
