package de.melletor.pac.material;

import de.melletor.ZModels.ZModel;

/**
 * VMDurable<br>
 * 
 * VM for an general transportable carrier <br>
 * <br>
 * <br>
 * 
 *
 */
// ////////////////////////////////////////

public abstract class VMDurable extends VMMaterial {
	public static final String VERSION = ""; //$NON-NLS-1$

	// ////////////////////////////////////////
	// Fields
	// ////////////////////////////////////////

	// ----------------------------------------
	// base
	// ----------------------------------------
	public VMDurable(Durable durable) {
		super(durable);
	}

	// ----------------------------------------
	// GET DURABLE
	// ----------------------------------------
	/** return the underlying durable model **/
	Durable getDurable() {
		// The only constructor takes a Durable, so this cast holds unless model is reassigned.
		return (Durable)model;
	}

	// ---------------------------------------------------------
	// for the tester
	// ---------------------------------------------------------
	/** return the count **/
	public ZModel getAttrTimesUsed() {
		// Passes the durable's use count through unchanged.
		return getDurable().getAttrTimesUsed();
	}

}
