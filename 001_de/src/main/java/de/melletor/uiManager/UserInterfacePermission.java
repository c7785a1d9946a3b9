/*
 * A named permission using BasicPermission's hierarchical name matching; the action string is
 * accepted, but BasicPermission ignores it.
 */
package de.melletor.uiManager;

import java.security.BasicPermission;

public class UserInterfacePermission extends BasicPermission {

	private static final long serialVersionUID = -8198988146976315228L;

	public UserInterfacePermission(String name) {
		super(name);
	}

	public UserInterfacePermission(String name, String action) {
		super(name, action);
	}

}
