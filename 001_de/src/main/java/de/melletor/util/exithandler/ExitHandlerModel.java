package de.melletor.util.exithandler;

//-----------------------------------------------------------------------------
/**
 * Instances of this interface shut down gracefully, when ExitHandler calls
 * the methods for that sort of thing.
 */
//-----------------------------------------------------------------------------

public interface ExitHandlerModel
{
    /**
     * Called on connected objects to signal that the application is going to
     * stop. Asynchronous processing (multi threading) is still possible here.
     */
    public void prepareSoftShutdown();

    /**
     * Processing is now synchronous from now on. Finish queued tasks, but
     * don't create new ones.
     */
    public void doSoftShutdown();

    /**
     * Last chance to do some work. If you still have some threads running, kill
     * them now, log what you may want to log.
     * Then forget all the dead threades and reservations and just be dead yourself.
     */
    public void finishSoftShutdown();

    /**
     * Called on hard shutdown and from the JVM shutdown hook - connected
     * objects may still need something to do. This might be logging some
     * memo or other stuff.
     */
    public void doHardShutdown();
    
} //-- ExitHandlerModel
