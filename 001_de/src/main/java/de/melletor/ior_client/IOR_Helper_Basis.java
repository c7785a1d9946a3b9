/*
 * Implements the CORBA conversions of IOR_Helper with _orb, which is never assigned here, so
 * subclasses must set it before use.
 */
package de.melletor.ior_client;

import org.omg.CORBA.ORB;

public abstract class IOR_Helper_Basis implements IOR_Helper
    {
    protected ORB _orb;
    
    @Override
    public String toIOR(org.omg.CORBA.Object o)
        {
        return _orb.object_to_string(o);
        }
    
    @Override
    public org.omg.CORBA.Object fromIOR(String ior)
        {
        return _orb.string_to_object(ior);
        }
    }
