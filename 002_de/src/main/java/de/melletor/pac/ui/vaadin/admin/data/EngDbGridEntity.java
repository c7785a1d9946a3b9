/*
 * Wraps one EngDbEntity for grid display, reading and writing its values map by column database
 * name.
 */
package de.melletor.pac.ui.vaadin.admin.data;

import de.melletor.engdb.data.EngDbColumn;
import de.melletor.engdb.data.EngDbEntity;

import java.util.List;

public class EngDbGridEntity {

  private int index = 0;
  private EngDbEntity _entity;

  public EngDbGridEntity(EngDbEntity entity) {
    _entity = entity;
  }

  /**
   * Returns the values in table column order, one per call, and wraps back to the first column
   * after the last; each row object keeps its own position.
   */
  public Object getCell() {
    List<EngDbColumn> columns = _entity.getTable().getColumns();
    if (index >= columns.size()) {
      index = 0;
    }
    String name = columns.get(index++).getDbName();
    return _entity.getValues().get(name);
  }

  public Object getCell(String name) {
    return _entity.getValues().get(name);
  }

  public void setCell(String name, Object value) {
    _entity.getValues().put(name, value);
  }
  
  @Override
  public String toString() {
    return _entity.toString();  
  }

  public EngDbEntity getEntity() {
    return _entity;
  }
}
