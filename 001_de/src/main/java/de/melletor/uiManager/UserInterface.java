package de.melletor.uiManager;

/**
 * A named user interface. The name-keyed model methods and the UserInterfaceListener methods are
 * deprecated. Models are reached through getContent instead, which may throw SecurityException
 * when access is denied. addListener and removeListener report changes of the content itself.
 */
public interface UserInterface {

    /**
     * Adds a model with modal state to this user interface.
     * 
     * @param name
     *            the model id/key to add - usually, the projectInstance of the model.
     * @param model
     *            the model object to add.
     * @param modal
     *            the models modalness.
     */
    @Deprecated
    public void addModel(String name, Object model, boolean modal);

    /**
     * Removes a model from this user interface.
     * 
     * @param name
     *            the model id/key to remove - usually, the projectInstance of the model.
     */

    @Deprecated
    public void removeModel(String name);

    /**
     * Returns a model from this user interface.
     * 
     * @param name
     *            the model id/key to return - usually, the projectInstance of the model.
     * @return the model with the requested id/key of <code>null</code> if this model id/key is not part of this user
     *         interface.
     */

    @Deprecated
    public Object getModel(String name);

    /**
     * Returns a model id/key from this user interface.
     * 
     * @param model
     *            the model.
     * @return the model with the requested id/key of <code>null</code> if this model id/key is not part of this user
     *         interface.
     */
    @Deprecated
    String getModelId(Object model);

    /**
     * @return the name of this user interface (maybe the user name)
     */
    public String getName();

    /**
     * Add a listener called if a model as able to be added or removed.
     */
    @Deprecated
    public void addUserInterfaceListener(UserInterfaceListener userInterfaceListener);

    /**
     * Removes the listener.
     */
    @Deprecated
    public void removeUserInterfaceListener(UserInterfaceListener userInterfaceListener);

    /***************************************************************************
     * Returns the Content of this UserInterface
     * 
     * @throws SecurityException if you are not allowed to get the content
     */
    UserInterfaceContent getContent() throws SecurityException;

    /**
     * Add a listener called if this UserInterface is changing its content
     */
    void addListener(UserInterfaceListener listener);

    /**
     * Removes the Listener.
     */
    void removeListener(UserInterfaceListener listener);
}
