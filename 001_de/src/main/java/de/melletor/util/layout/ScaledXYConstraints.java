package de.melletor.util.layout;

import java.io.Serializable;

/**
 * The <code>ScaledXYConstraints</code> object gives the position and size of a component in a
 * <code>ScaledXYLayout</code>, in the units of the layout's design size.
 */
public class ScaledXYConstraints implements Serializable {
	private static final long serialVersionUID = 1L;

	public int left;

	public int top;

	public int width;

	public int height;

	/**
	 * Creates a constraint object with the given position and size.
	 */
	public ScaledXYConstraints(int left, int top, int width, int height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	/**
	 * Creates a constraint object with the given position and size.
	 */
	public static ScaledXYConstraints getInstance(int left, int top, int width, int height) {
		return new ScaledXYConstraints(left, top, width, height);
	}
}
