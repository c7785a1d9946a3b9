package de.melletor.ZModels;

import java.util.Properties;

/**
 * This ListCursor provides additional properties-map with each representation
 */
public interface ZRenderedListCursorModel extends ZHomogeneousListCursorModel {

	/**
	 * Rendering properties for one row, addressed by the same row index as moveTo.
	 */
	public Properties getRenderingProperties(int row);
	
}
