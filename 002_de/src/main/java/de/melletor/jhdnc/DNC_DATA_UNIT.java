package de.melletor.jhdnc;

import com4j.ComEnum;

/**
 * Values which are used to describe the unit of stored data values.
 */
public enum DNC_DATA_UNIT implements ComEnum {
        

    /**
     * Value is <code>0</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * none or unknown NCK data unit
     */

    DNC_DATA_UNIT_NONE,
        

    /**
     * Value is <code>1</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * implementation specific
     */

    DNC_DATA_UNIT_OTHER,
        

    /**
     * Value is <code>2</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * seconds
     */

    DNC_DATA_UNIT_SECOND,
        

    /**
     * Value is <code>3</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * meters
     */

    DNC_DATA_UNIT_METER,
        

    /**
     * Value is <code>4</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * meters per second
     */

    DNC_DATA_UNIT_METER_PER_SEC,
        

    /**
     * Value is <code>5</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * meters per second^2
     */

    DNC_DATA_UNIT_METER_PER_SEC2,
        

    /**
     * Value is <code>6</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * meters per second^3
     */

    DNC_DATA_UNIT_METER_PER_SEC3,
        

    /**
     * Value is <code>7</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * meters per second^4
     */

    DNC_DATA_UNIT_METER_PER_SEC4,
        

    /**
     * Value is <code>8</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * degrees  (1/360 revolution)
     */

    DNC_DATA_UNIT_DEGREE,
        

    /**
     * Value is <code>9</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * degrees per second
     */

    DNC_DATA_UNIT_DEGREE_PER_SEC,
        

    /**
     * Value is <code>10</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * degrees per second^2
     */

    DNC_DATA_UNIT_DEGREE_PER_SEC2,
        

    /**
     * Value is <code>11</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * degrees per second^3
     */

    DNC_DATA_UNIT_DEGREE_PER_SEC3,
        

    /**
     * Value is <code>12</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * degrees per second^4
     */

    DNC_DATA_UNIT_DEGREE_PER_SEC4,
        

    /**
     * Value is <code>13</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * per minute
     */

    DNC_DATA_UNIT_PER_MINUTE,
        

    /**
     * Value is <code>14</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * millimeters
     */

    DNC_DATA_UNIT_MILLIMETER,
        

    /**
     * Value is <code>15</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * millimeters per minute
     */

    DNC_DATA_UNIT_MILLIMETER_PER_MINUTE,
        

    /**
     * Value is <code>16</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * millimeters per second^2
     */

    DNC_DATA_UNIT_MILLIMETER_PER_SEC2,
        

    /**
     * Value is <code>17</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * millimeters per second^3
     */

    DNC_DATA_UNIT_MILLIMETER_PER_SEC3,
        

    /**
     * Value is <code>18</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * inches
     */

    DNC_DATA_UNIT_INCH,
        

    /**
     * Value is <code>19</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * inches per minute
     */

    DNC_DATA_UNIT_INCH_PER_MINUTE,
        

    /**
     * Value is <code>20</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * degrees per minute^2
     */

    DNC_DATA_UNIT_DEGREES_PER_MINUTE,
        

    /**
     * Value is <code>21</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * volt
     */

    DNC_DATA_UNIT_VOLT,
        

    /**
     * Value is <code>22</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * ampere
     */

    DNC_DATA_UNIT_AMPERE;

    /**
     * Each unit's number is its position, from DNC_DATA_UNIT_NONE 0 to DNC_DATA_UNIT_AMPERE 22,
     * matching the documented values. The list follows no dimensional order, so the ordinal cannot
     * be used for grouping or comparing units. For example, METER is 3, MILLIMETER is 14 and INCH
     * is 18. New units must be appended after AMPERE.
     */
    public int comEnumValue() {
            // NONE is 0, so an unknown unit maps to the first constant. OTHER (1) means an
            // implementation specific unit rather than a missing one. Because the numbers have no
            // gaps, a unit number above 22 has no matching constant. The enum only labels units
            // and converts nothing; for example, going from METER_PER_SEC to MILLIMETER_PER_MINUTE
            // means multiplying by 60000.
            return ordinal();
    }
}
