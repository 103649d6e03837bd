/*
 * Opens the named SharedPreferences with the stored context and mode, and wraps it in either a
 * writable repository holding an editor or a read-only one, depending on the editable flag fixed
 * at construction.
 */
package yk.ykandroid.persistence.SharedPrefrence;

import android.content.Context;
import android.content.SharedPreferences;

import yk.ykandroid.persistence.SharedPrefrence.impl.ReadOnlySpRepository;
import yk.ykandroid.persistence.SharedPrefrence.impl.SharedPrefrencesRepository;

public class SpRepositoryFactory implements ISpRepositoryFactory {

  protected Context context;
  protected int mode;
  protected boolean editable;

  public SpRepositoryFactory(Context context, int mode, boolean editable) {
    this.context = context;
    this.mode = mode;
    this.editable = editable;
  }

  @Override public SpRepository build(SpConfiguration config) {
    // Android returns the same SharedPreferences instance for the same name within a process, so
    // repositories built for one name share its data.
    SharedPreferences prefrence = context.getSharedPreferences(config.getSpName(), mode);
    SpRepository repository;
    if (editable) {
      SharedPreferences.Editor editor = prefrence.edit();
      repository = new SharedPrefrencesRepository(prefrence, editor);
    } else {
      repository = new ReadOnlySpRepository(prefrence);
    }
    return repository;
  }
}
