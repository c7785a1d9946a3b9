package de.melletor.opint.oic.views.underlayer;

import de.melletor.opint.oic.exchange.Command;
import de.melletor.opint.oic.views.event.ViewEvent;
import de.melletor.opint.persistent.views.ViewSetting;

import java.util.Vector;

/**
 * Basic Interface for functionality of the underlayer
 */
public interface Underlayer {

    /**
     * Commands offered in the view's context. Callers can poll haveContextCommandsChanged and
     * refetch this vector only when it reports a change since the last poll. The element type is
     * fixed to Command, while getDefaultVC returns untyped resources whose order depends on
     * keyName.
     */
    Vector<Command> getContextCommands();


    /**
     * should only be called by views and view-internal services mostly internally on init
     * (i.e. instances of de/melletor/opint/oic/views/).
     * @return vector of view ressources for keyName:
     * typically iconResource first and string-resource (inform details about
     * formation of resources) second. Depending on keyName also further specific ressources might follow.
     */
    Vector<?> getDefaultVC(String keyName);

	/**
	 * @return true if something has changed since the last poll.
	 */
	boolean haveContextCommandsChanged();

    /**
     * called by the view (in general the view destruction is
     * notified/instructed by the model change)
     * should be called only once (better check for a second call).
     * this is not only a view actively instructing the
     * underlayer, there might also want to be a mark that the
     * destruction is locally initiated.
     * The recipients of the destruction additionally
     * don't want to be informed of the destruction and send
     * things around.
     * The underlayer should react by sending destruction to the model
     */
    void destroyRequest();

    /**
     * client action showing a change in status of the view
     * @param vs: viewSetting containing new client status
     */
    void viewSettingChanged(ViewSetting vs);

    /**
     * view notifies underlayer about events to be handled by
     * the model.
     * @param ve the view event
     */
    void performViewEvent(ViewEvent ve);
}
