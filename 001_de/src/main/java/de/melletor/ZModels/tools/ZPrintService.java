/*
 * Prints a document given as an array of text lines.
 */
package de.melletor.ZModels.tools;

public interface ZPrintService
{
   void printFile (String[] pLines);
}
