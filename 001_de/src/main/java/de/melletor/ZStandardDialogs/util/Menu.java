package de.melletor.ZStandardDialogs.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * Value object representing a menu.
 */
public class Menu
{
  /** Value object representing a menu entry. */
  private class Item
  {
    /**
     * Holds only Strings, so the entry can be written straight into XML attributes.
     */
    private String _id;
    private String _name;
    private String _text;
    private String _actionCommand;
    private String _mnemonicCode;
    
    public Item(String id, String name, String text, String cmd, Character mnemonic)
    {
      _id = id;
      _name = name;
      _text = text;
      _actionCommand = cmd;
      
      // With no mnemonic the code stays null and createElement omits the attribute.
      if(mnemonic != null)
      {
        _mnemonicCode = calcMnemonicCode(mnemonic);
      }
    }
    
    public String getId()
    {
      return _id;
    }
    
    public String getName()
    {
      return _name;
    }
    
    /**
     * @return Returns the text.
     */
    public String getText()
    {
      return _text;
    }
    /**
     * @return Returns the actionCommand.
     */
    public String getActionCommand()
    {
      return _actionCommand;
    }
    
    /**
     * @return Returns the mnemonicCode.
     */
    public String getMnemonicCode()
    {
      return _mnemonicCode;
    }
  } // Item
  
  /** Value object representing a separator in a menu. */
  private class Separator
  {
  } // Separator
  
  private String _id;
  private String _name;
  private String _text;
  private String _mnemonicCode;
  /**
   * Raw list of Item and Separator objects in insertion order. createElement emits them in that
   * order.
   */
  private List _children;

  public Menu(String id, String text)
  {
    this(id, text, null);
  }
  
  public Menu(String id, String text, char mnemonic)
  {
    this(id, text, new Character(mnemonic));
  }
  
  private Menu(String id, String text, Character mnemonic)
  {
    _id = id;
    // A menu's name is always its id. verifyUniqueMenuEntry relies on this when it compares the
    // name against id attributes.
    _name = id;
    _text = text;
    _children = new ArrayList();
    
    if(mnemonic != null)
    {
      _mnemonicCode = calcMnemonicCode(mnemonic);
    }
  }
  
  /**
   * Produces the decimal code of the upper-cased character, e.g. 'f' -> 'F' -> "70".
   */
  private String calcMnemonicCode(Character mnemonic)
  {
    // TODO: Handle i18n.
    return Integer.toString(Character.toUpperCase(mnemonic.charValue()));
  }
  
  /**
   * @return Returns the name.
   */
  public String getName()
  {
    return _name;
  }
  
  /**
   * @return Returns the id.
   */
  public String getId()
  {
    return _id;
  }

  /**
   * @return Returns the text.
   */
  public String getText()
  {
    return _text;
  }
  
  /**
   * @return Returns the mnemonicCode.
   */
  public String getMnemonicCode()
  {
    return _mnemonicCode;
  }
  
  /**
   * Add an Item to the Menu.
   * 
   * @param text
   * @param cmd
   */
  public Menu addItem(String id, String text, String cmd)
  {
    return addItem(id, text, cmd, null);
  }
  
  /**
   * Add an Item to the Menu.
   * 
   * @param text
   * @param cmd
   * @param mnemonic
   */
  public Menu addItem(String id, String text, String cmd, char mnemonic)
  {
    return addItem(id, text, cmd, new Character(mnemonic));
  }
  
  /**
   * Add an Item to the Menu.
   * 
   * @param text
   * @param cmd
   * @param mnemonic
   */
  public Menu addItem(String id, String text, String cmd, Character mnemonic)
  {
    // The id is used as both id and name. Duplicate ids are accepted here and only rejected by
    // verifyMenuItems.
    _children.add(new Item(id, id, text, cmd, mnemonic));
    return this;
  }
  
  /**
   * Verifies Menu-Items: no Item may occur twice.
   * 
   * @throws TransformException 
   */
  public void verifyMenuItems() throws TransformException
  {
    // Separators are skipped. An empty menu passes. Each item is checked against all others, so
    // the cost is quadratic in the item count.
    Iterator items = _children.iterator();
    while(items.hasNext())
    {
      Object objectItem = items.next();
      if(objectItem instanceof Item)
      {
        Item item = (Item) objectItem;
        verifySingleMenuItem(item);
      }
    }
  }
  
  /**
   * Verifies Menu-Item: Does this item occur just once in the list?
   * 
   * @param item 
   * @throws TransformException
   */
  private void verifySingleMenuItem(Item item) throws TransformException
  {
    String itemId = item.getId();
    
    Iterator itemsToVerify = _children.iterator();
    while(itemsToVerify.hasNext())
    {
      Object itemObject = itemsToVerify.next();
      // Item does not override equals, so this skips only the same instance being checked, not
      // another item with the same id.
      if(! item.equals(itemObject) && itemObject instanceof Item)
      {
        Item itemToVerify = (Item) itemObject;
        if(itemId.equals(itemToVerify.getId()))
        {
          throw new TransformException("Item '"+itemId+"' is included twice!");
        }
      }
    }
  }
  
  /**
   * Add a separator to the Menu.
   */
  public Menu addSeparator()
  {
    _children.add(new Separator());
    return this;
  }

  /**
   * Create a menu as DOM-Element.
   * 
   * @return DOM-Element representing the menu.
   */
  public Element createElement()
  {
    // Builds a new element on each call. Calling it again does not change the menu.
    Element menuElement = new Element("menu");
    menuElement.setAttribute("id", _id);
    menuElement.setAttribute("name", _name);
    menuElement.setAttribute("text", _text);
    
    if(_mnemonicCode != null)
    {
      menuElement.setAttribute("mnemonic", _mnemonicCode);
    }
    
    Iterator it = _children.iterator();
    while(it.hasNext())
    {
      Object obj = it.next();
      if(obj instanceof Item)
      {
        Item item = (Item) obj;
        
        Element itemElement = new Element("menuitem");
        itemElement.setAttribute("id", item.getId());
        itemElement.setAttribute("name", item.getName());
        itemElement.setAttribute("text", item.getText());
        itemElement.setAttribute("actionCommand", item.getActionCommand());

        if(item.getMnemonicCode() != null)
        {
          itemElement.setAttribute("mnemonic", item.getMnemonicCode());
        }
        menuElement.addContent(itemElement);
      }
      else
      {
        // Children that are neither Item nor Separator are ignored.
        if(obj instanceof Separator)
        {
          Element separatorElement = new Element("separator");
          menuElement.addContent(separatorElement);
        }
      }
    }
    
    return menuElement;
  }
  
  /* TODO: 
   * submenus
   * iconImage (icon?)
   * enabled
   * selected (for selectable items)
   */
}
