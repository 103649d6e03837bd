/*
 * Base for one-shot parsers. parse refuses a second run once executed is set, then delegates to
 * doParse, which fills result for getResult.
 */
package yk.ykandroid.network.JsonResultParser;

/**
 * jsonResult解析器的抽象实现
 */

public abstract class  AbstractParser<T> implements JsonResultParser<T>, JsonResultProvider {

    /**
     * Stays null until doParse assigns it and may stay null when parsing fails.
     */
    JsonResult result;
    boolean executed;

    @Override
    public JsonResult getResult() {
        return result;
    }

    @Override
    public void parse(T parseObject) {
        if(executed)
            throw new RuntimeException("parser already executed");
        doParse(parseObject);
    }

    public abstract void doParse(T parseObject);
}
