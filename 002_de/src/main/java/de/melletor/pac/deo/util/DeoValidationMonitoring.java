/*
 * Keeps a numeric validation error counter in the metrics registry under the ErrorCount name and
 * the deo.validation path.
 */
package de.melletor.pac.deo.util;

import de.melletor.util.metrics.Metrics;

/**
 * Utility class for tracking validation errors
 * 
 */
public class DeoValidationMonitoring {

  public static final String VALIDATION_ERROR_COUNT = "ErrorCount";

  public static final String VALIDATION_MONITORING_PATH = "deo.validation";

  public static void initialize() {

    // Creates the counter at 0; the reset and increment calls address the same name and path pair.
    Metrics.createNumeric(0, VALIDATION_ERROR_COUNT, VALIDATION_MONITORING_PATH);
  }

  public static void resetErrorCounter() {

    Metrics.set(0, VALIDATION_ERROR_COUNT, VALIDATION_MONITORING_PATH);
  }

  public static void incrementErrorCounter() {

    Metrics.increment(VALIDATION_ERROR_COUNT, VALIDATION_MONITORING_PATH);
  }
}
