/*
 * Stores a ContainerT2 under the root Container in a session that is bound, confirmed and unbound
 * by hand, then changes the container with no session bound. The add must throw
 * IllegalStateException and leave index 0 empty, and the database is closed in the finally.
 */
package de.melletor.zpers.test.test2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.melletor.zpers.ZPersDb;
import de.melletor.zpers.client.ZPersObjectNamedReference;
import de.melletor.zpers.transaction.ZPersSession;

/**
 * ContainerT2: a change of a stored container that cannot take the container's lock.
 */
public class ContainerT2Test
{
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	@Test
	public void addingAnElementWithoutLockFails() throws Exception
	{
		ZPersDb db = new ZPersDb();
		db.setDbPath(_folder.getRoot().getPath());
		db.setDbName("test2");
		db.setGcActive(false);
		db.openAndSetAsDefault();
		try {
			ContainerT2 c = new ContainerT2(new CounterT2(0));
			// The session is created directly on db and bound to this thread; unbinding it after
			// confirm leaves no session for the later add.
			ZPersSession s = new ZPersSession(db);
			s.bind();
			new ZPersObjectNamedReference("Container").setObject(c);
			s.confirm();
			s.unbind();
			// Non-null object info shows the container became persistent before the change is
			// tried.
			assertNotNull(c.getZPersObjectInfo());

			// no session is bound, so the lock is refused
			try {
				c.addElement(0, new ElementT2(new CounterT2(0)));
				fail("element added without lock");
			} catch (IllegalStateException e) {
				assertFalse(c.isElementExist(0));
			}
		} finally {
			db.close();
		}
	}
}
