/*
 * Event announcing that a resource was added to or removed from a machine; the resource is the
 * event source and the owning machine is kept in a separate field.
 */
package de.melletor.pac.machine.observer;

import de.melletor.pac.machine.Machine;
import de.melletor.pac.machine.MachineResource;
import de.melletor.uiControl.ButtonBase;

public class MachineResourceListChangedEvent extends ButtonBase.ActionEvent {
  /** SerialVersionUID. */
  private static final long serialVersionUID = 1L;

  public static enum EventType {
    ADDED,
    REMOVED
  }

  private final Machine _machine;
  private final EventType _eventType;

  public MachineResourceListChangedEvent(Machine machine, MachineResource machineResource, EventType eventType) {
    super(machineResource);
    _machine = machine;
    _eventType = eventType;
  }

  public Machine getMachine() {
    return _machine;
  }

  public EventType getEventType() {
    return _eventType;
  }

  public MachineResource getMachineResource() {
    // The cast holds because the only constructor passes the resource as source.
    return (MachineResource) getSource();
  }
}
