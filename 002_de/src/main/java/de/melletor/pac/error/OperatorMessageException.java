/*
 * Checked exception that carries a separate operator-facing text besides the normal message, plus
 * a level that marks it as error or warning. The constructor is private, so instances come from
 * the two factory methods.
 */
package de.melletor.pac.error;

public class OperatorMessageException extends Exception {

  private static final long serialVersionUID = 1L;
  private final String _operatorMessage;
  private final short _level;

  /**
   * isError and isWarning compare against these codes, so each instance answers true to exactly
   * one.
   */
  private static final short ERROR = 0;
  private static final short WARNING = 1;

  private OperatorMessageException(String message, String operatorMessage, short level) {
    super(message);
    _operatorMessage = operatorMessage;
    _level = level;
  }

  public boolean isError() {
    return _level == ERROR;
  }

  public boolean isWarning() {
    return _level == WARNING;
  }

  public String getOperatorMessage() {
    return _operatorMessage;
  }

  public static OperatorMessageException createErrorException(String message, String operatorMessage) {
    return new OperatorMessageException(message, operatorMessage, ERROR);
  }

  public static OperatorMessageException createWarningException(String message, String operatorMessage) {
    return new OperatorMessageException(message, operatorMessage, WARNING);
  }

}
