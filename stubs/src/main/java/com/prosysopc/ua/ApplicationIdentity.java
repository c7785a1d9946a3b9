/*
 * Stub: small working replacement of the Prosys OPC UA client SDK class ApplicationIdentity (commercial, not on
 * Maven Central), with the members the OPC UA service calls. It hands on to Eclipse Milo.
 */
package com.prosysopc.ua;

import org.opcfoundation.ua.core.ApplicationDescription;
import org.opcfoundation.ua.transport.security.Cert;
import org.opcfoundation.ua.transport.security.PrivKey;

/**
 * The certificate, private key and description of the client application.
 */
public class ApplicationIdentity
{
    private final Cert _certificate;
    private final PrivKey _privateKey;
    private ApplicationDescription _applicationDescription;

    public ApplicationIdentity(Cert certificate, PrivKey privateKey)
    {
        _certificate = certificate;
        _privateKey = privateKey;
    }

    public Cert getCertificate() { return _certificate; }
    public PrivKey getPrivateKey() { return _privateKey; }
    public ApplicationDescription getApplicationDescription() { return _applicationDescription; }
    public void setApplicationDescription(ApplicationDescription applicationDescription) { _applicationDescription = applicationDescription; }
}
