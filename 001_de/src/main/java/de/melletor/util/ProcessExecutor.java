/*
 * Launches an external command through Runtime.exec and drains its standard output and error on
 * two daemon threads, optionally logging each line. The constructor builds the argument array and
 * a display string. The reader threads check the log flags for each line they read. Each instance
 * gets a sequential id that appears in thread names and log lines.
 */
package de.melletor.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  takes care of executing commands as processes.
 */
public class ProcessExecutor
{
    
    private static final Log _logger = LogFactory.getLog(ProcessExecutor.class);
    
    private String[] _cmdarray;
    private String[] _envp;
    private File _dir;
    private String _stringRepresentation;
    private boolean _logSystemOut;
    private boolean _logSystemError;
    private int _id = getNextId();
    private static int _nextId = 1;
    
    /**
     * The static counter is guarded by the shared logger's lock, so instances created concurrently
     * get distinct ids starting at 1.
     */
    private static int getNextId()
    {
        synchronized (_logger)
        {
            return _nextId++;
        }
    }
    
    public ProcessExecutor(String cmd)
    {
        this(cmd, null);
    }
    
    public ProcessExecutor(String cmd, String[] args)
    {
        this(cmd, args, null);
    }
    
    public ProcessExecutor(String cmd, String[] args, String[] envp)
    {
        this(cmd, args, envp, null);
    }

    public ProcessExecutor(String cmd, String[] args, String[] envp, File dir)
    {
        _stringRepresentation = cmd;
        if(args == null)
        {
            _cmdarray = new String[]{cmd};
        }
        else
        {
            _cmdarray = new String[1 + args.length];
            _cmdarray[0] = cmd;
            for(int i = 0; i < args.length; i++)
            {
                _cmdarray[i + 1] = args[i];
                // Each argument is appended in quotes with no separator: cmd ls with args
                // {"-l","/tmp"} gives ls"-l""/tmp".
                _stringRepresentation += '"' + args[i] + '"';
            }
        }
        _envp = envp;
        // An empty environment array becomes null, so the child inherits this process's
        // environment rather than getting an empty one.
        if(_envp != null && _envp.length == 0)
        {
            _envp = null;
        }
        _dir = dir;
    }

    public void setLogSystemOut(boolean log)
    {
        _logSystemOut = log;
    }

    public void setLogSystemError(boolean log)
    {
        _logSystemError = log;
    }

    public void startProcess() throws IOException
    {
        Process process;
        // With no arguments the single-string exec overload is used, which splits the command on
        // whitespace. A cmd containing spaces is therefore split here but stays one token when
        // args are given.
        if(_cmdarray.length == 1)
        {
            process = Runtime.getRuntime().exec(_cmdarray[0], _envp, _dir);
        }
        else
        {
            process = Runtime.getRuntime().exec(_cmdarray, _envp, _dir);
        }
        
        // Both streams are drained so the child cannot block on a full pipe. The threads are not
        // joined, so startProcess returns at once and never waits for the process or reports its
        // exit code.
        new ProcessOutputReader(process, true).start();
        new ProcessOutputReader(process, false).start();
    }

    public String getStringRepresentation()
    {
        return _stringRepresentation;
    }

    @Override
    public String toString()
    {
        return "Process[" + _id + "]";
    }
    
    private class ProcessOutputReader extends Thread
    {
        private BufferedReader _reader;
        private boolean _handleOutput;
        
        private ProcessOutputReader(Process process, boolean handleOutput)
        {
            super("OutputReader(" + ProcessExecutor.this + ")");
            setDaemon(true);
            _handleOutput = handleOutput;
            if(_handleOutput)
            {
                _reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            }
            else
            {
                _reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            }
        }
        
        @Override
        public void run()
        {
            String line;
            try
            {
                while((line = _reader.readLine()) != null)
                {
                    // Output lines are logged at info and error lines at warn, each only when its
                    // flag is set; other lines are read and discarded.
                    if(_handleOutput)
                    {
                        if(_logSystemOut && _logger.isInfoEnabled())
                        {
                            _logger.info(ProcessExecutor.this + " " + line);
                        }
                    }
                    else
                    {
                        if(_logSystemError)
                        {
                            _logger.warn(ProcessExecutor.this + " " + line);
                        }
                    }
                }
                _logger.info(ProcessExecutor.this + " Closed " + (_handleOutput ? "Output" : "Error") + " stream");
            }
            catch (IOException e)
            {
                _logger.error(ProcessExecutor.this + " Could not read " + (_handleOutput ? "Output" : "Error") + " stream", e);
            }
            finally
            {
                try
                {
                    _reader.close();
                }
                catch (IOException e)
                {
                    _logger.debug(ProcessExecutor.this + " Could not close " + (_handleOutput ? "Output" : "Error") + " stream", e);
                }
            }
        }
    }
    
}
