package de.melletor.ZModels;

/*
*
* <o-model>
*<getClassEditable><0|1></getClassEditable>
*<name><st-model><value></value></st-model></name>
*<o-model>
*   <getClassEditable><0|1></getClassEditable>
*   <name><st-model><value></value></st-model></name> 
*   <properties>
*		<keyedlist>
*			<key><st-model><value><value></value></st-model></value></key>
*			<value><zmodel></zmodel></key>
*			...
*		</keyedlist>
*   </properties>
*   <zmodel></zmodel>
*</o-model>
*    ...
*</o-model>
*/


public interface ZCompositeModel extends ZComplexModel{

}
