/*
 * A serializable principal identified only by its user name. equals, hashCode, toString and
 * getName all use that name, so two instances with the same name count as one in principal sets.
 */
package de.melletor.jaas;

import java.io.Serializable;
import java.security.Principal;

public class PacUserPrincipal
        implements Principal, Serializable {

    private static final long serialVersionUID = 1L;

    private final String _name;

    public PacUserPrincipal(final String name) {

        this._name = name;

    }

    @Override
    public boolean equals(final Object another) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(another instanceof PacUserPrincipal)) {
            return false;
        }
        return ((PacUserPrincipal)another)._name.equals(this._name);
    }

    @Override
    public String toString() {
        return _name;
    }

    @Override
    public int hashCode() {
        return _name.hashCode();
    }

    // Implementation of the Principal interface

    /**
     * Returns the name for this <code>Principal</code>.
     *
     * @return the name for this <code>Principal</code>
     */
    @Override
    public String getName() {
        return _name;
    }
}
