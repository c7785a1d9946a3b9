package de.melletor.opint.oic.exchange;

import java.io.Serializable;

public class RangeImpl implements Range, Serializable {

	public RangeImpl() {
		// [0,-1] is empty: size 0, includes no number.
		this(0, -1);
	}

	/**
	 * The borders are not checked, so min may exceed max.
	 */
	public RangeImpl(int newmin, int newmax) {
		setMin(newmin);
		setMax(newmax);
	}

	/**
	 * copy constructor
	 *
	 * @param other
	 */
	public RangeImpl(Range other) {
    this(other.getMin(),other.getMax());
	}

	protected int max;
	protected int min;

	public void cutWith(Range aRange) {
		// cut min
		if (getMin() < aRange.getMin()) {
			// Without an overlap the result has max below min, e.g. [0,3] cut with [5,9] gives
			// [5,3] with size -1.
			setMin(aRange.getMin());
		}

		// cut max
		if (getMax() > aRange.getMax()) {
			setMax(aRange.getMax());
		}
	}

	/**
	 * clones the range to a new instance
	 */
	public Range getClone() {
		return new RangeImpl(this);
	}

	public int getMax() {
		return max;
	}

	public int getMin() {
		return min;
	}

	public int getSize() {
		return getMax() - getMin() + 1;
	}

    public boolean equals(Object other){
        // Compares only the borders, so it can be equal to any Range implementation.
        if (!(other instanceof Range)) {
            return false;
        }
        Range aRange = (Range) other;
        if ((aRange.getMin() == getMin()) && (aRange.getMax() == getMax())) {
            return true;
        }
        return false;
    }

    public int hashCode(){
        // Equal borders give equal hashes, e.g. [2,5] gives 520.
        return 100*getMax()+10*getMin();
	}

	public boolean includes(int aNumber) {
		if ((aNumber >= min) && (aNumber <= max)) {
			return true;
		} else {
			return false;
		}
	}

	public void setMax(int newVal) {
		max = newVal;
	}

	public void setMin(int newVal) {
		min = newVal;
	}


	public void doAdd(Range aRange) {
		// extend min
		if (getMin() > aRange.getMin()) {
			// The result also covers any gap, e.g. [0,3] add [5,9] gives [0,9].
			setMin(aRange.getMin());
		}

		// extend max
		if (getMax() < aRange.getMax()) {
			setMax(aRange.getMax());
		}

	}

	public void doSub(Range aRange) {
		// cut Range with aR, then move the borders - this is not really a Sub-Operation
		Range aR = this.getClone();
		aR.cutWith(aRange);

		// if the intersection is not empty, move my borders onto it
		if (aR.getSize() > 0) {
			if (aR.getMin() > getMin()) {
				setMin(aR.getMin());
			}
			if (aR.getMax() < getMax()) {
				setMax(aR.getMax());
			}
		}

	}

	/**
	 * @return Displaystring
	 */
	public String toString() {
		return "Range ["+min+","+max+"] ";
	}
}
