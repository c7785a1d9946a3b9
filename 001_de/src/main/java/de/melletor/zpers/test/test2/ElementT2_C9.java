/*
 * ElementT2 variant that ElementT2.getInstance returns for type 9; only its log prefix
 * Element_C9--> differs from the base.
 */
package de.melletor.zpers.test.test2;

import de.melletor.zpers.ZPersException;

import java.io.DataInput;
import java.io.PrintStream;

public class ElementT2_C9 extends ElementT2
{
    private static final long serialVersionUID = 1L;
    public ElementT2_C9(CounterT2 counter)
    {
        super(counter);
    }

    /**
     * default Constructor 
     */
    public ElementT2_C9()
    {
        super();
    }

    /**
     * Builds an ElementT2_C9 and reads it with the base readContent, using the same
     * int-then-string layout as ElementT2.
     */
    public static ElementT2 getNewInstance(DataInput in)
    throws ZPersException
    {
        ElementT2 c = new ElementT2_C9();
        c.readContent(in);
        
        return c;
    }
    /**
     *  Log OutputStream
     */
    @Override
    public void log(PrintStream ps)
    {
        ps.print("Element_C9-->" + _counter);
        if (_elementInfo != null)
        {
            ps.print(" : I-->" + _elementInfo);
        }
        ps.println();
    }
}
