/*
 * Entry controller that answers JAAS instructions. The server's callbacks are shown through a
 * Swing callback handler, optionally parented by a hidden frame whose icon is loaded from a URL
 * named in the constructor's properties. The handled callbacks, or an error, are sent back in a
 * blocking instruction. Every instruction, JAAS or not, is then passed to the base class.
 */
package de.melletor.opint.oic.controller;

import de.melletor.opint.instructions.c2s.SInstr_JAAS;
import de.melletor.opint.instructions.s2c.CInstr_JAAS;
import de.melletor.opint.instructions.s2c.CInstruction;
import de.melletor.opint.oic.ClientKernel;
import de.melletor.security.auth.callback.SwingCallbackHandler;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.swing.JFrame;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EntryCController extends CController {
    private static final Log _logger = LogFactory.getLog(EntryCController.class);

    public Log getLogger() {
        return _logger;
    }

    private  Properties _properties;
    
    public EntryCController(ClientKernel kernel, Properties properties) {
        super(kernel);
        _properties = properties;
    }
    public byte getType() {
        return 20;
    }
    public void killAll(){
      this.kill();
    }
    protected void initCommands() {
      // keine
    } 
    protected void vinstruct(CInstruction _instr) {
      if(_instr instanceof CInstr_JAAS) {
        CInstr_JAAS instrJAAS = (CInstr_JAAS)_instr;
        JFrame invisibleParent = null;
        // entry-spezifisches Handling für JAAS
        Image windowIcon = loadImage("zlpWindowIcon"); 
        // The hidden frame exists only to carry the icon as parent of the handler's dialogs;
        // without an image, the handler gets a null parent.
        if(windowIcon != null) {
          invisibleParent = new JFrame();
          invisibleParent.setIconImage(windowIcon);
        }
        try {
          Callback[] callbacks = instrJAAS.getCallbacks();
          String title = instrJAAS.getTitle();          
          SwingCallbackHandler callbackHandler = new SwingCallbackHandler(invisibleParent, title);
          try {
            callbackHandler.handle(callbacks);
            // On success, the same callbacks array that was handled is sent back.
            sendBlockingSInstruction(new SInstr_JAAS(callbacks));
          }catch(UnsupportedCallbackException e) {
            Callback callback = e.getCallback(); 
            getLogger().error("Unsupported callback " + callback, e);
            // Sends one message for each index holding the unsupported callback. A message with
            // index 0 follows only when no index holds it.
            boolean found = false;
            // Matching is by identity, so the index sent is the callback's slot in the array the
            // server supplied.
            for(int i = 0; i < callbacks.length; i++) {
              if(callback == callbacks[i]) {
                sendBlockingSInstruction(new SInstr_JAAS(i , e.getMessage()));
                found = true;
              }  
            }
            if(!found) {
              sendBlockingSInstruction(new SInstr_JAAS(0, e.getMessage()));
            }
          }
        }catch(IOException e) {            
          // An IOException raised anywhere in this block is answered by sending the exception
          // itself to the server.
          getLogger().error("Could not extract callbacks", e);
          sendBlockingSInstruction(new SInstr_JAAS(e));
        }finally {
          // Disposed on every path, so the hidden window does not outlive the exchange.
          if(invisibleParent != null) {
            invisibleParent.dispose();
          }  
        }        
      }      
      super.vinstruct(_instr);
    }
    
    private Image loadImage(String key) {
      // Looks up a URL under the key. Connecting first makes a malformed or unreachable source
      // fail here and return null; the connection is then closed, because Toolkit.createImage
      // loads the image on its own from the URL.
      String imageSource = _properties.getProperty(key);
      if(imageSource != null) {
        try {
          URL imageUrl =  new URL(imageSource);
          URLConnection connection = imageUrl.openConnection();
          connection.connect();
          if(connection instanceof HttpURLConnection) {
            ((HttpURLConnection)connection).disconnect();
          } else {
            connection.getInputStream().close();
          }
          return Toolkit.getDefaultToolkit().createImage(imageUrl);        
        } catch (Exception e) {
          _logger.error("Could not load "+key+" from "+imageSource, e);  
          return null;          
        }
      }
      return null;
    }
}
