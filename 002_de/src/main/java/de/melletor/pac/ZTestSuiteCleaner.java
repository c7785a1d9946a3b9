package de.melletor.pac;

import junit.framework.TestSuite;

import org.junit.runner.Description;

/**
 * Cleaner which will make cleanup after a test has finished.
 *
 */
public interface ZTestSuiteCleaner {

    /**
     * Cleanup the test suite.
     *
     * @param suite to make cleanup
     */
    void cleanup(TestSuite suite);

    /**
     * Cleanup after junit4 description.
     *
     * @param description to make cleanup
     */
    void cleanup(Description description);
}
