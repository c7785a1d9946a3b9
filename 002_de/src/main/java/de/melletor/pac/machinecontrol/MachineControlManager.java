/*
 * Keeps one machine control for each configured machine, keyed by machine name, and removes
 * equipment domain objects whose machines are no longer configured. initializeMachines does the
 * work and runs whenever the owner calls it. It also runs each time the machine manager reports a
 * list change, through the listener registered in the constructor. SECS machines get their service
 * registered with the connection manager and a SecsMachineControlImpl; the others get a plain
 * MachineControlImpl.
 */
package de.melletor.pac.machinecontrol;

import de.melletor.ZTypes.ZList;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.connection.ConnectionManager;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.domainobject.equipment.Equipment;
import de.melletor.pac.domainobject.equipment.EquipmentManager;
import de.melletor.pac.domainobject.equipment.EquipmentPortResource;
import de.melletor.pac.domainobject.equipment.EquipmentResource;
import de.melletor.pac.machine.Machine;
import de.melletor.pac.machine.MachineManager;
import de.melletor.pac.machine.MachineTree;
import de.melletor.pac.machine.observer.MachineListChangedEvent;
import de.melletor.pac.machine.observer.MachineListChangedHandler;
import de.melletor.pac.services.ServiceRegistration;
import de.melletor.services.secs.SecsGemService;
import de.melletor.services.secs.SecsService;
import de.melletor.util.error.ErrorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MachineControlManager {
	private static final Log LOG = LogFactory.getLog(MachineControlManager.class);
	private EquipmentManager<Equipment, EquipmentResource, EquipmentPortResource> _doMachineManager;
	private MachineManager _machineManager;
	private DeoManager _deoManager;
	private ConnectionManager _connectionManager;
	/**
	 * Each initializeMachines pass puts a new control under every configured machine's name,
	 * replacing any earlier entry.
	 */
	private final Map<String, MachineControlImpl> _machineControlMap = new HashMap<String, MachineControlImpl>();
	private final MachineListObserver _machineListObserver = new MachineListObserver();
	

	public MachineControlManager(MachineManager machineManager, ConnectionManager connectionManager, DeoManager deoManager,
			EquipmentManager<Equipment, EquipmentResource, EquipmentPortResource> doMachineManager) {
		_connectionManager = connectionManager;
		_deoManager = deoManager;
		_doMachineManager = doMachineManager;
		_machineManager = machineManager;
		// Registering here means every change to the machine list reruns the full
		// initializeMachines pass; machineManager must not be null.
		_machineManager.addMachineListChangedListener(_machineListObserver);
	}

	public void initializeMachines() {
		ZList<Machine> all = _machineManager.getAllMachines();
		for (int i = 0; i < all.getElementCount(); i++) {
			Machine machine = all.getElementAt(i);
			initializeMachine(machine);
		}
		
		// check existing machine domain object if they are still existing in
		// the pac configuration
		if (_doMachineManager == null) {
			LOG.warn("No domain object machine manager available!");
		} else {
			// Copying into a new list means removing equipment inside the loop does not change the
			// collection being iterated.
			List<Equipment> allDoMachines = new ArrayList<Equipment>(_doMachineManager.getAllEquipments());
			for (Equipment machine : allDoMachines) {
				// Equipment with no machine tree for its id is treated as unconfigured. Its
				// control, looked up by the equipment id, is destroyed and dropped from the map,
				// and then the equipment itself is removed.
				MachineTree machineTree = _machineManager.getMachineTree(machine.getId());
				if (machineTree == null) {
					MachineControlImpl machineControl = _machineControlMap.get(machine.getId());
					if (machineControl != null) {
						machineControl.destroy();
						_machineControlMap.remove(machine.getId());
					}
					_doMachineManager.removeEquipment(machine);
				}
			}
		}
		
	}

	/**
	 * A DuplicateItemException from either constructor goes to ErrorManager, so one failing
	 * machine does not stop the loop over the others.
	 */
	private void initializeMachine(Machine machine) {
		try {
			SecsService secsService = machine.getSecsService();
			if (secsService != null) {
				// SECS machines get the SecsGemService registered before their control is built,
				// unless it is registered already (by SecsMachineRegistration or an earlier pass).
				if (_connectionManager.getService(secsService.getName()) == null) {
					new ServiceRegistration(_deoManager, _connectionManager, secsService, SecsGemService.class).initialize();
				}
				SecsMachineControlImpl secsMachineControl = new SecsMachineControlImpl(_deoManager, _doMachineManager, machine);
				_machineControlMap.put(machine.getName(), secsMachineControl);
			} else {
				MachineControlImpl machineControlImpl = new MachineControlImpl(_deoManager, _doMachineManager, machine);
				_machineControlMap.put(machine.getName(), machineControlImpl);
			}
		} catch (DuplicateItemException e) {
			ErrorManager.handleError(e,this);
		}
	}
	
	private class MachineListObserver implements MachineListChangedHandler {
		@Override
		public void handle(MachineListChangedEvent event) {
			initializeMachines();
		}
	}
}
