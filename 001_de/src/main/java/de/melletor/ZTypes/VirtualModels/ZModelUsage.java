/*
 * Usages form an ordered list of ten names in possibleTypes. Each instance stores its name as its
 * identifier and its index in that list, or -1 for an unlisted name. fits accepts a context with
 * the same name, or a listed name at or after this usage's index. includes lets a listed usage
 * include any usage at or before its own index. An optional used-class string is stored alongside.
 */
package de.melletor.ZTypes.VirtualModels;

import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;

/**
 * Represents a usage of a model (like id,atom,...).
 * Models may also be compared by their usage.
 * Keep this list up to date:
 *		ID,
 *		ATOM,
 *		TREELEMENT,
 *		LISTELEMENT,
 *		LINE,
 *		NODE,
 *		STANDARD,
 *		COMPLETE,
 *		TREE,
 *		MANIPULATOR
 */
public class ZModelUsage extends ZComposite {

	/**
	 * Make Serializable
	 */
	private static final long serialVersionUID = 5448141359717669042L;
	
	public static final String ID				= "ID";
	public static final String ATOM				= "ATOM";
	public static final String TREEELEMENT		= "TREELEMENT";
	public static final String LISTELEMENT		= "LISTELEMENT";
	public static final String LINE				= "LINE";
	public static final String NODE				= "NODE";
	public static final String STANDARD			= "STANDARD";
	public static final String COMPLETE			= "COMPLETE";
	public static final String TREE				= "TREE";
	public static final String MANIPULATOR		= "MANIPULATOR";
	
	/**
	 * The order of this array carries meaning, because fits and includes compare positions.
	 * Inserting or moving an entry changes which usages fit or include each other.
	 */
	private static final String[] possibleTypes = new String[] {
			ID,
			ATOM,
			TREEELEMENT,
			LISTELEMENT,
			LINE,
			NODE,
			STANDARD,
			COMPLETE,
			TREE,
			MANIPULATOR
	};

	public static final ZModelUsage USAGE_ID			= new ZModelUsage(ID);
	public static final ZModelUsage USAGE_ATOM			= new ZModelUsage(ATOM);
	public static final ZModelUsage USAGE_TREEELEMENT	= new ZModelUsage(TREEELEMENT);
	public static final ZModelUsage USAGE_LISTELEMENT	= new ZModelUsage(LISTELEMENT);
	public static final ZModelUsage USAGE_LINE			= new ZModelUsage(LINE);
	public static final ZModelUsage USAGE_NODE			= new ZModelUsage(NODE);
	public static final ZModelUsage USAGE_STANDARD		= new ZModelUsage(STANDARD);
	public static final ZModelUsage USAGE_COMPLETE		= new ZModelUsage(COMPLETE);
	public static final ZModelUsage USAGE_TREE			= new ZModelUsage(TREE);
	public static final ZModelUsage USAGE_MANIPULATOR	= new ZModelUsage(MANIPULATOR);

	private String usedClass = null;

	private int pos = -1;

	public ZModelUsage(String usage) {
		super(ZConstantString.getConstant(usage));
		
		int i;
		// Linear search that stops at the first match. For example, "LINE" stops at i=4 and sets
		// pos to 4, while an unlisted name runs to 10 and leaves pos at -1.
		for (i = 0; i < possibleTypes.length && !(getUsage().equals(possibleTypes[i])); i++) {
		}
		if (i < possibleTypes.length) {
			pos = i;
		}
	}

	public ZModelUsage(String usage, String usedClass) {
		this(usage);
		this.usedClass = usedClass;
	}

	public String getUsage() {
		return getZIdentifier().getZID();
	}

	public String getUsedClass() {	
		return usedClass;
	}

	/**
	 * Does the model context fit to this usage
	 */
	public boolean fits(ZModelContext context) {
		// An exact name match fits even for an unlisted usage whose pos is -1.
		if (this.getUsage().equals(context.getContext())) {
			return true;
		}
		if (this.pos >= 0) {
			int i;
			// lookup, if context is in range of this
			for (i = this.pos; i < possibleTypes.length && !(context.getContext().equals(possibleTypes[i])); i++) {
				//do nothing
			}
			// For example, LINE (pos 4) fits the context "TREE" (index 8) but not "ATOM" (index
			// 1), because the search starts at pos.
			return  i < possibleTypes.length;
		}
		return false;
	}
	
	/**
	 * Does this usage include the other one.
	 */
	public boolean includes(ZModelUsage obj){
		// A null argument counts as included.
		if (obj == null) {
			return true;
		}
		int i=0;
		int j=0;
		for (i=0; i < possibleTypes.length && !this.getUsage().equals(possibleTypes[i]); i++) {
		}
		for (j=0; j < possibleTypes.length && !obj.getUsage().equals(possibleTypes[j]); j++) {
		}
		// For example, COMPLETE (i=7) includes NODE (j=5) because 5 <= 7. An unlisted other name
		// gives j=10, and an unlisted own name gives i=10; both give false.
		return  (i < possibleTypes.length) && (j <= i);
	}

}
