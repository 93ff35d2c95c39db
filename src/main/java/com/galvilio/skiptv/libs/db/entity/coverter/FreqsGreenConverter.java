package com.galvilio.skiptv.libs.db.entity.coverter;

import com.galvilio.skiptv.base.ICAFJson;
import com.galvilio.skiptv.libs.db.entity.ICFreq;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * 跳频列表与数据库TEXT(JSON)之间的转换, null保持null
 */
public class FreqsGreenConverter implements PropertyConverter<List<ICFreq>, String> {

    @Override
    public List<ICFreq> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        return (List<ICFreq>) ICAFJson.typeToObject(databaseValue, new TypeToken<List<ICFreq>>() {}.getType());
    }

    @Override
    public String convertToDatabaseValue(List<ICFreq> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return ICAFJson.beanToJson(entityProperty);
    }
}
