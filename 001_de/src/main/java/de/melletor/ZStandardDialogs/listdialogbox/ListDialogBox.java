/*
 * Shows a modal dialog that lets the user pick one element of a list model. The constructors wrap
 * the list in a single-selection wrapper. They then build a text description of the dialog: a
 * label, a confirm button, a cancel button and a list placeholder, all sized from the given
 * bounds. The description is parsed and registered in the view library under the class name. With
 * an invoker, the dialog is connected as a model and can block until input ends. The confirm and
 * cancel handlers record whether the input is valid, and callers then read the result through the
 * selection getters.
 */
package de.melletor.ZStandardDialogs.listdialogbox;

import de.melletor.ZDataInterface.TextToBinary.TextToBinary;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.ModalDialog;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.properties.ZObjectPropertiesImpl;
import de.melletor.opint.persistent.views.ViewLibrary;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.opint.persistent.views.ViewSetting;

import java.io.ByteArrayInputStream;

/** This dialog helps choosing an element from a list.
 */
public  class ListDialogBox extends ModalDialog
{
	/**
	 * Full constructor that every other constructor delegates to. Because zdiLoad may wait for
	 * input, the constructor itself can block until the dialog ends.
	 */
	public ListDialogBox(String frame_name,String label,String buttonConfirm,String buttonCancel,ZListModel list,ZMethodInvoker z_mi,boolean wfi,boolean fin,int x_pos,int y_pos,int width, int height, long timeout)
	{
		ZObjectPropertiesImpl props = new ZObjectPropertiesImpl();
		// Registers doMthdCancel as the cancel method name in the object properties passed to
		// ModalDialog.
		props.setCancelMethodName("doMthdCancel");
		setObjectProperties(props);	
		
		// An existing single-selection wrapper is reused as is, so its current selection is kept;
		// any other list is wrapped.
		if (list instanceof ZSingleSelectionListWrapper)
			_sslw = (ZSingleSelectionListWrapper)list;
		else
			_sslw = new ZSingleSelectionListWrapper(list);
		//load this class's dialog design
		_zmi = z_mi;
		_wait_for_input = wfi;
		_finish_dialog = fin;
		// This call must come after the assignments above, because zdiLoad reads _zmi and
		// _wait_for_input and throws if waiting is requested without an invoker.
		zdiLoad(frame_name, label, buttonConfirm, buttonCancel,x_pos,y_pos,width,height,timeout);		
	}


	public ListDialogBox(String frame_name,String label,String buttonConfirm,String buttonCancel,ZListModel list,ZMethodInvoker z_mi,boolean wfi,boolean fin,int x_pos,int y_pos,int width, int height)
	{
		// noTimeOut makes zdiLoad wait without a limit.
		this(frame_name,label, buttonConfirm,buttonCancel,list, z_mi,wfi,fin,x_pos,y_pos,width,height,noTimeOut);		
	}	

	public ListDialogBox(String frame_name,String label,String buttonConfirm,String buttonCancel,ZListModel list,ZMethodInvoker z_mi,boolean wfi,boolean fin,long timeout)
	{
		// Default bounds are position (10,10) and size 300 by 200.
		this(frame_name,label, buttonConfirm,buttonCancel,list, z_mi,wfi,fin, 10, 10, 300, 200,timeout);		
	}

	public ListDialogBox(String frame_name,String label,String buttonConfirm,String buttonCancel,ZListModel list,ZMethodInvoker z_mi,boolean wfi,boolean fin)
	{
		this(frame_name,label,buttonConfirm,buttonCancel, list , z_mi ,wfi, fin, 10, 10, 300, 200,noTimeOut);		
	}

	public ListDialogBox(String frame_name,String label,String buttonConfirm,String buttonCancel,ZListModel list , int x_pos, int y_pos,int width,int height, boolean debug)
	{
		// With no invoker and waiting off, zdiLoad only registers the design and returns.
		this(frame_name,label,buttonConfirm,buttonCancel,list,(ZMethodInvoker) null,false,false,x_pos,y_pos,width, height,noTimeOut);
	}

	public ListDialogBox(String frame_name,String label,String buttonConfirm,String buttonCancel,ZListModel list)
	{
		this(frame_name,label,buttonConfirm,buttonCancel,list,(ZMethodInvoker) null,false,false,10,10,300, 200,noTimeOut);
	}

	/**
	 * Builds the description, registers it, then optionally connects and waits. Frame, label and
	 * button texts pass through quote. The button macro uses the button text both as key and as
	 * displayed text.
	 */
	private void zdiLoad(String frame_name,String label,String buttonConfirm,String buttonCancel,int x_pos,int y_pos,int width,int height,long timeout)
	{
		if (x_pos<0) x_pos=0;
		if (y_pos<0) y_pos=0;
		if (width<0) width=300;
		// Negative positions become 0 and negative sizes fall back to 300 by 200, but zero is
		// kept. With 300 by 200, the label is 280 wide at (10,10), both 120 by 30 buttons sit at y
		// 150 with cancel at x 170, and the list fills 280 by 100 from (10,40). Widths below 130
		// or heights below 100 give negative values.
		if (height<0) height=200;

// define a ZDI-description for this dialog
		String zdi="#macro $make_img(%i_name,%i_file,%pos_x,%pos_y,%s_x,%s_y)"+
	  			"KEYEDLIST %i_name{"+
				"  STRING \"URL\" %i_file"+
				"  KEYEDLIST \"Bounds\""+
				"  {"+
				"    KEYEDLIST \"Pos\""+
				"    {"+
				"      INT \"X\" %pos_x"+
				"      INT \"Y\" %pos_y"+
				"    }"+
				"    KEYEDLIST \"Size\""+
				"    {"+
				"      INT \"X\" %s_x"+
				"      INT \"Y\" %s_y"+
				"    }"+
				"  }"+
				"}"+
				"#endmacro"+
				"#macro $make_label(%label_nr,%text,%pos_x,%pos_y,%s_x,%s_y)"+
				"KEYEDLIST %label_nr{"+
				"  STRING \"Text\" %text"+
				"  KEYEDLIST \"Bounds\""+
				"  {"+
				"    KEYEDLIST \"Pos\""+
				"    {"+
				"      INT \"X\" %pos_x"+
				"      INT \"Y\" %pos_y"+
				"    }"+
				"    KEYEDLIST \"Size\""+
				"    {"+
				"      INT \"X\" %s_x"+
				"      INT \"Y\" %s_y"+
				"    }"+
				"  }"+
				"}"+
				"#endmacro"+
				"#macro $make_button(%but_name,%comm,%pos_x,%pos_y,%s_x,%s_y)"+
				"KEYEDLIST %but_name{"+
				"  STRING \"Text\" %but_name"+
				"   STRING \"Commandname\" %comm"+
				"   KEYEDLIST \"Bounds\""+
				"  {"+
				"    KEYEDLIST \"Pos\""+
				"    {"+
				"      INT \"X\" %pos_x"+
				"      INT \"Y\" %pos_y"+
				"    }"+
				"    KEYEDLIST \"Size\""+
				"    {"+
				"      INT \"X\" %s_x"+
				"      INT \"Y\" %s_y"+
				"    }"+
				"  }"+
				"}"+
				"#endmacro"+
				"#macro $make_dummy(%dummy_nr,%type,%name,%shape,%pos_x,%pos_y,%s_x,%s_y)"+
				"KEYEDLIST %dummy_nr{"+
				"  STRING \"Name\" %name"+
				"  KEYEDLIST \"Setting\""+
				"  {"+
				"    KEYEDLIST %type"+
				"    {"+
				"      STRING \"Childcontext\" \"ATOM\" " +
				"      INT \"Shaping\" %shape"+
				"    }"+
				"  }"+
				"  KEYEDLIST \"Bounds\""+
				"  {"+
				"    KEYEDLIST \"Pos\""+
				"    {"+
				"      INT \"X\" %pos_x"+
				"      INT \"Y\" %pos_y"+
				"    }"+
				"    KEYEDLIST \"Size\""+
				"    {"+
				"      INT \"X\" %s_x"+
				"      INT \"Y\" %s_y"+
				"    }"+
				"  }"+
				"}"+
				"#endmacro"+
				"KEYEDLIST \"Viewsetting\""+
				"{"+
		  		"  STRING \"Framename\" \""+quote(frame_name)+"\""+
		  		"  STRING \"Groupname\" \"Untitled\""+
		  		"  BOOL \"Groupbox\" false"+
		  		"  BOOL \"Resizable\" true"+
		  		"  KEYEDLIST \"Bounds\""+
		  		"  {"+
				"    KEYEDLIST \"Pos\""+
				"    {"+
				"      INT \"X\" "+Integer.toString(x_pos)+
				"      INT \"Y\" "+Integer.toString(y_pos)+
				"    }"+
				"    KEYEDLIST \"Size\""+
				"    {"+
				"      INT \"X\" "+Integer.toString(width)+
				"      INT \"Y\" "+Integer.toString(height)+
				"    }"+
				"  }"+
				"  INT \"VSB_Policy\" 0"+
				"  INT \"HSB_Policy\" 0"+
				"  KEYEDLIST \"Composite\""+
		  		"  {"+
				"    INT \"Shaping\" 1"+
				"    STRING \"Layout\" \"ScaledXYLayout\""+
				"    KEYEDLIST \"Labels\""+
				"    {"+
				"      $make_label(\"Label1\",\""+quote(label)+"\",10,10,"+Integer.toString(width-20)+",20)"+
				"    }"+
				"    KEYEDLIST \"Buttons\""+
				"    {"+
				"      $make_button(\""+quote(buttonConfirm)+"\",\"Confirm\",10,"+Integer.toString(height-50)+",120,30)"+
				"      $make_button(\""+quote(buttonCancel)+"\",\"Cancel\","+Integer.toString(width-130)+","+Integer.toString(height-50)+",120,30)"+
				"    }"+
				"    KEYEDLIST \"Dummies\""+
				"    {"+
				"      $make_dummy(\"List_dummy\",\"List\",\"List\",1,10,40,"+Integer.toString(width-20)+","+Integer.toString(height-100)+")"+
				"    }"+
				"  }"+
				"}";

		ZModel model=null;
		try
		{
			ViewLibrary vl = ViewLibraryImpl.getInstance();
			// The description is encoded with the platform default charset before TextToBinary
			// parses it into a keyed list.
			ByteArrayInputStream in = new ByteArrayInputStream(zdi.getBytes());
			TextToBinary loader=new TextToBinary(in);
			ZKeyedList zdi_data=(ZKeyedList)loader.parse();
			in.close();
			ViewSetting set = new ViewSetting(zdi_data);
			// The key is getViewDesign, the runtime class name, so a subclass gets its own entry,
			// and every construction registers again under that key.
			vl.registerViewSetting(getViewDesign(),set);
		}
		catch (Exception e)
		{
		  // A parse or registration failure is only printed, and construction continues with the
		  // invoker check below.
		  System.out.println("Problems");
		  System.out.println(e);
		}

		// This check runs after registration, so the design is already registered even when it
		// throws.
		if ((_zmi==null) && (_wait_for_input)) throw new IllegalArgumentException("_Invoker is null_");

		if(_zmi!=null)
		{
			// Connects this dialog as a model under the context name STANDARD before any wait
			// starts.
			_zmi.connectModel(this,new ZModelContext("STANDARD",true));			
			if(_wait_for_input){
				// Any timeout of zero or below, such as noTimeOut, waits without a limit.
				if(timeout>0)
				waitForInput(timeout);
				else
				waitForInput();
			}
		}
	}

	/**
	 * Escapes backslashes and double quotes, so the text stays one string of the description.
	 */
	private static String quote(String text)
	{
		// String.valueOf turns null into the text null. Backslashes are doubled first so that the
		// backslashes added before quotes are not doubled again: a"b becomes a\"b.
		return String.valueOf(text).replace("\\", "\\\\").replace("\"", "\\\"");
	}

	private void myFinish()
	{
		// With _finish_dialog the dialog is closed; otherwise only the wait started in zdiLoad is
		// ended.
		if(_finish_dialog)finishDialog();
		else
		endWait();
	}

	public boolean isInputValid()
	{
		// Stays false until doMthdConfirm runs; doMthdCancel sets it back to false.
		return _valid;
	}

	public void doMthdCancel()
	{
		_valid=false;
		myFinish();
	}

	public void doMthdConfirm()
	{
		_valid=true;
		myFinish();
	}

	@Override
	public String getViewDesign()
	{
		return this.getClass().getName();		
	}

	public ZModel getAttrList()
	{
		// Returns the single-selection wrapper, not the list passed to the constructor.
		return _sslw;
	}

	/**
	 * Reads the wrapper's current selection, so the result reflects the state at call time.
	 */
	public ZModel getSelectedElement()
	{
		return _sslw.getSelectedElement();
	}

	public int getSelectionIndex()
	{
		return _sslw.getSelection();
	}

	/**
	 * Passed by the constructors without a timeout; zdiLoad treats it like any value of zero or
	 * less.
	 */
	private static long noTimeOut = -1;

	private ZSingleSelectionListWrapper _sslw;
	private boolean _wait_for_input;// flag if dialog waits for input or runs thread-free 
	private boolean _finish_dialog;// flag if dialog is closed on confirm / cancel instead of only ending the wait
	private boolean _valid=false;// result of the dialog
	private ZMethodInvoker _zmi=null;

}
