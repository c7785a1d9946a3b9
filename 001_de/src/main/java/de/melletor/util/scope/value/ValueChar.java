/*
 * Holds a named unsigned 16-bit character inside a ValueCompound parent, with inclusive min and
 * max bounds. A static factory reuses a same-named child, and the stream constructor reads the
 * layout that writeLong or writeShort produced. The setters clamp into the bounds, refresh the _vc
 * entry and notify observers, while setQuick skips both clamping and notification.
 */
package de.melletor.util.scope.value;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Observable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import de.melletor.util.StringHelper;

/**
 * represents an unsigned two bytes based character value.
 **/
public final class ValueChar extends Value{

	/** The value */
	protected char _val;
	
	/** The min value */
	protected char _min;

	/** The max value */
	protected char _max;
	private static final Log _logger = LogFactory.getLog(ValueChar.class);
	
	protected ValueChar(String name,ValueCompound parent,String sd,String ld,byte channel,int viewClass,boolean isObserv,char val,char min,char max){
		super(T_CHAR,name,parent,sd,ld,channel,viewClass,isObserv);
		_val=val;
		_min=min;
		_max=max;
	}

	/**
	 * Fields are read in the order writeLong and writeShort write them. The short form has no
	 * bounds, so they default to the whole char range 0..65535.
	 */
	protected ValueChar(ValueCompound parent,DataInputStream is,boolean readLong) throws IOException{
		super(parent,is,readLong);
		_type=7;
		_val=is.readChar();
		if(readLong){
			_min=is.readChar();
			_max=is.readChar();
		}else{
			_min=0;
			_max=(char)65535;
		}
	}

	/**
	 * A char read from the stream is stored unclamped, and the event fires only when it differs
	 * from the current value.
	 */
	protected void update(DataInputStream is) throws IOException{
		char val=is.readChar();
		if(val!=_val){
			_val=val;
			fireEvent();
		}
	}
	protected void writeLong(DataOutputStream os) throws IOException{
		super.writeLong(os);
		os.writeChar(_val);
		os.writeChar(_min);
		os.writeChar(_max);
	}

	protected void writeShort(DataOutputStream os) throws IOException{
		super.writeShort(os);
		os.writeChar(_val);
	}

	/**
	 * A null name or parent is reported on standard output rather than through the logger, and
	 * null is returned. An existing child of another type also gives null.
	 */
	public static ValueChar getValue(String name,ValueCompound parent,String sd,String ld,byte channel,int viewClass,boolean isObserv,Observable observ,char val,char min,char max){
		if(name==null || parent==null){
			System.out.println("ValueError : Char : Not possible to set Value without name or parent");
			return null;
		}
		Value el=parent.get(name);
		if(el!=null){
			if(el.getType()!=T_CHAR){
				_logger.warn("ValueChar:getValue type of existing element with name "+name+" is "+el.getType()+" returning null");
				return null;
			}
			return (ValueChar)el;
			
		}else{
			return new ValueChar(name,parent,sd,ld,channel,viewClass,isObserv,val,min,max);
		}
	}
	
	public void set(char val){
		// Comparison uses the unsigned code values; with bounds 'a'..'z', set('A') stores 'a'.
		if(val<_min)val=_min;
		if(val>_max)val=_max;
		_val=val;
		if(_vc!=null)_vc.update(_id);
		notifyObservers();
	}

	public void setQuick(char val){
		_val=val;
		if(_vc!=null)_vc.update(_id);
	}
	
	
	public char get(){
		return _val;
	}

	public void setValue(Object value){
		if(value==null)return;
		char val;
		if(value instanceof Character){
			val=((Character)value).charValue();
		}else{
			String vs=value.toString();
			if(vs.length()==0)return;
			val=vs.charAt(0);
		}
		if(val<_min)val=_min;
		if(val>_max)val=_max;
		_val=val;
		if(_vc!=null)_vc.update(_id);
		notifyObservers();
	}

	public Object getValue(){
		return new Character(_val);
	}

	
	public void toXML(PrintStream ps,long channel,int select,int tab){
		if(isChannel(channel) && hasToBeWritten(select)){
			for(int i=0;i<tab;i++)ps.print("    ");
			ps.print("<ValueChar Name=\""+getName()+"\" value=\""+StringHelper.escapeForMarkup(String.valueOf(_val))+"\" editable=\""+isObserved()+"\"");
			// Concatenating a char appends the character itself, so min and max appear as
			// characters, not numeric codes.
			if((select & I_WRITE_CONSTRAINTS)!=0)ps.println(" min=\""+_min+"\" max=\""+_max+"\">");
			else ps.println(">");
			super.toXML(ps,channel,select,tab+1);
			for(int i=0;i<tab;i++)ps.print("    ");
			ps.println("</ValueChar>");
		}
	}

	public String getFullDescription(){
		return super.getFullDescription()+"\nMin : <"+_min+">\nMax : <"+_max+">.";
	}

	public String isValid(String val){
		// Only the first character is checked, so "ab" is judged by 'a'. A null return means the
		// string is acceptable.
		if(val.length()==0)return "Value must contain one character. Min : "+_min+" Max : "+_max+".";
		char v=val.charAt(0);
		if(v<_min|| v>_max)return "Value out of bounds. Min : "+_min+" Max : "+_max+".";
		else return null;
	}
	
	public void update(Value val){
		// The argument must be a ValueChar, or the cast throws ClassCastException.
		_val=((ValueChar)val).get();
		if(_vc!=null)_vc.update(_id);
		notifyObservers();
	}

	
}
