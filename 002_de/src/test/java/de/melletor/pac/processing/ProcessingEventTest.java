/*
 * Stores a ProcessingEvent under a named zpers reference, closes the database, reopens it and
 * checks that job name, process group and state come back.
 */
package de.melletor.pac.processing;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import de.melletor.zpers.ZPersDb;
import de.melletor.zpers.client.ZPersObjectNamedReference;
import de.melletor.zpers.transaction.ZPersSessionHelper;

/**
 * ProcessingEvent: zpers round trip.
 */
public class ProcessingEventTest
{
	/** The fields that the constructor takes from the job are stored and loaded. */
	@Test
	public void jobNameStateAndGroupAreStoredAndLoaded() throws Exception
	{
		// A fresh temporary directory, so no earlier database content can satisfy the read.
		File dir = Files.createTempDirectory("processingevent").toFile();
		ZPersDb.openDb(dir.getPath(), "pe", false, false, ZPersDb.RECOVERY_LEVEL_TRANSACTION_RECOVERY, false);
		boolean mySession = ZPersSessionHelper.requireSession();
		ProcessingEvent event = new ProcessingEvent("Process Job ");
		event._jobName = "JobB";
		event._jobState = PACManagedJobStates.PREPARED;
		event._processGroupName = "PG1";
		new ZPersObjectNamedReference("Event").setObject(event);
		// Committed before closeDb so the object is on disk when the database is reopened.
		ZPersSessionHelper.confirmIfTrue(mySession);
		ZPersDb.closeDb();

		ZPersDb.openDb(dir.getPath(), "pe", false, false, ZPersDb.RECOVERY_LEVEL_TRANSACTION_RECOVERY, false);
		try
		{
			mySession = ZPersSessionHelper.requireSession();
			ProcessingEvent read = (ProcessingEvent) new ZPersObjectNamedReference("Event").getObject();
			ZPersSessionHelper.confirmIfTrue(mySession);
			// One string compare covers all three fields: "JobB PG1 " followed by the PREPARED
			// state.
			assertEquals("JobB PG1 " + PACManagedJobStates.PREPARED, read.getProcessJobName() + " " + read.getProcessGroupName() + " " + read.getState());
		}
		finally
		{
			ZPersDb.closeDb();
		}
	}
}
