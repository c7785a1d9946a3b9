/*
 * Turns an SML-style format text into a tree of named items: lists holding child items, and data
 * items holding the type text that follows an opening angle bracket. parseStructure reads the
 * top-level tokens and hands each list to parseListElements, which recurses for nested lists.
 * getFieldName reads the optional name after an opening tag, and discardEndTag consumes the
 * closing bracket. All these methods share one scanner, and each leaves it just past the tokens it
 * consumed.
 */
package de.melletor.pac.io.csvimport;

import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.services.base.ZObject;
import de.melletor.services.secs.smlparser.SmlScanner;
import de.melletor.zsecs.sml.SmlParseException;

import java.util.ArrayList;
import java.util.List;

public class SmlStructureParser extends ZObject
{
	/**
	 * Default serial version UID.
	 */
    private static final long serialVersionUID = 1L;

//===============================================================================
	private static final String S_LIST_TAG			= "<L";
	
	private static final String I18N_UNDEFINED_TOKEN 	= "SmlStructureParser.UndefinedToken";
	private static final String I18N_PARSE_ERROR		= "SmlStructureParser.ParseError";
	private static final String I18N_ITEM_WITHOUT_NAME	= "SmlStructureParser.ItemWithoutName";
	private static final String I18N_EXPECTED_END_TOKEN = "SmlStructureParser.ExpectedEndToken";

	
	/**
	 * Parse the SML format text and return the corresponding variable item structure.
	 */
	public VariableItem parseStructure(String format) throws SmlParseException
	{
		SmlScanner scanner = new SmlScanner(format, true);
		VariableItem value = null;
		try {
			// Each top-level item replaces value, so only the last one is returned. A closing '>'
			// at top level returns immediately.
			for(String token = scanner.nextToken(); token != null; token = scanner.nextToken()) {
				if (token.equals(S_LIST_TAG)) {
					// A top-level list gets an empty name, and the tokens after "<L" are read
					// directly as its elements.
					value = new VariableItemList("");
					parseListElements(scanner, (VariableItemList) value);
					
				} else if (token.startsWith("<")) {
					// For the tag "<U4" the format becomes "U4".
					String dataFormat = token.substring(1);
					String name = getFieldName(scanner, token);
					value = new VariableDataItem(name, dataFormat);
					discardEndTag(scanner, name);
					
				} else if(token.equals(">")) {
					// end of list
					return value;
					
				} else if(token.equals(".")) {
					// end of parsing
					logDebug("parse(): ignore SML message end tag '.'");
					
				} else {
					throw new SmlParseException(PacI18n.localize(I18N_UNDEFINED_TOKEN, token));
				}
			}				
		} catch(SmlParseException e) {
			logInfo("parse(): ERROR in line " + scanner.getLineNumber() + " -> " + e.getMessage() 
						+ " -- Cause: " + e.getCause() + "\n SML: " + format);
			// Rethrows with the scanner's line number added and the original exception kept as the
			// cause.
			throw new SmlParseException(PacI18n.localize(I18N_PARSE_ERROR, scanner.getLineNumber(), e.getLocalizedMessage()), e);
			
		}
		return value;
	}
	
	private void parseListElements(SmlScanner scanner, VariableItemList parent) throws SmlParseException
	{
		for(String token = scanner.nextToken(); token != null; token = scanner.nextToken()) {
			if (token.equals(S_LIST_TAG)) {
				// Inside a list, the token after "<L" is either '>' (an empty list, returned as
				// ""), a name, or the opening tag of the first child.
				String name = getFieldName(scanner, token);
				if (name.equals("")) {
					// the list closed at once; its end tag has already been consumed
					parent.addVariableItem(new VariableItemList(name));
					continue;
				}
				// Pushing the tag back lets the recursive call below parse it as the nested list's
				// first element.
				if (name.startsWith("<")) {
					// not a field name, but another SML format start tag
					scanner.pushBackToken(name);
					name = "";
				}
				VariableItemList element = new VariableItemList(name);
				parent.addVariableItem(element);
				// The recursion returns at the nested list's '>', after which parsing resumes in
				// this parent.
				parseListElements(scanner, element);
				
			} else if(token.equals(">")) {
				// end of list
				return;
				
			} else if (token.startsWith("<")) {
				String dataFormat = token.substring(1);
				String name = getFieldName(scanner, token);
				// Unlike at top level, a data item inside a list must be named. "<L <U4 >>" fails
				// here because the '>' right after "<U4" yields an empty name.
				if (name.equals("")) {
					// an item in a complex (NON-List) data items has really to have a name !!!
					throw new SmlParseException(PacI18n.localize(I18N_ITEM_WITHOUT_NAME));
				}
				parent.addVariableItem(new VariableDataItem(name, dataFormat));
				discardEndTag(scanner, name);
				
			} else if(token.equals(".")) {
				// end of parsing
				logDebug("parse(): ignore SML message end tag '.'");
				
			} else {
				throw new SmlParseException(PacI18n.localize(I18N_UNDEFINED_TOKEN, token));
			}
		}
	}
	
	private String getFieldName(SmlScanner scanner, String prevTag) throws SmlParseException
	{
		// A null token means the text ended right after an opening tag.
		String name = scanner.nextToken();
		if (name == null) {
			throw new SmlParseException(PacI18n.localize(I18N_EXPECTED_END_TOKEN, prevTag));
		}
		if (name.equals(">")) {
			return "";
		}
		return name;
	}

	private void discardEndTag(SmlScanner scanner, String prevTag) throws SmlParseException
	{
		// Here prevTag is the item name. An empty name means getFieldName already consumed the
		// '>'.
		if (prevTag.equals("")) {
			// the end tag was already consumed while reading the field name
			return;
		}
			
		String token = scanner.nextToken();
		// End of input is also accepted as a closing bracket. Any other token after the name, such
		// as a value, throws.
		if (token == null || token.equals(">")){
			// it is a tag, which can be discarded
			return;
		}
		throw new SmlParseException(PacI18n.localize(I18N_EXPECTED_END_TOKEN, prevTag));
	}

	/**
	 * Base node carrying only a name; an empty string marks an unnamed item.
	 */
	public static class VariableItem {
		private final String _name;
		
		public VariableItem(String name) {
			_name = name;
		}

		public String getName() {
			return _name;
		}
	}
	
	public static class VariableItemList extends VariableItem {
		/**
		 * Children are kept in the order they were parsed.
		 */
		private final List<VariableItem> _itemList = new ArrayList<VariableItem>();
		
		public VariableItemList(String name) {
			super(name);
		}
		
		public void addVariableItem(VariableItem item) {
			_itemList.add(item);
		}
		
		public List<VariableItem> getItemList() {
			return _itemList;
		}

		public int size() {
			return _itemList.size();
		}
	}

	public static class VariableDataItem extends VariableItem {
		private String _format;

		public VariableDataItem(String name, String format) {
			super(name);
			_format = format;
		}

		public String getFormat() {
			return _format;
		}
	}

}
