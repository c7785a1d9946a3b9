package de.melletor.jaas.ldap;

import de.melletor.jaas.AbstractUserPasswordLoginModule;
import de.melletor.util.crypto.CryptoException;
import de.melletor.util.crypto.Decryptor;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.StartTlsRequest;
import javax.naming.ldap.StartTlsResponse;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

/**
 * Authenticate users against or retrieve users from an LDAP server.
 * <p>
 * Options are:
 * <p>
 * <b><code>initialContextFactory</code>:</b>the LDAP factory, defaults to
 * <code>com.sun.jndi.ldap.LdapCtxFactory</code>.
 * <br>
 * <b><code>connectionURL</code>:</b> the url of the LDAP server.
 * <br>
 * <b><code>connectionUsername</code>:</b> the connection user name
 * to access the LDAP server.
 * <br>
 * <b><code>connectionPassword</code>:</b> the connection password
 * to access the LDAP server.
 * <br>
 * <b><code>connectionPasswordEncrypted</code>:</b> the encrypted connection password
 * to access the LDAP server. <br>
 * Takes precedence over <code>connectionPassword</code> if a decryptor is set.
 * <br>
 * <b><code>connectionProtocol</code>:</b> the SSL protocol
 * to access the LDAP server.
 * <br>
 * <b><code>authentication</code>:</b> the authentication mechanism
 * to access the LDAP server.
 * Defaults to <code>none</code> (anonymous access).
 * If set to <code>simple</code>, <code>connectionUsername</code> and
 * <code>connectionPassword</code> or
 * <code>connectionPasswordEncrypted</code> are used for
 * simple autentication at the LDAP server.
 * <br> 
 * <b><code>useTLS</code>:</b>:if <code>true</code> this login module uses StartTLS
 * to connect to the LDAP server to upgrade the connection to TLS.
 * <br>
 * <b><code>normalizeUserName</code>:</b>if set to "upper", convert user names to 
 * uppercasse. If set to "lower", convert user names to lowercase. If not set (the 
 * default), do not change the user name.
 * <br>
 * <b><code>userBase</code>:</b> holds the name of the base DN where user's
 * objects are.
 * Defaults to <code>""</code>.
 * <br>
 * <b><code>userSearchSubtree</code>:</b> if <code>true</code>, the users will 
 * be searched in sub-contexts of the userBase. 
 * Defaults to <code>false</code>.
 * <br>
 * <b><code>userSearchMatching</code>:</b> holds the matching string to search
 * a user's object entry in the userBase dn. 
 * E.g. <code>(&(uid={0})(objectClass=inetOrgPerson))</code>.
 * @see java.text.MessageFormat
 * <br>
 * <b><code>userGroupName</code>:</b> the name of the attribute the user object 
 * provides to store groups the user is member of. 
 * <br>
 * <b><code>groupBase</code>:</b> holds the name of the base DN where group's
 * objects are.
 * Defaults to <code>""</code>.
 * <br>
 * <b><code>groupSearchSubtree</code>:</b> if <code>true</code>, the groups will 
 * be searched in sub-contexts of the groupBase. 
 * Defaults to <code>false</code>.
 * <b><code>groupSearchMatching</code>:</b> holds the matching string to search 
 * a groups's object entries in the groupBase dn. 
 * {0} is replaced by the DN of the user connecting, {1} by the user name and, if
 * the user object provides exactly one group, {2} by that group.
 * E.g. <code>(&(uniqueMember={0})(objectClass=groupOfUniqueNames))</code> 
 * or <code>(&(memberUid={1})(objectClass=posixGroup))</code>. 
 * <br>
 * <b><code>groupName</code>:</b> the name of the attribute holding the group name.
 * <code>DN</code> is accepted as groupName, to get the entire group dn as return.
 * <br>
 * <b><code>followReferrals</code>:</b> if <code>true</code>, LDAP referrals are 
 * followed. Defaults to True.
 * <br>
 * <b><code>verifyHost</code>:</b> if <code>true</code> (default) verify host to 
 * prevent man in the middle attacks when using TLS. If <code>false</code> don't 
 * verify host.
 * <br>
 * <b><code>verifyCertificate</code>:</b> if <code>true</code> (default) verify server 
 * certificate when using TLS. If <code>false</code> don't verify server certificate.
 * <br>
 * <b><code>addUserAttributes</code>:</b> List of attributes to be added to the UserPrincipal.
 * If empty is given, all attributes are read, if not given at all, no attributes are fetched.
 * <br>
 * Example Entry:
 * <br>
 * <pre>
    ldapLoginModule {
        de.melletor.jaas.ldap.LdapLoginModule required
        initialContextFactory="com.sun.jndi.ldap.LdapCtxFactory"
        connectionURL="ldap://localhost:9002"
        authentication="simple"
        connectionUsername="cn=Manager,dc=company,dc=de"
        connectionPassword="password"
        
        useTLS="false"
        
        normalizeUserName="upper"
        
        userBase="dc=company,dc=de"
        userSearchSubtree="true"
        userSearchMatching="(&amp;(uid={0})(objectClass=inetOrgPerson))"
     
        groupBase="dc=company,dc=de"
        groupSearchSubtree="false"     
        groupSearchMatching="(&amp;(uniqueMember={0})(objectClass=groupOfUniqueNames))"
     
        groupName="cn"
     
        debug="true"
        ;
    };
 * </pre>
 */
public class LdapLoginModule extends AbstractUserPasswordLoginModule {
	
	private static final String INITIAL_CONTEXT_FACTORY = "initialContextFactory";
	
	private static final String CONNECTION_URL = "connectionURL";
	
	private static final String CONNECTION_USERNAME = "connectionUsername";
	
	private static final String CONNECTION_PASSWORD = "connectionPassword";
	
	private static final String CONNECTION_PASSWORD_ENCRYPTED = "connectionPasswordEncrypted";
	
	private static final String CONNECTION_PROTOCOL = "connectionProtocol";
	
	private static final String AUTHENTICATION = "authentication";
	
	private static final String USE_TLS = "useTLS";
	
	private static final String VERIFY_HOST = "verifyHost";
	
	private static final String VERIFY_CERTIFICATE = "verifyCertificate";
	
	private static final String NORMALIZE_USER_NAME = "normalizeUserName";
	
	private static final String USER_BASE = "userBase";
	
	private static final String USER_SEARCH_MATCHING = "userSearchMatching";
	
	private static final String USER_SEARCH_SUBTREE = "userSearchSubtree";
	
	private static final String GROUP_BASE = "groupBase";
	
	private static final String GROUP_NAME = "groupName";
	
	private static final String GROUP_SEARCH_MATCHING = "groupSearchMatching";
	
	private static final String GROUP_SEARCH_SUBTREE = "groupSearchSubtree";
	
	private static final String USER_GROUP_NAME = "userGroupName";
	
	private static final String FOLLOW_REFERRALS = "followReferrals";
	
	private static final String ADD_USER_ATTRIBUTES = "addUserAttributes";

	/**
	 * Decryptor used for encrypted connection passwords, shared by all instances.
	 */
	private static Decryptor _decryptor;
	
	private boolean _useTLS;

	private boolean _verifyHost;
	
	private boolean _verifyCertificate;

	private String _normalizeUserName;
	
	private String _userBase;
	
	private String _groupBase;
	
	private String _groupName;

	private String _userGroupName;

	private Hashtable<String, String> _ldapEnvironment;
	
	private LdapContext _ldapContext;
	
	private MessageFormat _userSearchMatchingFormat;

	private MessageFormat _groupSearchMatchingFormat;	
	
	private boolean _userSearchSubtree = false;
	
	private boolean _groupSearchSubtree = false;
	
	private String[] _addUserAttributes;
	
	/**
	 * Initializes class with Decryptor. This is used to handle encrypted passwords.
	 * 
	 * @param decryptor the decryptor for encrypted connection passwords
	 */
	public static void setDecryptor (Decryptor decryptor) {
		_decryptor = decryptor;
	}
	

	/** {@inheritDoc} */
	public void initialize(Subject subject, CallbackHandler callbackHandler,
			Map<String, ?> sharedState, Map<String, ?> options) {

		super.initialize(subject, callbackHandler, sharedState, options);

		_useTLS = Boolean.valueOf(getOption(options, USE_TLS, "false"));
		_verifyHost = Boolean
		.valueOf(getOption(options, VERIFY_HOST, "true"));
		_verifyCertificate = Boolean
		.valueOf(getOption(options, VERIFY_CERTIFICATE, "true"));
		
		_normalizeUserName = getOption(options, NORMALIZE_USER_NAME, null);
		_userBase = getOption(options, USER_BASE, "");
		_groupBase = getOption(options, GROUP_BASE, "");
		_groupName = getOption(options, GROUP_NAME, null);

		_userGroupName = getOption(options, USER_GROUP_NAME, null);
		
		_userSearchMatchingFormat = getMessageFormatFromOption(options, USER_SEARCH_MATCHING);
		_groupSearchMatchingFormat = getMessageFormatFromOption(options, GROUP_SEARCH_MATCHING);
		
		_userSearchSubtree = Boolean.valueOf(getOption(options, USER_SEARCH_SUBTREE, "false"));
		_groupSearchSubtree = Boolean.valueOf(getOption(options, GROUP_SEARCH_SUBTREE, "false"));
		
		String addUserAttributes = getOption(options, ADD_USER_ATTRIBUTES, null);
		if (addUserAttributes != null) {
			if (addUserAttributes.trim().isEmpty()) {
				_addUserAttributes = new String[0];
			} else {
				_addUserAttributes = addUserAttributes.split("\\s+");
			}
		}
		
		_ldapEnvironment = new Hashtable<String, String>();
		
		_ldapEnvironment.put(Context.INITIAL_CONTEXT_FACTORY, getOption(options, INITIAL_CONTEXT_FACTORY,
			"com.sun.jndi.ldap.LdapCtxFactory"));
		String connectionUsername = getOption(options, CONNECTION_USERNAME, "");
		if (connectionUsername.length() > 0)
			_ldapEnvironment.put(Context.SECURITY_PRINCIPAL, connectionUsername);
		
		String connectionPassword = null;
		if (_decryptor != null) {
			String connectionPasswordEncrypted = getOption(options, CONNECTION_PASSWORD_ENCRYPTED, "");
			if (connectionPasswordEncrypted.length() > 0) {
				try {
					byte[] encrypted = _decryptor.decodeEncrypted(connectionPasswordEncrypted);
					byte[] decrypted = _decryptor.decrypt(encrypted);
					connectionPassword = _decryptor.binaryToPlainText(decrypted);
				} catch (CryptoException exp) {
					getLogger().error("Could not decrypt connection password", exp);
				}
			}
		}
		if (connectionPassword == null) {
			connectionPassword = getOption(options, CONNECTION_PASSWORD,"");
		}
		if (connectionPassword.length() > 0) {
			_ldapEnvironment.put(Context.SECURITY_AUTHENTICATION, "simple");				
			_ldapEnvironment.put(Context.SECURITY_CREDENTIALS, connectionPassword);
		}
		_ldapEnvironment.put(Context.SECURITY_PROTOCOL, getOption(options, CONNECTION_PROTOCOL, ""));
		_ldapEnvironment.put(Context.PROVIDER_URL, getOption(options, CONNECTION_URL, ""));
		_ldapEnvironment.put(Context.SECURITY_AUTHENTICATION, getOption(options, AUTHENTICATION, "none"));
		_ldapEnvironment.put(Context.REFERRAL, (Boolean.valueOf(getOption(options, FOLLOW_REFERRALS, "true")).booleanValue()) ? "follow" : "ignore");
		
		if (getLogger().isDebugEnabled()) {
			getLogger().debug(
			USE_TLS + "=" + _useTLS + " " +
			((_useTLS) ?
			VERIFY_HOST + "=" + _verifyHost + " " +
			VERIFY_CERTIFICATE + "=" + _verifyCertificate + " ":
			"") +
			NORMALIZE_USER_NAME + "=" + _normalizeUserName + " " +
			USER_BASE + "=" + _userBase + " " +
			GROUP_BASE + "=" + _groupBase + " " +
			GROUP_NAME + "=" + _groupName + " " +
			USER_GROUP_NAME + "=" + _userGroupName + " " +
			USER_SEARCH_MATCHING + "=" + getOption(options, USER_SEARCH_MATCHING, null) + " " +
			GROUP_SEARCH_MATCHING + "=" + getOption(options, GROUP_SEARCH_MATCHING, null) + " " + 
			USER_SEARCH_SUBTREE + "=" + _userSearchSubtree + " " + 
			GROUP_SEARCH_SUBTREE + '=' + _groupSearchSubtree + ' ' +
			CONNECTION_USERNAME + "=" + connectionUsername + " " +
			CONNECTION_PROTOCOL + "=" + getOption(options, CONNECTION_PROTOCOL, null) + " " +
			CONNECTION_URL + "=" + getOption(options, CONNECTION_URL, null) + " " +
			AUTHENTICATION + "=" + getOption(options, AUTHENTICATION, "none") + " " +
			FOLLOW_REFERRALS + '=' + getOption(options, FOLLOW_REFERRALS, "true") + " " +
			ADD_USER_ATTRIBUTES + '=' + Arrays.toString(_addUserAttributes)
			);
		}
	}
	
	private MessageFormat getMessageFormatFromOption(Map<String, ?> options, String key) {
		String option = getOption(options, key, null);
		if (option != null) {
			return new MessageFormat(option);
		}
		return null;
	}

	/** {@inheritDoc} */
	protected void attemptAuthentication(String userName, char[] password, boolean mustCheckPassword) throws LoginException {
		if (userName == null || "".equals(userName) ||
				(mustCheckPassword && (password == null || password.length == 0)))
			throw new FailedLoginException();

		if (_normalizeUserName != null) {
			if (_normalizeUserName.equalsIgnoreCase("upper")) {
				userName = userName.toUpperCase();
			} else if (_normalizeUserName.equalsIgnoreCase("lower")) {
				userName = userName.toLowerCase();
			}
				
		}
		
		getLogger().debug("Search for user " + userName + " in LDAP");
		LdapContext userContext = null;

		try {
			if (_ldapContext == null) {
				getLogger().debug("Create new InitialLdapContext");
				LdapContext ldapContext = new InitialLdapContext(_ldapEnvironment, null);
				if (_useTLS) {
					try {
						startTLS(ldapContext);
					} catch (NamingException e) {
						ldapContext.close();
						throw e;
					}
				}
				_ldapContext = ldapContext;
			}

			// Construct our filter
			String filter = (_userSearchMatchingFormat != null) ? _userSearchMatchingFormat.format(new String[]{doRFC2254Encoding(userName)}) : "";

			// Set up our search controls
			SearchControls constraints = new SearchControls();
			constraints.setSearchScope( (_userSearchSubtree) ? SearchControls.SUBTREE_SCOPE
					: SearchControls.ONELEVEL_SCOPE);
			constraints.setReturningAttributes( (_userGroupName == null) ? new String[0]
					: new String[]{_userGroupName});

			NamingEnumeration<SearchResult> results = _ldapContext.search(_userBase, filter, constraints);

			// Fail if no entries found
			if (results == null || !results.hasMore()) {
				getLogger().debug("Unknown user " + userName);
				throw new FailedLoginException("Unknown user");
			}

			SearchResult result = (SearchResult)results.next();

			// Further matches are tolerated; the first entry is used
			if (results.hasMore()) {
			}

			NameParser parser = _ldapContext.getNameParser("");
			Name contextName = parser.parse(_ldapContext.getNameInNamespace());
			Name baseName = parser.parse(_userBase);
			Name entryName = parser.parse(result.getName());
			Name name = contextName.addAll(baseName);
			name = name.addAll(entryName);
			String dn = name.toString();

			// Locate this user's record
			Attributes attrs = result.getAttributes();
			if (attrs == null) {
				throw new FailedLoginException();
			}
			ArrayList<String> groups = null;

			// Get the groups from the user's attribute, if defined
			if (_userGroupName != null) {
					groups = addAttributeValues(_userGroupName, attrs, groups);
			}

			if (mustCheckPassword) {
				// Bind with the user's dn and password instead of the connection credentials
				Hashtable<String,String> ldapEnvironment = new Hashtable<String,String>(_ldapEnvironment);
				// Add the security environment
				getLogger().debug("Bind dn " + dn);
				if (_useTLS) {
					ldapEnvironment.put(Context.SECURITY_AUTHENTICATION, "none");
					ldapEnvironment.remove(Context.SECURITY_PRINCIPAL);
					ldapEnvironment.remove(Context.SECURITY_CREDENTIALS);
					userContext = new InitialLdapContext(ldapEnvironment, null);
					startTLS(userContext);
					userContext.addToEnvironment(Context.SECURITY_AUTHENTICATION, "simple");
					userContext.addToEnvironment(Context.SECURITY_PRINCIPAL, dn);
					userContext.addToEnvironment(Context.SECURITY_CREDENTIALS, new String(password));
					userContext.reconnect(null);
				} else {
					ldapEnvironment.put(Context.SECURITY_AUTHENTICATION, "simple");				
					ldapEnvironment.put(Context.SECURITY_PRINCIPAL, dn);
					ldapEnvironment.put(Context.SECURITY_CREDENTIALS, new String(password));
					userContext = new InitialLdapContext(ldapEnvironment, null);
				}
				getLogger().info("Authenticated user " + userName + " against LDAP");
			}
			
			UserPrincipal principal = new UserPrincipal(userName);
			registerPrincipal(principal);
			addUserAttributes(principal);

			// Get the groups if needed
			Iterator<String> iterGroups = getGroups(_ldapContext, dn, userName, groups).iterator();
			while (iterGroups.hasNext()) {
				String group = iterGroups.next();
				getLogger().debug("User " + userName + " is member of group " +  group);
				registerPrincipal(new GroupPrincipal(group));
			}
		} catch (AuthenticationException e) {
			getLogger().debug("Authentication failed for user " + userName);
			throw (LoginException)new FailedLoginException(e.getMessage()).initCause(e);
		} catch (CommunicationException e) {
			throw (LoginException)new FailedLoginException(e.getMessage()).initCause(e);
		} catch (NamingException e) {
			throw (LoginException)new FailedLoginException(e.getMessage()).initCause(e);
		} finally {
			// Always close the userContext
			if (userContext != null) {
				try {
					userContext.close();
				} catch (Exception e) {
					getLogger().error("Failed to close context", e);
				}
			}
		}
	}

	private void startTLS(LdapContext ldapContext) throws NamingException {
		StartTlsResponse tls = (StartTlsResponse)ldapContext
			.extendedOperation(new StartTlsRequest());
		if (!_verifyHost) {
			tls.setHostnameVerifier(new HostnameVerifier() {
				public boolean verify(String hostname,
					SSLSession session) {
						return true;
					}
			});
		}
		try {
			if (!_verifyCertificate) {
				// Create a trust manager that accepts all certificates
				X509TrustManager xtm = new X509TrustManager() {
					public X509Certificate[] getAcceptedIssuers() {
						return null;
					}
					public void checkClientTrusted(X509Certificate[] certs, String authType) {}
					public void checkServerTrusted(X509Certificate[] certs, String authType) {}
				};
				// Create a SSL Context that uses the trust manager and
				// build the socket factory.  
				SSLContext ctx = SSLContext.getInstance("SSL"); 
				ctx.init(null, new TrustManager[] {xtm}, null);
				tls.negotiate(ctx.getSocketFactory());
			} else {
				// negotiate using the default socket factory
				tls.negotiate();
			}
		} catch (IOException e) {
			getLogger().warn("Could not use TLS on LDAP connection: " + e);
			NamingException namingException = new NamingException(e.getMessage());
			namingException.initCause(e);
			throw namingException;
		} catch (NoSuchAlgorithmException e) {
			getLogger().warn("Could not use TLS on LDAP connection: " + e);
			NamingException namingException = new NamingException(e.getMessage());
			namingException.initCause(e);
			throw namingException;
		} catch (KeyManagementException e) {
			getLogger().warn("Could not use TLS on LDAP connection: " + e);
			NamingException namingException = new NamingException(e.getMessage());
			namingException.initCause(e);
			throw namingException;
		}
	}

	private void addUserAttributes(UserPrincipal principal) throws NamingException {
		if (_addUserAttributes != null) {
			// Construct our filter
			String filter = (_userSearchMatchingFormat != null) ? _userSearchMatchingFormat.format(new String[]{doRFC2254Encoding(principal.getName())}) : "";

			// Set up our search controls
			SearchControls constraints = new SearchControls();
			constraints.setSearchScope( (_userSearchSubtree) ? SearchControls.SUBTREE_SCOPE
					: SearchControls.ONELEVEL_SCOPE);
			if (_addUserAttributes.length > 0) {
				constraints.setReturningAttributes(_addUserAttributes);
			}

			NamingEnumeration<SearchResult> results = _ldapContext.search(_userBase, filter, constraints);

			// Nothing to add if no entries found
			if (results == null || !results.hasMore()) {
				return;
			}

			SearchResult result = results.next();

			// Locate this user's record
			Attributes attrs = result.getAttributes();
			if (attrs != null) {
				NamingEnumeration<String> attrIDs = attrs.getIDs();
				while (attrIDs.hasMoreElements()) {
					String attrID = (String) attrIDs.nextElement();
					principal.getAttributes().put(attrID, attrs.get(attrID).get());
				}
			}
		}
	}	

	/**
	 * Finds user groups by searching the groupBase with the groupSearchMatching filter
	 * and collecting the values of the groupName attribute.
	 * 
	 * @param context
	 *                Context for the LDAP server.
	 * @param dn
	 *                DN that identifies the object.
	 * @param username
	 *                name of the user.
	 * @param userGroups
	 *                List of group entries found in the users object,
	 *                may be <code>null</code>.
	 * @return the groups to which this user name belongs.
	 * @throws NamingException
	 *                 if a failure occurs retrieving the group set from the
	 *                 server
	 */
	private ArrayList<String> getGroups(DirContext context, String dn, String username, ArrayList<String> userGroups) throws NamingException {
		// prepare result container
		if (userGroups == null) {
			userGroups = new ArrayList<String>();
		}

		if (_groupName == null || "".equals(_groupName)) {
			return userGroups;
		}

		String filter = "";

		// create custom filter or put dn and username in predefined one
		if (_groupSearchMatchingFormat != null) {
			if (userGroups.size()==1 && _groupSearchMatchingFormat.toPattern().indexOf("{2}") >= 0) {
				filter = _groupSearchMatchingFormat.format(new String[]{doRFC2254Encoding(dn), doRFC2254Encoding(username), doRFC2254Encoding(userGroups.remove(0))});
			} else {
				filter = _groupSearchMatchingFormat.format(new String[]{doRFC2254Encoding(dn), doRFC2254Encoding(username)});
			}
		}
			
		// ldap search
		SearchControls constraints = new SearchControls();
		if (_groupSearchSubtree) {
			constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
		} else {
			constraints.setSearchScope(SearchControls.ONELEVEL_SCOPE);
		}
		constraints.setReturningAttributes(new String[]{_groupName});
		NamingEnumeration<SearchResult> results = context.search(_groupBase, filter, constraints);

		// run search
		while (results.hasMore()) {
			SearchResult result = results.next();
			
			if ("DN".equalsIgnoreCase(_groupName)) {
				userGroups.add(result.getNameInNamespace());
				continue;
			}
			
			Attributes attrs = result.getAttributes();
			if (attrs == null) {
				continue;
			}

			userGroups = addAttributeValues(_groupName, attrs, userGroups);
		}
		return userGroups;
	}	

	/**
	 * Performs rfc2254 filter encoding on a DN.
	 * 
	 * @param inputString
	 *                contents to be encoded
	 * @return encoded contents
	 */
	protected String doRFC2254Encoding(String inputString) {
		StringBuffer buf = new StringBuffer(inputString.length());
		for (int i = 0; i < inputString.length(); i++) {
			char c = inputString.charAt(i);
			switch (c) {
			case '\\':
				buf.append("\\5c");
				break;
			case '*':
				buf.append("\\2a");
				break;
			case '(':
				buf.append("\\28");
				break;
			case ')':
				buf.append("\\29");
				break;
			case '\0':
				buf.append("\\00");
				break;
			default:
				buf.append(c);
			break;
			}
		}
		return buf.toString();
	}

	/**
	 * Adds attributes' values to the given list.
	 * 
	 * @param attrId
	 *                attribute ID whose values must be added
	 * @param attrs
	 *                attributes containing the given attribute
	 * @param values
	 *                list to which the values are added
	 * @return the given list with the attribute's values added
	 * @throws NamingException
	 *                 if any error occurs
	 */
	private ArrayList<String> addAttributeValues(String attrId, Attributes attrs, ArrayList<String> values) throws NamingException {
		if (attrId == null || attrs == null) {
			return values;
		}
		if (values == null) {
			values = new ArrayList<String>();
		}
		Attribute attr = attrs.get(attrId);
		if (attr == null) {
			return values;
		}
		NamingEnumeration<?> e = attr.getAll();
		while (e.hasMore()) {
			String value = (String) e.next();
			values.add(value);
		}
		return values;
	}

	/** {@inheritDoc} */
	protected void cleanState() {
		super.cleanState();
		if (_ldapContext != null) {
			try {
				_ldapContext.close();
			} catch (NamingException e) {
				this.getLogger().warn("Could not close LDAP context",e);
			}
		}
	}
}
