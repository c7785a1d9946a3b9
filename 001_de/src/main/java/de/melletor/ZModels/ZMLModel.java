/*
 * Model whose content is read as one ZML string.
 */
package de.melletor.ZModels;

public interface ZMLModel extends ZModel {
	
	public String getZMLValue();

}
