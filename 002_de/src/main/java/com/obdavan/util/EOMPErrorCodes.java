/*
 * Pairs each error with a fixed numeric id and readable text; ids run 1 through 7, with 255 for an
 * unspecified error.
 */
package com.obdavan.util;

/**
 * Error codes, each with its numeric id and meaning.
 */
public enum EOMPErrorCodes {
    
    Code1(1, "Invalid service code"),
    Code2(2, "Invalid service code parameter"),
    Code3(3, "Invalid attribute"),
    Code4(4, "Attribute out of range"),
    Code5(5, "Not valid in this state"),
    Code6(6, "Fragmentation error"),
    Code7(7, "Fragments from multiple messages"),
    Code255(255, "Unspecified error");

    private final int id;
    private final String meaning;

    EOMPErrorCodes(int id, String meaning) {
        this.id = id;
        this.meaning = meaning;
    }

    /**
     * No reverse lookup is defined here, so turning a received id into a constant means scanning
     * values() for a matching getId().
     */
    public int getId() {
        return id;
    }
    
    public String getMeaning() {
        return meaning;
    }
}
