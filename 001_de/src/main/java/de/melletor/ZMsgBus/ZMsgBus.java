/*
 * Provides the receiving side of a message bus: subclasses implement sending and call _Listener,
 * putMsg and _StopListening, while one consumer thread at a time takes messages with waitMsg or
 * waitMsgTo. Incoming lists are copied into a bounded FIFO that drops its oldest entry when full
 * and raises an overrun flag, which the next wait call reports once. Listening must be started
 * before waiting or calling getAttrMsg. Stopping sets a closing flag, wakes the waiter and
 * discards queued messages. The bus monitor guards the listening flags and wait/notify, while the
 * queue locks itself for put and take.
 */
package de.melletor.ZMsgBus;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZReference;

import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ZMsgBus extends ZComposite
{
   private static Log _log = LogFactory.getLog (ZMsgBus.class);

   /**
    * Sender stored with the message most recently taken from the queue; ZMsgQueue.get overwrites
    * it on every take, with null for messages queued without a sender.
    */
   protected Object replySender;

   /**
    * Set through setReplyPolicy; starts false in the constructor.
    */
   protected boolean receiveReplys;

   private ZIdentifierModel listnerSubjectName = null;

   private ZReference zListRef;

   private ZMsgQueue zMsgQueue;

   private ZList zList;

   private boolean isClosing;

   /**
    * True while a thread is parked in wait inside waitMsg or waitMsgTo; _StopListening keeps
    * notifying until this drops back to false.
    */
   private boolean isWaiting;

   private boolean isListening;

   private boolean waitCalled; /*
                                * es darf immer nur EIN Thread auf einem Bus
                                * warten
                                */

   public static class ZMsgBusException extends RuntimeException
   {
      public ZMsgBusException()
      {
         super ();
      }

      public ZMsgBusException(String s)
      {
         super (s);
      }
   }

   public static class ZMsgBusTimeoutException extends RuntimeException
   {
      public ZMsgBusTimeoutException()
      {
         super ();
      }

      public ZMsgBusTimeoutException(String s)
      {
         super (s);
      }
   }

   public static class ZMsgBusListenerException extends RuntimeException
   {
      public ZMsgBusListenerException()
      {
         super ();
      }

      public ZMsgBusListenerException(String s)
      {
         super (s);
      }
   }

   public static class ZMsgBusOverrunException extends RuntimeException
   {
      public ZMsgBusOverrunException()
      {
         super ();
      }

      public ZMsgBusOverrunException(String s)
      {
         super (s);
      }
   }

   public static class ZMsgBusSenderException extends RuntimeException
   {
      public ZMsgBusSenderException()
      {
         super ();
      }

      public ZMsgBusSenderException(String s)
      {
         super (s);
      }
   }

   /**
    * Fixed-size FIFO of two-element vectors, each holding a message list and its reply sender;
    * slot 0 is the oldest entry and inQueue counts the filled slots.
    */
   private class ZMsgQueue
   {
      private Object[] queueMessages;

      private int maxQueue;

      private volatile int inQueue;

      private volatile boolean queueOverrun;

      private ZMsgQueue(int pMaxQueue)
      {
         maxQueue = pMaxQueue;
         queueMessages = new Object[ maxQueue ];
         inQueue = 0;
      }

      /**
       * Takes the oldest entry by shifting the rest one slot left; with three entries, slots 1 and
       * 2 move to 0 and 1 and slot 2 is cleared. It returns null when empty and, as a side effect,
       * sets the outer replySender.
       */
      private ZList get()
      {
         ZList qList = null;
         Vector entry = null;

         synchronized (this)
         {
            if (inQueue > 0)
            {
               entry = (Vector) queueMessages[ 0 ];
               for (int i = 1; i < inQueue; i++)
               {
                  queueMessages[ i - 1 ] = queueMessages[ i ];
               }
               inQueue--;
               queueMessages[ inQueue ] = null;
               qList = (ZList) entry.elementAt (0);
               replySender = entry.elementAt (1);
            }
         }

         return qList;
      }

      private synchronized void put(ZList pValue)
      {
         put (pValue, null);
      }

      /**
       * When full, the oldest entry is dropped to make room and the overrun flag is raised;
       * replySender is saved and restored around that get so the dropped entry's sender does not
       * replace the one the consumer last took. With maxQueue 10 and 10 entries queued, the 11th
       * put discards slot 0 and leaves 10 entries.
       */
      private synchronized void put(ZList pValue, Object pReplySender)
      {
         Vector entry = new Vector ();
         entry.addElement (pValue);
         entry.addElement (pReplySender);

         if (inQueue >= maxQueue)
         {
            Object keptSender = replySender;
            queueOverrun = true;
            get ();
            replySender = keptSender;
         }
         queueMessages[ inQueue ] = entry;
         inQueue++;
      }

      private boolean isEmpty()
      {
         return inQueue == 0;
      }

      private boolean isOverrun()
      {
         return queueOverrun;
      }

      private void clrOverrun()
      {
         queueOverrun = false;
      }

      /**
       * Setting inQueue to 0 makes isEmpty true, and the next put starts at slot 0.
       */
      private synchronized void removeAll()
      {
         for (int i = 1; i < inQueue; i++)
         {
            queueMessages[ i ] = null;
         }
         inQueue = 0;
      }
   }

   public ZMsgBus()
   throws ZMsgBusException
   {
      replySender = null;
      zList = null;
      zListRef = null;
      zMsgQueue = null;
      isClosing = false;
      isWaiting = false;
      isListening = false;
      waitCalled = false;
      receiveReplys = false;
      // Each bus takes the next value of the static counter; pKey turns it into the id shown in
      // log lines.
      busKey = busKeyCounter++;
   }

   public void setReplyPolicy(boolean pReceiveReplys)
   {
      receiveReplys = pReceiveReplys;
   }

   public abstract void Send(ZList pZMsgList) throws ZMsgBusSenderException;

   public abstract ZList SendWithAnswer (ZList pZMsgList)
   throws ZMsgBusSenderException;

   public abstract ZList SendWithAnswerTo (ZList pZMsgList, long pTimeout_millis)
   throws ZMsgBusSenderException, ZMsgBusTimeoutException;

   /**
    * Prepares the listening state for a subclass's Listener; a second call before _StopListening
    * throws. The element count check runs after the name, list and reference are assigned, so a
    * value below 1 throws with those fields already replaced while the queue and flags stay
    * unchanged.
    */
   protected synchronized void _Listener(ZIdentifierModel pMsgName,
         int pElements) throws ZMsgBusListenerException,
         IllegalArgumentException
   {
      if (isListening)
      {
         throw new ZMsgBusListenerException ("Listening already started");
      }

      listnerSubjectName = pMsgName;
      zList = new ZList (pMsgName);
      zListRef = new ZReference (pMsgName);

      if (pElements < 1)
      {
         throw new IllegalArgumentException ();
      }

      // pElements is the queue capacity; once it is reached, each further put drops the oldest
      // message.
      zMsgQueue = new ZMsgQueue (pElements);

      isClosing = false;
      isListening = true;
      waitCalled = false;
   }

   public abstract void Listener(ZIdentifierModel pMsgName, int pElements)
   throws ZMsgBusListenerException, IllegalArgumentException;

   /**
    * Uses a default capacity of 10 queued messages.
    */
   public void Listener(ZIdentifierModel pMsgName)
   throws ZMsgBusListenerException
   {
      Listener (pMsgName, 10);
   }

   /**
    * Sets isClosing first so a waiter wakes into the closing check. It then keeps notifying until
    * no thread is inside wait, and only after that discards queued messages and clears the
    * listening state.
    */
   protected void _StopListening()
   {
      if (isListening)
      {
         synchronized (this)
         {
            isClosing = true;
         }

         try
         {
            while (isWaiting)
            {
               synchronized (this)
               {
                  notify ();
               }
            }
         }
         catch (Exception e)
         {}

         synchronized (this)
         {
            if (isListening)
            {
               if (zMsgQueue != null)
               {
                  zMsgQueue.removeAll ();
                  zMsgQueue = null;
               }

               isListening = false; /*
                                     * waitMsg muss isListening noch lesen -
                                     * Reihenfolge umständlich
                                     */
            }
         }
      }
   }

   public abstract void StopListening();

   /**
    * Returns the reference that putMsg points at each newly queued list; it is available only
    * while the queue exists, between _Listener and _StopListening.
    */
   public ZReference getAttrMsg() throws ZMsgBusListenerException
   {
      if (zMsgQueue == null)
      {
         throw new ZMsgBusListenerException ("Listening not started");
      }
      return zListRef;
   }

   /**
    * Blocks until a message is queued and returns the oldest one, setting replySender to its
    * sender. It throws if another thread is already waiting or listening has not started. It also
    * throws once after an overrun, clearing the flag and leaving queued messages in place, and
    * when stopping begins while the queue is empty.
    */
   public ZList waitMsg() throws ZMsgBusOverrunException,
         ZMsgBusListenerException
   {
      if (pIs ())
      {
         pLog ("ZMsgBus-" + pKey () + "- waitMsg()");
      }

      synchronized (this)
      {
         if (waitCalled)
         {
            throw new ZMsgBusListenerException (
                  "Already called from another thread");
         }
         waitCalled = true;
      }

      if (!isListening)
      {
         waitCalled = false;
         throw new ZMsgBusListenerException ("Listening not started");
      }

      if (zMsgQueue.isOverrun ())
      {
         waitCalled = false;
         zMsgQueue.clrOverrun ();
         throw new ZMsgBusOverrunException ();
      }
      synchronized (this)
      {
         // Emptiness is checked again after every wake, so a notify with nothing queued leads to
         // another wait.
         while (zMsgQueue.isEmpty ())
         {
            if (isClosing)
            {
               waitCalled = false;
               throw new ZMsgBusListenerException ("Listening closed");
            }

            try
            {
               isWaiting = true;
               wait ();
               isWaiting = false;
            }
            catch (Exception e)
            {
               isWaiting = false;
            }
         }

         waitCalled = false;
         return zMsgQueue.get ();
      }
   }

   /**
    * Works like waitMsg but gives up with ZMsgBusTimeoutException when time runs out; a timeout of
    * zero makes wait block until notified.
    */
   public ZList waitMsgTo(long pTimeout_millis) throws ZMsgBusOverrunException,
         ZMsgBusTimeoutException, ZMsgBusListenerException
   {
      if (pIs ())
      {
         pLog ("ZMsgBus-" + pKey () + "- waitMsgTo(to_ms='" + pTimeout_millis
               + "')");
      }

      synchronized (this)
      {
         if (waitCalled)
         {
            throw new ZMsgBusListenerException (
                  "Already called from another thread");
         }
         waitCalled = true;
      }

      if (!isListening)
      {
         waitCalled = false;
         throw new ZMsgBusListenerException ("Listening not started");
      }

      if (zMsgQueue.isOverrun ())
      {
         waitCalled = false;
         zMsgQueue.clrOverrun ();
         throw new ZMsgBusOverrunException ();
      }

      long start = System.currentTimeMillis ();

      synchronized (this)
      {
         while (zMsgQueue.isEmpty ())
         {
            if (isClosing)
            {
               waitCalled = false;
               throw new ZMsgBusListenerException ("Listening closed");
            }

            try
            {
               isWaiting = true;
               wait (pTimeout_millis);
               isWaiting = false;
            }
            catch (Exception e)
            {
               isWaiting = false;
            }

            // The check adds a 100 ms margin and runs right after each wake. With a 1000 ms
            // timeout, waking at 950 ms gives 950 + 100 = 1050 > 1000, so it throws. Waking at 500
            // ms gives 600, so the loop goes on and, if the queue is still empty, waits again for
            // the full pTimeout_millis.
            if ((System.currentTimeMillis () - start + 100) > pTimeout_millis)
            {
               waitCalled = false;
               if (pIs ())
               {
                  pLog ("ZMsgBus-" + pKey () + "- waitMsgTo - TIMEOUT!");
               }
               throw new ZMsgBusTimeoutException ();
            }
         }

         waitCalled = false;

         return zMsgQueue.get ();
      }
   }

   /**
    * Queues a copy of an incoming message while listening and drops it otherwise. The copy is a
    * new list with the same identifier holding the incoming elements in order. The local variable
    * shadows the zList field, which stays unchanged, and notify wakes the single waiter, if any.
    */
   protected synchronized void putMsg(ZList pZMsgList)
   {
      if (isListening)
      {
         /* clone, geflissentlich implizites clone durch Zugriff auf zList ! */
         ZList zList = new ZList(pZMsgList.getZIdentifier());
         for (int i = 0; i < pZMsgList.getElementCount(); i++)
         {
            zList.addElement (pZMsgList.getElementAt (i));
         }

         zMsgQueue.put (zList);
         this.zListRef.setTarget (zList);
         notify ();
      }
   }

   /**
    * Same as putMsg but copies with getClone and stores pReplySender with the entry, so it becomes
    * replySender when the consumer takes this message.
    */
   protected synchronized void putMsg(ZList pZMsgList, Object pReplySender)
   {
      if (isListening)
      {
         /* clone */
         ZList zList = (ZList)pZMsgList.getClone ();
         zMsgQueue.put (zList, pReplySender);
         this.zListRef.setTarget (zList);
         notify ();
      }
   }

   /**
    * Calls the subclass's StopListening only while listening is active, so closing an idle bus
    * does nothing here.
    */
   protected void _close()
   {
      if (isListening)
      {
          StopListening ();
      }
   }

   public abstract void close();

   public ZKeyedList getClassProperties()
   {
      return classProperties;
   }

   public void setClassProperties(ZKeyedList pClassProperties)
   {
      classProperties = pClassProperties;
   }

   private long busKey;

   /**
    * Static, so setClassProperties on any bus changes the value every bus returns.
    */
   private static ZKeyedList classProperties = null;

   private static long busKeyCounter = 0L;

   protected static void pLog(String pText)
   {
      _log.info (pText);
   }

   /**
    * Callers test this before building log text, so the string concatenation is skipped when info
    * logging is off.
    */
   protected static boolean pIs()
   {
      return _log.isInfoEnabled ();
   }

   /**
    * Bus id for log lines, as a decimal string.
    */
   protected String pKey()
   {
      return "" + busKey;
   }
}
