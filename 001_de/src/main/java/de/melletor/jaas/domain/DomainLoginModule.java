/*
 * Authenticates a user name and password against Active Directory domain controllers over LDAP,
 * then adds a user principal, group principals and chosen user attributes. initialize reads the
 * JAAS options once into fields, and the overridden attemptAuthentication uses them for each
 * attempt. It takes the domain from the options or works it out from this host's DNS names, and
 * looks up domain controllers through DNS SRV records, putting those in the local subnet first. It
 * then binds as user@domain against each controller in turn until one accepts, and reuses that
 * bound connection to search for the user's entry. The SSL context is set on
 * DynamicSSLContextSocketFactory only while one attempt runs and is removed afterwards.
 */
package de.melletor.jaas.domain;

import de.melletor.jaas.AbstractUserPasswordLoginModule;
import de.melletor.jaas.DynamicSSLContextSocketFactory;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;
import javax.naming.spi.NamingManager;
import javax.net.ssl.SSLContext;
import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

public class DomainLoginModule extends AbstractUserPasswordLoginModule {

    /**
     * Maps the Active Directory sub-code that follows ", data " in an LDAP error 49 message to
     * readable text. It is filled through an instance initializer of an anonymous HashMap
     * subclass. A code missing from the map yields null from get.
     */
    private static final Map<String,String> errorCodesMap = new HashMap<String, String>() {
        {
            put("525","user not found");
            put("52e","invalid credentials");
            put("530","not permitted to logon at this time");
            put("531","not permitted to logon at this workstation");
            put("532","password expired");
            put("533","account disabled");
            put("701","account expired");
            put("773","user must reset password");
            put("775","user account locked");
        }
    };

    private static final String INITIAL_CONTEXT_FACTORY = "initialContextFactory";
    private static final String DOMAIN = "domain";
    private static final String SSL = "ssl";
    private static final String TRUSTSTORE = "truststore";
    private static final String PORT = "port";
    private static final String FOLLOW_REFERRALS = "followReferrals";
    private static final String NORMALIZE_USER_NAME = "normalizeUserName";
    private static final String USER_SEARCH_BASE = "userSearchBase";
    private static final String USER_SEARCH_SUBTREE = "userSearchSubtree";
    private static final String ADD_GROUPS = "addGroups";
    private static final String ADD_USER_ATTRIBUTES = "addUserAttributes";

    /**
     * These fields are written only in initialize and only read in attemptAuthentication, so every
     * login through one instance uses the same settings.
     */
    private String _initialContextFactory;
    private String _domain;
    private boolean _ssl;
    private SSLContext _sslContext;
    private int _port;
    private boolean _followReferrals;
    private String _normalizeUserName;
    private String _userSearchBase;
    private boolean _userSearchSubtree;
    private boolean _addGroups;
    /**
     * Stays null when the option is absent, and becomes an empty array when the option is blank.
     * Every check treats both cases the same: no extra attributes are requested.
     */
    private String[] _addUserAttributes;

    @Override
    public void initialize(Subject subject, CallbackHandler callbackHandler, Map<String, ?> sharedState,
            Map<String, ?> options) {
        super.initialize(subject, callbackHandler, sharedState, options);
        _initialContextFactory = getOption(options, INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        _domain = getOption(options, DOMAIN, null);
        // Boolean.valueOf gives true only for "true" in any letter case, so any other value turns
        // SSL off. The same rule applies to the other boolean options below.
        _ssl = Boolean.valueOf(getOption(options, SSL, "true"));
        _sslContext = null;
        String truststore = getOption(options, TRUSTSTORE, null);
        // If the truststore cannot be loaded, the error is only logged and _sslContext stays null.
        // Connections then go out without the custom socket factory.
        if (truststore != null && !truststore.isEmpty()) {
            try {
                _sslContext = DynamicSSLContextSocketFactory.createSSLContext(truststore);
            } catch (Exception e) {
                getLogger().error("Could not create SSLContext for truststore " + truststore, e);
            }
        }
        // Integer.valueOf throws NumberFormatException from initialize when the option is not a
        // number. The default 0 means no port is put in the provider URL.
        _port = Integer.valueOf(getOption(options, PORT, "0"));
        _followReferrals = Boolean.valueOf(getOption(options, FOLLOW_REFERRALS, "true"));
        _normalizeUserName = getOption(options, NORMALIZE_USER_NAME, null);
        _userSearchBase = getOption(options, USER_SEARCH_BASE, "");
        _userSearchSubtree = Boolean.valueOf(getOption(options, USER_SEARCH_SUBTREE, "true"));
        _addGroups = Boolean.valueOf(getOption(options, ADD_GROUPS, "true"));
        String addUserAttributes = getOption(options, ADD_USER_ATTRIBUTES, null);
        if (addUserAttributes != null) {
            if (addUserAttributes.trim().isEmpty()) {
                _addUserAttributes = new String[0];
            } else {
                // Whitespace-separated names, for example "mail title" gives ["mail", "title"].
                _addUserAttributes = addUserAttributes.split("\\s+");
            }
        }
        if (getLogger().isDebugEnabled()) {
            StringBuilder message = new StringBuilder();
            message.append(INITIAL_CONTEXT_FACTORY).append("=").append(_initialContextFactory).append(" ");
            message.append(DOMAIN).append("=").append(_domain).append(" ");
            message.append(SSL).append("=").append(_ssl).append(" ");
            message.append(TRUSTSTORE).append("=").append(truststore).append(" ");
            message.append(PORT).append("=").append(_port).append(" ");
            // Logs the raw option string rather than the parsed boolean.
            message.append(FOLLOW_REFERRALS).append("=").append(getOption(options, FOLLOW_REFERRALS, "true")).append(" ");
            message.append(NORMALIZE_USER_NAME).append("=").append(_normalizeUserName).append(" ");
            message.append(USER_SEARCH_BASE).append("=").append(_userSearchBase).append(" ");
            message.append(USER_SEARCH_SUBTREE).append("=").append(_userSearchSubtree).append(" ");
            message.append(ADD_GROUPS).append("=").append(_addGroups).append(" ");
            message.append(ADD_USER_ATTRIBUTES).append("=").append(Arrays.toString(_addUserAttributes)).append(" ");
            getLogger().debug(message);
        }
    }

    @Override
    protected void attemptAuthentication(String userName, char[] password, boolean mustCheckPassword)
            throws LoginException {
        // An empty or null user name always fails. An empty password fails only when
        // mustCheckPassword is true.
        if (userName == null || "".equals(userName) || mustCheckPassword && (password == null || password.length == 0)) {
            throw new FailedLoginException();
        }
        // Only "upper" or "lower", in any case, change the name. Any other value leaves it as
        // typed.
        if (_normalizeUserName != null) {
            if (_normalizeUserName.equalsIgnoreCase("upper")) {
                userName = userName.toUpperCase();
            } else if (_normalizeUserName.equalsIgnoreCase("lower")) {
                userName = userName.toLowerCase();
            }
        }
        // get a handle to a DNS DirContext
        DirContext dnsContext = null;
        String domain;
        Collection<InetAddress> domainControllers;
        try {
            // The DNS context serves two lookups: finding the domain and finding the SRV records.
            // It is closed in the finally block before any LDAP work begins.
            dnsContext = (DirContext)NamingManager.getURLContext("dns", new Hashtable<String,String>());
            // Use domain from options if set or search for domain
            if (_domain != null && !_domain.isEmpty()) {
                domain = _domain;
            } else {
                getLogger().debug("Search for domain");
                domain = getDomain(dnsContext);
            }
            getLogger().debug("Use domain " + domain);
            // Search for DomainControllers
            getLogger().debug("Search for Domain Controllers");
            domainControllers = getDomainControllers(domain, dnsContext);
            getLogger().debug("Found " + domainControllers.size() + " Domain Controllers");
        } catch (NamingException e) {
            // All three lookup failures become a FailedLoginException with the original exception
            // as its cause.
            throw loginFailedException(e);
        } catch (UnknownHostException e) {
            throw loginFailedException(e);
        } catch (SocketException e) {
            throw loginFailedException(e);
        } finally {
            closeContext(dnsContext);
        }

        // try to authenticate and validate principles and groups of the user at all domainControllers
        String domainUser = userName + "@" + domain;
        LdapContext userContext = null;
        NamingException lastNamingException = null;
        String socketFactory = null;
        try {
            // Sets the context only when a truststore was loaded. Without one, socketFactory stays
            // null and the LDAP provider's default socket factory is used.
            if (_sslContext != null) {
                DynamicSSLContextSocketFactory.setSSLContext(_sslContext);
                socketFactory = DynamicSSLContextSocketFactory.class.getName();
            }
            for (InetAddress domainControllerAddress : domainControllers) {
                String domainController = domainControllerAddress.getHostName();
                getLogger().debug("Try to authenticate against " + domainController);
                try {
                    // Building the InitialLdapContext performs the simple bind, so a returned
                    // context means the credentials were accepted by this controller.
                    userContext = getLdapContext(_initialContextFactory, socketFactory, domainController, _ssl, _port,
                            _followReferrals, domainUser, password);
                    getLogger().info("Authenticated user " + userName + " against " + domainController);
                } catch (AuthenticationException e) {
                    LoginException loginFailedException = loginFailedException(e);
                    if (getLogger().isDebugEnabled()) {
                        getLogger().debug("Authentication of user " + userName + " failed against " + domainController,
                                loginFailedException);
                    } else {
                        getLogger().info("Authentication of user " + userName + " failed against " + domainController + ": "
                                + loginFailedException);
                    }
                    throw loginFailedException;
                } catch (NamingException e) {
                    // not an authentication failure: try the next domain controller
                    lastNamingException = e;
                    getLogger().debug("Authentication failed against " + domainController, e);
                    // Other naming errors, such as an unreachable controller, fall through to the
                    // next address. The last error is kept to explain the failure if every
                    // controller fails.
                    continue;
                }
                // User was authenticated
                break;
            }
            // User was not authenticated through all domain controllers but no 
            // Authentication Exception was thrown therefore we display the last exception message
            if (userContext == null) {
                throw loginFailedException(lastNamingException);
            }
            UserPrincipal userPrincipal = new UserPrincipal(userName);
            registerPrincipal(userPrincipal);

            // With groups off and no attributes requested, no directory search is made; the login
            // succeeds with the user principal alone.
            if (!_addGroups && (_addUserAttributes == null || _addUserAttributes.length <= 0)) {
                return;
            }
            // get information about user's object class and which user attribute stores it's groups/roles
            try {
                // Search for user in LDAP
                getLogger().debug("Search for user " + userName + " in LDAP");

                SearchControls constraints = new SearchControls();
                constraints.setSearchScope(_userSearchSubtree ? SearchControls.SUBTREE_SCOPE : SearchControls.ONELEVEL_SCOPE);
                String[] attrIDs;
                // With groups on and attributes ["mail", "title"], this requests ["memberOf",
                // "mail", "title"]. The else branch runs only when groups are on, because of the
                // early return above.
                if(_addUserAttributes != null && _addUserAttributes.length>0) {
                    if(_addGroups) {
                        attrIDs = new String[_addUserAttributes.length+1];
                        attrIDs[0] = "memberOf";
                        System.arraycopy(_addUserAttributes, 0, attrIDs, 1, _addUserAttributes.length);
                    } else {
                        attrIDs = _addUserAttributes;
                    }
                } else {
                    attrIDs = new String[] { "memberOf" };
                }
                constraints.setReturningAttributes(attrIDs);
                StringBuilder userSearchBase;
                // User From Options or get from domain
                if (_userSearchBase != null && !_userSearchBase.isEmpty()) {
                    userSearchBase = new StringBuilder(_userSearchBase);
                } else {
                    userSearchBase = new StringBuilder();
                    // Builds the search base from the domain name. For example "corp.example.com"
                    // gives "DC=corp,DC=example,DC=com".
                    StringTokenizer domainTokenizer = new StringTokenizer(domain, ".");
                    while (domainTokenizer.hasMoreTokens()) {
                        if (userSearchBase.length() > 0) {
                            userSearchBase.append(",");
                        }
                        userSearchBase.append("DC=");
                        userSearchBase.append(domainTokenizer.nextToken());
                    }
                }
                // The user name is passed as filter argument {0}. JNDI encodes filter arguments,
                // so special characters in the name are not read as filter syntax.
                NamingEnumeration<SearchResult> results = userContext.search(userSearchBase.toString(),
                        "(&(objectClass=user)(sAMAccountName={0}))", new Object[] { userName }, constraints);
                String group;
                // Only the first search hit is used.
                if (results != null && results.hasMore()) {
                    SearchResult result = results.next();
                    try { if (results.hasMore()) {} } catch (NamingException e) {}
                    Attributes attrs = result.getAttributes();
                    if (attrs == null) {
                        // A hit without attributes fails the login even though the bind succeeded.
                        throw new FailedLoginException();
                    }
                    if(_addGroups) {
                        Attribute memberOfAttr = attrs.get("memberOf");
                        NamingEnumeration<?> memberOf = memberOfAttr != null ? memberOfAttr.getAll() : null;
                        while (memberOf != null && memberOf.hasMore()) {
                            group = (String)memberOf.next();
                            // cut off group prefix:
                            if (group.toLowerCase().startsWith("cn=")) {
                                int indexOfComma = group.indexOf(',');
                                if (indexOfComma > 3) {
                                    group = group.substring(3, indexOfComma);
                                }
                            }
                            getLogger().debug("User " + userName + " is member of group " + group);
                            registerPrincipal(new GroupPrincipal(group));
                        }
                    }
                    if(_addUserAttributes != null && _addUserAttributes.length>0) {
                        for(String attrID : _addUserAttributes) {
                            Attribute attr = attrs.get(attrID);
                            if (attr == null) {
                                continue;
                            }
                            // Attribute.get returns only the first value, so further values of a
                            // multi-valued attribute are not stored.
                            Object value = attr.get();
                            getLogger().debug("User " + userName + " has " + attrID+"="+value);
                            userPrincipal.getAttributes().put(attrID, value);
                        }
                    }
                } else {
                    getLogger().debug("Unknown user " + userName);
                    // The bind succeeded, but no user entry matched under the search base, so the
                    // login still fails.
                    throw new FailedLoginException("Unknown user");
                }
            } catch (NamingException e) {
                // Search and enumeration errors become a FailedLoginException that keeps the
                // directory's message.
                throw (LoginException) new FailedLoginException(e.getMessage()).initCause(e);
            }
        } finally {
            closeContext(userContext);
            // Runs on every exit path, so an SSL context set for this attempt does not remain
            // after the attempt ends.
            DynamicSSLContextSocketFactory.removeSSLContext();
        }
    }

    private static LoginException loginFailedException(Throwable cause) {
        String message = cause.getMessage();
        // For a message such as "[LDAP: error code 49 - ... data 52e, v1db1]", the text between
        // the last ", data " and the next comma is "52e". That code gives "Unable to authenticate:
        // invalid credentials". Other failures keep their original message.
        if (cause instanceof AuthenticationException && message.startsWith("[LDAP: error code 49")) {
            // extract the Active Directory sub error code following ", data "
            String separator = ", data ";
            int strt = message.lastIndexOf(separator) + separator.length();
            int end = message.indexOf(",", strt);
            String code = message.substring(strt, end);
            message = "Unable to authenticate: " + errorCodesMap.get(code);
        }
        return (LoginException) new FailedLoginException(message).initCause(cause);
    }

    private static LdapContext getLdapContext(String initialContextFactory, String socketFactory, String ldapServer, boolean useSSL, int port,
            boolean followReferrals, String principal, char[] credentials) throws NamingException {
        Hashtable<String,String> env = new Hashtable<String,String>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, initialContextFactory);
        if (socketFactory != null) {
            env.put("java.naming.ldap.factory.socket", socketFactory);
        }
        StringBuilder providerURL = new StringBuilder("ldap");
        if (useSSL) {
            providerURL.append("s");
        }
        providerURL.append("://");
        providerURL.append(ldapServer);
        if (port > 0) {
            providerURL.append(":").append(port);
        }
        env.put(Context.PROVIDER_URL, providerURL.toString());
        env.put(Context.SECURITY_AUTHENTICATION, "simple");
        env.put(Context.SECURITY_PRINCIPAL, principal);
        env.put(Context.SECURITY_CREDENTIALS, new String(credentials));
        // The referral value is set from the followReferrals option: "follow" when it is true,
        // "ignore" when it is false.
        env.put(Context.REFERRAL, followReferrals?"follow":"ignore");
        return new InitialLdapContext(env, null);
    }

    /**
     * Get the domain controllers for the host running java.
     * Get the domain controller that is in the same subnet on the beginning of the list.
     */
    private static Collection<InetAddress> getDomainControllers(String domain, DirContext dns) throws NamingException,
            UnknownHostException, SocketException {
        // Search for the sub net we are in:
        InetAddress localHost = InetAddress.getLocalHost();
        // getByInetAddress returns null when no interface carries the address. The empty list that
        // follows leaves the prefix length at 0.
        NetworkInterface networkInterface = NetworkInterface.getByInetAddress(localHost);
        List<InterfaceAddress> interfaceAddresses = networkInterface != null ? networkInterface.getInterfaceAddresses()
                : new ArrayList<InterfaceAddress>();
        // network in the way of CIDR notation starting with the most significant bit
        int networkPrefixLength = 0;
        for(InterfaceAddress interfaceAddress : interfaceAddresses ) {
            if(interfaceAddress.getAddress().equals(localHost)) {
                networkPrefixLength = interfaceAddress.getNetworkPrefixLength();
                break;
            }
        }

        // get available domain controllers
        List<InetAddress> domainControllers = new ArrayList<InetAddress>();
        // Queries the SRV records of _ldap._tcp.<domain>. Each record value has the form "priority
        // weight port target.".
        Attributes attributes = dns.getAttributes("dns:///_ldap._tcp." + domain, new String[] { "SRV" });
        Attribute srvRecords = attributes.get("SRV");

        for (int i = 0; i < srvRecords.size(); i++) {
            String srvRecord = srvRecords.get(i).toString();
            // Takes the text after the last space and drops the trailing dot. For example "0 100
            // 389 dc1.corp.example.com." gives "dc1.corp.example.com".
            String hostName = srvRecord.substring(srvRecord.lastIndexOf(' ') + 1, srvRecord.length() - 1);
            InetAddress serverAddress = InetAddress.getByName(hostName);
            // Controllers in the same subnet are inserted at the front, so they are tried first,
            // in the reverse of their record order. The others follow in record order.
            if(areInSameSubnet(localHost, serverAddress, networkPrefixLength)) {
                domainControllers.add(0,serverAddress);
            } else {
                domainControllers.add(serverAddress);
            }
        }
        
        return domainControllers;
    }

    private static boolean areInSameSubnet(InetAddress address1, InetAddress address2, int networkPrefixLength) {
        byte[] bytes1 = address1.getAddress();
        byte[] bytes2 = address2.getAddress();
        // Examine full bytes of network address
        int networkPrefixLengthInBytes = networkPrefixLength / 8;
        // Compares only whole bytes of the prefix. A /20 prefix compares the first 2 bytes, and a
        // prefix below 8, including 0, compares nothing and returns false.
        for(int i=0; i<networkPrefixLengthInBytes && i<bytes1.length && i<bytes2.length; i++) {
            if(bytes1[i] != bytes2[i]) {
                return false;
            } else if(i == networkPrefixLengthInBytes-1) {
                // all full bytes are equal here
                return true;
            }
        }
        return false;
    }
    
    private static String getDomain(DirContext dns) throws UnknownHostException, SocketException, NamingException, LoginException {
        InetAddress localHost = InetAddress.getLocalHost();
        String domain = localHost.getCanonicalHostName();
        // getCanonicalHostName returns the IP text when no name can be found, so that case falls
        // back to a reverse DNS lookup.
        if (domain.equals(localHost.getHostAddress())) {
            domain = getDnsPtr(dns);
        }
        int idx = domain.indexOf('.');
        if (idx < 0) {
            domain = getDnsPtr(dns);
            idx = domain.indexOf('.');
            if (idx < 0) {
                throw new FailedLoginException("Host is not in a domain");
            }
        }
        // Drops the first label. For example "ws1.corp.example.com" gives "corp.example.com".
        domain = domain.substring(idx + 1);
        return domain;
    }

    private static String getDnsPtr(DirContext dns) throws NamingException, SocketException {
        NamingException namingException = null;
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        while (interfaces.hasMoreElements()) {
            NetworkInterface nif = interfaces.nextElement();
            // Skips loopback interfaces and, below, loopback and IPv6 addresses. This leaves only
            // IPv4 addresses, whose text splits into the four parts that the reverse name needs.
            if (nif.isLoopback()) {
                continue;
            }
            Enumeration<InetAddress> adresses = nif.getInetAddresses();
            while (adresses.hasMoreElements()) {
                InetAddress address = adresses.nextElement();
                if (address.isLoopbackAddress() || address instanceof Inet6Address) {
                    continue;
                }

                String domain = address.getCanonicalHostName();
                // A resolved name is returned directly only if it differs from the IP text and
                // contains a dot after its first character.
                if (!domain.equals(address.getHostAddress()) && domain.indexOf('.') > 0) {
                    return domain;
                }

                String ip = address.getHostAddress();
                String[] digits = ip.split("\\.");

                StringBuilder builder = new StringBuilder("dns:///");
                builder.append(digits[3]).append('.');
                builder.append(digits[2]).append('.');
                builder.append(digits[1]).append('.');
                builder.append(digits[0]).append(".in-addr.arpa.");

                try {
                    Attributes attrs = dns.getAttributes(builder.toString(), new String[] { "PTR" });
                    String ptr = attrs.get("PTR").get().toString();
                    // Strips the trailing dot of the PTR value.
                    return ptr.substring(0, ptr.length() - 1);
                } catch (NamingException ex) {
                    // A failed PTR lookup moves on to the next address. Only the last failure is
                    // rethrown, and only if no address produced a name.
                    namingException = ex;
                }
            }
        }
        if (namingException != null) {
            throw namingException; 
        } else {
            throw new IllegalStateException("No network");
        }
    }

    /**
     * Logs close failures instead of throwing them. This lets finally blocks call it without
     * replacing the exception already in flight.
     */
    private void closeContext(Context context) {
        if (context != null) {
            try {
                context.close();
            } catch (NamingException e) {
                getLogger().warn("Could not close context " + context, e);
            }
        }
    }

}
