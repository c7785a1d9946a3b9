/*
 * Wraps another Enumeration and hands out the value of each KeyDataPair it yields instead of the
 * pair itself; any other element passes through unchanged.
 */
package de.melletor.structures;

import java.util.Enumeration;

public class KDPEnumeration implements Enumeration {
    Enumeration _enum;
    
    public KDPEnumeration(Enumeration enumeration) {
        _enum = enumeration;
    }
    
    public boolean hasMoreElements() {
        return _enum.hasMoreElements();
    }
    
    public Object nextElement() {
        Object o = _enum.nextElement();
        if (o instanceof KeyDataPair) {
            return ((KeyDataPair)o).getValue();
        } else {
            return o;
        }
    }
}
