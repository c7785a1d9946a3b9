/*
 * Abstract base for leaf materials, which hold no components: their XML element type is "ND" and
 * they write no component list. isMemberOf checks whether a group holds this exact object under
 * its id, and totalDestroy also unregisters the material from MaterialManager.
 */
package de.melletor.pac.material;

import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.io.xml.models.DataOutputXML;

import java.io.DataInput;
import java.io.IOException;
import java.io.Serializable;

public abstract class Material extends MaterialComponent implements Serializable {

	static final long serialVersionUID = -8068664563480331401L;

	Material(final DataInput in) throws IOException {
		super(in);
	}

	Material(final ZConstantString nid) {
		super(nid);
	}

	/**
	 * Specialized for Material.
	 */
	public void writeElementsTypeXML(final DataOutputXML out)
	throws IOException {
		out.writeBytes("ND"); // Not defined, since material has no components
	}

	/**
	 * Specialized for Material.
	 */
	public void writeComponentsXML(final DataOutputXML out) throws IOException {
	}

	public boolean isMemberOf(final MaterialGroup materialGroup) {
		// Compares by identity, so a different object stored under the same id gives false; a null
		// group throws NullPointerException.
		return materialGroup.getMaterialComponent(getId()) == this;
	}

	protected void totalDestroy() {
		super.totalDestroy();
		// Unregistering happens after the superclass cleanup has run.
		MaterialManager mm = MaterialManager.getMaterialManager();
		mm.removeMaterialComponent(this);
	}
}
