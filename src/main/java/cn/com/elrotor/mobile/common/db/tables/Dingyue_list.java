/*
 * A channel bean that Gson fills, with JSON "id" going into classId, and a SQLite table in news.db
 * that keeps the saved channels in order. replaceAll writes the list as rows whose position runs 0
 * to n-1, and queryAll reads them back sorted by position. Each call opens its own helper and
 * database and closes it when done.
 */
package cn.com.elrotor.mobile.common.db.tables;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订阅的频道, 以及本地保存频道的数据表.
 */
public class Dingyue_list implements Serializable {
    /**
     * Also used in the CREATE statement and in both queries, so renaming it changes the table
     * every call uses.
     */
    private static final String TABLE = "dingyue_list";

    @SerializedName("id")
    public String classId;
    public String title;
    /**
     * 频道新闻列表的地址
     */
    public String url;
    /**
     * 列表类型 (NewsListType 的值)
     */
    public int type;

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            // Version 1 with an empty onUpgrade: a schema change needs a new version and upgrade
            // code, or the old table stays as it is.
            super(context.getApplicationContext(), "news.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // position is the key, so duplicate classIds are allowed; only the list index makes a
            // row unique.
            db.execSQL("CREATE TABLE " + TABLE + " (position INTEGER PRIMARY KEY, class_id TEXT, title TEXT, url TEXT, type INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * 本地保存的频道, 按保存时的顺序
     */
    public static ArrayList<Dingyue_list> queryAll(Context context) {
        ArrayList<Dingyue_list> list = new ArrayList<>();
        try (SQLiteDatabase db = new DbHelper(context).getReadableDatabase();
             Cursor cursor = db.query(TABLE, new String[]{"class_id", "title", "url", "type"}, null, null, null, null, "position")) {
            while (cursor.moveToNext()) {
                Dingyue_list item = new Dingyue_list();
                item.classId = cursor.getString(0);
                item.title = cursor.getString(1);
                item.url = cursor.getString(2);
                item.type = cursor.getInt(3);
                list.add(item);
            }
        }
        return list;
    }

    /**
     * 用新的频道列表替换本地保存的
     */
    public static void replaceAll(Context context, List<Dingyue_list> list) {
        try (SQLiteDatabase db = new DbHelper(context).getWritableDatabase()) {
            // Deleting and inserting in one transaction means a failure part way, such as a null
            // element throwing, ends it without success and the old rows remain.
            db.beginTransaction();
            try {
                db.delete(TABLE, null, null);
                for (int i = 0; i < list.size(); i++) {
                    ContentValues values = new ContentValues();
                    // For example, list [A, B, C] becomes positions 0, 1, 2, and queryAll returns
                    // A, B, C in that order.
                    values.put("position", i);
                    values.put("class_id", list.get(i).classId);
                    values.put("title", list.get(i).title);
                    values.put("url", list.get(i).url);
                    values.put("type", list.get(i).type);
                    db.insert(TABLE, null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }
}
