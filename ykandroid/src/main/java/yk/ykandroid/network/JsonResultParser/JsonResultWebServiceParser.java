/*
 * Builds a WsJsonResult from a SOAP object's named properties: succeed, a message and jsonResult.
 */
package yk.ykandroid.network.JsonResultParser;

import org.ksoap2.serialization.SoapObject;

public class JsonResultWebServiceParser extends AbstractParser<SoapObject> {

    @Override
    public void doParse(SoapObject parseObj) {
        WsJsonResult result = new WsJsonResult();
        // Boolean.valueOf is true only for the text "true", ignoring case; any other text gives
        // false.
        result.setSuccess(Boolean.valueOf(parseObj.getProperty("succeed").toString()));
        try{
            // If reading msg throws, the exception property is read instead.
            result.setException(parseObj.getProperty("msg").toString());
        }catch (Exception e){
            result.setException(parseObj.getProperty("exception").toString());
        }
        result.setResult(parseObj.getProperty("jsonResult").toString());
        this.result = result;
    }
}
