package de.melletor.pac.controlalgorithm;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.InvalidNameException;
import de.melletor.pac.OperationFailedException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.pac.manager.Manager;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.util.StackTracer;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;

/**
 * Class for the management of <code>ControlAlgorithmTypes</code> and <code>ParameterSets</code>.
 */
public class ControlAlgorithmManager extends Manager implements Serializable,ZCompositeModel, ZPersObjectInterface, ZWriteableXML
{
    public static final String VERSION = "";
    static final long serialVersionUID = 7358216307362043094L;
    public static final String CONTROL_ALGORITHMS = "ControlAlgorithms";
    public static final String PARAMETER_SETS = "ParameterSets";

    private static boolean classInfoInitialized = false;

    /*******************************************************************************************
     *                                   Instance Variables
     *******************************************************************************************/
    /** Classloader used for loading ControlAlgorithms.  */
    private ClassLoader _classLoader;

    /** here all ParameterSets are stored.  */
    ZPersObjectReference parameterSets;

    /** here all ControlAlgorithmTypes are stored.  */
    ZPersObjectReference controlAlgorithms;

    /*******************************************************************************************
    *                                   Constructors
    *******************************************************************************************/
    /**
     * Construct this ControlAlgorithmManager with null Owner.
     */
    public ControlAlgorithmManager()
    {
        this(null,null);
    }

    /**
     * Construct this ControlAlgorithmManager with owner.
     */
    public ControlAlgorithmManager(Object _owner, String _name) {
        super((ZModel)_owner, _name);
        controlAlgorithms = getNewReference(new ZKeyedList(createIdentifierModel(CONTROL_ALGORITHMS)));
        parameterSets = getNewReference(new ZKeyedList(createIdentifierModel(PARAMETER_SETS)));
        // Must follow the creation of both lists, since reloadClasses enumerates
        // controlAlgorithms().
        reloadClasses();  
    }
    
    /**
     * Restores the state written by writeContent. It reads in the same order: superclass content,
     * then the mask byte, then the references that the mask marks as present.
     */
    public ControlAlgorithmManager(DataInput in) throws IOException      
    {
    	super(in);
        byte refMask = in.readByte();
    
        // Bit 0x1 marks the control algorithm list reference. When the bit is clear, nothing was
        // written for it, so nothing is read.
        if ((refMask & 0x1) != 0) {
            controlAlgorithms = getReferenceFromDB(in);
        } else {
            controlAlgorithms = null;
        }
        
        // Bit 0x2 marks the parameter set reference. It is read after the control algorithm
        // reference, matching the write order.
        if ((refMask & 0x2) != 0) {
            parameterSets = getReferenceFromDB(in);
        } else {
            parameterSets = null;
        }
        // Runs last, because reloadClasses enumerates the control algorithm types and needs the
        // references restored first.
        reloadClasses();        
    }

    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
        return new ControlAlgorithmManager(in);
    }

    public void writeContent(DataOutput out) throws IOException {
        super.writeContent(out);
        // Example: with both references present the mask is 0x1|0x2 = 0x3; with only parameterSets
        // present it is 0x2. The constructor taking DataInput reads the bits in the same way.
        int refMask = (controlAlgorithms != null?0x1:0) | (parameterSets != null?0x2:0);
        out.writeByte(refMask);
        if (controlAlgorithms != null) {
            controlAlgorithms.writeContent(out);
        }
        if (parameterSets != null) {
            parameterSets.writeContent(out);
        }        
    }
    
    public void freeInstance() {}
    
    /*******************************************************************************************
     *                                   File Management
     *******************************************************************************************/
    /**
     * Loads a class using the current classloader for hot deployment, or via Class.forName if hot deployment
     * is disabled.
     */
    public Class classForName(String name) throws ClassNotFoundException
    {
        // A null loader means hot deployment is disabled, so classes resolve through the normal
        // Class.forName lookup.
        if (_classLoader == null)
        {
            return Class.forName(name);
        }
        else
        {
            return _classLoader.loadClass(name);
        }
    }

    /**
     * Reloads the control algorithm classes.
     */
    public void reloadClasses()
    {
        // Every known type is reset before the loader below is replaced.
        Enumeration caEnumeration = controlAlgorithms();
        while (caEnumeration.hasMoreElements())
        {
            ControlAlgorithmType ca = (ControlAlgorithmType)caEnumeration.nextElement();
            ca.reset();
        }

        String[] classpathEntries = PacConfig.getStringArrayProperty("ControlAlgorithmManager.classpath", "", ",");
        // A missing or empty "ControlAlgorithmManager.classpath" property disables hot deployment
        // and clears the loader.
        if ((classpathEntries == null) || (classpathEntries.length <= 0))
        {
            logInfo("Hot Deployment disabled");
            _classLoader = null;
        }
        else
        {
            logInfo("Using SimpleClassloader with Classpath " + Arrays.asList(classpathEntries));

            // read if the classloader has to override or should behave like it was added as a system extension
            boolean override = PacConfig.isCaClassLoaderOverrriding();

            logInfo("Using SimpleClassloader with Classpath " + Arrays.asList(classpathEntries) + ", overriding = " + override );
            // The entries come from the comma-separated classpath property.
            _classLoader = new CaUrlClassLoader(classpathEntries, override);
        }
    }

    private ZKeyedList getControlAlgorithms() {
        return (ZKeyedList)getReferenceContent(controlAlgorithms);
    }

    public int getControlAlgorithmCount() {
        return getControlAlgorithms().getElementCount();
    }

    private ZKeyedList getParameterSets() {
        return (ZKeyedList)getReferenceContent(parameterSets);
    }

    /*******************************************************************************************
     *                                   ParameterSet Management
     *******************************************************************************************/
    /**
     * Returns an Enumeration of all current ParameterSets.
     */
    private Enumeration parameterSets()
    {
        return getParameterSets().elements();
    }

    /**
     * Returns the ParameterSet specified by the given Index.
     * @param _number the number of the ParameterSet to be returned  (0++)
     * @return the ParameterSet
     */
    public ParameterSet getParameterSet(int _number)
    {
        return (ParameterSet)getParameterSets().getElementAt(_number);
    }

    /**
     * Removes and returns the ParameterSet specified by the given Index.
     * @param _number the number of the ParameterSet to be removed (0++)
     * @return the ParameterSet
     */
    public ParameterSet removeParameterSet(int _number)
    {
        return (ParameterSet)getParameterSets().removeElementAt(_number);
    }

    /**
     * Adds the given ParameterSet
     * @throws InvalidNameException if a ParameterSet with the same name as the given is already contained
     */
    public void addParameterSet(ParameterSet _set) throws InvalidNameException
    {
        // Names must be unique. A set whose identifier is already contained is rejected, and the
        // list stays unchanged.
        if (getParameterSets().contains(_set.getZIdentifier()))
        {
            throw new InvalidNameException(getName() + ": tried to add ParameterSet " + _set.getName() + " which already exists");
        }
        getParameterSets().put(_set);
    }

    /**
     * Returns the number of ParameterSets contained.
     */
    public int getParameterSetCount()
    {
        return getParameterSets().getElementCount();
    }

    /**
     * Returns the ParameterSet specified by the given Name.
     * @param _name the name of the ParameterSet to be returned
     * @return the ParameterSet
     */
    public ParameterSet getParameterSet(String _name)
    {
        return (ParameterSet)getParameterSets().getElement(ZConstantString.getConstant(_name));
    }

    /**
     * Removes and returns the ParameterSet specified by the given Name.
     * @param _name the name of the ParameterSet to be removed
     * @return the ParameterSet
     */
    public ParameterSet removeParameterSet(String _name)
    {
        return (ParameterSet)getParameterSets().removeElementAt(ZConstantString.getConstant(_name));
    }

    /*******************************************************************************************
     *                                   ProcessAutomationController  Management
     *******************************************************************************************/
    /**
     * Returns the <code>ProcessAutomationController</code> which controls this ControlAlgorithmManager.
     */
    public ProcessAutomationController getProcessAutomationController()
    {
        // Returns null when the owner is not a controller, for example after the no-argument
        // constructor, which passes a null owner.
        if (getOwner() instanceof  ProcessAutomationController)
        {
            return (ProcessAutomationController)getOwner();
        }
        else
        {
            return null;
        }
    }

    /*******************************************************************************************
     *                                   ParameterValueSet  Methods
     *******************************************************************************************/
    /**
     *  Calculates the values of a ParameterValueSet, including MultiValueCalculations.
     *
     * @param _valueSet the ParameterValueSet
     * @param _context the CalculationContext, in which the calculation runs
     * @throws OperationFailedException
     * @throws CAAbortException

     * @see ParameterValueSet
     */
    public void calculateParameterValueSet (ParameterValueSet _valueSet, CalculationContext _context) 
    throws OperationFailedException, CAAbortException {
        logInfo("starting calculation of ParameterValueSet " + _valueSet.getName());

        // Remembers OperationFailedExceptions so that the remaining values still get calculated. A
        // single summary exception is thrown at the end.
        boolean error = false;
        _context.setControlAlgorithmManager(this);
        Vector multiValueAlgorithms = new Vector();
        String caName;
        boolean flag = true;
        ParameterValue pv;

//      for each ParameterValue in _valueSet
        for (Enumeration e = _valueSet.elements(); e.hasMoreElements();) {
          pv = (ParameterValue) e.nextElement();
          caName = pv.getAssignedControlAlgorithmName();

          // First pass: a multi-value algorithm runs only once, for the first value assigned to
          // it. Empty names and unknown algorithms are left for the second pass.
          if (!caName.equals("") && isMultiValueCalculation(caName) && !multiValueAlgorithms.contains(caName)) {
              try {
                  calculateParameterValue(pv, _context);
              } catch(CAAbortException caexc) {
                  logError ("CAAbortException occured in method calculateParameterValuesSet(MultiValueCalculations).",caexc);
                  // An abort stops the whole set at once. Values not yet visited are not
                  // calculated.
                  throw caexc;
              } catch(OperationFailedException ofe) {
                  ErrorManager.handleError(ofe,this);
                  error = true;
              }
              // The name is recorded even if the calculation failed, so the second pass never runs
              // that algorithm again.
              multiValueAlgorithms.addElement(caName);
          }
        }

        // Second pass: every value whose algorithm was not run in the first pass is calculated on
        // its own. Example: values A(m), B(m), C(s) with m multi-value. The first pass runs m once
        // for A. This pass skips A and B and calculates C.
        for (Enumeration e = _valueSet.elements(); e.hasMoreElements();) {
          pv = (ParameterValue) e.nextElement();
          caName = pv.getAssignedControlAlgorithmName();

          if (!caName.equals("") && !multiValueAlgorithms.contains(caName)) {
              try {
                  calculateParameterValue(pv, _context);
              } catch (CAAbortException ca_exc) {
                  logError("CAAbortException occured in method calculateParameterValuesSet(non MultiValueCalculations).");
                  ErrorManager.handleError(ca_exc, this);
                  throw ca_exc;
              }
              catch(OperationFailedException ofe) {
                  ErrorManager.handleError(ofe,this);
                  error = true;
              }
          }
        }

        logInfo("completed calculation of ParameterValueSet " + _valueSet.getName());

        // Thrown only after both passes have finished, so one failing value does not block the
        // others.
        if (error) {
          throw new OperationFailedException(getName(),"calculateParameterValueSet","Exception  occured while calculating ParameterValueSet "
                                             + _valueSet.nameQualifiedTo(null),null);
        }
      }


    /**
     * Calculates the value of a parameterValue.
     * @param _value the parameterValue to calculate
     * @param _context the CalculationContext, in which the calculation runs
     * @throws OperationFailedException if the method calculate of the assigned controlalgorithm throws any exception
     * @throws CAAbortException 
     */
    public void calculateParameterValue(ParameterValue _value, CalculationContext _context) 
    throws OperationFailedException,CAAbortException {

        String name = _value.getAssignedControlAlgorithmName();

        // A null or empty algorithm name means there is nothing to calculate. This returns without
        // an exception.
        if (name != null && !name.equals("")) {
            ControlAlgorithm alg = null;
            ControlAlgorithmType algType = getControlAlgorithm(name);

            // An unknown name leaves alg null. It is logged here and then reported as "could not
            // be created" below.
            if (algType==null)
            {
                logError("ControlAlgorithm named " + name + " not found");
            }
            else
            {
                alg = algType.createControlAlgorithm();
            }

            if (alg!=null)
            {
                // The context is filled before it is handed to the algorithm, so calculate() sees
                // the value, the manager and the type.
                _context.setCalculatedValue(_value);
                _context.setControlAlgorithmManager(this);
                _context.setControlAlgorithmType(algType);
                alg.setContext(_context);
                
                try
                {
                    logInfo("calculation algorithm " + algType.getName());
                    alg.calculate();
                    // Reached only when calculate() returns normally.
                    algType.free(alg);
                } catch(CAAbortException caexc) {
                    logError("CAAbortException occured in method calculateParameterValue.",caexc);
                    throw caexc;
                }
                catch(Throwable e)
                {
                    ErrorManager.handleError(e,this);
                    logError(e + " occured while executing algorithm " + algType.getName() + " on value " + _value.nameQualifiedTo(null));
                    throw new OperationFailedException(getName(),"calculateParameterValue","Exception " + e + " occured while executing algorithm "
                                                       + algType.getName() + " on value " + _value.nameQualifiedTo(null),e);
                }
            }
            else {
                throw new OperationFailedException(getName(),"calculateParameterValue","instance of control algorithm " + name+ "could not be created");
            }
        }
    }

    /*******************************************************************************************
     *                                   Method for processing runlevels
     *******************************************************************************************/
    /** Here all runlevel-related initialization and deinitialization is completed
     */
    public void enterRunLevel(short _runlevel)
    throws Exception
    {
        // The superclass handles the run level first.
        super.enterRunLevel(_runlevel);

        switch(_runlevel)
        {
            // initialization runlevel
            case 1:
                ControlAlgorithmTest.insertCATypes(this);
                break;
            default:  break;
        }
    }

    /*******************************************************************************************
     *                                   ControlAlogorithmType Management
     *******************************************************************************************/
    /** Returns the ControlAlgorithmType with the given Name
     */
    public ControlAlgorithmType getControlAlgorithm(String _caName) {
        return (ControlAlgorithmType)getControlAlgorithms().getElement(ZConstantString.getConstant(_caName));
    }

    /** Removes and returns the ControlAlgorithmType with the given Name
     */
    ControlAlgorithmType removeControlAlgorithm(String _caName) {
        return (ControlAlgorithmType)getControlAlgorithms().removeElementAt(ZConstantString.getConstant(_caName));
    }

    /** Add a ControlAlgorithmType.
     * @see ControlAlgorithmType
     *
     * @param _algorithmName the name of the ControlAlgorithmType to be added
     * @param _algorithmClassName the fully qualified class name of the class to use
     *
     * @throws ClassNotFoundException
     *   	thrown if the algorithm class was not found using the configured classpath
     * @throws InvalidNameException
     *   	thrown if an attempt is made to use a name which is already used by a different caType
     */
    public void addControlAlgorithm(String _algorithmName, String _algorithmClassName)
    throws ClassNotFoundException, InvalidNameException {
        ControlAlgorithmType algType = new ControlAlgorithmType(_algorithmName, _algorithmClassName);
        // The class is checked before the name, so a missing class gives ClassNotFoundException
        // even when the name is already taken.
        if (algType.checkAlgorithmClass())
        {
            if (getControlAlgorithm(_algorithmName) != null) {
                throw new InvalidNameException(getName() + ": Control Algorithm name " + _algorithmName + " already used");
            }
            getControlAlgorithms().put(algType);
        }
        else
        {
            throw new ClassNotFoundException(getName() + ": Control Algorithm class " + algType.getFullClassName() + " not found");
        }
    }

    /** Returns an Enumeration of all current ControlAlgorithmTypes.
     */
    public Enumeration controlAlgorithms()
    {
        return getControlAlgorithms().elements();
    }

    /*******************************************************************************************
     *                                   Calculation Methods
     *******************************************************************************************/

    /** Calculates the given ControlAlgorithmType in the given CalculationContext.
     * A Temporary instance of the algorithm is created, executed and discarded.
     * Exceptions during execution are handled by OperationFailedException.
     *
     * @param _caName the name of the ControlAlgorithmType to calculate
     * @param _context the given CalculationContext
     *
     * @throws OperationFailedException
     */
    public void calculateAlgorithm(String _caName, CalculationContext _context) throws OperationFailedException {
        logInfo ("starting execution of algorithm " + _caName);
        ControlAlgorithmType algType = getControlAlgorithm(_caName);
        if (algType == null) {
            throw new OperationFailedException(getName(),"calculateAlgorithm","control algorithm " + _caName + " not found");
        }
        // A fresh instance for each call. It is discarded after calculate().
        ControlAlgorithm alg = algType.createControlAlgorithm();

        if (alg != null)
        {
            _context.setControlAlgorithmManager(this);
            _context.setControlAlgorithmType(algType);
            alg.setContext(_context);

            try
            {
                alg.calculate();
                algType.free(alg);
            }
            catch(Throwable e)
            {
                logError("Exception " + e + " occured while executing algorithm " + algType.getName());
                // Besides the log, failures here are recorded as a system error event through the
                // global controller and passed to ErrorManager.
                ProcessAutomationController.getProcessAutomationController().getEventManager().
                logSystemErrorEvent(this.getClass().getName(), "CA [" + alg.getClass().getName() + "] execution failed",
                              e.getMessage() + "\n" + StackTracer.getString( (Throwable) e));
                ErrorManager.handleError(e,this);
                if (e instanceof Exception) {
                    logError(StackTracer.getString((Exception)e));
                }
                throw new OperationFailedException(getName(),"calculateAlgorithm","Exception " + e + " occured while executing algorithm "
                                                   + algType.getName(),e);
            }

            logInfo("completed execution of algorithm " + _caName);
        }
        else
        {
            throw new OperationFailedException(getName(),"calculateAlgorithm","instance of control algorithm " + algType.getName()
                                               + "could not be created");
        }
    }

    /** Calculates the given ControlAlgorithmType in the given CalculationContext.
     * A Temporary instance of the algorithm is created, executed and discarded.
     * Exceptions during execution are handled by OperationFailedException.
     */
    public void calculateAlgorithm (String   _caName,
                                    ControlAlgorithmCaller _caller,
                                    CalculationContext _context)
    throws OperationFailedException
    {
        logInfo("starting execution of algorithm " + _caName + " with caller of type " + _caller);
        ControlAlgorithmType algType = getControlAlgorithm(_caName);
        if (algType == null) {
            throw new OperationFailedException(getName(),"calculateAlgorithm","control algorithm " + _caName + " not found");
        }
        // Same flow as the two-argument variant, except that the caller drives the calculation.
        ControlAlgorithm alg = algType.createControlAlgorithm();

        if (alg != null)
        {
            _context.setControlAlgorithmManager(this);
            _context.setControlAlgorithmType(algType);
            alg.setContext(_context);

            try {
                _caller.calculate(alg,_context);
                algType.free(alg);
            } catch(Throwable e) {
                logError("Exception " + e + " occured while executing algorithm " + algType.getName());
                if (e instanceof Exception) {
                    logError(StackTracer.getString((Exception)e));
                }
                throw new OperationFailedException(getName(),"calculateAlgorithm","Exception " + e + " occured while executing algorithm "
                                                   + algType.getName(),e);
            }

            logInfo("completed execution of algorithm "
                    + _caName);
        }
        else
        {
            throw new OperationFailedException(getName(),"calculateAlgorithm","instance of control algorithm " + algType.getName() + "could not be created");
        }
    }

    /*******************************************************************************************
     *                                   Methods for the access to all included ControlAlgorithms
     *******************************************************************************************/
    /**
     * Checks if a ControlAlgorithmType is a multivalue calculation method
     *
     * @param _caName
     * @see ControlAlgorithmType
     * @return true if is a multivalue calculation method
     */
    boolean isMultiValueCalculation(String _caName) {
        ControlAlgorithmType caType = getControlAlgorithm(_caName);
        // Unknown names count as single-value, so calculateParameterValueSet treats them in its
        // second pass.
        if (caType == null) {
            return false;
        }
        return caType.isMultiValueCalculation();
    }

    /**
     * Returns the list of all ControlAlgorithmTypes as a model.
     */
    public ZModel getAttrControlAlgorithms() {
        return getControlAlgorithms();
    }

    protected int getNrOfVirtualModels() {
        // Adds the two models that getVirtualModelClass and getVirtualModelUsage return beyond the
        // superclass's count.
        return super.getNrOfVirtualModels() + 2;
    }

    /**
     * Writes the content of the ControlAlgorithmManager to an xml-file.
     *
     * @param _out the DataOutputXML to write in
     *
     * @throws IOException
     */
    public void writeContentXML(DataOutputXML _out) throws IOException {
        _out.writeBytes("<controlAlgorithmManager");
        XMLOutput.setSchema(_out);
        _out.writeBytes(">");
        _out.newLine();
        _out.incrementIndentation();

        // writing name and description to xml file
        XMLHelper.writeMultiLanguageConstantXML((ZMultiLanguageConstant)getZIdentifier(),_out);

        // write parameterSets
        if (getParameterSetCount() > 0) {
            _out.writeBytes("<parameterSetList>");
            _out.newLine();
            _out.incrementIndentation();
            XMLHelper.writeListXML(parameterSets(),_out);
            _out.decrementIndentation();
            _out.writeBytes("</parameterSetList>");
            _out.newLine();
        }

        // write controlAlgorithms
        if (getControlAlgorithmCount() > 0) {
            _out.writeBytes("<controlAlgorithmTypeList>");
            _out.newLine();
            _out.incrementIndentation();
            XMLHelper.writeListXML(controlAlgorithms(),_out);
            _out.decrementIndentation();
            _out.writeBytes("</controlAlgorithmTypeList>");
            _out.newLine();
        }

        _out.decrementIndentation();
        _out.writeBytes("</controlAlgorithmManager>");
        _out.newLine();
    }

    /**
     * Reads the XML representation of the ControlAlgorithmManager from an xmlNode and updates itself.
     *
     * @param _node the xmlNode from which the ControlAlgorithmManager must be updated
     * @param _mode the XMLImportMode (merge,update or replace mode)
     *
     * @throws XMLException
     */
    public void update(Node _node,short _mode) throws XMLException
    {
        // A null node is not logged. It falls through to the XMLException below.
        if (_node != null) {
            logInfo("XML import: " + "XMLNode[" + _node.getNodeName() + "|" + _node.getNodeType() + "|" + _node.getNodeValue() + "]");
        }

        // Only a <controlAlgorithmManager> element is accepted. Anything else, or null, raises
        // XMLException code 1.
        if (_node != null && _node.getNodeName().equals("controlAlgorithmManager"))
        {
            // read name and description
            XMLHelper.setTranslations(XMLHelper.getElementByTagName(_node,"multiLangId"),this);

            // Parameter sets are imported before control algorithm types.
            Node paramSetListNode = XMLHelper.getElementByTagName(_node,"parameterSetList");
            if (paramSetListNode != null)
            {
                Node[] paramSetList = XMLHelper.getElementsByTagName(paramSetListNode,"parameterSet");
                int numParamSetList = paramSetList.length;
                for (int i = 0; i < numParamSetList; ++i)
                {
                    String paramSetName = XMLHelper.getIdFromMLC(XMLHelper.getElementByTagName(paramSetList[i],"multiLangId"));

                    ParameterSet ps = getParameterSet(paramSetName);
                    // Missing sets are created and added before they are updated. Existing sets
                    // are updated in place with the given mode.
                    if (ps == null) {
                        ps = new ParameterSet(paramSetName,this);
                        addParameterSet(ps);
                        logInfo("XML import: " + "CAMan: " + getName() +  " addPSet: " + paramSetName);
                    }

                    ps.update(paramSetList[i],_mode);
                }
            }


            Node ctrlAlgListNode = XMLHelper.getElementByTagName(_node, "controlAlgorithmTypeList");

            if (ctrlAlgListNode != null) {
                Node[] ctrlAlgList = XMLHelper.getElementsByTagName(ctrlAlgListNode, "controlAlgorithmType");

                if (ctrlAlgList != null)
                {
                    int numCtrlAlgList = ctrlAlgList.length;

                    for (int i = 0; i < numCtrlAlgList; ++i) {
                        String ctrlAlgName  = XMLHelper.getIdFromMLC(XMLHelper.getElementByTagName(ctrlAlgList[i],"multiLangId"));
                        String className    = XMLHelper.getAttributeValue(ctrlAlgList[i],"className");

                        ControlAlgorithmType ctrlType = getControlAlgorithm(ctrlAlgName);
                        // Failures while adding a type are only logged here. The null check below
                        // decides what happens next.
                        if (ctrlType == null) {
                            try {
                                addControlAlgorithm(ctrlAlgName, className);
                                // The type is fetched again, because addControlAlgorithm builds
                                // its own instance and does not return it.
                                ctrlType = getControlAlgorithm(ctrlAlgName);
                                logInfo("XML import: " + "CAMan: " + getName() +  " addCAT: " + ctrlAlgName);
                            } catch (Exception e)  {
                                logError("XML import failed", e);
                            }
                        }

                        if (ctrlType != null) {
                            ctrlType.update(ctrlAlgList[i],_mode);
                        } else {
                            logError("ATTENTION: Creating ControlAlgorithm '"+ctrlAlgName+"' for class '"+className+"' failed!");
                            // Depending on configuration, a type that could not be created either
                            // aborts the import or is skipped.
                            if (PacConfig.isMissingCaClassOnXmlImportFatal()) {
                                throw new RuntimeException("Error: Creating ControlAlgorithm '"+ctrlAlgName+"' for class '"+className+"' failed!");
                            }
                        }
                    }
                }
            }

        } else {
            throw new XMLException((short) 1,"Node with tag name <controlAlgorithmManager> not found!");
        }
    }

    protected Class getVirtualModelClass(int _index) throws ArrayIndexOutOfBoundsException
    {
        // Valid indices run from 0 to getNrOfVirtualModels() - 1.
        if (_index >= getNrOfVirtualModels() || _index < 0) {
            throw new ArrayIndexOutOfBoundsException();
        }

        // This manager's own models take the last two indices. Example: with 3 superclass models,
        // index 3 gives VMControlAlgorithmManager and index 4 gives the list adapter. Lower
        // indices give negative offsets and go to the superclass.
        switch (_index - super.getNrOfVirtualModels())
        {
            case 0:  return VMControlAlgorithmManager.class;
            case 1:  return VMControlAlgorithmManagerListAdapter.class;

            default :  return super.getVirtualModelClass(_index);
        }
    }

    protected ZModelUsage getVirtualModelUsage(int _index) throws ArrayIndexOutOfBoundsException
    {
        if (_index >= getNrOfVirtualModels() || _index < 0) {
            throw new ArrayIndexOutOfBoundsException();
        }

        // Uses the same index layout as getVirtualModelClass. Usage and class must stay paired per
        // index.
        switch (_index - super.getNrOfVirtualModels())
        {
            case 0:  return new ZModelUsage("STANDARD");
            case 1:  return new ZModelUsage("NODE");

            default : return super.getVirtualModelUsage(_index);
        }
    }

    public ZModel getAttrParameterSets() {
        return getParameterSets();
    }
    
	public ZKeyedList<ZModel> getInitializedClassProperties() {
        // The flag is static, so the tree icon is added once per class, not once per instance.
        if (! classInfoInitialized) {
            super.getInitializedClassProperties().put(PacConfig.getTreeIcon(ControlAlgorithmManager.class));
            classInfoInitialized = true;
        }
		return super.getInitializedClassProperties();
	}
    /*******************************************************************************************
    *                                     Static Methods
    *******************************************************************************************/
    public static ControlAlgorithmManager getControlAlgorithmManager()
    {
        // Resolves the manager through the global controller rather than through any owner.
        return ProcessAutomationController.getProcessAutomationController().getControlAlgorithmManager();
    }
}
