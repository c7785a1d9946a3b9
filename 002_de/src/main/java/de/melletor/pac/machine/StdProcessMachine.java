/*
 * A concrete ProcessMachine whose chained constructors fill in defaults and install a
 * StdProcessMachineState. The DataInput constructor and getNewInstance rebuild an instance from
 * its persisted form.
 */
package de.melletor.pac.machine;

import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

public final class StdProcessMachine extends ProcessMachine implements
		Serializable, ZPersObjectInterface {

	public StdProcessMachine() {
		// The no-argument form uses a null name, an empty description and initPorts true; the
		// chain ends in the five-argument constructor with splitProcessGroup false and propagate
		// true.
		this((String) null, "", true);
	}

	public StdProcessMachine(final String name) {
		this(name, "", true);
	}

	public StdProcessMachine(final String name, Boolean initPorts) {
		// The Boolean is unboxed, so a null argument throws NullPointerException.
		this(name, "", initPorts.booleanValue());
	}

	public StdProcessMachine(final String name, final String description,
			boolean initPorts) {
		this(name, description, false, initPorts);
	}

	public StdProcessMachine(final String name, final String description,
			final boolean splitProcessGroup, boolean initPorts) {
		this(name, description, splitProcessGroup, true, initPorts);
	}

	public StdProcessMachine(final String name, final String description,
			final boolean splitProcessGroup, boolean propagate,
			boolean initPorts) {
		super(name, description, splitProcessGroup, propagate, null);
		// The machine state is installed only after the superclass constructor returns, because
		// the state object is given this machine.
		setMachineState(new StdProcessMachineState(this));
	}

	public StdProcessMachine(DataInput in) throws IOException {
		super(in);
	}

	public void freeInstance() {
	}

	public MachineState getMachineState() {
		return super.getMachineState();
	}

	public void writeMachineTypeXML(DataOutputXML out) throws IOException {
		// Writes the fixed type name, the same simple class name StaticMachineFactory can resolve
		// back to this class.
		out.writeBytes("StdProcessMachine");
	}

	public static ZPersObjectInterface getNewInstance(DataInput in)
			throws IOException {
		// Static hook that builds an instance from a DataInput through the reading constructor
		// above.
		return new StdProcessMachine(in);
	}

	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
	}

}
