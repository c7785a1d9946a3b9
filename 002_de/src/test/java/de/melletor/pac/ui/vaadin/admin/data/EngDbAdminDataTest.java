/*
 * Tests the EngDB admin data classes against an H2 in-memory database that setUp fills with a
 * loader queue and a job, step and value hierarchy, kept alive by an extra connection for the
 * whole test. Each test builds EngDbTable descriptions matching those tables, reads them through
 * EngDbDataProvider or EngDbRepository on an RdbDsServiceImpl, and checks the returned rows or
 * queries the database directly. The retry test also builds the Vaadin queue view in a test UI
 * with a chosen user and page location, under the policy file named by a system property.
 */
package de.melletor.pac.ui.vaadin.admin.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vaadin.data.provider.ConfigurableFilterDataProvider;
import com.vaadin.data.provider.Query;
import com.vaadin.server.Page;
import com.vaadin.ui.Grid;
import com.vaadin.ui.UI;

import de.melletor.engdb.data.EngDbColumn;
import de.melletor.engdb.data.EngDbEntity;
import de.melletor.engdb.data.EngDbTable;
import de.melletor.engdb.export.CsvExport;
import de.melletor.engdb.repo.EngDbFilter;
import de.melletor.engdb.repo.EngDbFilterByColumn;
import de.melletor.engdb.repo.EngDbRepository;
import de.melletor.jaas.PacUserPrincipal;
import de.melletor.pac.ui.UITestHelper;
import de.melletor.pac.ui.vaadin.admin.presenter.EngDbHistoryPresenter;
import de.melletor.pac.ui.vaadin.admin.presenter.EngDbQueuePresenter;
import de.melletor.pac.ui.vaadin.admin.view.EngDbHistoryView;
import de.melletor.pac.ui.vaadin.admin.view.EngDbQueueView;
import de.melletor.services.rdb.ds.RdbDsServiceImpl;
import de.melletor.uiManager.AccessManager;
import de.melletor.uiVaadin.VaadinUI;
import de.melletor.uiVaadin.security.AuthenticationHandler;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Policy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The data the EngDB admin UI shows and changes, on an H2 database in MS SQL Server mode: the
 * queue grid's pages, its retry, the history's child rows and the CSV export of a job.
 */
public class EngDbAdminDataTest {

  /**
   * Gives each test its own folder for the policy file, removed after the test.
   */
  @Rule
  public TemporaryFolder _folder = new TemporaryFolder();

  private JdbcDataSource _dataSource;
  private RdbDsServiceImpl _service;
  private Connection _keepOpen;

  @Before
  public void setUp() throws Exception {
    _dataSource = new JdbcDataSource();
    // nanoTime makes the database name unique per test; MSSQLServer mode and
    // DATABASE_TO_UPPER=FALSE keep the mixed-case table and column names as written.
    _dataSource.setURL("jdbc:h2:mem:engdb" + System.nanoTime()
        + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE");
    // An H2 in-memory database is dropped when its last connection closes, so this connection
    // keeps the data alive between the service's own connections; tests also read back through it.
    _keepOpen = _dataSource.getConnection();
    try (Statement statement = _keepOpen.createStatement()) {
      statement.execute("CREATE TABLE LoaderQueue (ID BIGINT PRIMARY KEY, EqId VARCHAR(30), EqGroupID VARCHAR(30),"
          + " Status VARCHAR(30), LastUpdated DATETIME2, ErrMsg VARCHAR(30))");
      // Three queue rows: ID 1 DONE, ID 2 LOADING ERROR with an error text, ID 3 QUEUED.
      statement.execute("INSERT INTO LoaderQueue VALUES (1, 'EQ1', 'ETCH', 'DONE', '2026-01-01 10:00:00', NULL),"
          + " (2, 'EQ2', 'ETCH', 'LOADING ERROR', '2026-01-01 11:00:00', 'bad file'),"
          + " (3, 'EQ3', 'LITHO', 'QUEUED', '2026-01-01 12:00:00', NULL)");
      statement.execute("CREATE TABLE ProcessJob (JobID BIGINT PRIMARY KEY, EqID VARCHAR(30), EqGrp VARCHAR(30),"
          + " StartDate DATETIME2, EndDate DATETIME2)");
      statement.execute("CREATE TABLE ProcessStep (StepID BIGINT PRIMARY KEY, JobID BIGINT, Recipe VARCHAR(30))");
      statement.execute("CREATE TABLE StepValue (ValueID BIGINT PRIMARY KEY, StepID BIGINT, Val VARCHAR(30))");
      // Job 100 has steps 10 and 11 with values 20 and 21; job 101 has step 12 with value 22.
      statement.execute("INSERT INTO ProcessJob VALUES (100, 'EQ1', 'ETCH', '2026-01-02 08:00:00', NULL),"
          + " (101, 'EQ1', 'ETCH', '2026-01-03 08:00:00', NULL)");
      // Recipe "R;1" holds the CSV separator, which the export test relies on.
      statement.execute("INSERT INTO ProcessStep VALUES (10, 100, 'R;1'), (11, 100, 'R2'), (12, 101, 'R3')");
      statement.execute("INSERT INTO StepValue VALUES (20, 10, '1.5'), (21, 11, '2.5'), (22, 12, '9')");
    }
    _service = new RdbDsServiceImpl("EngDbRdbDsQueueService");
    _service.setDataSource(_dataSource);
  }

  @After
  public void tearDown() throws Exception {
    // Closing the last connection drops the in-memory database.
    _keepOpen.close();
  }

  /** The queue table as the queue presenter builds it. */
  private static EngDbTable queueTable() {
    // Column order matters: getCell() without a name hands out cells in this order, and grid
    // column index 3 is Status.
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
    // A query with offset and limit but no sort orders, comparator or filter; returns the ID cell
    // of each row.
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
    // One count per call: 3 from size, 2 from the first page, 1 from the page of limit 2 at offset
    // 2.
    assertEquals(List.of(3, 2, 1), counts);

    // the grid reads the cells of a row left to right
    EngDbGridEntity row = provider.fetch(new Query<>(1, 1, new ArrayList<>(), null, null)).findFirst().get();
    // The row is ID 2, from offset 1 and limit 1; each getCell() call without a name returns the
    // next cell, so these four calls must stay in column order.
    assertEquals(2L, row.getCell());
    assertEquals("EQ2", row.getCell());
    assertEquals("ETCH", row.getCell());
    assertEquals("LOADING ERROR", row.getCell());

    // Sets Status to QUEUED both in the entity and in the table, and LastUpdated to the current
    // time, checked below to lie within the last minute.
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
    // No row has ID 99, so the update changes nothing and returns false.
    gone.getValues().put("ID", 99L);
    assertEquals(false, EngDbRepository.updateQueueEntryStatusToQueued(_service, gone));
  }

  /**
   * Reads through the kept-open connection, so it sees the changes the service made.
   */
  private String status(long id) throws Exception {
    try (Statement statement = _keepOpen.createStatement();
        ResultSet resultSet = statement.executeQuery("SELECT Status FROM LoaderQueue WHERE ID = " + id)) {
      resultSet.next();
      return resultSet.getString(1);
    }
  }

  /** Presses retry on the finished entry 1 in the queue tab, opened with the given URI fragment by the given user. */
  private void retryFinishedEntry(String fragment, final Subject user) throws Exception {
    // A test UI whose authentication handler reports logged in exactly when user is non-null and
    // whose login always fails.
    UI ui = new UITestHelper(null).getTestUI();
    ((VaadinUI) ui).setAuthenticationHandler(new AuthenticationHandler() {
      public CallbackHandler getCallbackHandler() {
        return null;
      }

      public boolean isLoggedIn() {
        return user != null;
      }

      public boolean login() {
        return false;
      }

      public Subject getSubject() {
        return user;
      }

      public void logout() {
      }
    });
    // the location the browser sent with its first request
    Field location = Page.class.getDeclaredField("location");
    // Page keeps the browser location in a private field; setting it by reflection gives the UI
    // the URI fragment a real first request would carry.
    location.setAccessible(true);
    location.set(ui.getPage(), new URI("http://localhost/processAutomationController/AdminUI#" + fragment));
    EngDbQueueView view = (EngDbQueueView) new EngDbQueuePresenter(_service).getView();
    ui.setContent(view);
    // The first row without sorting is ID 1 with status DONE, the entry retry is pressed for.
    EngDbGridEntity done = new EngDbDataProvider(_service, queueTable())
        .fetch(new Query<>(0, 1, new ArrayList<>(), null, null)).findFirst().get();
    assertEquals("DONE", done.getEntity().getValues().get("Status"));
    // Selects that entry in the queue view's grid and clicks retry, as a user would.
    view.getQueueGrid().select(done);
    view.getRetryButton().click();
  }

  /**
   * A finished entry is queued again only by a logged-in user who holds the permission "superuser"
   * of the policy file, in the super-user view; the URI fragment alone gives no right.
   */
  @Test
  public void finishedEntryIsRetriedOnlyWithSuperUserRights() throws Exception {
    // The policy grants permission superuser only to principal admin.
    File policy = _folder.newFile("admin.policy");
    Files.write(policy.toPath(), ("grant principal de.melletor.jaas.PacUserPrincipal \"admin\" {\n"
        + "  permission de.melletor.jaas.PacPermission \"superuser\";\n};\n").getBytes());
    // AccessManager.init reads the policy file from this property.
    System.setProperty("Authorization.PolicyFile", policy.getPath());
    AccessManager.init();
    try {
      // Four cases in this order: no user, user operator, admin without fragment, admin with
      // fragment superuser; only the last queues entry 1, and it must come last because nothing
      // resets the status between cases.
      retryFinishedEntry("superuser", null);
      assertEquals("DONE", status(1));
      retryFinishedEntry("superuser", new Subject(true, Collections.singleton(new PacUserPrincipal("operator")),
          Collections.emptySet(), Collections.emptySet()));
      assertEquals("DONE", status(1));
      Subject admin = new Subject(true, Collections.singleton(new PacUserPrincipal("admin")),
          Collections.emptySet(), Collections.emptySet());
      retryFinishedEntry("", admin);
      assertEquals("DONE", status(1));
      retryFinishedEntry("superuser", admin);
      assertEquals("QUEUED", status(1));
    } finally {
      // Clears the policy properties and refreshes the JVM policy so later tests do not run under
      // the admin policy.
      for (String key : new String[] { "Authorization.PolicyFile", "java.security.auth.policy", "java.security.policy" }) {
        System.clearProperty(key);
      }
      Policy.getPolicy().refresh();
    }
  }

  /** A column of the queue or history grid shows its own cell, whichever column the grid reads first. */
  @Test
  public void gridColumnsShowTheirOwnCells() throws Exception {
    EngDbGridEntity row = new EngDbDataProvider(_service, queueTable())
        .fetch(new Query<>(1, 1, new ArrayList<>(), null, null)).findFirst().get();
    Grid<EngDbGridEntity> queueGrid = ((EngDbQueueView) new EngDbQueuePresenter(_service).getView()).getQueueGrid();
    // Column 3 is read before any other cell of the row and must still give the Status of row 2,
    // not the row's first cell.
    assertEquals("LOADING ERROR", queueGrid.getColumns().get(3).getValueProvider().apply(row));
    Grid<EngDbGridEntity> historyGrid =
        ((EngDbHistoryView) new EngDbHistoryPresenter(_service, queueTable()).getView()).getHistoryGrid();
    assertEquals("LOADING ERROR", historyGrid.getColumns().get(3).getValueProvider().apply(row));
  }

  @Test
  public void historyChildTabsAndCsvExportOfAJob() throws Exception {
    // withReference makes StepValue a child of ProcessStep and ProcessStep a child of ProcessJob,
    // the hierarchy that queryRecursive and the export walk.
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
    // JobID 100 matches steps 10 and 11; step 12 belongs to job 101.
    childProvider.setFilter(new EngDbFilterByColumn("JobID", 100L));
    assertEquals(2, childProvider.size(new Query<>()));
    assertEquals(List.of(10L, 11L), childProvider.fetch(new Query<>(0, 10, new ArrayList<>(), null, null))
        .map(row -> row.getCell("StepID")).collect(Collectors.toList()));

    // The first unsorted row is job 100.
    EngDbEntity job = new EngDbDataProvider(_service, jobs).fetch(new Query<>(0, 1, new ArrayList<>(), null, null))
        .findFirst().get().getEntity();
    Collection<EngDbEntity> jobAndChildren = EngDbRepository.queryRecursive(_service, job, jobs);
    // Job 100, its steps 10 and 11 and their values 20 and 21 make five entities; the rows of job
    // 101 are left out.
    assertEquals(5, jobAndChildren.size());

    String csv = new String(CsvExport.export(jobAndChildren), StandardCharsets.UTF_8);
    // Each table starts with its name and a header line; values are joined by semicolons, the null
    // EndDate is empty, StartDate carries a .0 fraction, and "R;1" is quoted because it holds the
    // separator.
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
