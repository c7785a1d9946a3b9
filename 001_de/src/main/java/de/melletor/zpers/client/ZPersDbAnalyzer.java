/*
 * A Swing window that runs maintenance tools on ZPersDb database files: browse, check, dump,
 * compare, check a recovery file, compress, and restore from a page protocol. All buttons share
 * one listener, actionPerformed, which asks for input through the requestDb, requestDbFile,
 * requestFile and requestDirectory helpers, runs the chosen tool and closes the databases it
 * opened, except for browsing, which hands its database to a browser window. The helpers keep the
 * last accepted selection in _lastFile, so each later dialog starts at that spot. Any cancelled or
 * rejected dialog returns null, and the caller then skips the action.
 */
package de.melletor.zpers.client;

import de.melletor.util.logging.Logging;
import de.melletor.zpers.ZPersDb;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.dbFile.ZPersPageProtocol;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * The frame is its own ActionListener, so actionPerformed tells buttons apart by comparing the
 * event source with each field.
 */
public class ZPersDbAnalyzer extends JFrame implements ActionListener {
    private static final long serialVersionUID = 1L;
    /**
     * Last file or directory accepted by requestFile or requestDirectory; it is null until the
     * first accepted choice, and a rejected choice leaves it unchanged.
     */
    private File _lastFile;
    private JButton _browseButton = new JButton("Browse database");
    /**
     * The check and dump actions each have their own "Load objects" box, and each branch passes
     * the box's negated state to ZPersDbChecker.
     */
    private JCheckBox _checkLoadObjects = new JCheckBox("Load objects");
    private JButton _checkButton = new JButton("Check database");
    private JCheckBox _dumpLoadObjects = new JCheckBox("Load objects");
    private JButton _dumpButton = new JButton("Dump database");
    private JButton _compareButton = new JButton("Compare databases");
    private JButton _checkRecoveryFileButton = new JButton("Check recovery file");
    private JButton _compressButton = new JButton("Compress database");
    /**
     * Its state is passed as the last argument of restoreDbFromProtocol.
     */
    private JCheckBox _ignoreDbGcThread = new JCheckBox("Ignore DB GC");
    private JButton _restoreDbFromProtocolButton = new JButton("Restore from protocol");
    
    public ZPersDbAnalyzer() {
        super();
        setTitle("ZPersDb Analyzer");
        getContentPane().setLayout(new GridBagLayout());
        // One Insets instance serves every constraint object, because none of them changes it.
        Insets insets = new Insets(5,5,5,5);
        GridBagConstraints constraints;
        // Each component gets a fresh constraints object, so gridwidth falls back to 1 after a
        // full-width entry; gridy stays relative, so a checkbox at column 0 and its button at
        // column 1 end up on the same row.
        constraints = new GridBagConstraints();
        constraints.insets = insets;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridx = 0;
        constraints.gridwidth = 2;
        _browseButton.addActionListener(this);
        getContentPane().add(_browseButton,constraints);
        constraints = new GridBagConstraints();
        constraints.insets = insets;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridx = 0;
        getContentPane().add(_checkLoadObjects,constraints);
        constraints = new GridBagConstraints();
        constraints.insets = insets;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridx = 1;
        _checkButton.addActionListener(this);
        getContentPane().add(_checkButton,constraints);
        constraints = new GridBagConstraints();
        constraints.insets = insets;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridx = 0;
        getContentPane().add(_dumpLoadObjects,constraints);
        constraints = new GridBagConstraints();
        constraints.insets = insets;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridx = 1;
        _dumpButton.addActionListener(this);
        getContentPane().add(_dumpButton,constraints);
        constraints = new GridBagConstraints();
        constraints.insets = insets;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridx = 0;
        constraints.gridwidth = 2;
        _compareButton.addActionListener(this);
        getContentPane().add(_compareButton,constraints);
        constraints = new GridBagConstraints();
        constraints.insets = insets;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridx = 0;
        constraints.gridwidth = 2;
        _checkRecoveryFileButton.addActionListener(this);
        getContentPane().add(_checkRecoveryFileButton,constraints);
        constraints = new GridBagConstraints();
        constraints.insets = insets;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridx = 0;
        constraints.gridwidth = 2;
        _compressButton.addActionListener(this);
        getContentPane().add(_compressButton,constraints);
        constraints = new GridBagConstraints();
        constraints.insets = insets;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridx = 0;
        getContentPane().add(_ignoreDbGcThread,constraints);
        constraints = new GridBagConstraints();
        constraints.insets = insets;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridx = 1;
        _restoreDbFromProtocolButton.addActionListener(this);
        getContentPane().add(_restoreDbFromProtocolButton,constraints);
    }

    /**
     * Long-running branches switch to the wait cursor, and the last line resets it for whichever
     * branch ran.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == _browseButton) {
            ZPersDb db = requestDb();
            if (db != null) {
                @SuppressWarnings("resource")
                ZPersDbBrowser dbBrowser = new ZPersDbBrowser(db,false);
                dbBrowser.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                dbBrowser.pack();
                dbBrowser.setVisible(true);
                
            }
        } else if (e.getSource() == _checkButton) {
            ZPersDb db = requestDb();
            if (db != null) {
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // The third argument is the inverse of the checkbox: with "Load objects" unticked
                // it is true, and with it ticked it is false.
                ZPersDbChecker dbChecker = new ZPersDbChecker(db,false,!_checkLoadObjects.isSelected(),null);
                dbChecker.checkDb();
                dbChecker.printSummary();
                // The database is closed only after the summary is printed; a close failure goes
                // to standard error and does not stop the handler.
                try {db.close();}
                catch (ZPersException e1) {e1.printStackTrace();}
            }
        } else if (e.getSource() == _dumpButton) {
            ZPersDb db = requestDb();
            if (db != null) {
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                ZPersDbChecker dbChecker = new ZPersDbChecker(db,false,!_dumpLoadObjects.isSelected(),null);
                dbChecker.dumpContent();
                try {db.close();}
                catch (ZPersException e1) {e1.printStackTrace();}
            }
        } else if (e.getSource() == _compareButton) {
            // Two dialogs follow one after the other; if the second is cancelled or fails to open,
            // db1 is still closed below.
            ZPersDb db1 = requestDb();
            if (db1 != null) {
                ZPersDb db2 = requestDb();
                if (db2 != null) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    ZPersDbComparator comparator = new ZPersDbComparator(db1,db2);
                    comparator.compareDatabases();
                    comparator.printSummary();
                    // db2 is closed inside its own block, so db1 alone is closed when db2 was
                    // never opened.
                    try {db2.close();}
                    catch (ZPersException e1) {e1.printStackTrace();}
                }
                try {db1.close();}
                catch (ZPersException e1) {e1.printStackTrace();}
            }
        } else if (e.getSource() == _checkRecoveryFileButton) {
            // The recovery file only has to be readable, and the analysis is written to standard
            // output.
            File recoveryFile = requestFile("Select recovery file",true );
            if (recoveryFile != null) {
                try {ZPersDbRecoveryFileChecker.analyzeZPersDbRecoveryFile(recoveryFile,System.out);}
                catch (IOException e1) {e1.printStackTrace();}
            }
        } else if (e.getSource() == _compressButton) {
            // The database is not opened here; the compressor gets the path with ".db" already
            // removed by requestDbFile.
            File dbFile = requestDbFile("Select database file",true );
            if (dbFile != null) {
                ZPersDbCompress compress = new ZPersDbCompress(dbFile.getPath());
                try {compress.compress(false);}
                catch (ZPersException e1) {e1.printStackTrace();}
                catch (IOException e1) {e1.printStackTrace();}
            }
        } else if (e.getSource() == _restoreDbFromProtocolButton) {
            // The destination must not exist yet; the snapshot file and then the protocol
            // directory are asked for next, and cancelling any of the three dialogs ends the
            // action without an error.
            File destinationFile = requestFile("Enter destination file",false);
            if (destinationFile != null) {
                File savePointFile = requestFile("Select snapshot file",true);
                if (savePointFile != null) {
                    File pageRecoveryProtocolPath = requestDirectory("Select protocol directory");
                    if (pageRecoveryProtocolPath != null) {
                        try {ZPersPageProtocol.restoreDbFromProtocol(destinationFile, savePointFile, pageRecoveryProtocolPath,_ignoreDbGcThread.isSelected());}
                        catch (IOException e1) {e1.printStackTrace();}
                        
                    }
                }
                
            }
        }
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * The stripped file is split into folder and name, so choosing "/data/store.db" gives path
     * "/data" and name "store"; GC is turned off before open.
     */
    private ZPersDb requestDb() {
        File dbFile = requestDbFile("Select database file",true);
        if (dbFile != null) {
            try {
                ZPersDb db = new ZPersDb();
                db.setDbPath(dbFile.getParent());
                db.setDbName(dbFile.getName());
                db.setGcActive(false);
                db.open();
                return db;
            }
            catch (Exception ex) {
                // Any exception while opening is shown in a dialog with its full stack trace, and
                // null is returned so callers skip the action.
                StringWriter sByte = new StringWriter();
                sByte.write("Could not open " + dbFile + "\n\n");
                ex.printStackTrace(new PrintWriter(sByte));
                JOptionPane.showMessageDialog(this,sByte.toString(),"Error",JOptionPane.ERROR_MESSAGE);
            }
        }
        return null;
    }
    // Returns the selected .db file with its extension stripped, as the database name expects
    private File requestDbFile(String title, boolean mustExist) {
        // Because the name ends with ".db", lastIndexOf('.') finds that suffix's dot: "orders.db"
        // becomes "orders". Other names are rejected with a dialog, although requestFile has
        // already stored the choice in _lastFile.
        File dbFile = requestFile(title,mustExist);
        if (dbFile != null) {
            String name = dbFile.getName();
            if (name.endsWith(".db")) {
                name = name.substring(0,name.lastIndexOf('.'));
                dbFile = new File(dbFile.getParentFile(),name);
            } else {
                JOptionPane.showMessageDialog(this,dbFile + " is no .db file","Error",JOptionPane.ERROR_MESSAGE);
                dbFile = null;
            }
        }
        return dbFile;
    }
    /**
     * The filter only limits which entries are listed: directories, ".db", ".rf", and names ending
     * in ".r" plus one more character, such as "store.r1". Files and directories can both be
     * picked.
     */
    private File requestFile(String title, boolean mustExist) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle(title);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        fileChooser.setFileFilter(new FileFilter() {
            public boolean accept(File file) {
                return file.isDirectory() || file.getName().endsWith(".db") || file.getName().endsWith(".rf") || file.getName().matches(".+\\.r.");
            }
            public String getDescription() {return "ZPersDb";}
        });
        // The chooser opens at the previous accepted selection, if there is one.
        fileChooser.setSelectedFile(_lastFile);
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            if (fileChooser.getSelectedFile() != null) {
                File dbFile = fileChooser.getSelectedFile();
                // With mustExist the choice has to be readable; otherwise it must not exist, which
                // lets the restore destination be a new name.
                if (mustExist) {
                    // ".backup" directories are accepted as well as readable files
                    if ((dbFile.isDirectory() && dbFile.getName().endsWith(".backup")) || dbFile.canRead()) {
                        _lastFile = dbFile;
                        return dbFile;
                    }
                    else JOptionPane.showMessageDialog(this,"Can not read " + dbFile,"Error",JOptionPane.ERROR_MESSAGE);
                } else {
                    // An existing file is refused with a message, so the restore is never started
                    // on a name that is already present.
                    if (!dbFile.exists()) {
                        _lastFile = dbFile;
                        return dbFile;
                    }
                    else JOptionPane.showMessageDialog(this,dbFile + " must not exist","Error",JOptionPane.ERROR_MESSAGE);
                }
            }
        }
        return null;
    }
    /**
     * Only directories can be chosen; the dialog starts at _lastFile if that is a directory, and
     * otherwise at its parent, so after the snapshot is picked the dialog opens in the snapshot's
     * folder.
     */
    private File requestDirectory(String title) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle(title);
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (_lastFile != null) {
            if (_lastFile.isDirectory()) fileChooser.setSelectedFile(_lastFile);
            else fileChooser.setSelectedFile(_lastFile.getParentFile());
        }
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            if (fileChooser.getSelectedFile() != null) {
                File dbFile = fileChooser.getSelectedFile();
                // The isDirectory check rejects an entered path that does not exist or is a plain
                // file.
                if (dbFile.isDirectory()) {
                    _lastFile = dbFile;
                    return dbFile;
                }
                else JOptionPane.showMessageDialog(this,dbFile + " is no directory","Error",JOptionPane.ERROR_MESSAGE);
            }
        }
        return null;
    }
    public static void main(String[] args) {
        // Both ZPersDb fatal-error properties are set to "false" before logging starts and before
        // any database is opened by this tool.
        System.setProperty("ZPersDb.CopyDbOnFatalError", "false");
        System.setProperty("ZPersDb.ExitOnFatalError", "false");
        Logging.initialize();
        ZPersDbAnalyzer dbAnalyzer = new ZPersDbAnalyzer();
        // Closing the main window ends the JVM, while browser windows are only disposed.
        dbAnalyzer.addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {System.exit(0);}});
        dbAnalyzer.pack();
        dbAnalyzer.setVisible(true);
    }
}
