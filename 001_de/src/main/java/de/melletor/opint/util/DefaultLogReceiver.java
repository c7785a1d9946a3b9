/*
 * Forwards LogReceiver messages to a commons-logging logger for this class, with plain messages at
 * info level and error messages at error level.
 */
package de.melletor.opint.util;

import de.melletor.opint.util.jobqueue.LogReceiver;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefaultLogReceiver implements LogReceiver
{
  private static final Log _logger = LogFactory.getLog(DefaultLogReceiver.class);

      public void log(String value) {
        _logger.info(value);
      } // log

      public void errorLog(String value) {
        _logger.error(value);
      } // errorLog
    }
