package com.obdavex.app.supercommunity.converter;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.sql.Time;

/**
 * Stores a java.sql.Time as its millisecond value, mirroring SqlDateConverter, with null kept as
 * null.
 */
public class SqlTimeConverter implements PropertyConverter<Time, Long> {

    /**
     * 数据库 get 后 转换为 property 时调用
     *
     * @param databaseValue the value of the database, may be null.
     * @return the entity property value
     */
    @Override
    public Time convertToEntityProperty(Long databaseValue) {
        // A null column value stays null instead of becoming a zero time.
        if (databaseValue != null) {
            return new Time(databaseValue);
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
    public Long convertToDatabaseValue(Time entityProperty) {
        if (entityProperty != null) {
            return entityProperty.getTime();
        }
        return null;
    }
}
