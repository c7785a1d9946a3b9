/*
 * Edits a parsed layout document to set the dialog's panel size and window title. Each method
 * finds an element by id and sets one attribute on it. A missing id raises TransformException
 * rather than being skipped.
 */
package de.melletor.ZStandardDialogs;

import de.melletor.ZStandardDialogs.util.SwixmlTransformer;
import de.melletor.ZStandardDialogs.util.TransformException;

import java.io.Reader;

import org.jdom.Element;

public class B3SwixmlTransformer extends SwixmlTransformer {

    
    
    public B3SwixmlTransformer(Reader reader) throws TransformException {
        super(reader);
    }
    
    public void setPreferredSize(int width, int height) throws TransformException {
    	Element elm = findById("EpPanel");
    	if (elm == null) {
    		throw new TransformException("could not find element with id:EpPanel ");
    	}
    	// Width comes first, so 360 and 220 give the value "360 , 220".
    	elm.setAttribute("preferredSize",width + " , " + height);
    }

    public void setTitle(String title) throws TransformException {
    	Element elm = findById("B3Dialog");
    	if (elm == null) {
    		throw new TransformException("could not find element with id:B3Dialog ");
    	}
    	elm.setAttribute("title",title);
    }    




}
