package de.melletor.remote;

import de.melletor.util.PropertyHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.omg.CORBA.ORB;

/**
 * Support for CORBA objects
 */
public abstract class ZOrb {

    private static final String ZORB_ORB_IMPLEMENTATION = "ZOrb.OrbImplementation";

    /**
     * Initialized before _orbImplementation's own initializer runs. createSingleton assigns that
     * field, and the later initializer then replaces it with the property value without the
     * default.
     */
    private static ZOrb _zOrb = createSingleton();

    private static String _orbImplementation = PropertyHelper.getProperty(ZORB_ORB_IMPLEMENTATION);

    private ORB _myOrb = null;

    private ORB _mySecondOrb = null;

    /**
     * Returns the default orb of this process.
     * @return The ORB of this application.
     */
    @Deprecated
    public static ORB getOrb() {

        // The ORB is created on first use by the implementation's initOrb().
        if (_zOrb._myOrb == null) {
            _zOrb.initOrb();
        }
        return _zOrb._myOrb;
    }

    /**
     * Defaults to ZOrb_Sun. If the class cannot be loaded or instantiated, class initialization
     * fails with the underlying cause.
     */
    private static ZOrb createSingleton() {
        _orbImplementation = PropertyHelper.getProperty
            (ZORB_ORB_IMPLEMENTATION, "de.melletor.remote.ZOrb_Sun");
        if (_orbImplementation != null) {
            try {
                return (ZOrb) Class.forName(_orbImplementation).newInstance();
            }
            catch (Exception ex) {
                ex.printStackTrace();
                throw new IllegalStateException("Cannot create ORB implementation "
                                                + _orbImplementation, ex);
            }
        }
        else {
            System.out.println("Application should configure property " +
                               " " + ZORB_ORB_IMPLEMENTATION);
            return null;
        }
    }
    
    /**
     * Returns the second orb of this process. How it is created is up to
     * the ORB implementation.
     * @return The second ORB of this application.
     */
    @Deprecated
    public static ORB getSecondOrb() {

        // Created on first use; how it relates to the main ORB is decided by initSecondOrb().
        if (_zOrb._mySecondOrb == null) {
            _zOrb.initSecondOrb();
        }
        return _zOrb._mySecondOrb;
    }   
    
    /**
     * Implementations store the created ORB with setMyOrb; getOrb() returns whatever is stored
     * afterwards.
     */
    protected abstract void initOrb();
    
    /**
     * Implementations store the result with setMySecondOrb.
     */
    protected abstract void initSecondOrb();
    
    /**
     * Returns an IOR for the given CORBA object<br>
     * The local orb of this application is used.
     * @see org.omg.CORBA.ORB#object_to_string
     * @param obj A CORBA-object or its tie.
     */
    public static String object_to_string(org.omg.CORBA.Object obj) {
        return getOrb().object_to_string(obj);
    }
    
    /**
     * Returns a CORBA object from an IOR<br>
     * The local orb of this application is used.
     * @param str ior of the object.
     * @see org.omg.CORBA.ORB#string_to_object
     */
    public static org.omg.CORBA.Object string_to_object(String str) {
        return getOrb().string_to_object(str);
    }

    /**
     * Connects a CORBA object to the orb of this application
     * @see org.omg.CORBA.ORB#connect
     * @param obj the object to connect.
     */
    public static void connect(org.omg.CORBA.Object obj) {
        getOrb().connect(obj);
    }

    /**
     * Disconnects a CORBA object from the orb of this application
     * @see org.omg.CORBA.ORB#disconnect
     * @param obj the object to disconnect.
     */
    public static void disconnect(org.omg.CORBA.Object obj) {
        getOrb().disconnect(obj);
    }
    

    /**
     * Returns a corba referenz for an IOR.<br>
     * @param ior ior of the object.
     * @param intPackage package of the interface without
     * the interface name.
     * This method has to make a lot of assumption on the object
     * @param intName name of the interface
     * This method has to make a lot of assumption on the object
     * @exception ClassNotFoundException Dynamic dispatching of
     * the operation narrow fails
     * @exception NoSuchMethodException Dynamic dispatching of
     * the operation narrow fails
     * @exception InvocationTargetException Dynamic dispatching of
     * the operation narrow fails
     * @exception IllegalAccessException Dynamic dispatching of
     * the operation narrow fails
     */
    public static Object fromIOR(String ior,
                                 String intPackage, String intName)
        throws ClassNotFoundException,
               NoSuchMethodException,
               InvocationTargetException,
               IllegalAccessException {
        
        // The ORB is created here if needed, through getOrb().
        org.omg.CORBA.Object o = getOrb().string_to_object(ior);

        // Assumes that the helper class of the interface provides
        // a static narrow method
        String HELPER_SUFFIX = "Helper";
        
        // Example: package "de.melletor" and name "Test" give "de.melletor.TestHelper", which must have a
        // static narrow(org.omg.CORBA.Object).
        String helperName = intPackage+"."
            + intName
            + HELPER_SUFFIX;

        Class helperC = Class.forName(helperName);
        Class paramClasses[]= new Class[1];
        paramClasses[0] = org.omg.CORBA.Object.class;           
        Method narrowM = helperC.getMethod("narrow",
                                           paramClasses);
        Object params[]= new Object[1];
        params[0] = o;
        // narrow is static, so the first invoke argument is ignored.
        return narrowM.invoke(helperC,params);
    }
    
    /**
     * Returns an ior for a corba object implemented in java.
     * @param o Implementation in Java of a corba object.
     * @param intPackage package of the interface.
     * This method has to make a lot of assumption on the object
     * @param intName name of the interface.
     * This method has to make a lot of assumption on the object
     * @exception ClassNotFoundException Dynamic dispatching of
     * the tie of the object fails
     * @exception ClassCastException Dynamic dispatching of
     * the tie of the object fails
     * @exception NoSuchMethodException Dynamic dispatching of
     * the tie of the object fails
     * @exception InvocationTargetException Dynamic dispatching of
     * the tie of the object fails
     * @exception IllegalAccessException Dynamic dispatching of
     * the tie of the object fails
     * @exception InstantiationException The instantiation of the
     * tie of the object failed
     */
    public static String toIOR(Object o, String intPackage, String intName)
        throws ClassNotFoundException,
               ClassCastException,
               NoSuchMethodException,
               InvocationTargetException,
               IllegalAccessException,
               InstantiationException {

        org.omg.CORBA.Object tie =
            getTieObject(o, intPackage, intName);  
        
        // Connected before stringifying, so the IOR refers to an object this ORB serves.
        getOrb().connect(tie);
        return getOrb().object_to_string(tie);
    }
    
    /**
     * Returns a corba tie object for a corba object implemented in java.
     * The tie object is the descendent of the org.omg.CORBA.Object
     * and uses the implementation given in the <code>o</code>
     * parameter to perform that acual work.
     * The tie object is not connected to the orb of this application. If
     * the tie-object has to be used it first must be connected to the
     * orb by:
     * <pre>
     *  tie = getTieObject(me,"de.melletor","Test");
     *  ZOrb.connect(tie);
     * </pre>
     * If the tie-object is used to fill in some IDL-structures it does not
     * need to be connected, which is of course more performant than
     * needlessly connect it.
     * @param o Implementation in Java of the corba object.
     * @param intPackage package of the interface.
     * @param intName name of the interface.
     * This method has to make a lot of assumption on the object
     * @exception ClassNotFoundException Dynamic dispatching of
     * the tie of the object fails
     * @exception ClassCastException Dynamic dispatching of
     * the tie of the object fails
     * @exception NoSuchMethodException Dynamic dispatching of
     * the tie of the object fails
     * @exception InvocationTargetException Dynamic dispatching of
     * the tie of the object fails
     * @exception IllegalAccessException Dynamic dispatching of
     * the tie of the object fails
     * @exception InstantiationException The instantiation of the
     * tie of the object failed
     */
    public static org.omg.CORBA.Object getTieObject(Object o,
                                                    String intPackage,
                                                    String intName)
        throws ClassNotFoundException,
               ClassCastException,
               NoSuchMethodException,
               InvocationTargetException,
               IllegalAccessException,
                InstantiationException {

        // Makes sure the ORB exists before the implementation builds class names and the tie.
        if (_zOrb._myOrb == null) {
            _zOrb.initOrb();
        }

        String tieName = null;
        String completeIntName = null;
        tieName = _zOrb.getTieClassName(intPackage, intName);
        completeIntName = _zOrb.getOperationsClassName(intPackage, intName);
        
        Class tieClass = Class.forName(tieName);
        Class tieParamClasses[] = new Class[1];
        
        // The tie constructor is looked up by exactly the operations interface, so o must
        // implement it or newInstance throws IllegalArgumentException.
        tieParamClasses[0] = Class.forName(completeIntName);

        Object tieParams[] = new Object[1];
        tieParams[0] = o;
                
        Constructor constructor =
            tieClass.getConstructor(tieParamClasses);
        org.omg.CORBA.Object tie = (org.omg.CORBA.Object)
            constructor.newInstance(tieParams);
        return tie;
    }
    
    /**
     * Sets the timeout of ORB calls.
     * @param orb for which orb the timeout should be set.
     * @param timeout timeout value.
     */
    public static void setTimeout(ORB orb, int timeout) {
        _zOrb.setORBTimeout(orb, timeout);
    }

    /**
     * Adds property to orbconfig. This methods allows to overwrite properties
     * specified in the orbconfig.
     * @param orb orb to configure
     * @param prop property to change
     * @param value value to set
     */
    public static void setConfigItem(ORB orb, String prop, String value) {
        _zOrb.setORBConfigItem(orb, prop, value);
    }

    
    /**
     * The name of the tie class.
     * This is the name under which the java class is known.<br>
     * It depends on the used IDL to Java compiler.
     * @param intPackage package of the interface without
     * the interface name.
     * @param intName name of the interface
     * @return Name of the tie class
     */
    protected abstract String getTieClassName(String intPackage, String intName);

    /**
     * The name of the operations interface.
     * It depends on the used IDL to Java compiler.
     * @param intPackage package of the interface without
     * the interface name.
     * @param intName name of the interface
     * @return Operations interface name
     */
    protected abstract String getOperationsClassName(String intPackage,
                                                     String intName);

    protected abstract void setORBTimeout(ORB orb, int timeout);

    protected abstract void setORBConfigItem(ORB orb, String prop,
                                             String value);

    
    protected ORB getMyOrb() {
        return _myOrb;
    }

    /**
     * Used by implementations inside initOrb() and initSecondOrb().
     */
    protected void setMyOrb(ORB myOrb) {
        this._myOrb = myOrb;
    }

    protected ORB getMySecondOrb() {
        return _mySecondOrb;
    }

    protected void setMySecondOrb(ORB mySecondOrb) {
        this._mySecondOrb = mySecondOrb;
    }
    
}
