package de.melletor.opint.oic.exchange;

/**
 * a Range consists
 *	of a minimum element
 *	an a maximum element
 */
public interface Range {

	/**
	 * reduces this range to its intersection with aRange
	 */
	public void cutWith(Range aRange);

	/**
	 * extends this range to cover aRange
	 */
	public void doAdd(Range aRange);

	/**
	 * reduces this range by aRange
	 */
	public void doSub(Range aRange);

	/**
	 * clones the range to a new instance
	 */
	public Range getClone();

	/**
	 * Upper border, inclusive; a range with max below min includes no number.
	 */
	public int getMax();

	/**
	 * Lower border, inclusive; nothing keeps it at or below getMax().
	 */
	public int getMin();

	/**
	 * the size of the range, <code> getMax() - getMin() + 1</code>
	 */
	public int getSize();

	/**
	 * returns true if aNumber lies within the Range.
	 * Border inclusive!
	 *
	 * @param aNumber
	 */
	public boolean includes(int aNumber);

	/**
	 * @param newVal   new
	 */
	public void setMax(int newVal);

	/**
	 * @param newVal   new
	 */
	public void setMin(int newVal);

}
