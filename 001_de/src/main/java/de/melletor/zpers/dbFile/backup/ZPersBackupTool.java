package de.melletor.zpers.dbFile.backup;

import de.melletor.util.PropertyHelper;
import de.melletor.util.SyncMonitor;
import de.melletor.util.scope.value.ValueBoolean;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueString;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.dbFile.ZPersPage;
import de.melletor.zpers.dbFile.ZPersPageTool;

import java.io.File;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The tool for online backup of a ZPers database. The online backup
 * functionality can be activated by creating a backup directory.<br>
 * <br>
 * A ZPersBackupTool instance will only be created if the backup directory
 * exists. It only provides access to the most important functions for online
 * backup which are implemented using {@link ZPersRollForward} and
 * {@link ZPersSnapshot}.
 */
public class ZPersBackupTool
{
	/**
	 * Creates the tool only when the backup directory exists, so the monitoring values are
	 * registered whether or not backup is active.
	 */
	private static final Log _logger = LogFactory.getLog(ZPersBackupTool.class);

	/**
	 * Creates a new backup tool if a backup directory exists for the specified
	 * page.
	 * @param page the ZPers page that uses online backup
	 * @param parentVal the parent value
	 * @param sync the synchronization monitor
	 * @return the backup tool or null if no backup directory exists
	 */
	public static ZPersBackupTool createBackupTool(ZPersPage page, ValueCompound parentVal, SyncMonitor sync)
	{
		File backupDir = new File(page.getDb().getDbDirectory(), page.getDb().getDbName() + ".backup");
		ValueCompound backupCompound = ValueCompound.getValue("ZPersBackup",
			parentVal, "Show information of the online backup",
			"Show information of the online backup.", (byte) 4, 4);
		ValueString.getValue("BackupDirectory",
			backupCompound, "The backup directory",
			"The online backup functionality can be activated by creating this directory.",
			(byte) 4, 1,
			false, null, backupDir.getPath(), null);
		ValueBoolean active = ValueBoolean.getValue("Active",
			backupCompound, "Shows if the online backup tool is active",
			"Shows if the online backup tool is active",
			(byte) 4, 1,
			false, null, false);
		// Only the existence of the directory is checked; its contents are handled by the snapshot
		// and rollforward classes.
		if (backupDir.exists())
		{
			try
			{
				// Set before construction so the flag reads true while the tool starts; it is
				// reset at the end if construction throws.
				active.set(true);
				// A missing property gives Boolean.valueOf(null) == false, so rollforward logs are
				// on by default and only a value of "true" (any case) turns them off.
				boolean activateRollForward = !Boolean.valueOf(PropertyHelper.getProperty("ZPersDb.Backup.DeactivateRollForward")).booleanValue();
				ZPersBackupTool backupTool = new ZPersBackupTool(page, backupDir,
					backupCompound, sync, activateRollForward);
				if (activateRollForward)
					_logger.info("Activated online backup with rollforward logs");
				else
					_logger.info("Activated online backup without rollforward logs");
				return backupTool;
			}
			catch (IOException e)
			{
				_logger.error("Could not initialize backup tool", e);
			}
		}
		active.set(false);
		return null;
	}

	private ZPersPageTool _tool;
	private File _backupDir;
	private ZPersSnapshot _snapshot;
	private ZPersRollForward _rollForward;

	private ZPersBackupTool(ZPersPage page, File backupDir, ValueCompound parentVal, SyncMonitor sync, boolean activateRollForward) throws IOException
	{
		_backupDir = backupDir;
		_tool = page.getPageTool();
		// Without rollforward, _rollForward stays null and the snapshot is built with a null
		// rollforward; every caller below checks for null.
		if (activateRollForward)
			_rollForward = new ZPersRollForward(page, backupDir, parentVal);

		// The snapshot must be registered with the page tool before the page writes anything, so
		// that writes can be captured.
		_snapshot = new ZPersSnapshot(_rollForward, _backupDir, page, sync, parentVal);
		_tool.setSnapshot(_snapshot);
	}

	/**
	 * @return the rollForward
	 */
	public final ZPersRollForward getRollForward()
	{
		return _rollForward;
	}

	/**
	 * @return the snapshot
	 */
	private final ZPersSnapshot getSnapshot()
	{
		return _snapshot;
	}

	/**
	 * Shuts down the online backup tool.
	 */
	public final void shutDown()
	{
		getSnapshot().shutDown();
		if (getRollForward() != null)
			getRollForward().shutDown();
	}

	/**
	 * Creates a new snapshot.
	 */
	public final void createSnapshot()
	{
		getSnapshot().createSnapshot();
	}

	/**
	 * Checks for an automatic snapshot.
	 */
	public final void checkForAutoSnapshot()
	{
		getSnapshot().checkForAutoSnapshot();
	}

	/**
	 * Restores a snapshot.
	 * @return true if a snapshot was restored, false if no valid snapshot is available
	 * @throws IOException for errors in the snapshot files
	 */
	public final boolean restoreSnapshot() throws IOException
	{
		if (getSnapshot().isValidSnapshotAvailable())
		{
			// The snapshot time becomes the last rollforward ID, so the replay skips every log up
			// to and including the snapshot.
			long timestamp = getSnapshot().restoreSnapshot();
			if (getRollForward() != null)
				getRollForward().setLastRollForwardId(timestamp);
			return true;
		}
		return false;
	}

	/**
	 * Replays the rollforward files.
	 * @throws ZPersException for corrupted DB information or a missing rollforward file
	 * @throws IOException for errors reading the rollforward files
	 */
	public final void replayRollForwardLogs() throws ZPersException, IOException
	{
		// Without rollforward logs, the restore is completed directly from the snapshot.
		if (getRollForward() != null)
			getRollForward().replayRollForwardLogs();
		else
			getSnapshot().finishRestoreSnapshot();
	}
}
