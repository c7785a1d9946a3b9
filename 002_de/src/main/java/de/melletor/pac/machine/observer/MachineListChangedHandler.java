/*
 * Listener type for machine list add and remove events.
 */
package de.melletor.pac.machine.observer;

import de.melletor.util.data.event.EventListener;

public interface MachineListChangedHandler extends EventListener<MachineListChangedEvent> {

}
