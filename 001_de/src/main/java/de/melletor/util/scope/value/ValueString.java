package de.melletor.util.scope.value;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ValueString extends Value
{
protected String _val;
protected String[] _choice;

private static final Log _logger=LogFactory.getLog(ValueString.class);

protected ValueString(String name,ValueCompound parent,String sd,String ld,
                      byte channel,int viewClass,boolean isObserv,String val,String[] choice)
                                        
    {
    super(T_STRING,name,parent,sd,ld,channel,viewClass,isObserv);
    _val=val;
    _choice=choice;
    }
    
/**
 * Each string is an int length followed by that many bytes. Length 0 reads as "". The long form
 * adds a choice count and then each choice in the same format.
 */
protected ValueString(ValueCompound parent,DataInputStream is,boolean readLong) throws IOException
    {
    super(parent,is,readLong);
    _type=T_STRING;
    int size=is.readInt();
    if (size==0)
        _val="";
    else
        _val=readString(is,size);
    if (readLong)
        {
        int cnumber=is.readInt();
        // A negative count is rejected before any allocation.
        if (cnumber<0)
            throw new IOException("Invalid number of choices "+cnumber);
        if (cnumber==0)
            _choice=null;
        else
            {
            List<String> choices=new ArrayList<String>();
            for (int i=0;i<cnumber;i++)
                {
                size=is.readInt();
                if (size==0)
                    choices.add("");
                else
                    choices.add(readString(is,size));
                }
            _choice=choices.toArray(new String[choices.size()]);
            }
        }
    else _choice=null;
    }
    
/**
 * The comparison ignores case, so a change in case alone is neither applied nor fired.
 */
protected void update(DataInputStream is) throws IOException
    {
    int size=is.readInt();
    String val=null;
    if (size==0)
        val="";
    else
        val=readString(is,size);
    if ((_val==null)||(val.compareToIgnoreCase(_val)!=0))
        {
        _val=val;
        fireEvent();
        }
    }

/**
 * Reads in chunks of at most 8192 bytes, so a large declared length does not allocate everything
 * up front. It loops because read can return fewer bytes than asked. The stream ending early
 * throws EOFException.
 */
private static String readString(DataInputStream is,int size) throws IOException
    {
    if (size<0) throw new IOException("Invalid string length "+size);
    int chunk=Math.min(size,8192);
    ByteArrayOutputStream bos=new ByteArrayOutputStream(chunk);
    byte buf[]=new byte[chunk];
    int remaining=size;
    while (remaining>0)
        {
        int n=is.read(buf,0,Math.min(buf.length,remaining));
        if (n<0) throw new EOFException();
        bos.write(buf,0,n);
        remaining-=n;
        }
    // Decodes with the platform default charset.
    return new String(bos.toByteArray());
    }

protected void writeLong(DataOutputStream os) throws IOException
    {
    int i=0;
    super.writeLong(os);
    // Null and empty are both written as 0 and read back as "".
    if ((_val==null)||(_val.length()==0))
        os.writeInt(0);
    else
        {
        // The length written is the byte count in the default charset, as the reader expects.
        byte[] b=_val.getBytes();
        os.writeInt(b.length);
        os.write(b);
        }
    if ((_choice==null)||(_choice.length==0))
        os.writeInt(0);
    else
        {
        os.writeInt(_choice.length);
        for (i=0;i<_choice.length;i++)
            {
            if ((_choice[i]==null)||(_choice[i].length()==0))
                os.writeInt(0);
            else
                {
                byte[] cb=_choice[i].getBytes();
                os.writeInt(cb.length);
                os.write(cb);
                }
            }
        }
    }

protected void writeShort(DataOutputStream os) throws IOException
    {
    super.writeShort(os);
    if ((_val==null)||(_val.length()==0))
        os.writeInt(0);
    else
        {
        byte[] b=_val.getBytes();
        os.writeInt(b.length);
        os.write(b);
        }
    }

/**
 * Returns an existing child of the same name when it is a ValueString, and null when that name
 * holds another type.
 */
public static ValueString getValue(String name,ValueCompound parent,String sd,String ld,byte channel,
                                        int viewClass,boolean isObserv,Observable observ,String val,String[] choice)
    {
    if ((name==null)||(parent==null)) 
    	{
    	_logger.error("ValueError :String: Not possible to set Value without name or parent");
    	return null;
    	}
    Value el=parent.get(name);
    if (el!=null)
    	{
    	if (el.getType()!=T_STRING)
    		{
    		_logger.warn("ValueString:getValue type of existing element with name "+name+" is "+el.getType()+" returning null");
    		return null;
    		}
    	return (ValueString)el;
    	}
    return new ValueString(name,parent,sd,ld,channel,viewClass,isObserv,val,choice);
    }

/**
 * With choices set, a value not in the list leaves _val unchanged but still notifies. A null val
 * then throws NullPointerException from compareTo.
 */
public void set(String val)
    {
    if (_choice!=null)
        {        
        for (int i=0;i<_choice.length;i++)
            {
            if (_choice[i].compareTo(val)==0)
                {
                _val=_choice[i];
                break;
                }
            }
        }
    else        
        _val=val;
    if (_vc!=null) _vc.update(_id);
    notifyObservers();        
    }

public String get() {return _val;}

public void setValue(Object value)
    {
    // Null clears the value without notifying the view or the observers.
    if (value==null)
        {
        _val=null;
        return;
        }
    String val=null;
    if (value instanceof String) val=(String)value;
    else val=value.toString();
    if (_choice!=null)
        {
        for (int i=0;i<_choice.length;i++)
            {
            if (_choice[i].compareTo(val)==0)
                {
                _val=_choice[i];
                break;
                }
            }
        }    	    	
    else        
    	_val=val;		
    if (_vc!=null) _vc.update(_id);
    notifyObservers();        
    }

public Object getValue() {return _val;}

private static String escapeXml(String s)
    {
    if (s==null) return null;
    StringBuilder sb=new StringBuilder(s.length());
    for (int i=0;i<s.length();i++)
        {
        char c=s.charAt(i);
        switch (c)
            {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&apos;"); break;
            default: sb.append(c);
            }
        }
    return sb.toString();
    }
    
public void toXML(PrintStream ps,long channel,int select,int tab)
    {
    if ((isChannel(channel))&&(hasToBeWritten(select)))
        {
        for (int i=0;i<tab;i++) ps.print("    ");
        ps.println("<ValueString Name=\""+getName()+"\" value=\""+escapeXml(_val)+"\" editable=\""+isObserved()+"\">");
        if ((_choice!=null)&&(_choice.length>0)&&((select&I_WRITE_CONSTRAINTS)!=0))
            {
            for (int i=0;i<_choice.length;i++)
                {
                for (int j=0;j<tab+1;j++) ps.print("    ");
                ps.print("<StringChoice value=\""+escapeXml(_choice[i])+"\"");
                ps.println("/>");
                }
            }
        super.toXML(ps,channel,select,tab+1);
        for (int i=0;i<tab;i++) ps.print("    ");
        ps.println("</ValueString>");
        }
    }
 
/**
 * Without choices any string is valid. Matching is case-sensitive.
 */
public String isValid(String val)
	{
	if (_choice==null) return null;
	for (int i=0;i<_choice.length;i++)
        {
        if (_choice[i].compareTo(val)==0)
        	return null;
        }
    return "This string is not valid for this element";
	}
	
public String getFullDescription()
	{
	String des=super.getFullDescription();
	if (_choice==null) return des;
	des+="\nPossible values :";
	for (int i=0;i<_choice.length;i++)
		des+="\n"+_choice[i];
	return des;
	}
	
public String[] getChoice()
	{
	return _choice;
	}
	
/**
 * Non-string values are printed and ignored.
 */
public void update(Value val)
	{
	if (!(val instanceof ValueString))
		{
		System.out.println("Value String: Update non String value "+val);
		return;
		}
	String s=((ValueString)val).get();
	if (_choice!=null)
        {        
        for (int i=0;i<_choice.length;i++)
            {
            if (_choice[i].compareTo(s)==0)
                {
                _val=_choice[i];
                break;
                }
            }
        }
    else        
        _val=s;
	if (_vc!=null) _vc.update(_id);
	notifyObservers();       			
	}
}
