/*
 * Builds objects from CSV lines using the class descriptors handed in by the base reader. Each
 * line's class is chosen by a leading name field when readNames is set, or else by the number of
 * fields, and an ObjectTypeIdentifier may override that choice. A stack of recently read objects
 * attaches each new object to the nearest earlier one whose descriptor has a relation to its
 * class, so nesting follows line order. Lines that cannot be mapped stay in the result as raw
 * Object[] and reset the nesting.
 */
package de.melletor.mobs.csv;

import de.melletor.mobs.BasicMobsReader;
import de.melletor.mobs.ClassDescriptor;
import de.melletor.mobs.MobsException;
import de.melletor.mobs.RelationDescriptor;

import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class CsvReader extends BasicMobsReader {
	private ObjectTypeIdentifier _objectTypeIdentifier;
	private char _valueSeparator;
	/**
	 * When true, the first field of each line is a class name, used for lookup and removed before
	 * attributes are set.
	 */
	private boolean _readNames;

	public CsvReader() {
		this(',');
	}

	public CsvReader(char valueSeparator) {
		this(valueSeparator, null);
	}

	public CsvReader(ObjectTypeIdentifier objectTypeIdentifier) {
		this(',', objectTypeIdentifier);
	}

	/**
	 * Reading always uses CsvAttributeConverter; ',' is also the writer's default separator.
	 */
	public CsvReader(char valueSeparator, ObjectTypeIdentifier objectTypeIdentifier) {
		super(new CsvAttributeConverter());
		setValueSeparator(valueSeparator);
		setObjectTypeIdentifier(objectTypeIdentifier);
	}

	public char getValueSeparator() {
		return _valueSeparator;
	}

	public void setValueSeparator(char valueSeparator) {
		_valueSeparator = valueSeparator;
	}

	public boolean getReadNames() {
		return _readNames;
	}

	public void setReadNames(boolean readNames) {
		_readNames = readNames;
	}

	public final ObjectTypeIdentifier getObjectTypeIdentifier() {
		return _objectTypeIdentifier;
	}

	public final void setObjectTypeIdentifier(ObjectTypeIdentifier objectTypeIdentifier) {
		_objectTypeIdentifier = objectTypeIdentifier;
	}

	/**
	 * Returns null when no line produced an entry, the single entry when there is one, and
	 * otherwise the whole list. Any exception is wrapped in MobsException.
	 */
	protected Object read(Reader reader, Map<?, ClassDescriptor> descriptors) throws MobsException {
		try {
			// Each value is a single ClassDescriptor or a List of them when several share a count;
			// getDescriptor handles both shapes.
			Map<Integer, Object> descriptorsByAttributeCount = getDescriptorsByAttributeCount(descriptors);
			Map<String, ClassDescriptor> descriptorsByName = getDescriptorsByName(descriptors);
			CsvParser csvParser = new CsvParser(reader, getValueSeparator());
			ArrayList<Object> rootList = new ArrayList<Object>();
			Stack<Object> parentObjects = new Stack<Object>();

			while (csvParser.hasNext()) {
				Object[] attributeStrings = csvParser.next();
				if (attributeStrings.length > 0) {
					ClassDescriptor classDescriptor = getDescriptor(attributeStrings, descriptorsByAttributeCount,
																													descriptorsByName, descriptors);
					if (classDescriptor != null) {
						Object object = classDescriptor.getNewObjectInstance();

						if (object != null) {
							if (getReadNames()) {
								// Example: a name plus three values has length 4, so the three
								// entries from index 1 are copied.
								Object[] attributeStringsWithoutName = new Object[attributeStrings.length - 1];
								if (attributeStringsWithoutName.length > 0) {
									System.arraycopy(attributeStrings, 1, attributeStringsWithoutName, 0, attributeStringsWithoutName.length);
								}
								attributeStrings = attributeStringsWithoutName;
							}
							classDescriptor.setAttributesFromStrings(object, attributeStrings, getAttributeConverter());
							addToCorrectParent(object, parentObjects, rootList, descriptors);
						} else {
							//---the object could not be created, so save the attribute strings for the user
							rootList.add(attributeStrings);
							// Clearing the stack keeps later lines from attaching to objects read
							// before this line, so they start new roots.
							parentObjects.clear();
						}
					} else {
						//---the class for this line could not be identified, so save the attribute strings for the user
						rootList.add(attributeStrings);
						parentObjects.clear();
					}
				}
			}

			if (rootList.size() == 0) {
				return null;
			}
			if (rootList.size() == 1) {
				return rootList.get(0);
			}
			return rootList;
		} catch (Exception e) {
			throw new MobsException(e);
		}
	}

	/**
	 * Walks the stack from the top, popping parents that have no relation to the object's class.
	 * The first parent with one gets the object added, and the object is pushed above that parent,
	 * which stays for siblings. Example: stack A, B and a C that only A relates to: B is popped, C
	 * goes to A, and the stack becomes A, C.
	 */
	private void addToCorrectParent(Object object, Stack<Object> parentObjects, ArrayList<Object> rootList, Map<?, ?> descriptors) throws IllegalAccessException, InvocationTargetException {
		while (!parentObjects.empty()) {
			Object parentObject = parentObjects.peek();
			//---We can safely cast the descriptor, because the type of the parent
			//---has been checked when it was added to the stack
			ClassDescriptor parentDescriptor = (ClassDescriptor) descriptors.get(parentObject.getClass());
			RelationDescriptor[] relationDescriptors = parentDescriptor.getRelationDescriptors();
			for (int i = 0; i < relationDescriptors.length; i++) {
				RelationDescriptor relationDescriptor = relationDescriptors[i];
				// Classes must be equal, so a subclass does not match, and the first matching
				// relation wins.
				if (relationDescriptor.getRelatedType().equals(object.getClass())) {
					relationDescriptor.addRelated(parentObject, object);
					//---and it is the (potential) parent for the next line
					parentObjects.push(object);
					return;
				}
			}
			parentObjects.pop();
		}
		//---if we didn't find a parent in the stack, this object is the root
		rootList.add(object);

		//---And it is the parent for the next line
		parentObjects.push(object);
	}

	/**
	 * The guess comes from the name field or from the field count. Any identifier sees the raw
	 * values, name included, and a non-null answer replaces the guess. A class with no descriptor
	 * gives null, and the line is kept as unidentified.
	 */
	private ClassDescriptor getDescriptor(Object[] attributeValues, Map<Integer, Object> descriptorsByAttributeCount, Map<String, ClassDescriptor> descriptorsByName, Map<?, ?> descriptors) {
		// The count includes the name field, but it is only used when names are not read.
		Integer attributeCount = new Integer(attributeValues.length);
		Object content;
		if (getReadNames()) {
			content = descriptorsByName.get(attributeValues[0]);
		} else {
			content = descriptorsByAttributeCount.get(attributeCount);
		}

		Class<?> autoDetected = null;
		if (content != null) {
			if (content instanceof ClassDescriptor) {
				autoDetected = ((ClassDescriptor) content).getObjectType();
			} else {
				List<?> contentList = (List<?>) content;
				// When several descriptors share a field count, the first in the list is the
				// guess.
				autoDetected = ((ClassDescriptor) contentList.get(0)).getObjectType();
			}
		}

		if (getObjectTypeIdentifier() != null) {
			Class<?> manuallyDetected = getObjectTypeIdentifier().getObjectType(attributeValues, autoDetected);
			if (manuallyDetected != null) {
				return (ClassDescriptor) descriptors.get(manuallyDetected);
			}
		}
		if (autoDetected != null) {
			return (ClassDescriptor) descriptors.get(autoDetected);
		}
		return null; //---none of the classes matches the line
	}
}
