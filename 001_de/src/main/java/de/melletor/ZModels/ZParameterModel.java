package de.melletor.ZModels;

/**
 * @see de.melletor.ZModels.ZTypeSaveContainer
 *
 */
public interface ZParameterModel extends ZModel {

	/**
	 * get Parametername.
	 * used for display only
	 * may be null
	 * @return -
	 */
	public String getParameterName();
	
	/**
	 * the description of this parameter.
	 * may be used as tool-tip
	 * may be null
	 * @return
	 */
	public String getDescription();
	
	/**
	 * get the Unit
	 * used for display only
	 * may be null
	 * @return -
	 */
	public String getUnit();
	
	/**
	 * get Type
	 * @return -
	 */
	public byte getType();
	
	/**
	 * The value itself; the other getters only describe it for display.
	 */
	public ZModel getZValue();
	
}
