/*
 * Declares no members of its own; everything comes from CompositeArrangedTpl.
 */
package de.melletor.opint.oic.views.basic;

import de.melletor.opint.oic.views.templates.composite.CompositeArrangedTpl;

public abstract class CompoundViewImpl
extends
	CompositeArrangedTpl {
}
