/*
 * Outcome of a remote call: success flag, error text and result text.
 */
package yk.ykandroid.network.JsonResultParser;

public interface JsonResult {

    boolean isSuccess();
    String getException();
    String getResult();
}
