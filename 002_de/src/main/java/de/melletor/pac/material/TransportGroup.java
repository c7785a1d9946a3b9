/*
 * Abstract material group that adds nothing to its parent; the package-private constructor only
 * forwards the id, so only same-package subclasses can create one.
 */
package de.melletor.pac.material;

import de.melletor.ZTypes.ZConstantString;

import java.io.Serializable;

// ----------------------------------------
public abstract class TransportGroup extends MaterialGroup implements Serializable {
    // //////////////////////////////////
    // ZPers
    // //////////////////////////////////
    static final long serialVersionUID = 4841829785811703146L;

    TransportGroup(ZConstantString id) {
        super(id);
    }
}
