package de.melletor.pac.ui;

import de.melletor.uiManager.Session;
import de.melletor.uiManager.SessionHelper;

import java.security.Principal;
import java.util.Set;

import javax.security.auth.Subject;

public class UIPrincipalHelper {

    /**
     * Returns the user principal of the current session or <code>null</code>
     */
    public static Principal getSessionUser() {
        Principal result = null;
        Session session = SessionHelper.getThreadSession();
        if (session != null) {
            Subject subject = session.getSubject();
            if (subject != null) {
                Set<Principal> principals = subject.getPrincipals();
                // With several principals, one whose class name contains "User" replaces one whose
                // class name does not. Otherwise a strictly shorter name replaces the current one,
                // unless only the current one is a "User" principal; equal lengths keep the earlier
                // one. An empty set gives null.
                for (Principal principal : principals) {
                    if (result == null) {
                        result = principal;
                    }
                    else {
                        if (!result.getClass().getName().contains("User") && principal.getClass().getName().contains("User")) {
                            result = principal;
                        }
                        else {
                            if ((!result.getClass().getName().contains("User") || principal.getClass().getName().contains("User"))
                                    && result.getName().length() > principal.getName().length()) {
                                result = principal;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
}
