/*
 * Main window of the test tool: it opens a ZPersDb when constructed, offers a Threads menu with
 * one item per test job, and shows each created job as a tab. Each menu handler creates a
 * BasicWorkingThread subclass and passes the shared database to every job except the tree reader.
 * StartWorkingThread then adds the job to the tabbed pane under its job name. Exit from the menu
 * and closing the window both take the same path, which closes the database and ends the process.
 */
package de.melletor.zpers.test.test2;

import de.melletor.zpers.ZPersDb;
import de.melletor.zpers.client.ZPersObjectNamedReference;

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
import javax.swing.JTabbedPane;

/**
 * Frame zum Starten der Test-Threads und Eventhandling für diverse Events.
 */
public class Test2Frame extends JFrame 
{
	private static final long serialVersionUID = 1L;
	/**
	 * Shared by all job threads created from this window; it is opened in the constructor and
	 * closed on exit.
	 */
	ZPersDb _db;
	
	JPanel contentPane;
	JMenuBar jMenuBar1 = new JMenuBar();
	JMenu jMenuFile = new JMenu();
	JMenu jMenuHelp = new JMenu();
	BorderLayout borderLayout1 = new BorderLayout();
	JMenu _threadMenu= new JMenu();
	/**
	 * Log stream opened in the database location; on exit, a failure to close the database is also
	 * written here.
	 */
	FileOutputStream fos ;
	PrintStream ps;
	ZPersObjectNamedReference _root=null;

	JLabel statusBar = new JLabel();
	JTabbedPane _commandContainer=new JTabbedPane();
	JMenuItem jMenuFileExit = new JMenuItem();
	JMenuItem jMenuHelpAbout = new JMenuItem();
	JMenuItem _fullTreeBuilder =new JMenuItem();
	JMenuItem _treeReader = new JMenuItem();
	JMenuItem _treeUpdater = new JMenuItem();
	JMenuItem _treeDestroyBuild = new JMenuItem();

	// Konstruktor - Initialisierung des Fensters und Öffnen der Datenbank
	public Test2Frame(String dbLocation,String dbName)
	{
		// Window events must be enabled so that processWindowEvent receives the closing event.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// The steps run in order, and if one throws, its stack trace is printed and the later
		// steps are skipped; the window is built before the database is opened.
		try
		{
			jbInit();
			fos = new FileOutputStream(dbLocation+"\\mist.log");
			ps=new PrintStream(fos);
			_db=new ZPersDb();
			_db.setDbPath(dbLocation);
			_db.setDbName(dbName);
			// Weak references and two-phase commit are set before open is called.
			_db.setUseWeakReferences(true);
			_db.setTwoPhaseCommit(true);
			_db.open();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Builds the menu bar and layout, with the status bar at the bottom and the job tabs in the
	 * centre.
	 */
	private void jbInit() throws Exception 
	{
		statusBar.setText(" ");
		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(borderLayout1);
		this.setSize(new Dimension(1000, 800));
		this.setTitle("Test2Frame");
		jMenuFile.setText("File");
		jMenuHelp.setText("Help");
		_threadMenu.setText("Threads");
		jMenuFileExit.setText("Exit");
		jMenuFileExit.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuFileExit_actionPerformed(e);
			}
		});
		jMenuHelpAbout.setText("About");
		jMenuHelpAbout.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				jMenuHelpAbout_actionPerformed(e);
			}
		});
		_fullTreeBuilder.setText("Full tree builder");
		_fullTreeBuilder.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				_fullTreeBuilder_actionPerformed(e);
			}
		});
		_treeReader.setText("Tree reader");
		_treeReader.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				_treeReader_actionPerformed(e);
			}
		});
		_treeUpdater.setText("Tree updater");
		_treeUpdater.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				_treeUpdater_actionPerformed(e);
			}
		});
		_treeDestroyBuild.setText("Tree destroy / build");
		_treeDestroyBuild.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				_treeDestroyBuild_actionPerformed(e);
			}
		});
		
		jMenuBar1.add(jMenuFile);
		jMenuBar1.add(_threadMenu);
		jMenuBar1.add(jMenuHelp);
		
		contentPane.add(statusBar, BorderLayout.SOUTH);

		contentPane.add(_commandContainer, BorderLayout.CENTER);
		
		
		jMenuFile.add(jMenuFileExit);
		jMenuHelp.add(jMenuHelpAbout);
		_threadMenu.add(_fullTreeBuilder);
		_threadMenu.add(_treeReader);
		_threadMenu.add(_treeUpdater);
		_threadMenu.add(_treeDestroyBuild);
		
		this.setJMenuBar(jMenuBar1);

	}
	/**
	 * The database is closed before the process exits, and the exit happens even if closing fails.
	 */
	public void jMenuFileExit_actionPerformed(ActionEvent e)
	{
		try
		{
			_db.close();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			if (ps != null)
				ex.printStackTrace(ps);
		}
		// Schließen der Datenbank und Beenden des Programms
		System.exit(0);
	}
	protected void processWindowEvent(WindowEvent e)
	{
		super.processWindowEvent(e);
		// Closing the window reuses the exit handler; that handler ignores its event argument, so
		// null is passed.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) 
		{
			jMenuFileExit_actionPerformed(null);
		}
	}
	void jMenuHelpAbout_actionPerformed(ActionEvent e) 
	{
		
	}
	void _fullTreeBuilder_actionPerformed(ActionEvent e) 
	{
		BasicWorkingThread t=new FullTreeBuilderThread(_db);
		StartWorkingThread(t);
	}
	/**
	 * Adds the job panel as a tab titled by getJobName and validates the tree so the new tab is
	 * laid out at once.
	 */
	private void StartWorkingThread(BasicWorkingThread t)
	{
		_commandContainer.add(t.getJobName(),t);
		t.setVisible(true);
		validateTree();
	}
	void _treeReader_actionPerformed(ActionEvent e) 
	{
		// The reader job is created without the database, unlike the other jobs.
		BasicWorkingThread t=new TreeReaderThread();
		StartWorkingThread(t);
	}
	void _treeUpdater_actionPerformed(ActionEvent e) 
	{
		BasicWorkingThread t=new TreeUpdateThread(_db);
		StartWorkingThread(t);
	}
	void _treeDestroyBuild_actionPerformed(ActionEvent e) 
	{
		BasicWorkingThread t=new TreeDestroyBuildThread(_db);
		StartWorkingThread(t);
	}

}
