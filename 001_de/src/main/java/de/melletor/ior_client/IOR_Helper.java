/*
 * Converts between service objects and IOR strings in two ways: for objects described by an
 * interface package and name, and for CORBA objects. IOR_Helper_Basis implements the CORBA pair
 * through an ORB.
 */
package de.melletor.ior_client;

public interface IOR_Helper
    {
    public String toIOR(Object service,
                 String interfacePackage,
                 String interfaceName)
        throws
            java.lang.ClassNotFoundException,
            java.lang.ClassCastException,
            java.lang.Exception;

    public Object fromIOR(String ior,
                   String interfacePackage,
                   String interfaceName) 
        throws
            java.lang.ClassNotFoundException,
            java.lang.NoSuchMethodException,
            java.lang.reflect.InvocationTargetException,
            java.lang.IllegalAccessException;

    public String toIOR(org.omg.CORBA.Object object);

    public org.omg.CORBA.Object fromIOR(String ior);
    }
