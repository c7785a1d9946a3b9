/*
 * Holds a named signed byte inside a ValueCompound parent, with inclusive min and max bounds.
 * Instances come from the static getValue factory or from the stream constructor, which reads back
 * what writeLong or writeShort wrote. The public setters clamp into [_min,_max], refresh the _vc
 * entry for _id and notify observers.
 */
package de.melletor.util.scope.value;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Observable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * represents a one byte based scalar value
 **/
public class ValueByte extends Value{
	/** The value */
	protected byte _val;

	/** The min value */
	protected byte _min;

	/** The max value */
	protected byte _max;
	private static final Log _logger = LogFactory.getLog(ValueByte.class);

	protected ValueByte(String name,ValueCompound parent,String sd,String ld,byte channel,int viewClass,boolean isObserv,byte val,byte min,byte max){
		super(T_BYTE,name,parent,sd,ld,channel,viewClass,isObserv);
		_val=val;
		_min=min;
		_max=max;
	}

	/**
	 * Returns the parent's existing child of this name if it is a byte value, ignoring the passed
	 * defaults. Another type under that name, or a null name or parent, yields null.
	 */
	public static ValueByte getValue(String name,ValueCompound parent,String sd,String ld,byte channel,int viewClass,boolean isObserv,Observable observ,byte val,byte min,byte max){
		if(name==null || parent==null){
			_logger.error("ValueError : Byte :  Not possible to set Value without name or parent");
			return null;
		}
		Value el=parent.get(name);
		if(el!=null){
			if(el.getType()!=T_BYTE){
				_logger.warn("ValueByte:getValue type of existing element with name "+name+" is "+el.getType()+" returning null");
				return null;
			}
			return (ValueByte)el;
		}else{
			return new ValueByte(name,parent,sd,ld,channel,viewClass,isObserv,val,min,max);
		}
	}

	/**
	 * Read order must mirror writeLong or writeShort. The short form carries only the value, so
	 * the bounds fall back to the full byte range -128..127.
	 */
	protected ValueByte(ValueCompound parent,DataInputStream is,boolean readLong) throws IOException{
		super(parent,is,readLong);
		_type=8;
		_val=is.readByte();
		if(readLong){
			_min=is.readByte();
			_max=is.readByte();
		}else{
			_min=-128;
			_max=127;
		}
	}

	/**
	 * Stream updates store the byte as sent, without clamping, and fire an event only when it
	 * differs.
	 */
	protected void update(DataInputStream is) throws IOException{
		byte val=is.readByte();
		if(val!=_val){
			_val=val;
			fireEvent();
		}
	}
	protected void writeLong(DataOutputStream os) throws IOException{
		super.writeLong(os);
		os.writeByte(_val);
		os.writeByte(_min);
		os.writeByte(_max);
	}

	protected void writeShort(DataOutputStream os) throws IOException{
		super.writeShort(os);
		os.writeByte(_val);
	}


	public void set(byte val){
		// With bounds 0..10, set(15) stores 10.
		if(val<_min)val=_min;
		if(val>_max)val=_max;
		_val=val;		
		if(_vc!=null)_vc.update(_id);
		notifyObservers();
	}

	/**
	 * Unlike set, this neither clamps nor notifies observers.
	 */
	public void setQuick(byte val){
		_val=val;
		if(_vc!=null)_vc.update(_id);
	}
	
	
	public byte get(){
		return _val;
	}

	public void setValue(Object value){
		if(value==null)return;
		byte val;
		if(value instanceof Number){
			// byteValue keeps the low eight bits, so Integer 300 becomes 44 before clamping. A
			// string such as "200" makes parseByte throw NumberFormatException.
			val=((Number)value).byteValue();
		}else{
			val=Byte.parseByte(value.toString());
		}
		if(val<_min)val=_min;
		if(val>_max)val=_max;
		_val=val;		
		if(_vc!=null)_vc.update(_id);
		notifyObservers();
	}

	public Object getValue(){
		return new Byte(_val);
	}


	public void toXML(PrintStream ps,long channel,int select,int tab){
		if(isChannel(channel) && hasToBeWritten(select)){
			for(int i=0;i<tab;i++)ps.print("    ");
			ps.print("<ValueByte Name=\""+getName()+"\" value=\""+_val+"\" editable=\""+isObserved()+"\"");
			// Bounds are written only when select has the I_WRITE_CONSTRAINTS bit, and nested
			// content goes one indent level (four spaces) deeper.
			if((select & I_WRITE_CONSTRAINTS)!=0)ps.println(" min=\""+_min+"\" max=\""+_max+"\">");
			else ps.println(">");
			super.toXML(ps,channel,select,tab+1);
			for(int i=0;i<tab;i++)ps.print("    ");
			ps.println("</ValueByte>");
		}
	}

	public String getFullDescription(){
		return super.getFullDescription()+"\nMin : "+_min+"\nMax : "+_max;
	}

	public String isValid(String val){
		try{
			byte v=Byte.parseByte(val);
			// Returns null when the string is acceptable. With bounds 0..10, "12" gets the bounds
			// message.
			if(v<_min || v>_max)return "Value out of bounds. Min : "+_min+" Max : "+_max+".";
			else return null;
		}catch(NumberFormatException  e){
			return "Not a valid string for a byte : "+e.getMessage();
		}
	}
	public void update(Value val){
		// A non-ValueByte argument makes the cast throw ClassCastException, and the copied byte is
		// not clamped.
		_val=((ValueByte)val).get();
		if(_vc!=null)_vc.update(_id);
		notifyObservers();
	}
}
