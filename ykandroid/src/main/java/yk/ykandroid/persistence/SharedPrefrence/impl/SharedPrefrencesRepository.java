package yk.ykandroid.persistence.SharedPrefrence.impl;

import android.content.SharedPreferences;

import java.lang.reflect.Field;

/**
 * A utility class to wrap boring {@link SharedPreferences} into a POJO like
 * access.
 * <br/>
 * The key to access the data within a POJO is in the form
 * className_fieldName
 */
public final class SharedPrefrencesRepository extends ReadOnlySpRepository {

    protected SharedPreferences.Editor editor;

    public SharedPrefrencesRepository(SharedPreferences preferences, SharedPreferences.Editor editor) {
        super(preferences);
        this.editor = editor;
    }

    /**
     * Stores every declared field under className_fieldName, the same keys readObject uses, so a
     * written object reads back into a fresh instance of its class.
     */
    public void writeObject(Object obj){
        Class<?> clazz = obj.getClass();
        String clazzName = clazz.getSimpleName();
        try {
            for (Field f : clazz.getDeclaredFields()) {
                Class<?> fieldType = f.getType();
                String keyName = clazzName + "_" + f.getName();
                f.setAccessible(true);
                // @formatter:off
                if (fieldType == String.class) {
                    this.editor.putString(keyName, (String) f.get(obj));
                } else if (f.get(obj) == null && (fieldType == Integer.class || fieldType == Float.class
                        || fieldType == Boolean.class || fieldType == Long.class)) {
                    // A null boxed field is stored as a missing key, which reads back as 0 or false.
                    this.editor.remove(keyName);
                } else if (fieldType == int.class || fieldType == Integer.class) {
                    this.editor.putInt(keyName, (Integer) f.get(obj));
                } else if (fieldType == float.class || fieldType == Float.class) {
                    this.editor.putFloat(keyName, (Float) f.get(obj));
                } else if (fieldType == boolean.class || fieldType == Boolean.class) {
                    this.editor.putBoolean(keyName, (Boolean) f.get(obj));
                } else if (fieldType == Long.class || fieldType == long.class) {
                    this.editor.putLong(keyName, (Long) f.get(obj));
                } else {
                    // Any other field type throws before commit, but puts already made stay staged
                    // on this editor.
                    throw new RuntimeException("不支持的类型");
                }
                // @formatter:on
            }
            // A single commit after all fields are staged saves them together. commit writes
            // synchronously on the calling thread.
            this.editor.commit();
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Preference数据写入时出错");
        }
    }
}
