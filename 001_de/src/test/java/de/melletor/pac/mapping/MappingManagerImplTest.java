package de.melletor.pac.mapping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.melletor.pac.mapping.data.MappingConfiguration;
import de.melletor.pac.mapping.data.MappingSet;
import de.melletor.pac.mapping.data.ObjectFactory;
import de.melletor.util.jaxb.JaxbSerializer;

/**
 * MappingManagerImpl: the mapping file and what a save writes to it.
 */
public class MappingManagerImplTest
{
  @Rule
  public TemporaryFolder _folder = new TemporaryFolder();

  /**
   * A mapping file that can't be read is kept by a save; a missing one is written.
   */
  @Test
  public void saveKeepsAnUnreadableMappingFile() throws Exception
  {
    final byte[] content = new JaxbSerializer(ObjectFactory.class).serialize(
        new MappingConfiguration().withMappingSets(new MappingSet().withName("tank")), true);
    final byte[] cut = Arrays.copyOf(content, content.length / 2);
    final File file = _folder.newFile("MappingConfiguration.xml");
    Files.write(file.toPath(), cut);

    new MappingManagerImpl(file.getPath()).save();
    assertArrayEquals(cut, Files.readAllBytes(file.toPath()));

    final File missing = new File(_folder.getRoot(), "new/MappingConfiguration.xml");
    new MappingManagerImpl(missing.getPath()).save();
    assertTrue(missing.length() > 0);
  }
}
