/*
 * Reports whether authorization is on; only the property value true, in any case, enables it.
 */
package de.melletor.jaas;

import de.melletor.util.PropertyHelper;

public class Authorization {

    public static boolean isEnabled() {
        return Boolean.parseBoolean(PropertyHelper.getProperty("Authorization.Enable"));
    }

}
