/*
 * Deprecated base of numeric models, giving their value as a Number.
 */
package de.melletor.ZModels;

/**
 * @deprecated
 */
@Deprecated
public interface ZNumberModel extends ZSimpleModel{

	public Number getValue();

}
