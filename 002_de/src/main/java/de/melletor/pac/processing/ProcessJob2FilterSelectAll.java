/*
 * Filter that accepts every process job passed to it.
 */
package de.melletor.pac.processing;

public class ProcessJob2FilterSelectAll<P extends ProcessJob2<?, ?>>
   implements ProcessJob2Filter<P>
{
  @Override
  public boolean select(P processJob)
  {
    return true;
  }
}
