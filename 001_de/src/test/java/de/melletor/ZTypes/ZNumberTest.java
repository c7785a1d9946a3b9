/*
 * Stores a ZInteger under a name in a temporary ZPersDb, then sets its value twice through a
 * ZMethodInvoker proxy that answers with null. With no session open the set must throw
 * ZLockingException; inside a session it succeeds and the new value reads back.
 */
package de.melletor.ZTypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.junit.Test;

import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.zpers.ZPersDb;
import de.melletor.zpers.client.ZPersObjectNamedReference;
import de.melletor.zpers.transaction.ZPersSessionHelper;

/**
 * ZNumber: a value set through an invoker on a stored model.
 */
public class ZNumberTest
{
	private static ZMethodInvoker invoker()
	{
		// Each call yields a fresh invoker proxy whose handler returns null.
		return (ZMethodInvoker) Proxy.newProxyInstance(ZMethodInvoker.class.getClassLoader(),
				new Class<?>[] { ZMethodInvoker.class }, (proxy, method, args) -> null);
	}

	@Test
	public void setFailingToLockLeavesTheValueChangeable() throws Exception
	{
		File dir = Files.createTempDirectory("znumber").toFile();
		ZPersDb.openDb(dir.getPath(), "znumber", false, false, ZPersDb.RECOVERY_LEVEL_TRANSACTION_RECOVERY, false);
		try
		{
			ZInteger count = new ZInteger(ZConstantString.getConstant("Count"), 1);
			boolean mySession = ZPersSessionHelper.requireSession();
			new ZPersObjectNamedReference("Count").setObject(count);
			ZPersSessionHelper.confirmIfTrue(mySession);

			// outside a session the stored model can't be locked
			try
			{
				count.setIntValue(invoker(), 5);
				fail("set without session");
			}
			catch (ZLockingException e)
			{
			}
			mySession = ZPersSessionHelper.requireSession();
			count.setIntValue(invoker(), 6);
			ZPersSessionHelper.confirmIfTrue(mySession);
			// The refused set of 5 left the model usable, and the later set of 6 took effect.
			assertEquals(6, count.getIntValue());
		}
		finally
		{
			ZPersDb.closeDb();
		}
	}
}
