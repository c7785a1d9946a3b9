package de.melletor.oistarter.microkernel;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The OI starter's resource cache. Its settings are static for the JVM, so this class has one
 * case.
 */
public class ResourceCacheTest {

    @Rule
    public TemporaryFolder _folder = new TemporaryFolder();

    /**
     * A mistyped cache setting is refused; the next start with right settings sets the cache up
     * and keeps the files that are younger than the maximum age.
     */
    @Test
    public void startsAgainAfterAMistypedSetting() throws Exception {
        Properties loginProperties = new Properties();
        loginProperties.setProperty("OIStarter.CacheDirectory", _folder.getRoot().getPath());
        loginProperties.setProperty("OIStarter.ChacheMaxAge", "30d");
        try {
            ResourceCache.init(loginProperties);
            fail("30d is no number of days");
        } catch (NumberFormatException e) {
            // expected
        }

        loginProperties.setProperty("OIStarter.ChacheMaxAge", "30");
        ResourceCache.init(loginProperties);
        File cached = _folder.newFile("client.jar");
        ResourceCache.cleanupCache();
        assertTrue(cached.exists());
    }
}
