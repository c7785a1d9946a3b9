/*
 * A reentrant lock keyed on the calling thread. getMonitor records the owner and counts nested
 * acquisitions, and each freeMonitor call lowers the count, releasing the owner and waking waiters
 * when it reaches zero, so every getMonitor needs a matching freeMonitor.
 */
package de.melletor.util;

public class SyncMonitor {

	private Thread locked;
	private int lockCounter;
	private int waitForLock = 0;

	public SyncMonitor() {
		lockCounter = 0;
		locked = null;
	}

	public void getMonitor() {
		getMonitor(true);
	}

	/**
	 * The owning thread only increments the counter. Other threads wait in slices of up to five
	 * seconds, printing a warning after ten seconds and then every five, before taking ownership
	 * with a count of one.
	 */
	public synchronized void getMonitor(boolean setAsyncWait) {
		if (locked == null)
		{
			locked = Thread.currentThread();
			lockCounter = 1;
			return;
		}
		else if (locked != null && locked == Thread.currentThread()) {
			lockCounter++;
			return;
		} else {
			long waitingStart = System.currentTimeMillis();
			long warningTime = waitingStart + 10000;
			if (waitForLock != 0){
			}
			waitForLock++;
			while (locked != null)
			{
				if (System.currentTimeMillis() >= warningTime) {
					System.out.println(Thread.currentThread()+" waits "+((System.currentTimeMillis()-waitingStart)/1000)+" seconds for Monitor; lockCounter = "+lockCounter+"; locking Thread = "+locked);
					warningTime = System.currentTimeMillis() + 5000;
				}
				try {
					this.wait(5000);
				}
				catch (java.lang.InterruptedException e) {} catch (Throwable e) {
					System.out.println("ZPers --> Error waiting for monitor");
					e.printStackTrace();
				}
			}
			waitForLock--;
			locked = Thread.currentThread();
			lockCounter = 1;

		}

	}

	/**
	 * With force the monitor is released at once whatever the nesting depth; otherwise this
	 * behaves like freeMonitor().
	 */
	public synchronized void freeMonitor(boolean force) {
		if (force) {
			lockCounter = 0;
			locked = null;
			this.notifyAll();
		} else {
			lockCounter--;
			if (lockCounter == 0)
			{
				locked = null;
				this.notifyAll();
			}
		}
	}

	public synchronized void freeMonitor() {
		lockCounter--;
		if (lockCounter == 0)
		{
			locked = null;
			this.notifyAll();
		}
	}

	public boolean isLocked() {
		if (locked != null) {
			return true;
		}
		return false;
	}

}
