/*
 * Serves six named colours as six-digit hex strings and converts any of them to a packed RGB int
 * via getRGB. Each colour is read through PropertyHelper under a ColorManager.<Name> key, with a
 * built-in default. One eagerly built shared instance is reached through getInstance.
 */
package de.melletor.util.color;

import de.melletor.util.PropertyHelper;

public final class ColorManager {
	private static ColorManager _singleton = new ColorManager();

	/**
	 * @return the singleton instance of this class
	 */
	public static ColorManager getInstance() {
		return _singleton;
	}

	public String getGreen() {
		return PropertyHelper.getProperty("ColorManager.Green", "33CC00");
	}

	public int getGreenRGB() {
		return getRGB(getGreen());
	}

	public String getYellow() {
		return PropertyHelper.getProperty("ColorManager.Yellow", "FFFF00");
	}

	public int getYellowRGB() {
		return getRGB(getYellow());
	}

	public String getRed() {
		return PropertyHelper.getProperty("ColorManager.Red", "EE0000");
	}

	public int getRedRGB() {
		return getRGB(getRed());
	}

	public String getBlack() {
		return PropertyHelper.getProperty("ColorManager.Black", "000000");
	}

	public int getBlackRGB() {
		return getRGB(getBlack());
	}

	public String getGrey() {
		return PropertyHelper.getProperty("ColorManager.Grey", "808080");
	}

	public int getGreyRGB() {
		return getRGB(getGrey());
	}

	public String getWhite() {
		return PropertyHelper.getProperty("ColorManager.White", "FFFFFF");
	}

	public int getWhiteRGB() {
		return getRGB(getWhite());
	}

	/**
	 * Prefixes 0x and decodes the result as hex, so the default green 33CC00 becomes 3394560. A
	 * value with a leading # or any non-hex character throws NumberFormatException.
	 */
	public int getRGB(String color) {
		return Integer.decode("0x" + color);
	}
}
