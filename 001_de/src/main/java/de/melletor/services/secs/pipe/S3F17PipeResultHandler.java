/*
 * Turns a comma-separated pipe result into an S3F18 reply. The first token is a list count. A
 * negative count leaves the reply body null. Zero or more creates a list that parseList1 fills by
 * consuming the remaining tokens in order.
 */
package de.melletor.services.secs.pipe;

import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.zutil.ZProperties;

import java.util.StringTokenizer;

/**
 * Handler for results of send stream 3 function 17
 *
 */
public class S3F17PipeResultHandler extends PipeResultHandlerImpl {
   
   private static final long serialVersionUID = 1L;

   public S3F17PipeResultHandler() {
      super("S3F17");
   }
   
   @Override
    public ZSecsMsg parseResult(String pipeString) {
      StringTokenizer st = new StringTokenizer(pipeString, ",");
      ZList elements = null;
      int firstList = nextIntToken(st);
      if (firstList >= 0) {
         elements = new ZList();
         ZProperties prop = new ZProperties(elements);
         parseList1(prop, st, firstList);        
      }
      return new ZSecsMsg("S3F18", (short) 3, (short) 18, false, elements);
    }
   
   /**
    * A count of 0 adds nothing and 1 adds only CAACK. A higher count makes the next token the
    * number of error entries, each read as a skipped marker, an ERRORCODE and an ERRORTEXT. Tokens
    * 2,0,0 give CAACK 0 and an empty L1.
    */
   private void parseList1(ZProperties prop, StringTokenizer st, int list1Cnt) {
      if (list1Cnt == 0) {
         return;
      }
      prop.setInt("CAACK:U1", nextIntToken(st));
      if (list1Cnt == 1) {
         return;
      }
      int list2Cnt = nextIntToken(st);
      if (list2Cnt == 0) {
         prop.setZModel(null, new ZList(ZConstantString.getConstant("L1")), true);
         return;
      }
      for (int i = 0; i < list2Cnt; i++) {
         // Taken directly from the tokenizer, so a result that ends here throws
         // NoSuchElementException.
         st.nextToken(); //L2
         prop.setInt("L1.L" + i + ".ERRORCODE", nextIntToken(st));
         prop.setString("L1.L" + i + ".ERRORTEXT", nextStringToken(st));
      }
   }
   
   @Override
    public int getExpectedReplyCode() {
      return 35;
   }
}
