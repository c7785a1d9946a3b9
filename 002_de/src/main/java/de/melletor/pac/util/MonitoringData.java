/*
 * Publishes runtime facts about this process as values under a "monitor" compound in the "pac"
 * scope tree, and keeps some of them current. initialize builds the tree once. Static entries
 * (versions, start time, host, class path, jar names) are set from one-time reads, while the user
 * list, the heap load and the "MemoryAfterLastGC" compound are kept in fields. If a positive timer
 * interval was set before initialize, the default timer calls timeEventOccured, which runs update
 * to refresh those fields. Memory-pool percentages and garbage-collector counters are created
 * lazily in the shared "MemoryAfterLastGC" compound, each starting at "-1".
 */
package de.melletor.pac.util;

import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.ZDate;
import de.melletor.pac.users.PacUserManager;
import de.melletor.pac.version.base.Version;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.scope.ScopeControl;
import de.melletor.util.scope.value.Value;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueString;
import de.melletor.util.timer.TimeEvent;
import de.melletor.util.timer.TimeEventListener;
import de.melletor.util.timer.Timer;

import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryUsage;
import java.net.InetAddress;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * this class provides monitoring data that can be reached by the scope data object
 *
 *
 */

public class MonitoringData implements TimeEventListener {

  private static Log _log = LogFactory.getLog(MonitoringData.class);

  /**
   * Kept so update can rewrite the heap load; it stays null until initialize runs, so update must
   * not be called before it.
   */
  private ValueString _memLoad;
  private ValueString _userInterfaces;

  /**
   * Zero or negative means initialize starts no timer, and it has to be set before initialize to
   * take effect.
   */
  private int _timerInterval;
  /**
   * Holds one child per memory pool plus three counters per garbage collector, all created on
   * demand by getMonitoringParameter.
   */
  private ValueCompound _memoryAfterLastGC;

  public void initialize() {
    _log.info("initializing pac scope data");

    ScopeControl scopeControl = ScopeControl.getScopeControl("pac", null);

    ValueCompound vc = ValueCompound.getValue("monitor", scopeControl
                                                    .getRoot().getProgramTree(), "Show information about pac ",
        "Show information about pac ", (byte) 4, 4);

    ValueString.getValue("Version", vc, "pac product version", "this is the version of the pac jar file as written into the metaconfig file", (byte) 4, 1, false, null, getVersion(), null);
    ValueString.getValue("JavaVersion", vc, "Java version", "this is the version of the java runtime", (byte) 4, 1, false, null, System.getProperty("java.version"), null);
    ValueString.getValue("StartupTime", vc, "pac startup time", "this is the time when this pac instance was started", (byte) 4, 1, false, null, getStartupTime(), null);
    ValueString.getValue("HostName", vc, "host name", "name of host where pac is running on", (byte) 4, 1, false, null, getHostName(), null);
    ValueString.getValue("HostAddress", vc, "host address", "address of host where pac is running", (byte) 4, 1, false, null, getHostAddress(), null);
    ValueString.getValue("ClassPath", vc, "java class path", "class path of the JVM", (byte) 4, 1, false, null, getClassPath(), null);
    ValueString.getValue("ExtBasic", vc, "extbasic jar file", "jar file name of extbasic", (byte) 4, 1, false, null, getJarFileName("/extbasic"), null);
    ValueString.getValue("ZntBasic", vc, "zntbasic jar file", "jar file name of zntbasic", (byte) 4, 1, false, null, getJarFileName("/zntbasic"), null);

    _userInterfaces = ValueString.getValue("UserInterfaces", vc, "user interfaces", "list of OI user interfaces ", (byte) 4, 1, false, null, getUserInterfaces(), null);

    _memLoad = ValueString.getValue("MemoryLoadPercent", vc, "jvm memory load", "percentage of max allowed memory used (-Xmx)", (byte) 4, 1, false, null, getMemoryLoad(), null);

    _memoryAfterLastGC = ValueCompound
                               .getValue("MemoryAfterLastGC", vc, "jvm memory load after last GC run",
                                   "percentage of max allowed memory used (-Xmx)", (byte) 4, 1);

    // The interval is read only here, so changing it later does not reschedule the listener.
    if (getTimerInterval() > 0) {
      _log.info("starting timer with interval " + getTimerInterval());
      Timer.getDefaultTimer().addListener("MonitoringData", getTimerInterval(), this);
    } else {
      _log.debug("timer not started");
    }

  }

  private String getJarFileName(String name) {
    String classpath = getClassPath();
    return extractJarFileName(name, classpath);
  }

  /**
   * extract jar file name from classpath
   *
   * @param name      name of jar file ("/extbasic")
   * @param classpath class path
   * @return jar file name or ""
   */
  String extractJarFileName(String name, String classpath) {
    String jarname = "";

    // The name is used as a regular expression, and the match runs up to the next ';' or ':' path
    // separator, so only the first class path entry containing it is taken. Example:
    // "lib/a.jar:/opt/extbasic-2.jar:b.jar" with "/extbasic" matches "/extbasic-2.jar".
    Pattern pattern = Pattern.compile(name + "[^;:]*");

    // Perform the match
    Matcher matcher = pattern.matcher(classpath);
    boolean matchFound = matcher.find();
    if (matchFound) {
      jarname = matcher.group(0);

      // Removes every slash in the match, not only the leading one, so the example above returns
      // "extbasic-2.jar".
      jarname = jarname.replace("/", "");
    }

    return jarname;
  }

  private String getClassPath() {
    return System.getProperty("java.class.path", "no classpath found");
  }

  /**
   * On any failure the error goes to ErrorManager and an empty string is stored instead.
   */
  private String getHostAddress() {
    try {
      return InetAddress.getLocalHost().getHostAddress();
    } catch (Throwable e) {
      ErrorManager.handleError(e, this);
      return "";
    }
  }

  private String getHostName() {
    try {
      return InetAddress.getLocalHost().getHostName();
    } catch (Throwable e) {
      ErrorManager.handleError(e, this);
      return "";
    }
  }

  private String getUserInterfaces() {
    final StringBuilder userInterfaces = new StringBuilder();
    final ProcessAutomationController PRO_CONTR = ProcessAutomationController
                                                      .getProcessAutomationController();

    // Returns an empty string while the controller or its user manager is not yet available; if
    // reading the users throws, the names gathered so far are kept.
    if (PRO_CONTR == null) {
      return userInterfaces.toString();
    }

    if (PRO_CONTR.getPacUserManager() == null) {
      return userInterfaces.toString();
    }

    try {
      final PacUserManager USER_MANAGER = PRO_CONTR.getPacUserManager();
      int count = USER_MANAGER.getUserCount();
      for (int i = 0; i < count; i++) {
        // Names are joined with a comma and no spaces, e.g. "a,b,c".
        if (i > 0) userInterfaces.append(",");
        userInterfaces.append(USER_MANAGER.getUser(i).getName());
      }
    } catch (Throwable ex) {
      ErrorManager.handleError(ex, this);
    }

    return userInterfaces.toString();
  }

  public int getTimerInterval() {
    return _timerInterval;
  }

  public void setTimerInterval(int timerInterval) {
    _timerInterval = timerInterval;
  }

  /**
   * Refreshes only the dynamic values and relies on initialize having created the fields first.
   */
  public void update() {
    _memLoad.setValue(getMemoryLoad());
    _userInterfaces.setValue(getUserInterfaces());

    updateMemoryAfterLastGC();

    updateGcTimes();
  }

  private void updateMemoryAfterLastGC() {
    List<MemoryPoolMXBean> memoryPoolMXBeans = ManagementFactory.getMemoryPoolMXBeans();

    for (int i = 0; i < memoryPoolMXBeans.size(); i++) {
      updateMemoryUsageAfterLastGC(memoryPoolMXBeans.get(i));
    }
  }

  private void updateGcTimes() {
    List<GarbageCollectorMXBean> gcBeans = ManagementFactory.getGarbageCollectorMXBeans();
    for (GarbageCollectorMXBean gcBean : gcBeans) {
      updateGcTimeIfCountIsIncremented(gcBean);
    }
  }

  /**
   * GC entries change only when the collector ran since the last check. The stored count and total
   * time start as "-1". On a first run with count 5 and total 120 ms, -1 < 5, so the count becomes
   * 5, Math.max(-1, 0) gives 0, and the last collection time is recorded as the full 120. On a
   * later run with count 7 and total 150, the last time is 150 - 120 = 30, covering every
   * collection since the previous check rather than just one.
   */
  private void updateGcTimeIfCountIsIncremented(GarbageCollectorMXBean gcBean) {
    ValueString totalCollectionCountParameter = (ValueString) getMonitoringParameter(gcBean.getName() + ".TotalCollectionCount");
    long lastCollectionCount = Long.valueOf(totalCollectionCountParameter.get());
    long collectionCount = gcBean.getCollectionCount();
    // A collector reporting -1 for an undefined count never passes this check, since the stored
    // value also starts at -1.
    if (lastCollectionCount < collectionCount) {
      totalCollectionCountParameter.setValue(collectionCount);
      ValueString gcTotalCollectionTimeParameter = (ValueString) getMonitoringParameter(gcBean.getName() + ".TotalCollectionTime");
      long previousTotalTime = Long.valueOf(gcTotalCollectionTimeParameter.get());
      long currentTotalTime = gcBean.getCollectionTime();
      long lastTime = currentTotalTime - Math.max(previousTotalTime, 0L);
      gcTotalCollectionTimeParameter.setValue(currentTotalTime);
      getMonitoringParameter(gcBean.getName() + ".LastCollectionTime").setValue(lastTime);
      _log.info("GC-INFO for " + gcBean.getName() + ": last collection time=" +
                    lastTime + "; total collection time=" + currentTotalTime +
                    "; total collection count=" + collectionCount);
    }
  }

  /**
   * Pools without collection usage, peak usage or a defined maximum are skipped and keep no entry.
   */
  private void updateMemoryUsageAfterLastGC(MemoryPoolMXBean memoryPoolMXBean) {
    Float memoryUsage = calculateMemoryUsage(memoryPoolMXBean);
    if (memoryUsage != null) {
      getMonitoringParameter(memoryPoolMXBean.getName()).setValue(format(memoryUsage));
    }
  }

  /**
   * The percentage is bytes used right after the last collection divided by the maximum reported
   * in the pool's peak usage. Example: 50 MB used after collection with a 200 MB maximum gives
   * 25.0. getMax returns -1 when the maximum is undefined, which the check excludes.
   */
  private Float calculateMemoryUsage(MemoryPoolMXBean memoryPoolMXBean) {
    MemoryUsage collectionUsage = memoryPoolMXBean.getCollectionUsage();
    MemoryUsage peakUsage = memoryPoolMXBean.getPeakUsage();
    if ((collectionUsage != null) && (peakUsage != null) && (peakUsage.getMax() >= 0)) {
      return new Float((float) (100L * collectionUsage.getUsed()) / peakUsage.getMax());
    }
    return null;
  }

  /**
   * Returns the named child of the after-GC compound, creating it as the string value "-1" on
   * first use, so callers never get null and the first comparison after creation sees -1.
   */
  private Value getMonitoringParameter(String name) {
    Object o = _memoryAfterLastGC.get(name);
    if (o == null) {
      o = ValueString.getValue(name, _memoryAfterLastGC, name + " memory load after last GC", "percentage of max allowed memory used (-Xmx)", (byte) 4, 1, false, null, "-1", null);
    }

    return (Value) o;
  }

  private String getMemoryLoad() {
    Runtime rt = Runtime.getRuntime();

    // Used heap is total minus free memory, taken as a share of maxMemory. Example: 512 MB total,
    // 128 MB free and 1024 MB max give 37.5.
    float memPercent = 100.0f * ((float) rt.totalMemory() - rt.freeMemory()) / rt.maxMemory();

    return format(memPercent);
  }

  /**
   * Rounds to at most one fractional digit with '.' as the separator, whatever the default locale:
   * 42.37 becomes "42.4" and 100.0 becomes "100". With no required integer digit, values below one
   * lose the leading zero, e.g. 0.5 becomes ".5".
   */
  private String format(float value) {
    DecimalFormat format = new DecimalFormat("##.#");
    DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
    decimalFormatSymbols.setDecimalSeparator('.');
    format.setDecimalFormatSymbols(decimalFormatSymbols);
    return format.format(value);
  }

  private String getStartupTime() {
    return (new ZDate()).getTimeInProcessJobFormat();
  }

  /**
   * String concatenation turns a missing implementation version in the manifest into the text
   * "null".
   */
  public String getVersion() {
    return "" + Version.class.getPackage().getImplementationVersion();
  }

  /**
   * Called by the default timer once per interval after initialize has registered this listener.
   */
  public void timeEventOccured(TimeEvent event) {
    update();
  }

}
