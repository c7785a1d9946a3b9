package de.melletor.pac.machine;

import de.melletor.pac.parameter.ParameterSet;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Ein Maschinenmodell, welches alle Attribute und Methoden zum Modellieren einer Secs Maschine enthalten soll.
 */

public class SecsMachine extends ProcessMachine2 {

	private static final long			serialVersionUID	= 1L;
	private static final String	SECSMACHINE				= "SecsMachine";

	/*******************************
	 * Konstruktor (en) *
	 ***********************************/

	/**
	 * Konstruktor
	 * 
	 * @param name
	 */
	public SecsMachine(final String name) {
		this(name, "");
	}

	/**
	 * Konstruktor
	 * 
	 * @param name
	 *          Der Name der Maschine
	 * @param description
	 *          Beschreibung der Maschine
	 */
	public SecsMachine(final String name, final String description) {
		super(name, description);
		// Only the name constructors add the EC, SV and DV sets; the DataInput constructor does
		// not.
		addDefaultParameterSets();
	}

	/*******************************
	 * Persistenz *
	 ***********************************/

	/**
	 * Konstruktor fuer das Laden einer Maschine aus dem Bus
	 * 
	 * @param in
	 *          der DataInput
	 * @throws IOException
	 */
	public SecsMachine(final DataInput in) throws IOException {
		super(in);
		// Reads the version number written by writeContent. No version carries extra fields yet,
		// so every value is accepted, but the read must stay in step with the write.
		switch (in.readShort()) {
		default:
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.pac.machine.ProcessMachine2#writeContent(java.io.DataOutput)
	 */
	@Override
	public void writeContent(final DataOutput out) throws IOException {
		super.writeContent(out);
		// Written after the superclass content because the loading constructor reads it in that
		// order.
		out.writeShort(1); // current version nr
	}

	public static ZPersObjectInterface getNewInstance(final DataInput in) throws IOException {
		return new SecsMachine(in);
	}

	/*******************************
	 * Private und default Methoden *
	 ***********************************/

	private void addDefaultParameterSets() {
		addParameterSet(new ParameterSet("EC", this));
		addParameterSet(new ParameterSet("SV", this));
		addParameterSet(new ParameterSet("DV", this));
	}

	@Override
	public String getType_2() {
		return SECSMACHINE;
	}

	/**
	 * Szenensteuerung bestimmt das Icon dieses Modells im Projektbaum durch den Klassennamen dieser Methode
	 * 
	 * @return Class
	 */
	@Override
	Class<?> getTreeIconClass() {
		return SecsMachine.class;
	}

	/**
	 * 
	 * @see de.melletor.zpers.client.ZPersObjectInterface#getVirtualModelClass(int)
	 */
	@Override
	protected Class<?> getVirtualModelClass(final int index) throws ArrayIndexOutOfBoundsException {
		// Only indexes 0 and 1 are valid; any other index throws.
		switch (index) {
		case 0:
			return VMSecsMachine.class;
		case 1:
			return VMSecsMachineListAdapter.class;
		default:
			throw new ArrayIndexOutOfBoundsException();
		}
	}

}
