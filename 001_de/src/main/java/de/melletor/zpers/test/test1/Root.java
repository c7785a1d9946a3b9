/*
 * Holds a fixed array of persistent references, one benchmark subtree per slot, and runs timed
 * passes over the slots. create builds a Container subtree per slot, set renumbers every node,
 * check compares stored ids in the same depth-first order, and read just counts nodes; each slot
 * is timed on its own and a nodes-per-second figure printed. The stream form is the array length
 * followed by each reference's own content, so readContent must mirror writeContent step for step.
 */
package de.melletor.zpers.test.test1;

import de.melletor.zpers.ZPersDb;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.client.ZPersObjectInfo;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zpers.transaction.ZPersSession;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class Root implements ZPersObjectInterface
{
  private static final long serialVersionUID = 1L;
  private ZPersObjectInfo _info;
  private ZPersObjectReference[] elements ;

 public Root (int len)
 {

   // Every slot gets an empty reference, so create can call setObject on it later without a null
   // check.
   elements = new ZPersObjectReference[len];

   for (int i=0;i<len;i++)
   {
     elements[i] = new ZPersObjectReference();
   }

 }

 public Root ()
 {
 }


// kanonische Klassenmethode um ein persistentes Objekt aus einem Stream zu
// erzeugen
//
public static Root getNewInstance( DataInput in)
             throws ZPersException
{
  // The no-arg constructor leaves elements null; readContent must run before any other method
  // touches the array.
  Root c = new Root ();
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
try
{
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
         throws ZPersException {
  try
  {
   // array lesen groesse &referenzen
   int len = in.readInt();

   // The array is sized from the stored length; a negative length throws
   // NegativeArraySizeException, which the catch wraps like any other read error.
   elements = new ZPersObjectReference[len];

   for (int i = 0; i < len; i++)
   {
    elements[i] = ZPersObjectReference.getNewObject(in);
   }

  }
  catch (Exception e)
   {
    e.printStackTrace();
    throw new IllegalStateException("Error reading Root", e);
   }

}


    public void log()
    {
     System.out.println("Root ");
    }

    public void set(ZPersDb db,Counter count)
       throws IOException, ClassNotFoundException, ZPersException
    {

     // Each slot gets its own session: bind before the change, confirm after it, unbind last. The
     // counter is shared, so ids continue across slots.
     for (int i = 0; i < elements.length; i++)
      {
       long starttime = System.currentTimeMillis();
       int startcount = count.get();
       ZPersSession s = new ZPersSession(db);
       s.bind();
       ((PersObject)(elements[i].getObject())).set(count);
       long changetime = System.currentTimeMillis();
       int elcount = count.get()-startcount;

       System.out.println("Change need "+(changetime-starttime) +" ms");
       // Adding 1 ms keeps the divisor above zero: 111 nodes in 0 ms print 111*1000/1 = 111000.
       System.out.println("Power change : "+(elcount*1000)/(changetime+1-starttime));

       s.confirm();
       long endtime = System.currentTimeMillis();

       System.out.println("Confirm need "+(endtime-changetime) +" ms");
       System.out.println("Power confirm : "+(elcount*1000)/(endtime+1-changetime));

       System.out.println("All need "+(endtime-starttime)+" ms for "+elcount+"elements");
       System.out.println("Power all : "+(elcount*1000)/(endtime+1-starttime));
       s.unbind();

      }

    }

    public void check(Counter count)
     throws ZPersException,IOException, ClassNotFoundException
    {
     // Uses the caller's counter across all slots, so stored ids must have been drawn in this same
     // slot order.
     for (int i = 0; i < elements.length; i++)
      {
       long starttime = System.currentTimeMillis();
       int startcount = count.get();

       (((PersObject)(elements[i].getObject()))).check(count);

       long endtime = System.currentTimeMillis();
       int elcount = count.get()-startcount;

       System.out.println("Check need "+(endtime-starttime) +" ms");
       System.out.println("Power check : "+(elcount*1000)/(endtime+1-starttime));

      }

    }

    public void read()
     throws ZPersException,IOException, ClassNotFoundException
    {
     for (int i = 0; i < elements.length; i++)
      {
       long starttime = System.currentTimeMillis();
       // A fresh counter per slot makes elcount the node count of that slot alone.
       Counter count = new Counter (0);

       ((PersObject)(elements[i].getObject())).read(count);

       long endtime = System.currentTimeMillis();
       int elcount = count.get();

       System.out.println("Read need "+(endtime-starttime) +" ms");
       System.out.println("Power read : "+(elcount*1000)/(endtime+1-starttime));

      }
    }

    public void create(ZPersDb db,Counter count,int deep,int len)
       throws ZPersException
    {
      // Defaults to running each slot in its own session.
      create( db,count, deep, len,true) ;
     }
    public void create(ZPersDb db,Counter count,int deep,int len,boolean trans)
       throws ZPersException
    {

     for (int i = 0; i < elements.length; i++)
      {
       // This is the leaf count only: deep 1, len 10 gives 10^2 = 100 Elements, while the
       // Container constructor draws 111 ids including the 11 Containers.
       int elcount = (int)Math.pow(len,deep+1);

       System.out.println("Start create elements : "+elcount);

       ZPersSession s = null;

       // Without trans no session is opened, s stays null, and confirm and unbind are skipped
       // further down.
       if (trans)
       {
        s = new ZPersSession(db);
        s.bind();
       }

       // Root is locked before its slot is replaced, as set locks each node before changing it.
       getZPersObjectInfo().lock();

       long starttime = System.currentTimeMillis();

       try {
        // A failure while building the subtree is only printed; timing still runs for this slot,
        // and so does confirm when trans is set.
        elements[i].setObject(new Container(count,deep,len));
       }
       catch (Exception ex) {
        ex.printStackTrace();
       }

       long createtime = System.currentTimeMillis();

       System.out.println("Create need "+(createtime-starttime) +" ms");
       System.out.println("Power create : "+(elcount*1000)/(createtime+1-starttime));

       if (trans)
       {        s.confirm();
        long confirmtime = System.currentTimeMillis();

        System.out.println("Confirm need "+(confirmtime-createtime) +" ms");
        System.out.println("Power confirm : "+(elcount*1000)/(confirmtime+1-createtime));

        s.unbind();
       }

      }


    }

    public void add()
    {
    }





}
