/*
 * Rebuilds a plain object from SharedPreferences by reflection and refuses writes. Each declared
 * field is filled from a key made of the class's simple name and the field name.
 */
package yk.ykandroid.persistence.SharedPrefrence.impl;

import android.content.SharedPreferences;

import java.lang.reflect.Field;

public class ReadOnlySpRepository extends AbstractSharedPrefrencesRepository {

    public ReadOnlySpRepository(SharedPreferences sp) {
        super(sp);
    }

    public void writeObject(Object obj){
        // Every write throws, so this class can only read the store.
        throw new RuntimeException("not allowed to edit sharedPrefrence");
    }

    public <T> T readObject(Class<T> clazz){

        try {
            // clazz needs an accessible no-argument constructor; otherwise the failure is rethrown
            // as a RuntimeException that carries only the message.
            T obj = clazz.newInstance();
            String clazzName = clazz.getSimpleName();
            for(Field f : clazz.getDeclaredFields()){
                Class<?> fieldType = f.getType();
                f.setAccessible(true);
                // For a class User with a field age, the key is User_age.
                String keyName = clazzName + "_" + f.getName();
                //@formatter:off
                if(fieldType == String.class){
                    // A missing key yields the default given here: null for strings, 0 for numbers
                    // and false for booleans.
                    f.set(obj, sharedPrefrences().getString(keyName, null));
                }else if(fieldType == int.class || fieldType == Integer.class){
                    f.set(obj, sharedPrefrences().getInt(keyName, 0));
                }else if(fieldType == float.class || fieldType == Float.class){
                    f.set(obj, sharedPrefrences().getFloat(keyName, 0));
                }else if(fieldType == boolean.class || fieldType == Boolean.class){
                    f.set(obj, sharedPrefrences().getBoolean(keyName, false));
                }else if(fieldType == Long.class || fieldType == long.class){
                    f.set(obj, sharedPrefrences().getLong(keyName, 0));
                }else{
                    // Any other field type stops the whole read, and no object is returned.
                    throw new RuntimeException("unsupported type" + fieldType);
                }
                //@formatter:on
            }

            return obj;
        } catch (InstantiationException e) {
            throw new RuntimeException(e.getMessage());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e.getMessage());
        }
    }
}
