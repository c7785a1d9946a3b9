/*
 * Stress-tests the ZPers garbage collector by detaching every subtree of the tree under a named
 * RootT2 and then attaching the same objects again. Each loop of run has two passes. The first
 * removes each top-level container and all its descendants, depth-first, and appends every
 * detached ContainerT2 to the _store array, so between the passes those objects are held only by
 * this Java array. The second pass rewinds the store index and walks the tree in the same order,
 * taking containers from the store one by one. Each top-level subtree is handled in its own bound
 * ZPersSession, which is confirmed every transcount changes and once more at the end.
 */
package de.melletor.zpers.test.test2;

import de.melletor.zpers.ZPersDb;
import de.melletor.zpers.client.ZPersObjectNamedReference;
import de.melletor.zpers.transaction.ZPersSession;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class TreeDestroyBuildThread extends BasicWorkingThread
{
	private static final long serialVersionUID = 1L;
	/**
	 * Detached containers in removal order. _storeCount is the next free slot while removing and
	 * the next slot to read while rebuilding.
	 */
	ContainerT2 []_store=null;
	int _storeCount=0;
	/**
	 * Database that each per-subtree ZPersSession is created on.
	 */
	ZPersDb _db;
	public TreeDestroyBuildThread(ZPersDb db)
	{
		super("Tree Reader Thread",
				"This Threads works in two steps.\n" +
				"In the first step all container are fetched from the tree\n" +
				"and stored in a array not referenced by a named reference\n" +
				"The second step rebuild the tree.\n" +
				"\n" +
				"This test is used for :\n" +
				"\n" +
				"Test the correct work of ZPers GC for Elements not referenced in the DB file.\n" +
				"\n" +
				"You can define :\n" +
				"\n" +
				"Number of branches to update 1 to 64\n" +
				"Number of changes in one transaction\n" +
				"\n" +
				"Number of loops --> Define the count the complete tree is updated.\n" +
				"Sleep Time 1    --> Sleeptime after one complete loop\n" +
				"Sleep Time 2    --> Sleeptime after update of one subtree\n" +
				"Sleep Time 3    --> Sleeptime after destroy and rebuild step\n");
		_db=db;
	    addSetting(0,"Size of Root Container", "64");
	    addSetting(1,"Changes in Transaction","100");
		addLogValue(0,"Container removed","0");
		addLogValue(1,"Container inserted","0");
		addLogValue(2,"Work Time (ms)","0");
		// Initial capacity only; addContainer grows the array in steps of 1000.
		_store=new ContainerT2[1000];
	}

	
	public String getJobName()
	{
		return "TreedestroyBuildThread";
	}
	
	public void run()
	{
		System.out.println("Thread Started");
		setLogValue(0, "0");
		setLogValue(1, "0");
		setLogValue(2, "0");
		writeLogln("TreeDestroyBuildThread started",true);
		setStartTime();
		String rootName=getSelectedRootName();
		if(rootName==null)
		{
			writeLogln("You must select a valid reference name. Thread stopped.",true);
		    _doContinue=false;
		    _t=null;
		    setRunning(false);
		    return;
		}
		int currentLoop=0;
	    CounterT2 contCount=new CounterT2(0);
	    
	    //Throughput counters
	    int lastCont,cCreated,allContRemoved=0,allContInserted=0;
	    long usedTime,startTime,allUsedTime=0,endTime;
	    
	    //Run until break occurs
	    try
		{
			// Settings are parsed again on every pass, so a change made while the thread runs
			// takes effect on the next loop.
			for(;;)
			{
				//Get actual settings
				int rootSize=Integer.parseInt(getSetting(0));
				int transcount=Integer.parseInt(getSetting(1));
				
				//fetch root object
			    ZPersObjectNamedReference root=new ZPersObjectNamedReference(rootName);
			    // The root is fetched again on each loop, not cached across loops.
			    RootT2 r=(RootT2)root.getObject();
			    
			    //Break, if root object not found
			    if(r==null)
			    {
					writeLogln("There is no root object for name : "+rootName,true);
					break;
				}
			    
			    //Log root object
				writeLogln("Found root",true);
				ByteArrayOutputStream bos=new ByteArrayOutputStream();
				PrintStream ps=new PrintStream(bos);
				r.log(ps);
				ps.flush();
				String s=bos.toString();
				writeLogln(s,true);
				
				//Correct the maximum subtree index
				if(r._rootNumber<rootSize)
					rootSize=r._rootNumber;
				
				//Look for full-filled root object
			    if(!r._fullFilled)
			    {
			    	//tree incomplete -> break
			    	writeLogln("Found not full filled root object. Stop run",true);
				    break;
			    }
			    
			    /////////////////////////////////////////////////////////////////////
			    //Step 1 : remove all containers
			    /////////////////////////////////////////////////////////////////////
				_storeCount=0;
			    // rootSize has already been lowered to r._rootNumber if that is smaller; for
			    // example, a setting of 64 with a root of 32 slots gives 32 passes. The store was
			    // just reset, so it fills from entry 0.
			    for(int cindex=0;cindex<rootSize;cindex++)
			    {
			    	//Get work count before
			    	lastCont=contCount.get();
			    	
			    	//start time
			    	startTime=System.currentTimeMillis();
			    	// Changes since the last confirm. One instance is shared by the whole
			    	// recursive walk of this subtree.
			    	CounterT2 transactionCount=new CounterT2(0);
			    	
			    	// A fresh session is bound before any change and unbound after the final
			    	// confirm below.
			    	ZPersSession s1=new ZPersSession(_db);
			    	s1.bind();
			    	
			    	//remove one sub tree and keep its containers in the store
			    	r.lock();
		    		ContainerT2 c=r.removeContainer(cindex,contCount);
		    		// The top container is stored before its descendants. The rebuild step depends
		    		// on this: it takes one container for slot cindex and then recurses into it.
		    		addContainer(c);
			    	destroySubTree(c,contCount,transcount,transactionCount);
			    	
			    	//Finish transaction
			        ZPersSession.sessionConfirm();
			        ZPersSession.getThreadSession().unbind();
			        
			    	//stop time
			    	endTime=System.currentTimeMillis();
			    	
			    	//calculate throughput
			    	cCreated=contCount.get()-lastCont;
			    	// Kept at least 1 ms, so a very fast subtree still reports a non-zero time.
			    	usedTime=endTime-startTime;
			    	if(usedTime==0)
			    		usedTime=1;
		
			    	//Log throughput values
					writeLogln("Loop : "+currentLoop+" Subtree : "+cindex+" finished.",true);
					writeLogln("Remove "+cCreated+" Container ",true);
					writeLogln("Time need : "+usedTime+" ms.",true);
					
					//Calculate average values
					allContRemoved+=cCreated;
					allUsedTime+=usedTime;
					
					//Display throughput values
					setLogValue(0,Integer.toString(allContRemoved));
					setLogValue(2,Long.toString(allUsedTime));
					
					//Break, if work cancled by user
					if(!canContinue(cindex+1,rootSize*2,currentLoop))
					{
						// On cancel, rootSize shrinks to the number of subtrees already removed,
						// so the rebuild reattaches exactly those. For example, a cancel after
						// cindex 4 gives rootSize 5 and rebuilds slots 0 to 4.
						rootSize=cindex+1;
						break;
					}
					
					//Sleep after one subtree
					long sleep=getSleepTime2();
		    		// Any exception while sleeping, an interrupt included, is ignored and the work
		    		// goes on.
		    		try
		    		{
		    			writeLogln("Sleep "+sleep+" ms before update next subtree",true);
		    			if(sleep>0)
		    				Thread.sleep(sleep);
		    		}
		    		catch(Exception e){}
			    }
			    
				//Sleep after former step
				long sleep=getSleepTime3();
	    		try
	    		{
	    			writeLogln("Sleep "+sleep+" ms before rebuild the tree",true);
	    			if(sleep>0)
	    				Thread.sleep(sleep);
	    		}
	    		catch(Exception e){}

	    		/////////////////////////////////////////////////////////////////////
			    //Step 2 : rebuild all containers
			    /////////////////////////////////////////////////////////////////////
			    _storeCount=0;
			    // The reset makes getContainerT2 replay the store from its first entry. This walk
			    // must visit slots and children in the same order as the removal walk, so that
			    // each stored container is taken at the matching point.
			    for(int cindex=0;cindex<rootSize;cindex++)
			    {
			    	//Get work count before
			    	lastCont=contCount.get();
			    	
			    	//start time
			    	startTime=System.currentTimeMillis();
			    	CounterT2 transactionCount=new CounterT2(0);
			    	
			    	ZPersSession s1=new ZPersSession(_db);
			    	s1.bind();
			    	
			    	//reinsert one sub tree from the store
			    	r.lock();
			    	// Takes the next stored container; for cindex 0 this is entry 0, the first top
			    	// container removed.
			    	ContainerT2 c=getContainerT2();
		    		r.addContainer(cindex,c);
		    		insertSubTree(c,contCount,transcount,transactionCount);
			    	
			    	//Finish transaction
			        ZPersSession.sessionConfirm();
			        ZPersSession.getThreadSession().unbind();
			    	
			    	//stop time
			    	endTime=System.currentTimeMillis();
			    	
			    	//calculate throughput
			    	cCreated=contCount.get()-lastCont;
			    	usedTime=endTime-startTime;
			    	if(usedTime==0)
			    		usedTime=1;

			    	//Log throughput values
					writeLogln("Loop : "+currentLoop+" Subtree : "+cindex+" finished.",true);
					writeLogln("Inserted "+cCreated+" Container ",true);
					writeLogln("Time need : "+usedTime+" ms.",true);
					
					//Calculate average values
					allContInserted+=cCreated;
					allUsedTime+=usedTime;
					
					//Display throughput values
					setLogValue(1,Integer.toString(allContInserted));
					setLogValue(2,Long.toString(allUsedTime));
					
					//No break if work is cancelled by user: every removed subtree goes back into the tree
					canContinue(cindex+1,rootSize*2,currentLoop);
					
					//Sleep after one subtree
					sleep=getSleepTime2();
		    		try
		    		{
		    			writeLogln("Sleep "+sleep+" ms before update next subtree",true);
		    			if(sleep>0)
		    				Thread.sleep(sleep);
		    		}
		    		catch(Exception e){}
			    }
				currentLoop++;
			    
				// currentLoop is at least 1 here, so a loop count of 0 or less never matches, and
				// the test then runs until canContinue returns false.
				if(currentLoop==getLoopCount() || !canContinue(0,100,currentLoop))
					break;
				
				//Sleep after one loop
				sleep=getSleepTime1();
	    		try
	    		{
	    			writeLogln("Sleep "+sleep+" ms before next loop",true);
	    			if(sleep>0)
	    				Thread.sleep(sleep);
	    		}
	    		catch(Exception e){}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	    // Reached after any break or caught exception; clears the inherited run state.
	    _doContinue=false;
	    _t=null;
	    setRunning(false);
	}
	
	/**
	 * Appends to the store and grows it by 1000 slots when it is full. For example, adding the
	 * 1001st container copies 1000 entries into a 2000-slot array.
	 */
	private void addContainer(ContainerT2 c)
	{
		if(_storeCount==_store.length)
		{
			ContainerT2 []s=new ContainerT2[_store.length+1000];
			System.arraycopy(_store, 0, s, 0, _store.length);
			_store=s;
		}
		_store[_storeCount]=c;
		_storeCount++;
	}
	
	/**
	 * Returns the entry at _storeCount and advances the index, with no bounds check. The rebuild
	 * must therefore take no more containers than were stored.
	 */
	private ContainerT2 getContainerT2()
	{
		ContainerT2 c=_store[_storeCount];
		// Clears the slot, so the array stops holding the container once it is handed back to the
		// tree.
		_store[_storeCount]=null;
		_storeCount++;
		return c;
	}
	
	/**
	 * Detaches each child of parent in index order and recurses into it before the next index. The
	 * milestone check runs once per call, so with transcount 100 the session is confirmed at the
	 * first container entered after 100 removals.
	 */
	private void destroySubTree(ContainerT2 parent,CounterT2 contCount,int transcount,CounterT2 currentTransCount)
	{
		try
		{
			//Change milestone
			if(currentTransCount.get()>=transcount)
			{
				ZPersSession.sessionConfirm();
				currentTransCount.set(0);				
			}
			
			//Remove containers recursively
			for (int i = 0; parent.isContainerExist(i); i++)
			{
				// The parent is locked before each removal.
				parent.lock();
				ContainerT2 c=parent.removeContainer(i,contCount);
	    		addContainer(c);
				currentTransCount.add();
				destroySubTree(c,contCount,transcount,currentTransCount);
			}
		}
		catch (Exception e)
		{
			// A failure ends only this call's walk; the caller's loop goes on with its next child.
			e.printStackTrace();
		}
	}
	
	/**
	 * Mirrors destroySubTree. It walks children in index order, takes each one from the store in
	 * the same depth-first order, and counts every insert in both counters.
	 */
	private void insertSubTree(ContainerT2 parent,CounterT2 contCount,int transcount,CounterT2 currentTransCount)
	{
		try
		{
			//Change milestone
			if(currentTransCount.get()>=transcount)
			{
				ZPersSession.sessionConfirm();
				currentTransCount.set(0);				
			}
			
			//Insert containers recursively
			for (int i = 0; parent.isContainerExist(i); i++)
			{
	    	    ContainerT2 c=getContainerT2();
		    	parent.addContainer(i,c);
				// contCount is advanced here explicitly for each child inserted.
				contCount.add();
				currentTransCount.add();
				insertSubTree(c,contCount,transcount,currentTransCount);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
