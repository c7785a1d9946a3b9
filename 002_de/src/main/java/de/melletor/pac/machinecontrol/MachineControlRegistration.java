package de.melletor.pac.machinecontrol;

import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.domainobject.equipment.Equipment;
import de.melletor.pac.domainobject.equipment.EquipmentManager;
import de.melletor.pac.domainobject.equipment.EquipmentPortResource;
import de.melletor.pac.domainobject.equipment.EquipmentResource;
import de.melletor.zutil.startable.Startable;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Starts the {@link MachineControlManager} of the PAC. The machine manager exists and holds the
 * imported model only when the run levels begin, so the manager is created at run level 2, after
 * the registrations of run level 1 (for example SecsMachineRegistration) have set the SECS services
 * of their machines; it then follows the machine list changes itself.
 */
public class MachineControlRegistration implements Startable {

	@Autowired(required = true)
	private ProcessAutomationController _pac;

	@Autowired(required = true)
	private DeoManager _deoManager;

	private final EquipmentManager<Equipment, EquipmentResource, EquipmentPortResource> _equipmentManager;

	/**
	 * Kept here, because the machine manager holds its machine list listener only weakly.
	 */
	private MachineControlManager _machineControlManager;

	public MachineControlRegistration(EquipmentManager<Equipment, EquipmentResource, EquipmentPortResource> equipmentManager) {
		_equipmentManager = equipmentManager;
	}

	@Override
	public void enterRunLevel(short runLevel) throws Exception {
		// Only run level 2 does any work; leaveRunLevel does nothing.
		if (runLevel == 2) {
			_machineControlManager = new MachineControlManager(_pac.getMachineManager(), _pac.getConnectionManager(),
					_deoManager, _equipmentManager);
			_machineControlManager.initializeMachines();
		}
	}

	@Override
	public void leaveRunLevel(short runLevel) throws Exception {
	}

	@Override
	public String toString() {
		return getClass().getSimpleName();
	}
}
