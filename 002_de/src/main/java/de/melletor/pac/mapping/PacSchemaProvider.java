/*
 * Builds the runtime schema "PAC" from the live controller, with one component per machine
 * followed by the components for material types. The schema is assembled anew on each getSchema
 * call, so it reflects the current machines and material types.
 */
package de.melletor.pac.mapping;

import de.melletor.ZTypes.ZList;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.machine.Machine;
import de.melletor.pac.mapping.data.Schema;
import de.melletor.pac.mapping.data.SchemaComponent;

import java.util.ArrayList;
import java.util.List;

public class PacSchemaProvider implements RuntimeSchemaProvider {


	/**
	 * Used as both identifier and name of the schema.
	 */
	public static final String DEFAULT_SCHEMA_PAC = "PAC";

	private final ProcessAutomationController _pac;

	public PacSchemaProvider( ProcessAutomationController pac ) {
		_pac = pac;
	}

	@Override
	public Schema getSchema() {	
		
		List<SchemaComponent>schemaComponents = new ArrayList<>();
		Schema pacSchema = new Schema(schemaComponents, DEFAULT_SCHEMA_PAC, DEFAULT_SCHEMA_PAC);
		
		// Machine components come first and material components after them, in the order the
		// managers list them.
		schemaComponents.addAll( createSchemaComponentsForMachines() );
		schemaComponents.addAll( createSchemaComponentsForMaterialManager() );
		
		return pacSchema;
	}

	
	
	List<SchemaComponent> createSchemaComponentsForMachines() {
		List<SchemaComponent> schemaComponents = new ArrayList<>();
		ZList<Machine> machines = _pac.getMachineManager().getAllMachines();
		for(int i=0; i<machines.getElementCount(); i++ ) {
			Machine machine = machines.getElementAt(i);
			// Each machine contributes whatever its provider returns, with no null filtering,
			// unlike the material side, which drops empty types.
			SchemaComponent schemaComponent = new MachineSchemaComponentProvider(machine).createSchemaComponent();
			schemaComponents.add(schemaComponent);
		}
		return schemaComponents;
	}
	
	List<SchemaComponent> createSchemaComponentsForMaterialManager() {
		// Material types without parameters are already left out by the provider.
		MaterialManagerSchemaComponentProvider materialManagerSchemaComponentProvider = new MaterialManagerSchemaComponentProvider(_pac.getMaterialManager());
		return materialManagerSchemaComponentProvider.createSchemaComponentList();
	}
	

	




}
