/*
 * SML message: header, an optional item and the closing dot. The rule names are those of the
 * SMLParserListener kept in src/main/java.
 */
parser grammar SMLParser;

options { tokenVocab = SMLLexer; }

// a header in angle brackets may also close after the item, as in <S1F14> <L ...> >.
message : header ( item ( {$header.ctx.H_OPEN() != null}? GT )? )? DOT? EOF ;

header : ( S | H_OPEN ) stream F function wbit transactionId GT? ;

stream : INT ;

function : INT ;

wbit : W? ;

transactionId : INT? ;

item : a | b | bool | j | l | f4 | f8 | i1 | i2 | i4 | i8 | u1 | u2 | u4 | u8 ;

a : A_TAG textValue* GT ;

b : B_TAG hexValue* GT ;

bool : BOOL_TAG booleanValue* GT ;

j : J_TAG textValue* GT ;

l : L_TAG item* GT ;

f4 : F4_TAG floatValue* GT ;

f8 : F8_TAG floatValue* GT ;

i1 : I1_TAG signedValue* GT ;

i2 : I2_TAG signedValue* GT ;

i4 : I4_TAG signedValue* GT ;

i8 : I8_TAG signedValue* GT ;

u1 : U1_TAG unsignedValue* GT ;

u2 : U2_TAG unsignedValue* GT ;

u4 : U4_TAG unsignedValue* GT ;

u8 : U8_TAG unsignedValue* GT ;

textValue : STRING | HEX | INT | FLOAT | SIGNED | WORD ;

// a signed byte as ZSecsSmlWrapper writes one, e.g. <B -1> for 0xFF
hexValue : HEX | INT | SIGNED ;

booleanValue : T | F | TRUE | FALSE | INT ;

floatValue : FLOAT | INT | SIGNED ;

signedValue : INT | SIGNED ;

unsignedValue : INT ;
