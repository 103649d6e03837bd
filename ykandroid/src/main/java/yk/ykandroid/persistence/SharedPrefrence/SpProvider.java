/*
 * Gives components access to one underlying SharedPreferences instance.
 */
package yk.ykandroid.persistence.SharedPrefrence;

import android.content.SharedPreferences;

public interface SpProvider {
  SharedPreferences sharedPrefrences();
}
