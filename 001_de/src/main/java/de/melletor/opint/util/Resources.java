/*
 * Translates keys through one resource bundle that is loaded lazily on first use and kept in a
 * static field. When the bundle or a key is missing, the key itself comes back instead of an
 * error.
 */
package de.melletor.opint.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class Resources
{
  private static final Log _logger = LogFactory.getLog(Resources.class);

  private static Log getLogger() {
      return _logger;
    }

  private static final String BUNDLE_NAME = "de.melletor.opint.oiclient";

    private Resources()
    {
    }

    private static ResourceBundle resourceBundle = null;


    public static String getTranslation(String key) {
      // A failed load leaves the field null, so the next call tries to load the bundle again.
      if (resourceBundle == null) {
        try {
          resourceBundle = ResourceBundle.getBundle(BUNDLE_NAME);
        } catch (MissingResourceException ex) {
          getLogger().warn("No resource bundle for " + key);
        } catch (Exception e) {
          getLogger().error("Unexpected Exception getting property " + key);
        }
      }

  		if (resourceBundle == null) {
        getLogger().warn("No resource bundle found " + key);
        return key;
      }

  		// Starts as the key so that a lookup failure falls back to it; for example, an unknown key
  		// "ok.label" returns "ok.label".
  		String t = key;
      try {
          t =  resourceBundle.getString(key);
        } catch (MissingResourceException ex) {
          getLogger().warn("No resource found for " + key);
        } catch (Exception e) {
          getLogger().error("Unexpected Exception getting property " + key);
        }

      return t;
    }
}
