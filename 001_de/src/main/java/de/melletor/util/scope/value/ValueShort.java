package de.melletor.util.scope.value;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Observable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class ValueShort extends Value
{
protected short _val;
protected short _min;
protected short _max;

private static final Log _logger=LogFactory.getLog(ValueShort.class);

protected ValueShort(String name,ValueCompound parent,String sd,String ld,byte channel,int viewClass,boolean isObserv,
                     short val,short min, short max)
                                        
    {
    super(T_SHORT,name,parent,sd,ld,channel,viewClass,isObserv);
    _val=val;
    _min=min;
    _max=max;
    }
    
/**
 * Stream layout is the value, then min and max in the long form only. The short form gets the full
 * short range, -32768 to 32767.
 */
protected ValueShort(ValueCompound parent,DataInputStream is,boolean readLong) throws IOException
    {
    super(parent,is,readLong);
    _type=T_SHORT;
    _val=is.readShort();
    if (readLong)
    	{
	    _min=is.readShort();
	    _max=is.readShort();	    	
    	}
    else
    	{
	    _min=-0x8000;
	    _max=0x7fff;    	
    	}
    }
    
/**
 * Fires an event only when the value actually changed.
 */
protected void update(DataInputStream is) throws IOException
	{
	short val=is.readShort();
	if (val!=_val)
		{
		_val=val;
		fireEvent(); 
		}
	}

/**
 * Write order must match the read order of the stream constructor.
 */
protected void writeLong(DataOutputStream os) throws IOException
    {
    super.writeLong(os);
    os.writeShort(_val);
    os.writeShort(_min);
    os.writeShort(_max);
    }

protected void writeShort(DataOutputStream os) throws IOException
    {
    super.writeShort(os);
    os.writeShort(_val);
    }

/**
 * Returns an existing child of the same name when it is a ValueShort, and null when that name
 * holds another type.
 */
public static ValueShort getValue(String name,ValueCompound parent,String sd,String ld,byte channel,
                                 int viewClass, boolean isObserv, Observable observ,short val,short min,short max)
    {
    if ((name==null)||(parent==null)) 
    	{
    	_logger.error("ValueError :Short: Not possible to set Value without name or parent");
    	return null;
    	}
    Value el=parent.get(name);
    if (el!=null)
    	{
    	if (el.getType()!=T_SHORT)
	    	{
    		_logger.warn("ValueShort:getValue type of existing element with name "+name+" is "+el.getType()+" returning null");
    		return null;
	    	}
    	return (ValueShort)el;
    	}
    return new ValueShort(name,parent,sd,ld,channel,viewClass,isObserv,val,min,max);
    }

/**
 * Clamps to [min, max], then notifies the view and the observers.
 */
public void set(short val)
    {
    if (val<_min) val=_min;
    if (val>_max) val=_max;
    _val=val;

    if (_vc!=null) _vc.update(_id);
    notifyObservers();        
    }
    
/**
 * Neither clamps nor notifies observers; only the view is updated.
 */
public void setQuick(short val)
    {
    _val=val;
    if (_vc!=null) _vc.update(_id);    	
    }
    
/**
 * Goes through set, so the result is clamped and observers are notified.
 */
public void add(short val)
	{
	set((short)(_val+val));
	}
	
public void sub(short val)
	{
	set((short)(_val-val));	
	}
	
/**
 * Neither clamps nor notifies observers.
 */
public void addQuick(short val)
	{
	_val+=val;
	if (_vc!=null) _vc.update(_id);    				
	}	
	
public void subQuick(short val)
	{
	_val-=val;
	if (_vc!=null) _vc.update(_id);    				
	}		

public short get() {return _val;}

/**
 * Numbers are narrowed with shortValue, so 70000 becomes 4464. Other objects are parsed, and a bad
 * string throws NumberFormatException.
 */
public void setValue(Object value)
    {
    if (value==null) return;
    short val;
    if (value instanceof Number) val=((Number)value).shortValue();
    else val=Short.parseShort(value.toString());
    if (val<_min) val=_min;
    if (val>_max) val=_max;
    _val=val;
    if (_vc!=null) _vc.update(_id);
    notifyObservers();        
    }

public Object getValue() {return new Short(_val);}
    
public void toXML(PrintStream ps,long channel,int select,int tab)
    {
    if ((isChannel(channel))&&(hasToBeWritten(select)))
        {
        for (int i=0;i<tab;i++) ps.print("    ");
        ps.print("<ValueShort Name=\""+getName()+"\" value=\""+_val+"\" editable=\""+isObserved()+"\"");
        // Select bit 0x10 adds min and max to the element.
        if ((select&I_WRITE_CONSTRAINTS)!=0)
            ps.println(" min=\""+_min+"\" max=\""+_max+"\">");
        else ps.println(">");
        super.toXML(ps,channel,select,tab+1);
        for (int i=0;i<tab;i++) ps.print("    ");
        ps.println("</ValueShort>");
        }
    }
    
public String getFullDescription()
	{
	return super.getFullDescription()+"\nMin : <"+_min+">\nMax : <"+_max+">.";
	}
	
    
/**
 * Returns null when valid, otherwise a message.
 */
public String isValid(String val)
	{
	try
		{
		short v=Short.parseShort(val);
    	if ((v<_min)||(v>_max))
    		return "Value out of bounds. Min : "+_min+" Max : "+_max+".";
    	return null;
		}
    catch(NumberFormatException e)
    	{
    	return "Not a valid string for a short : "+e.getMessage();
    	}    		    	
	}
	
/**
 * Throws ClassCastException unless val is a ValueShort, and does not clamp.
 */
public void update(Value val)
	{
	_val=((ValueShort)val).get();
	if (_vc!=null) _vc.update(_id);
	notifyObservers();       			
	}
}
