/*
 * Swing window whose Test menu drives a persistence benchmark on a ZPersDb. OpenDb has to run
 * first, since the create, set, close and exit actions use _db directly; the tree actions look up
 * their Root by name through a fresh named reference each time. CreateTree builds or finds the
 * "test" root and fills it, then CheckTree, SetValues and ReadTree walk it. Exceptions go to the
 * console and to the log stream ps; closing the window or Exit closes the database and ends the
 * JVM.
 */
package de.melletor.zpers.test.test1;

import de.melletor.zpers.ZPersDb;
import de.melletor.zpers.client.ZPersObjectNamedReference;
import de.melletor.zpers.transaction.ZPersSession;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

public class Test1Frame extends JFrame {

    private static final long serialVersionUID = 1L;
    /**
     * Null until OpenDb succeeds and again after CloseDb.
     */
    ZPersDb _db;
    String _dbLocation;
    String _dbName;

  JPanel contentPane;
  JMenuBar jMenuBar1 = new JMenuBar();
  JMenu jMenuFile = new JMenu();
  JMenuItem jMenuFileExit = new JMenuItem();
  JMenu jMenuHelp = new JMenu();
  JMenuItem jMenuHelpAbout = new JMenuItem();
  JLabel statusBar = new JLabel();
  BorderLayout borderLayout1 = new BorderLayout();
  JMenu jMenu1 = new JMenu();
  JMenuItem _openDb = new JMenuItem();
  JMenuItem _createTree = new JMenuItem();
  JMenuItem _closeDb = new JMenuItem();
  JMenuItem _checkTree = new JMenuItem();
  JMenuItem _setValues = new JMenuItem();
  JMenuItem _readTree = new JMenuItem();
  FileOutputStream fos;
  /**
   * Receives a copy of the stack traces caught by the tree, close and exit actions.
   */
  PrintStream ps;

  /**
   * Reassigned by each tree action rather than reused between actions.
   */
  ZPersObjectNamedReference _root = null;
  ZPersObjectNamedReference _rootd1 = null;
  ZPersObjectNamedReference _rootd2 = null;
  JMenuItem _createDoubleTree = new JMenuItem();

  public Test1Frame(String dbLocation,String dbName) {
    _dbLocation = dbLocation;
    _dbName = dbName;

    // Needed so processWindowEvent receives the window-closing event.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      // jbInit runs first, so an exception there also skips opening the log file and leaves ps as
      // System.err.
      jbInit();
      // The log path uses a backslash separator. If opening fails, ps falls back to System.err.
      fos = new FileOutputStream(dbLocation+"\\mist.log");
      ps = new PrintStream(fos);
    }
    catch(Exception e) {
      e.printStackTrace();
      if (ps == null) ps = System.err;


    }
  }
  //Component initialization
  private void jbInit() throws Exception  {
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(borderLayout1);
    this.setSize(new Dimension(400, 300));
    this.setTitle("Test1Frame");
    statusBar.setText(" ");
    jMenuFile.setText("File");
    jMenuFileExit.setText("Exit");
    jMenuFileExit.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jMenuFileExit_actionPerformed(e);
      }
    });
    jMenuHelp.setText("Help");
    jMenuHelpAbout.setText("About");
    jMenuHelpAbout.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jMenuHelpAbout_actionPerformed(e);
      }
    });
    jMenu1.setText("Test");
    _openDb.setText("OpenDb");
    _openDb.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        _openDb_actionPerformed(e);
      }
    });
    _createTree.setText("CreateTree");
    _createTree.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        _createTree_acticonPerformed(e);
      }
    });
    _closeDb.setText("CloseDb");
    _closeDb.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        _closeDb_actionPerformed(e);
      }
    });
    _checkTree.setText("CheckTree");
    _checkTree.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        _checkTree_actionPerformed(e);
      }
    });
    _setValues.setText("SetValues");
    _setValues.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        _setValues_actionPerformed(e);
      }
    });
    _readTree.setText("ReadTree");
    _readTree.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        _readTree_actionPerformed(e);
      }
    });
    _createDoubleTree.setText("CreateDoubleTree");
    _createDoubleTree.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        _createDoubleTree_actionPerformed(e);
      }
    });
    jMenuFile.add(jMenuFileExit);
    jMenuHelp.add(jMenuHelpAbout);
    jMenuBar1.add(jMenuFile);
    jMenuBar1.add(jMenuHelp);
    jMenuBar1.add(jMenu1);
    this.setJMenuBar(jMenuBar1);
    contentPane.add(statusBar, BorderLayout.SOUTH);
    jMenu1.add(_openDb);
    jMenu1.add(_createTree);
    jMenu1.add(_checkTree);
    jMenu1.add(_closeDb);
    jMenu1.add(_setValues);
    jMenu1.add(_readTree);
    jMenu1.add(_createDoubleTree);
  }
  //File | Exit action performed
  public void jMenuFileExit_actionPerformed(ActionEvent e) {
    try
    {
     // If no database is open, _db is null and this throws; the catch prints it and the JVM still
     // exits.
     _db.close();
    }
   catch (Exception ex)
   {
     ex.printStackTrace();
     ex.printStackTrace(ps);
   }

    System.exit(0);
  }
  //Help | About action performed
  public void jMenuHelpAbout_actionPerformed(ActionEvent e) {
  }
  //Overridden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    // Window closing goes through the Exit handler so the database is closed before System.exit.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      jMenuFileExit_actionPerformed(null);
    }
  }

  void _openDb_actionPerformed(ActionEvent e) {
    try {


     // Any open database is closed first; a failure there is only printed, so the new one still
     // opens.
     if (_db != null) {
       try {
         _db.close();
       }
       catch (Exception ex) {
         ex.printStackTrace();
       }
     }
     // Path, name and options are set before open().
     _db = new ZPersDb();
     _db.setDbPath(_dbLocation);
     _db.setDbName(_dbName);
     _db.setUseWeakReferences(true);
     _db.setTwoPhaseCommit(true);
     _db.open();
    }
    catch (Exception e1) {
      e1.printStackTrace();
    }
  }

void _createTree_acticonPerformed(ActionEvent e)
{
  try {
    // object lesen
    _root = new ZPersObjectNamedReference("test");

    // A null result means nothing is stored under "test" yet.
    Root r = (Root)_root.getObject();
    if (r != null) System.out.println("Found root");
    else
    {
     System.out.println("Create root");
     // The root is created and confirmed in its own session before create runs, so it is already
     // stored when the slots are filled.
     ZPersSession s = new ZPersSession(_db);
     s.bind();
     // After this branch r.create runs in both cases, so every CreateTree refills all ten slots
     // with new subtrees: deep 1, len 10, ids 0 to 1109 across the slots.
     r = new Root(10);
     _root.setObject(r);
     s.confirm();
     s.unbind();
     System.out.println("Create ready");
    }  r.create(_db,new Counter(0),1,10);
 }
 catch (Exception ex)
 {
   ex.printStackTrace();
   ex.printStackTrace(ps);
 }
}
  void _closeDb_actionPerformed(ActionEvent e) {
    try
    {
     _db.close();
     _db = null;
    }
   catch (Exception ex)
   {
     ex.printStackTrace();
     ex.printStackTrace(ps);
   }

  }

void _checkTree_actionPerformed(ActionEvent e)
{
  try {
    // object lesen
    _root = new ZPersObjectNamedReference("test");

    // When no root is stored r is null and the call below throws NullPointerException, which the
    // catch prints.
    Root r = (Root)_root.getObject();
    if (r != null) System.out.println("Found root");

    r.check(new Counter(0));
  }
  catch (Exception ex)
  {
    ex.printStackTrace();
    ex.printStackTrace(ps);
  }
}

void _setValues_actionPerformed(ActionEvent e)
{
  try {
    // object lesen
    _root = new ZPersObjectNamedReference("test");

    Root r = (Root)_root.getObject();
    if (r != null) System.out.println("Found root");

    // Renumbering starts at 1, one above CreateTree, so each stored id moves up by one; a later
    // CheckTree counting from 0 then prints a line for every node.
    r.set(_db,new Counter(1));

  }
  catch (Exception ex)
  {
    ex.printStackTrace();
    ex.printStackTrace(ps);
  }
}

void _readTree_actionPerformed(ActionEvent e)
{
  try {
    // object lesen
    _root = new ZPersObjectNamedReference("test");

    Root r = (Root)_root.getObject();
    if (r != null) System.out.println("Found root");

    // read makes its own counter per slot, so none is passed here.
    r.read();
  }
  catch (Exception ex)
  {
    ex.printStackTrace();
    ex.printStackTrace(ps);
  }
}

  void _createDoubleTree_actionPerformed(ActionEvent e) {
    try {
    _rootd1 = new ZPersObjectNamedReference ("testd1");
    _rootd2 = new ZPersObjectNamedReference ("testd2");

    Root r1 = (Root)_rootd1.getObject();
    Root r2 = (Root)_rootd2.getObject();
    // One session covers both roots; it is bound and confirmed even when both already exist and
    // nothing changes.
    ZPersSession s = new ZPersSession(_db);
     s.bind();

      // If either root is missing, both are replaced by new empty Roots of ten slots; no subtrees
      // are built here.
      if (r1 != null && r2 != null)
          System.out.println("Found rootd1 and rootd2");
        else
      {
          System.out.println("Found rootd1 :"+r1 +" and rootd2 :" +r2);
          System.out.println("Create rootd1 and rootd2");

        r1 = new Root(10);
        r2 = new Root(10);
        _rootd1.setObject(r1);
        _rootd2.setObject(r2);

      System.out.println("Create ready");
    }
    s.confirm();
    s.unbind();
  }
  catch (Exception ex)
  {
    ex.printStackTrace();
    ex.printStackTrace(ps);
  }

   }
}
