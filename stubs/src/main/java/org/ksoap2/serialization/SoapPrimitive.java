// Stand-in for ksoap2's org.ksoap2.serialization.SoapPrimitive: ksoap2 is not served by any registry
// reached here.
package org.ksoap2.serialization;

/**
 * A leaf element of a response: its text ("" when empty).
 */
public class SoapPrimitive {

    protected String namespace;
    protected String name;
    protected String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
