package de.melletor.uiManager;

import java.util.List;

/**
 * The models shown in one user interface, keyed by name. CustomizedUserInterfaceImpl keeps one
 * such content per user name, plus a base content used when no user name is known.
 */
public interface UserInterfaceContent
{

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
    public void addModel(String name, Object model, boolean modal);

    /**
     * Takes a full entry, which can also carry the parent window and modality type. The name,
     * model and modal overload has no parameter for either.
     */
    public void addModel(ModelEntry model);

    /**
     * Removes a model from this user interface.
     *
     * @param name
     *            the model id/key to remove - usually, the projectInstance of the model.
     */

    public void removeModel(String name);

    /**
     * Returns a model from this user interface.
     *
     * @param name
     *            the model id/key to return - usually, the projectInstance of the model.
     * @return the ModelEntry of this model from the model id/key of <code>null</code> if this model id/key is not part of this user
     *         interface.
     */

    public ModelEntry getModelEntry(String name);

    /**
     * Returns a model id/key from this user interface.
     *
     * @param model
     *            the model.
     * @return the model with the requested id/key of <code>null</code> if this model id/key is not part of this user
     *         interface.
     */
    String getModelId(Object model);

    /**
     * Add a listener called if a model as able to be added or removed.
     */
    public void addListener(UserInterfaceContentListener listener);

    /**
     * Removes the listener.
     */
    public void removeListener(UserInterfaceContentListener listener);

    /**
     * Methode zum Abfragen der aktiven Projektfenster.
     *
     * @return Liefert eine Liste aller aktiven Projekte zurück.
     */
    List<ModelEntry> getModelEntries();
}
