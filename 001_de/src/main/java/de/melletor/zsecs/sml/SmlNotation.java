/*
 * Holds the text markers SmlCreator writes: each item opens with one of the type tags, then its
 * values or nested lines, and closes with END_TAG.
 */
package de.melletor.zsecs.sml;

/**
 * SML (<code>secs message language</code>) notation. <br>
 * <a href="http://en.wikipedia.org/wiki/SECS/GEM#SECS-II">en.wikipedia.org/wiki/SECS/GEM#SECS-II</a>.
 *
 */
public class SmlNotation {

    // secs items
    public static final String LIST_TAG = "<L";
    public static final String ASCII_TAG = "<A";
    public static final String BINARY_TAG = "<B";
    public static final String BOOLEAN_TAG = "<BOOLEAN";

    public static final String U1_TAG = "<U1";
    public static final String U2_TAG = "<U2";
    public static final String U4_TAG = "<U4";
    public static final String U8_TAG = "<U8";
    public static final String F4_TAG = "<F4";

    public static final String F8_TAG = "<F8";
    public static final String I1_TAG = "<I1";
    public static final String I2_TAG = "<I2";
    public static final String I4_TAG = "<I4";

    public static final String I8_TAG = "<I8";
    public static final String J_TAG = "<J";
    /**
     * Closes every item, lists included, while MESSAGE_END_TAG ends the whole message.
     */
    public static final String END_TAG = ">";

    // message
    public static final String MESSAGE_END_TAG = ".";
}
