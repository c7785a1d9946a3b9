/*
 * Runs each login module through a real LoginContext built by login(), which supplies a one-entry
 * Configuration naming the module as REQUIRED with the given options, and answers callbacks
 * through TestCallbackHandler. Each test sets up the backing service the module needs, such as a
 * temporary realm properties file, an in-memory LDAP directory or an embedded Kerberos KDC, or
 * none for the OS user and host modules. It then checks the principal names put into the Subject
 * and that bad credentials or settings make login throw. Global state changed along the way, the
 * LDAP decryptor, the krb5.conf system property and the per-thread auto login flag, is restored in
 * finally blocks.
 */
package de.melletor.jaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.Principal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.apache.kerby.kerberos.kerb.server.SimpleKdcServer;
import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import de.melletor.jaas.host.HostPrincipal;
import de.melletor.jaas.host.HostLoginModule;
import de.melletor.jaas.kerberos.KerberosLoginModule;
import de.melletor.jaas.ldap.LdapLoginModule;
import de.melletor.jaas.sso.OsUserLoginModule;
import de.melletor.security.auth.callback.SelfHandlingCallback;
import de.melletor.util.crypto.AesCryptor;

/**
 * The JAAS login modules, each run through a LoginContext as a JAAS configuration names them:
 * a known user gets the module's principals, a wrong password (or a refused user) fails.
 */
public class JaasLoginModulesTest
{
	/** Answers name and password, and lets self handling callbacks do their work, as the OI client does. */
	private static class TestCallbackHandler implements CallbackHandler
	{
		/**
		 * These are fixed answers for name and password; the OS user and host tests pass null for
		 * both.
		 */
		private final String _name;
		private final String _password;

		TestCallbackHandler(String name, String password)
		{
			_name = name;
			_password = password;
		}

		/**
		 * Callbacks are answered in array order, and a SelfHandlingCallback is handed this handler
		 * itself.
		 */
		public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException
		{
			for (Callback callback : callbacks) {
				// A null password is passed on as null rather than as an empty array, so modules
				// can tell a missing password from the empty one used in a refused-login check.
				if (callback instanceof NameCallback) {
					// a module shows its prompt text, not the bundle key
					assertFalse(((NameCallback)callback).getPrompt().endsWith("CallbackPrompt"));
					((NameCallback)callback).setName(_name);
				} else if (callback instanceof PasswordCallback) {
					((PasswordCallback)callback).setPassword(_password == null ? null : _password.toCharArray());
				} else if (callback instanceof SelfHandlingCallback) {
					((SelfHandlingCallback)callback).handleCallback(this);
				} else {
					// A callback type not listed above aborts the handling of the whole array.
					throw new UnsupportedCallbackException(callback);
				}
			}
		}
	}

	/**
	 * The anonymous Configuration returns the same single REQUIRED entry whatever application name
	 * is asked for, and each call builds a new LoginContext and Subject, so nothing carries over
	 * between logins.
	 */
	private static Subject login(final Class<?> module, final Map<String, ?> options, String name, String password)
			throws LoginException
	{
		Configuration configuration = new Configuration() {
			@Override
			public AppConfigurationEntry[] getAppConfigurationEntry(String entry)
			{
				return new AppConfigurationEntry[] { new AppConfigurationEntry(module.getName(),
						AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options) };
			}
		};
		LoginContext context = new LoginContext("OI", new Subject(), new TestCallbackHandler(name, password), configuration);
		context.login();
		// After a successful login the context's Subject holds the principals the module
		// committed.
		return context.getSubject();
	}

	/**
	 * Passes only when login throws a LoginException; an accepted login fails with the module's
	 * simple name in the message.
	 */
	private static void assertRefused(Class<?> module, Map<String, ?> options, String name, String password)
	{
		try {
			login(module, options, name, password);
			fail("login of " + name + " accepted by " + module.getSimpleName());
		} catch (LoginException e) {
			// refused
		}
	}

	/**
	 * Collects getName of each principal that is an instance of the given class; toString of the
	 * result gives strings such as [alice] for one principal.
	 */
	private static List<String> names(Subject subject, Class<? extends Principal> type)
	{
		List<String> names = new ArrayList<String>();
		for (Principal principal : subject.getPrincipals(type)) {
			names.add(principal.getName());
		}
		return names;
	}

	/**
	 * Port 0 lets the system pick a free loopback port, which is released again before the caller
	 * uses it.
	 */
	private static int freePort() throws IOException
	{
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return socket.getLocalPort();
		}
	}

	@Test
	public void propertiesLoginModuleChecksTheRealmFile() throws Exception
	{
		File realm = File.createTempFile("realm", ".properties");
		try {
			try (FileWriter writer = new FileWriter(realm)) {
				// The realm holds one user=password line per user.
				writer.write("alice=secret\nbob=other\n");
			}
			Map<String, String> options = new HashMap<String, String>();
			options.put("realmLocation", realm.getAbsolutePath());

			Subject subject = login(PropertiesLoginModule.class, options, "alice", "secret");
			// The Subject gets exactly one UserPrincipal, named after the user who logged in.
			assertEquals("[alice]", names(subject, UserPrincipal.class).toString());

			// These are refused: a wrong password, an unknown user, and an empty password for a
			// known user.
			assertRefused(PropertiesLoginModule.class, options, "alice", "other");
			assertRefused(PropertiesLoginModule.class, options, "carol", "secret");
			assertRefused(PropertiesLoginModule.class, options, "alice", "");
		} finally {
			realm.delete();
		}
	}

	@Test
	public void ldapLoginModuleBindsAsTheUserAndAddsItsGroups() throws Exception
	{
		// The manager is the extra bind identity whose DN and password are later given to the
		// module as its connection user.
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=company,dc=de");
		config.addAdditionalBindCredentials("cn=Manager,dc=company,dc=de", "managerpw");
		// Port 0 lets the listener choose a free port, which getListenPort reads back when the URL
		// is built.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
		InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
		server.add("dn: dc=company,dc=de", "objectClass: top", "objectClass: domain", "dc: company");
		server.add("dn: ou=people,dc=company,dc=de", "objectClass: organizationalUnit", "ou: people");
		server.add("dn: ou=groups,dc=company,dc=de", "objectClass: organizationalUnit", "ou: groups");
		// The user entry holds the password the user logs in with, and the group names the user by
		// full DN in uniqueMember, the attribute groupSearchMatching filters on.
		server.add("dn: uid=alice,ou=people,dc=company,dc=de", "objectClass: inetOrgPerson", "uid: alice",
				"cn: Alice", "sn: A", "userPassword: secret");
		server.add("dn: cn=operators,ou=groups,dc=company,dc=de", "objectClass: groupOfUniqueNames", "cn: operators",
				"uniqueMember: uid=alice,ou=people,dc=company,dc=de");
		server.startListening();
		try {
			// the connection password is given encrypted, as the PAC's AesCryptor decrypts it
			AesCryptor cryptor = new AesCryptor();
			// The manager password goes through plainTextToBinary, encrypt and encodeEncrypted,
			// and the same cryptor is installed as the module's decryptor.
			String encrypted = cryptor.encodeEncrypted(cryptor.encrypt(cryptor.plainTextToBinary("managerpw")));
			// setDecryptor is called on the class, so it affects every later LdapLoginModule;
			// finally resets it to null.
			LdapLoginModule.setDecryptor(cryptor);

			Map<String, String> options = new HashMap<String, String>();
			options.put("connectionURL", "ldap://localhost:" + server.getListenPort());
			options.put("authentication", "simple");
			options.put("connectionUsername", "cn=Manager,dc=company,dc=de");
			options.put("connectionPasswordEncrypted", encrypted);
			options.put("userBase", "dc=company,dc=de");
			options.put("userSearchSubtree", "true");
			options.put("userSearchMatching", "(&(uid={0})(objectClass=inetOrgPerson))");
			options.put("groupBase", "ou=groups,dc=company,dc=de");
			options.put("groupSearchMatching", "(&(uniqueMember={0})(objectClass=groupOfUniqueNames))");
			options.put("groupName", "cn");

			Subject subject = login(LdapLoginModule.class, options, "alice", "secret");
			assertEquals("[alice]", names(subject, de.melletor.jaas.ldap.UserPrincipal.class).toString());
			// The group principal takes the group's cn value, the attribute groupName names.
			assertEquals("[operators]", names(subject, de.melletor.jaas.ldap.GroupPrincipal.class).toString());

			// Refused are the right user with a wrong password and a user absent from the
			// directory.
			assertRefused(LdapLoginModule.class, options, "alice", "wrong");
			assertRefused(LdapLoginModule.class, options, "nobody", "secret");

			// a wrongly encrypted connection password leaves the module without a search connection
			options.put("connectionPasswordEncrypted", cryptor.encodeEncrypted(cryptor.encrypt(cryptor.plainTextToBinary("bad"))));
			// The options map is changed in place, so this last login differs from the first one
			// only in the connection password.
			assertRefused(LdapLoginModule.class, options, "alice", "secret");
		} finally {
			LdapLoginModule.setDecryptor(null);
			// shutDown with true also closes connections still open to the directory.
			server.shutDown(true);
		}
	}

	@Test
	public void kerberosLoginModuleGetsTheUserFromTheKdc() throws Exception
	{
		File workDir = Files.createTempDirectory("kdc").toFile();
		SimpleKdcServer kdc = new SimpleKdcServer();
		kdc.setWorkDir(workDir);
		kdc.setKdcHost("localhost");
		kdc.setKdcRealm("EXAMPLE.COM");
		// UDP is switched off, so the KDC serves only the TCP port chosen by freePort.
		kdc.setAllowUdp(false);
		kdc.setKdcTcpPort(freePort());
		// init comes before start, and the krb5.conf pointed to below is read from workDir.
		kdc.init();
		kdc.start();
		// The previous value is saved so finally can restore it, or clear the property if it was
		// unset.
		String oldConf = System.getProperty("java.security.krb5.conf");
		try {
			kdc.createPrincipal("alice@EXAMPLE.COM", "secret");
			// The JDK Kerberos client finds this KDC and its realm through the file this system
			// property names.
			System.setProperty("java.security.krb5.conf", new File(workDir, "krb5.conf").getAbsolutePath());

			Map<String, String> options = new HashMap<String, String>();
			options.put("allowedRealm", "EXAMPLE.COM");
			// With cutRealm set, the principal name is asserted below without its realm part.
			options.put("cutRealm", "true");
			options.put("kerberos.refreshKrb5Config", "true");
			options.put("kerberos.useTicketCache", "false");
			options.put("kerberos.storeKey", "false");

			Subject subject = login(KerberosLoginModule.class, options, "alice", "secret");
			assertEquals("[alice]", names(subject, de.melletor.jaas.kerberos.UserPrincipal.class).toString());

			assertRefused(KerberosLoginModule.class, options, "alice", "wrong");

			// Changing only allowedRealm makes the valid credentials fail, since the KDC's realm
			// is no longer the allowed one.
			options.put("allowedRealm", "OTHER.COM");
			assertRefused(KerberosLoginModule.class, options, "alice", "secret");
		} finally {
			if (oldConf == null) {
				System.clearProperty("java.security.krb5.conf");
			} else {
				System.setProperty("java.security.krb5.conf", oldConf);
			}
			kdc.stop();
			// workDir is emptied one level deep, because a directory with files in it can't be
			// deleted.
			for (File file : workDir.listFiles()) {
				file.delete();
			}
			workDir.delete();
		}
	}

	@Test
	public void osUserLoginModuleTakesTheUnixUser() throws Exception
	{
		Map<String, String> options = new HashMap<String, String>();
		// No name or password is supplied; the principal must equal the user name UnixSystem
		// reports for this process, which ties this test to a Unix-like system.
		Subject subject = login(OsUserLoginModule.class, options, null, null);
		assertEquals("[" + new com.sun.security.auth.module.UnixSystem().getUsername() + "]",
				names(subject, de.melletor.jaas.kerberos.UserPrincipal.class).toString());

		// a Unix user has no domain, so a required domain refuses it
		options.put("allowedDomain", "COMPANY");
		assertRefused(OsUserLoginModule.class, options, null, null);
	}

	@Test
	public void hostLoginModuleTakesTheHostAddresses() throws Exception
	{
		Map<String, String> options = new HashMap<String, String>();
		// With resolveName set to hostAddress, the principals must include the local host's
		// numeric address.
		options.put("resolveName", "hostAddress");
		Subject subject = login(HostLoginModule.class, options, null, null);
		List<String> hosts = names(subject, HostPrincipal.class);
		InetAddress localHost = InetAddress.getLocalHost();
		assertTrue(hosts.toString(), hosts.contains(localHost.getHostAddress()));

		// with auto login disabled for the thread (a user/password login) the host is not taken
		AbstractLoginModule.disableAutoLoginForCurrentThread();
		// The flag is per thread, so finally enables it again; otherwise auto login would stay
		// disabled for later logins on this thread.
		try {
			assertRefused(HostLoginModule.class, options, null, null);
		} finally {
			AbstractLoginModule.enableAutoLoginForCurrentThread();
		}
		// After the finally block, auto login counts as enabled again for this thread.
		assertFalse(AbstractLoginModule.isAutoLoginDisabled());
	}
}
