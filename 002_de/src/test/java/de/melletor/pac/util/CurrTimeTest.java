package de.melletor.pac.util;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;

import de.melletor.util.PropertyHelper;

/**
 * The time sequence of the macro sequence manager.
 */
public class CurrTimeTest {

  /** The time is given in the zone of TIMEZONE.STRING, also when the JVM started in another zone. */
  @Test
  public void timeIsGivenInTheConfiguredZone() {
    TimeZone before = TimeZone.getDefault();
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    System.setProperty("TIMEZONE.STRING", "Asia/Tokyo");
    PropertyHelper.reInit();
    try {
      assertEquals("1970010109000000", new CurrTime(0L).get());
    } finally {
      System.clearProperty("TIMEZONE.STRING");
      PropertyHelper.reInit();
      TimeZone.setDefault(before);
    }
  }
}
