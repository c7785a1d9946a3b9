package de.melletor.engdb.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One row of an engineering database table, its values keyed by column name.
 */
public class EngDbEntity {

  private EngDbTable _table;
  private Map<String, Object> _values = new LinkedHashMap<>();

  public EngDbEntity(EngDbTable table) {
    _table = table;
  }

  public EngDbTable getTable() {
    return _table;
  }

  public Map<String, Object> getValues() {
    return _values;
  }

  /**
   * @return the value of the table's primary key column, null if the table has none
   */
  public Object getPrimaryKey() {
    EngDbColumn primaryKey = _table.getPrimaryKey();
    return primaryKey == null ? null : _values.get(primaryKey.getDbName());
  }

  @Override
  public String toString() {
    return _table.getName() + _values;
  }
}
