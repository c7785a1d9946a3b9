package de.melletor.zpers.client;

import de.melletor.util.logging.Logging;
import de.melletor.zpers.ZPersDb;
import de.melletor.zpers.ZPersException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The ZPersDbgcExecutor opens a ZPers database and waits until you hit any key
 * before closing it again. The comandline argument is the database name.
 */
public class ZPersDbgcExecutor {

    public static void main(String[] args) throws ZPersException, IOException {
        if (args.length < 1) {
            System.out.println("Usage: ZPersDbgcExecutor databaseName");
            System.exit(1);
        }
        // disable system exit and database copy on fatal errors
        System.setProperty("ZPersDb.CopyDbOnFatalError", "false");
        System.setProperty("ZPersDb.ExitOnFatalError", "false");
        System.setProperty("ZPersDb.GcDefaultLoopInterval", "0");

        // initialize logging mechanism
        Logging.initialize();

        String databaseName = args[0];
        // Accepts the name with or without ".db"; the name passed on has no extension.
        if (databaseName.endsWith(".db")) {
            databaseName = databaseName.substring(0, databaseName.length() - 3);
        }
        File dbFile = new File(databaseName + ".db");
        if (!dbFile.exists()) {
            throw new FileNotFoundException(dbFile + " does not exist");
        }
        File file = new File(databaseName);
        ZPersDb db = new ZPersDb();
        db.setDbPath(file.getParent());
        db.setDbName(file.getName());
        db.open();
        System.out.println("Press any key when DBGC has finished");
        // Blocks until a byte arrives; a line-buffered console needs Enter.
        System.in.read();
        db.close();
    }
}
