package de.melletor.jaas;

import java.io.Serializable;
import java.security.Principal;

public class GroupPrincipal implements Principal, Serializable {
    
    private static final long serialVersionUID = 1L;

    /** Name of the group. */
    private final String _name;

    /**
     * Constructor with name.
     * @param name name of the group
     */    
    public GroupPrincipal(String name) {
        _name = name;
    }

    /**
     * Compare equality with another object.
     * @param o another object
     * @return true if equal
     */
    public boolean equals(Object o) {
        if (!(o instanceof GroupPrincipal)) {
            return false;
        } 
        GroupPrincipal gp = (GroupPrincipal) o;
    
        return gp._name.equals(_name);
    }

    /**
     * Return name of group.
     * @return name of group
     */
    public String toString() {
        return _name;
    }
    
    /**
     * Return hash code.
     * @return hash code
     */
    public int hashCode() {
        return _name.hashCode();
    }

    /* (non-Javadoc)
     * @see java.security.Principal#getName()
     */
    public String getName() {
        return _name;
    }
}
