/*
 * Wraps a group name as a serializable principal. Equality and hash code both follow that name
 * alone, so two instances for the same group compare equal.
 */
package de.melletor.jaas.ldap;

import java.io.Serializable;
import java.security.Principal;

/**
 * A principal for a group.
 */
public class GroupPrincipal implements Principal, Serializable {
	private static final long serialVersionUID = 1L;
	private final String _name;

	/** Constructor
	 *
	 * @param name group name for principal
	 */
	public GroupPrincipal(String name) {
		_name = name;
	}
	
	public boolean equals(Object another) {
		// The instanceof check also returns false for null, so equals(null) is false.
		if (!(another instanceof GroupPrincipal))
			return false;

		return ((GroupPrincipal)another)._name.equals(_name);
	}

	public String toString() {
		return _name;
	}

	public int hashCode() {
		return _name.hashCode();
	}

	public String getName() {
		return _name;
	}
}
