/*
 * Sends serialized byte buffers from a client through a RemoteForwarder and checks the link with a
 * scheduled ping. setServerChannel installs the forwarder and subscribes to the Scheduler. The
 * scheduler's schedulingInterrupt callback forwards a prebuilt ping buffer and times it. forward
 * and forwardReturn send a ByteArrayOutputStream's bytes. On the first exception they set
 * connectionFailure, drop the forwarder and report to the ClientKernel; after that, both return
 * without sending. setClientKernel has to be called before a failure can occur, because failure
 * handling calls the kernel.
 */
package de.melletor.opint.oic;

import de.melletor.opint.OIRemoteForwarder;
import de.melletor.opint.instructions.c2s.SInstr_System;
import de.melletor.remote.RemoteForwarder;
import de.melletor.util.scheduler1.Scheduler;
import de.melletor.util.scheduler1.SchedulingSubscriber;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Forwards client data to the server through a remote forwarder
 * and pings the server periodically via the scheduler.
 */
public class C2SForwarder implements SchedulingSubscriber,OIRemoteForwarder
{
	private final static Log _logger = LogFactory.getLog(C2SForwarder.class);

	
	private RemoteForwarder _forwarder;
	/**
	 * Static, so all instances share it, and each constructor replaces it. schedulingInterrupt
	 * also uses it as its lock.
	 */
	private static ByteArrayOutputStream pingStream;
	
	protected ClientKernel kernel;
	

	private static Log getLogger()
	{
		return C2SForwarder._logger;
	}
	/**
	 * Guards the check-and-set of connectionFailure so that only the first failing forward goes on
	 * to report to the kernel.
	 */
	private Object errSync = new Object();
	/*no need to indicate the exception for all forwards; for now reporting it once
	 * is enough....*/
	private boolean connectionFailure = false;
	
	private boolean _enabled = true;


	/**
	 * Static, so the five-minute rate limit applies across all instances. A value of -1 means no
	 * warning has been logged yet.
	 */
	private static long lastSlowNetworkWarningTime = -1;

	public C2SForwarder()
	{
		//need a ping instruction
		SInstr_System ping = new SInstr_System();
		ping.setOperation(SInstr_System.OP_PING);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		//ping is special. ping target is encoded as invalid
		//with value -1
		DataOutputStream dos = new DataOutputStream(bos);
		try
		{
			// The four-byte int -1 is written first, followed directly by the serialized ping
			// instruction in the same buffer.
			dos.writeInt(-1);
			ping.toStream(bos);
		}
		catch (IOException e)
		{
			getLogger().error(
				" initializing ping stream raised:",
				e);
		}
		pingStream = bos;
		
	}


	public void disable()
	{
		this._enabled = false;
	}

	public void schedulingInterrupt()
	{
		// Locking on the shared ping buffer makes overlapping callbacks ping one at a time. Inside
		// the lock, a disabled instance removes itself from the Scheduler instead of pinging.
		synchronized(pingStream)
		{
			if(!_enabled)
			{
				if(getLogger().isDebugEnabled())
				{
					getLogger().debug(this.debug_me() + ": not enabled,unsubscribing from Scheduler");
				}
				Scheduler.unsubscribe(this);
				return;
			}
			long time = System.currentTimeMillis();
			//forward ping stream
			//check time for response
			this.forward(pingStream);
			long timeDiff = System.currentTimeMillis() - time;
			// The threshold is 10000 ms; for example, a ping that takes 12000 ms counts as slow.
			if(timeDiff > 10000 && _enabled)
			{
				if(getLogger().isDebugEnabled())
				{
					getLogger().debug(this.debug_me() + ": slow ping:" +timeDiff);
				}
				//log a slow network warning
				//but not more frequently than once every 5 minutes
				if(lastSlowNetworkWarningTime >= 0 &&
						(System.currentTimeMillis() - lastSlowNetworkWarningTime) <= 1000l *60l*5 )
				{
					if(getLogger().isDebugEnabled())
					{
						getLogger().debug(this.debug_me() + ": no slow network warning; last warning was inside last 5 minutes.");
					}
				}
				else
				{
					getLogger().warn(this.debug_me() + ": showing slow network warning...DISABLED");
					if(getLogger().isDebugEnabled())
					{
						getLogger().debug(this.debug_me() + ": showed slow network warning");
					}
					lastSlowNetworkWarningTime = System.currentTimeMillis();
				}
			}
		}
	}
	/**
	 * Sets the remote forwarder to be used for forwarding
	 * @param forwarder
	 *            The remote forwarder to set
	 */
	public void setServerChannel(RemoteForwarder forwarder)
	{
		synchronized(errSync)
		{
			if(getLogger().isDebugEnabled())
			{
				getLogger().debug(this.debug_me() + ": setting server channel:" + forwarder);
			}
			//also schedule ping to detect loss of connection  in time
			_forwarder = forwarder;
			// Subscribing here makes the Scheduler start calling schedulingInterrupt, which sends
			// the ping.
			Scheduler.subscribe(this);
		}
	}

	public void forward(OutputStream os)
	{
		if(_enabled)
		{
			if((this.connectionFailure == true) ||
					(_forwarder==null))
			{
				return;
			}
			// The cast requires a ByteArrayOutputStream; any other stream type throws
			// ClassCastException before anything is sent.
			byte[] data = ((ByteArrayOutputStream)os).toByteArray();
			boolean retry = false;
			do
			{
				try
				{
					if (getLogger().isTraceEnabled())
					{
						getLogger().trace(
								this.debug_me() +":forward[ data.length" + data.length + "] to:"
										+ _forwarder + " [retry=" + retry + "]");
					}
					_forwarder.forward(data);

					//success
					if (!retry)
					{
						if (getLogger().isTraceEnabled())
						{
							getLogger().trace(this.debug_me() +":successfully forwarded[ data.length" + data.length + "]");
						}
					}
					else
					{
						if (getLogger().isTraceEnabled())
						{
							getLogger().trace(this.debug_me() +":successfully forwarded [retry] [ data.length" + data.length + "]");
						}
					}
					retry = false;
				}
				catch (Exception e)
				{
					getLogger()
							.warn(
									"WARNING:" + this.debug_me() + ": forward to serverChannel:"
											+ _forwarder + " raised:" + e);
					// The first thread to fail sets the flag and carries on to report. Any thread
					// that finds it already set returns silently.
					synchronized(errSync)
					{
						if(this.connectionFailure )
						{
							return;
						}
						//switch off this instance
						this.connectionFailure = true;
					}
					// With the forwarder cleared, getRemoteForwarder returns null, and the checks
					// at the top of forward and forwardReturn skip all later sends.
					this._forwarder = null;
					
					//disallow further connection attempts
					Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
					if(this._forwarder != null)
					{
						this.disable();
					}
					getLogger().error(": instructing server:(data.length:" + data.length +") raised:", e);
					// Throws NullPointerException if setClientKernel was never called.
					kernel.connectionFailure(e);
				}

			}while (retry);
		}
		else
		{
			getLogger().error(": disabled. not instructing server");
		}
	}
	
	/**
	 * Works like forward but returns the remote reply as a ByteArrayInputStream. It returns null
	 * when disabled, after a failure, without a forwarder, or when the remote reply is null.
	 */
	public InputStream forwardReturn(OutputStream os)
	{
		if(_enabled)
		{
			if((this.connectionFailure == false)&&
					(_forwarder!=null))
			{
				byte[] ret = null;
				byte[] data = ((ByteArrayOutputStream)os).toByteArray();
				boolean retry = false;
				do
				{
					try
					{
						if (getLogger().isTraceEnabled())
						{
							getLogger().trace(
									this.debug_me() +":forward[ data.length" + data.length + "] to:"
											+ _forwarder + " [retry=" + retry + "]");
						}
						ret = _forwarder.forwardReturn(data);

						//success
						if (!retry)
						{
							if (getLogger().isTraceEnabled())
							{
								getLogger().trace(this.debug_me() +":successfully forwarded[ data.length" + data.length + "]");
							}
						}
						else
						{
							if (getLogger().isTraceEnabled())
							{
								getLogger().trace(this.debug_me() +":successfully forwarded [retry] [ data.length" + data.length + "]");
							}
						}
						retry = false;
					}
					catch (Exception e)
					{
						getLogger()
								.warn(
										"WARNING:" + this.debug_me() + ": forward to serverChannel:"
												+ _forwarder + " raised:" + e);
						synchronized(errSync)
						{
							if(this.connectionFailure )
							{
								return null;
							}
							//switch off this instance
							this.connectionFailure = true;
						}
						this._forwarder = null;
						
						//disallow further connection attempts
						Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
						if(this._forwarder != null)
						{
							this.disable();
						}
						getLogger().error(": instructing server:(data.length:" + data.length +") raised:", e);
						kernel.connectionFailure(e);
					}

				}while (retry);
				
				// ret stays null on the failure path, so a failed send also ends here.
				if (ret == null)
				{
					return null;
				}
				ByteArrayInputStream res = new ByteArrayInputStream(ret);
				
				return res;
			}
		}
		else
		{
			getLogger().error(": disabled. not instructing server");
		}
		return null;
	}
	private String debug_me()
	{
		// Uses the kernel's toString, which prints "null" before setClientKernel is called.
		return "C2SForwarder of kernel:" + this.kernel;
	}
	public void setClientKernel(ClientKernel clientKernel)
	{
		this.kernel = clientKernel; 
	}
	public RemoteForwarder getRemoteForwarder()
	{
		return this._forwarder;
	}


}
