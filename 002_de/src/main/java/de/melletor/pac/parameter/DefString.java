/*
 * String parameter definition whose default value is a ValueString and whose limits are
 * LimitString objects kept in the parameter limit list. The static initialize registers a single
 * prototype with ID "String" in ParameterSet, guarded by a flag. Two virtual models, a STANDARD
 * view and a NODE list adapter, and a tree icon in the class properties are supplied as in the
 * numeric definitions.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.InvalidNameException;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

public final class DefString extends ParameterDefinition implements Serializable, ZPersObjectInterface {
	public static final String VERSION = "";
	static final long serialVersionUID = 2249769241732890620L;
	private static boolean classInfoInitialized = false;

	/**
	 * Tag returned by getDefinitionType and getType_2, and used directly as the prototype ID.
	 */
	private static final transient String type = "String";

	private static transient boolean initialized = false;

	/**
	 * Dieser Konstruktor wird für den Paramterprototypen verwendet.
	 * 
	 */
	public DefString() {
		// Goes through the named constructor so the prototype also gets a ValueString default.
		this((String) null);

	}

	/**
	 * Dieses Konstruktor kann zur freien Erzeugung von Parametern verwendet
	 * werden.
	 */
	public DefString(String name) {
		super(name);
		this.setDefaultValue(new ValueString(this));
	}

	public DefString(DataInput in) throws IOException {
		super(in);
	}

	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
		return new DefString(in);
	}

	@Override
	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
	}

	@Override
	public void freeInstance() {
	}

	@Override
	public ParameterLimit createTempTestLimit(String name) throws InvalidNameException {
		// Built but neither listed nor announced, unlike createLimit.
		LimitString l = new LimitString(name, this);
		return l;
	}

	@Override
	public ParameterLimit createLimit(String name) throws InvalidNameException {

		// A duplicate name throws before any limit is created.
		if (this.getParameterLimitList().contains(ZConstantString.getConstant(name)))
			throw new InvalidNameException("Limit mit diesem Namen existiert bereits !");

		LimitString l = new LimitString(name, this);
		// Listed before the superclass call; null is returned and no event fires if
		// super.createLimit gives null.
		this.getParameterLimitList().put(l);

		if (super.createLimit(name) != null) {
			super.pushEventLimitCreated(l);
			return l;
		}
		return null;
	}

	public static final String getDefinitionType() {
		return type;
	}

	@Override
	public final String getType_2() {
		return type;
	}

	public static void initialize() {

		// The static flag keeps repeat calls from inserting a second prototype; the ID is set
		// before insertion.
		if (initialized == false) {
			DefString dString = new DefString();

			dString.initializeID(ZConstantString.getConstant(DefString.getDefinitionType()));

			ParameterSet.insertPrototype(dString);

			initialized = true;
		}
	}

	@Override
	public void copy(Object obj) {
		super.copy(obj);
	}

	@Override
	public NamedViewableCopyableEditable newInstance() {
		return new DefString();
	}

	@Override
	public String toString() {
		// Prefixes the superclass text with "Static model: ".
		return "Static model: " + super.toString();
	}
	
	
	@Override
	public ZModel getAttrDefaultValueLine() {
		return this.getDefaultValue().getZValue();
	}

	@Override
	public ZModel getAttrCurrentValueLine() {
		return this.getCurrentValue().getZValue();
	}

	@Override
	protected int getNrOfVirtualModels() {
		// Must match the cases below: 0 is VMDefString (STANDARD), 1 the list adapter (NODE).
		return 2;
	};

	@Override
	protected Class getVirtualModelClass(int index) throws IndexOutOfBoundsException {
		switch (index) {
		case 0:
			return VMDefString.class;
		case 1:
			return VMParameterDefinitionListAdapter.class;
		default:
			throw new IndexOutOfBoundsException();
		}
	};

	@Override
	protected ZModelUsage getVirtualModelUsage(int index) throws IndexOutOfBoundsException {
		switch (index) {
		case 0:
			return new ZModelUsage("STANDARD");
		case 1:
			return new ZModelUsage("NODE");
		default:
			throw new IndexOutOfBoundsException();
		}
	};

	@Override
	public ZKeyedList<ZModel> getInitializedClassProperties() {
		// The first call adds the ParameterDefinition tree icon; later calls only return super's
		// list.
		if (classInfoInitialized == false) {
			ZKeyedList<ZModel> keyedList = super.getInitializedClassProperties();
			keyedList.put(PacConfig.getTreeIcon(ParameterDefinition.class));
			classInfoInitialized = true;
		}
		return super.getInitializedClassProperties();
	}

}
