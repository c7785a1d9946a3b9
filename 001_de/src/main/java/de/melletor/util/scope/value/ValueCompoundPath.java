/*
 * Stores a tree of int ids as linked nodes, where _next links siblings and _sub a first child,
 * with one cursor (_current) and a stack of parent nodes shared by all methods. add, addSub and
 * back build the tree; get and getSub walk it with the same cursor, so reads must follow the order
 * it was built in. WritePath encodes the tree as bytes 1 (next), 2 (descend), 3 (ascend) and 0
 * (end), with an int id after each 1 and 2, and the stream constructor replays them.
 */
package de.melletor.util.scope.value;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Stack;

public final class ValueCompoundPath
{
   private class Node
   {
      protected Node _next;
      protected Node _sub;
      protected int _id;
      
      protected Node(int id)
      {
         _id = id;
      }
   }
   
   private Stack<Node> _stack = new Stack<Node>();
   private Node _current = null;
   private Node _first = null;
   
   public ValueCompoundPath()
   {
   }
   
   public void add(int id)
   {
      Node n = new Node(id);  
      if(_first == null) { _first = n; }
      if(_current != null) { _current._next = n; }
      _current = n;
   }
   
   /**
    * Returns the first id on the first call after the cursor is cleared, then each following
    * sibling; -1 past the last.
    */
   public int get()
   {
      if(_current == null) { 
         _current = _first; 
      }
      else {
         _current = _current._next;
      }
      if(_current == null) { return -1; }
      return _current._id;
   }
   
   public int getSub()
   {
      if(_current == null) { 
         _current = _first; 
      }
      else {
         _stack.push(_current);
         _current = _current._sub;
      }
      if(_current == null) { return -1; }
      return _current._id;
   }
   
   /**
    * Needs a current node; it is pushed so back can return to it.
    */
   public void addSub(int id)
   {
      Node n = new Node(id);
      _stack.push(_current);
      _current._sub = n;
      _current = n;
   }
   
   public void back()
   {
      _current = _stack.pop();
   }
   
   public ValueCompoundPath(DataInputStream is) throws IOException
   {
      this();
      byte type = is.readByte();
      while(type != 0) {
         if(type == 1) {
            add(is.readInt());
         }
         else if(type == 2) {
            addSub(is.readInt());
         }
         else {
            back();
         }
         type = is.readByte();
      }
      _current = null;
   }
   
   public void posToRootElement()
   {
      _current = _first;
   }
   
   /**
    * Example: 5 with child 7, then sibling 9, is written as 1,5,2,7,3,1,9,0, with 5, 7 and 9 as
    * four-byte ints.
    */
   public void WritePath(DataOutputStream os) throws IOException
   {
      _current = _first;
      if(_first != null) {
         os.writeByte(1);
      }
      while(_current != null) {
         os.writeInt(_current._id);
         if(_current._sub != null) {
            _stack.push(_current);
            _current = _current._sub;
            os.writeByte(2);
         }
         else {
            while(_current != null) {
               if(_current._next != null) {
                  os.writeByte(1);
                  _current = _current._next;
                  break;
               }
               if(_stack.isEmpty()) { _current = null; break; }
               os.writeByte(3);
               _current = _stack.pop();
            }
         }
      }
      os.writeByte(0);
   }
   
   public void push()
   {
      _stack.push(_current);
   }
   
   public void pop()
   {
      _current = _stack.pop();
   }
}
