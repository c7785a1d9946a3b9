/*
 * A named permission built on BasicPermission, which accepts but ignores the action string.
 */
package de.melletor.jaas;

import java.security.BasicPermission;

public class PacPermission
extends BasicPermission
{

	private static final long serialVersionUID = 1L;

	public PacPermission(String name) {
		super(name);
	}

	public PacPermission(String name, String action) {
		super(name, action);
	}



}
