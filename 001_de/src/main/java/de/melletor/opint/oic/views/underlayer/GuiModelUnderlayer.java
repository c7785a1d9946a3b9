package de.melletor.opint.oic.views.underlayer;

import java.util.Map;

/**
 * Underlayer of a gui model view. It adds answer waiting and receives client-wide properties,
 * which are not model properties.
 */
public interface GuiModelUnderlayer extends Underlayer {

    /**
     * allows to mark the gui model to wait for an answer q.
     * It is then not possible to send q to the gui model.
     */
    void waitForAnswer();


    /**
     * purpose of this method is in order to potentially inform gui model impl.
     * about recent client properties. It is called when these properties have
     * changed.
     * @param clientProperties: general properties of the client (not the model)
     */
    void clientPropertiesChanged(Map<?, ?> clientProperties);
}
