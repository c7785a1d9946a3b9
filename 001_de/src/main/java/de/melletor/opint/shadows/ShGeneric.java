/*
 * Shadow with only the common fields, tagged with the GENERIC type byte.
 */
package de.melletor.opint.shadows;

public class ShGeneric extends Sh{
	public ShGeneric() {
		super();
		type = TypesSh.GENERIC;
	}
}
