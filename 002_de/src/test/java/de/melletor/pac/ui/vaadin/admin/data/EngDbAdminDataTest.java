package de.melletor.pac.ui.vaadin.admin.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vaadin.data.provider.ConfigurableFilterDataProvider;
import com.vaadin.data.provider.Query;
import com.vaadin.ui.Grid;

import de.melletor.engdb.data.EngDbColumn;
import de.melletor.engdb.data.EngDbEntity;
import de.melletor.engdb.data.EngDbTable;
import de.melletor.engdb.export.CsvExport;
import de.melletor.engdb.repo.EngDbFilter;
import de.melletor.engdb.repo.EngDbFilterByColumn;
import de.melletor.engdb.repo.EngDbRepository;
import de.melletor.pac.ui.vaadin.admin.presenter.EngDbHistoryPresenter;
import de.melletor.pac.ui.vaadin.admin.presenter.EngDbQueuePresenter;
import de.melletor.pac.ui.vaadin.admin.view.EngDbHistoryView;
import de.melletor.pac.ui.vaadin.admin.view.EngDbQueueView;
import de.melletor.services.rdb.ds.RdbDsServiceImpl;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The data the EngDB admin UI shows and changes, on an H2 database in MS SQL Server mode: the
 * queue grid's pages, its retry, the history's child rows and the CSV export of a job.
 */
public class EngDbAdminDataTest {

  private JdbcDataSource _dataSource;
  private RdbDsServiceImpl _service;
  private Connection _keepOpen;

  @Before
  public void setUp() throws Exception {
    _dataSource = new JdbcDataSource();
    _dataSource.setURL("jdbc:h2:mem:engdb" + System.nanoTime()
        + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE");
    _keepOpen = _dataSource.getConnection();
    try (Statement statement = _keepOpen.createStatement()) {
      statement.execute("CREATE TABLE LoaderQueue (ID BIGINT PRIMARY KEY, EqId VARCHAR(30), EqGroupID VARCHAR(30),"
          + " Status VARCHAR(30), LastUpdated DATETIME2, ErrMsg VARCHAR(30))");
      statement.execute("INSERT INTO LoaderQueue VALUES (1, 'EQ1', 'ETCH', 'DONE', '2026-01-01 10:00:00', NULL),"
          + " (2, 'EQ2', 'ETCH', 'LOADING ERROR', '2026-01-01 11:00:00', 'bad file'),"
          + " (3, 'EQ3', 'LITHO', 'QUEUED', '2026-01-01 12:00:00', NULL)");
      statement.execute("CREATE TABLE ProcessJob (JobID BIGINT PRIMARY KEY, EqID VARCHAR(30), EqGrp VARCHAR(30),"
          + " StartDate DATETIME2, EndDate DATETIME2)");
      statement.execute("CREATE TABLE ProcessStep (StepID BIGINT PRIMARY KEY, JobID BIGINT, Recipe VARCHAR(30))");
      statement.execute("CREATE TABLE StepValue (ValueID BIGINT PRIMARY KEY, StepID BIGINT, Val VARCHAR(30))");
      statement.execute("INSERT INTO ProcessJob VALUES (100, 'EQ1', 'ETCH', '2026-01-02 08:00:00', NULL),"
          + " (101, 'EQ1', 'ETCH', '2026-01-03 08:00:00', NULL)");
      statement.execute("INSERT INTO ProcessStep VALUES (10, 100, 'R;1'), (11, 100, 'R2'), (12, 101, 'R3')");
      statement.execute("INSERT INTO StepValue VALUES (20, 10, '1.5'), (21, 11, '2.5'), (22, 12, '9')");
    }
    _service = new RdbDsServiceImpl("EngDbRdbDsQueueService");
    _service.setDataSource(_dataSource);
  }

  @After
  public void tearDown() throws Exception {
    _keepOpen.close();
  }

  /** The queue table as the queue presenter builds it. */
  private static EngDbTable queueTable() {
    EngDbTable table = new EngDbTable(null, "LoaderQueue", "");
    table.withPKColumn("ID", EngDbColumn.TYPE.BIGINT);
    table.withColumn("EqId", EngDbColumn.TYPE.VARCHAR_30);
    table.withColumn("EqGroupID", EngDbColumn.TYPE.VARCHAR_30);
    table.withColumn("Status", EngDbColumn.TYPE.VARCHAR_30);
    table.withColumn("LastUpdated", EngDbColumn.TYPE.DATETIME2);
    table.withColumn("ErrMsg", EngDbColumn.TYPE.VARCHAR_30);
    return table;
  }

  private static List<Object> ids(EngDbDataProvider provider, int offset, int limit) {
    return provider.fetch(new Query<>(offset, limit, new ArrayList<>(), null, null))
        .map(row -> row.getCell("ID")).collect(Collectors.toList());
  }

  @Test
  public void queueGridPagesCountsAndRetries() throws Exception {
    EngDbDataProvider provider = new EngDbDataProvider(_service, queueTable());
    List<Integer> counts = new ArrayList<>();
    provider.addEngDbDataProviderListener(counts::add);

    assertEquals(3, provider.size(new Query<>()));
    assertEquals(List.of(1L, 2L), ids(provider, 0, 2));
    assertEquals(List.of(3L), ids(provider, 2, 2));
    assertEquals(List.of(3, 2, 1), counts);

    // the grid reads the cells of a row left to right
    EngDbGridEntity row = provider.fetch(new Query<>(1, 1, new ArrayList<>(), null, null)).findFirst().get();
    assertEquals(2L, row.getCell());
    assertEquals("EQ2", row.getCell());
    assertEquals("ETCH", row.getCell());
    assertEquals("LOADING ERROR", row.getCell());

    assertTrue(EngDbRepository.updateQueueEntryStatusToQueued(_service, row.getEntity()));
    assertEquals("QUEUED", row.getEntity().getValues().get("Status"));
    try (Statement statement = _keepOpen.createStatement();
        ResultSet resultSet = statement.executeQuery("SELECT Status, LastUpdated FROM LoaderQueue WHERE ID = 2")) {
      resultSet.next();
      assertEquals("QUEUED", resultSet.getString(1));
      assertTrue(resultSet.getTimestamp(2).getTime() > System.currentTimeMillis() - 60000);
    }

    // an entry that is gone is not updated
    EngDbEntity gone = new EngDbEntity(queueTable());
    gone.getValues().put("ID", 99L);
    assertEquals(false, EngDbRepository.updateQueueEntryStatusToQueued(_service, gone));
  }

  /** A column of the queue or history grid shows its own cell, whichever column the grid reads first. */
  @Test
  public void gridColumnsShowTheirOwnCells() throws Exception {
    EngDbGridEntity row = new EngDbDataProvider(_service, queueTable())
        .fetch(new Query<>(1, 1, new ArrayList<>(), null, null)).findFirst().get();
    Grid<EngDbGridEntity> queueGrid = ((EngDbQueueView) new EngDbQueuePresenter(_service).getView()).getQueueGrid();
    assertEquals("LOADING ERROR", queueGrid.getColumns().get(3).getValueProvider().apply(row));
    Grid<EngDbGridEntity> historyGrid =
        ((EngDbHistoryView) new EngDbHistoryPresenter(_service, queueTable()).getView()).getHistoryGrid();
    assertEquals("LOADING ERROR", historyGrid.getColumns().get(3).getValueProvider().apply(row));
  }

  @Test
  public void historyChildTabsAndCsvExportOfAJob() throws Exception {
    EngDbTable values = new EngDbTable(null, "StepValue", "").withPKColumn("ValueID", EngDbColumn.TYPE.BIGINT)
        .withColumn("StepID", EngDbColumn.TYPE.BIGINT).withColumn("Val", EngDbColumn.TYPE.VARCHAR_30);
    EngDbTable steps = new EngDbTable(null, "ProcessStep", "").withPKColumn("StepID", EngDbColumn.TYPE.BIGINT)
        .withColumn("JobID", EngDbColumn.TYPE.BIGINT).withColumn("Recipe", EngDbColumn.TYPE.VARCHAR_30)
        .withReference(values);
    EngDbTable jobs = new EngDbTable(null, "ProcessJob", "").withPKColumn("JobID", EngDbColumn.TYPE.BIGINT)
        .withColumn("EqID", EngDbColumn.TYPE.VARCHAR_30).withColumn("EqGrp", EngDbColumn.TYPE.VARCHAR_30)
        .withColumn("StartDate", EngDbColumn.TYPE.DATETIME2).withColumn("EndDate", EngDbColumn.TYPE.DATETIME2)
        .withReference(steps).asCommonTable();

    // a child tab shows the rows of the selected job, filtered by the job's key column
    ConfigurableFilterDataProvider<EngDbGridEntity, Void, EngDbFilter> childProvider =
        new EngDbDataProvider(_service, steps).withConfigurableFilter();
    childProvider.setFilter(new EngDbFilterByColumn("JobID", 100L));
    assertEquals(2, childProvider.size(new Query<>()));
    assertEquals(List.of(10L, 11L), childProvider.fetch(new Query<>(0, 10, new ArrayList<>(), null, null))
        .map(row -> row.getCell("StepID")).collect(Collectors.toList()));

    EngDbEntity job = new EngDbDataProvider(_service, jobs).fetch(new Query<>(0, 1, new ArrayList<>(), null, null))
        .findFirst().get().getEntity();
    Collection<EngDbEntity> jobAndChildren = EngDbRepository.queryRecursive(_service, job, jobs);
    assertEquals(5, jobAndChildren.size());

    String csv = new String(CsvExport.export(jobAndChildren), StandardCharsets.UTF_8);
    assertEquals("ProcessJob\n"
        + "JobID;EqID;EqGrp;StartDate;EndDate\n"
        + "100;EQ1;ETCH;2026-01-02 08:00:00.0;\n"
        + "ProcessStep\n"
        + "StepID;JobID;Recipe\n"
        + "10;100;\"R;1\"\n"
        + "11;100;R2\n"
        + "StepValue\n"
        + "ValueID;StepID;Val\n"
        + "20;10;1.5\n"
        + "21;11;2.5\n", csv);
  }
}
