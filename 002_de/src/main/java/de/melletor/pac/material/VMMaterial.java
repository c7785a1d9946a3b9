/*
 * Abstract view model for a Material. It hands the material to the component view, which builds
 * its parameter or property table, and gives package code a typed getMaterial accessor.
 */
package de.melletor.pac.material;

/**
 * VMMaterial
 * 
 * 
 */
// ////////////////////////////////////////

public abstract class VMMaterial extends VMMaterialComponent {

	public static final String VERSION = ""; //$NON-NLS-1$

	// ///////////////////////////////////
	// base
	// ///////////////////////////////////

	public VMMaterial(Material material) {
		super(material);
	}

	// ///////////////////////////////////
	// get
	// ///////////////////////////////////

	Material getMaterial() {
		// The cast only succeeds because the constructor accepts nothing but a Material.
		return (Material)model;
	}
}
