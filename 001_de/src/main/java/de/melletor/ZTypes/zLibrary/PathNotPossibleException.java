package de.melletor.ZTypes.zLibrary;

/**
 * This PathNotPossibleException is thrown if a requested path
 * is not possible.
 */
public
    class PathNotPossibleException
    extends RuntimeException
    {
	private static final long serialVersionUID = 8768563445252444395L;

	public PathNotPossibleException() { }

	public PathNotPossibleException(String s) { super(s); }


} // class PathNotPossibleException
