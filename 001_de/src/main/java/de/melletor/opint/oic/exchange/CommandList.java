package de.melletor.opint.oic.exchange;

import java.util.Vector;

/**
 * a command holding a list of commands
 */
public class CommandList extends Command {


  /**
   * Null until setCommands is called; the given Vector is stored as is, not copied.
   */
  private Vector commands;


  public CommandList() {
    super();
  }

  /**
   * the vector of Commands
   */
  public Vector getCommands() {
    return commands;
  }

  /**
   * @see getCommands
   */
  public void setCommands(Vector _commands) {
    this.commands = _commands;
  }



}
