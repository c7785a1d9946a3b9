package de.melletor.opint.shadows;

/**
 * Class ShTabbedPane - basic data is list of tab pane slots. A tab pane slot is
 * either a hidden Component a reference to a Component OR a Sh!<br>
 * Maintains selection. If 3D attributes are necessary, the elements may be
 * ShList to pass lists of attribute values.
 */
public class ShTabbedPane extends ShList {
	/**
	 * <p>
	 * Constructor for ShTabbedPane.
	 * </p>
	 *
	 * @param capacity
	 *            a int.
	 * @param size
	 *            a int.
	 */
	public ShTabbedPane(final int capacity, final int size) {
		super(capacity, size);
	}
}
