package com.calberen.finance.Tools;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import java.util.ArrayList;
import java.util.List;

/**
 * 这个类中使用sql语句的方法可以调用多次
 * 先执行deleteSQLite()；然后在执行addBranch(List<String> bean)，添加数据
 */
public class DBManager {
    private SQLiteDatabase db;
    private SQListToast helper;
    public List<String> queryList;

    public DBManager(Context context) {
        helper = new SQListToast(context);
        // One writable database is opened per instance and stays open until closeDaba.
        db = helper.getWritableDatabase();
    }

    public void addBranch(List<String> bean) {
        // All rows commit in one transaction. endTransaction commits only because
        // setTransactionSuccessful ran first. The null id lets SQLite assign row ids.
        db.beginTransaction();
        for (int i = 0; i < bean.size(); i++) {
            db.execSQL("INSERT INTO Branch_Table VALUES(null,?)", new Object[]{bean.get(i)});
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public List<String> getQueryList(String keyword) {
        queryList = new ArrayList<>();
        // keyword is bound as an argument and wrapped in %, so it matches as a substring. An empty
        // keyword matches every row, and % or _ inside keyword still act as wildcards.
        Cursor cursor = db.rawQuery("SELECT * FROM Branch_Table WHERE branch LIKE ?", new String[]{"%" + keyword + "%"});
        while (cursor.moveToNext()) {
            queryList.add(cursor.getString(cursor.getColumnIndex("branch")));
        }
        cursor.close();
        return queryList;
    }

    public void deleteSQLite() {
        db.execSQL("delete from Branch_Table");
    }

    public void closeDaba() {
        db.close();
    }
}
