/*
 * Binds an equipment to a component like any domain object item. Once listeners are added, it
 * re-reads the bound bean whenever the equipment's connection, control or process state changes.
 * One listener instance is shared by all three states, so the same object can later be passed to
 * remove. The constructor creates the listener but does not register it, so callers must call the
 * add method and later the remove method.
 */
package de.melletor.pac.ui.vaadin.model;

import com.vaadin.ui.Component;

import de.melletor.pac.domainobject.DomainObjects;
import de.melletor.pac.domainobject.equipment.Equipment;
import de.melletor.pac.machine.state.StateChangeListener;
import de.melletor.pac.ui.vaadin.PacUI;
import de.melletor.pac.ui.vaadin.binding.DomainObjectItem;

/**
 * In addition to DomainObjectItem a state change listener is registered.
 *
 */
public class EquipmentItem extends DomainObjectItem<Equipment> {

    private static final long serialVersionUID = 1L;

    public static final String CONNECTION_STATE = "ConnectionState";
    public static final String CONTROL_STATE = "ControlState";
    public static final String PROCESS_STATE = "ProcessState";

    private Equipment _equipment;
    private EquipmentStateChangeListener _equipmentStateChangeListener;
    private Component _component;

    public EquipmentItem(Equipment equipment, Component component) {
        super(equipment, component);
        _equipment = equipment;
        _component = component;
        _equipmentStateChangeListener = new EquipmentStateChangeListener();
    }

    // ------------------------------------------------------------
    // register/remove listeners
    // ------------------------------------------------------------

    public void addEquipmentStateChangeListeners() {
        _equipment.getConnectionState().addStateChangeListener(_equipmentStateChangeListener);
        _equipment.getControlState().addStateChangeListener(_equipmentStateChangeListener);
        _equipment.getProcessState().addStateChangeListener(_equipmentStateChangeListener);
    }

    public void removeEquipmentStateChangeListeners() {
        // Uses the same listener object that was added, so the removal matches the earlier
        // registration on each state.
        _equipment.getConnectionState().removeStateChangeListener(_equipmentStateChangeListener);
        _equipment.getControlState().removeStateChangeListener(_equipmentStateChangeListener);
        _equipment.getProcessState().removeStateChangeListener(_equipmentStateChangeListener);
    }

    // ------------------------------------------------------------
    // listeners
    // ------------------------------------------------------------

    private class EquipmentStateChangeListener implements StateChangeListener {
        @Override
        public void stateChanged(int previousState, int newState) {
            // The previous and new state numbers are ignored; any change reloads the whole bean
            // through readBean. This runs through PacUI.access for the item's component and,
            // inside it, DomainObjects.access.
            PacUI.access(_component, ()->DomainObjects.access(()->readBean(getBean())));
        }
    }

}
