/*
 * Bit-flag holder whose only defined flag is VIEWSETTING. getInstance(true) sets all 16 low bits,
 * so viewSetting() starts true; getInstance(false) starts with no bits set.
 */
package de.melletor.opint.shadows;

public class ShConfig{
    private int state;

    private static final int ALL=0xFFFF;
    private static final int NONE=0;

    private static final int VIEWSETTING=1;

    public static ShConfig getInstance(boolean all){
        return new ShConfig(all);
    }

    private ShConfig(boolean all){

        if (all)
            state=ALL;
        else
            state=NONE;

    }

    public void setViewSetting(){
        // Setting and unsetting change only bit 1 and leave the other bits of ALL untouched.
        state=state|VIEWSETTING;
    }

    public void unsetViewSetting(){
        state=state&~VIEWSETTING;
    }

    public boolean viewSetting(){
        return (state&VIEWSETTING)!=0;
    }

}
