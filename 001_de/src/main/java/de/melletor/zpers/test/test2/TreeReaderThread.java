/*
 * Measures read throughput over the tree under a named RootT2. Each outer loop parses the settings
 * again, caps them by the root's recorded dimensions, and walks each top-level subtree through
 * readSubTree. Two shared CounterT2 objects are passed down the walk, and their differences before
 * and after give per-subtree counts. Per subtree it logs those counts and a rate in items per
 * second, and it keeps running totals, a minimum, a maximum and an overall rate for the log
 * values. No ZPersSession is created; the walk only calls getContainer and getElement.
 */
package de.melletor.zpers.test.test2;

import de.melletor.zpers.client.ZPersObjectNamedReference;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class TreeReaderThread extends BasicWorkingThread
{
	private static final long serialVersionUID = 1L;

	public TreeReaderThread()
	{
		super("Tree Reader Thread",
				"This Threads reads all elements of a existing tree.\n" +
				"\n" +
				"You can define :\n" +
				"\n" +
				"Number of branches to read 1 to 64\n" +
				"Number of Elements to read in one container 0 to 64\n" +
				"Depth of the tree to read 1 to 1000\n" +
				"\n" +
				"Number of loops --> Define the count the complete tree is read.\n" +
				"\n" +
				"Sleep Time 1    --> Sleeptime after one complete loop\n" +
				"Sleep Time 2    --> Sleeptime after reading one subtree\n" +
				"Sleep Time 3    --> Not used");
	    addSetting(0,"Size of Root Container", "64");
	    addSetting(1,"Number of Container", "10");
	    addSetting(2,"Number of Elements", "10");
	    addSetting(3,"Depth of tree", "2");
		addLogValue(0,"Container read","0");
		addLogValue(1,"Elements read","0");
		addLogValue(2,"Minimum Elements / second","???");
		addLogValue(3,"Maximum Elements / second","???");
		addLogValue(4,"Middle Elements / second","???");
		addLogValue(5,"Work Time (ms)","0");
	}

	
	public String getJobName()
	{
		return "TreeReaderThread";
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
		writeLogln("TreeReaderThread started",true);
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
	    
	    //Performance counters
	    int lastCont,lastEl,cCreated,eCreated,allContCreated=0,allElCreated=0,allBothCreated=0,performance,minPerformance=Integer.MAX_VALUE,maxPerformance=0,middlePerformance=0;
	    // minPerformance starts at Integer.MAX_VALUE, so the first subtree's rate replaces it.
	    long aCreated,usedTime,startTime,allUsedTime=0,endTime;
	    
	    //Run until break occurrs
	    try
		{
			for(;;)
			{
				//Get actual settings
				int rootSize=Integer.parseInt(getSetting(0));
				int cn=Integer.parseInt(getSetting(1));
				int en=Integer.parseInt(getSetting(2));
				int deep=Integer.parseInt(getSetting(3));
				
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
				
				//Correct maximum values with restrictions from root object
				if(r._rootNumber<rootSize)
					rootSize=r._rootNumber;
				// Each setting is lowered to the matching root field when that field is smaller,
				// so the walk never asks for more containers, elements or depth than the root
				// records. For example, cn 10 with r._contNumber 8 gives 8.
				if(r._contNumber<cn)
					cn=r._contNumber;
				if(r._elNumber<en)
					en=r._elNumber;
				if(r._deep<deep)
					deep=r._deep;
				
				//Break, if tree not complete rebuild
			    if(!r._fullFilled)
			    {
			    	//tree incomplete -> break
			    	writeLogln("Found nut full filled root object. Stop run",true);
				    break;
			    }
			    
			    //Read one subtree per loop and print throughput values
			    for(int cindex=0;cindex<rootSize;cindex++)
			    {
			    	//get actual count store
			    	lastCont=contCount.get();
			    	lastEl=elCount.get();
			    	
			    	//read one subtree
			    	startTime=System.currentTimeMillis();
			    	// Starts at the top container of slot cindex. With cn 10, en 10 and deep 2,
			    	// the walk makes 1 + 10 + 100 = 111 getContainer calls and 1110 getElement
			    	// calls.
			    	readSubTree(r.getContainer(cindex,contCount),contCount,elCount,cn,en,deep);
			    	endTime=System.currentTimeMillis();
			    	
			    	//calculate throughput
			    	cCreated=contCount.get()-lastCont;
			    	eCreated=elCount.get()-lastEl;
			    	// Items are multiplied by 1000 so that dividing by milliseconds gives items
			    	// per second. For example, 1221 items in 50 ms gives 1221000 / 50 = 24420 per
			    	// second.
			    	aCreated=(cCreated+eCreated)*1000;
			    	usedTime=endTime-startTime;
			    	// Kept at least 1 ms so the division below never divides by zero.
			    	if(usedTime==0)
			    		usedTime=1;
			    	performance=(int)(aCreated/usedTime);
			    	
			    	//Log throughput values
					writeLogln("Loop : "+currentLoop+" Subtree : "+cindex+" finished.",true);
					writeLogln("Read "+cCreated+" Container and "+eCreated+" Elements. All : "+(cCreated+eCreated),true);
					writeLogln("Time need : "+usedTime+" ms. Speed : "+performance+" E/s.",true);
					
	                //Calculate average values
					allContCreated+=cCreated;
					allElCreated+=eCreated;
					allBothCreated=allContCreated+allElCreated;
					allUsedTime+=usedTime;
	                // The overall rate comes from the running totals, not from an average of
	                // per-subtree rates. The cast to long keeps the multiply by 1000 in long
	                // arithmetic.
	                middlePerformance=(int)((long)(allBothCreated)*1000L/allUsedTime);
	                if(performance<minPerformance)
	                	minPerformance=performance;
	                if(performance>maxPerformance)
	                	maxPerformance=performance;
	                
	                //Display throughput values
					setLogValue(0,Integer.toString(allContCreated));
					setLogValue(1,Integer.toString(allElCreated));
					setLogValue(2,Integer.toString(minPerformance));
					setLogValue(3,Integer.toString(maxPerformance));
					setLogValue(4,Integer.toString(middlePerformance));
					setLogValue(5,Long.toString(allUsedTime));
					
					//Cancles work by user
					if(!canContinue(cindex+1,rootSize,currentLoop))
						break;
					
					//Sleep after each subtree
					long sleep=getSleepTime2();
		    		// Any exception while sleeping, an interrupt included, is ignored.
		    		try
		    		{
		    			writeLogln("Sleep "+sleep+" ms before read next subtree",true);
		    			if(sleep>0)
		    				Thread.sleep(sleep);
		    		}
		    		catch(Exception e){}
			    }
				// currentLoop is at least 1 after this, so a loop count of 0 or less never matches
				// and only canContinue ends the run.
				currentLoop++;
			    
				//Break, if break wanted by user
				if(currentLoop==getLoopCount() || !canContinue(0,100,currentLoop))
					break;
				
				//Sleep after each loop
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
	 * Reads elSize elements of parent. Then, while deep is not 0, it recurses into contSize
	 * children with deep reduced by one. Depth 0 reads elements only, so deep 2 reaches the
	 * grandchildren of the starting container.
	 */
	private void readSubTree(ContainerT2 parent,CounterT2 contCount,CounterT2 elCount,int contSize,int elSize,int deep)
	{
		for(int i=0;i<elSize;i++)
		{
			parent.getElement(i,elCount);
		}
		if(deep!=0)
		{
			for(int i=0;i<contSize;i++)
			{
				ContainerT2 cn=parent.getContainer(i,contCount);
				readSubTree(cn,contCount,elCount,contSize,elSize,deep-1);
			}
		}
	}
}
