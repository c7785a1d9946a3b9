/*
 * Rewrites counter values across the tree under a named RootT2 and reports write throughput. Each
 * outer loop parses the settings again and caps them by the root's recorded dimensions. For each
 * top-level slot it binds a new ZPersSession on _db, runs updateSubTree, then confirms and unbinds
 * the session. updateSubTree locks each container and element before setting its counter from a
 * running CounterT2. It confirms the session whenever the changes since the last confirm reach the
 * batch size, so one subtree can span several confirms. Rates per subtree, the minimum, the
 * maximum and the overall rate are computed and shown in the log values.
 */
package de.melletor.zpers.test.test2;

import de.melletor.zpers.ZPersDb;
import de.melletor.zpers.client.ZPersObjectNamedReference;
import de.melletor.zpers.transaction.ZPersSession;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class TreeUpdateThread extends BasicWorkingThread
{
	private static final long serialVersionUID = 1L;
	/**
	 * Database that each per-subtree session is created on.
	 */
	ZPersDb _db;
	public TreeUpdateThread(ZPersDb db)
	{
		super("Tree Reader Thread",
				"This Threads updates all elements of a existing tree.\n" +
				"\n" +
				"You can define :\n" +
				"\n" +
				"Number of branches to update 1 to 64\n" +
				"Number of Elements to update in one container 0 to 64\n" +
				"Depth of the tree to update 1 to 1000\n" +
				"Number of changes in one transaction\n" +
				"\n" +
				"Number of loops --> Define the count the complete tree is updated.\n" +
				"Sleep Time 1    --> Sleeptime after one complete loop\n" +
				"Sleep Time 2    --> Sleeptime after update of one subtree\n" +
				"Sleep Time 3    --> Not used");
		_db=db;
	    addSetting(0,"Size of Root Container", "64");
	    addSetting(1,"Number of Container", "10");
	    addSetting(2,"Number of Elements", "10");
	    addSetting(3,"Depth of tree", "2");
	    addSetting(4,"Changes in Transaction","100");
		addLogValue(0,"Container updated","0");
		addLogValue(1,"Elements updated","0");
		addLogValue(2,"Minimum Elements / second","???");
		addLogValue(3,"Maximum Elements / second","???");
		addLogValue(4,"Middle Elements / second","???");
		addLogValue(5,"Work Time (ms)","0");
	}

	
	public String getJobName()
	{
		return "TreeUpdateThread";
	}
	
	public void run()
	{
		System.out.println("Thread Started");
		setLogValue(0, "0");
		setLogValue(1, "0");
		setLogValue(2, "???");
		setLogValue(3, "???");
		setLogValue(4, "???");
		setLogValue(5, "0");
		writeLogln("TreeUpdateThread started",true);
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
	    CounterT2 elCount=new CounterT2(0);
	    CounterT2 contCount=new CounterT2(0);
	    
	    //Throughput counters
	    int lastCont,lastEl,cCreated,eCreated,allContCreated=0,allElCreated=0,allBothCreated=0,performance,minPerformance=Integer.MAX_VALUE,maxPerformance=0,middlePerformance=0;
	    long aCreated,usedTime,startTime,allUsedTime=0,endTime;
	    
	    //Run until break occurs
	    try
		{
			for(;;)
			{
				//Get actual settings
				int rootSize=Integer.parseInt(getSetting(0));
				int cn=Integer.parseInt(getSetting(1));
				int en=Integer.parseInt(getSetting(2));
				int deep=Integer.parseInt(getSetting(3));
				// Changes per confirm. A value of 0 or less makes each milestone check true, so
				// the session is confirmed before every change.
				int transcount=Integer.parseInt(getSetting(4));
				
				//fetch root object
			    ZPersObjectNamedReference root=new ZPersObjectNamedReference(rootName);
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
				
				//Correct the maximum values
				if(r._rootNumber<rootSize)
					rootSize=r._rootNumber;
				// Settings larger than the root's recorded sizes are lowered to them, so the walk
				// stays inside the built tree.
				if(r._contNumber<cn)
					cn=r._contNumber;
				if(r._elNumber<en)
					en=r._elNumber;
				if(r._deep<deep)
					deep=r._deep;
				
				//Look for full-filled root object
			    if(!r._fullFilled)
			    {
			    	//tree incomplete -> break
			    	writeLogln("Found not full filled root object. Stop run",true);
				    break;
			    }
			    
			    //Update all containers by each loop work
			    for(int cindex=0;cindex<rootSize;cindex++)
			    {
			    	//Get work count before
			    	lastCont=contCount.get();
			    	lastEl=elCount.get();
			    	
			    	//start time
			    	startTime=System.currentTimeMillis();
			    	// Changes since the last confirm, shared by the whole recursive walk of this
			    	// subtree.
			    	CounterT2 transactionCount=new CounterT2(0);
			    	
			    	// Bound before the first change; the static sessionConfirm calls in
			    	// updateSubTree run while it is bound.
			    	ZPersSession s1=new ZPersSession(_db);
			    	s1.bind();
			    	
			    	//update one sub tree
			    	updateSubTree(r.getContainer(cindex,contCount),contCount,elCount,cn,en,deep,transcount,transactionCount);
			    	
			    	//Finish transaction
			        ZPersSession.sessionConfirm();
			        // Confirms what is left after the last milestone and unbinds before timing
			        // stops, so the cost of confirming counts in usedTime.
			        ZPersSession.getThreadSession().unbind();
			        
			    	//stop time
			    	endTime=System.currentTimeMillis();
			    	
			    	//calculate throughput
			    	cCreated=contCount.get()-lastCont;
			    	eCreated=elCount.get()-lastEl;
			    	// Multiplied by 1000 so that dividing by milliseconds gives items per second;
			    	// usedTime is kept at least 1 ms below to avoid dividing by zero.
			    	aCreated=(cCreated+eCreated)*1000;
			    	usedTime=endTime-startTime;
			    	if(usedTime==0)
			    		usedTime=1;
			    	performance=(int)(aCreated/usedTime);
	
			    	//Log throughput values
					writeLogln("Loop : "+currentLoop+" Subtree : "+cindex+" finished.",true);
					writeLogln("update "+cCreated+" Container and "+eCreated+" Elements. All : "+(cCreated+eCreated),true);
					writeLogln("Time need : "+usedTime+" ms. Speed : "+performance+" E/s.",true);
					
	                //Calculate average values
					allContCreated+=cCreated;
					allElCreated+=eCreated;
					allBothCreated=allContCreated+allElCreated;
					allUsedTime+=usedTime;
	                // The overall rate comes from the running totals, not from an average of
	                // per-subtree rates.
	                middlePerformance=(int)((long)(allBothCreated)*1000L/allUsedTime);
	                if(performance<minPerformance)
	                	minPerformance=performance;
	                if(performance>maxPerformance)
	                	maxPerformance=performance;
	                
	                //Display Throughput values
					setLogValue(0,Integer.toString(allContCreated));
					setLogValue(1,Integer.toString(allElCreated));
					setLogValue(2,Integer.toString(minPerformance));
					setLogValue(3,Integer.toString(maxPerformance));
					setLogValue(4,Integer.toString(middlePerformance));
					setLogValue(5,Long.toString(allUsedTime));
					
					//Break when cancel by user
					if(!canContinue(cindex+1,rootSize,currentLoop))
						break;
					
					long sleep=getSleepTime2();
		    		try
		    		{
		    			writeLogln("Sleep "+sleep+" ms before update next subtree",true);
		    			if(sleep>0)
		    				Thread.sleep(sleep);
		    		}
		    		catch(Exception e){}
			    }
				// currentLoop is at least 1 after this, so a loop count of 0 or less never matches
				// and only canContinue ends the run.
				currentLoop++;
			    
				//break if loop exceeded or user cancle the test
				if(currentLoop==getLoopCount() || !canContinue(0,100,currentLoop))
					break;
				
				long sleep=getSleepTime1();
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
	 * Each container and each element costs one change, and the milestone is checked before each
	 * of them. With transcount 100 and en 10, every container adds 11 changes. After nine
	 * containers the count is 99; the tenth container brings it to 100, and the session is
	 * confirmed before that container's first element.
	 */
	private void updateSubTree(ContainerT2 parent,CounterT2 contCount,CounterT2 elCount,int contSize,int elSize,int deep,int transcount,CounterT2 currentTransCount)
	{
		try
		{
			//Change milestone
			if(currentTransCount.get()>=transcount)
			{
				ZPersSession.sessionConfirm();
				currentTransCount.set(0);				
			}
			
			//Change values of actual container
			parent.lock();
			// The container's new counter value is taken from contCount, which is shared across
			// the whole run.
			parent.setCounter(contCount.getAndAdd());
			currentTransCount.add();

			//Fetch each element and change its value
			for(int i=0;i<elSize;i++)
			{
				//Milestone
				if(currentTransCount.get()>=transcount)
				{
					ZPersSession.sessionConfirm();
					currentTransCount.set(0);				
				}
				
				ElementT2 e=parent.getElement(i,elCount);
				// Each element is locked before its counter changes, as the container is above.
				e.lock();
				e.setCounter(elCount.getAndAdd());
				currentTransCount.add();
			}
			
			//Update containers recursively
			if(deep!=0)
			{
				// Recursion stops when deep reaches 0, so deep 2 updates the starting container,
				// its children and its grandchildren.
				for(int i=0;i<contSize;i++)
				{
					ContainerT2 cn=parent.getContainer(i,contCount);
					updateSubTree(cn,contCount,elCount,contSize,elSize,deep-1,transcount,currentTransCount);
				}
			}
		}
		catch (Exception e)
		{
			// A failure ends only this call's walk; the caller's loop goes on with its next child.
			e.printStackTrace();
		}
	}
}
