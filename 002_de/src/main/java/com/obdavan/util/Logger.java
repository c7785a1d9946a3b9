package com.obdavan.util;

import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;

/**
 * Prints to System.out only when two things are on: the global switch logger.enable and the
 * property logger.category.<name> set to true.
 */
public class Logger
{
   private static Properties properties = new
                                       Properties();
   Calendar calendar = new GregorianCalendar();
   private static PrintStream outStream;
   private static volatile boolean loggerOn;
   /**
    * Shared change counter. Every categoryEnable or categoryDisable call bumps it, and each
    * instance compares it with its own copy to know when to re-read its flag.
    */
   private static int categoryId;
   
   private String categoryName;
   private boolean categoryIsEnabled;
   private int myCategoryId;
   
   static //load environment defaults and enable the logging
   {
      try
      {
         // The path is relative, so the file is looked up in the working directory.
         FileInputStream in = new FileInputStream(
                             "logger.properties");
         try
         {
            properties.load(in);
         }
         finally
         {
            in.close();
         }
         //initially we need to check the file to disable or enable logger for debugging.
         if(Boolean.valueOf(properties.
                            getProperty("logger.enable"))
            .booleanValue())
         {
            loggerEnable();
         }
         else
         {
            loggerDisable(); 
         }         
      }
      catch(Exception e)
      {
         //if there's a problem reading the logger.properties file,
         //disable any logging.
         loggerDisable();
      }
   }
   
   /**
    * This constructor defines a logger category
    *
    * @param categoryName - the name of the category.
    */
   public Logger(String categoryName)
   {
      this.categoryName = categoryName;
      // Starting one behind the counter forces the first disabled() call to read the category
      // property.
      myCategoryId = categoryId -1;
   }
   
   /**
    * Enable the logger
    */
   static public synchronized void loggerEnable()
   {
      outStream = System.out;
      loggerOn = true;
   }
   
   /**
    * Disable the logger
    */
   static public synchronized void loggerDisable()
   {
      loggerOn = false;
   }   

   /**
    * Enable the logger for a category
    *
    * @param categoryName - the name of the category
    */
   static public synchronized void categoryEnable(
                                      String categoryName)
   {
      try
      {
         properties.put("logger.category." + categoryName,
                        "true");
         // Bumping the counter invalidates the cached flag of every Logger instance, not only the
         // one for this category.
         categoryId++;
      } catch(Exception e){} // nothing to do here.
   }
   
   /**
    * Disable the logger for a category
    *
    * @param categoryName - the name of the category
    */
   static public synchronized void categoryDisable(
                                   String categoryName)
   {
      try
      {
         properties.put("logger.category." + categoryName,
                        "false");
         categoryId++;
      } catch(Exception e){} // nothing to do here.
   }
   
   /**
    * Checks if the logger is disabled for the category.
    *
    * @return boolean
    */
   private synchronized boolean disabled()
   {
      // The global switch wins. With the switch off, every category is silent.
      if(!loggerOn) return true;
      
      if(myCategoryId != categoryId)
      {
         myCategoryId = categoryId;         
         try
         {
            // A category that has no property reads as false, so it stays silent until it is
            // enabled.
            categoryIsEnabled = Boolean.valueOf(
                       properties.getProperty(
                       "logger.category." +
                       categoryName)).booleanValue();
         }
         catch(Exception e)
         {
            categoryIsEnabled = false;
         }
      }
      return !categoryIsEnabled;
   }
   
   /**
    * Print the date and time followed by the category
    */
   private synchronized void printHeader()
   {
      calendar.setTime(new Date()); //refresh the time
      // Fields are not zero-padded. For example, second 5 and millisecond 7 print as ":5.7".
      outStream.print(calendar.get(Calendar.YEAR)
                      + "-"
                      + (calendar.get(Calendar.MONTH) + 1)
                      + "-"
                      + calendar.get(
                           Calendar.DAY_OF_MONTH)
                      + "."
                      + calendar.get(
                           Calendar.HOUR_OF_DAY)
                      + ":"
                      + calendar.get(Calendar.MINUTE)
                      + ":"
                      + calendar.get(Calendar.SECOND)
                      + "."
                      + calendar.get(
                           Calendar.MILLISECOND));
      outStream.print("[");
      outStream.print(categoryName);
      outStream.print("]: ");
   }
   
   /**
    * Print a line
    *
    * @param text - the text to be printed
    */
   synchronized public void println(String text)
   {
      // The check comes first, so nothing, not even the header, is printed while disabled.
      if(disabled()) return;
      printHeader();
      outStream.println(text);
   }

   /**
    * Print a line
    *
    * @param text - the text to be printed
    */
   synchronized public void println(String text,
                                    int first)
   {
      if(disabled()) return;
      printHeader();
      outStream.print(text);
      outStream.print(": ");
      outStream.println(first);
   }
   
   /**
    * Print a line
    *
    * @param text - the text to be printed
    */
   synchronized public void println(String text,
                                    int first,
                                    int second)
   {
      if(disabled()) return;
      printHeader();
      outStream.print(text);
      outStream.print(": ");
      outStream.print(first);
      outStream.print(", ");
      outStream.println(second);
   }

   /**
    * Print a line
    *
    * @param text - the text to be printed
    */
   synchronized public void println(String text,
                                    int first,
                                    int second,
                                    int third)
   {
      if(disabled()) return;
      printHeader();
      outStream.print(text);
      outStream.print(": ");
      outStream.print(first);
      outStream.print(", ");
      outStream.print(second);
      outStream.print(", ");
      outStream.println(third);
   }

   /**
    * Print a line
    *
    * @param text - the text to be printed
    */
   synchronized public void println(String text,
                                    int first,
                                    int second,
                                    int third,
                                    int fourth)
   {
      if(disabled()) return;
      printHeader();
      outStream.print(text);
      outStream.print(": ");
      outStream.print(first);
      outStream.print(", ");
      outStream.print(second);
      outStream.print(", ");
      outStream.print(third);
      outStream.print(", ");
      outStream.println(fourth);
   }

   /**
    * Print a Hex dump of an array
    * 
    * @param array byte[]
    * @param startIndex int
    * @param length int
    */
   synchronized public void printHexDump(byte[] array,
                                         int startIndex,
                                         int length)
   {
     // There is no bounds check. startIndex + length must lie within the array, or an
     // ArrayIndexOutOfBoundsException is thrown.
     if(disabled()) return;
     
     printHeader();
     for(int i=0; i < length; i++)
     {
        // Bytes 0x00-0x0F get a leading zero so every byte prints as two lowercase digits, e.g.
        // 0x0A as "0a". Negative bytes already give two digits after the 0xff mask.
        if((array[startIndex + i] >= 0) && 
           (array[startIndex + i] <= 0xf))
              outStream.print("0");
           
        outStream.print(
           Integer.toHexString(array[startIndex + i]&0xff));
        outStream.print(" ");
     }
     outStream.println();
   }
   
   /**
    * Print the text for an array
    * 
    * @param array byte[]
    * @param startIndex int
    * @param length int
    */
   synchronized public void printAsciiDump(byte[] array,
                                           int startIndex,
                                           int length)
   {
     if(disabled()) return;
     
     printHeader();
     for(int i=0; i < length; i++)
     {
        // CR and LF are shown by name so that the dump stays on one line.
        if(array[startIndex + i] == 0x0D)//<CR>
           outStream.print("<CR>");
        else if(array[startIndex + i] == 0x0A)//<LF>
           outStream.print("<LF>");
        else
        {
           // The 0xff mask maps the byte to a char from 0 to 255 instead of a negative value.
           // 0x00-0x1F and 0x7F-0x9F count as control characters and print as ".".
           if(Character.isISOControl((char)(array[startIndex +i]&0xff)))
              outStream.print(".");
           else
              outStream.print(
                 String.valueOf(
                    (char)(array[startIndex +i]&0xff)));
        }
     }
     outStream.println();
   }
}
