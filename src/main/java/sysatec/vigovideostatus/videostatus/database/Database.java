/*
 * Keeps two local SQLite tables of video records, one for bookmarked videos and one for downloaded
 * videos, with identical columns. Callers store a ModelVideoList with addFavStatus or
 * addDownloadedStatus, which set the flag columns is_fav and status that the matching getAll query
 * later filters on. deleteFavouriteStatus and deleteDownloadStatus remove one row by id, and
 * checkFavourite tests a single id. Each method opens the database through this helper, so both
 * tables are created by onCreate on first use.
 */
package sysatec.vigovideostatus.videostatus.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import sysatec.vigovideostatus.videostatus.model.ModelVideoList;

public class Database extends SQLiteOpenHelper {
    /**
     * Raising this number makes onUpgrade run on existing installs, which drops both tables and so
     * discards every saved bookmark and download.
     */
    private static final int DATABASE_VERSION = 8;
    private static final String DATABASE_NAME = "PandeVideoStatus";

    // table name
    private static final String TABLE_BOOKMARK = "bookmark";
    private static final String TABLE_download = "download";

    // column names
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_IMAGE_URL = "imgurl";
    private static final String KEY_VIDEO_URL = "videourl";
    private static final String KEY_DOWNLOAD = "downloads";
    private static final String KEY_VIEW = "view";
    private static final String KEY_SHARE = "share";
    private static final String KEY_STATUS = "status";
    private static final String KEY_DATE_TIME = "datetime";
    private static final String KEY_TAG = "tag";
    private static final String KEY_IS_FAVOURITE = "is_fav";



    // Table Create Statements
    private static final String CREATE_TABLE_BOOKMARK = "CREATE TABLE "
            + TABLE_BOOKMARK + "(" +
            KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_NAME + " TEXT,"
            + KEY_IMAGE_URL + " TEXT,"
            + KEY_VIDEO_URL + " TEXT,"
            + KEY_TAG + " TEXT,"
            + KEY_DOWNLOAD + " TEXT,"
            + KEY_VIEW + " TEXT,"
            + KEY_SHARE + " TEXT,"
            + KEY_STATUS + " TEXT,"
            + KEY_DATE_TIME + " TEXT,"
            + KEY_IS_FAVOURITE + " TEXT)";


    /**
     * Same columns as the bookmark table, so rows from either table map to ModelVideoList the same
     * way. id is the integer primary key, so each table holds at most one row per video id, and
     * every other column, counts included, is stored as TEXT.
     */
    private static final String CREATE_TABLE_download = "CREATE TABLE "
            + TABLE_download + "(" +
            KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_NAME + " TEXT,"
            + KEY_IMAGE_URL + " TEXT,"
            + KEY_VIDEO_URL + " TEXT,"
             + KEY_TAG + " TEXT,"
             + KEY_DOWNLOAD + " TEXT,"
            + KEY_VIEW + " TEXT,"
            + KEY_SHARE + " TEXT,"
            + KEY_STATUS + " TEXT,"
            + KEY_DATE_TIME + " TEXT,"
            + KEY_IS_FAVOURITE + " TEXT)";


    public Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        // creating tables
        db.execSQL(CREATE_TABLE_BOOKMARK);
        db.execSQL(CREATE_TABLE_download);
    }

    /**
     * oldVersion and newVersion are not consulted: any upgrade drops both tables and rebuilds them
     * empty through onCreate, with no row migration.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // on upgrade drop old tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKMARK);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_download);

        // create new tables
        onCreate(db);
    }


    public void addFavStatus(ModelVideoList list) {
        SQLiteDatabase db = this.getWritableDatabase();

            // Creating content values
            ContentValues values = new ContentValues();
            // id is the primary key, and SQLiteDatabase.insert returns -1 rather than throwing
            // when the id already exists. Bookmarking the same video twice therefore keeps the
            // first row, and since this method returns nothing the caller gets no signal.
            values.put(KEY_ID, list.getId());
            values.put(KEY_NAME, list.getName());
            values.put(KEY_IMAGE_URL, list.getImgurl());
            values.put(KEY_VIDEO_URL, list.getVideourl());
            values.put(KEY_TAG, list.getTag());
            values.put(KEY_DOWNLOAD, list.getDownloads());
            values.put(KEY_VIEW, list.getView());
            values.put(KEY_SHARE, list.getShare());
            // Bookmarks get status 0 and is_fav 1. getAllFavStatus selects on is_fav, so is_fav is
            // the column that makes this row appear there.
            values.put(KEY_STATUS, "0");
            values.put(KEY_DATE_TIME, list.getDatetime());
            values.put(KEY_IS_FAVOURITE, "1");

            // insert row
        db.insert(TABLE_BOOKMARK, null, values);
        // close db connection
        db.close();

    }

    public void addDownloadedStatus(ModelVideoList list) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Creating content values
        ContentValues values = new ContentValues();
        values.put(KEY_ID, list.getId());
        values.put(KEY_NAME, list.getName());
        values.put(KEY_IMAGE_URL, list.getImgurl());
        values.put(KEY_VIDEO_URL, list.getVideourl());
        values.put(KEY_TAG, list.getTag());
        values.put(KEY_DOWNLOAD, list.getDownloads());
        values.put(KEY_VIEW, list.getView());
        values.put(KEY_SHARE, list.getShare());
        // Downloads get the opposite flags, status 1 and is_fav 0, and getAllDownloadedStatus
        // selects on status = 1.
        values.put(KEY_STATUS, "1");
        values.put(KEY_DATE_TIME, list.getDatetime());
        values.put(KEY_IS_FAVOURITE, "0");
        // insert row
        db.insert(TABLE_download, null, values);
        // close db connection
        db.close();


    }

    public void deleteFavouriteStatus(String ids){
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is bound as a parameter, and the INTEGER affinity of the id column lets the text
        // "12" match row 12. A null ids becomes the text "null" through String.valueOf, which
        // matches no row, so nothing is deleted.
        db.delete(TABLE_BOOKMARK, KEY_ID + " = ?", new String[]{String.valueOf(ids)});
    }

    public void deleteDownloadStatus(String ids){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_download, KEY_ID + " = ?", new String[]{String.valueOf(ids)});
    }

    public Boolean checkFavourite(String id) {
        // a null id never matches a row
        if (id == null) {
            return false;
        }
        SQLiteDatabase db = this.getReadableDatabase();
        // Only the number of rows is used, not their contents. With id as primary key the count is
        // 0 or 1.
        Cursor c = db.rawQuery("SELECT  * FROM " + TABLE_BOOKMARK + " where " + KEY_ID + "=? and " + KEY_IS_FAVOURITE +"=1", new String[]{id});
        boolean found = c.getCount() > 0;
        c.close();
        return found;
    }
    // getting all favourite statuses
    public ArrayList<ModelVideoList> getAllFavStatus() {
        ArrayList<ModelVideoList> alFav = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // is_fav is a TEXT column, so SQLite compares the literal 1 as the text '1' that
        // addFavStatus stores and the row matches.
        String selectQuery = "SELECT  * FROM " + TABLE_BOOKMARK + " where " + KEY_IS_FAVOURITE +" = 1";
        Cursor c = db.rawQuery(selectQuery, null);
        // moveToFirst is false on an empty result, which skips the loop, so the caller gets an
        // empty list, never null. is_fav is read from the row but is not copied into the model.
        if (c.moveToFirst()) {
            do {
                ModelVideoList rc = new ModelVideoList();
                rc.setId(c.getString(c.getColumnIndex(KEY_ID)));
                rc.setName(c.getString(c.getColumnIndex(KEY_NAME)));
                rc.setImgurl(c.getString(c.getColumnIndex(KEY_IMAGE_URL)));
                rc.setVideourl(c.getString(c.getColumnIndex(KEY_VIDEO_URL)));
                rc.setTag(c.getString(c.getColumnIndex(KEY_TAG)));
                rc.setDownloads(c.getString(c.getColumnIndex(KEY_DOWNLOAD)));
                rc.setView(c.getString(c.getColumnIndex(KEY_VIEW)));
                rc.setShare(c.getString(c.getColumnIndex(KEY_SHARE)));
                rc.setStatus(c.getString(c.getColumnIndex(KEY_STATUS)));
                rc.setDatetime(c.getString(c.getColumnIndex(KEY_DATE_TIME)));
                alFav.add(rc);
            } while (c.moveToNext());
        }
        c.close();
        return alFav;
    }

    // getting all downloaded statuses
    public ArrayList<ModelVideoList> getAllDownloadedStatus() {
        ArrayList<ModelVideoList> alDownload = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // As with is_fav above, the TEXT affinity of status makes the literal 1 match the "1"
        // written by addDownloadedStatus.
        String selectQuery = "SELECT  * FROM " + TABLE_download + " where " + KEY_STATUS + " = 1";
        Cursor c = db.rawQuery(selectQuery, null);
        // There is no ORDER BY, so the list comes back in whatever order SQLite returns the rows,
        // not sorted by datetime.
        if (c.moveToFirst()) {
            do {
                ModelVideoList rc = new ModelVideoList();
                rc.setId(c.getString(c.getColumnIndex(KEY_ID)));
                rc.setName(c.getString(c.getColumnIndex(KEY_NAME)));
                rc.setImgurl(c.getString(c.getColumnIndex(KEY_IMAGE_URL)));
                rc.setVideourl(c.getString(c.getColumnIndex(KEY_VIDEO_URL)));
                rc.setTag(c.getString(c.getColumnIndex(KEY_TAG)));
                rc.setDownloads(c.getString(c.getColumnIndex(KEY_DOWNLOAD)));
                rc.setView(c.getString(c.getColumnIndex(KEY_VIEW)));
                rc.setShare(c.getString(c.getColumnIndex(KEY_SHARE)));
                rc.setStatus(c.getString(c.getColumnIndex(KEY_STATUS)));
                rc.setDatetime(c.getString(c.getColumnIndex(KEY_DATE_TIME)));
                alDownload.add(rc);
            } while (c.moveToNext());
        }
        c.close();
        return alDownload;
    }
}
