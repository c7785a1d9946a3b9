package de.melletor.engdb.data;

/**
 * One column of an engineering database table: its name in the database and its SQL type.
 */
public class EngDbColumn {

  /**
   * The SQL types of the engineering database columns.
   */
  public enum TYPE {
    BIGINT, VARCHAR_30, DATETIME2
  }

  private String _dbName;
  private TYPE _type;

  public EngDbColumn(String dbName, TYPE type) {
    _dbName = dbName;
    _type = type;
  }

  public String getDbName() {
    return _dbName;
  }

  public TYPE getType() {
    return _type;
  }

  @Override
  public String toString() {
    return _dbName;
  }
}
