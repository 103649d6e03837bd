// Stand-in for codbking's date picker (com.codbking.widget): not served by any registry reached here.
package com.codbking.widget.bean;

/**
 * What DatePickDialog lets the user pick.
 */
public enum DateType {
    /** year, month, day */
    TYPE_YMD,
    /** year, month, day, hour, minute */
    TYPE_YMDHM
}
