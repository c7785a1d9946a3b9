package de.melletor.zpers;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.zpers.client.ZPersObjectNamedReference;
import de.melletor.zpers.transaction.ZPersSession;
import de.melletor.zpers.transaction.ZPersSessionHelper;

/**
 * Test peer started as its own process by ZPersDbTest: stores the list "Lots" with L1 in a
 * confirmed session, adds L2 in a second session that gets only through commit phase 1 (the data is
 * in the recovery file, not yet in the database file), and then halts without closing the database.
 * Arguments: the database directory and name.
 */
public class ZPersCrashWriter
{
	public static void main(String[] args) throws Exception
	{
		ZPersDb db = new ZPersDb();
		db.setDbPath(args[0]);
		db.setDbName(args[1]);
		db.setRecoveryLevel(ZPersDb.RECOVERY_LEVEL_TRANSACTION_RECOVERY);
		db.setGcActive(false);
		db.openAndSetAsDefault();

		ZPersSessionHelper.startSession();
		ZList<ZModel> list = new ZList<ZModel>(ZConstantString.getConstant("Lots"));
		list.addElement(new ZString(ZConstantString.getConstant("Lot"), "L1"));
		new ZPersObjectNamedReference("Lots").setObject(list);
		ZPersSessionHelper.confirmSession();

		ZPersSessionHelper.startSession();
		list.addElement(new ZString(ZConstantString.getConstant("Lot"), "L2"));
		ZPersSession.getThreadSession().getTransaction().confirm1(null, null, 0);
		Runtime.getRuntime().halt(3);
	}
}
