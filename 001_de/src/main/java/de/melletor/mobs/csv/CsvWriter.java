/*
 * Writes objects as CSV lines, depth first: each object's line, then the lines of its related
 * objects, which is the order CsvReader's stack needs to reattach children. Collections are
 * written element by element, and null becomes an empty line. Descriptors for unknown classes are
 * created and stored in the caller's map. The writer is flushed after a successful write, and any
 * exception is wrapped in MobsException.
 */
package de.melletor.mobs.csv;

import de.melletor.mobs.AttributeConverter;
import de.melletor.mobs.BasicMobsWriter;
import de.melletor.mobs.ClassDescriptor;
import de.melletor.mobs.MobsException;
import de.melletor.mobs.RelationDescriptor;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class CsvWriter extends BasicMobsWriter {
	private char _valueSeparator;
	private String _lineSeparator;
	private boolean _writeNames;

	public CsvWriter() {
		this(new CsvAttributeConverter(), ',');
	}

	public CsvWriter(char valueSeparator) {
		this(new CsvAttributeConverter(), valueSeparator);
	}

	public CsvWriter(AttributeConverter attributeConverter) {
		this(attributeConverter, ',');
	}

	public CsvWriter(AttributeConverter attributeConverter, char valueSeparator) {
		this(attributeConverter, valueSeparator, null);
	}

	/**
	 * A null lineSeparator falls back to the system line separator through setLineSeparator.
	 */
	public CsvWriter(AttributeConverter attributeConverter, char valueSeparator, String lineSeparator) {
		super(attributeConverter);
		setValueSeparator(valueSeparator);
		setLineSeparator(lineSeparator);
	}

	public char getValueSeparator() {
		return _valueSeparator;
	}

	public void setValueSeparator(char valueSeparator) {
		_valueSeparator = valueSeparator;
	}

	public String getLineSeparator() {
		return _lineSeparator;
	}

	public void setLineSeparator(String lineSeparator) {
		if (lineSeparator != null) {
			_lineSeparator = lineSeparator;
		} else {
			_lineSeparator = System.getProperty("line.separator");
		}
	}

	public boolean getWriteNames() {
		return _writeNames;
	}

	public void setWriteNames(boolean writeNames) {
		_writeNames = writeNames;
	}

	protected void write(Writer writer, Object object, Map<Class<?>, ClassDescriptor> descriptors) throws MobsException {
		try {
			doWrite(writer, object, descriptors);
			writer.flush();
		} catch (Exception e) {
			throw new MobsException(e);
		}
	}

	private void doWrite(Writer writer, Object object, Map<Class<?>, ClassDescriptor> descriptors) throws java.lang.reflect.InvocationTargetException, IllegalAccessException, java.io.IOException {
		if (object != null) {
			if (object instanceof Collection<?>) {
				Iterator<?> dataIterator = ((Collection<?>) object).iterator();
				while (dataIterator.hasNext()) {
					doWrite(writer, dataIterator.next(), descriptors);
				}
			} else {
				ClassDescriptor classDescriptor = (ClassDescriptor) descriptors.get(object.getClass());
				if (classDescriptor == null) {
					// Storing the new descriptor in the caller's map reuses it for later objects
					// of the same class.
					classDescriptor = new ClassDescriptor(object.getClass());
					descriptors.put(classDescriptor.getObjectType(), classDescriptor);
				}
				writeLine(writer, object, classDescriptor);
				// Related objects follow the parent's line, so the reader sees the parent first.
				writeRelated(writer, object, classDescriptor, descriptors);
			}
		} else //---empty line when writing null
		{
			writeLineFeed(writer);
		}
	}

	private void writeRelated(Writer writer, Object object, ClassDescriptor classDescriptor, Map<Class<?>, ClassDescriptor> descriptors) throws java.lang.reflect.InvocationTargetException, IllegalAccessException, java.io.IOException {
		RelationDescriptor[] relationDescriptors = classDescriptor.getRelationDescriptors();
		for (int i = 0; i < relationDescriptors.length; i++) {
			// Each related value goes through doWrite, so a collection is expanded and null
			// becomes an empty line, which CsvParser skips.
			doWrite(writer, relationDescriptors[i].getRelated(object), descriptors);
		}
	}

	private void writeLine(Writer writer, Object object, ClassDescriptor classDescriptor) throws IOException, InvocationTargetException, IllegalAccessException {
		Object[] attributeStrings = classDescriptor.getAttributesAsStrings(object, getAttributeConverter());

		if (getWriteNames()) {
			// The name is quoted, so the parser strips the quotes before CsvReader matches it
			// against descriptor names.
			writer.write('"');
			writer.write(classDescriptor.getName());
			writer.write('"');
		}

		if (attributeStrings != null && attributeStrings.length > 0) {
			for (int i = 0; i < attributeStrings.length; i++) {
				// A separator comes before every value except the first, and before the first too
				// when a name was written.
				if (getWriteNames() || i > 0) {
					writer.write(_valueSeparator);
				}
				writeAttribute(writer, attributeStrings[i]);
			}
		}
		writeLineFeed(writer);
	}

	/**
	 * Null writes nothing, leaving an empty field that CsvAttributeConverter reads back as null.
	 * Any non-string is cast to String[] and written in brackets, with elements written as given.
	 */
	private void writeAttribute(Writer writer, Object data) throws IOException {
		if (data != null) {
			if (data instanceof String) {
				writer.write((String) data);
			} else {
				String[] array = (String[]) data;
				writer.write('[');
				for (int i = 0; i < array.length; i++) {
					if (i > 0) {
						writer.write(_valueSeparator);
					}
					writeAttribute(writer, array[i]);
				}
				writer.write(']');
			}
		}
	}

	private void writeLineFeed(Writer writer) throws IOException {
		writer.write(getLineSeparator());
	}
}
