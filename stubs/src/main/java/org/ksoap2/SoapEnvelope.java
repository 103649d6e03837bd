// Stand-in for ksoap2's org.ksoap2.SoapEnvelope: ksoap2 is not served by any registry reached here.
package org.ksoap2;

/**
 * SOAP envelope: the request body to send and the response body received.
 */
public class SoapEnvelope {

    public static final int VER11 = 110;

    public int version;
    /** The request: a SoapObject whose name is the method and whose properties are the parameters. */
    public Object bodyOut;
    /** The response: the METHODResponse element as a SoapObject, set by the transport. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
