package de.melletor.opint.util.filelog;

import de.melletor.opint.util.GlS2;
import de.melletor.opint.util.jobqueue.JobProcessor;
import de.melletor.opint.util.jobqueue.JobQueue;
import de.melletor.opint.util.jobqueue.JobQueueClient;

import java.text.DateFormat;
import java.util.Date;

/**
 * Diese Klasse stellt die Logging Dienste fuer OI zur Verfuegung.
 * Sie laesst sich nicht instanzieren und bietet in der Hauptsache  
 * statische Methoden
 */
public
class Log implements JobProcessor
{
	/**
	 * Creates the queue whose single worker thread writes the messages. Capacity 1000 gives the
	 * queue a throttle, so log() can block or drop on a time-out.
	 */
	protected Log(String filename)
	{
		_fname=filename;
		// Starting at MAX_LINES makes the first message open file number 1.
		_fmCount=MAX_LINES;
		_messages=new JobQueueClient(this,"OI_filelog",1000);
	}
    
	/**
	 * Diese Methode reiht die Logmessage in die Queue ein
	 * @param message
	 */
	public void log(String message)
	{
		_messages.pushv(message);
	}
	
	/**
	 * Diese Methode schreibt die uebergebene Message ebenfalls in die Logdatei
	 * Allerdings wird hier eine ggf vorhandene Instanz von Log durch Aufruf von init() verwendet
	 * @param message
	 */
    public static void slog(String message)
    {
        Log instance=_instance;
        if(instance!=null)
            instance.log(message);
    }    
    
    public void kill()
    {
        _messages.stop();
    }
    
    /**
     * Diese Methode ist noetig um die Logging-Queue zu instanzieren
     * @param filename
     */
    public static synchronized void init(String filename)
    {
        // A second init keeps the first file and only logs the ignored name.
        if(_initialized)
        {
            _instance.log("Log:already initialized,ignoring filename="+filename);
        }
        else
        {
            _instance=new Log(filename);
            _initialized=true;    
        }
        
    }
    
    /**
     * Stops the queue, so messages still queued are not written. A new init() restarts numbering
     * at 1, so the same filename truncates the earlier files.
     */
    public static synchronized void uninit()
    {
        if(!_initialized)
        {
            if(_instance!=null)
                _instance.log("Log:already uninitialized,ignoring uninit");
        }
        else
        {
            _instance.kill();
            _instance=null;
            _initialized=false;
        }
    }
    
    public static boolean isInitialized()
    {
        return _initialized;
    }
    
	/**
	 * Runs on the queue's single worker thread only, so the counters need no locking.
	 */
	public void processJobv(Object jobData)
	{
		_timeCount++;
		_fmCount++;
		// Starts a new file every MAX_LINES messages, named filename plus counter. For example,
		// "oi.log" gives "oi.log1", then "oi.log2" after 50000 messages.
		if(_fmCount>=MAX_LINES)
		{
			_fmCount=0;
            if(_fw!=null)
            	_fw.close();
			_fileCount++;
			_fw=new FileWriter(_fname+_fileCount);
			_fw.write("OI "+GlS2.version+" log "+_fileCount+", time "+getTime());
		}
		// Every tenth message gets the current time appended.
		if(_timeCount==10)
		{
			_timeCount=0;
			_fw.write((String)jobData+" /time "+getTime());			
		}
		else
		{
			_fw.write((String)jobData);
		}
	}
	
	public Object processJob(Object jobData)
	{
		return null;
	}
	
	private static String getTime()
	{
		Date date = new Date(System.currentTimeMillis());
		DateFormat fmt = DateFormat.getTimeInstance(DateFormat.MEDIUM);
		return fmt.format(date);
	}
    
    private static boolean _initialized=false;
    private static Log _instance;
	private FileWriter _fw;
	private String _fname;
	private JobQueue _messages;
	private int _fmCount;
	private int _fileCount;
	private int _timeCount;
	
	private final int MAX_LINES = 50000;
}
