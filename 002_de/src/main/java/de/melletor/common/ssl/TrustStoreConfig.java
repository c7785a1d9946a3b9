package de.melletor.common.ssl;

/**
 * Settings of a trust store file: its path, its password (may stay empty) and its key store type
 * (default of the JVM when empty).
 */
public class TrustStoreConfig {
    private String _path;
    private String _password;
    private String _type;

    public String getPath() {
        return _path;
    }

    public void setPath(String path) {
        _path = path;
    }

    public String getPassword() {
        return _password;
    }

    public void setPassword(String password) {
        _password = password;
    }

    public String getType() {
        return _type;
    }

    public void setType(String type) {
        _type = type;
    }
}
