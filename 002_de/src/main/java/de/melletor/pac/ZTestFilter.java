package de.melletor.pac;

import de.melletor.util.MemoryHelper;
import de.melletor.util.error.ErrorManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestResult;
import junit.framework.TestSuite;

import junitx.util.TestFilter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A PAC test filter.
 * <p>
 * The filter considers the following conventions:
 * all classes with a 'name' ending on Test are considered tests.
 * </p>
 */
public class ZTestFilter implements TestFilter {
    private static final Log LOG = LogFactory.getLog("JUnitMemory");

    private static final String SLASH = "/";

    private static final String PATH_SEPARATOR = System.getProperties().getProperty("path.separator");
    private static final String FILE_SEPARATOR = System.getProperty("file.separator");

    List<String> _excludedClasses = new ArrayList<String>();
    List<String> _includedPackages = new ArrayList<String>();
    ZTestSuite _suite = new ZTestSuite("AllPacTests");
    int _testCounter = 0;

    private final boolean _cleanUpTests;

    /**
     * Suite cleaner list.
     * An entry will be called after run all tests of a suite
     */
    private List<ZTestSuiteCleaner> _suiteCleanerList = new ArrayList<ZTestSuiteCleaner>();

    /**
     * Constructor for ZTestFilter.
     */
    public ZTestFilter() {
        this(false);
    }

    /**
     * Constructor for ZTestFilter.
     */
    public ZTestFilter(boolean cleanUpTests) {
        _cleanUpTests = cleanUpTests;
    }

    /**
     * @see junitx.util.TestFilter#include(String)
     */
    public boolean include(String name) {
        // Expects a class file path. Example: "de\znt\pac\FooTest.class" becomes
        // "de/melletor/pac/FooTest/class", and cutting the last six characters leaves
        // "de/melletor/pac/FooTest".
        name = replaceDirectorySeparator(name);
        name = name.substring(0, name.length() - ("class".length() + 1));

        // With no registered packages, every class goes straight to the name check.
        if (_includedPackages.size() > 0) {
            Iterator<String> inclPackIt = _includedPackages.iterator();
            while (inclPackIt.hasNext()) {
                String inclPack = inclPackIt.next();
                // The package path may occur anywhere in the name, including at position 0.
                if (name.indexOf(inclPack) >= 0) {
                    return isSingleClassIncluded(name);
                }
            }
            return false;
        }
        else {
            return isSingleClassIncluded(name);
        }
    }

    /**
     * Include the single class if it is also not part of the _excludedClasses.
     *
     * @param className name of class which should be excluded or included
     * @return true - if it is included
     */
    private boolean isSingleClassIncluded(String className) {
        // Exclusions match by suffix and win over the "Test" suffix rule. Registering
        // "a/b/FooTest" also excludes "x/a/b/FooTest".
        boolean endsWith = className.endsWith("Test");
        Iterator<String> excludedClasses = _excludedClasses.iterator();
        while (excludedClasses.hasNext()) {
            String excludedClass = excludedClasses.next();
            if (className.endsWith(excludedClass)) {
                return false;
            }
        }
        return endsWith;
    }


    /**
     * @see junitx.util.TestFilter#include(Class)
     */
    public boolean include(Class clazz) {
        // Every class passed here is accepted. The dotted name decides where it lands in the
        // nested suites.
        _suite.addTestSuite(clazz.getName(), clazz);
        return true;
    }

    /**
     * Return the complete zsuite.
     *
     * @return complete testcase
     */
    public Test getZSuite() {
        return _suite;
    }

    /**
     * Return the number of tests which must be handled.
     *
     * @return count of tests
     */
    public int getTestCounter() {
        return _testCounter;
    }

    /**
     * Test suite with abillity to clean all tests
     */
    class ZTestSuite extends TestSuite {
        /**
         * Maps one package segment to its child suite.
         */
        HashMap<String, ZTestSuite> _suits = new HashMap<String, ZTestSuite>();

        private ZTestSuite(String name) {
            super(name);
        }

        /**
         * Recurses one package segment per level: "de.melletor.pac.FooTest" creates suites "de", "znt"
         * and "pac", then adds "FooTest" to the innermost one.
         */
        void addTestSuite(String name, Class clazz) {
            int packageIndex = name.indexOf(".");

            // is a test case in this test suite.
            if (packageIndex < 0) {
                int count = 1;
                ZTestCaseContext annotation = (ZTestCaseContext) clazz.getAnnotation(ZTestCaseContext.class);
                if (annotation != null) {
                    count = annotation.countOfRuns();
                    // A negative count runs the class once. A count of 0 adds nothing and leaves
                    // _testCounter unchanged. _testCounter counts class registrations, not test
                    // methods.
                    count = count < 0 ? 1 : count;
                }
                for (int index = 0; index < count; index++) {
                    _testCounter++;
                    addTestSuite(clazz);
                }
            }
            else {
                // search for the test case in the collection of test suits
                String suiteName = name.substring(0, packageIndex);
                ZTestSuite suite = _suits.get(suiteName);
                if (suite == null) {
                    suite = new ZTestSuite(suiteName);
                    _suits.put(suiteName, suite);
                    // A child suite is added only when first created, so each package appears
                    // once.
                    addTest(suite);
                }
                suite.addTestSuite(name.substring(packageIndex + 1), clazz);
            }
        }

        @Override
        public void runTest(Test test, TestResult result) {
            // Collecting garbage first gives a steadier baseline. The measurement is taken for
            // every test but logged only for suites that directly hold test cases.
            System.gc();
            long usedMemBefore = MemoryHelper.getUsedSpace();
            long time = System.currentTimeMillis();

            super.runTest(test, result);

            if (_cleanUpTests && test instanceof TestSuite) {
                int testCount = 0;
                TestSuite testSuite = (TestSuite) test;
                for (Enumeration tests = testSuite.tests(); tests.hasMoreElements();) {
                    Object nextElement = tests.nextElement();
                    // Only direct test cases are counted; nested package suites are not.
                    if (nextElement instanceof TestCase && !(nextElement instanceof ZTestSuite)) {
                        testCount++;
                    }

                    // Runs after super.runTest has finished, so the tests no longer use these
                    // fields. It applies to every child, nested suites included.
                    resetFields(nextElement);
                }
                // Garbage collection, cleaners and logging run only for suites that directly
                // contain test cases, as documented for addSuiteCleaner.
                if (testCount > 0) {
                    System.gc();
                    informCleaningObjects(testSuite);

                    long usedMemAfter = MemoryHelper.getUsedSpace();
                    long diff = usedMemAfter - usedMemBefore;
                    // Integer division by 1000 before logging with "K". Example: 2500900 becomes
                    // 2500.
                    diff = diff / 1000;
                    usedMemAfter = usedMemAfter / 1000;
                    // The measured time includes the second garbage collection and the cleaner
                    // calls.
                    time = System.currentTimeMillis() - time;
                    LOG.info("Suite='" + test.toString() + "', execution time = " + time + "[ms], count of tests " +
                            testCount + " tests, used memory after execution = " + usedMemAfter + "K. Suite memory diff = " +
                            diff + "K.");
                }
            }
        }

        /**
         * Call all suite cleanup for the given test suite.
         * @param testSuite suite for which all cleaner should be informed
         */
        public void informCleaningObjects(TestSuite testSuite) {
            for (ZTestSuiteCleaner cleaner : _suiteCleanerList) {
                cleaner.cleanup(testSuite);
            }
        }

        /**
         * Reset all fields which can be restore.
         *
         * @param test for which the fields should be restored.
         */
        private void resetFields(Object test) {
            // Includes superclass fields up to Object. Static non-final fields are also set to
            // null, which affects later tests that share the class.
            Field[] allFields = getAllFields(test.getClass());
            for (int index = 0; index < allFields.length; index++) {
                try {
                    Field field = allFields[index];

                    field.setAccessible(true);
                    if (isFieldValidToReset(field)) {
                        LOG.debug(" --- Reset field: " + field + " from class " + test.getClass());
                        field.set(test, null);
                    }
                    else {
                        LOG.debug(" --- Not possible to reset field: " + field + " from class " + test.getClass());
                    }
                }
                catch (Throwable e) {
                    // A failure on one field is reported, and the loop continues with the next
                    // field.
                    ErrorManager.handleError(e, this);
                }
            }
        }

        /**
         * Return true if it is possible to make this field null to free memory without trouble.
         *
         * @param field to check
         * @return true if possible
         */
        private boolean isFieldValidToReset(Field field) {
            // reset of enums result in a exception...
            if (field.isEnumConstant()) {
                // Setting an enum constant throws, so enum constants are skipped.
                return false;
            }
            // the test case's own name is needed to report failures
            if (field.getDeclaringClass() == TestCase.class) {
                return false;
            }
            // not possible to make a primitive value null
            if (field.getType().isPrimitive()) {
                return false;
            }
            // not possible to resete constants
            String fieldDelcaration = field.toString();
            // The checks below test the text of Field.toString(); for example, "private int a.B.c"
            // contains " int ".
            if (fieldDelcaration.indexOf(" final ") > 0) {
                return false;
            }
            // not possible to make a simple value null
            if (fieldDelcaration.indexOf(" boolean ") > 0) {
                return false;
            }
            if (fieldDelcaration.indexOf(" short ") > 0) {
                return false;
            }
            if (fieldDelcaration.indexOf(" int ") > 0) {
                return false;
            }
            if (fieldDelcaration.indexOf(" long ") > 0) {
                return false;
            }
            if (fieldDelcaration.indexOf(" double ") > 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * Get all fields recursivly.
     *
     * @param clazz
     * @return all fields
     */
    private Field[] getAllFields(Class clazz) {
        // Declared fields of the class come first, then those of each superclass in turn; the
        // recursion ends at Object.
        Field[] fields = clazz.getDeclaredFields();
        if (clazz.getSuperclass() == null) {
            return fields;
        }

        Field[] fields2 = getAllFields(clazz.getSuperclass());

        Field[] allFields = new Field[fields.length + fields2.length];
        System.arraycopy(fields, 0, allFields, 0, fields.length);
        System.arraycopy(fields2, 0, allFields, fields.length, fields2.length);

        return allFields;
    }

    /**
     * Register a classname which should be ignored.
     *
     * @param clazz
     */
    public final void registerClassToIgnore(Class<?> clazz) {
        String name = clazz.getName();
        name = replaceDirectorySeparator(name);
        // Stored with slashes so that it can be suffix-matched against the converted class file
        // paths.
        _excludedClasses.add("" + name);
    }

    /**
     * Register a package which should be handled.
     *
     * @param pack
     */
    public final void registerPackageToHandle(Package pack) {
        String name = pack.getName();
        name = replaceDirectorySeparator(name);
        _includedPackages.add(name);
    }

    /**
     * Add a suite cleaner.
     * The cleaner will be called after each test suite containing test cases.
     * @param cleaner to add
     */
    public final void addSuiteCleaner(ZTestSuiteCleaner cleaner) {
        _suiteCleanerList.add(cleaner);
    }

    /**
     * Replace all dots and windows directory separators (e.g. ".\\a.\\b.")
     * into the Linux directory separator.
     *
     * @param name
     * @return String with SLASH '/'
     */
    private String replaceDirectorySeparator(String name) {
        // replaceAll takes a regular expression, so the dot must be escaped: "de.melletor.pac" becomes
        // "de/melletor/pac".
        name = name.replaceAll("\\.", SLASH);
        name = name.replaceAll("\\\\", SLASH);
        return name;
    }

    /**
     * Find the directory which contains the class. The class will be located in its
     * package directory under the one reported by this method.
     *
     * @param clazz to find the directory for
     * @return File the directory which contains the class
     * @throws Exception if no directory could not be found
     */
    public File findDirectoryContainingClass(Class<?> clazz) throws Exception {
        String filePath = clazz.getName();
        // String.replace is literal, so the backslash separator on Windows needs no escaping here.
        filePath = filePath.replace(".", FILE_SEPARATOR);
        filePath += ".class";

        // first walk through the classpath
        String[] classPath = System.getProperties().getProperty("java.class.path").split(PATH_SEPARATOR);
        for (int index = 0; index < classPath.length; index++) {
            File classPathEntry = new File(classPath[index]);
            LOG.debug("findDirectoryContainingClass()  verify classpath entry: " + classPath[index]);
            if (classPathEntry.isDirectory()) {
                LOG.debug("findDirectoryContainingClass()    classpath entry '" + classPath[index] +
                        "' is a directory.");
                File file = new File(classPathEntry, filePath);
                if (file.exists()) {
                    LOG.debug("findDirectoryContainingClass()    classpath entry '" + classPath[index] +
                            "' file exists!");
                    return classPathEntry;
                }
                else {
                    LOG.debug("findDirectoryContainingClass()    classpath entry '" + classPath[index] +
                            "' file does not exist!");
                }
            }
            else {
                LOG.debug("findDirectoryContainingClass()  classpath entry '" + classPath[index] +
                        "' is not a directory.");
            }
        }

        throw new Exception("No classpath directory which contains the class '" + filePath +
                "' found in current classpath:\n" + Arrays.deepToString(classPath));
    }

    /**
     * Get the configured directory by the konfig property.
     *
     * @return File
     * @throws Exception if no directory is configured or it doesnt exist
     */
    public File getConfiguredDirectory() throws Exception {
        // A system property whose default, "./classes", is resolved against the working directory.
        String defaultDir = System.getProperty("DirectorySuiteBuilder.ClassDirectory", "./classes");
        File defaultTestDir = new File(defaultDir);
        if (isValidDefaultDirectory(defaultTestDir)) {
            LOG.debug("findDirectoryContainingClass() Default directory loaded " + defaultTestDir.getPath());
            return defaultTestDir;
        }
        else {
            throw new Exception("Configured directory '" + defaultDir +
                    "' does not exist (konfig key = 'DirectorySuiteBuilder.ClassDirectory')!");
        }
    }

    /**
     * Return true if the given directory is valid.
     *
     * @param defaultTestDir to check for existance
     * @return true if it exist and is a directory
     */
    private boolean isValidDefaultDirectory(File defaultTestDir) {
        return defaultTestDir.exists() && defaultTestDir.isDirectory();
    }
}
