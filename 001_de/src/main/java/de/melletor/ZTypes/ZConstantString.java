/*
 * Holds an immutable string that serves at once as identifier, value and hash key. Instances come
 * from getConstant or getNewInstance; when the factory is on, these share one instance per string
 * through a static table guarded by a common monitor. Pruning is staged: every checkInterval
 * additions, addElement queues the entries not looked up since the previous check and clears the
 * used flag on the rest. Later lookups then call removeSomeElements to drop a few queued keys. The
 * static block reads debug level, factory switch and check interval from properties.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.properties.ZObjectProperties;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.util.PropertyHelper;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class ZConstantString extends ZConstant implements ZStringGet,
		ZIdentifierModel, ZPersObjectInterface, Externalizable {

	/**
	 * Static, so one list is shared by every instance; getInitializedClassProperties creates it on
	 * first access.
	 */
	private static ZKeyedList<ZModel> classProperties = null;

	/**
	 * Leaves value null; readContent or readExternal must fill it before the instance is used as
	 * identifier, value or hash key.
	 */
	public ZConstantString() {
		super();
		value = null;
	}

	/**
	 * Switching on creates an empty table and zeroes the counters. Switching off clears each
	 * node's element and drops the table and the removal queue. Passing the current state does
	 * nothing, so switching on twice keeps the existing table.
	 */
	public static void setUseFactory(boolean use) {
		synchronized (monitor) {
			if (useFactory && !use) {
				// -- none is using factory anymore
				useFactory = false;
				// -- remove all the elements from the factory
				Enumeration nodeEnum = stringHash.elements();
				while (nodeEnum.hasMoreElements()) {
					FactoryNode node = (FactoryNode) nodeEnum.nextElement();
					if (debug2)
						System.out.println("ZConstantString: removed '"
								+ node.getElement().getZID() + "' from factory");
					node.setElement(null);
				}
				stringHash = null;
				elementsToRemove = null;
				nrElementsToRemove = 0;
				if (debug1)
					System.out.println("ZConstantString: switched off factory");
			} else if (!useFactory && use) {
				useFactory = true;
				// -- new factory
				factoryFaultsSinceCheck = 0;
				stringHash = new Hashtable<String, FactoryNode>();
				totalNoHits = 0;
				totalHits = 0;
				hits = 0;
				if (debug1)
					System.out.println("ZConstantString: switched on factory");
			}
		}
	}

	/**
	 * Get a {@link ZConstantString} for a String. When the factory is in use,
	 * an existing instance is reused and hit statistics are collected.
	 * 
	 * @param value
	 * @return
	 * @throws NullPointerException
	 */
	public static ZConstantString getConstant(String value)
			throws NullPointerException {
		// With the factory on, a string seen before returns its shared instance and marks its node
		// used, which spares it at the next check; a node whose element was cleared gets a new
		// instance. Each call first lets removeSomeElements drop a few queued keys. With the
		// factory off, every call builds a new instance.
		synchronized (monitor) {
		if (useFactory) {
			ZConstantString constant;
			removeSomeElements(value);
			FactoryNode node = (FactoryNode) stringHash.get(value);
			if (node == null) {
				constant = new ZConstantString(value);
				addElement(value, constant);
				if (debug2)
					System.out.println("ZConstantString: added '" + value
							+ "' to factory");
			} else {
				// Hit counters advance only at debug level 1 or higher.
				if (debug1) {
					// -- hit
					hits++;
					totalHits++;
				}
				constant = node.getElement();
				if (constant == null) {// -- was deleted
					constant = new ZConstantString(value);
					node.setElement(constant);
				}
				node.setUsed();
			}
			return constant;
		} else {
			return new ZConstantString(value);
		}
		}
	}

	/**
	 * Use {@link ZConstantString#getConstant(String)} to obtain instances.
	 * 
	 * @param value
	 * @throws NullPointerException
	 */
	private ZConstantString(String value) throws NullPointerException {
		super();
		this.value = value;
	}

	/**
	 * Always builds a fresh instance from the stream. With the factory on it goes into the table,
	 * replacing any instance already shared for that string, so later getConstant calls return the
	 * loaded one.
	 */
	public static ZPersObjectInterface getNewInstance(DataInput dataInput)
			throws IOException {
		String value = ZType.readStringFromDataInput(dataInput);
		ZConstantString constant = new ZConstantString(value);
		synchronized (monitor) {
		if (useFactory) {
			removeSomeElements(value);
			FactoryNode node = (FactoryNode) stringHash.get(value);
			if (node == null) {
				addElement(value, constant);
				if (debug2)
					System.out
							.println("ZConstantString: loaded '"
									+ value
									+ "' from DB and added to factory");
			} else {
				node.setElement(constant);
				node.setUsed();
				if (debug3)
					System.out
							.println("ZConstantString: loaded '"
									+ value
									+ "' from DB and replaced in factory");
			}
		}
		}
		return constant;
	}

	/**
	 * Counts each new entry; once checkInterval entries have been added since the last check, it
	 * queues every node not used since then and clears the used flag on the others. Example: with
	 * interval 10, the tenth addition runs the check; a string looked up between two checks stays,
	 * and one not looked up is queued.
	 */
	private static void addElement(String value, ZConstantString constant) {
		synchronized (monitor) {
			if (debug1)
				totalNoHits++;
			stringHash.put(value, new FactoryNode(constant));
			factoryFaultsSinceCheck++;
			if (factoryFaultsSinceCheck >= checkInterval) {
				if (debug1)
					System.out.println("ZConstantString factory: size="
							+ stringHash.size() + " * hits=" + hits
							+ " * totalHits=" + totalHits + " * totalNoHits="
							+ totalNoHits);
				// -- write unused elements in vector
				if (debug2)
					System.out
							.print("ZConstantString: mark elements for removing: ");
				elementsToRemove = new Vector<String>();
				Enumeration nodeEnum = stringHash.elements();
				nrElementsToRemove = 0;
				while (nodeEnum.hasMoreElements()) {
					FactoryNode node = (FactoryNode) nodeEnum.nextElement();
					String key = node.getElement().getZID();
					if (!node.isNeeded()) { // -- not used -- for removing
						elementsToRemove.addElement(key);
						nrElementsToRemove++;
						if (debug2)
							System.out.print("'" + key + "' ");
					} else { // -- used -- reset
						node.resetUsed();
					}
				}
				factoryFaultsSinceCheck = 0;
				if (debug1)
					hits = 0;
				if (debug2)
					System.out.println();
			}
		}
	}

	/**
	 * Handles at most five queued keys per call, so pruning cost is spread over later lookups. A
	 * queued key stays in the table if it was used again after being queued, or if it is the very
	 * String object being looked up; either way it leaves the queue.
	 */
	private static void removeSomeElements(String value) {
		synchronized (monitor) {
			int i = 0;
			while (nrElementsToRemove > 0 && i < 5) {
				try { // -- remove the first element from vector from the
						// elements
					nrElementsToRemove--;
					String key = (String) elementsToRemove.firstElement();
					if (key != value
							&& !((FactoryNode) stringHash.get(key)).isNeeded()) {
						FactoryNode node = (FactoryNode) stringHash.remove(key);
						node.setElement(null);
						if (debug2)
							System.out.println("ZConstantString: removed '"
									+ key + "' from factory");
					}
					elementsToRemove.removeElementAt(0);
					i++;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Only the string is stored; readContent, readExternal and getNewInstance all read this same
	 * format.
	 */
	@Override
	public void writeContent(DataOutput dataOutput) throws IOException {
		ZType.writeStringToDataOutput(value, dataOutput);
	}

	protected void readContent(DataInput dataInput) throws IOException {
		value = ZType.readStringFromDataInput(dataInput);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		ZType.writeStringToDataOutput(value, out);
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		value = ZType.readStringFromDataInput(in);
	}

	public void freeInstance() {
	}

	public final ZIdentifierModel getZIdentifier() {
		return this;
	}

	public ZModel getVirtualModel(ZModelContext context) {
		return this;
	}

	/**
	 * Just for equality of the values
	 */
	public boolean contentEquals(ZModel obj) {
		// Identifier models compare by ZID, other string models by string value; a null string on
		// either side ends in a NullPointerException, which counts as not equal.
		if (this == obj)
			return true;
		else if (obj != null) {
			if (obj instanceof ZIdentifierModel)
				try {
					return getZID().equals(
							((ZIdentifierModel) obj).getZID());
				} catch (NullPointerException e) {
					return false;
				}
			else if (obj instanceof ZStringGet)
				try {
					return getStringValue().equals(
							((ZStringGet) obj).getStringValue());
				} catch (NullPointerException e) {
					return false;
				}
			else
				return false;
		} else
			return false;
	}

	// -- Properties
	/**
	 * Returns the class properties, creating them on first access.
	 */
	@SuppressWarnings("unchecked")
	public ZKeyedList<ZModel> getInitializedClassProperties() {
		// Locks on the class object so two first callers do not both create the list; its key is
		// the constant for the class name, taken through the factory when that is on.
		synchronized (this.getClass()) {
			if (getClassProperties() == null) {
				setClassProperties(new ZKeyedList<ZModel>(this
						.getConstant(this.getClass().getName())));
			}
		}
		return getClassProperties();
	}

	/**
	 * Constants have no object properties.
	 * 
	 * @return always null
	 * @throws ZLockingException
	 */
	public final ZObjectProperties getObjectProperties() throws ZLockingException {
		return null;
	}

	/**
	 * Constants have no object properties; does nothing.
	 * 
	 * @param objectProperties
	 * @throws ZLockingException
	 */
	@SuppressWarnings("unused")
	public final synchronized void setObjectProperties(
			ZObjectProperties objectProperties) throws ZLockingException {
	}

	/**
	 * Writes the type byte, then the identifier and the string value, each as an int length
	 * followed by its chars; both are this value, so the string appears twice. Example: "ab" gives
	 * 1 + 4 + 4 + 4 + 4 = 17 bytes.
	 */
	public void writeModelTo(DataOutput out) throws IOException {
		out.writeByte(getModelType()); // Offset 0
		String id = getZIdentifier().getZID();
		out.writeInt(id.length());
		out.writeChars(id); // Länge ist 4 Bytes + 2 Bytes per Char!

		String str = getStringValue();
		out.writeInt(str.length());
		out.writeChars(str);
	}

	/** ZStringGet **/

	final public String getStringValue() {
		return value;
	}

	public void setNewValue(ZMethodInvoker requester, String value)
			throws ZLockingException, ValueNotAllowedException {
		// Constants never change, so every call throws.
		throw new ZLockingException("Changing constant is not allowed");
	}

	/** ZIdentifierModel **/

	final public String getZID() {
		return value;
	}

	/** Object **/

	public boolean equals(Object obj) {
		// Equal to any identifier model with the same ZID, not only to other constants; hashCode
		// uses the same string, so equal objects hash alike.
		if (this == obj)
			return true;
		else if (obj != null && obj instanceof ZIdentifierModel)
			return getZID().equals(((ZIdentifierModel) obj).getZID());
		else
			return false;
	}

	final public int hashCode() {
		return getStringValue().hashCode();
	}

	public String toString() {
		return getStringValue();
	}

	public boolean isGetModel() {		
		return true;
	}	
	
	public byte getModelType() {
		return ZModelTypes.zString;
	}

	static final long serialVersionUID = 1L;

	@SuppressWarnings("unchecked")
	public ZKeyedList<ZModel> getClassProperties() {
		return classProperties;
	}

	public void setClassProperties(ZKeyedList<ZModel> properties) {
		classProperties = properties;
	}

	/**
	 * Factory bookkeeping: the number of entries added since the last check, the keys queued for
	 * removal, and how many are still queued.
	 */
	private static int factoryFaultsSinceCheck = 0;
	private static Vector<String> elementsToRemove = null;
	private static int nrElementsToRemove = 0;

	private static boolean useFactory;
	private static boolean debug1;
	private static boolean debug2;
	private static boolean debug3;
	private static int checkInterval;
	/**
	 * Hit statistics, updated and printed only at debug level 1 or higher.
	 */
	private static long hits = 0;
	private static long totalHits = 0;
	private static long totalNoHits = 0;

	/**
	 * Maps each string to its node; null while the factory is off.
	 */
	private static Hashtable<String, FactoryNode> stringHash = null;
	/**
	 * Lock shared by the factory methods; it is declared before the static block, so it already
	 * exists when that block calls setUseFactory.
	 */
	private static Object monitor = new Object();

	static {
		/*
		 * 0: no debug-messages 1: debug messages 2: more debug messages
		 * 3: much more debug messages
		 */
		debug1 = false;
		debug2 = false;
		// The property is a level: 1 sets debug1, 2 also sets debug2, and 3 or more also sets
		// debug3; a missing or unparsable value leaves them off.
		try {
			String debugStr = PropertyHelper
					.getProperty("ZConstantString.debug");
			if (debugStr != null) {
				int debugInt = new Integer(debugStr).intValue();
				if (debugInt > 0) {
					debug1 = true;
					if (debugInt > 1) {
						debug2 = true;
						if (debugInt > 2)
							debug3 = true;
					}
				}
			}
		} catch (Exception ex) {
		}

		// factory
		useFactory = false;
		try {
			String useFactoryStr = PropertyHelper
					.getProperty("ZConstantString.useFactory");
			if (useFactoryStr != null) {
				// Accepts "true" in any case and with surrounding spaces.
				if (useFactoryStr.trim().toLowerCase().equals("true"))
					setUseFactory(true);
			}
		} catch (Exception ex) {
		}
		// check interval
		checkInterval = 0;
		try {
			String checkIntervalStr = PropertyHelper
					.getProperty("ZConstantString.checkInterval");
			if (checkIntervalStr != null) {
				checkInterval = new Integer(checkIntervalStr).intValue();
			}
		} catch (Exception ex) {
		}
		// Missing, unparsable or small values all end at 10; for example, "5" becomes 10.
		if (checkInterval < 10)
			checkInterval = 10;
		if (debug1)
			System.out
					.println("ZConstantString: checkInterval = "
							+ checkInterval);

	}

	/**
	 * Table entry holding a shared instance, which may be cleared to null, and a flag telling
	 * whether it was looked up since the last check.
	 */
	private static class FactoryNode {
		public FactoryNode(ZConstantString element) {
			this.elementRef = element;
		}

		public ZConstantString getElement() {
			return elementRef;
		}

		public void setElement(ZConstantString element) {
			this.elementRef = element;
		}

		private boolean isNeeded() {
			return usedSinceLastCheck;
		}

		public void setUsed() {
			usedSinceLastCheck = true;
		}

		public void resetUsed() {
			usedSinceLastCheck = false;
		}

		
		/**
		 * Starts true so that a new entry survives the first check after it is added.
		 */
		private boolean usedSinceLastCheck = true;
		private ZConstantString elementRef;
	}

	/**
	 * This one string is the identifier, the value and the basis of hashCode.
	 */
	private String value = null;

}
