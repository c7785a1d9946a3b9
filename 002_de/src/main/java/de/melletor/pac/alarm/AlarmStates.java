/*
 * Numbers the five alarm states from 1 to 5 and gives each its display text at the same index of
 * alarmString, with index 0 holding "UNDEFINED". Each constant must stay equal to its position in
 * the array.
 */
package de.melletor.pac.alarm;

import de.melletor.ZTypes.ZString;

/**
 * Defines alarm states
 *
 */
public interface AlarmStates {

    static final int ON_WITHOUT_ACK         = 1;
    static final int ON_WITH_ACK            = 2;
    static final int ON_TIMEOUT             = 3;
    static final int OFF_WITH_ACK           = 4;
    static final int OFF_WITHOUT_ACK        = 5;


    /* ZString to display the actual alarm state */

    static final ZString alarmString[] =
            {new ZString("UNDEFINED"),new ZString("ON_WITHOUT_ACK"),new ZString("ON_WITH_ACK"),
                    new ZString("ON_TIMEOUT"),new ZString("OFF_WITH_ACK"),new ZString("OFF_WITHOUT_ACK")};

}
