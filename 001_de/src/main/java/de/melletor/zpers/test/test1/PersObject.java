/*
 * Operations Root calls on subtree nodes: set renumbers and locks, check compares stored ids with
 * a running counter, read only counts, log prints.
 */
package de.melletor.zpers.test.test1;

import de.melletor.zpers.ZPersException;

import java.io.IOException;

public interface PersObject
{
    public void log();
    public void add();
    public void set(Counter count)
      throws ZPersException,IOException, ClassNotFoundException;
    public void check(Counter count)
       throws ZPersException,IOException, ClassNotFoundException;
    public void read(Counter count)
    throws ZPersException,IOException, ClassNotFoundException;
}
