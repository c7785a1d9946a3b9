package de.melletor.opint.shadows;

/**
 * nat = not a Type.<p>
 * some entity represented by <b>this</b> is an object implemented in another class, within the client,
 * and no shadow needs to be updated or constructed for it.<p> 
 * 
 */
public class ShNAT extends Sh {
	public ShNAT() {
		type=-1;
	}
}
