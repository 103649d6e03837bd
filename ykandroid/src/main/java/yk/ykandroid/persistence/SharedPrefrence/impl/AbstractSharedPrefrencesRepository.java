/*
 * Holds the SharedPreferences given at construction and returns it from sharedPrefrences(), so
 * subclasses all work against that one store.
 */
package yk.ykandroid.persistence.SharedPrefrence.impl;

import android.content.SharedPreferences;

import yk.ykandroid.persistence.SharedPrefrence.SpRepository;

public abstract class AbstractSharedPrefrencesRepository implements SpRepository{

    protected SharedPreferences sharedPreferences;

    public AbstractSharedPrefrencesRepository(SharedPreferences sp){
        sharedPreferences = sp;
    }

    @Override
    public SharedPreferences sharedPrefrences(){
        return sharedPreferences;
    }

}
