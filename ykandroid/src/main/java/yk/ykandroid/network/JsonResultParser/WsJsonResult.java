/*
 * Holds a web-service outcome: the parser sets the three fields, and callers read them through
 * JsonResult.
 */
package yk.ykandroid.network.JsonResultParser;

/**
 * Filled by JsonResultWebServiceParser from the web service's succeed, msg (or exception) and
 * jsonResult properties.
 */
public class WsJsonResult implements JsonResult {

    /**
     * This stays false until setSuccess is called, so a result that was never set reads as failed.
     */
    private boolean success;
    private String exception;
    private String result;

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public String getException() {
        return exception;
    }

    @Override
    public String getResult() {
        return result;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
