package de.melletor.opint.ois.exchange.events;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.opint.ois.controller.SController;

/**
 * Callbacks for a controller that changes or drops its single child. Replacement receives the
 * model and its context; deletion receives only an event carrying the source controller.
 */
public interface ChildControllerListener {
    /**
     * Dieser Listener wird informiert, wenn ein bisheriger Inhalt ausgetauscht
     * werden soll. Noetig, wenn die Controllerstruktur veraendert werden soll.
     * @param replaceControllerInSplitContainer der Controller, in dem die Ersetzung
     *        stattzufinden hat
     * @param newModel das ZModel, dessen SController eingebunden werden soll
     * @param newPosition der Kontext des neuen ZModels
     */
    void replaceChild(SController
                      replaceControllerInSplitContainer,
                      ZModel newModel,
                      ZModelContext newPosition);

    /**
     * The event's source names the controller whose child is to be deleted.
     */
    void deleteChild(ChildControllerEvent ccEvent);

}
