/*
 * Callback interface whose single method receives one untyped parameter.
 */
package de.melletor.zgui.models;

public interface ExecutableStringCallback
{
    void executeCallback( Object param );
}
