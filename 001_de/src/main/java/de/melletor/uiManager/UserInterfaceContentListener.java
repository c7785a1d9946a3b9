/*
 * Callback told of model changes in a user interface content; action is MODEL_ADDED or
 * MODEL_REMOVED.
 */
package de.melletor.uiManager;

public interface UserInterfaceContentListener {
	
	public static final int MODEL_ADDED = 1;
	public static final int  MODEL_REMOVED = 2;
	
	public void userInterfaceContentAction(int action, UserInterfaceContent uiContent, ModelEntry modelEntry);

}
