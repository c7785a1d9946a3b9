package de.melletor.opint.deprecated;

import java.io.Serializable;

/**
 * The <tt>ViewPosition</tt> is constraining, used to add components to
 * the container, using the layout of this container associated to this
 * <tt>ViewPosition</tt>.
 *
 * This is a base interface, different implementing classes are used for
 * different layouts.
 */
public interface ViewPosition extends Serializable {
}
