/*
 * Abstract holder for a SQLite handle and a greenDAO master and session, typed by the generics.
 * The base constructor sets none of them, so subclasses must assign all three before use.
 */
package com.obdavex.app.supercommunity.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdavex.app.supercommunity.dao.BaseDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;

public abstract class BaseDatabase <M extends AbstractDaoMaster,S extends AbstractDaoSession> extends BaseDao{

    protected SQLiteDatabase database;
    protected M daoMaster;
    protected S daoSession;
    protected Gson gson = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create();

    protected BaseDatabase(Context context){
    }

}
