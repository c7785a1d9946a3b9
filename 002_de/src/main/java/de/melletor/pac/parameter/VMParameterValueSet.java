/*
 * Presents a ParameterValueSet as a six-column table of its parameter values and acts on it
 * through menu methods. Show, download and upload take the table's selected row and look that
 * value up in the set. For SECS transfer they hand the value to VMParameterValue's static helpers.
 * The other methods move the whole set to or from files: ASCII through IOHelper and a Lexer-backed
 * update, ZDI through a ZKeyedList, and two XML forms. The ASCII and ZDI methods start their file
 * dialogs in user.home and only log when that property is missing.
 */
package de.melletor.pac.parameter;

import de.melletor.ZDataInterface.ZDataConverter;
import de.melletor.ZDataInterface.ZTypes.ZTypesCreator;
import de.melletor.ZModels.ZHomogeneousListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.ZFileDialog;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.VMNamedViewableCopyableEditable;
import de.melletor.pac.io.AsciiInputStream;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.users.UserRequestUtil;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.ZProperties;

import java.io.FileOutputStream;
import java.io.IOException;

public class VMParameterValueSet
   extends VMNamedViewableCopyableEditable
{
  private static final String HEADER_CTRL_ALG = "CtrlAlg";
  private static final String HEADER_UNIT = "Unit";
  private static final String HEADER_VALUE = "Value";
  private static final String HEADER_NAME = "Name";

  private static final String HEADER_SECS_VID = "SECS VID";
  private static final String HEADER_TYPE = "Parameter Type";

  private static final long serialVersionUID = 1L;
  public static final String VERSION = "";
  /**
   * getHeader returns these four names only. The table built in the constructor uses its own six
   * headers, which add SECS VID and Parameter Type.
   */
  public static final ZModel[] header = {
      new ZString(HEADER_NAME), new ZString(HEADER_VALUE), new ZString(HEADER_UNIT),
      new ZString(HEADER_CTRL_ALG)};

  /**
   * Holds the same object as the table list built in the constructor. Its selected row drives
   * doMthdShow and the SECS transfer methods.
   */
  ZHomogeneousListModel selectableParameterValueList;
  
  public VMParameterValueSet(ParameterValueSet model)
  {
      super(model);
      // The column widths follow the header order: Name 30, Value 10, Unit 10, CtrlAlg 20, SECS
      // VID 15, Parameter Type 15.
      TableList<ParameterValue> tableList = new TableList<ParameterValue>(
                      getParameterValueSet().getAttrParameterValueList(),
                      new ParameterValueSetTlw(model),
                      new String[]
                      { HEADER_NAME, HEADER_VALUE, HEADER_UNIT, HEADER_CTRL_ALG, HEADER_SECS_VID, HEADER_TYPE},
                      new byte[] {
                      30, 10, 10, 20, 15, 15},
                      (byte) 1);

      tableList.setColumnsEditable(new int[] {2,4});
      tableList.handleColumnChanges(1);
      tableList.handleColumnChanges(3);

      // CA support is checked only here, so the hidden column is fixed when the view is built and
      // a later change of the setting does not affect an existing table.
      if(!PacConfig.isCaSupportEnabled())
          tableList.setHiddenColumns(new int[]{4});

      selectableParameterValueList = (ZHomogeneousListModel) tableList;
  }

  private ParameterValueSet getParameterValueSet()
  {
    return (ParameterValueSet) model;
  }

  public static ZModel[] getHeader()
    {return (header); }

  public ZModel getAttrParameterValueList()
  {
    return (ZModel)selectableParameterValueList;
  }

  public void doMthdShow(ZMethodInvoker invoker)
  {
    if(!ProcessAutomationController.checkRights(invoker, this.getClass(), "Show"))
        return;

    // The row index goes straight to the set, and when getParameterValue yields null for it,
    // nothing opens.
    int selection = selectableParameterValueList.getSelectedRow();
    ParameterValue pVal =
        (ParameterValue)getParameterValueSet().getParameterValue(selection);

    if (pVal == null) return;

    invoker.connectModel(pVal, new ZModelContext("STANDARD"));
  }

  public void doMthdWriteParameterValueSetAscii(ZMethodInvoker invoker)
  {
    if(!ProcessAutomationController.checkRights(invoker, this.getClass(), "WriteParameterValueSetAscii"))
        return;

    // user.home serves only as the dialog's starting directory. Without it the export just logs
    // and no dialog appears.
    String userHome = PropertyHelper.getProperty("user.home");
    if(userHome != null)
    {
        try
        {
            ZFileDialog dialog=new ZFileDialog(invoker,2,new ZString("Select export location of PVS"));
            dialog.setDirectory(new ZString(userHome));
            dialog.show();

            // Only IOException is caught here. Other exceptions from the dialog or from writeAscii
            // leave this method.
            ZString filename = dialog.getAbsoluteFilePath();
            logInfo("Try to write ParameterValueSetAscii : " + filename.getStringValue());
            IOHelper.writeAscii(getParameterValueSet(), filename.getStringValue());
        }
        catch(IOException e)
        {
            ErrorManager.handleError(e, this);
        }
    }
    else
        logInfo("ERROR: WriteParameterValueSetAscii() : user.home not set properties !");
  }

  public void doMthdReadParameterValueSetAscii(ZMethodInvoker invoker)
  {
    if(!ProcessAutomationController.checkRights(invoker, this.getClass(), "ReadParameterValueSetAscii"))
        return;

    String userHome = PropertyHelper.getProperty("user.home");
    AsciiInputStream input = null;
    if(userHome != null)
    {
        try
        {
            ZFileDialog dialog=new ZFileDialog(invoker,1,new ZString("Select import location of PVS"));
            dialog.setDirectory(new ZString(userHome));
            dialog.show();

            ZString filename = dialog.getAbsoluteFilePath();
            // The Lexer is registered for this stream before update reads it. The inner finally
            // removes the Lexer before the outer finally closes the stream, so both happen even
            // when update throws.
            input = new AsciiInputStream(filename.getStringValue());
            try
            {
                Lexer.createLexer(input);
                try
                {
                    getParameterValueSet().update(input);
                }
                finally
                {
                    Lexer.removeLexer(input);
                }
            }
            finally
            {
                input.close();
            }
        }
        catch(Throwable  t)
        {
            ErrorManager.handleError(t, this);
        }
    }
    else
        logInfo("ERROR: ReadParameterValueSetAscii() : user.home not set properties !");
  }


  /**
   * Reads the whole stream as UTF-8 and appends "\n" after every line, so "a\r\nb" becomes
   * "a\nb\n". A null stream gives "", and a non-null stream is closed even when reading fails.
   */
  public String convertStreamToString(java.io.InputStream is)
  throws java.io.IOException
  {
    if (is != null)
    {
       StringBuffer sb = new StringBuffer();
       java.io.BufferedReader reader = null;
       String line = null;

       try
       {
          reader = new java.io.BufferedReader(new java.io.InputStreamReader(is,"UTF-8"));
          while ((line = reader.readLine()) != null) {
             sb.append(line).append("\n");
          }
       }
       finally
       {
         is.close();
       }

       return sb.toString();
    }
    else
    {
       return "";
    }
  }


  public void doMthdDownloadSecsParameter(ZMethodInvoker invoker)
  {
    // Uses the same row lookup as doMthdShow; when the set has no value for the row, nothing is
    // transferred.
    int selection = selectableParameterValueList.getSelectedRow();
    ParameterValue pVal = (ParameterValue)getParameterValueSet().getParameterValue(selection);
    if (pVal != null && pVal instanceof ParameterValue)
    {
      VMParameterValue.downloadSecsParameter(invoker, pVal);
    }
  }
  
  public void doMthdUploadSecsParameter(ZMethodInvoker invoker)
  {
    int selection = selectableParameterValueList.getSelectedRow();
    ParameterValue pVal = (ParameterValue)getParameterValueSet().getParameterValue(selection);
    if (pVal != null && pVal instanceof ParameterValue)
    {
      VMParameterValue.uploadSecsParameter(invoker, pVal);
    }

  }
  
  
  public void doMthdWriteParameterValueSetZDI(ZMethodInvoker invoker)
  {
    String userHome =
        PropertyHelper.getProperty("user.home");
    if ( userHome != null )
    {
      try
      {
        ZFileDialog dialog=new ZFileDialog(invoker,2,new ZString("Select export location of ZDI"));
        dialog.setDirectory(new ZString(userHome));
        dialog.show();
        
        ZString filename = dialog.getAbsoluteFilePath();
        logInfo("Try to write ParameterValueSetZDI : " + filename.getStringValue());

        // The keyed list is named by the set's ZIdentifier and filled by writeContentTo before it
        // is written out.
        ZKeyedList specSet = new ZKeyedList(getParameterValueSet().getZIdentifier());
        getParameterValueSet().writeContentTo(specSet);
        
        java.io.File file = new java.io.File(filename.getStringValue());
        // createNewFile leaves an existing file in place, and the PrintWriter then truncates it,
        // so an older file at that path is overwritten.
        file.createNewFile();
        
        // The writer is closed in finally, so the file is released even when writeZDI throws.
        java.io.PrintWriter pw = new java.io.PrintWriter(file);
        try
        {
          ZDataConverter.writeZDI(specSet, true, pw);
        }
        finally
        {
          pw.close();
        }
        
      }
      catch(Exception e)
      {
        ErrorManager.handleError(e, this);
      }
    }
    else
      logInfo("ERROR: WriteParameterValueSetZDI() : user.home not set properties !");
  }

  public void doMthdReadParameterValueSetZDI(ZMethodInvoker invoker)
  {
    String userHome = PropertyHelper.getProperty("user.home");
    if(userHome != null)
    {
      try
      {
        ZFileDialog dialog=new ZFileDialog(invoker,1,new ZString("Select import location of PVS"));
        dialog.setDirectory(new ZString(userHome));
        dialog.show();

        ZString filename = dialog.getAbsoluteFilePath();
        
        ZTypesCreator creator = new ZTypesCreator();
        // The stream is closed once convert returns, before the result is used. The result must be
        // a ZKeyedList; if it is not, the cast fails and the error goes to ErrorManager with every
        // other error.
        java.io.FileInputStream fis = new java.io.FileInputStream(filename.getStringValue());
        try
        {
          de.melletor.util.conversion.zdi.ZDIConverter converter = new de.melletor.util.conversion.zdi.ZDIConverter(creator,fis);
          converter.convert();
        }
        finally
        {
          fis.close();
        }

        ZKeyedList zkl = (ZKeyedList) creator.getResult();
        getParameterValueSet().readContentFrom(zkl);
          
      }
      catch(Throwable t)
      {
        ErrorManager.handleError(t, this);
      }
    }
    else
      logInfo("ERROR: ReadParameterValueSetZDI() : user.home not set properties !"); 
  }

  /**
   * Exceptions from the file request or from writeXML are not caught here and pass to the caller.
   * The suggested file name is the set's name plus ".xml".
   */
  public void doMthdPacXmlExport( ZMethodInvoker invoker)
  throws Exception
  {
    UserRequestUtil urUtil = new UserRequestUtil();
    java.io.File outputFile = urUtil.requestOutputFile(invoker, getParameterValueSet().getName() + ".xml");
    XMLHelper.writeXML(getParameterValueSet(), outputFile.getPath());   
  }

  public void doMthdZTypeXmlExport( ZMethodInvoker invoker)
  throws Exception
  {
    UserRequestUtil urUtil = new UserRequestUtil();
    java.io.File outputFile = urUtil.requestOutputFile(invoker, getParameterValueSet().getName() + ".xml");
    // Converts the set, with flat arrays, into ZProperties and writes its XML text. getBytes uses
    // the platform default charset, and the stream is closed in finally only if it was opened.
    ZProperties prop = new ZProperties(getParameterValueSet().toZModelWithFlatArrays());
    String xmlString = prop.toXmlString();
    FileOutputStream fos = null;
    try
    {
       fos = new FileOutputStream(outputFile);
       fos.write(xmlString.getBytes());      
    } 
    finally
    {
      if (fos != null) fos.close();
    }
  }
  
  public void doMthd__GetStringProperty(ZMethodInvoker invoker)
  {
    // The key the user types is read back from this same ZString after the dialog. Each call wraps
    // the set in a new container and passes "UNKNOWN" to getString as the default.
    ZString name = new ZString("");
    PacInputDialog dialog = new PacInputDialog(invoker, "Show String Property",
          ZConstantString.getConstant("Please enter property key"),
          name,
          1);
    if(dialog.isInputValid())
      try
      {
        ParameterValueSetContainer parameterValueSetContainer = new ParameterValueSetContainer(getParameterValueSet());
        String prop = parameterValueSetContainer.getString(name.getStringValue(), "UNKNOWN");
        new PacModalMessage(invoker,ZConstantString.getConstant(prop));
      }
      catch(Throwable t)
      {
        // A failure is both logged with the key and passed to ErrorManager.
        logError("ERROR: GetStringProperty("+name.getStringValue()+") failed with "+t);
        ErrorManager.handleError(t, this);
      }
  }
  
  
}
