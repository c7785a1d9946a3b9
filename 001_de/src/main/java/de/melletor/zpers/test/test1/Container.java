package de.melletor.zpers.test.test1;

import de.melletor.zpers.ZPersException;
import de.melletor.zpers.client.ZPersObjectInfo;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Tree node holding references to its children; the deepest level holds Elements, every other
 * level holds Containers.
 */
public class Container  implements ZPersObjectInterface, PersObject
 {
  private static final long serialVersionUID = 1L;
  private ZPersObjectInfo _info;
  private int _counter;
 private ZPersObjectReference[] elements ;


 public Container ()
 {
 }  

 /**
  * Builds the subtree depth-first and takes this node's id before its children's. With deep=1 and
  * len=10 it makes 1+10 containers and 100 elements, so the counter advances by 111.
  */
 public Container (Counter counter,int deep,int len)
 {
   _counter = counter.getAndAdd();
   elements = new ZPersObjectReference[len];

   if (deep==0)
    for (int i=0;i<len;i++)
   {
     elements[i] = new ZPersObjectReference( new Element (counter));
   }
   else
    for (int i=0;i<len;i++)
   {
     elements[i] = new ZPersObjectReference( new Container (counter,deep-1,len));
   }
 }

// kanonische Klassenmethode um ein persistentes Objekt aus einem Stream zu
// erzeugen
//
public static Container getNewInstance( DataInput in)
             throws ZPersException
{
  // Only readContent fills the fields here; the object info is left unset.
  Container c = new Container ();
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
// The layout is the counter, then the array length, then one reference per slot. readContent must
// read in exactly this order.
try
{
 // counter ist immer int
 out.writeInt(_counter);
 // immer 1. Groesse des Array , dann Referenzen
 out.writeInt(this.elements.length);

 for (int i = 0; i < this.elements.length; i++)
   {
    this.elements[i].writeContent(out);
   }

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
 * @throws ZPersException
 */
public void readContent(DataInput in)
         throws ZPersException
{
  try
  {
   // counter lesen
   _counter = in.readInt();

   // array lesen groesse &referenzen
   int len = in.readInt();

   // The length comes from the stream. A negative value makes this allocation throw, and that is
   // printed like any other read error.
   elements = new ZPersObjectReference[len];

   for (int i = 0; i < len; i++)
   {
    elements[i] = ZPersObjectReference.getNewObject(in);
   }

  }
  catch (Exception e)
   {
    e.printStackTrace();
    throw new IllegalStateException("Error reading Container", e);
   }

}



    public void log()
    {
     System.out.println("Container : "+_counter);
    }
    public void add()
    {
    }

    /**
     * lock() is called before the field changes. Renumbering follows the same pre-order as the
     * constructor.
     */
    public void set(Counter count)
      throws IOException, ClassNotFoundException, ZPersException
    {
     // Objekt wird sich veraendern
     this.getZPersObjectInfo().lock();
     _counter = count.getAndAdd();

     for (int i = 0; i < elements.length; i++)
      {
       ((PersObject)(elements[i].getObject())).set(count);
      }

    }
    public void check(Counter count)
       throws ZPersException,IOException, ClassNotFoundException
    {
     // count.get()-1 is the id that getAndAdd has just taken.
     if (count.getAndAdd() != _counter)
        System.out.println("Id found : "+_counter+ " Id searched : "+(count.get()-1));

     for (int i = 0; i < elements.length; i++)
      {
       (((PersObject)(elements[i].getObject()))).check(count);
      }

    }

    public void read(Counter count)
            throws ZPersException,IOException, ClassNotFoundException
    {
     // Counts this node once, then loads and counts each child.
     count.add();

     for (int i = 0; i < elements.length; i++)
      {
       (((PersObject)(elements[i].getObject()))).read(count);
      }

    }

}
