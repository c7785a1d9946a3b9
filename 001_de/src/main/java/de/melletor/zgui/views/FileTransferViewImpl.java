/*
 * Acts as a Swing-side file helper that is driven by byte-array requests. setByteArray stores a
 * request and queues processByteArray on the event thread, which reads a leading action byte and
 * then big-endian int lengths, each followed by string or content bytes. Actions 1, 2, 4 and 5
 * first let getInitializedFileChooser read the dialog fields and show a chooser; actions 3 and 6
 * write received content to disk. Each handled action replaces _byteArray with a reply (the action
 * code plus data, or the single byte 7 on error or cancel) and then commits. The static
 * _currentDirectory carries the last dialog folder across all instances.
 */
package de.melletor.zgui.views;

import de.melletor.opint.oic.viewinterfaces.EditableByteArrayView;
import de.melletor.opint.oic.views.basic.ViewImpl;
import de.melletor.opint.oic.views.underlayer.BasicDataUnderlayer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds one byte array that is first the incoming request and then, once processed, the reply.
 */
public class FileTransferViewImpl extends ViewImpl implements EditableByteArrayView
{

   private JPanel _panel;
   private byte[] _byteArray;
   /**
    * Shared by every instance and null until the first approved dialog; a JFileChooser given a
    * null directory starts in the user's default directory.
    */
   private static File _currentDirectory;

   private final static Log _logger = LogFactory.getLog(FileTransferViewImpl.class);
   public Log getLogger() {  return _logger;  };

   public FileTransferViewImpl()
   {
      try
      {
         _panel = new JPanel();
         super.setRepresentation(_panel);
      }
      catch(Exception e)
      {
         e.printStackTrace();
      };
      if (isDebugEnabled())
      {
         logDebug(" created");
      };
   }

   public String toString()
   {
      return debug_me() + "[R:" + (getRepresentation() != null) + "]";
   }
   
   protected String getType()
   {
      return "BYTEARRAY";
   }   

   /**
    * Only the reference is stored. processByteArray is deferred with invokeLater so its modal
    * chooser and JOptionPane dialogs run on the event dispatch thread.
    */
   public void setByteArray(byte[] values)
   {
      _byteArray = values;
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            processByteArray();
         }
      });
   }

   /**
    * A null or empty array is ignored, with no reply and no commit. Strings are encoded and
    * decoded with the platform default charset, so both sides must use the same one.
    */
   protected void processByteArray()
   {
      if (_byteArray != null && _byteArray.length > 0)
      {
         try
         {
            ByteArrayInputStream bis = new ByteArrayInputStream(_byteArray);

            DataInputStream dis = new DataInputStream(bis);

            byte[] bytes;
            int len;

            File directory;
            File file;
            int fileCount;
            int fileLength;

            // The first byte selects the action. An unknown code falls to default, which leaves
            // the request itself in _byteArray and does not commit.
            switch (dis.read())
            {
               case 1: // open one file
               {
                  // The chooser must be built before reading anything else, because it consumes
                  // the title, filter and default-name fields that follow the action byte.
                  JFileChooser fileChooser = getInitializedFileChooser(dis);

                  if (fileChooser.showOpenDialog(_panel) == JFileChooser.APPROVE_OPTION)
                  {
                     // Updated only on approval, so a cancelled dialog does not move the starting
                     // folder.
                     _currentDirectory = fileChooser.getCurrentDirectory();
                     try
                     {
                        file = fileChooser.getSelectedFile();

                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        DataOutputStream dos = new DataOutputStream(bos);

                        // Reply for action 1 is byte 1, int path length, the absolute path bytes,
                        // then the whole file content with no length prefix, so the receiver reads
                        // content up to the end of the array. For example, the path "/tmp/a.txt"
                        // gives int 10, ten path bytes, then the file bytes.
                        dos.write(1); // action
                        bytes = file.getAbsolutePath().getBytes();
                        dos.writeInt(bytes.length); // length of file name
                        dos.write(bytes); // file name

                        FileInputStream fis = new FileInputStream(file);

                        bytes = new byte[1024];
                        while ((len = fis.read(bytes)) >= 0)
                        {
                           dos.write(bytes, 0, len);
                        }
                        fis.close();
                        dos.close();

                        // The reply must be in _byteArray before bdValueChangeCommitted is called,
                        // since getByteArray hands out this field.
                        _byteArray = bos.toByteArray();
                     }
                     catch (IOException e)
                     {
                        // The single byte 7 is the error or cancel reply used by every action.
                        _byteArray = new byte[]{7}; // error
                        e.printStackTrace();
                        JOptionPane.showMessageDialog(_panel,
                                e.toString(),
                                "Error while reading file",
                                JOptionPane.ERROR_MESSAGE);
                     }
                  }
                  else
                  {
                     _byteArray = new byte[]{7}; // error
                  }

                  ((BasicDataUnderlayer) getUnderlayer()).bdValueChangeCommitted();
                  break;
               }
               case 2: // save to one file
               {
                  JFileChooser fileChooser = getInitializedFileChooser(dis);
                  if (fileChooser.showSaveDialog(_panel) == JFileChooser.APPROVE_OPTION)
                  {
                     _currentDirectory = fileChooser.getCurrentDirectory();

                     try
                     {
                        file = fileChooser.getSelectedFile();

                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        DataOutputStream dos = new DataOutputStream(bos);

                        // Action 2 only reports the chosen path (byte 2, int length, path bytes).
                        // Nothing is written here.
                        dos.write(2); // action
                        bytes = file.getAbsolutePath().getBytes();
                        dos.writeInt(bytes.length); // length of file name
                        dos.write(bytes); // file name

                        dos.close();

                        _byteArray = bos.toByteArray();
                     }
                     catch (IOException e)
                     {
                        _byteArray = new byte[]{7}; // error
                        e.printStackTrace();
                     }
                  }
                  else
                  {
                     _byteArray = new byte[]{7}; // error
                  }

                  ((BasicDataUnderlayer) getUnderlayer()).bdValueChangeCommitted();
                  break;
               }
               case 3: // write to file
               {
                  // Request for action 3 is int name length, name bytes, then content up to the
                  // end of the array. A length of zero or less skips writing but still replies 3.
                  if ((len = dis.readInt()) > 0)
                  {
                     try
                     {
                        bytes = new byte[len];
                        dis.read(bytes); // read file name

                        // The name is used as given, so a relative name resolves against the
                        // process working directory.
                        file = new File(new String(bytes));

                        FileOutputStream fos = new FileOutputStream(file);

                        bytes = new byte[1024];
                        // Copies every remaining request byte into the file. FileOutputStream
                        // opened without append replaces any existing content.
                        while ((len = dis.read(bytes)) >= 0)
                        {
                           fos.write(bytes, 0, len);
                        }
                        fos.close();

                        _byteArray = new byte[]{3}; // OK
                     }
                     catch (IOException e)
                     {
                        _byteArray = new byte[]{7}; // error
                        e.printStackTrace();
                        JOptionPane.showMessageDialog(_panel,
                                e.toString(),
                                "Error while writing file",
                                JOptionPane.ERROR_MESSAGE);
                     }
                  }
                  else
                  {
                     _byteArray = new byte[]{3}; // OK
                  }

                  ((BasicDataUnderlayer) getUnderlayer()).bdValueChangeCommitted();
                  break;
               }
               case 4: // read multiple files
               {
                  JFileChooser fileChooser = getInitializedFileChooser(dis);

                  // Enabled on a chooser created for this request only, so other actions keep
                  // single selection.
                  fileChooser.setMultiSelectionEnabled(true);

                  if (fileChooser.showOpenDialog(_panel) == JFileChooser.APPROVE_OPTION)
                  {
                     _currentDirectory = fileChooser.getCurrentDirectory();
                     try
                     {
                        File[] files = fileChooser.getSelectedFiles();

                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        DataOutputStream dos = new DataOutputStream(bos);

                        // Reply for action 4 is byte 4, int file count, then for each file an int
                        // path length, the path bytes, an int content length and exactly that many
                        // content bytes, which lets the receiver split the files apart.
                        dos.write(4); // action
                        dos.writeInt(files.length); // files

                        RandomAccessFile raf;
                        for (int i = 0; i < files.length; i++)
                        {
                           bytes = files[i].getAbsolutePath().getBytes();
                           dos.writeInt(bytes.length); // length of file name
                           dos.write(bytes); // file name

                           raf = new RandomAccessFile(files[i], "r");

                           fileLength = (int) raf.length();

                           dos.writeInt(fileLength); // length of file

                           bytes = new byte[1024];
                           // Each read asks for at most the bytes still owed, so the copy stops at
                           // the recorded length. A 2500-byte file is read as 1024, 1024, then 452
                           // via read(bytes, 0, 452).
                           while (fileLength > 0)
                           {
                              if (fileLength > bytes.length)
                              {
                                 len = raf.read(bytes);
                              }
                              else
                              {
                                 len = raf.read(bytes, 0, fileLength);
                              }
                              if (len == 0)
                              {
                                 break;
                              }
                              fileLength -= len;

                              dos.write(bytes, 0, len);
                           }
                           raf.close();
                        }

                        dos.close();

                        _byteArray = bos.toByteArray();
                     }
                     catch (IOException e)
                     {
                        _byteArray = new byte[]{7}; // error
                        e.printStackTrace();
                        JOptionPane.showMessageDialog(_panel,
                                e.toString(),
                                "Error while reading file",
                                JOptionPane.ERROR_MESSAGE);
                     }
                  }
                  else
                  {
                     _byteArray = new byte[]{7}; // error
                  }

                  ((BasicDataUnderlayer) getUnderlayer()).bdValueChangeCommitted();
                  break;
               }
               case 5: // find directory
               {
                  JFileChooser fileChooser = getInitializedFileChooser(dis);

                  // The save dialog in directories-only mode lets the user pick a folder. The
                  // reply uses getSelectedFile, the chosen folder itself, while _currentDirectory
                  // takes the folder the chooser was showing.
                  fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

                  if (fileChooser.showSaveDialog(_panel) == JFileChooser.APPROVE_OPTION)
                  {
                     _currentDirectory = fileChooser.getCurrentDirectory();

                     try
                     {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        DataOutputStream dos = new DataOutputStream(bos);

                        // Reply for action 5 is byte 5, int length, then the absolute directory
                        // path bytes.
                        dos.write(5); // action
                        bytes = fileChooser.getSelectedFile().getAbsolutePath().getBytes();
                        dos.writeInt(bytes.length); // length of directory name
                        dos.write(bytes); // directory name

                        dos.close();

                        _byteArray = bos.toByteArray();
                     }
                     catch (IOException e)
                     {
                        _byteArray = new byte[]{7}; // error
                        e.printStackTrace();
                     }
                  }
                  else
                  {
                     _byteArray = new byte[]{7}; // error
                  }

                  ((BasicDataUnderlayer) getUnderlayer()).bdValueChangeCommitted();
                  break;
               }
               case 6: // write to file(s)
               {
                  System.out.println("SAVE_FILES");

                  // Set before parsing, so a directory name length or file count of zero or less
                  // still replies 6 without writing anything. Only an IOException inside the file
                  // loop turns the reply into 7.
                  _byteArray = new byte[]{6}; // OK

                  // Request for action 6 is int directory name length, name bytes, int file count,
                  // then for each file an int name length, name bytes, an int content length and
                  // the content. This is the same per-file framing as the action 4 reply, but with
                  // names relative to the directory.
                  if ((len = dis.readInt()) > 0)
                  {
                     System.out.println("Length of directory name: " + len);

                     bytes = new byte[len];
                     dis.read(bytes); // read directory name

                     directory = new File(new String(bytes));
                     System.out.println("Directory: " + directory.getAbsolutePath());

                     if ((fileCount = dis.readInt()) > 0)
                     {
                        System.out.println("Files to save: " + fileCount);

                        try
                        {
                           // The first failing file ends the loop. Files already written before it
                           // stay on disk.
                           for (int i = 0; i < fileCount; i++)
                           {
                              len = dis.readInt();
                              System.out.println("Length of file name: " + len);

                              bytes = new byte[len];
                              dis.read(bytes); // read file name

                              file = new File(directory, new String(bytes));
                              // Each name is resolved against the directory and must canonicalise
                              // to a path beneath it. A name such as "../x" raises an IOException
                              // before any file is opened.
                              if (!isInsideDirectory(directory, file))
                              {
                                 throw new IOException("File name outside of target directory: " + new String(bytes));
                              }
                              System.out.println("File: " + file.getAbsolutePath());

                              fileLength = dis.readInt();
                              System.out.println("Length of file: " + fileLength);

                              FileOutputStream fos = new FileOutputStream(file);

                              bytes = new byte[1024];
                              // This is the same bounded copy as in action 4. Taking exactly
                              // fileLength bytes leaves the stream positioned at the next file's
                              // header.
                              while (fileLength > 0)
                              {
                                 if (fileLength > bytes.length)
                                 {
                                    len = dis.read(bytes);
                                 }
                                 else
                                 {
                                    len = dis.read(bytes, 0, fileLength);
                                 }
                                 if (len == 0)
                                 {
                                    break;
                                 }

                                 fileLength -= len;
                                 fos.write(bytes, 0, len);
                              }
                              fos.close();

                           }

                        }
                        catch (IOException e)
                        {
                           _byteArray = new byte[]{7}; // error
                           JOptionPane.showMessageDialog(_panel,
                                   e.toString(),
                                   "Error while writing file",
                                   JOptionPane.ERROR_MESSAGE);
                        }
                     }
                  }

                  ((BasicDataUnderlayer) getUnderlayer()).bdValueChangeCommitted();
                  break;
               }
               default:
               {
                  break;
               }
            }

            dis.close();
         }
         catch (IOException e)
         {
            e.printStackTrace();
         }
      }
   }


   /**
    * Canonical paths resolve "." and ".." segments before the comparison. Appending the separator
    * turns the test into a true folder prefix. With directory /data the base is "/data/", so
    * /data/a passes, while /data2/a and /data/../etc/a (canonical /etc/a) fail. A file equal to
    * the directory itself also fails.
    */
   private static boolean isInsideDirectory(File directory, File file) throws IOException
   {
      String base = directory.getCanonicalPath();
      if (!base.endsWith(File.separator))
      {
         base = base + File.separator;
      }
      return file.getCanonicalPath().startsWith(base);
   }

   /**
    * Reads, in order: int title length and title; int filter name length and, if positive, the
    * filter name, an int extension count and each extension as int length plus bytes. A filter
    * length of zero or less installs DirectoryFilter instead. Last comes an optional int
    * default-name length and name, resolved against _currentDirectory. An end of stream is
    * tolerated only for that last field; an earlier one propagates to processByteArray's outer
    * catch, which sends no reply.
    */
   private JFileChooser getInitializedFileChooser(DataInputStream dis) throws IOException
   {
      int len;
      JFileChooser fileChooser = new JFileChooser(_currentDirectory);
      if ((len = dis.readInt()) > 0)
      {
         byte[] bytes = new byte[len];
         dis.read(bytes);
         fileChooser.setDialogTitle(new String(bytes));
      }
      if ((len = dis.readInt()) > 0)
      {
         byte[] bytes = new byte[len];
         dis.read(bytes);
         String filterName = new String(bytes);
         len = dis.readInt();
         String[] filterExtensions = new String[len];
         for (int i = 0; i < filterExtensions.length; i++)
         {
            bytes = new byte[dis.readInt()];
            dis.read(bytes);
            filterExtensions[i] = new String(bytes);
         }
         fileChooser.setFileFilter(new SimpleFileFilter(filterName, filterExtensions));
      }
      else
      {
         fileChooser.setFileFilter(new DirectoryFilter());
      }
      try
      {
         if ((len = dis.readInt()) > 0)
         {
            byte[] bytes = new byte[len];
            dis.read(bytes);
            fileChooser.setSelectedFile(
                    new File(_currentDirectory, new String(bytes)));
         }
      }
      catch (EOFException e)
      {
         // no default file selection given, ignore
      }
      return fileChooser;
   }

   /**
    * Returns the request until processByteArray replaces it with the reply.
    */
   public byte[] getByteArray()
   {
      return _byteArray;
   }


   /**
    * Directories are always accepted so the user can navigate. A file is accepted when its name
    * ends with any listed extension, compared case-insensitively, so "txt" accepts "Report.TXT".
    * It is a plain suffix test, so extensions may be sent with or without the dot. An empty list
    * accepts no files.
    */
   private class SimpleFileFilter extends FileFilter
   {
      String _filterName;
      String[] _filterExtensions;

      private SimpleFileFilter(String filterName, String[] fileExtensions)
      {
         _filterName = filterName;
         _filterExtensions = fileExtensions;
      }

      public boolean accept(File pathname)
      {
         if (pathname.isDirectory())
         {
            return true;
         }
         else
         {
            for (int i = 0; i < _filterExtensions.length; i++)
            {
               if (pathname.getName().toUpperCase().endsWith(
                       _filterExtensions[i].toUpperCase()))
               {
                  return true;
               }
            }
            return false;
         }
      }

      public String getDescription()
      {
         return _filterName;
      }
   }

   /**
    * Installed when no filter name is sent. It hides every ordinary file in the dialog.
    */
   private class DirectoryFilter extends FileFilter
   {
      public boolean accept(File pathname)
      {
         return pathname.isDirectory();
      }

      public String getDescription()
      {
         return "Directories";
      }
   }

}
