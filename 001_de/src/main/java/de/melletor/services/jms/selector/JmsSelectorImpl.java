/*
 * Selector that returns the query text given at construction unchanged, without checking its
 * syntax.
 */
package de.melletor.services.jms.selector;

public class JmsSelectorImpl implements JmsSelector
{
  private final String _query;

  public JmsSelectorImpl(String query)
  {
    _query = query;
  }

  @Override
  public String composeSelectorString()
  {
    return _query;
  }
}
