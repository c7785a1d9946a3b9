package de.melletor.pac.state;

import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * This class represents a transition to a sub-state machine with abilities to
 * jump to the first or last active (real) state of the sub-state-machine,
 * depending on previous transitions into this state-machine.
 * 
 */
public class HistoryTransition extends Transition {
	static final long   serialVersionUID = -91126140597818532L;
	public static final String VERSION = "";

	public HistoryTransition(String eventName, StateTreeNode successor) {
		this(eventName, successor, null);
	}

	public HistoryTransition(String eventName, StateTreeNode successor,
			String methodName) {
		super(eventName, successor, methodName);
	}

	/**
	 * Constructor for ZPersistance
	 * @param in a DataInput-Stream containing the persistant object content
	 * @throws IOException
	 */
	public HistoryTransition(DataInput in) throws IOException {
		super(in);
	}

	/**
	 * For client-side support for zpers objects.
	 * @param in a DataInput to read the ZPersObject-data
	 * @return ZPersObject for client-side connected to an object in DB. 
	 * @throws java.io.IOException
	 */
	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
		return new HistoryTransition(in);
	}

	/**
	 * Write the content (without version information) of this object to the given
	 * DataOutput. This method is used by ZPersClient to send a new object to the DB-server.
	 * @param out The destination DataOutput to write to.
	 * @throws java.io.IOException
	 */
	@Override
	public void writeContent(DataOutput out) throws IOException {
		// Adds no fields, so the persisted layout is exactly that of Transition.
		super.writeContent(out);
	}

	/**
	 * Prepare this DB-object for being freed. After this method is called this client-object
	 * will not be used anymore.
	 */
	@Override
	public void freeInstance() {
	}

	/**
	 * Resolves the target when the transition fires: a leaf successor is returned as it is, and a
	 * composite one yields its remembered history node, or itself while none is set.
	 */
	@Override
	public StateTreeNode getSuccessor() {
		StateTreeNode succ = super.getSuccessor();
		// The successor is used without a null check, so this transition must be built with a
		// non-null successor.
		if (succ.getChildCount() == 0) {
			return succ;
		} else if (succ.getHistoryNode() == null) {
			logInfo("ERROR: history node of " + succ.getName()
							+ " not set");
			return succ;
		} else
			return succ.getHistoryNode();
	}
}
