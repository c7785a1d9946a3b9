/*
 * Reads zdi property files, removes keyed lists identified as "Backgroundcolor" whose RGB entry is
 * the integer 12632256, and writes the result to a destination path. The constructor does all the
 * work. Given two directories, it walks the source tree recursively and mirrors its
 * subdirectories; otherwise it treats both arguments as a single file pair. Files without the .zdi
 * suffix are skipped and nothing is written for them. Read and parse errors are printed, and that
 * file is left without output.
 */
package de.melletor.ZStandardDialogs.util;

import de.melletor.ZDataInterface.TextToBinary.ParseException;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.zutil.ZProperties;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Filterklasse, welche zdi Files nach keys mit dem Farbwert 0xC0C0C0
 * durchsucht. Solche keys sind aus dem zdi-File zu loeschen.
 */

public class ZdiBkgRemover
{
  private String _source  = null;
  private String _destination = null;
  /**
   * Static and shared by all instances. parseZdi increments it for each removal, and transformZdi
   * prints and resets it after every file.
   */
  private static int _count   = 0;
 
 
  public ZdiBkgRemover( String source, String destination )
  {
    _source = source;
    _destination = destination;
    File sourceFile = new File( _source );
    File destFile = new File( _destination );
    // Both paths must already be existing directories. If only one is, both go to transformZdi,
    // which skips the pair unless the source name ends in .zdi.
    if ( sourceFile.isDirectory() && destFile.isDirectory() )
    {
      handleDirectoryTransformation( sourceFile, destFile );
    }
    else
    {
      transformZdi( _source, _destination );
    }
  }

  private void handleDirectoryTransformation ( File sourcePath, File destinationPath )
  {
    String[] fileList = sourcePath.list();
    for ( int i = 0; i < fileList.length; i++ )
    {
      System.out.println( fileList[ i ] );
      String sourceFileName = sourcePath.getPath() + File.separator + fileList[ i ];
      String destinationFileName = destinationPath.getPath() + File.separator + fileList[ i ];
      File workingSourceDir;
      File workingFile = new File( sourceFileName );
      if ( !workingFile.isDirectory() )
      {
        transformZdi( sourceFileName, destinationFileName ); 
      }
      else
      {
        workingSourceDir = workingFile;
        System.out.println( "File " + sourceFileName + " is directory " );
        File destinationDir = new File( destinationFileName );
        // The mirrored subdirectory is created before recursing, so files written below it have a
        // parent directory.
        destinationDir.mkdir();
        handleDirectoryTransformation( workingSourceDir, destinationDir );
      }
    }     
  }
  
  private void transformZdi ( String sourceFileName, String destFileName )
  {
    if ( !sourceFileName.endsWith( ".zdi" ) )
    {
      System.out.println( "Skipping " + sourceFileName );
      return;
    }
    System.out.println( "Transform zdi from " + sourceFileName + " to " + destFileName );
    ZKeyedList listModel = null;
    try
    {
      FileReader reader = new FileReader( sourceFileName );
      try
      {
        ZProperties zp = new ZProperties( reader );
        listModel = ( ZKeyedList )zp.getListModel();
      }
      catch ( IOException e1 )
      {
        e1.printStackTrace();
      }
      catch ( ParseException e1 )
      {
        e1.printStackTrace();
      }
      finally
      {
        try
        {
          reader.close();
        }
        catch ( IOException e2 )
        {
          e2.printStackTrace();
        }
      }
    }
    catch ( FileNotFoundException e )
    {
      e.printStackTrace();
    }
    // Stays null when the file could not be opened, read or parsed, so no destination file is
    // written.
    if ( listModel == null )
    {
      return;
    }
    // Removes matches in place, so the same listModel is the one written out below.
    parseZdi ( listModel );
    System.out.println( "Found " + ZdiBkgRemover._count + " occurences for RGB = 12632256" );
    ZdiBkgRemover._count = 0;
    
    try
    {
      ZProperties props = new ZProperties(listModel);
      PrintWriter pw = new PrintWriter(new FileOutputStream(destFileName));
      props.print(pw);
      pw.flush();
      pw.close();
    }
    catch (FileNotFoundException e1)
    {
      e1.printStackTrace();
    }
  }
  
  /**
   * Searches each keyed list and recurses into every nested keyed list, including a matched one
   * before it is removed. Only the last match found at one list level is remembered. For example,
   * two matching entries in the same list give one removal and a count of 1. Removal happens after
   * the loop, so the loop's indices and the count taken at its start stay valid.
   */
  public void parseZdi( ZKeyedList listModel )
  {
    int allProps = listModel.getElementCount();
    ZModel toRemove = null;
    for ( int i = 0; i < allProps; i++ )
    {
      ZModel elem = listModel.getElementAt(i);
      // The identifier must equal "Backgroundcolor" exactly, and the RGB child must be a ZInteger.
      // Other value types are ignored.
      if ( elem instanceof ZKeyedList &&
          elem.getZIdentifier().getZID() .equals( "Backgroundcolor" ) )
      {
        if ( ( ( ZKeyedList ) elem ).getElementCount() > 0 )
        {
          ZModel subelem = ( ( ZKeyedList ) elem ).getElement( ZConstantString.getConstant( "RGB" ) );
          if( subelem != null )
          {
            if ( subelem instanceof ZInteger )
            {
              if ( ( ( ZInteger ) subelem ).getIntValue() == 12632256 )
              {
                toRemove = elem;
              }
            }
          }
        }
      }
        
      if ( elem instanceof ZKeyedList )
      {
        parseZdi( ( ZKeyedList )elem );
      }
    }
    if ( toRemove != null )
    {
      listModel.remove ( toRemove );
      ZdiBkgRemover._count ++;
    }
  }

  public static void main( String[] args )
  {
    String source  = null;
    String destination = null;
    // Exactly two arguments are required: source and destination, either both files or both
    // directories.
    if ( args.length != 2 )
    {
      System.out.println( "Usage java ZdiBkgRemover <src_file dest_file> | <src_directory dest_directory> ");
      return ;
    }
    else
    {
      source = args[ 0 ];
      destination = args[ 1 ];
    }
    new ZdiBkgRemover( source, destination  );
  }
}
