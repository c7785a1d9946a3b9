package de.melletor.ZModels;

/**
 * marks ZModels as temporary even if they are not, EG. if an VirtualModel is needed
 * but is allowed to dispose after it was used and a new copy must be received again
 */
public interface ZTemporaryModel extends ZVirtualModel {

}
