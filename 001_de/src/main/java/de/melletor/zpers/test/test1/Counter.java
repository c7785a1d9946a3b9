/*
 * Mutable int counter handing out sequential ids: getAndAdd returns the current value and then
 * increments it.
 */
package de.melletor.zpers.test.test1;

public class Counter
{

 private int _counter ;

public Counter(int count)
{
 _counter = count;
}

  public int get  ()
    {
     return _counter;
    }

   public int getAndAdd  ()
    {
     _counter++;
     return _counter-1;
    }


    public void add()
    {
    _counter++;
    }

}
