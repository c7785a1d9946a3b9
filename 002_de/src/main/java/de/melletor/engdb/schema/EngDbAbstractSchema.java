package de.melletor.engdb.schema;

import de.melletor.engdb.data.EngDbTable;

/**
 * The tables an equipment group writes to the engineering database. A schema is bound as a
 * global binding parameter; the admin UI shows the history of each bound schema.
 */
public abstract class EngDbAbstractSchema {

  private String _equipmentGroup;

  public EngDbAbstractSchema(String equipmentGroup) {
    _equipmentGroup = equipmentGroup;
  }

  public String getEquipmentGroup() {
    return _equipmentGroup;
  }

  /**
   * Builds the tables of the schema.
   * 
   * @return the top table (the process job table), its child tables reachable by
   *         {@link EngDbTable#getReferences()}
   */
  public abstract EngDbTable createSchema();
}
