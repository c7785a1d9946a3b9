/*
 * Stub: small working replacement of the OPC Foundation UA stack type SecurityMode (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.transport.security;

/**
 * A security policy (by its URI) with a message security mode: none, sign, or sign and encrypt.
 */
public final class SecurityMode
{
    public enum MessageSecurity { None, Sign, SignAndEncrypt }

    private static final String POLICY = "http://opcfoundation.org/UA/SecurityPolicy#";

    public static final SecurityMode NONE = new SecurityMode(POLICY + "None", MessageSecurity.None);
    public static final SecurityMode BASIC128RSA15_SIGN = new SecurityMode(POLICY + "Basic128Rsa15", MessageSecurity.Sign);
    public static final SecurityMode BASIC128RSA15_SIGN_ENCRYPT = new SecurityMode(POLICY + "Basic128Rsa15", MessageSecurity.SignAndEncrypt);
    public static final SecurityMode BASIC256_SIGN = new SecurityMode(POLICY + "Basic256", MessageSecurity.Sign);
    public static final SecurityMode BASIC256_SIGN_ENCRYPT = new SecurityMode(POLICY + "Basic256", MessageSecurity.SignAndEncrypt);
    public static final SecurityMode BASIC256SHA256_SIGN = new SecurityMode(POLICY + "Basic256Sha256", MessageSecurity.Sign);
    public static final SecurityMode BASIC256SHA256_SIGN_ENCRYPT = new SecurityMode(POLICY + "Basic256Sha256", MessageSecurity.SignAndEncrypt);

    private final String _securityPolicyUri;
    private final MessageSecurity _messageSecurity;

    private SecurityMode(String securityPolicyUri, MessageSecurity messageSecurity)
    {
        _securityPolicyUri = securityPolicyUri;
        _messageSecurity = messageSecurity;
    }

    public String getSecurityPolicyUri() { return _securityPolicyUri; }
    public MessageSecurity getMessageSecurity() { return _messageSecurity; }

    @Override
    public String toString()
    {
        return _securityPolicyUri + " " + _messageSecurity;
    }
}
