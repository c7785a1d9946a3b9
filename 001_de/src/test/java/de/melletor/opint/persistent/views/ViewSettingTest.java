/*
 * Round-trips a ViewSetting through a zpers database in a fresh temporary directory. storeAndLoad
 * stores the setting under the name "Setting", closes the database, reopens it and reads the
 * setting back, then hands the copy to a check. One test stores a setting with a template name.
 * The other stores it through StoredWithoutTemplate, which writes only a mask byte and the
 * properties reference; loading that must give a null template and intact properties.
 */
package de.melletor.opint.persistent.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.Consumer;

import org.junit.Test;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.zpers.ZPersDb;
import de.melletor.zpers.client.ZPersObjectNamedReference;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zpers.transaction.ZPersSessionHelper;

/**
 * ViewSetting: zpers round trips.
 */
public class ViewSettingTest
{
	/**
	 * The template name is only stored and compared as a string.
	 */
	private static final String TEMPLATE = "de.melletor.opint.oic.views.templates.zByteArray.ByteArrayOfZModelViewTemplate";

	@Test
	public void templateNameIsStoredAndLoaded() throws Exception
	{
		storeAndLoad(new ViewSetting(TEMPLATE), read -> assertEquals(TEMPLATE, read.getViewTemplate()));
	}

	@Test
	public void settingStoredWithoutTemplateNameStillLoads() throws Exception
	{
		// The subclass writes the layout that holds no template name, so the loaded template must
		// be null while property A still reads "a".
		storeAndLoad(new StoredWithoutTemplate(properties()), read -> {
			assertNull(read.getViewTemplate());
			assertEquals("a", ((ZString) read.getProperties().getElement(ZConstantString.getConstant("A"))).getStringValue());
		});
	}

	/**
	 * A keyed list named "Settings" holds the single ZString A = "a".
	 */
	private static ZKeyedList<ZModel> properties() throws Exception
	{
		ZKeyedList<ZModel> props = new ZKeyedList<ZModel>(ZConstantString.getConstant("Settings"));
		props.put(new ZString(ZConstantString.getConstant("A"), "a"));
		return props;
	}

	private static void storeAndLoad(ViewSetting setting, Consumer<ViewSetting> check) throws Exception
	{
		File dir = Files.createTempDirectory("viewsetting").toFile();
		ZPersDb.openDb(dir.getPath(), "vs", false, false, ZPersDb.RECOVERY_LEVEL_TRANSACTION_RECOVERY, false);
		// The write happens inside a session, which is confirmed before the database is closed.
		boolean mySession = ZPersSessionHelper.requireSession();
		new ZPersObjectNamedReference("Setting").setObject(setting);
		ZPersSessionHelper.confirmIfTrue(mySession);
		// The database is closed and reopened so that the read below must come from what was
		// stored, not from objects still in memory.
		ZPersDb.closeDb();

		ZPersDb.openDb(dir.getPath(), "vs", false, false, ZPersDb.RECOVERY_LEVEL_TRANSACTION_RECOVERY, false);
		try
		{
			mySession = ZPersSessionHelper.requireSession();
			ViewSetting read = (ViewSetting) new ZPersObjectNamedReference("Setting").getObject();
			ZPersSessionHelper.confirmIfTrue(mySession);
			// A distinct object shows that the setting was rebuilt from storage.
			assertNotSame(setting, read);
			check.accept(read);
		}
		finally
		{
			// Closing in finally frees the database even when a check fails.
			ZPersDb.closeDb();
		}
	}

	/**
	 * Writes the layout that settings had before the template name was stored: the ZType mask
	 * byte (no references) and the properties reference.
	 */
	public static class StoredWithoutTemplate extends ViewSetting
	{
		public StoredWithoutTemplate(ZKeyedList properties)
		{
			// The properties go to ViewSetting's constructor; writeContent reads them back through
			// the private field propertiesPers.
			super(properties);
		}

		@Override
		public void writeContent(DataOutput out) throws IOException
		{
			// The mask byte is written as zero, and the properties reference follows directly with
			// no template name between them.
			out.writeByte(0);
			try
			{
				// The field is private to ViewSetting, so reflection with setAccessible is needed
				// to reach the reference.
				Field f = ViewSetting.class.getDeclaredField("propertiesPers");
				f.setAccessible(true);
				((ZPersObjectReference) f.get(this)).writeContent(out);
			}
			catch (ReflectiveOperationException e)
			{
				// writeContent may throw only IOException, so reflection failures are wrapped in
				// one.
				throw new IOException(e);
			}
		}
	}
}
