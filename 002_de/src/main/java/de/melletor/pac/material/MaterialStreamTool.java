/*
 * Turns an object into a Java-serialization byte array through MaterialOutputStream, and back
 * again through MaterialInputStream. Neither direction throws: each prints the exception's stack
 * trace and returns null.
 */
package de.melletor.pac.material;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class MaterialStreamTool {
  
  public static final String VERSION="";
  
  public static byte[] createByteArray(Object o){
    try {
      ByteArrayOutputStream bis=new ByteArrayOutputStream();
      MaterialOutputStream oos=new MaterialOutputStream(bis);
      oos.writeObject(o);
      // Flushing first makes sure buffered object data is in the returned array.
      oos.flush();
      return bis.toByteArray();
    } catch(Exception e) {
      e.printStackTrace();
      return null;
    }
  }
  
  public static Object createObject(byte[] b){
    try{
      return new MaterialInputStream(new ByteArrayInputStream(b)).readObject();
    } catch(Exception e){
      e.printStackTrace();
      return null;
    }
  }
}
