package de.melletor.jhdnc;

import com4j.ComEnum;

/**
 * Values that are used to specify the access mode.
 */
public enum DNC_ACCESS_MODE implements ComEnum {
        

    /**
     * Value is <code>0</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * access mode depending on machine machine state and user
     */

    DNC_ACCESS_MODE_DEFAULT,
        

    /**
     * Value is <code>1</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * machine user
     */

    DNC_ACCESS_MODE_USR_PRIVATE,
        

    /**
     * Value is <code>2</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * machine OEM; uses only encrypted data
     */

    DNC_ACCESS_MODE_OEM,
        

    /**
     * Value is <code>3</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * reserved
     */

    DNC_ACCESS_MODE_SYS,
        

    /**
     * Value is <code>4</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * using by STI (special type inspection)
     */

    DNC_ACCESS_MODE_INSPECT,
        

    /**
     * Value is <code>5</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * using diagnostic tools
     */

    DNC_ACCESS_MODE_DIAGNOSTICS,
        

    /**
     * Value is <code>6</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * using by PLCDEBUG
     */

    DNC_ACCESS_MODE_PLCDEBUG,
        

    /**
     * Value is <code>7</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * machine user
     */

    DNC_ACCESS_MODE_USR,
        

    /**
     * Value is <code>8</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * read only access
     */

    DNC_ACCESS_MODE_MONITOR,
        

    /**
     * Value is <code>9</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * using by service technicians
     */

    DNC_ACCESS_MODE_DSP,
        

    /**
     * Value is <code>10</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * customer access (with PLC access)
     */

    DNC_ACCESS_MODE_DNC,
        

    /**
     * Value is <code>11</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * machine user (using by Siemens Technology Scope)
     */

    DNC_ACCESS_MODE_SCOPE,
        

    /**
     * Value is <code>12</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * all access rights, with user confirmation
     */

    DNC_ACCESS_MODE_ALL,
        

    /**
     * Value is <code>13</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * automatically determine access rights
     */

    DNC_ACCESS_MODE_AUTOMATIC,
        

    /**
     * Value is <code>14</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * customer access (without PLC access)
     */

    DNC_ACCESS_MODE_PLC,
        

    /**
     * Value is <code>15</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * restricted user specially protected against data overwrite
     */

    DNC_ACCESS_MODE_IPODATAACCESS,
        

    /**
     * Value is <code>16</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * machine OEM; uses only one control machine common key, data in clear text possible
     */

    DNC_ACCESS_MODE_OEM_ENCRYPTED,
        

    /**
     * Value is <code>17</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * no access rights
     */

    DNC_ACCESS_MODE_NONE,
        

    /**
     * Value is <code>18</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * using by test utility
     */

    DNC_ACCESS_MODE_TESTUTILITY,
        

    /**
     * Value is <code>19</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * write for SmartKey information access
     */

    DNC_ACCESS_MODE_SENDKEY,
        

    /**
     * Value is <code>20</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * axis positions streaming mode
     */

    DNC_ACCESS_MODE_AXESPOSITIONSTREAMING,
        

    /**
     * Value is <code>21</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * read access to SPLC data
     */

    DNC_ACCESS_MODE_SPLCDATAACCESS,
        

    /**
     * Value is <code>22</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * read access to hardware data
     */

    DNC_ACCESS_MODE_HWSDATAACCESS,
        

    /**
     * Value is <code>23</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * read access to tool table data
     */

    DNC_ACCESS_MODE_TABLEDATAACCESS,
        

    /**
     * Value is <code>24</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * read access to PLC data
     */

    DNC_ACCESS_MODE_PLCDATAACCESS,
        

    /**
     * Value is <code>25</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * read access to GEO data
     */

    DNC_ACCESS_MODE_GEODATAACCESS,
        

    /**
     * Value is <code>26</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * read access to configuration data
     */

    DNC_ACCESS_MODE_CFGDATAACCESS;

    /**
     * com4j sends this number to the COM server whenever an access mode is passed, so the
     * declaration order of the constants is the contract with the type library. Each ordinal
     * matches the documented value: DNC_ACCESS_MODE_DEFAULT is 0, DNC_ACCESS_MODE_MONITOR is 8 and
     * DNC_ACCESS_MODE_CFGDATAACCESS is 26. Inserting, removing or reordering a constant shifts
     * every later value without any compile error. For example, moving DNC_ACCESS_MODE_USR_PRIVATE
     * after DNC_ACCESS_MODE_OEM would send 1 for OEM and request a different mode.
     */
    public int comEnumValue() {
            // ordinal() is always contiguous from 0, so this scheme can only express the values 0
            // to 26 without gaps. A new mode must be appended as the last constant, and a number
            // that is not next in sequence cannot be represented. DNC_ACCESS_MODE_USR_PRIVATE (1)
            // and DNC_ACCESS_MODE_USR (7) are separate values even though both are documented as
            // machine user.
            return ordinal();
    }
}
