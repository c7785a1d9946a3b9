/*
 * Listener type for machine resource add and remove events.
 */
package de.melletor.pac.machine.observer;

import de.melletor.util.data.event.EventListener;

public interface MachineResourceListChangedHandler extends EventListener<MachineResourceListChangedEvent> {

}
