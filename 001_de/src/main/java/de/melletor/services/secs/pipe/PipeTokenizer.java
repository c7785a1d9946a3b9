/*
 * Splits pipe result strings at commas and square brackets. Each delimiter comes back as its own
 * token, and quoted text that contains commas is kept as one token.
 */
package de.melletor.services.secs.pipe;

import java.util.StringTokenizer;

public  class PipeTokenizer extends StringTokenizer {

    public PipeTokenizer(String str) {
        super(str, ",[]", true);
    }

    /**
     * Example: the text "x,y" in quotes arrives as three pieces (quote-x, comma, y-quote) and is
     * returned as one token.
     */
    public String nextToken() {
        String token = super.nextToken();

        // join tokens until the quoted string is closed
        while (token.startsWith("\"") && ! token.endsWith("\"") && hasMoreTokens()) {
            token = token + super.nextToken();
        }
        
        return token;
    }

    public static void main(String[] args) {
        PipeTokenizer st = new PipeTokenizer("abc,123,,1[1,2,,3,4]145,,x");
        while (st.hasMoreTokens()) System.out.println(st.nextToken());
    }


}
