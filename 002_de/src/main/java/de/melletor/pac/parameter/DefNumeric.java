/*
 * Base for parameter definitions that hold one of six primitive numeric kinds, where a type code
 * picks the matching default-value object. Limits are LimitNumeric objects kept in the parameter
 * limit list: checkNumericLimits tests a value against them, and nextFitToLimit moves a value to
 * the closest limit. The static initialize builds one prototype per kind, gives each an ID of the
 * form "Numeric.<KIND>" and registers it with ParameterSet, once only. The type-tag output, the
 * two virtual models and the class properties are also set here for the subclasses.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.InvalidNameException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.xml.models.DataOutputXML;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;

public abstract class DefNumeric extends ParameterDefinition implements Serializable {
	public static final String VERSION = "";
	static final long serialVersionUID = 3290153742461753112L;
	/**
	 * Static, so the tree icon is added once per class rather than per instance; DefShort and
	 * DefString keep their own flags.
	 */
	private static boolean classInfoInitialized = false;

	/**
	 * Tag returned by getDefinitionType and getType_2 and written first in the type string, as in
	 * "Numeric.SHORT".
	 */
	protected static final transient String type = "Numeric";

	private static transient boolean initialized = false;

	/**
	 * These codes are also indices into numericName, so their order must match that array.
	 */
	public static final transient int BYTE = 0;
	public static final transient int DOUBLE = 1;
	public static final transient int FLOAT = 2;
	public static final transient int INT = 3;
	public static final transient int SHORT = 4;
	public static final transient int LONG = 5;

	/**
	 * Indexed by the codes above, so numericName[INT] gives "INT" for the prototype ID.
	 */
	static String[] numericName = { "BYTE", "DOUBLE", "FLOAT", "INT", "SHORT", "LONG" };

	/**
	 * numericType must be one of the six codes; any other value matches no case and sets no
	 * default value, yet writeType casts the default value.
	 */
	public DefNumeric(String name, int numericType) {
		super(name);

		/* Defaultwert passend zum numerischen Typ anlegen */
		switch (numericType) {
		case BYTE:
			this.setDefaultValue(new ValueByte(this));
			break;
		case DOUBLE:
			this.setDefaultValue(new ValueDouble(this));
			break;
		case FLOAT:
			this.setDefaultValue(new ValueFloat(this));
			break;
		case INT:
			this.setDefaultValue(new ValueInteger(this));
			break;
		case SHORT:
			this.setDefaultValue(new ValueShort(this));
			break;
		case LONG:
			this.setDefaultValue(new ValueLong(this));
			break;
		}
	}

	public DefNumeric(DataInput in) throws IOException {
		// No type code is read here; the whole state comes from the superclass stream constructor.
		super(in);
	}

	@Override
	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
	}

	@Override
	public ParameterLimit createTempTestLimit(String name) throws InvalidNameException {
		// The test limit is not put into the limit list and fires no event, unlike createLimit.
		LimitNumeric l = new LimitNumeric(name, this);
		return l;
	}

	@Override
	public ParameterLimit createLimit(String name) throws InvalidNameException {


		// A duplicate name is looked up through its ZConstantString and throws before any limit is
		// built.
		if (this.getParameterLimitList().contains(ZConstantString.getConstant(name)))
			throw new InvalidNameException("Limit mit diesem Namen existiert bereits !");

		LimitNumeric l = new LimitNumeric(name, this);
		// The limit is listed before the superclass call; the created event fires and the limit is
		// returned only when super.createLimit is non-null, otherwise null is returned.
		this.getParameterLimitList().put(l);

		if (super.createLimit(name) != null) {
			super.pushEventLimitCreated(l);
			return l;
		}
		return null;
	}

	/**
	 * Returns value unchanged when there are no limits or when some limit's minDistanceTo gives
	 * back value itself; otherwise it returns the fit nearest to value. Example: value 5 with fits
	 * 3 then 8 takes 3 first, and |5-8|=3 is not below |5-3|=2, so 3 stays; on a tie the earlier
	 * limit wins.
	 */
	public double nextFitToLimit(double value) {
		// Never returned: the empty case exits early, so the first fit always overwrites it.
		double result = -1;
		boolean found = false;
		Enumeration e = this.getParameterLimitList().elements();
		if (!e.hasMoreElements())
			return value;

		while (e.hasMoreElements()) {
			LimitNumeric l = (LimitNumeric) e.nextElement();
			double fit = l.minDistanceTo(value);

			/* Wert liegt in einem Bereich ?!? */
			if (fit == value)
				return value;

			/* beliebiges Limit nehmen */
			if (!found) {
				result = fit;
				found = true;
				continue;
			}

			/* näher liegendes Limit nehmen */
			if (Math.abs(value - fit) < Math.abs(value - result))
				result = fit;
		}
		return result;
	}

	/**
	 * Limits act as a union of allowed ranges: no limits, or any one limit accepting the value,
	 * gives true.
	 */
	public boolean checkNumericLimits(Number value) {
		// keine Limite definiert ?
		if (this.getParameterLimitList().getElementCount() == 0)
			return true;

		Enumeration e = this.getParameterLimitList().elements();

		while (e.hasMoreElements()) {
			LimitNumeric parameterLimit = (LimitNumeric) e.nextElement();

			// Wert innerhalb eines Lmits ?
			if (parameterLimit.checkNumericValue(value))
				return true;
		}

		/* Wert ausserhlab aller Grenzen */
		return false;
	}

	public static final String getDefinitionType() {
		return type;
	}

	@Override
	public final String getType_2() {
		return type;
	}

	/**
	 * The static flag makes repeat calls register nothing; each prototype gets the ID type + "." +
	 * kind, e.g. "Numeric.DOUBLE".
	 */
	public static void initialize() {
		if (initialized == false) {
			DefNumeric p;

			p = new DefByte();
			DefNumeric dByte = p;

			p = new DefDouble();
			DefNumeric dDouble = p;

			p = new DefFloat();
			DefNumeric dFloat = p;

			p = new DefInteger();
			DefNumeric dInt = p;

			p = new DefShort();
			DefNumeric dShort = p;

			p = new DefLong();
			DefNumeric dLong = p;

			// All IDs are assigned before any prototype is inserted into ParameterSet.
			dByte.initializeID(ZConstantString.getConstant(getDefinitionType() + "." + DefNumeric.numericName[DefNumeric.BYTE]));
			dDouble.initializeID(ZConstantString.getConstant(getDefinitionType() + "." + DefNumeric.numericName[DefNumeric.DOUBLE]));
			dFloat.initializeID(ZConstantString.getConstant(getDefinitionType() + "." + DefNumeric.numericName[DefNumeric.FLOAT]));
			dInt.initializeID(ZConstantString.getConstant(getDefinitionType() + "." + DefNumeric.numericName[DefNumeric.INT]));
			dShort.initializeID(ZConstantString.getConstant(getDefinitionType() + "." + DefNumeric.numericName[DefNumeric.SHORT]));
			dLong.initializeID(ZConstantString.getConstant(getDefinitionType() + "." + DefNumeric.numericName[DefNumeric.LONG]));

			ParameterSet.insertPrototype(dByte);
			ParameterSet.insertPrototype(dDouble);
			ParameterSet.insertPrototype(dFloat);
			ParameterSet.insertPrototype(dInt);
			ParameterSet.insertPrototype(dShort);
			ParameterSet.insertPrototype(dLong);

			// Set only after all six prototypes are registered.
			initialized = true;
		}
	}

	@Override
	public void copy(Object obj) {
		super.copy(obj);
	}

	public ValueNumericStatistic createStatisticValue() {
		return new ValueNumericStatistic(this, this.getName());
	}

	@Override
	public void writeType(DataOutputAscii out) throws IOException {

		// ASCII form: list separator, then "Numeric.", then the default value's numeric type text;
		// the cast needs a ValueNumeric default value.
		out.writeChar(IOConstants.listSeparator);
		out.writeBytes(this.getType_2());
		out.writeChar('.');
		out.writeBytes(((ValueNumeric) this.getDefaultValue()).numericTypeToString());
	}

	@Override
	public void writeType(DataOutputXML out) throws IOException {

		// Same tag as the ASCII form but without the leading separator.
		out.writeBytes(this.getType_2());
		out.writeChar('.');
		out.writeBytes(((ValueNumeric) this.getDefaultValue()).numericTypeToString());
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
		// Must match the cases in both switches below: 0 is the STANDARD model, 1 the NODE list
		// adapter.
		return 2;
	};

	@Override
	protected Class<?> getVirtualModelClass(int index) throws IndexOutOfBoundsException {
		switch (index) {
		case 0:
			return VMDefNumeric.class;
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
		// The first call adds the ParameterDefinition tree icon to the list from super; every call
		// then returns super's list again.
		if (classInfoInitialized == false) {
			ZKeyedList<ZModel> keyedList = super.getInitializedClassProperties();
			keyedList.put(PacConfig.getTreeIcon(ParameterDefinition.class));
			classInfoInitialized = true;
		}
		return super.getInitializedClassProperties();
	}

}
