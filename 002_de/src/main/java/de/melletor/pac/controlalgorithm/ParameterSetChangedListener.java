package de.melletor.pac.controlalgorithm;

/**
 * Interactive changes and recipe-driven changes to the active set arrive through separate
 * callbacks.
 */
public interface ParameterSetChangedListener {

	/**
	 * The current ParameterSet used by the running algorithm was changed. Don't modify it!
	 */
	public void parameterSetModifiedInteractive();

	/**
	 * The current ParameterSet used by the running algorithm was changed by a recipe. Don't modify it!
	 */
	public void parameterSetModifiedNonInteractive();

}
