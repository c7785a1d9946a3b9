package de.melletor.ZTypes.Parameter;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZMultiLanguageModel;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.ZChoice;

/**
 * This class stores one of the default colors (black, white, grey, blue, red,
 * yellow, green).
 */
public class ZColor extends ZChoice {

	/**
	 * Make Serializable
	 */
	private static final long serialVersionUID = 6317475701128099622L;

	// The static colors

	/**
	 * all available colors
	 */
	private static ZMultiLanguageModel[] colors;

	static {
		// The order of this array fixes the indices used by white() to yellow() below and the
		// order of getElementAt; reordering it changes which constant each accessor returns.
		String[] zColorMultistrings = { "WHITE", "GREY", "BLACK", "GREEN","BLUE", "RED", "YELLOW"};
		colors = new ZMultiLanguageModel[zColorMultistrings.length];
		for (int i=0; i<colors.length; i++) {
			colors[i] = new ZMultiLanguageConstant(zColorMultistrings[i]);
		}
	}
	/**
	 * Each accessor reads a fixed position in colors, e.g. black() is index 2.
	 */
	static ZMultiLanguageModel white() { return colors[0]; }
	static ZMultiLanguageModel grey() { return colors[1]; }
	static ZMultiLanguageModel black() { return colors[2]; }
	static ZMultiLanguageModel green() { return colors[3]; }
	static ZMultiLanguageModel blue() { return colors[4]; }
	static ZMultiLanguageModel red() { return colors[5]; }
	static ZMultiLanguageModel yellow() { return colors[6]; }

	/**
	 * Sets color to black.
	 */
	public ZColor() {
		// A new color starts with the constant at index 2 (black).
		setColor(black());
	}
	
	public void setColor(ZMultiLanguageModel color) throws ValueNotAllowedException {
		setSelection(color);
	}

	public ZMultiLanguageModel getColor() {
		return (ZMultiLanguageModel) getSelection();
	}

	/**
	 * Two colors are equal when their selected constants are equal; a null argument gives false.
	 */
	public boolean equals(ZColor obj) {
		return ((obj != null) && (obj.getColor().equals(this.getColor())));
	}

	/**
	 * Delegates to equals(ZColor) when the argument is a ZColor; otherwise gives false.
	 */
	public boolean equals(Object obj) {
		return (obj instanceof ZColor) && equals((ZColor) obj);
	}

	/**
	 * Follows the selected constant, so colors equal by equals(ZColor) get the same hash.
	 */
	public int hashCode() {
		return this.getColor().hashCode();
	}
	
	//******
	//* ElementWrapper
	//******
	
	public ZModel getElementAt(int index) throws ArrayIndexOutOfBoundsException {
		// All instances offer the same seven static constants; an index outside 0..6 throws.
		return colors[index];
	}
	
	public int getElementCount() {
		return colors.length;
	}
}
