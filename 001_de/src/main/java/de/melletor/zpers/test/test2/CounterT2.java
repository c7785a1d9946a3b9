package de.melletor.zpers.test.test2;

public class CounterT2
{
    private int _counter;
    public CounterT2(int count)
    {
        _counter = count;
    }
    
    public int get()
    {
        return _counter;
    }
    /**
     * Gibt den aktuellen Wert zurück und
     * erhöht ihn danach
     * 
     * @return
     */
    public int getAndAdd()
    {
        // Returns the value from before the call: a counter at 5 returns 5 and is left at 6.
        _counter++;
        return _counter - 1;
    }
    public void add()
    {
        _counter++;
    }
    public void set(int count)
    {
        _counter = count;
    }
}
