/*
 * Tokens of the SML text (SECS-II message language) that SmlCreator writes, e.g.
 * S1F3 W 7
 * <L <U1 5> <A "x" 0x0A "y"> <B 0x01> <BOOLEAN T F>>.
 * and of the forms ZSecsSmlWrapper writes and MsgConverter.main holds.
 */
lexer grammar SMLLexer;

@members {
    /**
     * True when only blanks follow, so the '.' just read ends the message, e.g. in "S1F1."
     */
    private boolean atMessageEnd() {
        for (int i = 1; ; i++) {
            int c = _input.LA(i);
            if (c == EOF) {
                return true;
            }
            if (!Character.isWhitespace(c)) {
                return false;
            }
        }
    }
}

L_TAG    : '<' [Ll] ;
A_TAG    : '<' [Aa] -> pushMode(TEXT) ;
B_TAG    : '<' [Bb] ;
// <BOOLEAN, or <BOOL as ZSecsSmlWrapper writes a boolean array
BOOL_TAG : '<' [Bb][Oo][Oo][Ll] ( [Ee][Aa][Nn] )? ;
J_TAG    : '<' [Jj] -> pushMode(TEXT) ;
F4_TAG   : '<' [Ff] '4' ;
F8_TAG   : '<' [Ff] '8' ;
I1_TAG   : '<' [Ii] '1' ;
I2_TAG   : '<' [Ii] '2' ;
I4_TAG   : '<' [Ii] '4' ;
I8_TAG   : '<' [Ii] '8' ;
U1_TAG   : '<' [Uu] '1' ;
U2_TAG   : '<' [Uu] '2' ;
U4_TAG   : '<' [Uu] '4' ;
U8_TAG   : '<' [Uu] '8' ;
// header written in angle brackets, e.g. <S1F14>
H_OPEN   : '<' [Ss] ;

S     : [Ss] ;
F     : [Ff] ;
W     : [Ww] ;
T     : [Tt] ;
TRUE  : [Tt][Rr][Uu][Ee] ;
FALSE : [Ff][Aa][Ll][Ss][Ee] ;
GT    : '>' ;
DOT   : '.' ;

HEX    : '0' [xX] [0-9a-fA-F]+ ;
INT    : [0-9]+ ;
SIGNED : [+-] [0-9]+ ;
// a number ending in '.' is no FLOAT where that '.' ends the message
FLOAT  : [+-]? ( [0-9]+ '.' [0-9]+ | [0-9]+ '.' {!atMessageEnd()}? | '.' [0-9]+ | [0-9]+ ) ( [eE] [+-]? [0-9]+ )?
       | 'NaN'
       | [+-]? 'Infinity'
       ;

STRING : '"' ~'"'* '"'
       | '\'' ~'\''* '\''
       ;

// item sizes such as [2] or [1..5] carry nothing the parser needs
SIZE : '[' [ 0-9.]* ']' -> skip ;
WS   : [ \t\r\n]+ -> skip ;

// The values of an A or J item. Besides quoted strings and hex characters they may be unquoted
// text, as ZSecsSmlWrapper writes a char array (<A a b c>) or a J item (<J abc>); numbers are
// text there as well.
mode TEXT;

TEXT_GT     : '>' -> type(GT), popMode ;
TEXT_HEX    : '0' [xX] [0-9a-fA-F]+ -> type(HEX) ;
TEXT_STRING : ( '"' ~'"'* '"' | '\'' ~'\''* '\'' ) -> type(STRING) ;
WORD        : ~[ \t\r\n<>"'[\]]+ ;
TEXT_SIZE   : '[' [ 0-9.]* ']' -> skip ;
TEXT_WS     : [ \t\r\n]+ -> skip ;
