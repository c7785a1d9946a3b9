/*
 * Stub: small working replacement of the Prosys OPC UA client SDK class UserIdentity (commercial, not on
 * Maven Central), with the members the OPC UA service calls. It hands on to Eclipse Milo.
 */
package com.prosysopc.ua;

/**
 * A user name and password to activate the session with.
 */
public class UserIdentity
{
    private final String _userName;
    private final String _password;

    public UserIdentity(String userName, String password)
    {
        _userName = userName;
        _password = password;
    }

    public String getUserName() { return _userName; }
    public String getPassword() { return _password; }
}
