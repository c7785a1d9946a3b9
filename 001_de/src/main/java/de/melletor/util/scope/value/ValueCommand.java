/*
 * Extends a compound value with a command text, its last result, a username, a password and a
 * needPassword flag. Instances are created through the ten-argument getValue factory or read from
 * a stream. On the stream, after the compound part, each string is an int byte count followed by
 * that many bytes, and a final boolean ends the record. Both write methods emit this same layout,
 * and the stream constructor reads it in the same order. Setters for command and result refresh
 * the _vc entry and notify observers.
 */
package de.melletor.util.scope.value;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Observable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * this class represents a command together with its last result.
 * 
 */
public class ValueCommand extends ValueCompound{

	/**
	 * Fields start as empty strings, so a zero length on the stream leaves them empty rather than
	 * null.
	 */
	private String _lastResult="";
	private String _command="";
	private String _username="";
	private String _password="";
	private boolean _needPassword=false;

	private static final Log _logger = LogFactory.getLog(ValueCommand.class);

	
	protected ValueCommand(String name,ValueCompound parent,String sd,String ld,byte channel,int viewClass,boolean isObserv,Observable observ,String command,boolean needPassword){
		super(T_VALUE_COMMAND,name,parent,sd,ld,channel,viewClass,isObserv);
		_command=command;
		_needPassword=needPassword;
	}

	/**
	 * this method cannot be used. it only logs an error and returns null;
	 * use the variant returning a ValueCommand instead.
	 */
	public static ValueCompound getValue(String name,ValueCompound parent,String sd,String ld,byte channel,int viewClass){
		_logger.error("ValueCommand : Use method which returns a ValueCommand object");
		return null;
	}
	

	/**
	 * Requires a non-null parent for the lookup. An existing command child gets its channel, long
	 * and short descriptions and view class filled in only where they are still unset. The passed
	 * command and needPassword apply only to a newly built instance. An existing child of another
	 * type returns null without logging.
	 */
	public static ValueCommand getValue(String name,ValueCompound parent,String sd,String ld,byte channel,int viewClass,boolean isObserv,Observable observ,String command,boolean needPassword){
		if(name==null){
			_logger.error("ValueCommand : Not possible to set Value without name");
			return null;
		}
		Value el=parent.get(name);
		if(el!=null){
			if(el.getType()!=T_VALUE_COMMAND){
				return null;
			}
			if(el._channel==I_CHANNEL_UNDEFINED)el._channel=channel;				/* if channel not set update it */
			if(el._ld==null)el._ld=ld;					/* if ld not set update it*/
			if(el._sd==null)el._sd=sd;					/* if sd not set update it*/
			if(el._viewClass<0)el._viewClass=viewClass;	/* if no ViewClass is set update it*/
			return (ValueCommand)el;
		}else{
			return new ValueCommand(name,parent,sd,ld,channel,viewClass,isObserv,observ,command,needPassword);
		}
	}


	protected ValueCommand(ValueCompound parent,DataInputStream is,boolean readLong) throws IOException{
		super(parent,is,readLong);
		_type=12;
		
		// Each length is read just before its string. Zero skips the read, and a negative length
		// makes readString throw IOException.
		int len=is.readInt();
		if(len!=0){
			_lastResult=readString(is,len);
		}

		len=is.readInt();
		if(len!=0){
			_command=readString(is,len);
		}

		len=is.readInt();
		if(len!=0){
			_username=readString(is,len);
		}

		len=is.readInt();
		if(len!=0){
			_password=readString(is,len);
		}

		_needPassword=is.readBoolean();
	}

	/**
	 * Reads exactly len bytes through a buffer capped at 8192, so the allocation does not follow
	 * the declared length. A length of 20000 takes at least three reads of at most 8192 bytes. A
	 * stream that ends early throws EOFException. The bytes are decoded with the platform default
	 * charset.
	 */
	private static String readString(DataInputStream is,int len) throws IOException{
		if(len<0)throw new IOException("Invalid string length : "+len);
		byte[] buf=new byte[Math.min(len,8192)];
		ByteArrayOutputStream bos=new ByteArrayOutputStream(buf.length);
		int remaining=len;
		while(remaining>0){
			int n=is.read(buf,0,Math.min(remaining,buf.length));
			if(n<0)throw new EOFException();
			bos.write(buf,0,n);
			remaining-=n;
		}
		return new String(bos.toByteArray());
	}
	protected void writeCompoundLong(DataOutputStream os,long channel,long timeStamp) throws IOException{
		super.writeCompoundLong(os,channel,timeStamp);

		// A null or empty string is written as length 0 and reads back as "". getBytes uses the
		// default charset, so the count is bytes, not characters.
		if(_lastResult!=null && _lastResult.length()!=0){
			byte[] b=_lastResult.getBytes();
			os.writeInt(b.length);
			os.write(b);
		}else{
			os.writeInt(0);
		}

		if(_command!=null && _command.length()!=0){
			byte[] b=_command.getBytes();
			os.writeInt(b.length);
			os.write(b);
		}else{
			os.writeInt(0);
		}

		if(_username!=null && _username.length()!=0){
			byte[] b=_username.getBytes();
			os.writeInt(b.length);
			os.write(b);
		}else{
			os.writeInt(0);
		}

		if(_password!=null && _password.length()!=0){
			byte[] b=_password.getBytes();
			os.writeInt(b.length);
			os.write(b);
		}else{
			os.writeInt(0);
		}

		os.writeBoolean(_needPassword);		
		
	}

	
	/**
	 * The short layout writes the same five fields as the long one.
	 */
	protected void writeCompoundShort(DataOutputStream os,long channel,long timeStamp) throws IOException{
		super.writeCompoundShort(os,channel,timeStamp);
		
		if(_lastResult!=null && _lastResult.length()!=0){
			byte[] b=_lastResult.getBytes();
			os.writeInt(b.length);
			os.write(b);
		}else{
			os.writeInt(0);
		}

		if(_command!=null && _command.length()!=0){
			byte[] b=_command.getBytes();
			os.writeInt(b.length);
			os.write(b);
		}else{
			os.writeInt(0);
		}

		if(_username!=null && _username.length()!=0){
			byte[] b=_username.getBytes();
			os.writeInt(b.length);
			os.write(b);
		}else{
			os.writeInt(0);
		}

		if(_password!=null && _password.length()!=0){
			byte[] b=_password.getBytes();
			os.writeInt(b.length);
			os.write(b);
		}else{
			os.writeInt(0);
		}

		os.writeBoolean(_needPassword);		

	}


	public void setValue(Object value){
		// null clears the last result to ""; any other object is stored as its text.
		if(value==null){
			_lastResult="";
		}else{
			if(value instanceof String){
				_lastResult=(String)value;
			}else{
				_lastResult=value.toString();
			}
		}
		if(_vc!=null)_vc.update(_id);
		notifyObservers();
	}

		
	/**
	 * Prints to standard output before and after notifying observers.
	 */
	public void setCommand(String command){
		System.out.println("Value command command updated "+command);
		_command=command;
		if(_vc!=null)_vc.update(_id);
		notifyObservers();		
		System.out.println("Value command command observers notified "+command);
	}

	public void setLastResult(String lastResult){
		_lastResult=lastResult;
		if(_vc!=null)_vc.update(_id);
		notifyObservers();		
	}
	public String getLastResult(){
		return _lastResult;
	}

	public String getCommand(){
		return _command;
	}

	
	/**
	 * Replaces &, <, > and double quote with entities so the text can sit in a quoted attribute.
	 * Apostrophes pass unchanged, and null comes back as null, which concatenation prints as
	 * "null".
	 */
	private static String escapeXml(String s){
		if(s==null)return s;
		StringBuilder sb=new StringBuilder(s.length());
		for(int i=0;i<s.length();i++){
			char c=s.charAt(i);
			switch(c){
			case '&':sb.append("&amp;");break;
			case '<':sb.append("&lt;");break;
			case '>':sb.append("&gt;");break;
			case '"':sb.append("&quot;");break;
			default:sb.append(c);
			}
		}
		return sb.toString();
	}

	public void toXML(PrintStream ps,long channel,int select,int tab){
		// Unlike the scalar values, output depends only on isChannel and does not check
		// hasToBeWritten. Username and password are not written.
		if(isChannel(channel)){

			for(int i=0;i<tab;i++)ps.print("    ");
			ps.println("<ValueCommand Name=\""+getName()+"\" value=\""+escapeXml(_lastResult)+"\" command=\""+escapeXml(_command)+"\" needPassword=\" "+_needPassword+"\">");
			super.toXML(ps,channel,select,tab+1,true);
			// After the superclass part, each of the first _counter entries of _val writes itself
			// one indent level deeper.
			for(int i=0;i<_counter;i++)_val[i].toXML(ps,channel,select,tab+1);
			for(int i=0;i<tab;i++)ps.print("    ");
			ps.println("</ValueCommand>");
		}
	}

	
	public String toString(){
		return _command;
	}

	public void update(Value val){
		// The superclass copies its part first. The cast then requires a ValueCommand, and all
		// five fields are taken from it.
		super.update(val);
		
		ValueCommand v=(ValueCommand)val;
		_command=v._command;
		_lastResult=v._lastResult;
		_username=v._username;
		_password=v._password;
		_needPassword=v._needPassword;
		if(_vc!=null)_vc.update(_id);
		notifyObservers();
	}

	public String getUsername(){
		return _username;
	}

	public String getPassword(){
		return _password;
	}

	/**
	 * Unlike setCommand, this and setPassword neither refresh _vc nor notify observers.
	 */
	public void setUsername(String username){
		_username = username;
	}

	public void setPassword(String password){
		_password = password;
	}

	public boolean needPassword(){
		return _needPassword;
	}
}
