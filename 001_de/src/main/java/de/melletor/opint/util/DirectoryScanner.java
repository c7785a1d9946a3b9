package de.melletor.opint.util;

import java.io.File;
import java.util.StringTokenizer;

/**
 * Ermitteln der Namen aller Klassen in einem Verzeichnis
 */

class DirectoryScanner
{
 private String path;


 /*******************************************************************
  * Konstruktor
  *
  */

 public DirectoryScanner (String path)
 {
  this.path = path;
 }

 public DirectoryScanner () {}

 /**
  * Ignores the constructor path and scans the given path.
  */
 public String [] getClassFileNames (String path) {
  return getClassNames (path);
 } 

 /*******************************************************************
  * Ermitteln der Klassennamen in einem Path
  *
  */

 public String [] getClassNames ()
 {
  return getClassNames (path);
 }


 /*******************************************************************
  * Ermitteln der Klassennamen in einem Path
  *
  */

 public String [] getClassNames (String path) {
  File f  = new File (path);

  // nur in Directories suchen

  if (f.isDirectory ()) {
   // Two passes over the listing: first count the matches, then fill an array of exactly that
   // size.
   String [] fileNames = f.list ();
   int n = 0;
   for (int i=0; i<fileNames.length;i++) {
    if (testFileName (f, fileNames[i])) {
     n++;
    }
   }

   String [] classNames = new String [n];

   n = 0;
   
   for (int i=0; i<fileNames.length;i++) {
    if (testFileName (f, fileNames[i])) {
     classNames[n++] = getClassName (f, fileNames[i]);
    }
   }
   return classNames;
  }
  else {
   // Returns null, not an empty array, when the path is not a directory.
   return null;
  }
 }


 /**
  * Accepts only names of exactly two dot-separated tokens ending in "class". "Foo.class" passes,
  * "a.b.class" does not. The directory test resolves the name against the scanned directory.
  */
 private boolean testFileName (File dir, String name) {
  String [] tokens = getTokens (name);

  if (tokens.length != 2) return false;

  if (!tokens[1].equals ("class")) return false;

  if (new File (dir , name).isDirectory()) {
   return false;
  }
  else {
   return true;
  }

 }

 private String getClassName (File dir, String name) {
  if (testFileName (dir, name)) {
   return getTokens (name)[0];
  }
  else {
   return null;
  }
 }

 /**
  * StringTokenizer drops empty tokens, so "..class" yields one token and is rejected.
  */
 private String [] getTokens (String name) {
  StringTokenizer st = new  StringTokenizer (name, ".", false);
  String [] tok = new String [st.countTokens()];
  
  int i=0;
  while (st.hasMoreElements()) {
   tok[i++] =st.nextToken();
  }
  return tok;
 }


}
