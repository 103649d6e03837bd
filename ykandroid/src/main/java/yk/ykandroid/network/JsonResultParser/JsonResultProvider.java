/*
 * Exposes a JsonResult; AbstractParser meets this with its single getResult.
 */
package yk.ykandroid.network.JsonResultParser;

public interface JsonResultProvider {

    JsonResult getResult();
}
