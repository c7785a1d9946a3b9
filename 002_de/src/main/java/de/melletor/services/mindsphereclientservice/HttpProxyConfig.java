/*
 * Holds the proxy host, port, user name, password and schema, all set only in the constructor and
 * never changed afterwards. The values are stored as given, with no checks, so null or
 * out-of-range values pass through to whatever reads them through the getters.
 */
package de.melletor.services.mindsphereclientservice;

/**
 * Contains the configuration to use the mindsphere-sdk with a http proxy
 *
 */
public class HttpProxyConfig {
    private String _proxyHost;
    private int _proxyPort;
    private String _proxyUserName;
    private String _proxyPassword;
    private String _proxySchema;

    public HttpProxyConfig(String proxyHost, int proxyPort, String proxyUserName, String proxyPassword, String proxySchema) {
        this._proxyHost = proxyHost;
        this._proxyPort = proxyPort;
        this._proxyUserName = proxyUserName;
        this._proxyPassword = proxyPassword;
        this._proxySchema = proxySchema;
    }

    public String getProxyHost() {
        return _proxyHost;
    }

    public int getProxyPort() {
        return _proxyPort;
    }

    public String getProxyUserName() { return _proxyUserName; }

    public String getProxyPassword() { return _proxyPassword; }

    public String getProxySchema() { return _proxySchema; }
}
