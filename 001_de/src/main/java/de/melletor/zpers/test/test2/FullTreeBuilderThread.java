/*
 * Runs a background job that fills a persistent root object, found under the selected reference
 * name, with generated trees of containers and elements, and shows its progress through settings
 * and log values. run reads the five settings and loads or creates a RootT2 under that name. For
 * each root slot it then builds one subtree with createSubTree and stores it in its own
 * ZPersSession, measuring the speed of each subtree. The two CounterT2 objects are shared by the
 * whole run and supply ids to new containers and elements. The whole fill repeats, with sleeps
 * between subtrees and between loops, until the loop count is reached or canContinue returns
 * false.
 */
package de.melletor.zpers.test.test2;

import de.melletor.zpers.ZPersDb;
import de.melletor.zpers.client.ZPersObjectNamedReference;
import de.melletor.zpers.transaction.ZPersSession;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class FullTreeBuilderThread extends BasicWorkingThread
{
	private static final long serialVersionUID = 1L;
	ZPersDb _db;

	/**
	 * Registers five settings (indexes 0 to 4) and six log values (indexes 0 to 5); run reads and
	 * updates them by these same indexes, so both places must stay in step.
	 */
	public FullTreeBuilderThread(ZPersDb db)
	{
		super("Full Tree Builder Thread","This Threads build a tree.\n" +
				"\n" +
				"This Thread is used for :\n" +
				"\n" +
				"Create trees to use for the other tests.\n" +
				"Test performance of creating persistent objects.\n" +
				"Creating and replace data to check function of ZPers Garbage collector.\n" +
				"\n" +
				"You can define :\n" +
				"\n" +
				"Number of branches 1 to 64\n" +
				"Number of Elements in one container 0 to 64\n" +
				"Depth of the tree 1 to 1000\n" +
				"\n" +
				"One complete tree from one entry in the first container\n" +
				"is build in one transaction.\n" +
				"\n" +
				"Number of loops --> Define the count the complete tree is build.\n" +
				"                    Every loop replace all elments of the previous loop.\n" +
				"\n" +
				"Sleep Time 1    --> Sleeptime after one complete loop\n" +
				"Sleep Time 2    --> Sleeptime after creting one subtree\n" +
				"Sleep Time 3    --> Not used");
		addSetting(0,"Size of Root Container", "64");
		addSetting(1,"Number of Container", "10");
		addSetting(2,"Number of Elements", "10");
		addSetting(3,"Depth of tree", "2");
		addSetting(4,"Use Root Settings [y/n]","y");
		
		
		
		addLogValue(0,"Container created", "0");
		addLogValue(1,"Elements created", "0");
		addLogValue(2,"Minimum Elements / second", "???");
		addLogValue(3,"Maximum Elements / second", "???");
		addLogValue(4,"Middle Elements / second", "???");
		addLogValue(5,"Work Time (ms)", "0");
		
	}
	public String getJobName()
	{
		return "FullTreeBuilderThread";
	}
	
	public void run()
	{

		
		System.out.println("Thread Started");
		
		// Every log value is reset to its initial text before any work is done.
		setLogValue(0,"0");
		setLogValue(1,"0");
		setLogValue(2,"???");
		setLogValue(3,"???");
		setLogValue(4,"???");
		setLogValue(5,"0");
		
		writeLogln("FullTreeBuilderThread started",true);
		
		setStartTime();
		
		
		// Settings are held as text and parsed once here; when an existing root is used, they are
		// overwritten below.
		int rootSize= Integer.parseInt(getSetting(0));
		int cn=Integer.parseInt(getSetting(1));
		int en=Integer.parseInt(getSetting(2));
		int deep=Integer.parseInt(getSetting(3));
		boolean useRootSettings=getSetting(4).equalsIgnoreCase("y");
		String rootName=getSelectedRootName();
		
		// Without a reference name there is nothing to load or bind the root to, so the job resets
		// its running state and ends at once.
		if(rootName==null)
		{
			writeLogln("You must select a valid reference name. Thread stopped.",true);
			_doContinue=false;
			_t=null;
			setRunning(false);
			return;
		}
				
		int currentLoop=0;
		
		// The counters live outside the loop, so ids keep growing across subtrees and loops unless
		// they are reset from a found root.
		CounterT2 elCount=new CounterT2(0);
		CounterT2 contCount=new CounterT2(0);
		int allContCreated=0;
		int allElCreated=0;
		int allBothCreated=0;
		int minPerformance=Integer.MAX_VALUE;
		int maxPerformance=0;
		int middlePerformance=0;
		long allUsedTime=0;
		try
		{
		while(true)
		{
			// The root is looked up again at the start of every loop, so a root created in an
			// earlier loop is found here.
			ZPersObjectNamedReference root = new ZPersObjectNamedReference(rootName); 
			
			
			RootT2 r=(RootT2)root.getObject();
			if(r!=null)
			{
				
				writeLogln("Found root",true);
				ByteArrayOutputStream bos=new ByteArrayOutputStream();
				PrintStream ps = new PrintStream(bos);
				r.log(ps);
				ps.flush();
				
				
				String s=bos.toString();
				writeLogln(s,true);
				
				// With root settings, the tree shape and the counter start ids come from the
				// stored root, so each loop regenerates objects from the same start ids, and the
				// displayed settings are updated to match. Otherwise the found root is dropped and
				// a new one is created below from the current settings and counter values.
				if(useRootSettings)
				{
					writeLogln("Use the Settings of the existing root object",true);
					cn=r._contNumber;
					en=r._elNumber;
					rootSize=r._rootNumber;
					deep=r._deep;
					elCount=new CounterT2(r._elStartId);
					contCount=new CounterT2(r._contStartId);
					
					setSetting(0,Integer.toString(rootSize));
					setSetting(1,Integer.toString(cn));
					setSetting(2,Integer.toString(en));
					setSetting(3,Integer.toString(deep));
					r._fullFilled=false;
				}
				else
				{
					writeLogln("Create Root with the new setting",true);
					r=null;
				}
			}
			// The new root is stored in its own session and records the current counter values as
			// its start ids.
			if(r==null)
			{
				writeLogln("Create root",true);
				ZPersSession s=new ZPersSession(_db);
				s.bind();
				r=new RootT2(rootSize,cn,en,deep,contCount.get(),elCount.get());
				root.setObject(r);
				s.confirm();
				s.unbind();
				writeLogln("Create root ready",true);
			}

			// Each root slot gets one subtree, built and stored in one session; r.lock is called
			// after bind and before the root is changed.
			for(int cindex=0;cindex<rootSize;cindex++)
			{
				ZPersSession s=new ZPersSession(_db);
				s.bind();
				r.lock();
				
				int lastCont=contCount.get();
				int lastEl=elCount.get();
				
				// startTime is taken after the subtree has been built in memory, so the measured
				// time covers only adding it to the root and confirming the session.
				ContainerT2 st=createSubTree(contCount,elCount,cn,en,deep);
				long startTime=System.currentTimeMillis();
				r.addContainer(cindex,st);
				r._fullFilled=true;
				s.confirm();
				s.unbind();
				long endTime=System.currentTimeMillis();
				
				

				// Created counts are counter differences; for example, with cn=10, en=10 and
				// deep=2 a subtree has 1+10+100=111 containers holding 10 elements each, giving
				// 111 and 1110 if each new object takes one id.
				int cCreated =contCount.get()-lastCont;
				int eCreated =elCount.get()-lastEl;
				// Speed is objects per second: 1221 objects in 500 ms gives 1221000/500=2442. The
				// time is held at a minimum of 1 ms so the division never divides by zero.
				long aCreated = (cCreated + eCreated)*1000;
				long usedTime =  Math.max(endTime - startTime, 1);
				
				int performance=(int) (aCreated / usedTime);

				writeLogln("Loop : "+currentLoop+" Subtree : "+cindex+" finished.",true);
				writeLogln("Create "+cCreated+" Container and "+eCreated+" Elements. All : "+(cCreated + eCreated),true);
				writeLogln("Time need : "+usedTime+" ms. Speed : "+performance+" E/s.",true);
				
				allContCreated += cCreated;
				allElCreated +=eCreated;
				allBothCreated = allContCreated + allElCreated;
				allUsedTime += usedTime;
				
				// The middle value is the total number of objects over the total measured time,
				// not the mean of the per-subtree speeds.
				middlePerformance = (int) ((allBothCreated *1000L) / allUsedTime);
				if (performance<minPerformance)
					minPerformance=performance;
				if (performance>maxPerformance)
					maxPerformance=performance;
				
				setLogValue(0,Integer.toString(allContCreated));
				setLogValue(1,Integer.toString(allElCreated));
				setLogValue(2,Integer.toString(minPerformance));
				setLogValue(3,Integer.toString(maxPerformance));
				setLogValue(4,Integer.toString(middlePerformance));
				setLogValue(5,Long.toString(allUsedTime));

				// A stop here only leaves the subtree loop; the check after that loop then decides
				// whether the whole job ends.
				if(!canContinue(cindex+1,rootSize,currentLoop))
				{
					break;
				}
				long sleep = getSleepTime2();
				try
				{
					
					writeLogln("Sleep "+sleep+" ms before creating next subtree",true);
					// An interrupted or failed sleep is ignored, and the next subtree starts.
					if(sleep>0)
						Thread.sleep(sleep);
				}
				catch(Exception e)
				{
				}
			}
			currentLoop++;
			// The job ends once the number of finished loops equals getLoopCount.
			if(currentLoop==getLoopCount())
				break;
			if(!canContinue(0,100,currentLoop))
			{
				break;
			}
			long sleep = getSleepTime1();
			try
			{
				
				writeLogln("Sleep "+sleep+" ms before next loop",true);
				if(sleep>0)
					Thread.sleep(sleep);
			}
			catch(Exception e)
			{
			}
		}
		}
		catch(Exception ex)
		{
			// A failure in any loop ends the job once the stack trace is printed; the state reset
			// below still runs.
			ex.printStackTrace();
		}
		

		// Both the normal end and a failure reach this reset of the running state.
		_doContinue=false;
		_t=null;
		setRunning(false);
		
	}
	
	/**
	 * Builds one container with elSize elements and, while deep is not zero, contSize child
	 * subtrees of depth deep-1; deep 0 gives a leaf container. Every new object draws on the
	 * shared counters, so ids continue across calls.
	 */
	private ContainerT2 createSubTree(CounterT2 contCount,CounterT2 elCount,int contSize,int elSize, int deep)
	{
		ContainerT2 c=new ContainerT2(contCount);
		for(int i=0;i<elSize;i++)
		{
			ElementT2 e=new ElementT2(elCount);
			c.addElement(i,e);
		}
		if(deep!=0)
		{
			for(int i=0;i<contSize;i++)
			{
				ContainerT2 cn=createSubTree(contCount,elCount,contSize,elSize,deep-1);
				c.addContainer(i,cn);
			}
		}
		return c;
	}
}
