package de.melletor.jaas.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;
import org.junit.Test;

/**
 * DomainLoginModule finds the domain controller through the DNS SRV record of its domain, binds
 * as user@domain and adds the groups of memberOf. The DNS settings of the JVM come from
 * /etc/resolv.conf, so DomainLoginMain runs in a mount namespace of its own (unshare, as root)
 * where that file names 127.0.0.1, with the DNS and LDAP stand-ins of the domain on this machine.
 */
public class DomainLoginModuleTest
{
	private static String run(List<String> command) throws Exception
	{
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = process.getInputStream()) {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				bytes.write(buffer, 0, n);
			}
		}
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		return process.exitValue() + "\n" + bytes.toString("UTF-8");
	}

	@Test
	public void logsInAgainstTheDomainControllerOfTheDnsRecord() throws Exception
	{
		List<String> probe = new ArrayList<String>();
		probe.add("unshare");
		probe.add("-m");
		probe.add("true");
		boolean canUnshare;
		try {
			canUnshare = "root".equals(System.getProperty("user.name")) && run(probe).startsWith("0\n");
		} catch (java.io.IOException e) {
			canUnshare = false;
		}
		Assume.assumeTrue("needs root and unshare for a resolv.conf of its own", canUnshare);

		File resolvConf = File.createTempFile("resolv", ".conf");
		try {
			Files.write(resolvConf.toPath(), "nameserver 127.0.0.1\n".getBytes(StandardCharsets.US_ASCII));
			String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
			List<String> command = new ArrayList<String>();
			command.add("unshare");
			command.add("-m");
			command.add("sh");
			command.add("-c");
			command.add("mount --bind \"$0\" /etc/resolv.conf && exec \"$1\" -cp \"$2\" " + DomainLoginMain.class.getName()
					+ " alice secret alice wrong");
			command.add(resolvConf.getAbsolutePath());
			command.add(java);
			command.add(System.getProperty("java.class.path"));
			String output = run(command);
			assertTrue(output, output.startsWith("0\n"));
			assertTrue(output, output.contains("LOGIN alice "));
			String login = output.substring(output.indexOf("LOGIN alice "));
			login = login.substring(0, login.indexOf('\n'));
			assertTrue(login, login.contains(" UserPrincipal=alice"));
			assertTrue(login, login.contains(" GroupPrincipal=Operators"));
			assertEquals(output, 1, output.split("REFUSED alice: Unable to authenticate: invalid credentials", -1).length - 1);
		} finally {
			resolvConf.delete();
		}
	}
}
