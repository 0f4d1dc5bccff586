/*
 * Stores dish history records in a local SQLite table through an SQLiteOpenHelper subclass.
 * openDataBase must run first, because every insert, update, delete and query uses the database
 * handle it assigns. Rows map to HistoryBean as id, name, image id, time and state. closeDataBase
 * releases the handle.
 */
package com.oblalio.royal.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.oblalio.royal.bean.HistoryBean;

import java.util.ArrayList;
import java.util.List;

public class ReservaDishesDBDao {
    private static final String DB_NAME = "disheinfo.db";
    private static final int DB_VERSION = 1;
    public static final String TABLE_NAME = "dishetable";
    private static String KEY_ID = "id";
    private static String KEY_NAME = "name";
    private static String KEY_TIME = "time";
    private static String KEY_STATE = "state";
    private static String KEY_IMGID = "imgid";

    /**
     * Both are null until openDataBase runs; before that, any data method throws
     * NullPointerException.
     */
    private TreeDBOpenHelper mDbOpenHelper;
    private SQLiteDatabase mDatabase;
    private Context mContext;

    public ReservaDishesDBDao(Context context) {
        mContext = context;
    }


    /**
     * Tries a writable connection first and falls back to a read-only one if that throws
     * SQLException. Inserts, updates and deletes would then fail against the read-only handle.
     */
    public void openDataBase() {
        mDbOpenHelper = new TreeDBOpenHelper(mContext,DB_NAME,null,DB_VERSION);
        try {
            mDatabase = mDbOpenHelper.getWritableDatabase();
        } catch (SQLException e) {
            mDatabase = mDbOpenHelper.getReadableDatabase();
        }
    }

    /**
     * Runs the create-if-not-exists statement directly, so calling it on an existing table does
     * nothing. Any other table name is ignored.
     */
    public void openTable(String table) {
        if(table.equals(TABLE_NAME)){
            mDbOpenHelper.onCreate(mDatabase);
        }
    }

    public void closeDataBase(){
        if (mDatabase != null) {
            mDatabase.close();
        }
    }

    /**
     * Returns the new row id, or -1 when SQLite reports a failure. No uniqueness constraint exists
     * on id, so inserting the same id twice stores two rows.
     */
    public long insertHistory(HistoryBean bean) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID, bean.getIds());
        values.put(KEY_NAME, bean.getTitle());
        values.put(KEY_IMGID, bean.getImgid());
        values.put(KEY_TIME, bean.getTime());
        values.put(KEY_STATE, bean.getState());
        return mDatabase.insert(TABLE_NAME, null, values);
    }

    /**
     * The id is concatenated into the WHERE clause as a number, so every row whose id column
     * equals it is removed. The count of deleted rows is returned.
     */
    public long deleteData(long id) {
        return mDatabase.delete(TABLE_NAME,KEY_ID + "=" + id, null);
    }

    public long deleteAllData() {
        return mDatabase.delete(TABLE_NAME,null, null);
    }

    /**
     * Matches rows by id through a bound argument and rewrites all five columns from the bean,
     * including id itself, so the row's id can change. Returns the number of rows updated.
     */
    public long updateData(String id,HistoryBean bean) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID, bean.getIds());
        values.put(KEY_NAME, bean.getTitle());
        values.put(KEY_IMGID, bean.getImgid());
        values.put(KEY_TIME, bean.getTime());
        values.put(KEY_STATE, bean.getState());

        return mDatabase.update(TABLE_NAME,values,KEY_ID + "=?", new String[]{id});
    }

    /**
     * Returns null, not an empty list, when no row matches, because of convertToTree.
     */
    public List<HistoryBean> queryData(long id) {
        Cursor results = mDatabase.query(TABLE_NAME, new String[] { KEY_ID,
                        KEY_NAME, KEY_IMGID, KEY_TIME, KEY_STATE},
                KEY_ID + "=" + id, null, null, null, null);
        return convertToTree(results);
    }

    public List<HistoryBean> queryDataList() {
        Cursor results = mDatabase.query(TABLE_NAME, new String[] { KEY_ID,
                        KEY_NAME, KEY_IMGID,KEY_TIME,KEY_STATE},
                null, null, null, null, null);
        return convertToTree(results);
    }

    /**
     * Copies every cursor row into a HistoryBean and closes the cursor in both branches.
     */
    private List<HistoryBean> convertToTree(Cursor cursor) {
        int resultCounts = cursor.getCount();
        List<HistoryBean> mTreeList = null;
        // The no-rows case returns null, so callers of both query methods must check for null
        // before iterating.
        if (resultCounts == 0 || !cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        mTreeList = new ArrayList<>();
        for (int i = 0; i < resultCounts; i++) {
            HistoryBean tree = new HistoryBean();
            tree.setIds(cursor.getString(cursor.getColumnIndex(KEY_ID)));
            tree.setImgid(cursor.getString(cursor.getColumnIndex(KEY_IMGID)));
            tree.setTitle(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
            tree.setState(cursor.getInt(cursor.getColumnIndex(KEY_STATE)));
            // The time column is declared integer and read as long, matching the bean's long time
            // value.
            tree.setTime(cursor.getLong(cursor.getColumnIndex(KEY_TIME)));
            mTreeList.add(tree);
            cursor.moveToNext();
        }
        cursor.close();
        return mTreeList;
    }

    /**
     * Creates the table on first open. Because DB_VERSION is 1, onUpgrade runs only after a
     * version increase, and it then drops all stored rows.
     */
    private static class TreeDBOpenHelper extends SQLiteOpenHelper {
        public TreeDBOpenHelper(Context context, String name,
                                SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // All five columns are nullable and none is a primary key, so rows are kept in
            // insertion order with no deduplication.
            String sqlStr = "create table if not exists " + TABLE_NAME + " ("
                    + KEY_ID + " text,"
                    + KEY_NAME + " text, "
                    + KEY_IMGID + " text,"
                    + KEY_TIME + " integer,"
                    + KEY_STATE + " integer);";
            db.execSQL(sqlStr);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
            onCreate(db);
        }
    }
}
