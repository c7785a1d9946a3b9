/*
 * Tokens of the SML text (SECS-II message language) that SmlCreator writes, e.g.
 * S1F3 W 7
 * <L <U1 5> <A "x" 0x0A "y"> <B 0x01> <BOOLEAN T F>>.
 */
lexer grammar SMLLexer;

L_TAG    : '<' [Ll] ;
A_TAG    : '<' [Aa] ;
B_TAG    : '<' [Bb] ;
BOOL_TAG : '<' [Bb][Oo][Oo][Ll][Ee][Aa][Nn] ;
J_TAG    : '<' [Jj] ;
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
FLOAT  : [+-]? ( [0-9]+ '.' [0-9]* | '.' [0-9]+ | [0-9]+ ) ( [eE] [+-]? [0-9]+ )?
       | 'NaN'
       | [+-]? 'Infinity'
       ;

STRING : '"' ~'"'* '"'
       | '\'' ~'\''* '\''
       ;

// item sizes such as [2] or [1..5] carry nothing the parser needs
SIZE : '[' [ 0-9.]* ']' -> skip ;
WS   : [ \t\r\n]+ -> skip ;
