/*
 * Turns SML text into a SecsMessage. parse stores the ASCII trim choice in a per-thread flag, runs
 * the inherited parseSml, and wraps the stream, function, W bit, transaction id and data. The
 * create overrides build one SecsComponent per item type from its value contexts. Each goes
 * through a ValueParser subclass that reads the first child's text of every context and, for
 * unsigned types and bytes, checks an upper limit. Lists build each child item through
 * createContent.
 */
package de.melletor.zsecs.sml;

import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsBoolean;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsF4Item;
import de.melletor.zsecs.composite.SecsF8Item;
import de.melletor.zsecs.composite.SecsI1Item;
import de.melletor.zsecs.composite.SecsI2Item;
import de.melletor.zsecs.composite.SecsI4Item;
import de.melletor.zsecs.composite.SecsI8Item;
import de.melletor.zsecs.composite.SecsU1Item;
import de.melletor.zsecs.composite.SecsU2Item;
import de.melletor.zsecs.composite.SecsU4Item;
import de.melletor.zsecs.composite.SecsU8Item;
import de.melletor.zsecs.sml.parser.SMLParser;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTree;

/**
 * Parser for secs messages in the sml 'ascii' format.<br>
 *
 *
 *
 */
public class SmlAsciiParser extends SmlParser<SecsComponent<?>> {
    /**
     * Upper limits handed to checkRange; U1 shares the 0xFF (255) bound used for binary bytes.
     */
    final static Short MAX_B = (short) 0xFF;
    final static Short MAX_U1 = MAX_B;
    final static Integer MAX_U2 = 0xFFFF;
    final static Long MAX_U4 = 0xFFFFFFFFL;
    final static BigInteger MAX_U8; //= (2^64)-1

    static {
        // Long.MAX_VALUE minus Long.MIN_VALUE is (2^63 - 1) - (-2^63) = 2^64 - 1, which no long
        // can hold, hence BigInteger.
        BigInteger maxLong = BigInteger.valueOf(Long.MAX_VALUE);
        BigInteger minLong = BigInteger.valueOf(Long.MIN_VALUE);
        MAX_U8 = maxLong.subtract(minLong);
    }

    /**
     * Set by parse before parseSml and read by createString, so it must be set on the same thread
     * before any ASCII item is built; an unset flag reads as null.
     */
    ThreadLocal<Boolean> _trimAscii = new ThreadLocal<Boolean>();

    /**
     * Trims ASCII values by default.
     */
    public SecsMessage parse(String message) throws SmlParseException {
        return parse(message, true);
    }

    public SecsMessage parse(String message, boolean trimAscii) throws SmlParseException {
        _trimAscii.set(trimAscii);
        parseSml(message);
        // Stream and function are narrowed to byte for the SecsMessage constructor.
        return new SecsMessage(getStream().byteValue(), (byte) getFunction().shortValue(), isWBit(), getTransactionId(),
                getData());
    }

    @Override
    SecsComponent<?> createAscii(List<SMLParser.TextValueContext> textValues) {
        // Each text value is unquoted or hex-decoded by StringParser, then the pieces are joined
        // into one ASCII item.
        List<String> values = new StringParser().getValues(textValues);
        return new SecsAsciiItem(createString(values));
    }

    protected String createString(List<String> values) {
        StringBuilder builder = new StringBuilder();
        for (String string : values) {
            builder.append(string);
        }
        String value = builder.toString();
        // Example: the pieces "ab " and 0x0A join to "ab \n"; trim drops the trailing space and
        // newline, giving "ab", while with trimAscii false the text stays as joined.
        return _trimAscii.get() ? value.trim() : value;
    }

    @Override
    SecsComponent<?> createBinary(List<SMLParser.HexValueContext> hexValues) {
        // Each value becomes one byte after ByteParser's 0 to 255 check.
        return new SecsBinary(new ByteParser().getValues(hexValues));
    }

    @Override
    SecsComponent<?> createBoolean(List<SMLParser.BooleanValueContext> booleanValues) {
        return new SecsBoolean(new BooleanParser().getValues(booleanValues));
    }

    @Override
    SecsComponent<?> createF4(List<SMLParser.FloatValueContext> floatValues) {
        return new SecsF4Item(new FloatParser().getValues(floatValues));
    }

    @Override
    SecsComponent<?> createF8(List<SMLParser.FloatValueContext> floatValues) {
        return new SecsF8Item(new DoubleParser().getValues(floatValues));
    }

    @Override
    SecsComponent<?> createI1(List<SMLParser.SignedValueContext> signedValues) {
        // Signed values must be from -128 to 127; Byte.decode rejects anything else.
        return new SecsI1Item(new ValueParser<Byte>() {
            @Override
            Byte parse(ParseTree valueContext) {
                return Byte.decode(valueContext.getText());
            }
        }.getValues(signedValues));
    }

    @Override
    SecsComponent<?> createI2(List<SMLParser.SignedValueContext> signedValues) {
        // No limit is given, so any value that fits a short passes.
        return new SecsI2Item(new ShortParser().getValues(signedValues));
    }

    @Override
    SecsComponent<?> createI4(List<SMLParser.SignedValueContext> signedValues) {
        return new SecsI4Item(new IntegerParser().getValues(signedValues));
    }

    @Override
    SecsComponent<?> createI8(List<SMLParser.SignedValueContext> signedValues) {
        return new SecsI8Item(new LongParser().getValues(signedValues));
    }

    @Override
    SecsComponent<?> createU1(List<SMLParser.UnsignedValueContext> unsignedValues) {
        // The values must be from 0 to 255
        return new SecsU1Item(new ShortParser(MAX_U1).getValues(unsignedValues));
    }

    @Override
    SecsComponent<?> createU2(List<SMLParser.UnsignedValueContext> unsignedValues) {
        // The values must be from 0 to 0xFFFF
        return new SecsU2Item(new IntegerParser(MAX_U2).getValues(unsignedValues));
    }

    @Override
    SecsComponent<?> createU4(List<SMLParser.UnsignedValueContext> unsignedValues) {
        return new SecsU4Item(new LongParser(MAX_U4).getValues(unsignedValues));
    }

    // reads unsigned 8 byte as BigInteger
    @Override
    SecsComponent<?> createU8(List<SMLParser.UnsignedValueContext> unsignedValues) {
        // No limit argument here because BigIntegerParser always checks against MAX_U8.
        return new SecsU8Item(new BigIntegerParser().getValues(unsignedValues));
    }

    //
    // Secs Composite types
    //
    @Override
    SecsComponent<?> createList(List<SMLParser.ItemContext> items) {

        // Children are added in the order given; an empty item list yields an empty composite.
        SecsComposite list = new SecsComposite();
        for (SMLParser.ItemContext item : items) {
            list.add((SecsComponent<?>) createContent(item));
        }
        return list;
    }

    //Abstract parsers for all SECSItem types

    abstract class ValueParser<VALUE> {

        List<VALUE> getValues(List<? extends ParserRuleContext> valuesContext) {
            List<VALUE> list = new ArrayList<VALUE>();
            for (ParserRuleContext valueContext : valuesContext) {
                // Only the first child of each context is parsed; an empty context list gives an
                // empty value list.
                list.add(parse(valueContext.getChild(0)));
            }
            return list;
        }

        abstract VALUE parse(ParseTree valueContext);

        protected <NUMBER extends Number> NUMBER checkRange(NUMBER value, NUMBER maxValue) {
            // Only the upper bound is tested, compared as doubles, and a null limit skips the
            // check. Example: 256 against 255 throws NumberFormatException.
            if (maxValue != null && value.doubleValue() > maxValue.doubleValue()) {
                throw new NumberFormatException("Value out of range (0-" + maxValue
                        + "): " + value);
            }
            return value;
        }
    }

    /**
     * Parses int and hex values to Byte
     */
    public class ByteParser extends ValueParser<Byte> {

        @Override
        Byte parse(ParseTree valueContext) {
            // Short.decode accepts decimal, 0x hex and octal text; "0xFF" gives 255, passes the
            // check, and byteValue returns -1, the same bit pattern.
            Short value = Short.decode(valueContext.getText());
            return checkRange(value, MAX_B).byteValue();
        }
    }


    public class BooleanParser extends ValueParser<Boolean> {

        @Override
        Boolean parse(ParseTree valueContext) {
            // T in either case and 1 mean true; otherwise parseBoolean is true only for "true"
            // ignoring case, so F, 0 and any other text give false.
            if ("T".equalsIgnoreCase(valueContext.getText())
                    || "1".equals(valueContext.getText())) {
                return true;
            }
            return Boolean.parseBoolean(valueContext.getText());
        }
    }

    // max = 2^64-1
    public class BigIntegerParser extends ValueParser<BigInteger> {

        @Override
        BigInteger parse(ParseTree valueContext) {
            // The BigInteger constructor takes decimal digits only, so hex text throws
            // NumberFormatException.
            BigInteger value = new BigInteger(valueContext.getText());
            return (BigInteger) checkRange(value, MAX_U8);
        }
    }

    class FloatParser extends ValueParser<Float> {

        @Override
        Float parse(ParseTree valueContext) {
            // Accepts Java floating-point text such as 1.5 or -2e3; other text throws
            // NumberFormatException, as in DoubleParser.
            return new Float(valueContext.getText());
        }
    }

    public class DoubleParser extends ValueParser<Double> {

        @Override
        Double parse(ParseTree valueContext) {
            return new Double(valueContext.getText());
        }
    }

    public class IntegerParser extends ValueParser<Integer> {
        private final Integer _maxValue;

        public IntegerParser() {
            this(null);
        }

        public IntegerParser(Integer maxValue) {
            _maxValue = maxValue;
        }

        @Override
        Integer parse(ParseTree valueContext) {
            // Decimal text only; with MAX_U2 the value 65536 fails the range check while 65535
            // passes.
            Integer value = new Integer(valueContext.getText());
            return (Integer) checkRange(value, _maxValue);
        }
    }

    public class LongParser extends ValueParser<Long> {
        private final Long _maxValue;

        public LongParser() {
            this(null);
        }

        public LongParser(Long maxValue) {
            _maxValue = maxValue;
        }

        @Override
        Long parse(ParseTree valueContext) {
            // Decimal text only; with MAX_U4 the value 4294967296 fails the range check while
            // 4294967295 passes.
            Long value = new Long(valueContext.getText());
            return (Long) checkRange(value, _maxValue);
        }
    }

    public class ShortParser extends ValueParser<Short> {
        private final Short _maxValue;

        public ShortParser() {
            this(null);
        }

        public ShortParser(Short maxValue) {
            _maxValue = maxValue;
        }

        @Override
        Short parse(ParseTree valueContext) {
            // Text outside the short range throws from the constructor before checkRange, for
            // example 40000; 256 fits a short and is rejected by the 255 limit instead.
            Short value = new Short(valueContext.getText());
            return (Short) checkRange(value, _maxValue);
        }
    }

    public class StringParser extends ValueParser<String> {

        @Override
        String parse(ParseTree valueContext) {
            String string = valueContext.getText();
            // Quoted text keeps what lies between the first and last matching quote, so "a'b" in
            // double quotes yields a'b; hex text such as 0x0D becomes the single character with
            // code 13.
            if (string.startsWith("\"")) {
                // starts with "
                return string.substring(string.indexOf("\"") + 1, string.lastIndexOf("\""));
            } else if (string.startsWith("'")) {
                // starts with '
                return string.substring(string.indexOf("'") + 1, string.lastIndexOf("'"));
            } else if (string.toLowerCase().startsWith("0x")) {
                // the text is a character in hex, try to decode it
                return Character.toString((char) Short.decode(string).shortValue());
            }
            // Any other text is returned as written.
            return string;
        }
    }
}
