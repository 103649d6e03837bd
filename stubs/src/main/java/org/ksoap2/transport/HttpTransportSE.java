// Stand-in for ksoap2's org.ksoap2.transport.HttpTransportSE: ksoap2 is not served by any registry
// reached here. Speaks SOAP 1.1 over java.net.HttpURLConnection.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

public class HttpTransportSE {

    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    protected String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * Posts envelope.bodyOut (a SoapObject) as a SOAP 1.1 request and puts the METHODResponse
     * element into envelope.bodyIn.
     *
     * @throws IOException on a transport error, a SOAP fault (its faultstring as the message) or
     *                     an unreadable answer
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        SoapObject rpc = (SoapObject) envelope.bodyOut;
        byte[] body = requestXml(rpc).getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] answer = in == null ? new byte[0] : readAll(in);
            Element bodyElement = null;
            try {
                if (answer.length > 0) {
                    bodyElement = child(parse(answer).getDocumentElement(), "Body");
                }
            } catch (Exception e) {
                // An answer that cannot be parsed becomes an IOException, but only when the status
                // is 200; otherwise the HTTP status check below reports it. ksoap2 itself lets the
                // XmlPullParserException from parsing escape call.
                if (code == HttpURLConnection.HTTP_OK) {
                    throw new IOException("unreadable SOAP response: " + e.getMessage());
                }
            }
            Element first = bodyElement == null ? null : firstElement(bodyElement);
            // A SOAP fault is thrown here, straight from call, as a plain IOException that carries
            // its faultstring. In ksoap2 itself, the fault is parsed into a SoapFault in bodyIn
            // and thrown later by SoapSerializationEnvelope.getResponse.
            if (first != null && "Fault".equals(first.getLocalName())) {
                Element faultString = child(first, "faultstring");
                throw new IOException(faultString == null ? "SOAP fault" : faultString.getTextContent());
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP request failed, HTTP status: " + code);
            }
            if (first == null) {
                throw new IOException("SOAP response has no body");
            }
            envelope.bodyIn = toValue(first);
            if (!(envelope.bodyIn instanceof SoapObject)) {
                // a response element without children: no result
                envelope.bodyIn = new SoapObject(first.getNamespaceURI(), first.getLocalName());
            }
        } finally {
            connection.disconnect();
        }
    }

    protected String requestXml(SoapObject rpc) {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(SOAP_NS).append("\"><soap:Body>")
                .append("<").append(rpc.getName());
        // Neither envelope.version nor the dotNet flag is read here. The request is always SOAP
        // 1.1, and the method element's namespace is always the default one, so the parameters
        // always inherit it; ksoap2 qualifies parameters this way only when dotNet is set.
        if (rpc.getNamespace() != null) {
            sb.append(" xmlns=\"").append(escape(rpc.getNamespace())).append("\"");
        }
        sb.append(">");
        for (int i = 0; i < rpc.getPropertyCount(); i++) {
            String name = rpc.getPropertyName(i);
            Object value = rpc.getProperty(i);
            sb.append("<").append(name).append(">")
                    .append(value == null ? "" : escape(value.toString()))
                    .append("</").append(name).append(">");
        }
        sb.append("</").append(rpc.getName()).append("></soap:Body></soap:Envelope>");
        return sb.toString();
    }

    /** An element with child elements becomes a SoapObject, a leaf a SoapPrimitive of its text. */
    protected Object toValue(Element element) {
        List<Element> children = elements(element);
        if (children.isEmpty()) {
            return new SoapPrimitive(element.getNamespaceURI(), element.getLocalName(), element.getTextContent());
        }
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Element child : children) {
            object.addProperty(child.getLocalName(), toValue(child));
        }
        return object;
    }

    private static Document parse(byte[] xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(xml));
    }

    private static List<Element> elements(Element parent) {
        List<Element> list = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                list.add((Element) n);
            }
        }
        return list;
    }

    private static Element firstElement(Element parent) {
        List<Element> list = elements(parent);
        return list.isEmpty() ? null : list.get(0);
    }

    private static Element child(Element parent, String localName) {
        for (Element e : elements(parent)) {
            if (localName.equals(e.getLocalName())) {
                return e;
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
