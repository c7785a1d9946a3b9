package de.melletor.jaas.domain;

import java.io.Serializable;
import java.security.Principal;

public class GroupPrincipal implements Principal, Serializable {

    private static final long serialVersionUID = 1L;

    // The group Name of this group
    private final String _name;

    /**
     * Constructor
     * 
     * @param name the name of this group
     */
    public GroupPrincipal(String name) {
        _name = name;

    }

    /**
     * Check two Groups for equality by their names.
     */
    @Override
    public boolean equals(Object another) {
        if (!(another instanceof GroupPrincipal)) {
            return false;
        }
        return ((GroupPrincipal)another)._name.equals(_name);
    }

    @Override
    public String toString() {
        return _name;
    }

    /**
     * Return a hash code for this <code>Group</code>.
     *
     * @return a hash code for this <code>Group</code>
     */
    @Override
    public int hashCode() {
        return _name.hashCode();
    }

    /**
     * Return the name for this <code>Group</code>.
     *
     * @return the name for this <code>Group</code>
     */
    @Override
    public String getName() {
        return _name;
    }

}
