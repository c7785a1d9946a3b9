/*
 * Writes a scenario file with Lists named 005_LotStart, 002_LotEnd and other, then runs
 * ScenarioTestNumbering.main on its path. The numbered lists are expected to be renumbered in file
 * order, so 005 becomes 001 and 002 stays 002. The unnumbered list and every other line must come
 * back byte for byte as written.
 */
package de.melletor.services.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * ScenarioTestNumbering renumbers the numbered lists of a scenario file in place.
 */
public class ScenarioTestNumberingTest
{
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	@Test
	public void renumbersListsInPlace() throws Exception
	{
		File file = _folder.newFile("scenario.xml");
		Files.write(file.toPath(), ("<Map name=\"scenario\">\n" + "  <List name=\"005_LotStart\">\n" + "  </List>\n"
				+ "  <List name=\"002_LotEnd\">\n" + "  </List>\n" + "  <List name=\"other\">\n" + "  </List>\n" + "</Map>\n").getBytes());

		ScenarioTestNumbering.main(new String[] { file.getAbsolutePath() });

		assertEquals("<Map name=\"scenario\">\n" + "  <List name=\"001_LotStart\">\n" + "  </List>\n" + "  <List name=\"002_LotEnd\">\n"
				+ "  </List>\n" + "  <List name=\"other\">\n" + "  </List>\n" + "</Map>\n", new String(Files.readAllBytes(file.toPath())));
	}
}
