/*
 * Builds a modal dialog that shows a SimpleDocument through a document view with a single Ok
 * button. The constructor only registers the view layout under the class name and shows nothing.
 * printOnClient then serializes the document into a byte-array model, connects the dialog and
 * blocks until Ok closes it. Callers fill the document from getSimpleDocument before calling
 * printOnClient, because only the bytes captured at that call reach the view.
 */
package de.melletor.ZStandardDialogs;

import de.melletor.ZDataInterface.TextToBinary.TextToBinary;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZByteArray;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.opint.persistent.views.ViewSetting;
import de.melletor.util.document.SimpleDocument;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

public class SimpleDocumentPrintDialog extends ModalDialog
{
	/**
	 * Live document that callers fill in; it is never handed to the view itself, only its
	 * serialized copy.
	 */
	private SimpleDocument simpleDocument = new SimpleDocument();
	/**
	 * Holds the Java-serialized bytes of simpleDocument; stays an empty byte model until
	 * printOnClient runs.
	 */
	private ZByteArray serializedSimpleDocument = new ZByteArray() ;
	
	public SimpleDocumentPrintDialog(String frameName ){
		
		super() ;
		
		ViewLibraryImpl lib = ViewLibraryImpl.getInstance() ;
		
		try{
			
			String model_name = this.getClass().getName();
	    
			// Resizable window at 200,200 sized 400 by 100 in a BorderLayout: the SimpleDocument
			// dummy fills the center using the named view template, and the Ok button sits at the
			// south.
			String setting =
					"KEYEDLIST \"ViewSetting\"" +
					"  {" +
					"   STRING \"Framename\" \"SimplePrintDialog\"" +
					"   STRING \"Groupname\" \"Untitled\"" +
					"   BOOL \"Resizable\" true" +
					"   INT \"VSB_Policy\" 0" +
					"   INT \"HSB_Policy\" 0" +
			    "   KEYEDLIST \"Bounds\"" +
			    "     {" +
			    "      KEYEDLIST \"Pos\"" +
			    "        {" +
			    "         INT \"X\" 200" +
			    "         INT \"Y\" 200" +
			    "        }" +
			    "      KEYEDLIST \"Size\"" +
			    "        {" +
			    "         INT \"X\" 400" +
			    "         INT \"Y\" 100" +
			    "        }" +
			    "     }" +
	    	"   KEYEDLIST \"Composite\"" +
	    	"     {" +
	    	"      INT     \"Shaping\" 1" +
	    	"      STRING  \"Layout\"  \"BorderLayout\"" +
	    	"      KEYEDLIST \"Dummies\"" +
	    	"        {" +
	    	"         KEYEDLIST \"Dummy1\"" +
	    	"           {" +
	    	"            STRING \"Name\" \"SimpleDocument\"" +
	    	"            KEYEDLIST \"Bounds\"" +
	    	"              {" +
	    	"               STRING \"Borderpos\" \"Center\"" +
	    	"              }" +
	    	"            KEYEDLIST \"Setting\"" +
		    "              {" +
		    "               STRING \"Template\" \"de.melletor.zgui.views.SimpleDocumentPrintViewImpl\"" +
		    "              }" +
	    	"           }" +
		    "        }" +
		    
		    "      KEYEDLIST \"Buttons\"" +
	    	"        {" +
	    	"         KEYEDLIST \"Button1\"" +
	    	"           {" +
	    	"            STRING \"Text\"        \"Ok\"" +
	    	"            STRING \"Commandname\" \"Ok\"" +
	    	"            KEYEDLIST \"Bounds\"" +
	    	"              {" +
	    	"               STRING \"Borderpos\" \"South\"" +
	    	"              }" +
	    	"           }" +
	    	"        }" +
	    	"     }" +
	    	"  }";
			
			
			ByteArrayInputStream input = new ByteArrayInputStream(setting.getBytes());
			TextToBinary loader = new TextToBinary(input);
	    ZKeyedList zdiData = (ZKeyedList)loader.parse();
	    input.close();

	    // The placeholder frame name in the text is replaced by the caller's frameName before the
	    // setting is wrapped.
	    ZString framename = (ZString)zdiData.getElement("Framename");
	    framename.setStringValue(frameName);
	
	    ViewSetting vs = new ViewSetting(zdiData);
    
			// Keyed by the class name, so every instance registers under the same key.
			lib.registerViewSetting(model_name, vs);
			
		}
		catch (Exception e){
			// A parse or registration failure is only printed; the object is still built and
			// printOnClient can still be called.
			e.printStackTrace() ;
		}
		
	}
	
	
	/**
	 * Prints the created simple document on the client (blocks until the
	 * dialog has been closed).  
	 * 
	 * @param inv method invoker used to connect the dialog
	 */
	public void printOnClient (ZMethodInvoker inv){
		
		try{
			
			// serialize the simple document
			ByteArrayOutputStream baos = new ByteArrayOutputStream() ;
			ObjectOutputStream oos = new ObjectOutputStream(baos) ;
			
			// ObjectOutputStream requires every object reachable from the document to be
			// serializable, otherwise this throws and the dialog is never connected.
			oos.writeObject(simpleDocument);
			oos.close() ;
			
			// toByteArray returns a copy, so edits made to the document after this point do not
			// reach the view.
			serializedSimpleDocument.setByteArray(baos.toByteArray()) ;
			
			// Serialization comes first so the byte model already holds the document when the
			// dialog is connected.
			inv.connectModel(this, new ZModelContext("STANDARD", true));
			
			// Blocks until doMthdOk calls finishDialog.
			waitForInput() ;
		}
		catch (Exception e){
			// Serialization, connection or wait failures are printed and the method then returns
			// normally.
			e.printStackTrace() ;
		}
		
	}
	
	/**
	 * the simple document which is serialized and sent to the dialog
	 * by {@link #printOnClient(ZMethodInvoker)}
	 * 
	 * @return simple document
	 */
	public SimpleDocument getSimpleDocument(){
		 return simpleDocument ; 
	}
	
	/**
	 * Its name matches the Dummy1 name "SimpleDocument" in the view setting; it returns the
	 * serialized bytes, not the document object.
	 */
	public ZModel getAttrSimpleDocument(){
		return serializedSimpleDocument ;
	}
	
	/**
	 * Ok button push.
	 *
	 */
	public void doMthdOk (ZMethodInvoker invoker)
  { // dispose the dialog
		// Ok is the only button in the setting, so this is the one command that closes the dialog
		// and releases printOnClient.
		finishDialog();
  }
	
}
