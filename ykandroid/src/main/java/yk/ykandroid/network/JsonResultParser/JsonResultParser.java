/*
 * Contract for parsing a source of type T into a JsonResult read back through getResult.
 */
package yk.ykandroid.network.JsonResultParser;

/**
 * 接口调用的jsonresult解析器
 */

public interface JsonResultParser<T> {

    void parse(T obj);

    JsonResult getResult();
}
