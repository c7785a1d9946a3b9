/*
 * Displays an image decoded from a byte array in a JLabel. setByteArray stores the bytes and
 * queues processByteArray on the Swing event thread, where ImageIO decodes them and the label's
 * icon is replaced. Null, empty or undecodable input, or a read error, clears the icon.
 */
package de.melletor.zgui.views;

import de.melletor.opint.oic.viewinterfaces.ByteArrayView;
import de.melletor.opint.oic.views.basic.ViewImpl;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImageViewImpl extends ViewImpl implements ByteArrayView
{
   private JLabel _label;
   private byte[] _byteArray;

   private final static Log _logger = LogFactory.getLog(ImageViewImpl.class);
   public Log getLogger() {  return _logger;  };

   public ImageViewImpl()
   {
      try
      {
         _label = new JLabel();
         super.setRepresentation(_label);
      }
      catch(Exception e)
      {
         e.printStackTrace();
      };
      if (isDebugEnabled())
      {
         logDebug("created");
      };
   }

   public String toString()
   {
      return debug_me() + "[R:" + (getRepresentation() != null) + "]";
   }
   
   protected String getType()
   {
      return "IMAGE_VIEW";
   }   

   /**
    * Decoding and the label update are deferred with invokeLater so the Swing component is touched
    * only on the event dispatch thread.
    */
   public void setByteArray(byte[] values)
   {
      _byteArray = values;
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            processByteArray();
         }
      });
   }

   protected void processByteArray()
   {
      if (_byteArray != null && _byteArray.length > 0)
      {
         if (isTraceEnabled())
         {
            logTrace(" received " + _byteArray.length + " bytes");
         }

         InputStream inputStream = new ByteArrayInputStream(_byteArray);
         try
         {
            // ImageIO.read returns null when no installed reader recognises the bytes; that case
            // clears the icon just like an exception.
            BufferedImage image = ImageIO.read(inputStream);
            if (image != null)
            {
               _label.setIcon(new ImageIcon(image));
               // Clears any text so that only the image is shown.
               _label.setText(null);
            }
            else
            {
               _label.setIcon(null);
            }
         }
         catch (IOException e)
         {
            e.printStackTrace();
            _label.setIcon(null);
         }
      }
      else
      {
         _label.setIcon(null);
      }
   }
}
