package de.melletor.engdb.repo;

import de.melletor.engdb.data.EngDbColumn;
import de.melletor.engdb.data.EngDbEntity;
import de.melletor.engdb.data.EngDbTable;
import de.melletor.engdb.loader.EngDbLoaderQueueState;
import de.melletor.services.rdb.ds.RdbDsService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and updates the engineering database tables through the data source of a
 * {@link RdbDsService}. Values always go in as statement parameters.
 */
public class EngDbRepository {

  private static final Log _logger = LogFactory.getLog(EngDbRepository.class);

  private EngDbRepository() {
  }

  /**
   * Reads one page of rows of the table, ordered by its primary key.
   * 
   * @param offset the number of rows to skip
   * @param limit the maximal number of rows to return
   * @param filter the optional condition the rows must meet
   * @return the rows, an empty list if the query fails
   */
  public static List<EngDbEntity> queryEntries(RdbDsService service, EngDbTable table, int offset, int limit,
      Optional<EngDbFilter> filter) {
    StringBuilder sql = new StringBuilder(selectFrom(table));
    List<Object> parameters = new ArrayList<>();
    appendWhere(sql, parameters, filter);
    sql.append(" ORDER BY ").append(table.getPrimaryKey().getDbName());
    sql.append(" OFFSET ? ROWS FETCH NEXT ? ROWS ONLY");
    parameters.add(offset);
    parameters.add(limit);
    try {
      return query(service, table, sql.toString(), parameters);
    } catch (Exception e) {
      _logger.error("Query of table " + table + " failed", e);
      return new ArrayList<>();
    }
  }

  /**
   * @return the number of rows of the table that meet the optional filter, 0 if the query fails
   */
  public static int queryElementCnt(RdbDsService service, EngDbTable table, Optional<EngDbFilter> filter) {
    StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM ").append(table.getQualifiedName());
    List<Object> parameters = new ArrayList<>();
    appendWhere(sql, parameters, filter);
    try (Connection connection = service.getDataSource().getConnection();
        PreparedStatement statement = prepare(connection, sql.toString(), parameters);
        ResultSet resultSet = statement.executeQuery()) {
      return resultSet.next() ? resultSet.getInt(1) : 0;
    } catch (Exception e) {
      _logger.error("Count of table " + table + " failed", e);
      return 0;
    }
  }

  /**
   * Reads the entity and, for each table referring to the given table, the rows whose column named
   * like the table's primary key holds the entity's key, and their children in turn.
   * 
   * @param entity the row to start with
   * @param table the table of the row, whose references are followed
   * @return the entity and all its children
   */
  public static Collection<EngDbEntity> queryRecursive(RdbDsService service, EngDbEntity entity, EngDbTable table)
      throws SQLException {
    List<EngDbEntity> result = new ArrayList<>();
    result.add(entity);
    addChildren(service, entity, table, result);
    return result;
  }

  private static void addChildren(RdbDsService service, EngDbEntity entity, EngDbTable table,
      List<EngDbEntity> result) throws SQLException {
    String keyColumn = table.getPrimaryKey().getDbName();
    Object key = entity.getValues().get(keyColumn);
    for (EngDbTable child : table.getReferences()) {
      List<Object> parameters = new ArrayList<>();
      parameters.add(key);
      String sql = selectFrom(child) + " WHERE " + keyColumn + " = ? ORDER BY " + child.getPrimaryKey().getDbName();
      for (EngDbEntity childEntity : query(service, child, sql, parameters)) {
        result.add(childEntity);
        addChildren(service, childEntity, child, result);
      }
    }
  }

  /**
   * Sets the status of the queue entry to {@link EngDbLoaderQueueState#QUEUED}, so that the loader
   * takes it again.
   * 
   * @return true if the entry was updated
   */
  public static boolean updateQueueEntryStatusToQueued(RdbDsService service, EngDbEntity entity) {
    EngDbTable table = entity.getTable();
    String sql = "UPDATE " + table.getQualifiedName() + " SET Status = ?, LastUpdated = ? WHERE "
        + table.getPrimaryKey().getDbName() + " = ?";
    List<Object> parameters = new ArrayList<>();
    parameters.add(EngDbLoaderQueueState.QUEUED);
    parameters.add(new Timestamp(System.currentTimeMillis()));
    parameters.add(entity.getPrimaryKey());
    try (Connection connection = service.getDataSource().getConnection();
        PreparedStatement statement = prepare(connection, sql, parameters)) {
      boolean updated = statement.executeUpdate() == 1;
      if (updated) {
        entity.getValues().put("Status", EngDbLoaderQueueState.QUEUED);
      }
      return updated;
    } catch (Exception e) {
      _logger.error("Update of queue entry " + entity.getPrimaryKey() + " failed", e);
      return false;
    }
  }

  private static String selectFrom(EngDbTable table) {
    StringBuilder sql = new StringBuilder("SELECT ");
    List<EngDbColumn> columns = table.getColumns();
    for (int i = 0; i < columns.size(); i++) {
      sql.append(i > 0 ? ", " : "").append(columns.get(i).getDbName());
    }
    return sql.append(" FROM ").append(table.getQualifiedName()).toString();
  }

  private static void appendWhere(StringBuilder sql, List<Object> parameters, Optional<EngDbFilter> filter) {
    if (filter.isPresent() && filter.get().getCondition() != null) {
      sql.append(" WHERE ").append(filter.get().getCondition());
      parameters.addAll(filter.get().getParameters());
    }
  }

  private static List<EngDbEntity> query(RdbDsService service, EngDbTable table, String sql, List<Object> parameters)
      throws SQLException {
    List<EngDbEntity> result = new ArrayList<>();
    try (Connection connection = service.getDataSource().getConnection();
        PreparedStatement statement = prepare(connection, sql, parameters);
        ResultSet resultSet = statement.executeQuery()) {
      while (resultSet.next()) {
        EngDbEntity entity = new EngDbEntity(table);
        for (EngDbColumn column : table.getColumns()) {
          entity.getValues().put(column.getDbName(), resultSet.getObject(column.getDbName()));
        }
        result.add(entity);
      }
    } catch (SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new SQLException(e);
    }
    return result;
  }

  private static PreparedStatement prepare(Connection connection, String sql, List<Object> parameters)
      throws SQLException {
    _logger.debug(sql + " " + parameters);
    PreparedStatement statement = connection.prepareStatement(sql);
    for (int i = 0; i < parameters.size(); i++) {
      statement.setObject(i + 1, parameters.get(i));
    }
    return statement;
  }
}
