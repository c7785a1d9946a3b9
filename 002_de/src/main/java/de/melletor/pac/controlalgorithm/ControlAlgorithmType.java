/*
 * Describes one persisted, named kind of control algorithm by keeping three persistence
 * references: the algorithm class name, a multi-value-calculation flag and a keyed list of
 * parameter sets. A class name is accepted only if it resolves, after default-package expansion,
 * to a class with ControlAlgorithm as a proper ancestor. Loading goes through the controller's
 * algorithm manager when one exists, and otherwise through Class.forName. One spare algorithm
 * instance is cached: createControlAlgorithm hands it out and empties the slot, and free puts an
 * instance back only into an empty slot. The state is written as a bitmask followed by the present
 * references, and it is exported to and merged from XML.
 */
package de.melletor.pac.controlalgorithm;

import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.Manipulation.ManipulationChecker;
import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Enumeration;

import org.w3c.dom.Node;

public class ControlAlgorithmType extends NamedViewableCopyableEditable
	implements Serializable, ZCompositeModel, ManipulationChecker, ZPersObjectInterface, ZWriteableXML
{
	public static final String VERSION = "";
	static final long serialVersionUID = 4171592182802470106L;

	/**
	 * Shared by every instance, so the tree icon is added to the class properties only once per
	 * loaded class, not once per object.
	 */
	private static boolean _classInfoInitialized = false;
	
	public static final String MULTI_VALUE_CALCULATION = "MultiValueCalculation";
	public static final String CLASS_NAME = "ClassName";
	public static final String PARAMETER_SETS = "ParameterSets";

	protected ZPersObjectReference _className;
	private ZPersObjectReference _multiValueCalculation;	//ZBoolean
	private ZPersObjectReference _parameterSets;

	/**
	 * Holds at most one spare algorithm instance. Being transient, it starts as null after
	 * deserialization and after the DataInput constructor.
	 */
	private transient ControlAlgorithm<?> _algorithmInstance;

	/**
	 * Passes no name and an empty class name to the main constructor, so the class check there
	 * still applies and must pass for construction to succeed.
	 */
	public ControlAlgorithmType() throws ClassNotFoundException
	{
		this(null, "");
	}

	public ControlAlgorithmType(String algorithmName, String className)
		throws ClassNotFoundException
	{
		super(algorithmName);
		// The class-name reference must exist before checkAlgorithmClass runs, because that check
		// reads it through getClassName.
		_className = getNewReference(new ZString(createIdentifierModel(CLASS_NAME), className));
		if (!checkAlgorithmClass())
			throw new ClassNotFoundException(getName() + ": cannot find class class " + getFullClassName());
		// The checker is registered after the initial check, so it only vetoes later edits of the
		// name, through isManipulationAllowed.
		getZClassName().setManipulationChecker(this);

		_multiValueCalculation =
			getNewReference(new ZBoolean(createIdentifierModel(MULTI_VALUE_CALCULATION), checkMultiValueCalculation()));
		_parameterSets = getNewReference(new ZKeyedList(createIdentifierModel(PARAMETER_SETS)));
		ControlAlgorithm<?> ca = createControlAlgorithm();
		if (ca == null)
			throw new ClassNotFoundException(getName() + ": cannot create an instance of class " + getFullClassName());
		ca.initializeType(this);
	}

	/**
	 * Reads a bitmask and then only the references whose bit is set, in the same order
	 * writeContent uses. For example, mask 5 (0x1 and 0x4) reads the class name and the parameter
	 * sets and leaves the flag null.
	 */
	public ControlAlgorithmType(DataInput in) throws IOException
	{
		super(in);
		byte refMask = in.readByte();
		if ((refMask & 0x1) != 0)
			_className = getReferenceFromDB(in);
		else
			_className = null;
		if ((refMask & 0x2) != 0)
			_multiValueCalculation = getReferenceFromDB(in);
		else
			_multiValueCalculation = null;
		if ((refMask & 0x4) != 0)
			_parameterSets = getReferenceFromDB(in);
		else
			_parameterSets = null;
	}

	/**
	 * Factory that the persistence layer can call to rebuild an object from a stream.
	 */
	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException
	{
		return new ControlAlgorithmType(in);
	}

	public void writeContent(DataOutput out) throws IOException
	{
		super.writeContent(out);
		// Each non-null reference sets one bit. With all three present the mask is 7, which tells
		// the reader in the DataInput constructor which references follow.
		int refMask = (_className != null ? 0x1 : 0)
						| (_multiValueCalculation != null ? 0x2 : 0)
						| (_parameterSets != null ? 0x4 : 0);
		out.writeByte(refMask);
		if (_className != null)
			_className.writeContent(out);
		if (_multiValueCalculation != null)
			_multiValueCalculation.writeContent(out);
		if (_parameterSets != null)
			_parameterSets.writeContent(out);
	}

	public void freeInstance()
	{
	}

	// BEGIN------------------------AlgorithmType---------------------------

	private ZKeyedList getParameterSets()
	{
		return (ZKeyedList)getReferenceContent(_parameterSets);
	}

	private ZBoolean getZMultiValueCalculation()
	{
		return (ZBoolean)getReferenceContent(_multiValueCalculation);
	}

	public boolean checkAlgorithmClass()
	{
		return checkAlgorithmClass(getClassName());
	}

	/**
	 * Returns false when loading fails with ClassNotFoundException, instead of propagating it, so
	 * the result can be used as a plain yes or no.
	 */
	public static boolean checkAlgorithmClass(String className)
	{
		Class<?> caClass;
		try {
			caClass = ControlAlgorithmType.classForName(getFullClassName(className));
		} catch (ClassNotFoundException e) {
			return false;
		}
		return checkAlgorithmClass(caClass);
	}

	private static boolean checkAlgorithmClass(Class<?> caClass)
	{
		// Starts from the superclass, so ControlAlgorithm itself fails the check. Comparing by
		// name rather than by Class object also matches a ControlAlgorithm loaded by another class
		// loader.
		caClass = caClass.getSuperclass();
		while (caClass != null)
		{
			if (caClass.getName().equals(ControlAlgorithm.class.getName()))
				return true;
			caClass = caClass.getSuperclass();
		}
		return false;
	}

	/**
	 * Asks a real instance for its flag and then returns it to the cache. It reports false when no
	 * instance can be created.
	 */
	public boolean checkMultiValueCalculation()
	{
		ControlAlgorithm ca = createControlAlgorithm();
		if (ca == null)
			return false;
		boolean mvc = ca.getMultiValueCalculation();
		free(ca);
		return mvc;
	}

	private ZString getZClassName()
	{
		return (ZString)getReferenceContent(_className);
	}

	public String getClassName()
	{
		return getZClassName().getStringValue();
	}

	String getFullClassName()
	{
		return getFullClassName(getClassName());
	}

	/**
	 * A name without a dot gets the default package. For example, "Pid" becomes
	 * "de.melletor.pac.algorithm.Pid", while "x.y.Pid" is returned unchanged.
	 */
	static String getFullClassName(String className)
	{
		if (className.indexOf('.') >= 0)
			return className;
		return "de.melletor.pac.algorithm." + className;
	}

	void setClassName(String className)
	{
		getZClassName().setStringValue(className);
	}

	public boolean isMultiValueCalculation()
	{
		return getZMultiValueCalculation().getBooleanValue();
	}

	/**
	 * Stores the instance only when the slot is empty and otherwise just drops the reference. The
	 * context is cleared first, so a cached instance carries none into its next use.
	 */
	synchronized void free(ControlAlgorithm<?> alg)
	{
		if (_algorithmInstance == null)
		{
			_algorithmInstance = alg;
			alg.setContext(null);
			logInfo("ControlAlgorithm free");
		}
	}

	/**
	 * Drops the cached instance, so the next createControlAlgorithm builds a fresh one from the
	 * current class name.
	 */
	synchronized void reset()
	{
		_algorithmInstance = null;
	}

	/**
	 * Hands out the cached instance first and clears the slot, so one instance never goes to two
	 * callers at once. Otherwise it validates and loads the class and calls its no-argument
	 * constructor. It returns null when the class is invalid or not found, or when instantiation
	 * fails, and the last case is also reported to ErrorManager.
	 */
	public synchronized ControlAlgorithm<?> createControlAlgorithm()
	{
		if (_algorithmInstance != null)
		{
			ControlAlgorithm<?> alg = _algorithmInstance;
			_algorithmInstance = null;
			return alg;
		}

		if (checkAlgorithmClass())
		{
			Class<?> algClass;
			try {
				String fullClassName = getFullClassName();
				logInfo(ControlAlgorithmType.class, "Try to create CA: " + fullClassName);
				algClass = classForName(fullClassName);
			} catch (ClassNotFoundException e) {
				return null;
			}
			ControlAlgorithm<?> alg;
			try {
				alg = (ControlAlgorithm)algClass.newInstance();
				return alg;
			} catch (InstantiationException e) {
				ErrorManager.handleError(e, this);
			} catch (IllegalAccessException e) {
				ErrorManager.handleError(e, this);
			}
		}
		return null;
	}

	// END------------------------AlgorithmType---------------------------

	public void writeContentXML(DataOutputXML out) throws IOException
	{
		out.writeBytes("<controlAlgorithmType");
		XMLOutput.setSchema(out);
		out.writeBytes(" className=\"" + getClassName() + "\"");
		out.writeBytes(">");
		out.newLine();
		out.incrementIndentation();

		XMLHelper.writeMultiLanguageConstantXML((ZMultiLanguageConstant)getZIdentifier(), out);

		if (getParameterSetCount() > 0)
		{
			out.writeBytes("<parameterSetList>");
			out.newLine();
			out.incrementIndentation();
			XMLHelper.writeListXML(parameterSets(), out);
			out.decrementIndentation();
			out.writeBytes("</parameterSetList>");
			out.newLine();
		}
		out.decrementIndentation();
		out.writeBytes("</controlAlgorithmType>");
		out.newLine();
	}

	/**
	 * Accepts only a node named controlAlgorithmType; a null or differently named node raises
	 * XMLException code 1. Parameter sets are merged by the id in their multiLangId: a missing set
	 * is created and added before its update, and sets absent from the XML are left in place.
	 */
	public void update(Node in, short mode) throws XMLException
	{
		if (in != null)
			logInfo("XML import: XMLNode[" + in.getNodeName() + "|" + in.getNodeType() + "|" + in.getNodeValue() + "]");
		if (in != null && in.getNodeName().equals("controlAlgorithmType"))
		{
			XMLHelper.setTranslations(XMLHelper.getElementByTagName(in, "multiLangId"), this);

			setClassName(XMLHelper.getAttributeValue(in, "className"));

			Node paramSetListNode = XMLHelper.getElementByTagName(in, "parameterSetList");
			ParameterSet ps;
			if (paramSetListNode != null)
			{
				Node[] paramSetList = XMLHelper.getElementsByTagName(paramSetListNode, "parameterSet");
				for (int i = 0; i < paramSetList.length; i++)
				{
					String paramSetName = XMLHelper.getIdFromMLC(XMLHelper.getElementByTagName(paramSetList[i], "multiLangId"));
					ps = getParameterSet(paramSetName);
					if (ps == null)
					{
						ps = new ParameterSet(paramSetName, this);
						addParameterSet(ps);
						logInfo("XML import: CA: " + getName() + " addPSet: " + paramSetName);
					}
					ps.update(paramSetList[i], mode);
				}
			}
		}
		else
			throw new XMLException((short) 1, "Node with tag name <controlAlgorithmType> not found!");
	}

	// BEGIN----------------------Setter&Getter---------------------

	public ZModel getAttrClassName()
	{
		return getZClassName();
	}

	public ZModel getAttrMultiValueCalculation()
	{
		return getZMultiValueCalculation();
	}

	public ZModel getAttrParameterSets()
	{
		return getParameterSets();
	}

	public ParameterSet getParameterSet(String name)
	{
		return (ParameterSet)getParameterSets().getElement(ZConstantString.getConstant(name));
	}

	/**
	 * Turns an out-of-range position into null instead of an exception.
	 */
	public ParameterSet getParameterSet(int pos)
	{
		try {
			return (ParameterSet)getParameterSets().getElementAt(pos);
		} catch (IndexOutOfBoundsException e) {
			return null;
		}
	}

	public int getParameterSetCount()
	{
		return getParameterSets().getElementCount();
	}

	/**
	 * Puts the set into the keyed list and then makes this type its owner.
	 */
	public void addParameterSet(ParameterSet paramSet)
	{
		getParameterSets().put(paramSet);
		paramSet.setOwner(this);
	}

	ParameterSet removeParameterSet(int pos)
	{
		return (ParameterSet)getParameterSets().removeElementAt(pos);
	}

	ParameterSet removeParameterSet(String name)
	{
		return (ParameterSet)getParameterSets().removeElementAt(ZConstantString.getConstant(name));
	}

	public Enumeration parameterSets()
	{
		return getParameterSets().elements();
	}

	/**
	 * Only the proposed value matters here. A new class name passes only if it resolves to a
	 * ControlAlgorithm subclass, and newValue must implement ZStringGet or the cast fails.
	 */
	public boolean isManipulationAllowed(ZModel value, ZModel newValue)
	{
		String className = ((ZStringGet)newValue).getStringValue();
		return checkAlgorithmClass(className);
	}

	/**
	 * Without a controller or manager, Class.forName uses the loader of this class. With a
	 * manager, the manager's own lookup decides, for example a loader over extra class paths.
	 */
	private static Class classForName(String name) throws ClassNotFoundException
	{
		logDebug(ControlAlgorithmType.class, "Try to load CA class: " + name);
		ControlAlgorithmManager caManager = getControlAlgorithmManager();
		if (caManager == null)
			return Class.forName(name);
		else
			return caManager.classForName(name);
	}

	// BEGIN-------------------VirtualModels-------------------------
	protected static ControlAlgorithmManager getControlAlgorithmManager()
	{
		ProcessAutomationController pac = ProcessAutomationController.getProcessAutomationController();
		if (pac == null)
			return null;
		return pac.getControlAlgorithmManager();
	}

	/**
	 * The count must match the indices handled in getVirtualModelClass and getVirtualModelUsage;
	 * indices 0 and 1 map to the standard and node models.
	 */
	protected int getNrOfVirtualModels()
	{
		return 2;
	}

	protected Class getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException
	{
		switch (index)
		{
		case 0:
			return VMControlAlgorithmType.class;
		case 1:
			return VMControlAlgorithmTypeListAdapter.class;
		}
		throw new ArrayIndexOutOfBoundsException();
	}

	protected ZModelUsage getVirtualModelUsage(int index) throws ArrayIndexOutOfBoundsException
	{
		switch (index)
		{
		case 0:
			return new ZModelUsage("STANDARD");
		case 1:
			return new ZModelUsage("NODE");
		}
		throw new ArrayIndexOutOfBoundsException();
	}
	// END---------------------VirtualModels-------------------------

	public ZKeyedList<ZModel> getInitializedClassProperties()
	{
		if (!_classInfoInitialized) {
			super.getInitializedClassProperties().put(PacConfig.getTreeIcon(ControlAlgorithmType.class));
			_classInfoInitialized = true;
		}
		return super.getInitializedClassProperties();
	}

	/**
	 * Returns the Type of the Context of the ControlAlgorithm, which is the Generic Type
	 * of the ControlAlgorithm.
	 */
	public final Type getContextType() {
		// Only the class is needed, so the instance goes back to the cache at once. For example,
		// an algorithm declared as extending ControlAlgorithm<X> yields X. Because only the direct
		// generic superclass is read, an algorithm one level below a non-generic subclass gets the
		// CalculationContext fallback.
		ControlAlgorithm<?> algorithm = createControlAlgorithm();
		if (algorithm == null)
			return CalculationContext.class;
		free(algorithm);
		Type genericSuperclass = algorithm.getClass().getGenericSuperclass();
		if(genericSuperclass instanceof ParameterizedType) {
			ParameterizedType genericParameterizedClassType = (ParameterizedType) genericSuperclass;
			Type[] actualTypeArguments = genericParameterizedClassType.getActualTypeArguments();
			if(actualTypeArguments != null && actualTypeArguments.length>0) {
				logInfo("getContextType() for algorithm: " + algorithm.getClass() + ": " + Arrays.toString(actualTypeArguments));
				return actualTypeArguments[0];
			} else {
				logError("getContextType() missing generic parameterized class type information for algorithm class: " + algorithm.getClass());
			}
		} else {
			logError("getContextType() missing generic super class information for algorithm class: " + algorithm.getClass());
		}
		return CalculationContext.class;
	}

}
