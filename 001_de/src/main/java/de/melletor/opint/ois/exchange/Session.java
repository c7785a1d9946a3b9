/*
 * Holds the server-side state of one client session and moves data between the client and the
 * controllers registered under integer target ids. Incoming bytes arrive through receive, which
 * hands each receipt to a new thread running _receive, or through receiveReturn, which answers on
 * the caller's thread. Both read a leading int target id and pass the rest of the stream to the
 * matching SController; negative ids are handled by the session itself. Outgoing buffers go
 * through a send queue that setS2CForwarder creates, so that call must come before any send
 * method. instructionFailure marks the session dead under a fair lock and then kill() stops both
 * queues, destroys the controllers and drops all references, after which sends and queueing are
 * ignored.
 */
package de.melletor.opint.ois.exchange;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.opint.instructions.c2s.SInstr_Session;
import de.melletor.opint.instructions.c2s.SInstr_System;
import de.melletor.opint.instructions.c2s.SInstruction;
import de.melletor.opint.instructions.s2c.CInstr_System;
import de.melletor.opint.instructions.s2c.CInstruction;
import de.melletor.opint.ois.OIServer;
import de.melletor.opint.ois.S2CForwarder;
import de.melletor.opint.ois.ServiceKernel;
import de.melletor.opint.ois.controller.EntryController;
import de.melletor.opint.ois.controller.SController;
import de.melletor.opint.persistent.views.ViewLibrary;
import de.melletor.opint.util.DefaultLogReceiver;
import de.melletor.opint.util.GlS;
import de.melletor.opint.util.Loggable;
import de.melletor.opint.util.StringOutput;
import de.melletor.opint.util.jobqueue.JobProcessor;
import de.melletor.opint.util.jobqueue.JobQueueServer;
import de.melletor.opint.util.jobqueue.QueuedJob;
import de.melletor.opint.util.scheduler.Scheduler;
import de.melletor.opint.util.scheduler.SchedulingSubscriber;
import de.melletor.remote.RemoteReceiver;
import de.melletor.util.PropertyHelper;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The session class is responsible for submitting server instructions to the client.
 * An active session dispatches client messages to the target controllers.
 */
public class Session extends Loggable implements SchedulingSubscriber, RemoteReceiver {
    /**
     * A single static logger for every session; getLogger returns it.
     */
    private static final Log _logger = LogFactory.getLog(Session.class);
    
    public Log getLogger() {
        return _logger;
    }

    private String language;
    private DisplayContext baseDisplayContext;
    private Object clipBoard;
    private ViewLibrary viewLib;
    private S2CForwarder s2CForwarder;
    private Object resource;
    private SessionListener listener;
    /**
     * Volatile because the send methods, receive and schedulingInterrupt read it without a lock,
     * while instructionFailure writes it under _fairLock. Only the constructor sets it true, so
     * once false it stays false.
     */
    private volatile boolean alive;
    /**
     * Set through setClientEntryId, which also subscribes to the Scheduler; clearReferences treats
     * null as never subscribed.
     */
    private String clientEntryId;
    private int id;
    private boolean methodsAccessible=true;
    /**
     * Starts at 1, so createTargetId never hands out 0; read and incremented only under
     * targetIdSync.
     */
    private int nextTargetId=1;
    // synchronization for target Id allocation
    private Object targetIdSync=new Object();
    private ServiceKernel kernel;
    /**
     * Shared by all sessions; getAndAdd returns the old value, so the first id is 0, then 1.
     */
    private static AtomicInteger nextSessionId =new AtomicInteger();
    /**
     * Guards guiRecCounter, which only numbers the receipt thread names.
     */
    private Object guiRecSync=new Object();
    private int guiRecCounter;
    /**
     * Synchronized because controllers register and remove themselves while receipt threads look
     * them up. clearReferences sets it to null, so readers copy it to a local and null-check.
     */
    private Map<Integer,SController> targetHash = Collections.synchronizedMap(new HashMap<Integer,SController>());
    private String browserName;
    /**
     * The browser properties exactly as passed to setBrowserProperties, before the String
     * filtering.
     */
    private Properties props;
    /**
     * Switched by the OP_LOG_OUTPUT system instruction; only intData 0 or 1 change it.
     */
    private boolean _log2gui=false;
    
    /**
     * Mirrors clientProperties: the ID entry from the constructor plus every String browser
     * property added by addEntry.
     */
    private ZKeyedList<ZModel>sessionProps;

    private Properties clientProperties;
    /**
     * Created in the constructor; _sendJobsQueue stays null until setS2CForwarder runs.
     */
    private JobQueueServer _processingJobsQueue;
    private JobQueueServer _sendJobsQueue;
    
    
    /**
     * Override to ensure:
     * if: o1.equals( o2 ) then: o1.hashCode == o2.hashCode
     */
    @Override
    public int hashCode() {
        // Matches equals, which compares ids only, so equal sessions share a hash code.
        return getId();
    }
    
    /**
     * Fair, so waiting threads get the lock in arrival order. Holding it both while queueing and
     * while flipping alive means no job is pushed once instructionFailure has marked the session
     * dead.
     */
    private final ReentrantLock _fairLock=new ReentrantLock(true);
    
    /**
     * The controller target id above which an overflow warning is printed
     */
    private static final int MAXID=2146483647;
    
    /**
     * The upper length of the send queue. Should not be too long.
     */
    private static final int SENDQUEUE_CAPACITY=Integer.valueOf(PropertyHelper.getProperty("OI.SendQueueCapacity", "200"));
    
    /**
     * The upper length of the job queue. Should not be too long.
     */
    private static final int JOBQUEUE_CAPACITY=Integer.valueOf(PropertyHelper.getProperty("OI.JobQueueCapacity", "200"));
    
    /**
     * Stores the id under "ID" in both property stores and starts the processing queue without a
     * processor; the send queue is created later by setS2CForwarder.
     */
    public Session(int _id,ViewLibrary _viewLib) {
        sessionProps = new ZKeyedList<ZModel>();
        sessionProps.put(new ZInteger(ZConstantString.getConstant("ID"), _id));
        clientProperties = new Properties();
        clientProperties.setProperty("ID", _id+"");
        viewLib=_viewLib;
        alive=true;
        id=_id;
        _processingJobsQueue=new JobQueueServer(null, "OI_jobq_session"+_id,true);
        _processingJobsQueue.setLogReceiver(new DefaultLogReceiver());
    }
    
    public static int createId() {
        return nextSessionId.getAndAdd(1);
    }
    
    /**
     * This one is synchronized, no microsecond precision timer needed
     */
    public int createTargetId() {
        // The check runs outside the lock and only warns: an id is still handed out on every call.
        if(nextTargetId>MAXID) {
            System.err.println("OperatorInterface: Warning: numeric overflow with too high controller ids comes in reach. Please logout and re-login as soon as possible.");
        }
        int i;
        // Makes read-and-increment atomic, so two controllers created at once never get the same
        // id.
        synchronized(targetIdSync) {
            i=nextTargetId++;
        }
        return i;
    }
    
    /**
     * The first {@link DisplayContext} of the menu system. also known as the server
     * side root controller.
     */
    public DisplayContext getBaseDisplayContext() {
        return baseDisplayContext;
    }

    public String getBrowserName() {
        return browserName;
    }

    public String getClientEntryId() {
        return clientEntryId;
    }

    public Object getClipBoard() {
        return clipBoard;
    }

    public int getId() {
        return id;
    }

    public QueuedJob[] getJobArray() {
        return _processingJobsQueue.getJobArray();
    }

    public String getLanguage() {
        return language;
    }

    public Object getResource() {
        return resource;
    }

    /**
     * The S2CForwarder sends the server instruction to the client.
     */
    public S2CForwarder getS2CForwarder() {
        return s2CForwarder;
    }

    public ViewLibrary getViewLibrary() {
        return viewLib;
    }

    /**
     * This method shall be called by the instruction decoder for each client instr
     * which shall cause a job queueing in the appropriate target.
     * @param job the job
     * @param target the target to push the job to
     * @throws QueueFullException if the job queue exceeds its capacity
     */
    public void queueJobv(Object job,JobProcessor target) throws QueueFullException {
        // Drops the job silently when the session is dead. The size test is strict: with capacity
        // 200 a push at size 200 passes and the queue reaches 201; the next call sees 201 > 200
        // and throws QueueFullException.
        if(isDebugEnabled()) {
            logDebug(" queue job,target:"+job+" , "+target);
        }
        _fairLock.lock(); 
        try {
            if(!alive)return;
            if(_processingJobsQueue.size()>JOBQUEUE_CAPACITY) {
                throw new QueueFullException();
            }
            _processingJobsQueue.pushv(job,target);
        } finally {
            _fairLock.unlock();
        }
    }
    
    /**
     * This method shall be called for instructions that must reach the target in any case.
     */
    public void queueJobvUnconditional(Object job,JobProcessor target) {
        // Skips the capacity check but, like queueJobv, still drops the job once the session is
        // dead.
        if(isDebugEnabled()) {
            logDebug(" queue job unconditional,target:"+job+" , "+target);
        }
        _fairLock.lock();
        try {
            if(!alive)return;
            _processingJobsQueue.pushv(job, target);
        } finally {
            _fairLock.unlock();
        }
    }

    /**
     * Sends a client entry controller interrupt carrying the client entry id to the client.
     */
    @Override
    public void schedulingInterrupt() {
        // Runs only after setClientEntryId subscribed this session. The thread name gets the
        // session id appended for the duration of the send and is put back afterwards.
        if(!alive)return;
        String threadName=Thread.currentThread().getName();
        Thread.currentThread().setName(threadName+" session"+getId());
        if(isDebugEnabled()) {
            logDebug(": status: jobQueue=" + _processingJobsQueue + ",sendQueue=" + _sendJobsQueue);
        }
        // Same value as the field; read through the getter.
        String clientEntryId=getClientEntryId();
        CInstr_System instr=new CInstr_System();
        instr.setOperation(CInstr_System.OP_SET_ID);
        instr.setStringData(clientEntryId);
        sendSystemCInstruction(instr);
        Thread.currentThread().setName(threadName);
    }
    
    public void setKernel(ServiceKernel newVal) {
        kernel = newVal;
    }
    
    public ServiceKernel getKernel() {
        return kernel;
    }
    
    public OIServer getOIServer() {
        // Requires setKernel to have been called, or this throws NullPointerException.
        return getKernel().getOiServer();
    }

    /** dump contents recursively
    */
    public void debug_hierarchyPrint(StringOutput out,int depth) {
        // Logged at error level so the count shows whatever the debug level; the cast requires the
        // base display context to be an SController.
        logError(this+" : current controller reference count:"+targetHash.size());
        ((SController)getBaseDisplayContext()).debug_hierarchyPrint(out,depth);
    }

    /** returns contents to log device.
     */
    public void debug_printControllerHierarchy() {
        logError(this+" : current controller reference count:"+targetHash.size());
        ((SController)getBaseDisplayContext()).debug_printHierarchy(0);
    }
    
    public final ByteArrayOutputStream getByteArrayOutputStream() {
        // Delegates to the forwarder, so it works only after setS2CForwarder and before kill
        // clears the forwarder.
        return getS2CForwarder().getByteArrayOutputStream();
    }
    
    /**
     * The session properties, filled from the browser properties.
     */
    public ZKeyedList<ZModel> getSessionProperties(){
        return sessionProps;
    }
    
    public Properties getClientProperties() {
        return clientProperties;
    }

    /**
     * The four send variants differ only in the JobQueueServer push method they call: pushNoWait,
     * pushv, pushb and pushr. Each does nothing on a dead session.
     */
    public final void sendNoWait(ByteArrayOutputStream bos) {
        if(!alive) {
            if(isDebugEnabled()) {
                logDebug(debug_me()+" send: ignore, not alive");
            }
            return;
        }
        _sendJobsQueue.pushNoWait(bos);
    }

    public final void send(ByteArrayOutputStream bos) {
        if(!alive) {
            if(isDebugEnabled()) {
                logDebug(" send: ignore, not alive");
            }
            return;
        }
        _sendJobsQueue.pushv(bos);
    }
    
    public final void sendBlocking(ByteArrayOutputStream bos) {
        if(!alive) {
            if(isDebugEnabled()) {
                logDebug(" sendBlocking: ignore, not alive");
            }
            return;
        }
        _sendJobsQueue.pushb(bos);
    }

    public final ByteArrayInputStream sendReturn(ByteArrayOutputStream bos) {
        if(!alive) {
            // Unlike the other variants, this logs without checking the debug level and returns
            // null, which sendReturnSystemCInstruction checks for.
            logDebug(" sendReturn: ignore, not alive");
            return null;
        }
        // The object pushr hands back is cast to a stream; sendReturnSystemCInstruction decodes it
        // as the client's SInstruction.
        return (ByteArrayInputStream)_sendJobsQueue.pushr(bos);
    }
    
    public void setBaseDisplayContext(DisplayContext context) {
        baseDisplayContext = context;
    }
    
    public void setClientEntryId(String newVal) {
        // Subscribing here ties scheduler interrupts to having an entry id, which
        // schedulingInterrupt sends to the client.
        clientEntryId=newVal;
        Scheduler.subscribe(this);
    }
    
    public void setClipBoard(Object newVal) {
        clipBoard = newVal;
    }
    
    public void setLanguage(String newVal) {
        language = newVal;
    }

    public void setResource(Object newVal) {
        resource = newVal;
    }

    /**
     * Order matters: the forwarder gets its session back-reference, then becomes the processor of
     * a new bounded send queue. Both queues then share the forwarder's remote forwarder.
     */
    public void setS2CForwarder(S2CForwarder newVal) {
        s2CForwarder = newVal;
        newVal.setSession(this);
        _sendJobsQueue=
            new JobQueueServer(newVal, "OI_sendq_session"+getId(),
                SENDQUEUE_CAPACITY,false);
        _sendJobsQueue.setLogReceiver(new DefaultLogReceiver());
        _sendJobsQueue.setRemoteForwarder(s2CForwarder.getRemoteForwarder());
        _processingJobsQueue.setRemoteForwarder(s2CForwarder.getRemoteForwarder());
    }
    
    /**
     * The controllers delete themselves in destroy(). The session attribute 'targetHash'
     * is also used in destroy(), thus we'll de-reference it *after*, not before.
     */
    private void clearReferences() {
        // Iterates a copy of the keys because destroy() removes entries from targetHash during the
        // loop; iterating the live key set could throw ConcurrentModificationException.
        List<Integer>controllerIds=new ArrayList<Integer>();
        controllerIds.addAll(targetHash.keySet());
        for(Integer controllerId:controllerIds) {
            try {
                SController sController = targetHash.get(controllerId);
                // An earlier destroy may already have removed this id, leaving null.
                if(sController!=null) {
                    sController.destroy();
                }
            } catch(Throwable th) {
                logError("Problem when clearing references ", th);
            }
        }
        targetHash.clear();
        // After this, receive paths see a null map and find no target.
        targetHash=null;
        
        baseDisplayContext = null;
        clipBoard = null;
        listener = null;
        resource = null;
        s2CForwarder = null;
        viewLib = null;
        
        sessionProps = null;
        clientProperties = null;
        
        // unsubscribe needed
        if(clientEntryId!=null) {
            if(isDebugEnabled()) {
                logDebug(" Session: clearing refs: unsubscribing Scheduler");
            }
            Scheduler.unsubscribe(this);
        } else {
            logWarning(" Session: clearing refs: not unsubscribing Scheduler because: destroy before subscribe");
        }
    }

    public void setBrowserName(String newVal) {
        browserName = newVal;
    }

    /**
     * newVal must not be null. Each String key and value is copied into both stores through
     * addEntry. A browser key "ID" replaces the id the constructor put into clientProperties.
     */
    public void setBrowserProperties(Properties newVal) {
        props = newVal;
        Enumeration<Object>enumeration=newVal.keys();
        while(enumeration.hasMoreElements()) {
            String key;
            try {
                // Properties inherits Hashtable, so keys may be non-String objects; those entries
                // are skipped.
                key=(String)enumeration.nextElement();
            } catch(ClassCastException e) {// with a key we can't do much
                continue;
            }
            String val;
            try {
                // Values fetched with get rather than getProperty can be non-String; such entries
                // are skipped.
                val=(String)newVal.get(key);
            }  catch (ClassCastException e) {// with a value we can't do much
                continue;
            }
            if(isTraceEnabled()) {
                logTrace(": found browser property:"+key+";"+val);
            }
            addEntry(key,val);
        }
    }

    public void setSessionListener(SessionListener newVal) {
        listener = newVal;
    }

    /**
     * Test-and-set of alive under the lock lets only the first failing caller go on to kill();
     * later callers just log. kill() runs after the lock is released.
     */
    public void instructionFailure(Exception e) {
        _fairLock.lock();
        try {
            if(!alive) {
                _logger.error("ERROR:"+debug_me()+": instruction failure but session already closed:"+e);
                return;
            }
            _logger.warn("WARNING:"+debug_me()+": instruction failure ->closing,reason:"+e);
            alive=false;
        } finally {
            _fairLock.unlock();
        }
        kill();
    }
    
    public boolean areMethodsAccessible() {
        return methodsAccessible;
    }

    public void setMethodsAccessible(boolean newVal) {
        methodsAccessible = newVal;
    }
    
    /**
     * Unchecked, so receive and receiveReturn can throw it to the remote caller without declaring
     * it.
     */
    private class NotAliveException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public NotAliveException() {
            
        }
    }

    @Override
    public boolean equals(Object toCompare) {
        // Sessions are equal when their ids match; null fails instanceof and yields false.
        if (!(toCompare instanceof Session))
            return false;
        if (((Session) toCompare).getId() == this.getId())
            return true;
        return false;
    }
    
    /**
     * Tells the UI containers to close their UI session. This ensures proper cleanup.
     */
    public void closeUiSession() {
        // A missing base context or UI session surfaces as NullPointerException and is only
        // logged; a base context that is not an SController still throws ClassCastException.
        try {
            SController sController = (SController) getBaseDisplayContext();
            de.melletor.uiManager.Session session = sController.getUiSession();
            session.closeSession();
        } catch (NullPointerException e) {
            _logger.warn("Could not close session", e);
        }
    }

    /**
     * Receives client data and handles it on a separate thread.
     */
    @Override
    public void receive(byte[] data) {
        // Throws on a dead session. The lock covers only the counter and thread start, so the call
        // returns at once; receipts run on separate threads and may be handled in any order.
        if(!alive) {
            throw new NotAliveException();
        }
        synchronized(guiRecSync) {
            if(isTraceEnabled()) {
                logTrace(debug_me()+" got data[length="+data.length+"]");
            }
            guiRecCounter++;
            // each receipt is handled by its own thread
            new Thread(new ReceiptHandler(data),"OI_S_rec_"+guiRecCounter).start();
        }
    }
    
    /**
     * The connection to the client has been closed: the session ends as on an instruction failure.
     */
    @Override
    public void receiveClosed() {
        // alive is read without the lock here; instructionFailure rechecks it under the lock, so a
        // race still leads to a single kill.
        if (alive) {
            instructionFailure(new IOException("connection to the client closed"));
        }
    }

    /**
     * Directs a client request to the target controller and returns its answer.
     * A negative target id is treated as a ping and answered with empty data.
     */
    @Override
    public byte[] receiveReturn(byte[] data) {
        boolean startedSession=true;
        byte[] res;
        // requireSession reports whether this call opened a persistence session; only then is it
        // confirmed in finally, leaving an enclosing session to its owner.
        startedSession=ZPersSessionHelper.requireSession();
        try {
            if(!alive) {
                throw new NotAliveException();
            }
            // decide what target shall process and forward
            ByteArrayInputStream bis=new ByteArrayInputStream(data);
            DataInputStream dis= new DataInputStream(bis);
            int targetId;
            try {
                // DataInputStream reads the first four bytes as a big-endian int: bytes 00 00 00
                // 05 give target 5. With fewer than four bytes EOFException is raised and the call
                // returns an empty reply.
                targetId=dis.readInt();
            } catch(EOFException e) {
                targetId=0;
                getLogger().error("ERROR:"+debug_me()+
                        " reading targetId raised:"+e+
                " may be a ping");
                res=new byte[0];
                return res;
            }
            catch(Exception e) {
                targetId=0;
                getLogger().error("ERROR:"+debug_me()+
                        " reading targetId raised:",e);
                res=new byte[0];
                return res;
            }
            // Non-negative ids address controllers; createTargetId starts at 1, so 0 finds a
            // target only if registered directly.
            if(targetId>=0) {
                if(isDebugEnabled()) {
                    logDebug(": got server instruction;"+
                    " directing to targetId=" + targetId + ";data.length="+data.length);
                }
                // Local copy, because clearReferences may set the field to null concurrently.
                Map<Integer,SController> targets=targetHash;
                SController target=targets!=null?targets.get(new Integer(targetId)):null;
                if(target!=null) {
                    // bis is positioned after the four id bytes, so the target reads only its own
                    // payload.
                    ByteArrayOutputStream ret=target.receiveReturn(bis);
                    res=ret.toByteArray();
                } else {
                    logWarning(": no target for id:"+targetId);
                    res=new byte[0];
                }
            } else {
                if(isTraceEnabled()) {
                    logTrace(": rec.ping");
                }
                res=new byte[0];
            }
        } finally {
            if(startedSession) {
                ZPersSessionHelper.confirmSession();
            }
        }
        return res;
    }
    
    /**
     * Register a controller as a remote target.
     */
    public final void registerTarget(int key,SController target) {
        targetHash.put(new Integer(key),target);
    }
    
    /**
     * Remove a controller as a remote target.
     * @param key, the target id
     */
    public final void removeTarget(int key) {
        targetHash.remove(new Integer(key));
    }
    
    @Override
    protected String debug_me() {
        return "Session "+id;
    }
    
    private void addEntry(String key,String value) {
        // The key becomes a ZConstantString name, and both property stores get the same entry.
        sessionProps.put(new ZString(ZConstantString.getConstant(key),value));
        clientProperties.setProperty(key, value);
    }
    
    /**
     * Disables the forwarder, stops the queues, notifies the listener
     * and releases all references.
     */
    private void kill() {
        // Order of shutdown: disable the forwarder, stop both queues, let the entry controller
        // kill itself and its client controller inside a persistence session, notify the listener,
        // then clear references. The listener runs before clearReferences, so it still sees the
        // session's data.
        S2CForwarder f=getS2CForwarder();
        if(f!=null) {
            f.disable();
        } else {
            getLogger().error("ERROR:"+debug_me()+
                    ": switching off dispatcher impossible: is null");
        }
        _processingJobsQueue.stop();
        _sendJobsQueue.stop();
        if(getResource()!=null) {
            boolean startedSession=ZPersSessionHelper.requireSession();
            try {
                ((EntryController)getResource()).killMeAndMyClientController();
            } finally {
                if(startedSession) {
                    ZPersSessionHelper.confirmSession();
                }
            }
        }
        if(listener != null) {
            listener.sessionClosing(this);
        }
        clearReferences();
    }
    
    /**
     * Runs one receipt inside its own persistence session; any Throwable from _receive is only
     * logged, so a bad message never escapes the thread.
     */
    private class ReceiptHandler implements Runnable {
        private byte[] data;
        public ReceiptHandler(byte[]data){
            this.data=data;
        }
         public void run() {
             boolean startedSession=ZPersSessionHelper.requireSession();
             try {
                Session.this._receive(data);
             }catch(Throwable th) {
                 Session.this.getLogger().error("ERROR:"+Session.this.debug_me()+".ReceiptHandler: failed with Throwable ",th);
             } finally {
                 if(startedSession) {
                     ZPersSessionHelper.confirmSession();
                 }
             }
           
         }
    }

    /**
     * The real receive method
     * @param data
     */
    private final void _receive(byte[] data) {
        // Saved so the name can be restored after the target-specific names set below.
        String threadName=(Thread.currentThread().getName());
        // decide what target shall process and forward
        ByteArrayInputStream bis=new ByteArrayInputStream(data);
        DataInputStream dis= new DataInputStream(bis);
        int targetId;
        try {
            targetId=dis.readInt();
        } catch(EOFException e) {
            targetId=0;
            getLogger().error("ERROR:"+debug_me()+
                    " reading targetId raised:",e);
            return;
        } catch(Exception e) {
            targetId=0;
            getLogger().error("ERROR:"+debug_me()+
                    " reading targetId raised:",e);
            return;
        }
        if(targetId>=0) {
            if(isDebugEnabled()) {
                logDebug(": got server instruction;"+
                " directing to targetId=" + targetId + ";data.length="+data.length);
            }
            Map<Integer,SController> targets=targetHash;
            SController target=targets!=null?targets.get(new Integer(targetId)):null;
            // The thread name shows the target id while the controller works, which helps when
            // reading thread dumps.
            Thread.currentThread().setName("OI_rec/targetId="+targetId);
            if(target!=null) {
                // Inside ReceiptHandler a session is usually already open; when this call did not
                // start one, checkPoint is called instead of confirm.
                boolean startedSession=ZPersSessionHelper.requireSession();
                try {
                    target.receive(bis);
                } finally {
                    if(startedSession) {
                        ZPersSessionHelper.confirmSession();
                    } else {
                        ZPersSessionHelper.checkPoint();
                    }
                }
            } else {
                logWarning(": no target for id:"+targetId);
            }
        } else {
            // -1 carries a system instruction, -2 a session instruction; any other negative id
            // falls through the switch with no effect.
            switch(targetId) {
            case -1 :
                SInstr_System instr;
                try {
                    // Decodes the rest of the stream; a different instruction type fails the cast
                    // and is logged like a stream error.
                    instr=(SInstr_System) SInstruction.fromStream(bis);
                } catch(IOException e) {
                    instr=null;
                    getLogger().error("ERROR:"+debug_me()+
                            ": unstreaming SInstruction raised:",e);
                    return;
                } catch(ClassCastException e) {
                    instr=null;
                    getLogger().error("ERROR:"+debug_me()+
                            ": unstreaming SInstruction raised:",e);
                    return;
                }
                Thread.currentThread().setName("OI_rec/SYSINSTR,op="+instr.getOperation());
                switch(instr.getOperation()) {
                case(SInstr_System.OP_PING) : 
                    if(isTraceEnabled()) {
                        logTrace(": rec.ping"); }
                    break;
                case(SInstr_System.OP_DEBUG_HP): 
                    if(isDebugEnabled()) {
                        logDebug(": rec.debug_printHierarchy instruction");
                    }
                    logDebug("");
                    logDebug("App Kernel: Hierarchy Print");
                    logDebug("");
                    kernel.debug_hierarchyPrint();
                    logDebug("");
                    logDebug("App Kernel: END Hierarchy Print");
                    logDebug("");
                    break;
                case(SInstr_System.OP_DEBUG_SV):
                    if(isDebugEnabled()) {
                        logDebug(": rec.debug_set_verbose_mode to:"+instr.intData);
                    }
                    break;
                case(SInstr_System.OP_LOG_OUTPUT):
                    if(isDebugEnabled()) {
                        logDebug(": rec.debug log output to:"+instr.intData);
                    }
                    // Only 0 and 1 change the flag; any other intData leaves it as it was.
                    if(instr.intData==0) {
                        _log2gui=false;
                    }
                    if(instr.intData==1) {
                        _log2gui=true;
                    }
                    break;
                case (SInstr_System.OP_DEBUG_SLOG2SYSOUT):
                    if(instr.intData==0) {
                        // GlS._log2sysout is static, so this switch applies to every session in
                        // the JVM, not only this one.
                        GlS._log2sysout=false;
                    }
                    if(instr.intData==1) {
                        GlS._log2sysout=true;
                    }
                    if(isDebugEnabled()) { 
                        logDebug(": rec.debug_set_log2sysout to:"+GlS._log2sysout);
                    }
                    break;
                default:
                    break;
                }
                break;
            case -2 :
                SInstr_Session instr2;
                try {
                    instr2=(SInstr_Session) SInstruction.fromStream(bis);
                } catch(InvalidClassException icEx) {
                    handleIncompatibleOIVersions();
                    instr2=null;
                    getLogger().error("ERROR:"+debug_me()+
                            ": unstreaming SInstruction raised:",icEx);
                    return;
                } catch(IOException e) {
                    instr2=null;
                    getLogger().error("ERROR:"+debug_me()+
                            ": unstreaming SInstruction raised:",e);
                    return;
                } catch(ClassCastException e) {
                    instr2=null;
                    getLogger().error("ERROR:"+debug_me()+
                            ": unstreaming SInstruction raised:",e);
                    return;
                }
                Thread.currentThread().setName("OI_rec/SESSIONINSTR,op="+instr2.getOperation());
                switch(instr2.getOperation()) {
                case(SInstr_Session.OP_SET_LANGUAGE): 
                    if(isTraceEnabled()) { 
                        logTrace(": rec.set language:"+instr2.string);
                    }
                    // Stores the language; the session keeps nothing else from this instruction.
                    setLanguage(instr2.string); 
                    break;
                default: break;
                }
                break;
            }
        }
        Thread.currentThread().setName(threadName);
    }
    
    /**
     * Marks the instruction blocking, frames it with the -1 system marker that _receive also uses,
     * sends it through sendReturn and decodes the reply. Returns null when the session is dead or
     * the reply cannot be decoded.
     */
    public final SInstruction sendReturnSystemCInstruction(CInstruction instr) {
        instr.setBlocking(true);
        ByteArrayOutputStream bos=
            getS2CForwarder().getByteArrayOutputStream();
        DataOutputStream dos=new DataOutputStream(bos);
        try {
            // DataOutputStream writes into the same buffer, so the four marker bytes precede the
            // instruction written by toStream.
            dos.writeInt(-1);
            instr.toStream(bos);
        } catch(IOException e) {
            getLogger().error("ERROR:"+debug_me()+
                    ": writing instruction stream raised:",e);
        }
        SInstruction res;
        ByteArrayInputStream bis = sendReturn(bos);
        if (bis == null) {
            return null;
        }
        try {
            res = SInstruction.fromStream(bis);
        } catch(InvalidClassException icEx) {
            handleIncompatibleOIVersions();
            res=null;
            getLogger().error("ERROR:"+debug_me()+
                    ": unstreaming return SInstruction raised:",icEx);
            return null;
        } catch(IOException e) {
            res=null;
            getLogger().error("ERROR:"+debug_me()+
                    ": unstreaming return SInstruction raised:",e);
            return null;
        }
        return res;
    }
    
    /**
     * Same framing as sendReturnSystemCInstruction but non-blocking, queued with sendNoWait, with
     * no reply expected.
     */
    public final void sendSystemCInstruction(CInstruction instr) {
        instr.setBlocking(false);
        ByteArrayOutputStream bos=
            getS2CForwarder().getByteArrayOutputStream();
        DataOutputStream dos=new DataOutputStream(bos);
        try {
            dos.writeInt(-1);
            instr.toStream(bos);
        } catch(IOException e) {
            getLogger().error("ERROR:"+debug_me()+
                    ": writing instruction stream raised:",e);
        }
        sendNoWait(bos);
    }

    public void handleIncompatibleOIVersions() {
        // Sent whenever decoding an SInstruction hits InvalidClassException, through the usual
        // non-blocking system send.
        CInstr_System instr = new CInstr_System();
        instr.setOperation(CInstr_System.OP_INCOMP_VERSION);
        getLogger().error("ERROR:"+debug_me()+
                " Detected incompatible OI versions. Sending request..");
        sendSystemCInstruction(instr);
    }

    public Properties getBrowserProperties() {
        return props;
    }

}
