/*
 * Reads an OkHttp response body as text and maps it onto HttpJsonResult with one shared Gson. An
 * I/O or syntax failure sets result to null, and executed is set either way.
 */
package yk.ykandroid.network.JsonResultParser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.Response;

public class JsonResultHttpParser extends AbstractParser<okhttp3.Response> {

    private static Gson gson = new GsonBuilder().create();

    @Override
    public void doParse(Response parseObj) {
        try {
            // string() consumes the body, so the Response cannot be read again. An empty body
            // makes fromJson return null.
            String ret = parseObj.body().string();
            result = gson.fromJson(ret, HttpJsonResult.class);
        } catch (IOException | JsonSyntaxException e) {
            result = null;
        }
        executed = true;
    }
}
