/*
 * Holds a table of cells split into columns, along with a header, a data type for each cell, the
 * selection, per-column rendering hints and a scroll position, and reads and writes all of it as a
 * binary stream. writeContents and readContents must visit the fields in the same order, because
 * the stream carries no field tags. The order is: the counts, the selection, the selection type,
 * the data types, the headers, the rendering text, the cells, and finally the scroll row. The type
 * stored at each cell's index picks how that cell is encoded in both directions. Rendering hints
 * are kept in a table keyed by column and are flattened into one delimited string only when
 * written.
 */
package de.melletor.opint.shadows;

import de.melletor.ZModels.ZDateModel;
import de.melletor.ZModels.ZModelTypes;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** a list of homogenous elements automatically split into columns.<p>
	
 */
public class ShHomogeneousList extends Sh {
	/**
	 * Ends the column number and each key=value pair inside one rendering entry. For example,
	 * column 2 with width=40 gives "?2§width=40§".
	 */
	public static final String PROPERTY_DELIMITER="§";
 	/**
 	 * Starts every rendering entry. parseRenderingInfo splits the whole rendering text on this
 	 * character.
 	 */
 	public static final String DELIMITER="?";
	private static final Log _logger = LogFactory.getLog(ShHomogeneousList.class);
	/**
	 * -1 means no row is selected. It is sent as a plain int, so any negative value passes through
	 * unchanged.
	 */
	private int selectedRow=-1;                                                   // result
	private String renderingInfo;
	/**
	 * Maps an Integer column to the rendering entry text for that column. It stays null until
	 * addRenderingInfo is called or a rendering string is read.
	 */
	private Hashtable renderingInfos;

	private byte selectionType                              =NO_SELECTION;
	private Object[] rowContents                            =null;
	private String[] headerContents                         =null;
	private int[] dataTypes                                 =null;
	private int rowCount;
	private int columnCount;
	/**
	 * -1 until a value is set or read. It is always the last int in the stream.
	 */
	private int _scrollRow=-1;
	/**
	 * Null and an empty array are sent differently: null is written as length -1, so the two stay
	 * distinct after a round trip.
	 */
	private int[] selectedRows;
	
	/** no selection */
	public final static byte NO_SELECTION                   =0x00;
	/** select complete rows */
	public final static byte ROW_SELECTION                  =0x01;
	/** select complete columns */
	public final static byte COLUMN_SELECTION               =0x02;
	/** select arbitrary cells.*/
	public final static byte CELL_SELECTION                 =0x04;
	/** only valid if ROW_SELECTION is set, then multiple rows may be selected */
	public final static byte MULTIPLE_ROW_SELECTION         =0x08;

	
	/**
	 * The type tag tells the stream code in the base class which Sh subclass this is.
	 */
	public ShHomogeneousList() {
		type=TypesSh.HOMOGENEOUS_LIST;
	}

	/** the content of the cells, left to right, top to bottom.<p>
	 */
	public Object[] getRowContents() {
		return rowContents;
	}
	
	public void setRowContents(Object[] newVal) {
		rowContents=newVal;
	}
	
	public String[] getHeaderContents() {
		return headerContents;
	}
	
	public void setHeaderContents(String[] newVal) {
		headerContents=newVal;
	}
	
	public int[] getDataTypes() {
		return dataTypes;
	}
	
	public void setDataTypes(int[] newVal) {
		dataTypes=newVal;
	}
	
	public void setColumnCount(int columnCount) {
		this.columnCount=columnCount;
	}
	
	public int getColumnCount() {
		return columnCount;
	}
	
	public int getRowCount() {
		return rowCount;
	}
	
	public void setRowCount(final int newVal) {
		rowCount=newVal;	
	}
	
	public byte getSelectionType() {
		return selectionType;
	}
	
	public void setSelectionType(byte newVal) {
		selectionType=newVal;
	}

	protected void readContents(DataInputStream	is) {
		super.readContents(is);
		try {
			// The field order here must match writeContents step by step. Reading one field too
			// few or too many shifts every later value.
			rowCount=is.readInt();
			columnCount=is.readInt();
			selectedRow=is.readInt();
			int selectedRowsLength=is.readInt();
			int i;
			// A negative length marks a null array. Zero gives an empty array.
			if(selectedRowsLength>=0) {
				selectedRows=readInts(is,selectedRowsLength);
			} else {
				selectedRows=null;
			}

			selectionType=is.readByte(); 
			int stringLength;

			int	lengthTypes	=	is.readInt();
			if  ( 0	<=lengthTypes )  {
				dataTypes=readInts(is,lengthTypes);
			} else {
				dataTypes = null;
			}

			// Each header is a length followed by that many chars. A negative length reads back as
			// a null entry.
			int	headerLength =is.readInt();
			if(headerLength>=0) {
				ArrayList<String> headers=new ArrayList<String>();
				for(i=0;i<headerLength;i++) {
					stringLength=is.readInt();
					if(0<=stringLength) {
						headers.add(readChars(is,stringLength));
					} else headers.add(null);
				}
				headerContents=headers.toArray(new String[headers.size()]);
			} else {
				headerContents=null;
			}

			int renderLength=is.readInt();
			if(renderLength>=0) {
				renderingInfo=readChars(is,renderLength);
				try {
					// If parsing fails, the stack trace is printed and renderingInfos keeps its
					// previous value, while renderingInfo still holds the raw text.
					renderingInfos=parseRenderingInfo(renderingInfo);
				} catch(Exception e) {
					e.printStackTrace();
				}
			} else {
				renderingInfos=null;
				renderingInfo=null;
			}
					
			int length=is.readInt();
			if(length>=0) {
				// Cell i is decoded by dataTypes[i], so there can be no more cells than types. For
				// example, 6 cells with 3 types stops the read with an IOException before any cell
				// is built.
				if(length>(dataTypes==null?0:dataTypes.length)) {
					throw new IOException("row contents without data type: "+length);
				}
				rowContents=new Object[length];
				for(i=0;i<length;i++)
					switch(dataTypes [i]) {
						case ZModelTypes.zByteArray:
						case ZModelTypes.zBooleanArray:
						case ZModelTypes.zCharArray:
						case ZModelTypes.zShortArray:
						case ZModelTypes.zIntegerArray:
						case ZModelTypes.zFloatArray:
						case ZModelTypes.zLongArray:
						case ZModelTypes.zDoubleArray:
						case ZModelTypes.zStringArray:
							// Array-typed cells travel as their string form, so they come back as
							// a String, not as an array.
							int arrayStringLength=is.readInt();
							if(0<=arrayStringLength) {
								rowContents[i]=readChars(is,arrayStringLength);
							} else{
								rowContents[i]=null;
							}
							break;
						case ZModelTypes.zString:
							stringLength=is.readInt();
							if(stringLength>=0) {
								rowContents[i]=readChars(is,stringLength);
							} else{
								rowContents[i]=null;
							}
							break;
						case ZModelTypes.zInteger:
		                    rowContents[i]=new Integer(is.readInt());
							break;
						case ZModelTypes.zDate:
							long date=is.readLong();
							// A zero or negative value comes back as null. This includes the -1
							// written for an unconvertible value and the 0 written for an empty
							// date cell.
							if(date>0) {
								rowContents[i]=new Long(date);
							} else {
								rowContents[i]=null;
							}
							break;
						case ZModelTypes.zDouble:
			                rowContents[i]=new Double(is.readDouble());
							break;
		 				case ZModelTypes.zLong:
			                rowContents[i]=new Long(is.readLong());
							break;
		                case ZModelTypes.zFloat:
			                rowContents[i]=new Float(is.readFloat());
		                	break;
   		                case ZModelTypes.zShort:
							rowContents[i]=new Short(is.readShort());;
		                	break;
   		                case ZModelTypes.zByte:
							rowContents[i]=new Byte(is.readByte());;
		                	break;		                	
   		                case ZModelTypes.zBoolean:
							rowContents[i]=new Boolean(is.readBoolean());;
		                	break;
   		                case ZModelTypes.zChar:
							rowContents[i]=new Character(is.readChar());;
		                	break;
						default:
							// An unknown type still takes up one int in the stream, matching the
							// int that writeContents writes for that case. This keeps the
							// following cells aligned.
							is.readInt();
							break;
					}
			} else rowContents=null;
			
			
			setScrollRow(is.readInt());
		} catch(IOException e) {
			e.printStackTrace();
			_logger.error("ERROR:Sh: read raised:"+e);
			// The IOException is wrapped in an unchecked exception because this override does not
			// declare IOException.
			throw new IllegalStateException("ERROR:Sh: read raised:"+e, e);
		}
	}


				
	protected void writeContents(DataOutputStream os) {
		super.writeContents(os);
		try {
			int i;
			
			// Mirrors readContents field by field. Any new field must be added at the same
			// position in both methods.
			os.writeInt(rowCount);
			os.writeInt(columnCount);
			os.writeInt(selectedRow);
			if(selectedRows!=null) {
				os.writeInt(selectedRows.length);
				for(i=0;i<selectedRows.length;i++) {
					os.writeInt(selectedRows[i]);
				}	
			} else {
				os.writeInt(-1);
			}				
			os.writeByte(selectionType);

			if(dataTypes!=null) {
				os.writeInt(dataTypes.length);
				for(i=0;i<dataTypes.length;i++) {
					if(dataTypes[i]!=0) {
						os.writeInt(dataTypes[i]);
					} else {
						os.writeInt(0);
					}
				}
			} else {
				os.writeInt(-1);
			}

			if(headerContents!=null) {
				os.writeInt(headerContents.length);
				for(i=0;i<headerContents.length;i++) {
					if(headerContents[i]!=null) {
						os.writeInt(headerContents[i].length());
						os.writeChars(headerContents[i]);
					} else {
						os.writeInt(0);
					}
				}
			} else {
				os.writeInt(-1);
			}

			// The text is rebuilt from the table each time, so a raw renderingInfo string with no
			// table behind it is written as -1. An empty table also gives -1, because
			// createRenderingInfo returns null for it.
			if(renderingInfos!=null) {
				renderingInfo=createRenderingInfo(renderingInfos);
				if(renderingInfo!=null) {
					os.writeInt(renderingInfo.length());
					os.writeChars(renderingInfo);
				} else {
					os.writeInt(-1);
				}
			} else {
				os.writeInt(-1);
			}

			if(rowContents!=null) {
				os.writeInt(rowContents.length);
				for(i=0;i<rowContents.length;i++) {
					Object rowContent=rowContents[i];
					if(rowContent!=null)
						switch(dataTypes[i]) {
							case ZModelTypes.zByteArray:
							case ZModelTypes.zBooleanArray:
							case ZModelTypes.zCharArray:
							case ZModelTypes.zShortArray:
							case ZModelTypes.zIntegerArray:
							case ZModelTypes.zFloatArray:
							case ZModelTypes.zLongArray:
							case ZModelTypes.zDoubleArray:
							case ZModelTypes.zStringArray:
								// Values that are not strings are converted with String.valueOf so
								// they can be sent as a length and chars.
								if(!(rowContent instanceof String)) {
									rowContent=String.valueOf(rowContent);
								}
								os.writeInt(((String)rowContent).length());
								os.writeChars((String)rowContent);
								break;
							case ZModelTypes.zString:
								if(!(rowContent instanceof String)) {
									rowContent=rowContent.toString();
								}
								os.writeInt(((String)rowContent).length());
								os.writeChars((String)rowContent);
								break;
							case ZModelTypes.zInteger:
								// A Number is narrowed with intValue. Anything else is parsed from
								// its toString, so "42" becomes 42, while "abc" fails to parse and
								// is written as 0. Both fallback cases are logged.
								try {
									os.writeInt(((Number)rowContent).intValue());
								} catch(ClassCastException cce) {
									try {
										os.writeInt(Integer.parseInt(rowContent.toString()));
									} catch(NumberFormatException nfe) {
										os.writeInt(0);
									}
									logDataTypeProblem(i,rowContent,Integer.class);
								}
								break;
							case ZModelTypes.zDate:
								// Both a ZDateModel and a Long are written as one long. Any other
								// class is written as -1, which readContents turns into null.
								if(rowContent instanceof ZDateModel) {
									os.writeLong(((ZDateModel)rowContent).getTime());	
								} else if(rowContent instanceof Long) {
									os.writeLong(((Long)rowContent).longValue());
								} else {
									logDataTypeProblem(i,rowContent,ZDateModel.class);
									os.writeLong(-1);
								}
								break;
							case ZModelTypes.zDouble:
								try {
									os.writeDouble(((Number)rowContent).doubleValue());
								} catch(ClassCastException cce) {
									try {
										os.writeDouble(Double.parseDouble(rowContent.toString()));
									} catch(NumberFormatException nfe) {
										// NaN is the fallback when the text does not parse as a
										// number.
										os.writeDouble(Double.NaN);
									}
									logDataTypeProblem(i,rowContent,Double.class);
								}
								break;
			 				case ZModelTypes.zLong:
								try {
									os.writeLong(((Number)rowContent).longValue());
								} catch(ClassCastException cce) {
									try {
										os.writeLong(Long.parseLong(rowContent.toString()));
									} catch(NumberFormatException nfe) {
										os.writeLong(0L);
									}
									logDataTypeProblem(i,rowContent,Long.class);
								}
								break;		                
			                case ZModelTypes.zFloat:
			                	try {
									os.writeFloat(((Number)rowContent).floatValue());
								} catch(ClassCastException cce) {
									try {
										os.writeFloat(Float.parseFloat(rowContent.toString()));
									} catch(NumberFormatException nfe) {					
										os.writeFloat(Float.NaN);
									}
									logDataTypeProblem(i,rowContent,Float.class);
								}
			                	break;
		                	case ZModelTypes.zShort:
			                	try {
									os.writeShort(((Number)rowContent).shortValue());
								} catch(ClassCastException cce) {
									try {
										os.writeShort(Short.parseShort(rowContent.toString()));
									} catch(NumberFormatException nfe) {
										os.writeShort(0);
									}
									logDataTypeProblem(i,rowContent,Short.class);
								}
			                	break;
		                	case ZModelTypes.zByte:
   		                    	try {
									os.writeByte(((Number)rowContent).byteValue());
								} catch(ClassCastException cce) {
									try {
										os.writeByte(Byte.parseByte(rowContent.toString()));
									} catch(NumberFormatException nfe) {
										os.writeByte(0);
									}
									logDataTypeProblem(i,rowContent,Byte.class);
								}
		                		break;			                		
	     		            case ZModelTypes.zBoolean:
	                	    	try {
									// If the cast fails, Boolean.parseBoolean gives true only for
									// "true" in any letter case. Every other text is written as
									// false.
									os.writeBoolean((Boolean)rowContent);
								} catch(ClassCastException cce) {
									os.writeBoolean(Boolean.parseBoolean(rowContent.toString()));
									logDataTypeProblem(i,rowContent,Boolean.class);
	                		    }
	                		    break;
	     		            case ZModelTypes.zChar:
	                	    	try {
									os.writeChar(((Character)rowContent).charValue());
								} catch(ClassCastException cce) {
									try {
										// Takes the first char of the text. An empty string throws
										// inside the try block, and 0 is written in its place.
										os.writeChar(rowContent.toString().toCharArray()[0]);	
									} catch(Exception e) {
										os.writeChar(0);
									}
									logDataTypeProblem(i,rowContent,Character.class);
	                		    }
	                		    break;
							default:
								// Unknown types send -1 so the reader's single readInt stays in
								// step.
								os.writeInt(-1);
								break;
						}
					else {
						// an empty cell takes as many bytes as readContents reads for its type
						switch(dataTypes[i]) {
							case ZModelTypes.zDate:
							case ZModelTypes.zDouble:
							case ZModelTypes.zLong:
								os.writeLong(0);
								break;
							case ZModelTypes.zShort:
							case ZModelTypes.zChar:
								os.writeShort(0);
								break;
							case ZModelTypes.zByte:
							case ZModelTypes.zBoolean:
								os.writeByte(0);
								break;
							default:
								os.writeInt(0);
								break;
						}
					}
				}
			} else {
				os.writeInt(-1);
			}
			// Written last to match the final setScrollRow call in readContents.
			os.writeInt(getScrollRow());
		} catch(IOException e) {
			e.printStackTrace();

			_logger.error("Sh: read raised:"+e);
			throw new IllegalStateException("Sh: write raised:"+e, e);
		}
	}
	
	/**
	 * Reads length two-byte chars, which is the format DataOutputStream.writeChars produces. A
	 * length of 0 gives "".
	 */
	private static String readChars(DataInputStream is,int length) throws IOException {
		StringBuilder text=new StringBuilder();
		for(int j=0;j<length;j++)
			text.append(is.readChar());
		return text.toString();
	}

	private static int[] readInts(DataInputStream is,int length) throws IOException {
		// Starts with at most 16 slots and doubles the array as values arrive, never going past
		// length. For example, length 40 grows 16, then 32, then 40, so a large count does not
		// allocate everything up front. A stream that ends early raises EOFException.
		int[] values=new int[Math.min(length,16)];
		for(int i=0;i<length;i++) {
			if(i==values.length) {
				values=Arrays.copyOf(values,(int)Math.min((long)length,2L*values.length));
			}
			values[i]=is.readInt();
		}
		return values;
	}

	private static void logDataTypeProblem(int row,Object rowContent,Class expectedClass) {
		// The row argument is the cell index i passed in by writeContents.
		_logger.warn("WARNING:ShHomogeneousList["+Thread.currentThread().getName()+"] expected "+expectedClass.getName()+" but found "+rowContent.getClass().getName()+" at row "+row);
	}
	
	private Hashtable parseRenderingInfo(String text) {
		Hashtable ret=null;
		if(text!=null) {
			// Each token is one entry without its leading DELIMITER. The text before the first
			// PROPERTY_DELIMITER is parsed as the column number, so "?2§width=40§" is stored as
			// "2§width=40§" under key 2. A token with no PROPERTY_DELIMITER or a non-numeric
			// prefix throws.
			StringTokenizer strTok=new StringTokenizer(text,DELIMITER);
			ret=new Hashtable();
			String token;
			String id;
			Integer col;
			while(strTok.hasMoreTokens()) {
				token=strTok.nextToken();
				if(token!=null) {
					id=token.substring(0,token.indexOf(PROPERTY_DELIMITER));
					col=Integer.valueOf(id);
					ret.put(col,token);
				}
			}		
		}
		return ret;

	
	}
	
	private String createRenderingInfo(Hashtable infos) {
		String ret=null;
		// Joins the entries in the Hashtable's iteration order, not sorted by column. It returns
		// null when the table is null or empty.
		if(infos!=null&&infos.size()>0) {
			ret="";
			Integer nextKey;
			String info;
			Set keys=infos.keySet();
			Iterator it=keys.iterator();
			while(it.hasNext()) {
				nextKey=(Integer)it.next();
				info=(String)infos.get(nextKey);
				ret+=info;
			}
		}
		return ret;
	}
	
	public void addRenderingInfo(int col,Properties props) {
		String key,renderProperties;
		if(renderingInfos==null) {
			renderingInfos=new Hashtable();
		}
		// The entry begins with the delimiter and the column number. Each property is then
		// appended as key=value followed by PROPERTY_DELIMITER, in the order the key set iterates.
		// A null props gives just "?col§".
		renderProperties=DELIMITER+col+PROPERTY_DELIMITER;
		if(props!=null) {
			Set keys=props.keySet();
			Iterator it=keys.iterator();
			while(it.hasNext()) {
				key=(String)it.next();
				renderProperties+=key+"="+props.getProperty(key)+PROPERTY_DELIMITER;
			}
		}
		// A second call for the same column replaces the earlier entry.
		renderingInfos.put(new Integer(col),renderProperties);	
	}
	
	public Hashtable getRenderingInfos() {
		return renderingInfos;
	}
	
	/** the row to be selected, or -1 if none.<p>
	 * Result!
	 */
	public int getSelectedRow() {
		return selectedRow;
	}
	
	/** the row to be selected, or -1 if none.<p>
	 * Result!
	 */
	public void setSelectedRow(int newValue) {
		selectedRow=newValue;
	}
	
	/** the rows to be selected, or null if none
	 */
	public int[] getSelectedRows() {
		return selectedRows;	
	}
	
	/** the rows to be selected, or null if none.<p>
	 */
	public void setSelectedRows(int[] newValue) {
		selectedRows=newValue;
	}

	public int getScrollRow() {
		return _scrollRow;
	}

	/**
	 * @param scrollRow The _scrollRow to set.
	 */
	public void setScrollRow(int scrollRow) {
		_scrollRow = scrollRow;
	}
}
