package de.melletor.opint.ois.views;

/**
 * getLayoutType returns one of the LAYOUT_ constants below.
 */
public interface LayoutProvider {

	/**
	 * Benutzt MaTisse um das Layout zu generieren
	 */
	public static final int LAYOUT_MATISSE = 0;

	/**
	 * Benutzt XML und ZDI um das Layout zu generieren
	 */
	@Deprecated
	public static final int LAYOUT_ZDI = 1;

	/**
	 * @return art und Weise, wie das Layout generiert werden soll
	 */
	public int getLayoutType();

	/**
	 * @return das Layout
	 */
	public String getLayout();
}
