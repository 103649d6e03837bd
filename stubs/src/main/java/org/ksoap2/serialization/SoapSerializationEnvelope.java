// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope: ksoap2 is not served by any
// registry reached here.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** .NET style: parameters go as child elements in the method's namespace. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /**
     * The first child of the METHODResponse element (the METHODResult): a SoapObject when it has
     * child elements, else a SoapPrimitive; null when there is no response or no result.
     */
    public Object getResponse() {
        if (!(bodyIn instanceof SoapObject)) {
            return null;
        }
        SoapObject response = (SoapObject) bodyIn;
        return response.getPropertyCount() == 0 ? null : response.getProperty(0);
    }
}
