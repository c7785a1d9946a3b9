/*
 * The kinds of backend a JCifsService reports through getServiceType.
 */
package de.melletor.services.jcifs;

public enum JCifsServiceType {
    Smbv1,
    Smbv2,
    Unc;

}
