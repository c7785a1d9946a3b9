package de.melletor.pac;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention is required because ZTestFilter reads countOfRuns through reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ZTestCaseContext {

    /**
     * Define how often this test will be invoked in the test suite.
     * Note the runs of the test will be repeated sequentially (not in parallel).
     * @return number of tests runs
     */
    int countOfRuns();
}
