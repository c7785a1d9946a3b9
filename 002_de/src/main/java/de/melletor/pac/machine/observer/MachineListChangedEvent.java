/*
 * Event announcing that a machine was added to or removed from a list; the machine itself is
 * stored as the event source.
 */
package de.melletor.pac.machine.observer;

import de.melletor.pac.machine.Machine;
import de.melletor.uiControl.ButtonBase;

public class MachineListChangedEvent extends ButtonBase.ActionEvent {
  /** SerialVersionUID. */
  private static final long serialVersionUID = 1L;

  public static enum EventType {
    ADDED,
    REMOVED
  }

  private final EventType _eventType;

  public MachineListChangedEvent(Machine machine, EventType eventType) {
    super(machine);
    _eventType = eventType;
  }

  public MachineListChangedEvent.EventType getEventType() {
    return _eventType;
  }

  public Machine getMachine() {
    // The cast holds because the only constructor passes a Machine as source.
    return (Machine) getSource();
  }
}
