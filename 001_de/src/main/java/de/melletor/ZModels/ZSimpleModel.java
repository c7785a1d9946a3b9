package de.melletor.ZModels;

/**
 * shall be used by all models, where the value of their  represented contents are not
 * composed by other values.
 * the specialization into basic-types is still necessary, because all the basic
 * information-models (eg. string) must be able to be edited by simple editors.
 */
public interface ZSimpleModel extends ZModel {


}
