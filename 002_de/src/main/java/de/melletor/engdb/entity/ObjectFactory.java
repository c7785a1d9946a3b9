package de.melletor.engdb.entity;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the de.melletor.engdb.entity package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: de.melletor.engdb.entity
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link EngDBMessage }
	 * 
	 */
	public EngDBMessage createEngDBMessage() {
		// A JAXBContext built from this package finds its classes through these create methods, so
		// each new schema type needs one here; EngDBMessage is the only root element, and the rest
		// are reached by nesting under it.
		return new EngDBMessage();
	}

	/**
	 * Create an instance of {@link HeaderType }
	 * 
	 */
	public HeaderType createHeaderType() {
		return new HeaderType();
	}

	/**
	 * Create an instance of {@link RequestType }
	 * 
	 */
	public RequestType createRequestType() {
		// Each create method returns a fresh, empty instance; required fields are left null and
		// list fields are filled lazily by their getters.
		return new RequestType();
	}

	/**
	 * Create an instance of {@link ResponseType }
	 * 
	 */
	public ResponseType createResponseType() {
		return new ResponseType();
	}

	/**
	 * Create an instance of {@link IntegerProperty }
	 * 
	 */
	public IntegerProperty createIntegerProperty() {
		return new IntegerProperty();
	}

	/**
	 * Create an instance of {@link DateProperty }
	 * 
	 */
	public DateProperty createDateProperty() {
		return new DateProperty();
	}

	/**
	 * Create an instance of {@link BooleanProperty }
	 * 
	 */
	public BooleanProperty createBooleanProperty() {
		return new BooleanProperty();
	}

	/**
	 * Create an instance of {@link DoubleArrayProperty }
	 * 
	 */
	public DoubleArrayProperty createDoubleArrayProperty() {
		return new DoubleArrayProperty();
	}

	/**
	 * Create an instance of {@link StringProperty }
	 * 
	 */
	public StringProperty createStringProperty() {
		return new StringProperty();
	}

	/**
	 * Create an instance of {@link ByteProperty }
	 * 
	 */
	public ByteProperty createByteProperty() {
		return new ByteProperty();
	}

	/**
	 * Create an instance of {@link FloatArrayProperty }
	 * 
	 */
	public FloatArrayProperty createFloatArrayProperty() {
		return new FloatArrayProperty();
	}

	/**
	 * Create an instance of {@link PropertyType }
	 * 
	 */
	public PropertyType createPropertyType() {
		// PropertyType is concrete, so a Property element without a known xsi:type unmarshals as a
		// bare PropertyType carrying only a name.
		return new PropertyType();
	}

	/**
	 * Create an instance of {@link BooleanArrayProperty }
	 * 
	 */
	public BooleanArrayProperty createBooleanArrayProperty() {
		return new BooleanArrayProperty();
	}

	/**
	 * Create an instance of {@link LongArrayProperty }
	 * 
	 */
	public LongArrayProperty createLongArrayProperty() {
		return new LongArrayProperty();
	}

	/**
	 * Create an instance of {@link EntityType }
	 * 
	 */
	public EntityType createEntityType() {
		return new EntityType();
	}

	/**
	 * Create an instance of {@link ByteArrayProperty }
	 * 
	 */
	public ByteArrayProperty createByteArrayProperty() {
		return new ByteArrayProperty();
	}

	/**
	 * Create an instance of {@link LongProperty }
	 * 
	 */
	public LongProperty createLongProperty() {
		return new LongProperty();
	}

	/**
	 * Create an instance of {@link CharProperty }
	 * 
	 */
	public CharProperty createCharProperty() {
		return new CharProperty();
	}

	/**
	 * Create an instance of {@link StringArrayProperty }
	 * 
	 */
	public StringArrayProperty createStringArrayProperty() {
		return new StringArrayProperty();
	}

	/**
	 * Create an instance of {@link DoubleProperty }
	 * 
	 */
	public DoubleProperty createDoubleProperty() {
		return new DoubleProperty();
	}

	/**
	 * Create an instance of {@link IntegerArrayProperty }
	 * 
	 */
	public IntegerArrayProperty createIntegerArrayProperty() {
		return new IntegerArrayProperty();
	}

	/**
	 * Create an instance of {@link ShortArrayProperty }
	 * 
	 */
	public ShortArrayProperty createShortArrayProperty() {
		return new ShortArrayProperty();
	}

	/**
	 * Create an instance of {@link FloatProperty }
	 * 
	 */
	public FloatProperty createFloatProperty() {
		return new FloatProperty();
	}

	/**
	 * Create an instance of {@link ShortProperty }
	 * 
	 */
	public ShortProperty createShortProperty() {
		return new ShortProperty();
	}

}
