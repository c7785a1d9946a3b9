package de.melletor.pac.processing;

/**
 * Predicate that decides which process jobs are selected.
 */
public interface ProcessJob2Filter<P extends ProcessJob2<?, ?>>
{
  /**
   * @return <code>true</code> if the specified <code>ProcessJob</code>
   *  satisfies the criteria implemented by the<code>Filter</code>
   *  implementation.
   */
  public boolean select(P processJob);
}
