/*
 * Stub: small working replacement of the OPC Foundation UA stack type PrivKey (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.transport.security;

import java.security.interfaces.RSAPrivateKey;

/**
 * The private key of an application instance certificate.
 */
public final class PrivKey
{
    private final RSAPrivateKey _privateKey;

    public PrivKey(RSAPrivateKey privateKey)
    {
        _privateKey = privateKey;
    }

    public RSAPrivateKey getPrivateKey()
    {
        return _privateKey;
    }
}
