/*
 * Maps a pipe result whose first comma-separated token is the ACKC7 code to an S7F18 reply; a
 * negative code gives a reply with a null body.
 */
package de.melletor.services.secs.pipe;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.services.secs.msg.ZSecsMsg;

import java.util.StringTokenizer;

/**
 * Handler for results of send stream 7 function 17
 *
 */
public class S7F17PipeResultHandler extends PipeResultHandlerImpl {
   
   private static final long serialVersionUID = 1L;

   public S7F17PipeResultHandler() {
      super("S7F17");
   }
   
   @Override
    public ZSecsMsg parseResult(String pipeString) {
      StringTokenizer st = new StringTokenizer(pipeString, ",");
      ZModel data = null;
      int ackc7 = nextIntToken(st);
      if (ackc7 >= 0) {
         // The cast keeps only the low eight bits, so a code of 300 is stored as 44.
         data = new ZByte(ZConstantString.getConstant("ACKC7:B"), (byte)ackc7);
      }
      return new ZSecsMsg("S7F18", (short) 7, (short) 18, false, data);
    }
   
   @Override
    public int getExpectedReplyCode() {
      return 34;
   }
}
