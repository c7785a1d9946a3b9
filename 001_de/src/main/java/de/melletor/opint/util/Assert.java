package de.melletor.opint.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helper class for doing some asserts during logic check
 * Assert is a language construct used during development introducing a test
 * which should evaluate to true. If not - something is wrong.
 *
 * This gives the chance to repair bugs far earlier then later on or
 * unpredictable other places within the code.
 */
public class Assert {

  private static final Log _logger = LogFactory.getLog(Assert.class);

  /**
   * Logs a new Exception so the stack trace shows where the check failed. Returns the condition
   * unchanged so callers can branch on it.
   */
  public static final boolean assertOI(boolean correct) {
    if (!correct) {
		_logger.error("ERROR: Assert: ", new Exception());
    }
    return correct;
  }
  public static final boolean assertOI(boolean correct, String comment) {
    // Delegates first, so the stack trace is logged before the comment line.
    if (!assertOI(correct)) {
      _logger.error("Assert: comment=" + comment);
    }
    return correct;
  }
}
