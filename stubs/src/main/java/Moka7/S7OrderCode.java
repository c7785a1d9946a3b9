/*
 * Stub: small working replacement of the Moka7 S7OrderCode class (not on Maven Central), with the
 * members that Moka7Connection calls.
 */
package Moka7;

/**
 * Order code and firmware version of a CPU, filled by S7Client.GetOrderCode.
 */
public class S7OrderCode
{
    public String Code = "";
    public int V1;
    public int V2;
    public int V3;
}
