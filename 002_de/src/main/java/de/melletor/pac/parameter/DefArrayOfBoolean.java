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

/**
 * Declares an Array of Boolean Parameter<br>
 * with this implementation we have a PV which contains Boolean Arrays
 */
public final class DefArrayOfBoolean extends ParameterDefinition implements
		Serializable, ZPersObjectInterface {
	/** required by java serialisable */
	static final long serialVersionUID = 6945265245755530374L;

	/** flag is class informations are set yes/no */
	private static boolean classInfoInitialized = false;

	private static final transient String type = "ArrayOfBoolean";

	/**
	 * description is the base class prototype initialized ?
	 */
	private static transient boolean initialized = false;

	/*
	 * default constructor
	 */
	public DefArrayOfBoolean() {
		this((String) null);
	}

	/**
	 * @param name
	 *            name der Parameter Definition
	 */
	public DefArrayOfBoolean(String name) {
		super(name);

		// Each instance gets a default value bound to itself. The DataInput constructor sets none
		// and relies on the persisted state.
		setDefaultValue(new ArrayOfBoolean(this));
	}

	// ************** serializers ***********************

	/**
	 * constructor needed to serialize object.
	 * 
	 * @exception IOException
	 *                data input error
	 * @param in
	 *            input stream
	 */
	public DefArrayOfBoolean(DataInput in) throws IOException {
		super(in);
	}

	/**
	 * redirector method needed for Persistent Storage Layer. Do not call any
	 * initialization code in here. Any initialization must be done in the
	 * corresponding constructor.
	 * 
	 * @exception IOException
	 *                data input error
	 * @param in
	 *            -input stream
	 */
	public static ZPersObjectInterface getNewInstance(DataInput in)
			throws IOException {
		return new DefArrayOfBoolean(in);
	}

	/**
	 * write object to output stream.
	 * <p>
	 * Required by the Persistence Layer
	 * 
	 * <pre>
	 * &lt;b&gt;
	 * WARNING :
	 * DON't FORGET TO UPDATE THE MEMBER VARIABLE OF THE SUPER CLASS AS WELL !
	 * &lt;/b&gt;
	 * </pre>
	 * 
	 * @exception IOException
	 *                DataOutput Fehler
	 * @param out
	 *            output Stream
	 */
	public void writeContent(DataOutput out) throws IOException {
		// No own fields are written, only the superclass content, matching the DataInput
		// constructor.
		super.writeContent(out);
	}

	/**
	 * method to handle freeing of unwanted resources in an object.
	 * <p>
	 * This method is called whenever an object is going to be destroyed, but
	 * before any Persistency is touched. Any Object References and
	 * ZModelListeners registered at this object should be removed in here.
	 * 
	 * <pre>
	 * &lt;b&gt;
	 * WARNING :
	 * DON't FORGET TO UPDATE THE FREE INSTANCE METHOD OF THE SUPER CLASS AS WELL !
	 * &lt;/b&gt;
	 * </pre>
	 * 
	 * @see de.melletor.zpers.client.ZPersObjectInterface#freeInstance
	 */
	public void freeInstance() {
	}

	// ***************************************************

	/**
	 * static access to the type attribute
	 */
	public static final String getDefinitionType() {
		return type;
	}

	/**
	 * method to find out what type of parameter I am.
	 * 
	 * @return String Definition Type
	 */
	public final String getType_2() {
		return DefArrayOfBoolean.type;
	}

	/**
	 * Initialize the Class... establish initial values for member variables
	 */
	public static void initialize() {
		// Runs once per class: registers one prototype whose identifier is the type name.
		if (!initialized) {
			DefArrayOfBoolean proto = new DefArrayOfBoolean();
			proto.initializeID(ZConstantString.getConstant(getDefinitionType()));
			ParameterSet.insertPrototype(proto);
			initialized = true;
		}
	}

	/**
	 * method to initialize a parameter limit object.
	 * 
	 * @param name
	 *            name of the temporary limit
	 * @return reference to the newly created limit
	 */
	public ParameterLimit createTempTestLimit(String name)
			throws InvalidNameException {
		// A temporary limit is not added to the limit list and skips the duplicate-name check.
		return new LimitArrayOfBoolean(name, this);

	}

	/**
	 * Add a new Limit to the Parameter Definition
	 * 
	 * @param name
	 *            Name of the new Limit
	 * 
	 * @return Parameter Limit Object
	 * @throws InvalidNameException
	 *             if a limit with this name already exists
	 */
	public ParameterLimit createLimit(String name) throws InvalidNameException {
		// Duplicate names are rejected before anything is added.
		if (getParameterLimitList().contains(ZConstantString.getConstant(name))) {
			throw new InvalidNameException(
					"Limit mit diesem Namen existiert bereits !");
		}
		// The limit is put into the list first. The creation event is pushed only if
		// super.createLimit returns non-null; otherwise null is returned while the limit stays in
		// the list.
		ParameterLimit limitArrayOfBoolean = new LimitArrayOfBoolean(name, this);
		getParameterLimitList().put(limitArrayOfBoolean);
		if (super.createLimit(name) != null) {
			super.pushEventLimitCreated(limitArrayOfBoolean);
			return limitArrayOfBoolean;
		}
		return null;
	}

	/**
	 * @param obj
	 *            to copy definition to
	 */
	public void copy(Object obj) {
		super.copy(obj);
	}

	/**
	 * creates a new instance of this ArrayOfBoolean definition with the Default Values.
	 * 
	 * @return a new ArrayOfBoolean definition with Default Values
	 */
	public NamedViewableCopyableEditable newInstance() {
		return new DefArrayOfBoolean();
	}

	/**
	 * Virtual Model
	 */
	protected int getNrOfVirtualModels() {
		// Two slots, 0 and 1. Both switches below throw IndexOutOfBoundsException outside that
		// range, so they must match this count.
		return 2;
	}

	protected Class<?> getVirtualModelClass(int index)
			throws IndexOutOfBoundsException {
		switch (index) {
		case 0:
			return VMDefArrayOfBoolean.class;
		case 1:
			return VMParameterDefinitionListAdapter.class;
		default:
			throw new IndexOutOfBoundsException();
		}
	}

	protected ZModelUsage getVirtualModelUsage(int index)
			throws IndexOutOfBoundsException {
		switch (index) {
		case 0:
			return new ZModelUsage("STANDARD");
		case 1:
			return new ZModelUsage("NODE");
		default:
			throw new IndexOutOfBoundsException();
		}
	}

	public ZKeyedList<ZModel> getInitializedClassProperties() {
		// The static flag means the icon is added once per class, not once per instance.
		if (false == classInfoInitialized) {
			super.getInitializedClassProperties().put(
					PacConfig.getTreeIcon(DefArrayOfBinary.class));
			classInfoInitialized = true;
		}
		return super.getInitializedClassProperties();
	}
}
