package de.melletor.util.layout;

import java.io.Serializable;

/**
 * The <code>CircleConstraints</code> object is used to specify the position and
 * the radius of a component in a <code>CircleLayout</code> layout.
 * 
 */
public class CircleConstraints implements Cloneable, Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The angle in degrees, measured clockwise from a vertical line.
	 */
	private float _angle;

	/**
	 * The radius expressed as a fraction (0 to 1) of the maximum,
	 * containing radius. If the radius is 0, then the angle will be ignored and
	 * the component will be centered horizontally and vertically.
	 */
	private float _radius;

	/**
	 * Creates a constraint object with an angle of 0 and a radius of 0.
	 */
	public CircleConstraints() {
		this(0f, 0f);
	}

	/**
	 * Creates a constraint object with the given angle and a radius of 1
	 * 
	 * @param angle
	 */
	public CircleConstraints(float angle) {
		this(angle, 1f);
	}

	/**
	 * Creates a constraint object with the given angle and radius.
	 * 
	 * @param angle
	 * @param radius
	 */
	public CircleConstraints(float angle, float radius) {
		setAngle(angle);
		setRadius(radius);
	}

	/**
	 * Creates a constraint object from the comma-separated list of angle and
	 * radius.
	 * 
	 * @param angleAndRadius
	 */
	public CircleConstraints(String angleAndRadius) {
		// Null, empty or blank input gives the centred default of angle 0 and radius 0.
		if (null == angleAndRadius || 1 > angleAndRadius.trim().length()) {
			setAngle(0f);
			setRadius(0f);
		} else {
			try {
				String[] values = angleAndRadius.trim().split(",");
				if (null != values) {
					// A single value is an angle on the outer circle: "30" gives angle 30 and
					// radius 1, while "30, 0.5" gives radius 0.5. Fields after the second are
					// ignored.
					setAngle(Float.parseFloat(values[0].trim()));
					setRadius(1f);
				}
				if (1 < values.length) {
					setRadius(Float.parseFloat(values[1].trim()));
				}
			} catch (Exception e) {
				// Any parse error resets both fields to the centred default rather than keeping a
				// partly parsed angle.
				setAngle(0f);
				setRadius(0f);
			}
		}
	}

	/**
	 * Clone this CircleConstraint's fields into a new instance.
	 */
	@Override
	public Object clone() {
		try {
			// Both fields are floats, so the shallow copy is independent. The catch cannot trigger
			// because the class is Cloneable.
			return super.clone();
		} catch (CloneNotSupportedException ex) {
			throw new InternalError();
		}
	}

	/**
	 * Get _angle.
	 * 
	 * @return the angle
	 */
	public float getAngle() {
		return _angle;
	}

	/**
	 * Set _angle.
	 * 
	 * @param angle
	 */
	public void setAngle(float angle) {
		// The angle has no range check; 370 and 10 place a component at the same spot.
		this._angle = angle;
	}

	/**
	 * Get _radius.
	 * 
	 * @return the radius
	 */
	public float getRadius() {
		return _radius;
	}

	/**
	 * Set _radius, clamped to the range 0 to 1.
	 * 
	 * @param radius
	 */
	public void setRadius(float radius) {
		// NaN fails both tests and is stored unchanged.
		if (radius < 0f) {
			radius = 0f;
		} else if (radius > 1f) {
			radius = 1f;
		}
		this._radius = radius;
	}

	@Override
	public String toString() {
		// Output such as "30.0, 0.5" parses back through the String constructor.
		return String.valueOf(getAngle()) + ", " + String.valueOf(getRadius());
	}
}
