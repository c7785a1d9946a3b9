/*
 * Restricts a numeric parameter to the closed range from minValue to maxValue, which start at the
 * full span of double. Each setter first installs the candidate bound for a moment and asks the
 * owning ParameterDefinition whether its default value still passes checkLimits; if not, the old
 * bound is kept. The bounds can also be edited through lazily created ZDouble virtual models: this
 * object listens to them and routes their changes through the setters, which push the resulting
 * bound back into them. The limit is written and read as an ASCII definition, an XML element and a
 * binary pair of doubles.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZDoubleModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZWriteableAscii;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.w3c.dom.Node;

/**
 * Allowed Range of values.
 * 
 */
public final class LimitNumeric extends ParameterLimit implements Serializable,
		ZWriteableAscii, ZPersObjectInterface, ModelChangedListener, ZWriteableXML {

	public static final String VERSION = "";

	static final long serialVersionUID = 2370360161318284782L;
	private static boolean classInfoInitialized = false;
	//internal keys for reflection:
	static final String MIN_VALUE = "minValue";
	static final String MAX_VALUE = "maxValue";
	//Normale Member
	private double minValue;
	private double maxValue;
	//	Flüchtige Member
	private transient ZDouble vmMinValue;
	private transient ZDouble vmMaxValue;

	//	Konstruktor:
	public LimitNumeric(String name, ParameterDefinition pd) {
		super(name, pd);
		minValue = -Double.MAX_VALUE;
		maxValue = Double.MAX_VALUE;
	}

	//	Methoden für Serialisierung
	public void writeContentAscii(DataOutputAscii out) throws IOException {
		out.writeBytes("Limit");
		out.writeChar(IOConstants.declParamStart);
		IOHelper.writeMultiLanguageConstantAscii((ZMultiLanguageConstant) getZIdentifier(), out);
		out.writeChar(IOConstants.declParamEnd);
		out.writeChar(IOConstants.definedBy);
		out.writeChar(IOConstants.defStart);
		out.writeBytes(MIN_VALUE + IOConstants.assignment);
		out.writeBytes(getMinValue() + "");
		out.writeChar(IOConstants.listSeparator);
		out.writeBytes(MAX_VALUE + IOConstants.assignment);
		out.writeBytes(getMaxValue() + "");
		out.writeChar(IOConstants.defEnd);
	}

	public void writeContentXML(DataOutputXML out) throws IOException {
		out.writeBytes("<limitNumeric");
		// Bounds are written in Double's default string form, for instance 0.5 or
		// -1.7976931348623157E308, and update(Node) parses them back with the Double constructor.
		out.writeBytes(" " + MIN_VALUE + "=\"" + getMinValue() + "\"");
		out.writeBytes(" " + MAX_VALUE + "=\"" + getMaxValue() + "\"");
		writeCommonAttrXml(out);
		out.writeBytes(">");
		out.newLine();
		out.incrementIndentation();
		XMLHelper.writeMultiLanguageConstantXML((ZMultiLanguageConstant) getZIdentifier(), out);
		writeDescriptionXML(out);
		out.decrementIndentation();
		out.writeBytes("</limitNumeric>");
		out.newLine();
	}

	/**
	 * Reads minValue, then maxValue, in this fixed order. Each goes through its setter, so a bound
	 * that would put the definition's default value out of range is refused and only logged.
	 */
	public void update(DataInputAscii inputAscii) throws IOException, LexerException {
		InputStream input = inputAscii.getInputStream();
		Lexer.parse(input, Lexer.DEFSTART);
		Lexer.parseKeyword(input, MIN_VALUE);
		Lexer.parse(input, Lexer.ASSIGNMENT);
		Double minValue = new Double((String) Lexer.parse(input, Lexer.NUMBER).value);
		this.setMinValue(minValue.doubleValue());
		Lexer.parse(input, Lexer.LISTSEPARATOR);
		Lexer.parseKeyword(input, MAX_VALUE);
		Lexer.parse(input, Lexer.ASSIGNMENT);
		Double maxValue = new Double((String) Lexer.parse(input, Lexer.NUMBER).value);
		this.setMaxValue(maxValue.doubleValue());
		Lexer.parse(input, Lexer.DEFEND);
	}

	public void update(Node in, short mode) throws XMLException {
		if (in.getNodeName().equals("limitNumeric")) {
			XMLHelper.setTranslations(XMLHelper.getElementByTagName(in, "multiLangId"), this);
			updateDescriptionXML(in, mode);

			Double minValue = new Double(XMLHelper.getAttributeValue(in, MIN_VALUE));
			this.setMinValue(minValue.doubleValue());
			Double maxValue = new Double(XMLHelper.getAttributeValue(in, MAX_VALUE));
			this.setMaxValue(maxValue.doubleValue());
			// Common attributes are read after both bounds, matching writeCommonAttrXml following
			// the bounds on output.
			updateCommonAttr(in);
		} else
			throw new XMLException((short) 1, "Node with tag name <limitNumeric> not found!");
	}

	public LimitNumeric(DataInput in) throws IOException {
		super(in);
		// Reads the fields in the order writeContent wrote them, minimum then maximum, each as an
		// eight-byte double.
		minValue = in.readDouble();
		maxValue = in.readDouble();
	}

	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
		return new LimitNumeric(in);
	}

	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		out.writeDouble(minValue);
		out.writeDouble(maxValue);
	}

	public void freeInstance() {
	}

	//	Vergleicht, ob ein Wert in den erlaubten Grenzen liegt
	protected boolean checkValue(Object value) {
		Number valNum = (Number) value;
		// Inclusive on both ends; NaN fails both comparisons and is rejected. A failure is logged
		// with the current bounds.
		if (valNum.doubleValue() >= getMinValue() && valNum.doubleValue() <= getMaxValue())
			return true;
		logInfo("checkValue failed (" + getMinValue() + "," + getMaxValue() + ")");
		return false;
	}

	protected boolean checkValue(ParameterValue value) {

		return checkValue(((ValueNumeric) value).getNumber());
	}

	/**
	 * Same inclusive test as checkValue for any Number, but without logging.
	 */
	public boolean checkNumericValue(Number value) {
		if (value.doubleValue() >= getMinValue() && value.doubleValue() <= getMaxValue())
			return true;
		else
			return false;
	}

	public double getMinValue() {
		return minValue;
	}

	public void setMinValue(double minValue) {
		// If the virtual model reports this setter's own update back through modelChanged, this
		// early return on an equal value ends the round trip.
		if (this.minValue == minValue)
			return;
		if (this.checkDefaultValueWithMinLimits(minValue)) {
			synchronized (this) {
				lockModel();
				this.minValue = minValue;
			}
		} else {
			logInfo("WARNING: setMinValue failed because DefaultValue would be out of limits!");
		}

		// Runs after a refused change too, so a virtual model edited to a rejected value is set
		// back to the bound that was kept.
		if (vmMinValue != null)
			vmMinValue.setValue(this.minValue);
	}

	public double getMaxValue() {
		return this.maxValue;
	}

	public void setMaxValue(double maxValue) {
		if (this.maxValue == maxValue)
			return;
		if (this.checkDefaultValueWithMaxLimits(maxValue)) {
			synchronized (this) {
				lockModel();
				this.maxValue = maxValue;
			}
		} else {
			logInfo("WARNING: setMaxValue failed because DefaultValue would be out of limits!");
		}

		if (vmMaxValue != null)
			vmMaxValue.setValue(this.maxValue);
	}

	//	Holt einen Wert in die zulässigen Grenzen
	public double minDistanceTo(double value) {
		// Clamps into the range: with bounds 0 and 10, 5 stays 5, -3 gives 0 and 15 gives 10. NaN
		// fails every comparison, so it yields the maximum.
		if (value >= getMinValue() && value <= getMaxValue())
			return value;
		if (value - getMinValue() < 0)
			return getMinValue();
		else
			return getMaxValue();
	}

	//Interface ModelChangedListener
	public void modelChanged(ModelChangedEvent e) {
		// Only events from the two virtual models are handled; any other ZDouble source is
		// ignored.
		ZDouble source = (ZDouble) e.getSource();
		if (source == vmMinValue) {
			this.setMinValue(source.getDoubleValue());
		} else if (source == vmMaxValue) {
			setMaxValue(source.getDoubleValue());
		}
	}

	//============================================================================
	private boolean checkDefaultValueWithMinLimits(double limit) {
		// Installs the candidate minimum, judges the definition's default value with checkLimits
		// while it is in place, then restores the old value. The caller commits the bound only on
		// true. For example, with a default of 5, a candidate minimum of 7 is refused when
		// checkLimits applies this limit.
		double oldValue = getMinValue();
		synchronized (this) {
			lockModel();
			minValue = limit;
		}
		boolean result = getParameterDefinition().checkLimits(getParameterDefinition().getDefaultValue());
		synchronized (this) {
			lockModel();
			minValue = oldValue;
		}
		return result;
	}

	//============================================================================
	private boolean checkDefaultValueWithMaxLimits(double limit) {
		// Same trial as checkDefaultValueWithMinLimits, but for the maximum. The old maximum is
		// always restored before returning, so only setMaxValue commits a new one.
		double oldValue = getMaxValue();
		synchronized (this) {
			lockModel();
			maxValue = limit;
		}
		boolean result = getParameterDefinition().checkLimits(getParameterDefinition().getDefaultValue());
		synchronized (this) {
			lockModel();
			maxValue = oldValue;
		}
		return result;
	}

	/**
	 * Goes through the target's setters, so each bound is checked against the target's own default
	 * value and may be refused there. The minimum is set before the maximum.
	 */
	public void copy(Object obj) {
		((LimitNumeric) obj).setMinValue(this.getMinValue());
		((LimitNumeric) obj).setMaxValue(this.getMaxValue());
		super.copy(obj);
	}

	/**
	 * Return the number of virtual models
	 * @return The number of models
	 */
	protected int getNrOfVirtualModels() {
		return 1;
	}

	/**
	 * Return the virtual model class for a given index
	 * @param index The index of the virtual model
	 * @return The class
	 * @exception IndexOutOfBoundsException
	 */
	protected Class getVirtualModelClass(int index) throws IndexOutOfBoundsException {
		switch (index) {
			case 0:
				return VMLimitNumeric.class;
			default:
				throw new IndexOutOfBoundsException();
		}
	}

	/**
	 * Return the usage for one virtual model
	 * @param index The index of the virtual model
	 * @return The usage
	 * @exception IndexOutOfBoundsException
	 */
	protected ZModelUsage getVirtualModelUsage(int index) throws IndexOutOfBoundsException {
		switch (index) {
			case 0:
				return new ZModelUsage("STANDARD");
			default:
				throw new IndexOutOfBoundsException();
		}
	}

	//Normale Methoden
	public ZModel getAttrMinValue() {
		// Double-checked creation under this object's monitor. The new ZDouble starts at the
		// current bound and reports edits back through modelChanged.
		if (vmMinValue == null) {
			synchronized (this) {
				if (vmMinValue == null) {
					vmMinValue = new ZDouble(getMinValue());
					((ZDoubleModel) vmMinValue).addModelChangedListener(this);
				}
			}
		}
		return vmMinValue;
	}

	public ZModel getAttrMaxValue() {
		if (vmMaxValue == null) {
			synchronized (this) {
				if (vmMaxValue == null) {
					vmMaxValue = new ZDouble(getMaxValue());
					((ZDoubleModel) vmMaxValue).addModelChangedListener(this);
				}
			}
		}
		return vmMaxValue;
	}

	public ZKeyedList<ZModel> getInitializedClassProperties() {

		// The static flag limits the icon put to the first call for this class rather than once
		// per instance.
		if (!classInfoInitialized) {
			super.getInitializedClassProperties().put(PacConfig.getTreeIcon(de.melletor.pac.parameter.ParameterLimit.class));

			classInfoInitialized = true;
		}
		return super.getInitializedClassProperties();
	} // getInitializedClassProperties()

}
