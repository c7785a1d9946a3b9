package de.melletor.pac.models;

import de.melletor.pac.ProcessAutomationController;

/**
 * Implemented by models that initialize themselves for an operator navigator.
 * 
 */
public interface NavigatorInitializer {
	
	/**
	 * Initializes the model for the given operator navigator.
	 * 
	 * @param navi the operator navigator
	 * @param controller the process automation controller
	 */
	void initializeForNavigator(OperatorNavigator navi, ProcessAutomationController controller);
}
