/*
 * Checks the PAC's JAAS login module through a real LoginContext. login builds a one-entry
 * configuration and a callback handler that answers with the given name and password,
 * assertRefused expects a LoginException, and pacUsers lists the PacUserPrincipal names of the
 * resulting subject. The test writes a temporary realm file and first names it through the module
 * option, then through PAC properties loaded with PropertyHelper.reInit. Afterwards it resets
 * those properties to empty, so later code sees no realm location.
 */
package de.melletor.jaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.security.Principal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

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

import org.junit.Test;

import de.melletor.util.PropertyHelper;

/**
 * The PAC's login module: a user of the realm file (named by the JAAS option realmLocation, or
 * else by the property Authentication.PacPropertiesLoginModule.realmLocation) gets a
 * PacUserPrincipal; a wrong password or an unknown user is refused.
 */
public class PacPropertiesLoginModuleTest
{
	private static Subject login(final Map<String, ?> options, final String name, final String password) throws LoginException
	{
		// Whatever entry name is asked for, this configuration returns the single REQUIRED
		// PacPropertiesLoginModule entry with the given options, so the context name used below is
		// not looked up anywhere else.
		Configuration configuration = new Configuration() {
			@Override
			public AppConfigurationEntry[] getAppConfigurationEntry(String entry)
			{
				return new AppConfigurationEntry[] { new AppConfigurationEntry(PacPropertiesLoginModule.class.getName(),
						AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options) };
			}
		};
		CallbackHandler handler = new CallbackHandler() {
			public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException
			{
				for (Callback callback : callbacks) {
					if (callback instanceof NameCallback) {
						((NameCallback)callback).setName(name);
					} else if (callback instanceof PasswordCallback) {
						((PasswordCallback)callback).setPassword(password.toCharArray());
					} else {
						// Any callback other than name and password is refused here, so a module
						// that asks for more cannot log in.
						throw new UnsupportedCallbackException(callback);
					}
				}
			}
		};
		LoginContext context = new LoginContext("OI", new Subject(), handler, configuration);
		// A refusal surfaces as a LoginException. On success, the subject passed to the context
		// carries the principals that the module committed.
		context.login();
		return context.getSubject();
	}

	private static void assertRefused(Map<String, ?> options, String name, String password)
	{
		try {
			login(options, name, password);
			// fail throws an AssertionError, which is not a LoginException, so an accepted login
			// escapes the catch below and fails the test.
			fail("login of " + name + " accepted");
		} catch (LoginException e) {
			// refused
		}
	}

	private static List<String> pacUsers(Subject subject)
	{
		List<String> names = new ArrayList<String>();
		// Only principals of class PacUserPrincipal are listed. Any other principals on the
		// subject are ignored.
		for (Principal principal : subject.getPrincipals(PacUserPrincipal.class)) {
			names.add(principal.getName());
		}
		return names;
	}

	@Test
	public void realmUsersLogInWithTheirPassword() throws Exception
	{
		File realm = File.createTempFile("pacrealm", ".properties");
		try {
			try (FileWriter writer = new FileWriter(realm)) {
				// The realm is in properties syntax, user=password: operator has op1 and engineer
				// has eng2.
				writer.write("operator=op1\nengineer=eng2\n");
			}
			Map<String, String> options = new HashMap<String, String>();
			options.put(PacPropertiesLoginModule.REALM_LOCATION, realm.getAbsolutePath());
			// Example: operator with op1 yields exactly one PacUserPrincipal, so the list prints
			// as [operator].
			assertEquals("[operator]", pacUsers(login(options, "operator", "op1")).toString());
			// Another user's password is refused, and so is an unknown user who gives an existing
			// password.
			assertRefused(options, "operator", "eng2");
			assertRefused(options, "guest", "op1");

			// without the option the realm comes from the PAC's properties
			Properties properties = new Properties();
			// The property takes a URI (file:...), whereas the option above takes a plain absolute
			// path.
			properties.setProperty("Authentication.PacPropertiesLoginModule.realmLocation", realm.toURI().toString());
			PropertyHelper.reInit(properties);
			try {
				Map<String, String> noOptions = new HashMap<String, String>();
				assertEquals("[engineer]", pacUsers(login(noOptions, "engineer", "eng2")).toString());
				assertRefused(noOptions, "engineer", "op1");
			} finally {
				// Runs even when an assertion fails, so the realm location does not stay in the
				// global properties.
				PropertyHelper.reInit(new Properties());
			}
		} finally {
			realm.delete();
		}
	}
}
