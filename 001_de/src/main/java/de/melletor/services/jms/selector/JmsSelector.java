/*
 * Supplies the message selector string a subject uses when it creates its consumer.
 */
package de.melletor.services.jms.selector;

public interface JmsSelector
{
  public String composeSelectorString();
}
