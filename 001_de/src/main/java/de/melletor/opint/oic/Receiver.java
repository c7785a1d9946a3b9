/*
 * Decodes incoming byte streams into a target id and a CInstruction, then dispatches them through
 * a job queue to registered InstructionReceiver targets. Targets are added and removed by key in a
 * shared table, and lookups use the id boxed as an Integer. receive lets the target predict the
 * instruction and then queues a one-way job. receiveReturn queues a job whose result becomes the
 * reply stream. processJobv and processJob take a RecJob, rename the current thread after its id
 * and call the target, logging when none is registered.
 */
package de.melletor.opint.oic;

import de.melletor.opint.instructions.s2c.CInstruction;
import de.melletor.opint.util.Assert;
import de.melletor.opint.util.jobqueue.JobProcessor;
import de.melletor.opint.util.jobqueue.JobQueue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Receive and dispatch CInstructions and query
 * registered CInstructions targets.
 */
public class Receiver
  implements JobProcessor
{
  private static final Log _logger = LogFactory.getLog(Receiver.class);
  /**
   * The table is keyed by Object, but every lookup here uses an Integer id, so targets must be
   * registered under Integer keys to be found. Hashtable methods are synchronized, so registration
   * and job handling can share the table across threads.
   */
  private Hashtable<Object, InstructionReceiver> _targets = new Hashtable<Object, InstructionReceiver>(50);
  private JobQueue _jobQueue; // job queue (handler)
  private ClientKernel _kernel;
    
  
  private static Log getLogger()
  {
    return _logger;
  }
  
  
  public Receiver(ClientKernel kernel, JobQueue jobQueue) 
  {
    _jobQueue = jobQueue;
    _kernel = kernel;
  }

  
  /**
   * Pairs the target id read from the stream with its decoded instruction; both processing methods
   * cast their job data back to this type.
   */
  private class RecJob 
  { // inner class
    public int _tid;
    public CInstruction _instr;

    
    public RecJob(int tid, CInstruction instr) 
    {
      _tid = tid;
      _instr = instr;
    }
  }


  public void processJobv(Object jobData) 
  {
    RecJob recJob = (RecJob) jobData;		
    
    if (getLogger().isDebugEnabled()) 
    { 
      getLogger().debug(debug_me() + ": got RecJob: before jobv, tid:" + recJob._tid);
    }
    
    	
    // Renames the worker thread so logs show which target the job ran for; for example, id 7 gives
    // OI_G_rec_7.
    Thread.currentThread().setName("OI_G_rec_" + recJob._tid);
    
    // The target is looked up when the job runs, not when it is queued, so a target removed in
    // between only produces the warning below.
    InstructionReceiver target = _targets.get(new Integer(recJob._tid));
    
    if (getLogger().isInfoEnabled()) 
    {
      getLogger().info("");
      getLogger().info("START job;target=" + target);         
    }
      
    if (target != null) 
    {
      target.receiveInstruction((CInstruction)recJob._instr);
    }
    else 
    {
      getLogger().warn("WARNING:" + debug_me() + " processJobv: no target for id:" + recJob._tid + ", instr=" + recJob._instr);
    }
    
    if (getLogger().isInfoEnabled()) 
    { 
      getLogger().info("END job;target=" + target);
      getLogger().info("");
    }
  }

  
  public Object processJob(Object jobData) 
  { 
    
    RecJob recJob = (RecJob) jobData;    
    Thread.currentThread().setName("OI_G_recReturn_" + recJob._tid);
    
    if(getLogger().isDebugEnabled()) 
    { 
      getLogger().debug(debug_me() + ": before job, tid:" + recJob._tid);
    }
    
    InstructionReceiver target = _targets.get(new Integer(recJob._tid));
    if (target != null) 
    {
      ByteArrayOutputStream res = target.receiveInstructionReturn((CInstruction)recJob._instr);
      return res;
    }
    else 
    {
      getLogger().error("ERROR:" + debug_me() + " processJob: no target for id:" + recJob._tid + ", instr=" + recJob._instr);
    }
    // Null tells the caller that no target was registered for the id.
    return null;
  }

  
  public void putTarget(Object key, InstructionReceiver target) 
  {
    _targets.put(key, target);
  }
  

  public void removeKey(Object key) 
  {
    Object value = _targets.remove(key);
    // Removing a key that was never registered fails this assertion.
    Assert.assertOI(value != null);
  }
  

  public void receive(ByteArrayInputStream bis) 
  {
    int targetId;
    // DataInputStream does not buffer, so after readInt the instruction is read directly from bis,
    // starting at the next byte.
    DataInputStream dis = new DataInputStream(bis);
    try 
    {
      targetId = dis.readInt();
    }
    catch (Exception e) 
    {
      targetId = 0; // invalid		
      getLogger().error("ERROR:" + debug_me() + " reading targetId raised:", e);
      return;
    }
    		
    CInstruction instr;
    
    try 
    {
      instr = CInstruction.fromStream(bis);
    }
    catch (InvalidClassException invalidClassEx)
    {
      instr = null;
      getLogger().error("ERROR:" + debug_me() + ": unstreaming CInstruction raised:", invalidClassEx);
      invalidClassEx.printStackTrace();
      _kernel.handleIncompatibleVersion();
      return;
    }
    catch (IOException e) 
    {
      instr = null;
      getLogger().error("ERROR:" + debug_me() + ": unstreaming CInstruction raised:", e);
      return;
    }
    
    // let the target predict the instruction before it is queued
    InstructionReceiver target = _targets.get(new Integer(targetId));
    
    // A missing target is only logged here; the job is still queued and checked again when it
    // runs.
    if (target != null)
    {
      target.predictInstruction(instr);
    }
    else
    {
      if (getLogger().isInfoEnabled()) getLogger().info(debug_me() + " predict failed: no target for id:" + targetId);      
    }

    RecJob recJob = new RecJob(targetId, instr);
    _jobQueue.pushv(recJob, this);
  }

  
  public ByteArrayOutputStream receiveReturn(ByteArrayInputStream bis)
  {
    int targetId;
    DataInputStream dis = new DataInputStream(bis);
    try {
      targetId = dis.readInt();
    }
    catch (Exception e) {
      targetId = 0; // invalid
      getLogger().error("ERROR:" + debug_me() + " receiveReturn: reading targetId raised:", e);      
      return null;
    }
    
    CInstruction instr;
    try 
    {
      instr = CInstruction.fromStream(bis);
    }
    catch (InvalidClassException invalidClassEx)
    {
      instr = null;
      getLogger().error("ERROR:" + debug_me() + ": unstreaming CInstruction raised:", invalidClassEx);
      invalidClassEx.printStackTrace();
      _kernel.handleIncompatibleVersion();
      return null;
    }
    catch (IOException e) 
    {
      instr = null;
      getLogger().error("ERROR:" + debug_me() + ": receiveReturn: unstreaming CInstruction raised:", e);      
      return null;
    }
    
    RecJob recJob = new RecJob(targetId, instr);
    // Unlike receive, there is no predict step; whatever pushr returns is cast to the reply
    // stream.
    return (ByteArrayOutputStream) _jobQueue.pushr(recJob, this);
  }

  
  private String debug_me() 
  {
    return this.toString();
  }
  
}
