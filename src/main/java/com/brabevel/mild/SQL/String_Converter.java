/*
 * Converts a List<String> entity property to a JSON text column and back with Gson, for use as a
 * greenDAO property converter. 305: The anonymous TypeToken subclass keeps the generic element
 * type, so Gson builds a List<String>. 312: An empty list is stored as null and reads back as
 * null, not as an empty list.
 */
package com.brabevel.mild.SQL;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class String_Converter implements PropertyConverter<List<String>,String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        TypeToken<List<String>> token = new TypeToken<List<String>>() {};
        List<String> names = new Gson().fromJson(databaseValue, token.getType());
        return names;
    }

    @Override
    public String convertToDatabaseValue(List<String> names) {
        if(names==null || names.size()==0)
            return null;
        return new Gson().toJson(names);
    }
}
