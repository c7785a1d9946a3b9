/*
 * Runs single-shot checks of the multi-language library from the command line: main opens the
 * persistent database, runs the one test routine picked by the first argument, and then exits the
 * JVM. The routines create entries with translations, look them up by page and identifier, and
 * write or read translation files under one fixed Windows directory. Each routine catches its own
 * exceptions and prints them, so main reaches shutdown once the argument is present.
 */
package de.melletor.ZTypes.library.multiLanguage;

import de.melletor.ZTypes.ZString;
import de.melletor.zpers.ZPersDb;

import java.io.File;

public class MultiLanguageTest
{
        //Database open
    private void openDatabase()
    {
        // Relative name without a separator, so file.getParent() returns null and only getName()
        // carries the name.
        String name = "MyDatabase";

        try
        {
            File file = new File(name);

          // The ZPersDb instance is not kept; any exception while opening is printed and main
          // carries on with the chosen test.
          new ZPersDb(file.getParent(), file.getName(), false, false, ZPersDb.RECOVERY_LEVEL_TRANSACTION_RECOVERY, true);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shutdown application
     */
    public void shutdown()
    {
          // Exits with status 1 on every path that reaches it, including successful runs.
          System.exit(1);
    }

    public static void main(String[] args)
    {
        MultiLanguageTest test = new MultiLanguageTest();

        System.out.println("Before database open");

        test.openDatabase();

        System.out.println("After database open");

        // With no arguments args[0] throws ArrayIndexOutOfBoundsException after the database is
        // already open; an argument matching no routine runs nothing and goes straight to
        // shutdown.
        if (args[0].equals("da"))
            meth_test();
        else if (args[0].equals("nu"))
            meth_test1();
        else if (args[0].equals("xx"))
            meth_test2();
        else if (args[0].equals("yy"))
            meth_test3();
        else if (args[0].equals("uu"))
            meth_test4();
        else if (args[0].equals("vv"))
            meth_test5();
        else if (args[0].equals("tt"))
            meth_test6();
        else if (args[0].equals("mm"))
            meth_test7();
        else if (args[0].equals("langex"))
            meth_test8();


        test.shutdown();
        
    }

    //write the pages PAC and DIC
    public static void meth_test2()
    {
        System.out.println("Am intrat2");

        try
        {
            // An exception from the PAC call skips the DIC call, since both share one try block.
            ZMultiLanguageLib.getZMultiLanguageLib().writeAll("c:\\Multilanguage\\transfiles", "PAC");

            ZMultiLanguageLib.getZMultiLanguageLib().writeAll("c:\\Multilanguage\\transfiles", "DIC");

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

     //write all the pages
    public static void meth_test3()
    {
        System.out.println("Am intrat3");

        try
        {
            ZMultiLanguageLib.getZMultiLanguageLib().writeAll("c:\\Multilanguage\\transfiles");

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //read a page
    public static void meth_test5()
    {
        System.out.println("Am intrat5");

        try
        {
            ZMultiLanguageLib.getZMultiLanguageLib().readAll("c:\\Multilanguage\\transfiles", "SPS", true);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //read all
    public static void meth_test6()
    {
        System.out.println("Am intrat6");

        try
        {
            // Reads every page file found in the directory, with collect set to true.
            ZMultiLanguageLib.getZMultiLanguageLib().readAll("c:\\Multilanguage\\transfiles", true);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

     //read a page
    public static void meth_test4()
    {
        System.out.println("Am intrat4");

        try
        {
            ZMultiLanguageLib.getZMultiLanguageLib().readAll("c:\\Multilanguage\\transfiles", "PAC", true);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //creates SPS entries and sets a translation for each
    public static void meth_test7()
    {
          try
          {
               // The two entries get translations in different languages, so s1 and s2 each carry
               // only one.
               ZMultiLanguage multiSPS_s1 = ZMultiLanguage.getInstance("SPS", "s1");
               System.out.println("object SPS s1 : " + multiSPS_s1);
               multiSPS_s1.setTranslation("English", new ZString("s1x11"));

               ZMultiLanguage multiSPS_s2 = ZMultiLanguage.getInstance("SPS", "s2");
               System.out.println("object SPS s2 : " + multiSPS_s2);
               multiSPS_s2.setTranslation("Italienish", new ZString("s2x22"));
          }
          catch(Exception e)
          {
              e.printStackTrace();
          }
    }

    public static void meth_test()
    {
          try
          {
               // Fills DIC and PAC with the entries that meth_test1 later looks up with
               // getConstant.
               ZMultiLanguage multiDIC_c1 = ZMultiLanguage.getInstance("DIC", "c1");
               System.out.println("object DIC c1 : " + multiDIC_c1);
               multiDIC_c1.setTranslation("English", new ZString("c1x1"));
               multiDIC_c1.setTranslation("Franch", new ZString("c1x2"));
               multiDIC_c1.setTranslation("Spanish", new ZString("c1x3"));

               ZMultiLanguage multiDIC_c2 = ZMultiLanguage.getInstance("DIC", "c2");
               System.out.println("object DIC c2 : " + multiDIC_c2);
               // c2 gets only this one language, so lookups of other languages for c2 in
               // meth_test1 ask for translations that were never set here.
               multiDIC_c2.setTranslation("Rusish", new ZString("c2x4"));


               ZMultiLanguage multiPAC_p1 = ZMultiLanguage.getInstance("PAC", "p1");
               System.out.println("object PAC p1 : " + multiPAC_p1);
               multiPAC_p1.setTranslation("English", new ZString("p1x1"));
               multiPAC_p1.setTranslation("Franch", new ZString("p1x2"));
               multiPAC_p1.setTranslation("Spanish", new ZString("p1x3"));
          }
          catch(Exception e)
          {
              System.out.println("erroe: " + e.getMessage());
              e.printStackTrace();
          }
    }

    public static void meth_test1()
    {
        try
          {
              System.out.println("am intrat nu");

               ZMultiLanguage multiD_c1 = ZMultiLanguage.getConstant("DIC", "c1");
               System.out.println("object D c1 : " + multiD_c1);
               System.out.println("idul : " + multiD_c1.getZID());

               ZString mystring = (ZString)multiD_c1.getTranslation("English");
               System.out.println("obiect : " + mystring);

               // Chained getStringValue calls throw NullPointerException if a translation comes
               // back null, which the catch below prints and which ends the routine.
               System.out.println(((ZString)multiD_c1.getTranslation("English")).getStringValue());
               System.out.println(((ZString)multiD_c1.getTranslation("Franch")).getStringValue());
               System.out.println(((ZString)multiD_c1.getTranslation("Spanish")).getStringValue());

               // Printed through string concatenation, so a null result shows as "null" instead of
               // throwing as the chained calls above would.
               mystring = (ZString)multiD_c1.getTranslation("Rushish");
               System.out.println("Rusish for c1 : " + mystring);

               ZMultiLanguage multiD_c2 = ZMultiLanguage.getConstant("DIC", "c2");
               System.out.println(((ZString)multiD_c2.getTranslation("Rusish")).getStringValue());
               
               mystring = (ZString)multiD_c2.getTranslation("Franch");
               System.out.println("Franch : " + mystring);

               mystring = (ZString)multiD_c2.getTranslation("English");
               System.out.println("English : " + mystring);

               mystring = (ZString)multiD_c2.getTranslation("Spanish");
               System.out.println("Spanish : " + mystring);

               mystring = (ZString)multiD_c2.getTranslation("tttzutu");
               System.out.println("tttzutu : " + mystring);

               ZMultiLanguage multiP_p1 = ZMultiLanguage.getConstant("PAC", "p1");
               System.out.println("object P p1 : " + multiP_p1);

               System.out.println(((ZString)multiP_p1.getTranslation("English")).getStringValue());
               System.out.println(((ZString)multiP_p1.getTranslation("Franch")).getStringValue());
               System.out.println(((ZString)multiP_p1.getTranslation("Spanish")).getStringValue());


               // Looks up an identifier and then a page name not created by meth_test, printing
               // whatever getConstant returns.
               ZMultiLanguage multi1 = ZMultiLanguage.getConstant("PAC", "ziu");
               System.out.println("object inexistent : " + multi1);

               ZMultiLanguage multi2 = ZMultiLanguage.getConstant("ttt", "p1");
               System.out.println("object inexistent : " + multi2);
          }
          catch(Exception e)
          {
              System.out.println("erroe: " + e.getMessage());
              e.printStackTrace();
          }

    }

    //write the pages PAC and DIC
    //the file contains only some languages
    public static void meth_test8()
    {
        System.out.println("Am intrat8");

        try
        {
            // English and Spanish are both set on c1 and p1 by meth_test, while c2 has neither.
            String[] languages = new String[2];
            languages[0] = "English";
            languages[1] = "Spanish";

            ZMultiLanguageLib.getZMultiLanguageLib().writeAll("c:\\Multilanguage\\transfiles", "PAC", languages);

            ZMultiLanguageLib.getZMultiLanguageLib().writeAll("c:\\Multilanguage\\transfiles", "DIC", languages);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
