/*
 * Holds a macro's argument names and its text, and produces the text with each argument name
 * replaced by a caller's parameter. Arguments are substituted one after another in array order, so
 * text inserted for an earlier argument is searched again for later argument names.
 */
package de.melletor.ZDataInterface.TextToBinary;

public class ZDIMacro {

    public ZDIMacro(String[] arguments, String content) {
        this.arguments = arguments;
        this.content = content;
    }

/**
 * check whether the content contains all mentioned arguments
 */
    public boolean checkConsistency() {
        for (int i = 0; i < arguments.length; i++) {
            // Stops at the first argument name missing from the text, after printing that name to
            // standard output.
            if (content.indexOf(arguments[i], 0) < 0) {
                System.out.println("argument '" + arguments[i] +
                        "' not found within macro text");
                return false;
            }
        }
        return true;
    }

/*
 * substitutes all occurrences of arguments
 * @param params - an array containing the parameters
 */
    public String getExpanded(String[] params) throws Exception {
        String expanded = new String(content);
        if (params.length != arguments.length) {
            String str_params = "";
            String str_arguments = "";
            for (int i = 0; i < params.length; i++)
                str_params = str_params + " " + params[i];
            for (int k = 0; k < arguments.length; k++)
                str_arguments = str_arguments + " " + arguments[k];
            throw new Exception("wrong number of parameters (" +
                    "params:" + str_params + ")" +
                    "(arguments:" + str_arguments + ")");
        }
        // Parameter i replaces argument i.
        for (int i = 0; i < arguments.length; i++) {
            expanded = replaceString(expanded, arguments[i], params[i]);
        }
        return expanded;
    }

    private static String replaceString(String source, String match, String newString) {
        int sourceIndex = 0;
        int newSourceIndex = 0;
        boolean found = false;
        String target = "";

        // Example: source "a$xb$x", match "$x", new "1" finds hits at 1 and 4, builds target
        // "a1b1", and the next search with no hit ends the loop.
        do {
            newSourceIndex = source.indexOf(match, sourceIndex);
            if (newSourceIndex < 0) {
                // With no further hit, the substring below is empty, and the rest of the source is
                // appended after the loop.
                newSourceIndex = sourceIndex;
                found = false;
            } else
                found = true;
            target = target + source.substring(sourceIndex, newSourceIndex);
            if (found)
                target = target + newString;
            sourceIndex = newSourceIndex + match.length();
        }
        while (found);
        target = target + source.substring(newSourceIndex, source.length());
        return target;
    }

    private String[] arguments = null;
    private String content = null;


}
