/*
 * Declares no members of its own; it joins ViewImpl with BooleanView.
 */
package de.melletor.opint.oic.views.basic;

import de.melletor.opint.oic.viewinterfaces.BooleanView;

public abstract class BooleanViewImpl
extends
	ViewImpl
implements
	BooleanView {
}
