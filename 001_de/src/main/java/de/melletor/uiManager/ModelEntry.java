package de.melletor.uiManager;

/**
 * A model is an entity which contains (maintains) GUI related data for its employer windows. The
 * projects don't have to be GUI for at all. E.g. a project as WebService with no GUI at all can
 * still be a model.
 * 
 */

public interface ModelEntry {

    /**
     * Values for getModalityType. isModal is a separate flag and is not derived from these.
     * ModelEntryImpl reports MODAL_MODELESS (0) until setModalityType is called.
     */
    public final static int MODAL_MODELESS = 0;
    public final static int MODAL_DOCUMENT = 1;
    public final static int MODAL_APP = 2;
    public final static int TOOLKIT_APP = 3;

    public Object getModel();

    public boolean isModal();

    String getName();

    /**
     * @return the window (Container, e.g. a JFrame or JDialog) of this model. This will only give
     *         useful information for a UserInterface created by the zlp framework. In other cases
     *         null will be returned which indicates that the UserInterface itself has to be closed.
     *         This behavior avoids dependencies from the uiManager-objects to the AWT or Swing API.
     */
    Object getParent();

    public int getModalityType();
}
