package de.melletor.service;

import de.melletor.util.CmdArgHelper;
import de.melletor.util.PropertyHelper;

import java.util.StringTokenizer;

public class StartOptionHelper
{
  /** The CmdArgHelper used */
  private CmdArgHelper argHelper;

  /** Construct with the command line args */
  public StartOptionHelper(String[] args)
  {
    // Options are recognised by a leading "-".
    argHelper = new CmdArgHelper(args,"-");
  }

  /** Return the single option, "" if it has no parameter, or null */
  public String getOption(String optKey, boolean wholeKey)
  {
    String[] options = getOptions(optKey, wholeKey);

    if(options != null)
    {
      if(options.length > 0)
      {
        return options[0];
      }
      else
      {
        return "";
      }
    }

    return null;
  }

  /** Return all option parameter or null */
  public String[] getOptions(String optKey, boolean wholeKey)
  {
    // Get old "-" style command line options
    String[] res = argHelper.getOptions(optKey, wholeKey);
    // if not set on the command line try the property
    if(res == null)
    {
      String tmp = PropertyHelper.getProperty(optKey);
      if(tmp != null)
      {
        StringTokenizer st = new StringTokenizer(tmp," \t\r\n");
        int count = st.countTokens();
        if(count > 0)
        {
          res = new String[count];
          count = 0;
          while(st.hasMoreTokens())
          {
            res[count++] = st.nextToken();
          }
        }
      }
    }

    return res;
  }
}
