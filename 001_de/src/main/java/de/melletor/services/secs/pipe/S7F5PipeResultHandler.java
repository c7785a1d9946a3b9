/*
 * Answers S7F5 with an S7F6 reply that holds the PPID from the pipe result and a PPBODY read from
 * a program file. loadPPBody builds the file path from properties and checks that it stays inside
 * the program directory. It then reads a two-line text header through readLine, reads the raw body
 * and deletes the file. A missing directory property, an outside path, a non-binary header and I/O
 * errors are logged and leave an empty or partly filled body.
 */
package de.melletor.services.secs.pipe;

import de.melletor.ZTypes.ZList;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.ZProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Handler for results of send stream 7 function 5
 *
 */
public class S7F5PipeResultHandler extends PipeResultHandlerImpl {
   
   private static final long serialVersionUID = 1L;

   public S7F5PipeResultHandler() {
      super("S7F5");
   }
   
   @Override
    public ZSecsMsg parseResult(String pipeString) {
      // Quotes and commas are both delimiters, so a result such as "REC1", yields the bare PPID
      // REC1. An empty PPID gives a null body.
      StringTokenizer st = new StringTokenizer(pipeString, "\",");
      ZList data = null;
      String ppid = nextStringToken(st);
      if (ppid != null && ppid.length() > 0) {
         data = new ZList();
         ZProperties prop = new ZProperties(data);
         prop.setString("PPID", ppid);
         byte[] ppBody = loadPPBody(ppid);
         // in case of recipe does not exists, we get an empty array !
         prop.setByteArray("PPBODY", ppBody);
      }
      return new ZSecsMsg("S7F6", (short)7, (short)6, false, data);
    }
   
   private byte[] loadPPBody(String ppid) {
      // read the recipe body from the file, written by pipe
      String dir = PropertyHelper.getProperty("Pipe.ProgramDirectory");
      byte[] ppBody = new byte[0];
      if (dir == null) {
         getLogger().error("Property Pipe.ProgramDirectory is missing!");
         return ppBody;
      }
      String fileExt = PropertyHelper.getProperty("Pipe.ProgramFileExt", ".RCP");
      // With directory /data, PPID REC1 and the default extension, this is /data/REC1.RCP.
      String filename = dir + File.separator + ppid + fileExt;
      try {
         // Canonical paths resolve "..", so a PPID such as ../x that leads out of the directory is
         // refused before any file is opened.
         if (!isInsideDirectory(new File(dir + File.separator), new File(filename))) {
            getLogger().error("program file '" + filename + "' is not inside " + dir);
            return ppBody;
         }
         FileInputStream fis = new FileInputStream(filename);
         String line = readLine(fis);
         getLogger().debug("read line from file: '" + line +"'");
         StringTokenizer st = new StringTokenizer(line);
         String token = st.nextToken(); // size
         token = st.nextToken();// binary | ascii  
         // The first header line must have "binary" as its second whitespace-separated token, in
         // any letter case.
         if (!token.equalsIgnoreCase("binary")) {
            getLogger().error("unsupported file type in recipe!");
            fis.close();
            return ppBody;
         }
         line = readLine(fis);
         getLogger().debug("read line from file: '" + line +"'");
         // The second header line is split on spaces and commas, and its second token is the body
         // length, e.g. "size,1024" gives 1024 bytes.
         st = new StringTokenizer(line, " ,");
         token = st.nextToken();// size
         token = st.nextToken();// number of bytes
         int length = Integer.parseInt(token);
         ppBody = new byte[length];
         // One read may return fewer bytes. Only a warning follows, and the unread tail of the
         // array stays zero.
         int result = fis.read(ppBody);
         if (result < length) {
            getLogger().warn("WARNING: not enough data read: " + result);
         }
         fis.close();
         // now delete the program file
         File file = new File(filename);
         // The file is deleted only after the body was read; a read-only file stays in place.
         if (file.exists() && file.canWrite()) {
            file.delete();
         }
      }
      catch (IOException x) {
         getLogger().error("Error at reading from program file: " + x);
         ErrorManager.handleError(x, this);
      }
      return ppBody;
   }
   
   private static boolean isInsideDirectory(File baseDir, File file) throws IOException {
      String basePath = baseDir.getCanonicalPath();
      // The trailing separator keeps a sibling such as /data2 from passing as inside /data.
      if (!basePath.endsWith(File.separator)) {
         basePath += File.separator;
      }
      return file.getCanonicalPath().startsWith(basePath);
   }
   
   /**
    * Collects bytes up to the first CR or LF, or end of file, without the line end, turning each
    * byte into one char.
    */
   private String readLine(FileInputStream fis) {
      StringBuffer sb = new StringBuffer();
      try {
         byte b = 0;
         do {
            int c = fis.read();
            // end of file reached without line end
            if (c < 0) {
               break;
            }
            b = (byte) c;
            if (b != '\n' && b != '\r') {
               sb.append((char)b);
            }
         }
         while(b != '\n' && b != '\r');
         // a line feed after the carriage return ends the same line
         if (b == '\r') {
            long pos = fis.getChannel().position();
            if (fis.read() != '\n') {
               // For a lone CR the position is restored, so the byte after it starts the next
               // line.
               fis.getChannel().position(pos);
            }
         }
      }
      catch (Exception x) {
         ErrorManager.handleError(x, this);
      }
      return sb.toString();
   }

   @Override
    public int getExpectedReplyCode() {
      return 37;
   }
}
