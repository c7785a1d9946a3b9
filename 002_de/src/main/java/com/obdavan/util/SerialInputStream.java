/*
 * Wraps a serial port's input stream so that a bulk read waits up to a timeout for data instead of
 * blocking indefinitely. The constructor registers the object as the port's event listener.
 * read(byte[],int,int) waits on the inner stream's monitor, and serialEvent calls notifyAll on
 * that same monitor when data arrives. The single-byte read never waits, and close detaches the
 * listener before closing the stream.
 */
package com.obdavan.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.TooManyListenersException;

import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;

public class SerialInputStream extends InputStream 
              implements SerialPortEventListener
{
   //do not use
   public SerialInputStream()
   {
      // Always throws IllegalStateException; only the port constructor yields a working stream.
      throw new IllegalStateException();
   }
   
   private InputStream inpStream;
   private int timeOut;
   private SerialPort serialPort;
   protected Logger logger = new Logger("STRM");  
   
   // constructor
   public SerialInputStream(SerialPort serialPort,
                            int timeOut) throws IOException
   {
      try
      {
         inpStream = serialPort.getInputStream();
         this.timeOut = timeOut;
         this.serialPort = serialPort;
         serialPort.addEventListener(this);
         serialPort.notifyOnDataAvailable(true);   
      }
      catch(TooManyListenersException e)
      {
         // A port that already has a listener makes addEventListener throw, and that failure is
         // reported as an IOException.
         throw new IOException(
            "Too many serial port listeners");
      }
   }
      
   public int available() throws IOException
   { 
      return inpStream.available();
   }
   
   public long skip(long n) throws IOException
   {
      return inpStream.skip(n);
   } 
   
   public void close() throws IOException
   {
      serialPort.removeEventListener();
      inpStream.close();
   } 
   
   public int read(byte[] b) throws IOException
   {
      return read(b, 0, b.length);
   }
   
   public int read() throws IOException
   {
      // Returns -1 at once when nothing is buffered, rather than waiting like the array read.
      if(inpStream.available() < 1) return -1;
      
      return inpStream.read();
   }   
   
   public int read(byte[] b,int off,int len) 
                      throws IOException
   {
      synchronized(inpStream)
      {
         logger.println("available= "
                     + inpStream.available());
         
         //if there is no characters on input, 
         // then wait to receive them.
         if(inpStream.available() < 1)
         {
            logger.println("waiting " + timeOut);
            
            try
            {
               // wait must be called while holding inpStream's monitor, which is why the
               // synchronized block is needed; a timeOut of 0 waits until serialEvent notifies.
               inpStream.wait(timeOut);
            }
            catch(InterruptedException e)
            {
               logger.println("InterruptedException");
            }
         }
         
         // Checked again after the wait, because the wait can end by timeout, interruption or
         // notification; if the buffer is still empty, the result is -1.
         int byteCnt = inpStream.available();
         if(byteCnt < 1) return -1;
         
         // Never reads more than len: with 10 bytes buffered and len 4 it reads 4, and with 3
         // buffered and len 8 it reads 3.
         if(byteCnt > len)
         { 
            //return number of bytes requested
            return inpStream.read(b, off, len);
         }
         
         //return number of bytes available
         return inpStream.read(b, off, byteCnt);
      } //end synchronized
   }  
   
    //wakes up a waiting read when data arrives
    public void serialEvent(SerialPortEvent event)
    {
        synchronized(inpStream)
        {
            switch (event.getEventType())
            {
                case SerialPortEvent.DATA_AVAILABLE:
                    try
                    {
                        // An event with nothing buffered returns without waking the reader, which
                        // then waits out its timeout; a failed available() check still leads to
                        // notifyAll.
                        if(inpStream.available() < 1)
                        {
                            logger.println(
                                "DATA_AVAILABLE but no data!");
                            return;
                        }
                    }
                    catch(IOException ioe)
                    {}
                    
                    inpStream.notifyAll(); 
                    break;
            }
        } //end synchronized
    }
}
