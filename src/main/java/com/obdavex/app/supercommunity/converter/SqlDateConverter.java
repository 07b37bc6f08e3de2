package com.obdavex.app.supercommunity.converter;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.sql.Date;

/**
 * Stores a java.sql.Date as its millisecond epoch value, so the column holds a long and null maps
 * to null both ways.
 */
public class SqlDateConverter implements PropertyConverter<Date, Long> {

    /**
     * 数据库 get 后 转换为 property 时调用
     *
     * @param databaseValue the value of the database, may be null.
     * @return the entity property value
     */
    @Override
    public Date convertToEntityProperty(Long databaseValue) {
        // A null column value stays null instead of becoming the epoch.
        if (databaseValue != null) {
            return new Date(databaseValue);
        }
        return null;
    }

    /**
     * property 存入数据库前调用
     *
     * @param entityProperty the entity property value, may be null.
     * @return the value for the database
     */
    @Override
    public Long convertToDatabaseValue(Date entityProperty) {
        if (entityProperty != null) {
            return entityProperty.getTime();
        }
        return null;
    }
}
