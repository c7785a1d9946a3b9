/*
 * Holds a library page of multi-language constants together with a persisted list of language
 * names, and moves the page between the persistence stream and a quoted text format stored in .tlf
 * files. The language list sits behind a persistent reference: getLanguageArray resolves it, and
 * getLanguageIndex looks a name up or appends it. The stream constructor and readContent restore
 * the reference after the superclass state, in the same order writeContent uses. write emits a
 * page name line, a LANGUAGE line and one line per element. read parses those lines back,
 * registering each language and passing every later non-blank line to
 * ZMultiLanguage.getNewAsciiInstance.
 */
package de.melletor.ZTypes.library.multiLanguage;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.Exception.ReadingTLFException;
import de.melletor.ZTypes.ZStringArray;
import de.melletor.ZTypes.ZType;
import de.melletor.ZTypes.library.ZLibPage;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;

public class ZMultiLanguageLibPage extends ZLibPage
{
    /**
     * Reference to the persisted ZStringArray of language names; a name's position in that array
     * is the index getLanguageIndex returns.
     */
    private ZPersObjectReference pr_languages = null;
  
    static final long serialVersionUID = 1L;

    private ZMultiLanguageLibPage(DataInput in) throws IOException, ZPersException, ClassNotFoundException
    { 
        super(in);
        
        // Read after the superclass fields, matching the order writeContent writes them.
        this.pr_languages = ZType.getReferenceFromDB(in); 
    }
    
        
    public void readContent(DataInput in) throws IOException
    {
        super.readContent(in);
        
        this.pr_languages = ZType.getReferenceFromDB(in); 
    }
    
    public void writeContent(DataOutput out) throws IOException
    {
        super.writeContent(out);
        
        // Written after the superclass content so readContent and the stream constructor find it
        // in the same position.
        pr_languages.writeContent(out);        
    }

    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException, ZPersException, ClassNotFoundException
    { return new ZMultiLanguageLibPage(in); }

        
    public String[] getLanguages()
    { return getLanguageArray().getStringArray(); }
    
    /**
     * Matches names with exact equals. Example: with {"de","en"}, asking for "fr" with
     * createIfNotExist returns 2 and the list becomes {"de","en","fr"}; without it the result is
     * -1. Synchronized so appends through this method on one page do not interleave their
     * read-copy-store steps.
     */
    public synchronized int getLanguageIndex(String language, boolean createIfNotExist)
    {
        String[] languages = getLanguages();
        for(int i=0; i<languages.length; i++)
        {
          if(languages[i].equals(language))
            return i;
        }
        
        if(createIfNotExist)
        {
          String[] newArray = new String[languages.length + 1];
          System.arraycopy(languages, 0, newArray, 0, languages.length);
          newArray[newArray.length - 1] = language;
          // Stores the enlarged array back into the referenced ZStringArray, so later getLanguages
          // calls include the new name.
          getLanguageArray().setStringArray(newArray);
          return newArray.length - 1;
        }
        
        return -1;
    }
        
    private ZStringArray getLanguageArray()
    { return (ZStringArray) ZType.getReferenceContent(pr_languages);}
    
        
    protected ZMultiLanguageLibPage(String page)
    {
        super(page);

        System.out.println("ZMultiLanguageLibPage(" + page + ")");
        // A new page starts with an empty language list in a fresh reference.
        pr_languages = ZType.getNewReference(new ZStringArray(new String[0]));
    }    
    
    
    /**
     * Writes directory/<page name>.tlf. Languages are quoted and separated by two spaces, and each
     * line ends with CRLF; writeBytes keeps only the low byte of each char. An IOException on one
     * element is printed and the next element is still written, and the stream is closed in every
     * case.
     */
    public void write(String directory) throws IOException
    {
      String file_name = directory + "/" + getPageName() + ".tlf";
      DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file_name)));
      try
      {
      out.writeBytes("\"" + getPageName() + "\"");
      out.writeBytes("\r\n");
      
      out.writeBytes("\"LANGUAGE\"");
      String[] languages = getLanguages();
      for(int i=0; i<languages.length; i++)
        out.writeBytes("  \"" + languages[i] + "\"");
      out.writeBytes("\r\n");
      
      // Every element is cast to ZMultiLanguage, so any other model type in the page causes a
      // ClassCastException.
      Enumeration<ZModel> elements = elements();
      while(elements.hasMoreElements())
      {
        try
        {
          ((ZMultiLanguage)elements.nextElement()).writeAsciiContent(out);
          out.writeBytes("\r\n");
        }
        catch(IOException e)
        { e.printStackTrace(); }
      }
      }
      finally
      { out.close(); }
    }
    
    /**
     * Same layout as write(String), but the LANGUAGE line and each element carry only the given
     * languages, in the given order; for example {"en"} writes just one column.
     */
    public void write(String directory, String[] languages) throws IOException
    {
      String file_name = directory + "/" + getPageName() + ".tlf";
      DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file_name)));
      try
      {
      out.writeBytes("\"" + getPageName() + "\"");
      out.writeBytes("\r\n");
      
      out.writeBytes("\"LANGUAGE\"");
      for(int i=0; i<languages.length; i++)
        out.writeBytes("  \"" + languages[i] + "\"");
      out.writeBytes("\r\n");
      
      Enumeration<ZModel> elements = elements();
      while(elements.hasMoreElements())
      {
        try
        {
          ((ZMultiLanguage)elements.nextElement()).writeAsciiContent(out, languages);
          out.writeBytes("\r\n");
        }
        catch(IOException e)
        { e.printStackTrace(); }
      }
      }
      finally
      { out.close(); }
    }
    
    /**
     * The reader is closed even when parsing throws.
     */
    public void read(String file_name, boolean collect) throws IOException
    {
      System.out.println("reading tlf file " + file_name);
      FileReader reader = new FileReader(file_name);
      try
      { read(reader, collect); }
      finally
      { reader.close(); }
    }
    
    public void read(Reader reader, boolean collect) throws IOException
    {
      String page = new String();

      ReadingTLFException exception = new ReadingTLFException();

      try
      {
        BufferedReader in = new BufferedReader(reader);

        String help_string = new String();
        String s = new String();
        boolean read = false;

        // first line: quoted page name
        help_string = in.readLine();
        StringReader page_in = new StringReader(help_string);

        try
        {
          s = "";
          char c;
          do
          { c = (char)page_in.read();
            // StringReader.read returns -1 at the end of the line, and the char cast turns that
            // into 0xFFFF.
            if(c == (char)0xFFFF)
              throw new EOFException();
          } while(c != '"');
          // Marks that an opening quote was seen, so reaching the end now means the closing quote
          // is missing.
          read = true;
          for(c = (char)page_in.read(); c != '"'; c = (char)page_in.read())
          {
            if(c == (char)0xFFFF)
              throw new EOFException();
            s += c;
          }
          read = false;
          if(s.length() == 0)
            throw new RuntimeException("no pagename found in file ");

          page = s;
        }
        catch(EOFException e)
        {
          // If the line has no quote at all, only the trace is printed and page stays empty.
          if(read)
            throw new RuntimeException("error reading pagename; missing \" in file ");
          else
            e.printStackTrace();
        }

        // second line: keyword LANGUAGE followed by the quoted language names
        help_string = in.readLine();
        StringReader language_in = new StringReader(help_string);
        Vector<String> vect = new Vector<String>();

        try
        {
          s = "";
          char c;
          do
          { c = (char)language_in.read();
            if(c == (char)0xFFFF)
              throw new EOFException();
          } while(c != '"');
          read = true;
          for(c = (char)language_in.read(); c != '"'; c = (char)language_in.read())
          {
            if(c == (char)0xFFFF)
              throw new EOFException();
            s += c;
          }
          read = false;
          // The keyword comparison is case-sensitive.
          if(!s.equals("LANGUAGE"))
            throw new RuntimeException("keyword LANGUGAGE not found in file ");
        }
        catch(EOFException e)
        {
          if(read)
            throw new RuntimeException("error reading keyword LANGUAGE; missing \" in file ");
        }

        // the language list ends at the end of the line
        try
        {
          // Each pass reads one quoted language, and the loop ends only through EOFException when
          // no further opening quote is found. A line holding just "LANGUAGE" therefore gives an
          // empty list.
          while(true)
          {
            s = "";
            char c;
            do
            { c = (char)language_in.read();
              if(c == (char)0xFFFF)
                throw new EOFException();
            } while(c != '"');
            read = true;
            for(c = (char)language_in.read(); c != '"'; c = (char)language_in.read())
            {
              // A backslash before n, r or t gives newline, CR or tab. Any other escaped char,
              // including a quote, is kept as is, so \" puts a quote into the name without ending
              // it.
              if(c == '\\')
              {
                c = (char)language_in.read();
                switch(c)
                {
                  case 'n':
                    c = '\n';
                    break;
                  case 'r':
                    c = '\r';
                    break;
                  case 't':
                    c = '\t';
                }
              }
              if(c == (char)0xFFFF)
                throw new EOFException();
              s += c;
            }
            read = false;
            // An empty quoted language "" is rejected.
            if(s.length() == 0)
              throw new RuntimeException("error reading languages in file ");

            vect.addElement(s);
          }
        }
        catch(EOFException e)
        {
          if(read)
            throw new RuntimeException("error reading languages; missing \" in file ");
        }

        String language_string[] = new String[vect.size()];
        for(int i = 0; i < vect.size(); i++)
        {
          language_string[i] = (String)vect.elementAt(i);
          // Adds each file language to the page list if it is missing. The array passed on keeps
          // the file's column order, which can differ from the page's indices.
          getLanguageIndex(language_string[i], true);
        }

        // remaining lines: one constant per line
        int line = 3;
        try
        {
          while((help_string = in.readLine()) != null)
          {
            if(help_string.trim().length() != 0)
            {
              StringReader lineReader = new StringReader(help_string);
              try
 	      { 
                // A non-null result is a non-fatal message recorded with its line. A thrown
                // ReadingTLFException is recorded and stops reading.
                String msg = ZMultiLanguage.getNewAsciiInstance(page, lineReader, language_string, collect); 
                if(msg != null)
                  exception.addMessage(msg + " at line" + line + " in file ");
              }
              catch(ReadingTLFException e)
              { 
                exception.addMessage(e.getMessage() + " at line" + line + " in file ");
                throw exception;
              }
            }
            line++;
          }
        }
        catch(EOFException e)
        {}
      }
      catch(Exception e)
      { e.printStackTrace(); }

      // Also raises messages from a line that stopped reading, since the outer catch only printed
      // that exception.
      if(exception.messageCount() != 0)
        throw exception;
    }
    
    /**
     * Gives package code direct access to the superclass element list.
     */
    ZListModel<ZModel> getElementList()
    { return elementList; }
}
