/*
 * Declares one yes/no check that compares a model with its proposed replacement.
 */
package de.melletor.ZModels.Manipulation;

import de.melletor.ZModels.ZModel;

public interface ManipulationChecker extends ZModel {

	public boolean isManipulationAllowed(ZModel set, ZModel newSet);
}
