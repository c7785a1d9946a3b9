/*
 * Adds SECS-specific setup on top of the base equipment mirroring, which the superclass
 * constructor finishes first. It binds a SECS control object for the machine and makes sure the
 * DeoManager holds one SecsTriggerDecorator. The one-argument constructor passes no managers, so
 * neither the base setup nor the SECS bindings are made.
 */
package de.melletor.pac.machinecontrol;

import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.trigger.SecsTriggerDecorator;
import de.melletor.pac.deo.triggerprovider.secs.SecsControl;
import de.melletor.pac.deo.triggerprovider.secs.SecsControlImpl;
import de.melletor.pac.deo.triggerprovider.secs.SecsDeviceCommunicationProviderAdapter;
import de.melletor.pac.domainobject.equipment.Equipment;
import de.melletor.pac.domainobject.equipment.EquipmentManager;
import de.melletor.pac.domainobject.equipment.EquipmentPortResource;
import de.melletor.pac.domainobject.equipment.EquipmentResource;
import de.melletor.pac.machine.Machine;

public final class SecsMachineControlImpl extends MachineControlImpl {

	public SecsMachineControlImpl(DeoManager deoManager,
			EquipmentManager<Equipment, EquipmentResource, EquipmentPortResource> machineManager,
			Machine machine) throws DuplicateItemException {
		// The base constructor skips everything when machineManager is null, but the SECS binding
		// below depends only on deoManager being present.
		super(deoManager, machineManager, machine);
		// Binds "<machine name>:SecsControl" and adds a SecsTriggerDecorator unless the DeoManager
		// has one already; one decorator serves all SECS machines.
		if (deoManager != null) {
			deoManager.replaceGlobalBindingParameter(machine.getName() + ":SecsControl", SecsControl.class,
					new SecsControlImpl(machine));
			// Decorators are matched with isInstance, so a subclass of SecsTriggerDecorator that
			// is already registered also counts as present.
			if (deoManager.getTriggerDecorator(SecsDeviceCommunicationProviderAdapter.class).stream()
					.noneMatch(SecsTriggerDecorator.class::isInstance)) {
				deoManager.addTriggerDecorator(new SecsTriggerDecorator(deoManager));
			}
		}
	}

	public SecsMachineControlImpl(Machine machine) throws DuplicateItemException {
		this(null, null, machine);
	}
}
