package de.melletor.util.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Hashtable;

/**
 * <p>
 * A <code>CircleLayout</code> places components in a circle.<br />
 * It uses the {@link CircleConstraints} object as a component configuration.
 * <p>
 * <b>Note:</b> A panel using the <code>CircleLayout</code> resolves
 * the layout constraints as angle and radius as follows:
 * <ul>
 * <li>With a radius of 0, the angle has no effect. The component is centered
 * horizontally and vertically.</li>
 * <li>A positive radius less than 1 places the component inside the containing
 * circle (or ellipse, if the container is not a square).</li>
 * <li>A radius of exactly 1 places the component just touching the inside of
 * the containing circle (or ellipse).</li>
 * </ul>
 * 
 */
public class CircleLayout implements LayoutManager2 {
	/**
	 * Maps each component to its own clone of its constraints. Entries are only made through
	 * setConstraints.
	 */
	protected Hashtable comptable;

	protected CircleConstraints defaultConstraints;

	private boolean isCircle;

	/**
	 * Creates a layout that places the components on a circle.
	 * 
	 */
	public CircleLayout() {
		this(true);
	}

	/**
	 * For non-square containers, isCircle determines whether to use most of the
	 * panel's height by using the largest centered fitted square OR to use most
	 * of the panel's area by using the largest fitted ellipse. <br>
	 * 
	 * @param circle
	 *            true uses most of the height of the panel, while false uses
	 *            most of the area of the panel.
	 */
	public CircleLayout(boolean circle) {
		super();
		this.isCircle = circle;
		comptable = new Hashtable();
		defaultConstraints = new CircleConstraints();
	}

	/**
	 * Does nothing. A no-op.
	 */
	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	/**
	 * Adds the specified component to the layout.
	 * 
	 * @param comp
	 *            the component to be added
	 * @param constraints
	 *            CircleConstraint together with name/string also accepted.
	 * @exception IllegalArgumentException
	 *                if constraints is not a CircleConstraints.
	 */
	@Override
	public void addLayoutComponent(Component comp, Object constraints) {
		// A string is parsed as "angle, radius". Null stores nothing, and the component gets the
		// defaults on its first lookup.
		if (constraints instanceof CircleConstraints) {
			setConstraints(comp, (CircleConstraints) constraints);
		} else if (constraints instanceof String) {
			setConstraints(comp, new CircleConstraints((String) constraints));
		} else if (constraints != null) {
			throw new IllegalArgumentException(constraints + " cannot add to layout: "
					+ "constraints must be a CircleConstraints");
		}

	}

	/**
	 * Removes the specified component from the layout.
	 * 
	 * @param comp
	 *            the component to remove.
	 * @see java.awt.Container#remove
	 */
	@Override
	public void removeLayoutComponent(Component comp) {
		removeConstraints(comp);
	}

	/**
	 * Places the components into the parent panel in circular order,
	 * according to each component's constraints.
	 * 
	 * @param parent
	 *            The parent container.
	 */
	@Override
	public void layoutContainer(Container parent) {
		//
		// Get all the components,
		// remember the panel area, panel layout
		//

		Component[] components = parent.getComponents();
		double parentWidth = (double) parent.getSize().width;
		double parentHeight = (double) parent.getSize().height;
		Insets insets = parent.getInsets();

		// The cast binds before the division, so odd sizes round down: an inner width of 401 gives
		// 200.
		int centerX = insets.left + (int) (parentWidth - (insets.left + insets.right)) / 2;
		int centerY = insets.top + (int) (parentHeight - (insets.top + insets.bottom)) / 2;

		// declarations
		double rmax, r, rad, cmax, smax, x, y;
		// Example for a 400 x 300 panel without insets: centre (200, 150) and rmax = 150 * 0.9 =
		// 135. Radius 1 at angle 90 puts the component's centre at (335, 150).
		int x2, y2;
		Component comp = null;
		CircleConstraints constraints = null;
		Dimension compDim = null;

		// find size for circle
		rmax = Math.min(parentWidth - (insets.left + insets.right), parentHeight - (insets.top + insets.bottom)) / 2.;
		// shrink radius to make room for components
		rmax *= 0.9;

		//
		// For each visible component, calculate the position.
		//
		for (int i = 0; i < components.length; i++) {
			comp = components[i];
			// Hidden components keep their old bounds and are not moved.
			if (!comp.isVisible()) {
				continue; // skip this one
			}

			// Components added without constraints get a copy of the defaults here, so they are
			// centred. The lookup also stores that entry.
			constraints = lookupConstraints(comp);
			compDim = comp.getPreferredSize();

			// Radius 0, the default, centres the component and ignores the angle.
			if (constraints.getRadius() <= 0) { // center it
				comp.setBounds(centerX - compDim.width / 2,
						centerY - compDim.height / 2, compDim.width, compDim.height);
			} else {
				// the radius is not 0, so use the angle
				r = rmax * constraints.getRadius(); // translate desired radius to pixels
				// adjust angle so 0 degrees is north and increases clockwise
				rad = 0.017453292519943295 * (constraints.getAngle() - 90f);

				// place on circle
				cmax = (isCircle ? r : (centerX - insets.left) * 0.75 * constraints.getRadius());
				// In ellipse mode the semi-axes are 75% of the half-width and half-height,
				// scaled by the radius.
				smax = (isCircle ? r : (centerY - insets.top) * 0.75 * constraints.getRadius());
				// Screen y grows downward, so after the -90 shift angle 0 is at the top and 90 is
				// at the right, running clockwise.
				x = cmax * Math.cos(rad);
				y = smax * Math.sin(rad);

				// anchor northwest
				x2 = (int) x + centerX - compDim.width / 2;
				// Subtracting half the preferred size centres the component on the computed point
				// instead of putting its corner there.
				y2 = (int) y + centerY - compDim.height / 2;
				comp.setBounds(x2, y2, compDim.width,
						compDim.height);
			}
		}
	}

	/**
	 * The preferred layout size is the size of containing panel.
	 * 
	 * @param target
	 *            the parent panel.
	 */
	@Override
	public Dimension preferredLayoutSize(Container target) {
		// Reports the current size, so this layout never asks the parent to grow or shrink.
		return target.getSize();
	}

	/**
	 * The minimum layout size is the size of containing panel.
	 * 
	 * @param target
	 *            the parent panel.
	 */
	@Override
	public Dimension minimumLayoutSize(Container target) {
		return target.getSize();
	}

	/**
	 * Returns the string representation of this layout.
	 * 
	 * @return the class name of this layout.
	 */
	@Override
	public String toString() {
		return getClass().getName();
	}

	/**
	 * The maximum layout size is unbounded.
	 */
	@Override
	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	@Override
	public float getLayoutAlignmentX(Container parent) {
		return 0.5f;
	}

	@Override
	public float getLayoutAlignmentY(Container parent) {
		return 0.5f;
	}

	@Override
	public void invalidateLayout(Container target) {
	}

	/**
	 * Removes the constraints for the specified component in the
	 * internal comptable Hashtable.
	 * 
	 * @param comp
	 *            the component to be removed
	 */
	private void removeConstraints(Component comp) {
		comptable.remove(comp);
	}

	/**
	 * Sets the constraints for the specified component.
	 * 
	 * @param comp
	 *            the component to be modified
	 * @param constraints
	 *            the constraints to be applied
	 */
	public void setConstraints(Component comp, CircleConstraints constraints) {
		// Stored as a clone, so later changes to the caller's object do not move the component.
		comptable.put(comp, constraints.clone());
	}

	/**
	 * Gets the constraints for the specified component. A copy of the actual constraints is returned. If the component has no constraints
	 * yet, the default constraints are assigned and a copy of them is returned.
	 * 
	 * @param comp
	 *            the component to be queried
	 * @return the contraints for the specified component
	 */
	public CircleConstraints getConstraints(Component comp) {
		CircleConstraints constraints = (CircleConstraints) comptable.get(comp);
		if (constraints == null) {
			// A query for an unknown component also stores default constraints for it.
			setConstraints(comp, defaultConstraints);
			constraints = (CircleConstraints) comptable.get(comp);
		}
		return (CircleConstraints) (constraints.clone());
	}

	/**
	 * Returns the actual constraints. These are used internally, so
	 * no copy is made.
	 * 
	 * @see #getConstraints(Component)
	 * @param comp
	 * @return the constraints for the specified component
	 */
	protected CircleConstraints lookupConstraints(Component comp) {
		// Returns the stored instance. Changing it alters the next layout without a call to
		// setConstraints.
		CircleConstraints constraints = (CircleConstraints) comptable.get(comp);
		if (constraints == null) {
			setConstraints(comp, defaultConstraints);
			constraints = (CircleConstraints) comptable.get(comp);
		}
		return constraints;
	}
}
