/*
 * Interface with a single void, no-argument method for implementors to provide.
 */
package de.melletor.services.jcifs;

public interface JCifsChanges {

    void jcifs_change_2017_0001_UseNtlmPasswordAuthenticationForLogon();

}
