package de.melletor.services.secs.pipe;

/**
 * Handler for results of send stream 7 function 19
 *
 */
public class S7F19PipeResultHandler extends SmlPipeResultHandler {
   
   private static final long serialVersionUID = 1L;

   public S7F19PipeResultHandler() {
      super("S7F19");
   }
}
