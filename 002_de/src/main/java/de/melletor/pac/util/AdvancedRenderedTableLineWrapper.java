/*
 * Adds to RenderedTableLineWrapper a way to fetch header models and column sizes held as bytes.
 */
package de.melletor.pac.util;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.RenderedTableLineWrapper;

public interface AdvancedRenderedTableLineWrapper extends
		RenderedTableLineWrapper {

	public ZModel[] getHeaders();
	
	public byte[] getColumnSizes();
}
