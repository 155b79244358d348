/*
 * Opens a local SQLite database through SQLiteOpenHelper and defines its only table: an
 * autoincrementing id plus a branch text column.
 */
package com.calberen.finance.Tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calberen.finance.models.SQLiteBranchBean;

import java.util.List;

public class SQListToast extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 1; //设置本地数据库版本
    public static final String DATABASE_NAME = "Branch.db"; //设置本地数据库名称
    public static final String TABALE_NAME = "Branch_Table"; //设置本地数据库表名称

    /**
     * Lets a caller choose the name, cursor factory and version instead of the class constants.
     */
    public SQListToast(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Binds to DATABASE_NAME at DATABASE_VERSION with no custom cursor factory.
     */
    public SQListToast(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs when the database is first created; the drop removes any same-named table
        // first.
        db.execSQL("DROP TABLE IF EXISTS " + TABALE_NAME);
        String sql = "CREATE TABLE " + TABALE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, branch VARCHAR)";
        db.execSQL(sql);
    }

    /**
     * Empty, so raising DATABASE_VERSION leaves the existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        //每次成功打开数据库首先被执行
    }

    //<editor-fold desc="添加 删除 查询 方法">

    public void addValue(List<SQLiteBranchBean> beans) {
        for (SQLiteBranchBean bean : beans) {

        }
    }

    //</editor-fold>


}
