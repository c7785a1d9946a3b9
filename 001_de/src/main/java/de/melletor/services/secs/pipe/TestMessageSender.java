/*
 * Drives a PipeMessageSender by hand or in a burst. The constructor opens a writer and a reader on
 * two named pipe files, wraps them in one sender and starts both. It then either shows a window
 * whose list selection launches a TestMessage thread, or starts ten such threads at once. Each
 * TestMessage waits one second and maps its number to one sender call, and all of them share the
 * static sender and a static active-thread counter.
 */
package de.melletor.services.secs.pipe;

import de.melletor.util.error.ErrorManager;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TestMessageSender 
{
	JList _list;
	static PipeMessageSender _sender;
	static JTextArea _display;
	
	public TestMessageSender(String gui)
	{
		// Row order matters because TestMessage.run picks the call by the selected row index, not
		// by the text: row 0 sends a comm request and row 10 a process program, while rows 3, 8
		// and 11 have no switch branch and send nothing.
		Vector v = new Vector();
		v.addElement("31-S1F13   CommRequest             ");
		v.addElement("32-S2F43   SpoolingOff             ");
		v.addElement("24-S2F41   SendRemoteCommand       ");
		v.addElement("22-S2F15   SetEquipmentConstant    ");
		v.addElement("21-S2F13   GetEquipmentConstant    ");
		v.addElement("20-S1F3    GetStatus Variable     ");
		v.addElement("60-        SendMessageFile         ");
		v.addElement("30-        SendHearthBeat");
		v.addElement("100-S10F3  Message on equipment");
		v.addElement("40-S2F31   SetTime");
		v.addElement("12-S7F5    PP-Request");
		v.addElement("13-S7F19   DirRequest");
			
		JFrame f = new JFrame("TestMessageSender");
		f.setSize(800, 300);
		f.setResizable(false);
		JPanel panel = new JPanel();
		f.getContentPane().add(panel);
		_list = new JList(v);
		_display = new JTextArea(15,30);
		_list.addListSelectionListener(new ListListener());
		JScrollPane jsp1 = new JScrollPane(_display);
		JScrollPane jsp2 = new JScrollPane(_list);
		panel.add(jsp1, BorderLayout.CENTER);
		panel.add(jsp2, BorderLayout.WEST);	
	
		//pipemessagesender initialisieren
		PipeWriter writer = new PipeFileWriter("DVM_QS330_10_ATOD_MBX");
		PipeReader reader = new PipeFileReader("DVM_QS330_10_DTOA_MBX");
		_sender = new PipeMessageSender(writer, reader);
		// The text area is handed to the sender as its test output, so results appear in the
		// window.
		_sender.setTestOutput(_display);
		
		try
		{
			//reader und writer in extra Threads
			writer.start();
			reader.start();
		}
		catch (Exception x) 
		{
			// After a start failure the error is reported and the constructor returns before the
			// window is shown or any thread is launched.
			ErrorManager.handleError(x, this);
			return;
		}		
	
		//gui Operation oder direkt eine Methode triggern
		if (gui!=null)
			f.setVisible(true);
		else 
			for (int i=0; i < 10; i++)
				new Thread(new TestMessage(_sender,0/*method_nr*/)).start();		
	}
	
	public static void main(String[] args) 
	{
		//gui Modus starten
		String gui = null;
		// GUI mode needs exactly "gui" as the first argument; no arguments or any other value runs
		// the ten-thread burst instead.
		if (args!=null && args.length>0 && args[0].equals("gui")) 
			gui=args[0]; 
			
		new TestMessageSender(gui);						
	}

	//Test Methode, delegiert zum eigentlichen Aufruf	
	private static int threadNo = 0;
	private class TestMessage implements Runnable
	{
		private PipeMessageSender _sender;
		int _methodNo;
		public TestMessage(PipeMessageSender sender, int methodNo) 
		{
			_sender = sender;
			_methodNo = methodNo;
		}
		
		@Override
		public void run() 
		{
			int no;
			// The counter is static and shared by every instance, so it is locked on the class.
			// The printed number is the count of active threads once this one joins, e.g. 3 when
			// two were already running.
			synchronized (TestMessageSender.class) { no = ++threadNo; }
			System.out.println("Sender Thread started " + no);
			try{Thread.sleep(1000);}catch(Exception e){ErrorManager.handleError(e,this);}
			try
			{	
				switch (_methodNo)
				{
					case 0: _sender.sendCommRequest();break;	
					case 1: _sender.sendSpoolingOff();break;
					case 2: _sender.sendRemoteCommand("RemoteCommand");break;
					case 4: _sender.getEquipmentConstant(203);break;
					case 5: _sender.getStatusVariable(203);break;
					case 6: {String[] params = new String[2]; 
						     params[0] = "a"; 
						     params[1] = "b"; 
						     _sender.sendMessageFile("s1f13",params);
						    }break;
					case 7: _sender.sendHeartBeat();break;
					case 9: _sender.setEQTime("2001060512403300");break;
					case 10: _sender.sendProcessProgram("Program");break;				
				}				
			}
			catch (Exception x) 
			{
				ErrorManager.handleError(x, this);
			}
			// The counter is decremented even when the call failed, because the catch above
			// handles the exception.
			synchronized (TestMessageSender.class) { no = --threadNo; }
			System.out.println("Sender Thread stopped " + no);			
		}	
	}
	
	private class ListListener implements ListSelectionListener
	{
		@Override
		public void valueChanged(ListSelectionEvent ev) 
		{
			JList src = (JList) ev.getSource();
			// A mouse drag fires several events with adjusting set, and only the final one starts
			// a thread, so one selection sends one message. A cleared selection gives index -1,
			// which matches no case.
			boolean adj = ev.getValueIsAdjusting();
			//if not adjusting then trigger PipeMessageSender
			if(!adj)
			{
				Thread t = new Thread(new TestMessage(_sender, src.getSelectedIndex()));
				t.start();	
			}
		}		
	}
}
