/*
 * greenDAO open helper whose upgrade path creates tables without dropping the existing ones.
 */
package com.talratix.ytnews.greendao;

import android.content.Context;

import com.talratix.ytnews.greendao.entity.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库升级时只补建缺少的表，保留已有数据（收藏、搜索历史、积分记录等）
 */
public class GreenDBOpenHelper extends DaoMaster.OpenHelper {

    public GreenDBOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Passing true makes each table creation use IF NOT EXISTS, so only missing tables are
        // added, and existing tables keep their rows and their old columns.
        DaoMaster.createAllTables(db, true);
    }
}
