package de.melletor.zpers.test.test1;

import de.melletor.zpers.ZPersException;
import de.melletor.zpers.client.ZPersObjectInfo;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Leaf node whose only content is one int id.
 */
public class Element implements ZPersObjectInterface, PersObject
{
  private static final long serialVersionUID = 1L;
  private ZPersObjectInfo _info;
  private int _counter;

 public Element (Counter counter)
 {
   _counter = counter.getAndAdd();
 }

 public Element ()
 {
 }

// kanonische Klassenmethode um ein persistentes Objekt aus einem Stream zu
// erzeugen
//
public static Element getNewInstance( DataInput in)
             throws IOException
{
  // Unlike Container, this declares IOException. readContent fills only _counter.
  Element c = new Element ();
  c.readContent( in);
  return c;
}



/**
 * default beschreibt assoziiert das ZPersObjectInfo mit dem ZPersObject
 * @param info informationen eines persistenten Objektes
 */
public final void setZPersObjectInfo (ZPersObjectInfo info)
{
  _info = info;
}

/**
 * default gibt die informationen eines persistenten Objektes zurück
 * @return informationen eines persistenten Objektes
 */
public final ZPersObjectInfo getZPersObjectInfo ()
{
  return _info;
}



/**
 * methode um ein ZPersObject in einen Stream zu schreiben
 * @param out
 * @throws IOException
 */
public void writeContent( DataOutput out)
         throws IOException
{
// Writes exactly one int, and readContent must read exactly one int back.
try
{
 // counter ist immer int
 out.writeInt(_counter);
}
catch (Exception e)
 {
   e.printStackTrace();;
   throw e;
 }

}


/**
 * methode um ein ZPersObject aus einem Stream zu lesen
 * @param in
 * @throws IOException
 */
public void readContent(DataInput in)
         throws IOException
{
  try
  {
   // counter lesen
   _counter = in.readInt();
  }
  catch (Exception e)
   {
    e.printStackTrace();
    throw e;
   }

}




    public void log()
    {
     System.out.println("Element : "+_counter);
    }
    public void add()
    {
    }

    public void set(Counter count)
      throws IOException, ClassNotFoundException, ZPersException
    {
     // Objekt wird sich veraendern
     this.getZPersObjectInfo().lock();
     // lock() comes before the change, as in Container.set.
     _counter = count.getAndAdd();
    }
    public void check(Counter count)
    {
     // It has no children, so check and read advance the counter exactly once per Element.
     if (count.getAndAdd() != _counter)
        System.out.println("Id found : "+_counter+ " Id searched : "+(count.get()-1));

    }

    public void read(Counter count)
    {
     count.add();
    }
}
