package de.melletor.jaas;

import java.io.Serializable;
import java.security.Principal;

/**
 * This class implements the <code>java.security.Principal</code> interface
 * and represents a user.
 * 
 */
public class UserPrincipal implements Principal, Serializable {
    
    private static final long serialVersionUID = 1L;

    // the username for this user
    private final String _name;

    /**
     * Construct a UserPrincipal with a name.
     * 
     * @param name the name for this user.
     */
    public UserPrincipal(String name) {
        _name = name;
    }

    /**
     * Check two Users for equality.
     *
     * @param another the object to compare this User against.
     * @return true if <code>another</code> is an User,
     *                  and has the same name.
     *
     *                  otherwise, return false.
     */
    @Override
    public boolean equals(Object another) {
        if (!(another instanceof UserPrincipal)) {
            return false;
        }
        return ((UserPrincipal)another)._name.equals(_name);
    }

    /**
     * Return the User name for this <code>UserPrincipal</code>.
     *
     * @return the User name for this <code>UserPrincipal</code>
     */
    @Override
    public String toString() {
        return _name;
    }

    /**
     * Return a hash code for this <code>UserPrincipal</code>.
     *
     * @return a hash code for this <code>UserPrincipal</code>
     */
    @Override
    public int hashCode() {
        return _name.hashCode();
    }

    /**
     * Return the name for this <code>UserPrincipal</code>.
     *
     * @return the name for this <code>UserPrincipal</code>
     */
    @Override
    public String getName() {
        return _name;
    }
}
