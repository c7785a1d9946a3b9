/*
 * Builds schema objects by reflection: a schema from a class or class name, and components and
 * items from the classes that a schema definition supplies. Each new object gets the caller's name
 * and a fresh random UUID string as its id. Components and items are attached to their parent
 * before they are returned. Instantiation failures are rethrown as a plain Exception with a
 * localized message. For items, the definition decides whether the type comes from an
 * external-type enum field or is the first SchemaItemType constant.
 */
package de.melletor.pac.mapping.util;

import de.melletor.pac.mapping.data.Schema;
import de.melletor.pac.mapping.data.SchemaComponent;
import de.melletor.pac.mapping.data.SchemaItem;
import de.melletor.pac.mapping.data.SchemaItemType;
import de.melletor.pac.mapping.schemadefinition.AbstractSchemaDefinition;
import de.melletor.pac.mapping.schemadefinition.SchemaItemHasExternalType;
import de.melletor.pac.resources.i18n.PacI18n;

import java.lang.reflect.Field;
import java.util.UUID;

public class SchemaCreator {
  
  /**
   * Resolves the class by name and delegates to the Class overload. The cast is unchecked, so a
   * class that is not a T fails only where the result is later used. Any lookup failure becomes an
   * Exception whose localized message names the class.
   */
  public static<T extends Schema> T createSchema(String className, String schemaName) throws Exception {
    Class<T> forName;
    try {
      forName = (Class<T>) Class.forName(className);
    } catch (Exception e) {
      throw new Exception(PacI18n.localize("SchemaCreator.CreatingSchemaFailed", className, e));
    }
    return createSchema(forName, schemaName);
  }
  
  public static<T extends Schema> T createSchema(Class<T> schemaClass, String schemaName) throws Exception {
    T newSchema;
    try {
      // Needs an accessible no-argument constructor. Anything it throws is caught and wrapped
      // below.
      newSchema = schemaClass.newInstance();
    } catch (Exception e) {
      throw new Exception(PacI18n.localize("SchemaCreator.CreatingSchemaFailed", schemaClass.getName(), e));
    }
    newSchema.setName(schemaName);
    // The id is random, so two schemas created with the same name still get distinct ids.
    newSchema.setId(UUID.randomUUID().toString());
    return newSchema;
  }

  public static<T extends SchemaComponent> T createSchemaComponent(Schema parentSchema
                                                                  , AbstractSchemaDefinition<?, T, ?> schemaDefinition
                                                                  , String componentName) throws Exception {
    T newSchemaComponent;
    try {
      // Catches Throwable here, not just Exception, so errors raised while constructing the
      // component are also wrapped. The message carries the component name and the definition's
      // schema class simple name.
      newSchemaComponent = schemaDefinition.getSchemaComponentClass().newInstance();
    } catch (Throwable e) {
      throw new Exception(PacI18n.localize("SchemaCreator.CreatingSchemaComponentFailed", componentName, schemaDefinition.getSchemaClass().getSimpleName(), e.getLocalizedMessage()));
    }
    newSchemaComponent.setName(componentName);
    newSchemaComponent.setId(UUID.randomUUID().toString());
    
    // Registers the component on the parent here, so callers must not add it again themselves.
    parentSchema.withSchemaComponents(newSchemaComponent);
    return newSchemaComponent;
  }

  public static <T extends SchemaItem> T createSchemaItem(SchemaComponent parentSchemaComponent
                                                         , AbstractSchemaDefinition<?, ?, T> schemaDefinition
                                                         , String itemName) throws Exception {
    T newSchemaItem;
    try {
      newSchemaItem = schemaDefinition.getSchemaItemClass().newInstance();
    } catch (Exception e) {
      throw new Exception(PacI18n.localize("SchemaCreator.CreatingSchemaItemFailed", itemName, schemaDefinition.getSchemaClass().getSimpleName(), e.getLocalizedMessage()));
    }
    
    // When hasExternalType is true, the definition must also implement SchemaItemHasExternalType,
    // or this cast throws ClassCastException.
    if (schemaDefinition.hasExternalType()) {
      SchemaItemHasExternalType<?> externalType = (SchemaItemHasExternalType<?>) schemaDefinition;
      String externalFieldName = externalType.getFieldNameForExternalType();
      // getDeclaredField searches only the item's own class, not its superclasses. A missing field
      // throws NoSuchFieldException, which leaves the method unwrapped.
      Field externalTypeField = newSchemaItem.getClass().getDeclaredField(externalFieldName);
      externalTypeField.setAccessible(true);
      
      // the external type field is an enum; its first constant is the default
      Class<?> type = externalTypeField.getType();
      // A non-enum field type makes getEnumConstants return null, and an enum with no constants
      // fails at index 0; both throw rather than fall back.
      Object defaultExternalType = type.getEnumConstants()[0];
      externalTypeField.set(newSchemaItem, defaultExternalType);
      
      // The item's type is derived from the chosen constant's toString, so the external and
      // internal types start out consistent.
      SchemaItemType javaTypeForExternalTypeString = externalType.getJavaTypeForExternalTypeString(defaultExternalType.toString());
      newSchemaItem.setType(javaTypeForExternalTypeString);
    } else {
      // Without an external type, the item starts with the first declared SchemaItemType constant.
      newSchemaItem.setType(SchemaItemType.values()[0]);
    }
    newSchemaItem.setName(itemName);
    newSchemaItem.setId(UUID.randomUUID().toString());
    
    // The item is attached to the component before it is returned, as with components.
    parentSchemaComponent.withSchemaItems(newSchemaItem);
    return newSchemaItem;
  }

}
