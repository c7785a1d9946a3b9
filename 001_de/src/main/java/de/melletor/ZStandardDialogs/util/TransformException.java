package de.melletor.ZStandardDialogs.util;

/**
 * Exception in Transformation-Context. Transformation means transformation
 * of XML-Document used for user interface.
 */
public class TransformException extends Exception
{
  /**
   * Fixed so the serialized form of this exception stays stable.
   */
  private static final long serialVersionUID = 1L;

  public TransformException(String text)
  {
    super(text);
  }
  
  /**
   * Keeps the cause so parse or conversion failures can be traced.
   */
  public TransformException(String text, Throwable thr)
  {
    super(text, thr);
  }
}
