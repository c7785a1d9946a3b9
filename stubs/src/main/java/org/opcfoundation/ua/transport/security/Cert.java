/*
 * Stub: small working replacement of the OPC Foundation UA stack type Cert (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.transport.security;

import java.security.cert.X509Certificate;

/**
 * An application instance certificate.
 */
public final class Cert
{
    private final X509Certificate _certificate;

    public Cert(X509Certificate certificate)
    {
        _certificate = certificate;
    }

    public X509Certificate getCertificate()
    {
        return _certificate;
    }
}
