/*
 * Builds one SchemaComponent covering every parameter of a machine. The machine's parameter sets
 * are visited in index order, and a single provider appends the items for each set to one shared
 * list. The machine id is passed for both identifying arguments of the component. A machine with
 * zero parameter sets gets a component with an empty item list.
 */
package de.melletor.pac.mapping;

import de.melletor.pac.machine.Machine;
import de.melletor.pac.mapping.data.SchemaComponent;
import de.melletor.pac.mapping.data.SchemaItem;
import de.melletor.pac.parameter.ParameterSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a schema component for machines.
 *
 */
public class MachineSchemaComponentProvider {

   private final Machine _machine;

   public MachineSchemaComponentProvider(Machine machine) {
      _machine = machine;
   }

   /**
    * Gets the schema component for the current machine.
    * @return The schema component for the current machine.
    */
   public SchemaComponent createSchemaComponent() {

      PacParameterSchemaItemProvider parameterSchemaItemProvider = new PacParameterSchemaItemProvider();

      List<SchemaItem> schemaItems = new ArrayList<>();

      int parameterSetCount = _machine.getParameterSetCount();
      for (int index = 0; index < parameterSetCount; index++) {
         ParameterSet parameterSet = _machine.getParameterSet(index);
         parameterSchemaItemProvider.addSchemaItemsForParameters(schemaItems, parameterSet);
      }

      SchemaComponent schemaComponent = new SchemaComponent(schemaItems, _machine.getId(), _machine.getId());
      return schemaComponent;
   }

}
