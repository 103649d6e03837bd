/*
 * Contract for objects that build an UpdateChecker for the caller.
 */
package yk.ykandroid.autoupdate;

public interface IUpdateFactory {
    UpdateChecker updateChecker();
}
