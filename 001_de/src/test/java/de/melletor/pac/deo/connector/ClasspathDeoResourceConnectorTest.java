package de.melletor.pac.deo.connector;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The DEO scripts of a PAC whose source is "classpath:", read from the jar of the reference class.
 */
public class ClasspathDeoResourceConnectorTest
{
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	/** A jar in a folder whose name has a space, as under "Program Files", is read. */
	@Test
	public void scriptIsReadFromAJarInAFolderWithASpace() throws Exception
	{
		File jar = new File(_folder.newFolder("Program Files"), "deos.jar");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar));
		out.putNextEntry(new ZipEntry("pac/deos/Foo/Foo_1.groovy"));
		out.write("class Foo_1 {}".getBytes(StandardCharsets.UTF_8));
		out.close();

		ClasspathDeoResourceConnector connector = new ClasspathDeoResourceConnector("pac", new URL("jar:" + jar.toURI() + "!/de/x/Ref.class"));
		connector.initialize();

		assertEquals(Arrays.asList("1"), connector.getVersions("deos", "Foo", "Foo.groovy"));
		assertEquals("class Foo_1 {}", new String(connector.loadContent("deos", "Foo", "Foo.groovy", "1"), StandardCharsets.UTF_8));
	}
}
