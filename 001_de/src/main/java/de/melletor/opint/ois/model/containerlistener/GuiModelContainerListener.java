package de.melletor.opint.ois.model.containerlistener;

import de.melletor.opint.ois.controller.SController;

/**
 * Abstract listener for all gui models.
 * 
 */
public abstract class GuiModelContainerListener {
    /**
     * Set once at construction; subclasses push their changes through this controller.
     */
    private SController _sController;

    public GuiModelContainerListener(SController sController) {
        _sController = sController;
    }

    protected SController getSController() {
        return _sController;
    }

    /**
     * This method removes this listener from the observed models.
     */
    public abstract void removeAsListener();
}
