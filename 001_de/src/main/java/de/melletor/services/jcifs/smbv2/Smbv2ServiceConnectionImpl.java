/*
 * Connects to one SMB share through smbj and hands the open share to operations. The constructor
 * splits the user into domain and user, decodes %-escapes in the password, and splits the share
 * argument into a root share name and an optional sub-path suffix. connect() builds the client,
 * connection, authenticated session and disk share in that order, and disconnect() closes the
 * connection and client but leaves _diskShare set. getRootShare() checks the connection and share
 * first and runs disconnect then connect when either is missing or reports not connected.
 */
package de.melletor.services.jcifs.smbv2;

import com.hierynomus.smbj.SMBClient;
import com.hierynomus.smbj.SmbConfig;
import com.hierynomus.smbj.auth.AuthenticationContext;
import com.hierynomus.smbj.connection.Connection;
import com.hierynomus.smbj.session.Session;
import com.hierynomus.smbj.share.DiskShare;

import de.melletor.services.base.ServiceConnectionImpl;
import de.melletor.services.base.ServiceException;
import de.melletor.services.jcifs.JcifsServiceImpl;
import de.melletor.util.PropertyHelper;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

/**
 * Data connection to a Windows/cifs Share using smbj (SMBv2)
 */
public class Smbv2ServiceConnectionImpl extends ServiceConnectionImpl {

    private static final long serialVersionUID = 1L;

    /**
     * Base timeout passed to smbj on every connect; the optional response timeout property can
     * override its read, write and transact parts.
     */
    private int _timeoutInMilliseconds;
    private final String _host;
    private final String _user;
    private final String _domain;
    private String _password;
    private final String _shareName;
    private AuthenticationContext _authenticationContext;
    private Connection _connection;
    private DiskShare _diskShare;
    private SMBClient _client;

    private String _shareNameSuffix;

    public Smbv2ServiceConnectionImpl(String name, String host, String domainUser, String password, String shareName,
            int timeoutInMilliseconds) {
        super(name);

        _timeoutInMilliseconds = timeoutInMilliseconds;

        _host = host;

        // For example "CORP;alice" gives domain "CORP" and user "alice"; without a ';' the domain
        // stays null.
        DomainUser userAndDomain = new DomainUser(domainUser);
        _user = userAndDomain.getUser();
        _domain = userAndDomain.getDomain();

        try {
            // A password like "p%41ss" becomes "pAss"; bad hex digits or a cut-off escape such as
            // a final "%4" end in the catch below, which keeps the raw value.
            _password = unescape(password);
        } catch (NumberFormatException | UnsupportedEncodingException | StringIndexOutOfBoundsException e) {
            _password = password;
            // the exception message may contain parts of the password, so it is not logged
            logError("password could not be unescaped, using it unchanged", null);
        }

        // For "share/sub/dir" the root share is "share" and the suffix is "sub/dir" with a
        // trailing separator added; a leading separator is removed first.
        _shareName = Smbv2Util.getShareName(shareName);
        _shareNameSuffix = Smbv2Util.getShareNameSuffix(shareName);
    }

    @Override
    public void connect() throws ServiceException {
        // Credentials are rebuilt on each connect, so a reconnect reuses the already decoded
        // password.
        _authenticationContext = new AuthenticationContext(_user, _password.toCharArray(), _domain);

        // The owning service must be a JcifsServiceImpl, since its DFS flag is read through a
        // cast.
        SmbConfig.Builder smbConfigBuilder = SmbConfig.builder()
                .withDfsEnabled(((JcifsServiceImpl) getService()).isSupportDfs()).withMultiProtocolNegotiate(true)
                .withTimeout(_timeoutInMilliseconds, TimeUnit.MILLISECONDS);
        // The property overrides run after withTimeout so that their values replace the base
        // timeout rather than being replaced by it.
        smbConfigBuilder = configureResponseTimeout(smbConfigBuilder);
        smbConfigBuilder = configureSoTimeout(smbConfigBuilder);
        SmbConfig cfg = smbConfigBuilder.build();
        _client = new SMBClient(cfg);

        try {
            // Any failure while connecting, authenticating or opening the share is wrapped in
            // ServiceException, and super.connect() runs only after all three succeed.
            _connection = _client.connect(_host);
            logInfo(
                    "connect: using host = " + _host + " and root share " + _shareName + " with timeout " + cfg.getReadTimeout() + " and so timeout " + cfg.getSoTimeout());
            Session session = _connection.authenticate(_authenticationContext);
            // The cast requires the named share to be a disk share; any other share type fails
            // here and is wrapped like the other errors.
            _diskShare = (DiskShare) session.connectShare(_shareName);

        } catch (Exception e) {
            throw new ServiceException(e.getMessage(), e);
        }
        super.connect();
        logInfo("connect: connection successful");
    }

    /**
     * Reads the socket timeout in milliseconds from a property; a missing or empty value keeps the
     * smbj default, and a non-numeric one throws NumberFormatException out of connect, since this
     * runs before the try block.
     */
    private SmbConfig.Builder configureSoTimeout(SmbConfig.Builder smbConfigBuilder) {
        String soTimeoutString = PropertyHelper.getProperty("jcifs.smbv2.soTimeout", null);
        if (soTimeoutString != null && soTimeoutString.length() > 0) {
            int soTimeoutInt = Integer.valueOf(soTimeoutString);
            smbConfigBuilder = smbConfigBuilder.withSoTimeout(soTimeoutInt, TimeUnit.MILLISECONDS);
        }
        return smbConfigBuilder;
    }

    /**
     * One property value sets read, write and transact timeouts together, so "30000" gives each 30
     * seconds.
     */
    private SmbConfig.Builder configureResponseTimeout(SmbConfig.Builder smbConfigBuilder) {
        String responseTimeoutString = PropertyHelper.getProperty("jcifs.smbv2.responseTimeout", null);
        if (responseTimeoutString != null && responseTimeoutString.length() > 0) {
            int responseTimeoutInt = Integer.valueOf(responseTimeoutString);
            smbConfigBuilder = smbConfigBuilder.withReadTimeout(responseTimeoutInt, TimeUnit.MILLISECONDS);
            smbConfigBuilder = smbConfigBuilder.withWriteTimeout(responseTimeoutInt, TimeUnit.MILLISECONDS);
            smbConfigBuilder = smbConfigBuilder.withTransactTimeout(responseTimeoutInt, TimeUnit.MILLISECONDS);
        }
        return smbConfigBuilder;
    }

    /**
     * unescape %-escaped hex chars (e.g. %41) in the given value
     */
    static String unescape(String value) throws NumberFormatException, UnsupportedEncodingException {
        // One byte is decoded per escape, so a single reused buffer is enough.
        final byte buffer[] = new byte[1];
        if (value == null) {
            return null;
        }

        final int len = value.length();
        // Each three-character escape yields one character, so the output never exceeds the input
        // length.
        char outs[] = new char[len];

        // State 0 copies plain characters; state 1 follows a '%' and consumes the next two
        // characters as hex.
        byte state = 0;
        int j = 0;
        for (int i = 0; i < len; i++) {
            switch (state) {
            case 0: {
                char ch = value.charAt(i);
                if (ch == '%') {
                    state = 1;
                } else {
                    outs[j++] = ch;
                }
                break;
            }
            case 1: {
                // For "%41", parseInt("41", 16) gives 65, which decodes to 'A'; the ++i below
                // skips the second hex digit.
                buffer[0] = (byte) (Integer.parseInt(value.substring(i, i + 2), 16) & 0xff);
                outs[j++] = new String(buffer, 0, 1, "ASCII").charAt(0);
                ++i;
                state = 0;
                break;
            }
            default:
            }
        }
        // Only the j characters actually written are returned.
        return new String(outs, 0, j);
    }

    @Override
    public void disconnect() {
        // disconnect the connection
        try {
            logInfo("disconnect: from host = " + _host + " and root share " + _shareName);
            // Only a live connection is closed; a null or already closed one is just logged, and a
            // separate try block keeps the client close running even if this step fails.
            if (_connection != null && _connection.isConnected()) {
                _connection.close();
                _connection = null;
            } else {
                logInfo(
                        "disconnect: from host = " + _host + " and root share " + _shareName + ": connection already disconnected");
            }
        } catch (Exception e) {
            logError("disconnect failed ", e);
        }
        try {
            if (_client != null) {
                _client.close();
                _client = null;
            } else {
                logInfo("disconnect: from host = " + _host + " and root share " + _shareName + ": client already disconnected");
            }
        } catch (Exception e) {
            logError("disconnect failed ", e);
        }
    }

    @Override
    public void reconnect() throws ServiceException {
        try {
            // disconnect() logs its errors instead of throwing, so connect() always runs; its
            // failure is wrapped again.
            disconnect();
            connect();
        } catch (Exception e) {
            throw new ServiceException("Exception when reconnecting ", e);
        }
    }

    @Override
    public void testConnect() throws ServiceException {
        try {
            if (_diskShare == null) {
                logInfo("connection is not yet initialized");

                throw new ServiceException("Disk share " + _diskShare + "  is not connected");
            }

            if (_diskShare == null || !_diskShare.isConnected()) {

                throw new ServiceException("Disk share " + _diskShare + "  is not connected");
            }

            // Probes the share by fetching file information for the suffix, or for "" (the share
            // root) when there is none, and logs the elapsed time.
            long startTime = System.currentTimeMillis();
            _diskShare.getFileInformation(_shareNameSuffix == null ? "" : _shareNameSuffix);

            logInfo("connection to '" + _diskShare.getSmbPath() + "' tested successfully in " + (System.currentTimeMillis() - startTime) + "[ms]");

        } catch (Exception e) {
            throw new ServiceException(e.getMessage(), e);
        }

    }

    /**
     * Null until connect() has run.
     */
    AuthenticationContext getAuthenticationContext() {
        return _authenticationContext;
    }

    /**
     * Callers get a share that has just been reconnected if needed; a failed reconnect surfaces as
     * ServiceException.
     */
    public DiskShare getRootShare() throws ServiceException {
        reconnectIfNecessary();
        return _diskShare;
    }

    private void reconnectIfNecessary() throws ServiceException {
        if (isConnectionDisconnected()) {
            logInfo("connection was disconnected : reconnect necessary");
            reconnect();
        }
    }

    private boolean isConnectionDisconnected() {
        // True when the connection or share is missing or reports not connected.
        return _connection == null || (_connection != null && !_connection.isConnected()) || _diskShare == null || !_diskShare.isConnected();
    }

    class DomainUser {
        private String _domain;
        private String _user;

        public DomainUser(String domainUser) {
            parseDomainUser(domainUser);
        }

        private void parseDomainUser(String domainUser) {
            // Splits at the first ';', so "a;b;c" gives domain "a" and user "b;c".
            int index = domainUser.indexOf(";");
            if (index >= 0) {
                _domain = domainUser.substring(0, index);
                _user = domainUser.substring(index + 1, domainUser.length());
            } else {
                _user = domainUser;
            }
        }

        public String getDomain() {
            return _domain;
        }

        public String getUser() {
            return _user;
        }

    }

    /**
     * Null when the share argument held no '/'; the write operation uses it as a path prefix.
     */
    String getShareNameSuffix() {
        return _shareNameSuffix;
    }

}
