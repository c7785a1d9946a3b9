/*
 * Turns names from a definition into Java identifiers. camelCase drops underscores and spaces and
 * capitalises the letter after each one. The class, getter, setter, add, init and field name
 * helpers build on camelCase and add a prefix. A non-empty forced value passed as fieldName
 * replaces the computed name outright.
 */
package de.melletor.mdd.openprotocol.util;

public class StringUtils {
    /**
     * Capitalises only the first character; an empty string makes charAt(0) throw.
     */
    public static String upperCase(String str) {
        char ch = Character.toUpperCase(str.charAt(0));
        StringBuffer strBuf = new StringBuffer();
        strBuf.append(ch);
        strBuf.append(str.substring(1));
        return strBuf.toString();
    }

    private static void upperCase(StringBuffer buf, int index) {
        char ch = Character.toUpperCase(buf.charAt(index));
        buf.setCharAt(index, ch);
    }
    
    private static void lowerCase(StringBuffer buf, int index) {
        char ch = Character.toLowerCase(buf.charAt(index));
        buf.setCharAt(index, ch);
    }

    public static String className(String string){
        return className(string, null);
    }

    public static String className(String string, String fieldName){
        // The leading underscore makes camelCase capitalise the first letter too, so "foo_bar"
        // becomes "FooBar".
        return camelCase("_"+string, fieldName);
    }

    public static String classNameMid(Integer mid) {
        String result = "" + mid;
        // Left-pads the number to four digits: 7 gives "Mid0007", while 12345 stays "Mid12345".
        while (result.length() < 4) {
            result = "0" + result;
        }
        return "Mid" + result;
    }

    public static String getterName(String string, String fieldName) {
        return "get" + camelCase("_"+string, fieldName);
    }

    public static String initName(String string) {
        return "init" + camelCase("_" + string, null);
    }

    public static String MessageName(String name, int mid) {
        return "Mid"+mid + name;
    }

    public static String setterName(String string, String fieldName) {
        return "set" + camelCase("_"+string, fieldName);
    }

    public static String addName(String string, String fieldName) {
        return "add" + camelCase("_"+string, fieldName);
    }

    public static String fieldName(String string, String fieldName) {
        // For example, "foo_bar" becomes "fooBar" and then "_fooBar"; a forced value "Xyz" gives
        // "_xyz".
        string = camelCase(string, fieldName);
        StringBuffer nameBuf = new StringBuffer(string);
        lowerCase(nameBuf, 0);
        return "_"+ nameBuf.toString();
    }
    
    public static String removeTrailingNumbers(String name){
        // Strips only a run of digits at the very end: "Value12" gives "Value", and "A1b" is
        // unchanged.
        return name.replaceAll("[0-9]*$", "");
    }

    public static String camelCase(String string, String forcedValue){
        if (forcedValue != null && forcedValue.length() > 0){
            return forcedValue;
        }
        if (string == null) {
            throw new IllegalArgumentException("'string' may not be null");
        }
        if ("".equals(string)) {
            return "";
        }
        if (string.contains("\\")){
            System.err.println("found \\");
        }
        StringBuffer nameBuf = new StringBuffer(string);
        Character underScore = new Character('_');
        Character space = new Character(' ');
        Character escape = new Character('\\');

        // Walks backwards so that deletions never shift characters not yet visited. Starting at
        // length-2 means the last character is never examined, so a trailing underscore or space
        // stays.
        for (int i = nameBuf.length()-2; i >= 0; i--){
            if (underScore.equals(nameBuf.charAt(i))){
                upperCase(nameBuf, i+1);
                nameBuf.deleteCharAt(i);
            }else if (space.equals(nameBuf.charAt(i))) {
                upperCase(nameBuf, i+1);
                nameBuf.deleteCharAt(i);
            }else if (escape.equals(nameBuf.charAt(i))) {
                nameBuf.deleteCharAt(i);
                i--;
            }
        }
        return nameBuf.toString();
    }
}
