/*
 * Builds a demo value tree for a ScopeControl named "ScopeTest" and serves it through a
 * ServerAdapter that holds a SocketCommServer. work fills the program, debug, alarm and command
 * subtrees with generated compounds and values, adds 200 log messages, then starts the adapter and
 * listener threads. loopWork then appends one message every 50 ms and never returns, so main must
 * call work first.
 */
package de.melletor.util.scope.test.test1;

import de.melletor.util.scope.ScopeControl;
import de.melletor.util.scope.adapter.ServerAdapter;
import de.melletor.util.scope.adapter.socket.SocketCommServer;
import de.melletor.util.scope.value.ValueCommand;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueString;
import de.melletor.util.scope.valueOpt.ValueAlarmOkWarningError;

import java.util.Random;

public class Test1 {
	/**
	 * Supplies the bytes for the random-length suffix in createCompound. That suffix is at most 31
	 * bytes, so this string must encode to at least 31 bytes or the arraycopy fails.
	 */
	public final static String _ms = "1234567890qwertzuiopasdfghjkl\u00f6yxcvbnm,.";

	ScopeControl _sc = null;
	ServerAdapter _sa = null;
	SocketCommServer _scs = null;

	/**
	 * The comm server is attached to the adapter here, before work starts either thread.
	 */
	public Test1(){
		_sc = ScopeControl.getScopeControl("ScopeTest", null);
		_sa = new ServerAdapter(10000);
		_scs = new SocketCommServer(2702);
		_sa.addCommServer(_scs);
	}
	
	private void work(){
		createCompound(_sc.getRoot().getProgramTree(), "progv", 2, 6, 10, (byte)4, 4);
		createCompound(_sc.getRoot().getDebugTree(), "debv", 1, 6, 10, (byte)7, 4);
		createAlarm(_sc.getRoot().getAlarmTree(), "alarmv", 1, 2, 15, (byte)5, 5);
		createCommand(_sc.getRoot().getCommandTree(), "cmd", 2, 5, 6, (byte)4);
		
		createLog("This is the message nr : ", 200);
		
		// Both threads are daemons, so they do not keep the JVM alive on their own; the endless
		// loopWork in main does. The adapter thread starts before the listener.
		Thread tscs = new Thread(_scs, "Socket Server Listner Thread");
		tscs.setDaemon(true);
		Thread tsa = new Thread(_sa, "Server adapter watch dog");
		tsa.setDaemon(true);
		tsa.start();
		tscs.start();
	}
	private void createLog(String name, int count){
		for(int i=0; i<count; i++){
			_sc.getRoot().addMessage(name+i);
		}
	}
	/**
	 * Recurses depth-first. While deep is nonzero, it creates compoundNumber child compounds and
	 * fills each with deep-1. Every level, including deep 0, then gets elementNumber strings. For
	 * "progv" (2, 6, 10) that makes 6+36=42 compounds and 10+60+360=430 strings.
	 */
	private void createCompound(ValueCompound vc, String name, int deep, int compoundNumber, int elementNumber, byte channel, int view){
		Random r = new Random();
		if(deep!=0){
			for(int i=0; i<compoundNumber; i++){
				ValueCompound vcn = 
					ValueCompound.getValue(name + "_vc" + i + "_d" + deep, 
							vc,
							"Short description for " + name+"_vs"+i+"_d+" ,
							"This is the verry long description for the element see next line\nElement : "+name+"_vs"+i+"_d+" , 
							channel, view);
				createCompound(vcn, name, deep-1, compoundNumber, elementNumber, channel, view);
			} 
		}
		// The flag toggles after each element, so elements 0, 2, 4… are unobserved and 1, 3, 5…
		// are observed.
		boolean observ=false;
		for(int i=0; i<elementNumber; i++){
			// Masking with 0x1f gives 0..31. Zero is raised to 1, so the suffix is always 1 to 31
			// bytes long.
			int rn = r.nextInt() & 0x1f;
			if(rn==0) rn=1;
			byte[] b = new byte[rn];
			System.arraycopy(_ms.getBytes(), 0, b, 0, rn);
			String ds = new String(b);  
			ValueString.getValue(name + "_vs" + i + "_d" + deep, vc,
							"Short description for " + name+"_vs"+i+"_d+" ,
							"This is the verry long description for the element see next line\nElement : "+name+"_vs"+i+"_d+" , 
							channel, 1, observ, null, name + "_vs" + i + "_d" + deep+ds, null);
			if(observ) observ=false;
			else observ=true;
		}
	}
	/**
	 * Unlike createCompound, each new child first gets elementNumber alarms named with the
	 * parent's depth. The recursion then adds another elementNumber named with deep-1, so the
	 * names do not collide. For "alarmv" (1, 2, 15) that gives 15 in the root and 30 in each of
	 * the 2 children. The third argument cycles 0,1,2,3.
	 */
	private void createAlarm(ValueCompound vc, String name, int deep, int compoundNumber, int elementNumber, byte channel, int view){
		if(deep!=0){
			for(int i=0; i<compoundNumber; i++){
				ValueCompound vcn = 
					ValueCompound.getValue(name + "_vc" + i + "_d" + deep, 
							vc,
							"Short description for " + name+"_vs"+i+"_d+" ,
							"This is the verry long description for the element see next line\nElement : "+name+"_vs"+i+"_d+" , 
							channel, view);
				byte b=0;
				for(int j=0; j<elementNumber; j++){
					ValueAlarmOkWarningError.getValue(name + "_vs" + j + "_d" + deep, vcn,
						"Short description for " + name+"_vs"+j+"_d+" ,
						"This is the verry long description for the element see next line\nElement : "+name+"_vs"+j+"_d+" , 
						channel,-1, b);
					b++;
					if(b==4) b=0;
				}
				createAlarm(vcn, name, deep-1, compoundNumber, elementNumber, channel, view);				
			}
		}
		byte b=0;
		for(int i=0; i<elementNumber; i++){
			ValueAlarmOkWarningError.getValue(name + "_vs" + i + "_d" + deep, vc,
					"Short description for " + name+"_vs"+i+"_d+" ,
					"This is the verry long description for the element see next line\nElement : "+name+"_vs"+i+"_d+" , 
					channel,-1, b);
			b++;
			if(b==4) b=0;
		}
	}
	/**
	 * Adds nothing at the level it is called on. Above depth 1 it only nests compounds with view
	 * 4. At depth 1 it creates commands, each holding elementNumber observed strings. For "cmd"
	 * (2, 5, 6) that gives 5 compounds, 25 commands and 150 strings.
	 */
	private void createCommand(ValueCompound vc, String name, int deep, int compoundNumber, int elementNumber, byte channel){
		if(deep!=0){
			for(int i=0; i<compoundNumber; i++){
				if(deep>1){
					ValueCompound vcn = 
						ValueCompound.getValue(name + "_vc" + i + "_d" + deep, 
								vc,
								"Short description for " + name+"_vs"+i+"_d+" ,
								"This is the verry long description for the element see next line\nElement : "+name+"_vs"+i+"_d+" , 
								channel, 4);
					createCommand(vcn, name, deep-1, compoundNumber, elementNumber, channel);
				}
				else{
					ValueCommand vcn = 
						ValueCommand.getValue(name + "_vc" + i + "_d" + deep, 
								vc,
								"Short description for " + name+"_vs"+i+"_d+" ,
								"This is the verry long description for the element see next line\nElement : "+name+"_vs"+i+"_d+" , 
								channel, 7, true, null, "cm"+name + "_vc" + i + "_d", false);
					for(int j=0; j<elementNumber; j++){
						ValueString.getValue(name + "_vs" + j + "_d" + deep, vcn,
										"Short description for " + name+"_vs"+j+"_d+" ,
										"This is the verry long description for the element see next line\nElement : "+name+"_vs"+j+"_d+" , 
										channel, 1, true, null, name + "_vs"+ j + "_d"+deep, null);
					} 
				}
			}
		}
	}


	
	/**
	 * Any exception from sleep is swallowed, so the loop cannot be stopped by interruption.
	 */
	public void loopWork(){
		int loop = 0;
		while(true){
			loop++;
			_sc.getRoot().addMessage("this is loop message number : "+loop);
			try{
				Thread.sleep(50);
			}
			catch(Exception e){}
		}
	}
	
	
	public static void main(String[] args) {
		Test1 t1 = new Test1();
		t1.work();
		t1.loopWork();
		try{
			Thread.sleep(10000000);
		}
		catch(Exception e){}

	}

}
