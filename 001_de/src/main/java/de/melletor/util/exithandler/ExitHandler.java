/*
 * Coordinates application shutdown through a lazily created singleton that ExitHandlerModel
 * objects connect to. A request comes from shutdown() or from a poll file read by the WatchDog
 * thread. It sets the shared shutdownInProgress state and starts a worker thread. A soft shutdown
 * calls prepareSoftShutdown, doSoftShutdown and finishSoftShutdown on the connected objects in
 * three passes and then exits; a hard shutdown calls doHardShutdown on each and exits. Optional
 * timeout threads cancel a soft shutdown or force exit status 1 on a hard one, and a JVM shutdown
 * hook runs the hard pass when the process ends without the handler having exited it.
 */
package de.melletor.util.exithandler;

import de.melletor.util.PropertyHelper;
import de.melletor.util.StackTracer;
import de.melletor.util.fileHelper.FileHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * gracefully shutdown your java application
 */
public final class ExitHandler extends Thread
{
	// shutdown types for internal use
	private static final byte	NO_SHUTDOWN			= 0;
	private static final byte	SOFT_SHUTDOWN		= 1;
	private static final byte	HARD_SHUTDOWN		= 2;
	// shutdown types for use in poll file
	private static final String	HARDSHUTDOWN		= "HARDSHUTDOWN";
	private static final String	SOFTSHUTDOWN		= "SOFTSHUTDOWN";
	// number of delete attempts for poll file
	private static final int	DELETECOUNT			= 20;

	// singleton instance of ExitHandler
	private static ExitHandler	myInstance			= null;
	private static WatchDog		myWatchDog			= null;

	// kind of shutdown currently in progress
	private byte				shutdownInProgress	= NO_SHUTDOWN;

	// list of ExitHandlerModels
	private Vector<ExitHandlerModel>		whoList				= new Vector<ExitHandlerModel>();

	// writer for log file
	private FileWriter			writer;
	private SimpleDateFormat	dateFormat			= new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
	// file for soft shutdown timeout bookkeeping
	private File				softDownFile		= null;
	// timeout for soft shutdown in milliseconds
	private long				softTimeout			= -1L;
	// timeout for hard shutdown in milliseconds
	private long				hardTimeout			= -1L;

	// soft shutdown cancelled?
	private volatile boolean	softShutdownCancelled	= false;
	// write soft shutdown cancellation log to file
	private String				softShutdownCancelLog	= null;
    // set once the ExitHandler itself terminates the application
    private boolean _exitHandlerShutdown = false;

	/**
	 * Lazily creates the single instance; because the method is synchronized, init runs once and
	 * only after myInstance is assigned, which init relies on when it hands myInstance to the
	 * WatchDog.
	 */
	static final synchronized public ExitHandler getExitHandler()
	{
		if(myInstance == null)
		{
			myInstance = new ExitHandler();
			myInstance.init();
		}
		return(myInstance);
	}

	/**
	 * Each static entry point creates and initialises the handler on first use, so the first call
	 * also starts the WatchDog and installs the shutdown hook.
	 */
	static final public void connect(ExitHandlerModel who)
	{
		getExitHandler().doConnect(who);
	}

	static final public void disconnect(ExitHandlerModel who)
	{
		getExitHandler().doDisconnect(who);
	}

	/**
	 * type true requests a soft shutdown, false a hard one; userMemo is only logged.
	 */
	static public void shutdown(boolean type, String userMemo)
	{
		getExitHandler().doShutdown(type, userMemo);
	}

	private ExitHandler()
	{
	}

	private final void init()
	{
		/*
		 * read from confuguration:
		 *  - log file for exit handler activity
		 *  - reference file to mark timeout of soft shutdown and its occurence
		 *	- reference file for shutdown poll watcher
		 *	- poll time
		 */
		String _logFile = PropertyHelper.getProperty("ExitHandler.LogFile", "exithandler.log");
		try
		{
		    // Opened in append mode so each start adds to the existing log; it is opened before
		    // any other writeLog call so those messages reach the file.
		    writer = new FileWriter(FileHelper.getFile(_logFile).getAbsolutePath(), true);
			// write start up info
			writeLog("\r\n" + getTimeStamp() + "  Application started\r\n");
			flushLog();
		}
		catch (IOException e)
		{
			System.err.println("Exithandler could not open log file: " + _logFile);
            // Set before exiting so the shutdown hook does not run the hard pass for an
            // application that failed to start.
            _exitHandlerShutdown = true;
			System.exit(1);
		}

		try
		{
			// A missing or malformed value leaves -1, and any value not above zero disables the
			// matching timeout thread in startSoftDown or startHardDown.
			softTimeout = Long.parseLong(PropertyHelper.getProperty("ExitHandler.SoftDownTimeout", "-1"));
		}
		catch (NumberFormatException e)
		{
			writeLog(getTimeStamp() + "  " + "ExitHandler.SoftDownTimeout is no long value" + "\r\n");
		}

		try
		{
			hardTimeout = Long.parseLong(PropertyHelper.getProperty("ExitHandler.HardDownTimeout", "-1"));
		}
		catch (NumberFormatException e)
		{
			writeLog(getTimeStamp() + "  " + "ExitHandler.HardDownTimeout is no long value" + "\r\n");
		}

		String _softDownFile = PropertyHelper.getProperty("ExitHandler.SoftDownTimeoutLog");
		// softDownFile stays null when the property is absent or the file can't be resolved, which
		// turns off collection of the cancellation log.
		if(_softDownFile != null)
		{
			try
			{
			    softDownFile = FileHelper.getFile(_softDownFile);
			}
			catch (FileNotFoundException e)
			{
				writeLog(getTimeStamp() + "  " + "writing to " + _softDownFile + " is not possible" + "\r\n");
			}
		}
		
		String _shutdownFile = PropertyHelper.getProperty("ExitHandler.ShutdownFile", "shutdown");
		File shutdownFile=null;
		try
		{
			// If the poll file can't be resolved, shutdownFile stays null and the WatchDog skips
			// its polling loop.
			shutdownFile = FileHelper.getFile(_shutdownFile);
		}
		catch (FileNotFoundException e)
		{
			writeLog(getTimeStamp() + "  " + "can not poll on " + _shutdownFile + "\r\n");
		}
		
		String _pollTime = PropertyHelper.getProperty("ExitHandler.PollTime");
		long pollTime = -1L;
		// Without an ExitHandler.PollTime property pollTime stays -1, which keeps the WatchDog
		// idle.
		if(_pollTime != null)
		{
		    	try
			{
			    pollTime=Long.parseLong(_pollTime);
			}
		    	catch (NumberFormatException e)
			{
				writeLog(getTimeStamp() + "  " + "ExitHandler.PollTime is no long value" + "\r\n");
			}
		}

		myWatchDog = new WatchDog(myInstance, shutdownFile, pollTime);
		// A WatchDog that only waits is a daemon so it can't keep the JVM alive; a polling one is
		// not, so the application keeps running while it polls.
		myWatchDog.setDaemon(pollTime <= 0L);
		myWatchDog.start();
		
		flushLog();
        
        addShutdownHook();
	}

	private final void doConnect(ExitHandlerModel who)
	{
		int index = 0;
		synchronized(whoList)
		{
			// indexOf matches with equals from index onward, but only the identical object counts:
			// an identity match sets index to -2 and ends the loop, while an equal but distinct
			// element makes the search resume one place further. When indexOf returns -1, no
			// identical entry exists and index stays -1, so an object equal to a listed one but
			// not the same instance is still added.
			while(index >= 0)
			{
				if((index = whoList.indexOf(who, index)) >= 0)
				{
					ExitHandlerModel element = whoList.elementAt(index);
					if(element == who)
					{
						index = -2;
					}
					else
					{
						index++;
					}
				}
			}
			if(index == -1)
			{
				whoList.addElement(who);
			}
		}
		if(index == -1)
		{
			writeLog(getTimeStamp() + "  " + "Object: " + who.toString() + " connected" + "\r\n");
		}
		else
		{
			writeLog(getTimeStamp() + "  " + "Object: " + who.toString() + " is already connected" + "\r\n");
		}
		flushLog();
	}

	private final void doDisconnect(ExitHandlerModel who)
	{
		int index = 0;
		synchronized(whoList)
		{
			while(index >= 0)
			{
				if((index = whoList.indexOf(who, index)) >= 0)
				{
					ExitHandlerModel element = whoList.elementAt(index);
					if(element == who)
					{
						// Removes only the identical instance; an equal but distinct object in the
						// list is left in place.
						whoList.removeElementAt(index);
						index = -2;
					}
					else
					{
						index++;
					}
				}
			}
		}
		// -1 means the search ran off the list without an identity match; -2 means the element was
		// removed.
		if(index == -1)
		{
			writeLog(getTimeStamp() + "  " + "Object: " + who.toString() + " could not be disconnected" + "\r\n");
		}
		else
		{
			writeLog(getTimeStamp() + "  " + "Object: " + who.toString() + " disconnected" + "\r\n");
		}
		flushLog();
	}

	private final void doShutdown(boolean type, String userMemo)
	{
		try
		{
			/*
			 * Check if a shutdown is already in progress.
			 */
			if(type)
			{
				System.out.println(getTimeStamp() + "  " + "Application wants SOFT SHUTDOWN: " + userMemo);
				writeLog(getTimeStamp() + "  " + "Application wants SOFT SHUTDOWN: " + userMemo + "\r\n");
				flushLog();
				// The check and startSoftDown run under the handler's monitor, the same one the
				// WatchDog takes, so two soft requests cannot both start.
				synchronized(this)
				{
					if(shutdownInProgress == NO_SHUTDOWN)
					{
						/*
						 * Ok, no shutdown in progress.
						 */
						startSoftDown();
					}
					else
					{
						writeLog(getTimeStamp() + "  " + "but shutdown is still running" + "\r\n");
						flushLog();
					}
				}
			}
			else
			{
				System.out.println(getTimeStamp() + "  " + "Application wants HARD SHUTDOWN: " + userMemo);
				writeLog(getTimeStamp() + "  " + "Application wants HARD SHUTDOWN: " + userMemo + "\r\n");
				flushLog();
				// A hard request overrides a running soft shutdown but is refused while another
				// hard shutdown is running.
				if(shutdownInProgress == NO_SHUTDOWN || shutdownInProgress == SOFT_SHUTDOWN)
				{
					startHardDown();
				}
				else
				{
					writeLog(getTimeStamp() + "  " + "but shutdown is still running" + "\r\n");
					flushLog();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private final String getTimeStamp()
	{
		// SimpleDateFormat is not thread-safe and is used from several threads here, so access is
		// serialised on the instance.
		synchronized(dateFormat)
		{
			return(dateFormat.format(new Date()));
		}
	}

	private final void writeLog(String message)
	{
	    System.err.println("<ExitHandler> " + message);
		if(writer != null)
		{
			try
			{
				writer.write(message);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		// While a soft shutdown with a timeout and a cancellation file is running, every message
		// is also collected so cancelSoftDown can save it.
		if(softShutdownCancelLog != null)
		{
			softShutdownCancelLog += message;
		}
	}

	private final void flushLog()
	{
		if(writer != null)
		{
			try
			{
				writer.flush();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	private final void cancelSoftDown()
	{
		// Setting the flag makes each softDown pass stop before its next object; a call already
		// running inside an object is not interrupted.
		softShutdownCancelled = true;
		writeLog(getTimeStamp() + "  " + "cancel SOFT SHUTDOWN" + "\r\n");
		flushLog();
		// Only a soft state is reset, so a hard shutdown that has since started keeps its state
		// and still blocks further hard requests.
		if(shutdownInProgress == SOFT_SHUTDOWN)
		{
			shutdownInProgress = NO_SHUTDOWN;
		}
		// the cancellation log is only kept when a log file is configured
		if(softDownFile != null && softShutdownCancelLog != null)
		{
			try
			{
			    // Overwrites the file with the messages collected since startSoftDown, so it holds
			    // only the most recent cancelled soft shutdown.
			    FileWriter cancelWriter = new FileWriter(softDownFile.getAbsolutePath(), false);
				cancelWriter.write(softShutdownCancelLog);
				cancelWriter.flush();
				cancelWriter.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		// Null stops the collection in writeLog until the next soft shutdown starts it again.
		softShutdownCancelLog = null;
	}

	private void startSoftDown()
	{
		// Callers hold the handler's monitor here, so this state change and their check for
		// NO_SHUTDOWN happen together.
		shutdownInProgress = SOFT_SHUTDOWN;
		softShutdownCancelled = false;
		if(softTimeout > 0)
		{
			if(softDownFile != null)
			{
				// An empty string, rather than null, switches on message collection in writeLog.
				softShutdownCancelLog = "";
			}
			// Example: with SoftDownTimeout 5000, if the three passes have not finished after 5000
			// ms, the timeout thread cancels them and the application keeps running.
			new SoftTimeoutThread().start(); /* start the soft down timeout watch */
		}
		new SoftDownThread().start(); /* start the soft down */
	}

	private void startHardDown()
	{
		shutdownInProgress = HARD_SHUTDOWN;
		if(hardTimeout > 0)
		{
			new HardTimeoutThread().start(); /* start the hard down timeout watch */
		}
		new HardDownThread().start(); /* start the hard down */
	}

	// ----------------------------------------------------------------------
	private void softDown()
	{
		/*
		 * First all objects get a chance to prepare for shutdown
		 */
		for(int i = 0; i < whoList.size() && softShutdownCancelled == false; i++)
		{
			// An exception from one object is logged and the pass moves on to the next; the
			// cancelled flag is checked before each object in all three passes.
			try
			{
				writeLog(getTimeStamp() + "  " + "Object: " + whoList.elementAt(i).toString() + " preparing for SoftShutdown" + "\r\n");
				whoList.elementAt(i).prepareSoftShutdown();
			}
			catch(Exception e)
			{
				writeLog(getTimeStamp() + "  " + "Object: " + whoList.elementAt(i).toString() + " preparing for SoftShutdown throwed " + e + "\r\n");
			}
		}
		flushLog();

		/*
		 * Next: do the soft shutdown, allows objects to transfer data.
		 */
		for(int i = 0; i < whoList.size() && softShutdownCancelled == false; i++)
		{
			try
			{
				writeLog(getTimeStamp() + "  " + "Object: " + whoList.elementAt(i).toString() + " doing SoftShutdown" + "\r\n");
				whoList.elementAt(i).doSoftShutdown();
			}
			catch(Exception e)
			{
				writeLog(getTimeStamp() + "  " + "Object: " + whoList.elementAt(i).toString() + " doing SoftShutdown throwed " + e + "\r\n");
			}
		}
		flushLog();

		/*
		 * Last: Finish Soft Shutdow, go nuts, objects.
		 */
		for(int i = 0; i < whoList.size() && softShutdownCancelled == false; i++)
		{
			try
			{
				writeLog(getTimeStamp() + "  " + "Object: " + whoList.elementAt(i).toString() + " finishing SoftShutdown \r\n");
				whoList.elementAt(i).finishSoftShutdown();
			}
			catch(Exception e)
			{
				writeLog(getTimeStamp() + "  " + "Object: " + whoList.elementAt(i).toString() + " finishing SoftShutdown throwed " + e + "\r\n");
			}
		}
		flushLog();
		
		// told objects to shut down?
		if(softShutdownCancelled == false)
		{
			// Yes! All softShutdown has been called
		    writeLog(getTimeStamp() + "  " + "SOFT SHUTDOWN complete" + "\r\n");
			flushLog();
            // Set before exiting so the shutdown hook that the exit triggers doesn't run
            // doHardShutdown again.
            _exitHandlerShutdown = true;
			System.exit(0);
		}
	}

	private void hardDown()
	{
        // Used by HardDownThread, so the JVM is exited after the pass.
        hardDown(true);
    }
	/*
	 * Call doHardShutdown() for all connected objects
	 */
	private void hardDown(boolean withExit)
	{
		// Unlike the soft passes, this one has no cancellation check, so every connected object
		// gets doHardShutdown.
		for(int i = 0; i < whoList.size(); i++)
		{
			try
			{
				writeLog(getTimeStamp() + "  " + "Object: " + whoList.elementAt(i) + " doing HardShutdown" + "\r\n");
				whoList.elementAt(i).doHardShutdown();
			}
			catch(Exception e)
			{
				writeLog(getTimeStamp() + "  " + "Object: " + whoList.elementAt(i) + " doing HardShutdown throwed " + StackTracer.getString(e) + "\r\n");
			}
		}
		writeLog(getTimeStamp() + "  " + "HARD SHUTDOWN complete" + "\r\n");
		flushLog();
        _exitHandlerShutdown = true;
		// The shutdown hook passes false, since calling System.exit while shutdown hooks are
		// running blocks indefinitely.
		if(withExit)
         System.exit(0);
	}

	// ----------------------------------------------------------------------

	private class WatchDog extends Thread
	{
		private ExitHandler	exitHandler	= null;
		private File		pollFile	= null;
		private long		pollTime	= 10000L;

		private WatchDog(ExitHandler _exitHandler, File _pollFile, long _pollTime)
		{
			super("ExitHandler.WatchDog");
			exitHandler		= _exitHandler;
			pollFile		= _pollFile;
            pollTime		= _pollTime;
	    }

		@Override
		public void run()
		{
			// only deamon if property ExitHandler.PollTime is set
			while(pollTime <= 0L)
			{
				// With no polling configured the thread just waits; pollTime never changes, so
				// after an interrupt or spurious wakeup it waits again.
				try
				{
					synchronized (this)
					{
						wait();
					}
				}
				catch (InterruptedException e)
				{
				}
			}

			writeLog(getTimeStamp() + "  " + "ExitHandler WatchDog started with polltime: " + pollTime + " ms" + "\r\n");
			flushLog();
			
			// pollFile is only assigned in the constructor, so once a file was resolved this loop
			// polls for as long as the process runs.
			while(pollFile != null)
			{   
                String command = null;

                try
				{
					// A missing poll file makes FileReader throw; the empty catch leaves command
					// null, and the round only sleeps.
					LineNumberReader reader = new LineNumberReader(new FileReader(pollFile));
					command = reader.readLine();
					reader.close();
                    int deleteCounter = 0;
                    // The file is deleted before its command is acted on, so the same command
                    // isn't read again next round; deletion is retried at once in a tight loop,
                    // and a warning follows when the counter reaches DELETECOUNT.
                    while(!pollFile.delete() && deleteCounter < DELETECOUNT)
                    {
                        deleteCounter++;
                    }
					// could delete poll file?
					if(deleteCounter >= DELETECOUNT)
					{
					    writeLog(getTimeStamp() + "  " + pollFile.getAbsolutePath() + " couldn't be deleted after " + deleteCounter + " attempts!" + "\r\n");
						flushLog();
					    System.err.println(pollFile.getAbsolutePath() + " couldn't be deleted after " + deleteCounter + " attempts!"); 
					}
				}
				catch(Exception e) { }

                // Only the first line counts, trimmed and compared case-insensitively, so a line
                // holding softshutdown with surrounding spaces also matches.
                if(command != null && command.trim().equalsIgnoreCase(SOFTSHUTDOWN))
				{
                    System.out.println(getTimeStamp() + "  " + "SOFT SHUTDOWN from poll file");
                    writeLog(getTimeStamp() + "  " + "SOFT SHUTDOWN from poll file" + "\r\n");
                    flushLog();
                    // The same check-and-start under the handler's monitor as in doShutdown, so a
                    // soft request from the file and one from code can't both start.
                    synchronized(exitHandler)
                    {
                        if(shutdownInProgress == NO_SHUTDOWN)
                        {
                            exitHandler.startSoftDown();
                        }
                        else
                        {
                            writeLog(getTimeStamp() + "  " + "but shutdown is still running" + "\r\n");
                            flushLog();
                        }
                    }
                }
                else if(command != null && command.trim().equalsIgnoreCase(HARDSHUTDOWN))
				{
                    System.out.println(getTimeStamp() + "  " + "HARD SHUTDOWN from poll file");
                    writeLog(getTimeStamp() + "  " + "HARD SHUTDOWN from poll file" + "\r\n");
                    flushLog();
                    if(shutdownInProgress == NO_SHUTDOWN || shutdownInProgress == SOFT_SHUTDOWN)
                    {
                        exitHandler.startHardDown();
                    }
                    else
                    {
                        writeLog(getTimeStamp() + "  " + "but shutdown is still running" + "\r\n");
                        flushLog();
                    }
                }
                
				// wait for the next round
				try
				{
					// pollTime is above zero here; with 10000 the file is checked every ten
					// seconds plus the time one round takes.
					Thread.sleep(pollTime);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}

			}

			// Reached only when no poll file was resolved.
			writeLog(getTimeStamp() + "  " + "ExitHandler WatchDog finished" + "\r\n\r\n");
			flushLog();
			myWatchDog = null;
		}
	}

	private class SoftDownThread extends Thread
	{
		private SoftDownThread()
		{
			super("SoftShutDown");
		}

		@Override
		public void run()
		{
			softDown();
		}
	}

	private class SoftTimeoutThread extends Thread
	{
		private SoftTimeoutThread()
		{
			super("SoftShutDownTimeout");
		}

		@Override
		public void run()
		{
			try
			{
				// Started together with the soft pass, so the timeout counts from the start of the
				// soft shutdown.
				sleep(softTimeout);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			// back from sleep, soft shudown fails, cancel at least
			cancelSoftDown();
		}
	}

	private class HardDownThread extends Thread
	{
		private HardDownThread()
		{
			super("HardShutDown");
		}

		@Override
		public void run()
		{
			hardDown();
		}
	}

	private class HardTimeoutThread extends Thread
	{
		private HardTimeoutThread()
		{
			super("HardShutDownTimeout");
		}

		@Override
		public void run()
		{
			try
			{
				// If the hard pass hasn't exited the JVM within hardTimeout ms, this forces exit
				// status 1, bounding how long a stuck doHardShutdown can delay termination.
				sleep(hardTimeout);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			writeLog(getTimeStamp() + "  " + "HARD SHUTDOWN timed out" + "\r\n");
			flushLog();
            _exitHandlerShutdown = true;
			System.exit(1);
		}
	}


     private void addShutdownHook()
     {
         Runtime rt = Runtime.getRuntime();
         try 
         {
             // The hook is registered through reflection; any failure is only printed, and the
             // application then runs without it.
             Method m = rt.getClass().getMethod("addShutdownHook", Thread.class);
             m.invoke(rt, new ShutDownHook());
         }
         catch(Throwable ex)
         {
             System.err.println("adding shutdown hook failed with " + ex);
         }
     }
    
     class ShutDownHook extends Thread
    {
        @Override
        public void run()
        {
            try
            {
                // Runs the hard pass only when the JVM ends for another reason, such as another
                // System.exit call or a termination signal; exits started by the handler set the
                // flag first.
                if(!_exitHandlerShutdown)
                {
                    writeLog("calling hardDown() in shutdown hook . . .");
                    hardDown(false);
                    writeLog(" . . . completed");
                }
            }
            catch(Throwable ex)
            {
                writeLog("Error in Shutdown Hook: " + ex);
                ex.printStackTrace();
            }
        }
    }
}
