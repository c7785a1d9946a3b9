package de.melletor.jaas.domain;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.Principal;
import java.util.HashMap;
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

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindResult;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.BindResult;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.ResultCode;
import com.unboundid.ldap.sdk.SimpleBindRequest;

/**
 * Test peer of DomainLoginModuleTest, run in a JVM whose /etc/resolv.conf names 127.0.0.1: a
 * stand-in for an Active Directory domain "example.com" (a DNS server on 127.0.0.1:53 that answers
 * the SRV record _ldap._tcp.example.com with localhost, and an in-memory LDAP server that takes
 * binds as user@example.com and answers a wrong password the way a domain controller does). Logs
 * in with the given user and password and prints the principals or the refusal.
 */
public class DomainLoginMain
{
	/** Answers the SRV query of _ldap._tcp.example.com, every other name with NXDOMAIN. */
	private static class DnsServer extends Thread
	{
		/**
		 * Bound in the constructor and used by run until a receive or send fails.
		 */
		private final DatagramSocket _socket;
		/**
		 * Port written into the SRV answer; only its low 16 bits reach the reply.
		 */
		private final int _ldapPort;

		DnsServer(int ldapPort) throws IOException
		{
			_socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 53));
			_ldapPort = ldapPort;
			// Daemon, so the JVM can exit after main returns, since run only stops when the socket
			// fails.
			setDaemon(true);
		}

		@Override
		public void run()
		{
			// One 512-byte buffer is reused for every query; answer reads it before the next
			// receive overwrites it.
			byte[] buffer = new byte[512];
			while (true) {
				try {
					DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
					_socket.receive(packet);
					byte[] reply = answer(buffer, packet.getLength());
					_socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
				} catch (IOException e) {
					// Any receive or send failure ends the thread, and no reply is sent for that
					// query.
					return;
				}
			}
		}

		/**
		 * Builds the reply from the query bytes: it copies the ID, repeats the question section
		 * and adds one answer record only for the known name and type. The length argument is not
		 * read; parsing stops at the name's zero byte.
		 */
		private byte[] answer(byte[] query, int length)
		{
			StringBuilder name = new StringBuilder();
			// The name starts after the 12-byte header. Each label is a length byte followed by
			// that many characters, and a zero byte ends the name. For _ldap._tcp.example.com the
			// labels are 5, 4, 7 and 3 long, so the loop leaves position at 12+6+5+8+4 = 35.
			int position = 12;
			while (query[position] != 0) {
				int labelLength = query[position];
				name.append(new String(query, position + 1, labelLength)).append('.');
				position += labelLength + 1;
			}
			// The question ends after the zero byte plus two bytes of type and two of class: 35 +
			// 5 = 40 in the example, so the question copy below takes bytes 12 to 39.
			int questionEnd = position + 5;
			// Big-endian 16-bit type taken from the two bytes right after the zero byte.
			int type = ((query[position + 1] & 0xff) << 8) | (query[position + 2] & 0xff);
			// Both must match: the name, compared without case and with the trailing dot the loop
			// appends, and type 33.
			boolean known = "_ldap._tcp.example.com.".equalsIgnoreCase(name.toString()) && type == 33;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The reply reuses the query's two-byte ID so the resolver can pair them.
			out.write(query[0]);
			out.write(query[1]);
			out.write(0x81);
			// This byte is the only header flag that differs between an answered and an unanswered
			// name.
			out.write(known ? 0x80 : 0x83);
			// Counts: one question, one answer only for the known name, and zero for the rest.
			out.write(new byte[] { 0, 1, 0, (byte)(known ? 1 : 0), 0, 0, 0, 0 }, 0, 8);
			out.write(query, 12, questionEnd - 12);
			if (known) {
				byte[] target = { 9, 'l', 'o', 'c', 'a', 'l', 'h', 'o', 's', 't', 0 };
				// The record points back to the name at offset 12, then gives type 33, class 1, a
				// TTL of 60 and a data length of 6 + 11 = 17. After four zero bytes comes the
				// port, high byte first: port 389 gives 1 and 133.
				out.write(new byte[] { (byte)0xc0, 12, 0, 33, 0, 1, 0, 0, 0, 60, 0, (byte)(6 + target.length), 0, 0, 0, 0,
						(byte)(_ldapPort >> 8), (byte)_ldapPort }, 0, 18);
				// Target in label form: length 9, the letters, then a zero byte, which makes the
				// 11 bytes counted in the data length.
				out.write(target, 0, target.length);
			}
			return out.toByteArray();
		}
	}

	/**
	 * Arguments are taken in pairs of user and password; a trailing unpaired argument is ignored.
	 */
	public static void main(String[] args) throws Exception
	{
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
		// With no schema, the entries below with object classes such as user and container and
		// attributes such as memberOf are stored without schema checks.
		config.setSchema(null);
		// Port 0 lets the system pick a free port, which getListenPort reads back once the server
		// is listening.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
		config.addInMemoryOperationInterceptor(new InMemoryOperationInterceptor() {
			@Override
			public void processSimpleBindRequest(InMemoryInterceptedSimpleBindRequest request) throws LDAPException
			{
				String user = request.getRequest().getBindDN();
				if (user.endsWith("@example.com")) {
					user = "cn=" + user.substring(0, user.indexOf('@')) + ",cn=users,dc=example,dc=com";
					request.setRequest(new SimpleBindRequest(user, request.getRequest().getPassword().getValue()));
				}
			}

			@Override
			public void processSimpleBindResult(InMemoryInterceptedSimpleBindResult result)
			{
				// Only a refused password has its diagnostic message replaced; the result code
				// stays INVALID_CREDENTIALS.
				if (result.getResult().getResultCode() == ResultCode.INVALID_CREDENTIALS) {
					result.setResult(new BindResult(result.getMessageID(), ResultCode.INVALID_CREDENTIALS,
							"80090308: LdapErr: DSID-0C09042F, comment: AcceptSecurityContext error, data 52e, v2580", null, null, null));
				}
			}
		});
		InMemoryDirectoryServer ldap = new InMemoryDirectoryServer(config);
		ldap.add("dn: dc=example,dc=com", "objectClass: top", "objectClass: domain", "dc: example");
		ldap.add("dn: cn=users,dc=example,dc=com", "objectClass: container", "cn: users");
		// The only user entry: password secret and one memberOf value, the group the test expects
		// to see as a principal.
		ldap.add("dn: cn=alice,cn=users,dc=example,dc=com", "objectClass: user", "cn: alice", "sAMAccountName: alice",
				"userPassword: secret", "memberOf: CN=Operators,CN=Users,DC=example,DC=com");
		ldap.startListening();
		// Built only after startListening, because the DNS answer carries the port that listening
		// assigned.
		new DnsServer(ldap.getListenPort()).start();

		// The same options map is handed to DomainLoginModule for every login.
		Map<String, String> options = new HashMap<String, String>();
		options.put("domain", "example.com");
		options.put("ssl", "false");
		options.put("port", String.valueOf(ldap.getListenPort()));
		// The condition i + 1 < args.length stops at the last full pair, so "alice secret alice
		// wrong" gives two logins.
		for (int i = 0; i + 1 < args.length; i += 2) {
			System.out.println(login(options, args[i], args[i + 1]));
		}
		// Stops the LDAP server; the DNS thread is a daemon and ends with the JVM.
		ldap.shutDown(true);
	}

	/**
	 * Runs one login and returns "LOGIN name" followed by SimpleClassName=name for each principal
	 * of the subject, or "REFUSED name: " followed by the LoginException message.
	 */
	private static String login(final Map<String, String> options, final String name, final String password)
	{
		Configuration configuration = new Configuration() {
			@Override
			public AppConfigurationEntry[] getAppConfigurationEntry(String entry)
			{
				// Answers every entry name, including "OI" below, with the one REQUIRED module and
				// the shared options.
				return new AppConfigurationEntry[] { new AppConfigurationEntry(DomainLoginModule.class.getName(),
						AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options) };
			}
		};
		CallbackHandler handler = new CallbackHandler() {
			public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException
			{
				// Fills in the name and password; any other callback type makes the handler throw,
				// which fails the login.
				for (Callback callback : callbacks) {
					if (callback instanceof NameCallback) {
						((NameCallback)callback).setName(name);
					} else if (callback instanceof PasswordCallback) {
						((PasswordCallback)callback).setPassword(password.toCharArray());
					} else {
						throw new UnsupportedCallbackException(callback);
					}
				}
			}
		};
		try {
			// A fresh Subject for each call, so the principals of one login never appear on the
			// next line.
			LoginContext context = new LoginContext("OI", new Subject(), handler, configuration);
			context.login();
			StringBuilder result = new StringBuilder("LOGIN " + name);
			for (Principal principal : context.getSubject().getPrincipals()) {
				result.append(' ').append(principal.getClass().getSimpleName()).append('=').append(principal.getName());
			}
			return result.toString();
		} catch (LoginException e) {
			return "REFUSED " + name + ": " + e.getMessage();
		}
	}
}
