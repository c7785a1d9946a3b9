package de.melletor.engdb.data;

import de.melletor.engdb.schema.EngDbAbstractSchema;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of the engineering database: its columns in table order (the primary key first), and
 * the tables that refer to it by a column named like its primary key.
 */
public class EngDbTable {

  private EngDbAbstractSchema _schema;
  private String _name;
  private String _dbSchemaName;
  private EngDbColumn _primaryKey;
  private List<EngDbColumn> _columns = new ArrayList<>();
  private List<EngDbTable> _references = new ArrayList<>();
  private boolean _commonTable;

  /**
   * @param schema the schema that built the table, null for a table outside any schema
   * @param name the table name in the database
   * @param dbSchemaName the database schema the table lives in, empty for the default one
   */
  public EngDbTable(EngDbAbstractSchema schema, String name, String dbSchemaName) {
    _schema = schema;
    _name = name;
    _dbSchemaName = dbSchemaName;
  }

  public EngDbTable withPKColumn(String dbName, EngDbColumn.TYPE type) {
    _primaryKey = new EngDbColumn(dbName, type);
    _columns.add(0, _primaryKey);
    return this;
  }

  public EngDbTable withColumn(String dbName, EngDbColumn.TYPE type) {
    _columns.add(new EngDbColumn(dbName, type));
    return this;
  }

  /**
   * Adds a table whose rows refer to a row of this table by a column named like this table's
   * primary key.
   */
  public EngDbTable withReference(EngDbTable table) {
    _references.add(table);
    return this;
  }

  /**
   * Marks the table as common to all equipment groups.
   */
  public EngDbTable asCommonTable() {
    _commonTable = true;
    return this;
  }

  public EngDbAbstractSchema getSchema() {
    return _schema;
  }

  public String getName() {
    return _name;
  }

  /**
   * @return the name to use in SQL, with the database schema in front when there is one
   */
  public String getQualifiedName() {
    if (_dbSchemaName == null || _dbSchemaName.isEmpty()) {
      return _name;
    }
    return _dbSchemaName + "." + _name;
  }

  public EngDbColumn getPrimaryKey() {
    return _primaryKey;
  }

  public List<EngDbColumn> getColumns() {
    return _columns;
  }

  public List<EngDbTable> getReferences() {
    return _references;
  }

  public boolean isCommonTable() {
    return _commonTable;
  }

  @Override
  public String toString() {
    return getQualifiedName();
  }
}
