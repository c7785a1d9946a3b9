/*
 * Holds the SMTP settings that MailConnection reads on every send: the host, fixed at
 * construction, plus optional credentials, a connection security mode, a flag for trusting all
 * certificates, and the port. The defaults are no connection security, certificate checks kept,
 * and port 0, which MailConnection treats as leaving the port unset.
 */
package de.melletor.services.smtp;

public class MailConfiguration{

    /**
     * MailConnection compares these values case-insensitively, so any other string, including
     * null, selects neither STARTTLS nor SSL.
     */
    public static final String CONNECTION_SECURITY_NONE = "None";
    public static final String CONNECTION_SECURITY_STARTTLS = "STARTTLS";
    public static final String CONNECTION_SECURITY_SSL_TLS = "SSL/TLS";

    private final String _host;
    private String _username;
    private String _password;
    private String _connectionSecurity = CONNECTION_SECURITY_NONE;
    private Boolean _ignoreUntrustedCertificates = false;
    private Integer _port = 0;

    public MailConfiguration(String host){
        _host = host;
    }

    public String getUsername(){
        return _username;
    }
    public void setUsername(String username){
        _username = username;
    }

    public String getPassword(){
        return _password;
    }
    public void setPassword(String password){
        _password = password;
    }

    public String getConnectionSecurity(){
        return _connectionSecurity;
    }

    /**
     * @param connectionSecurity One of CONNECTION_SECURITY_NONE / CONNECTION_SECURITY_STARTTLS / CONNECTION_SECURITY_SSL_TLS
     */
    public void setConnectionSecurity(String connectionSecurity){
        _connectionSecurity = connectionSecurity;
    }

    public Boolean getIgnoreUntrustedCertificates(){
        return _ignoreUntrustedCertificates;
    }

    public void setIgnoreUntrustedCertificates(Boolean ignoreUntrustedCertificates){
        _ignoreUntrustedCertificates = ignoreUntrustedCertificates;
    }
    
    public Integer getPort(){
        return _port;
    }
    /**
     * A value of 0 or below leaves mail.smtp.port unset, so JavaMail falls back to its own default
     * port.
     */
    public void setPort(Integer port){
        _port = port;
    }

    public String getHost(){
        return _host;
    }
}
