/*
 * JsonResult that Gson fills from an HTTP response body. The three fields are matched to JSON keys
 * by their names, so renaming a field changes which key is read. Absent keys leave false or null.
 */
package yk.ykandroid.network.JsonResultParser;

public class HttpJsonResult implements JsonResult {

    private boolean succeed;
    private String errMsg;
    private String jsonResult;

    @Override
    public boolean isSuccess() {
        return succeed;
    }

    @Override
    public String getException() {
        return errMsg;
    }

    @Override
    public String getResult() {
        return jsonResult;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setJsonResult(String jsonResult) {
        this.jsonResult = jsonResult;
    }
}
