/*
 * Manages the single SQLite file cyou_sdk.db used by CYMGAccDao. The constructor makes sure the
 * directory exists, opens or creates the file, creates the acc table if missing, and closes that
 * first handle. After that, each call to getWriteableDatabase or getReadDatabase opens a new
 * connection that the caller must close.
 */
package com.ixraro.mgp.sdk.mbi.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ixraro.mgp.sdk.mbi.log.CYLog;

import java.io.File;

/**
 * SQLite数据库操作帮助类
 *
 */
public class CYMGDBHelper
{

    /**
     * Used only inside the constructor and closed there.
     */
    private SQLiteDatabase   mDatabase;

    /** the app's own database folder, which other apps can't read */
    private final String DATABASE_PATH;
    private static final String  DB_NAME        = "cyou_sdk.db";

    /**
     * The column names come from CYMGAccDao.Properties. IF NOT EXISTS lets this run on every
     * construction without touching an existing table.
     */
    private static final String CREATE_ACC_TABLE = "CREATE TABLE IF NOT EXISTS " + CYMGAccDao.TABLE_NAME
                    + " ( " + CYMGAccDao.Properties.ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT, " + CYMGAccDao.Properties.ACC
                    + " TEXT," + CYMGAccDao.Properties.TOKEN + " TEXT," + CYMGAccDao.Properties.STATE
                    + " INTEGER," + CYMGAccDao.Properties.TIME_STAMP + " LONG )";
    
    private CYLog log=CYLog.getInstance();

    public CYMGDBHelper(Context context)
    {
        // The parent directory of the platform's database path for DB_NAME, ending in a separator
        // so that DATABASE_PATH + DB_NAME forms the full file path.
        DATABASE_PATH = context.getDatabasePath(DB_NAME).getParent() + File.separator;
        try
        {
            File dbDir = new File(DATABASE_PATH);
            if (!dbDir.exists())
            {
                // The directory is created first so the file can be opened inside it.
                dbDir.mkdirs();
            }
            mDatabase = SQLiteDatabase.openOrCreateDatabase(DATABASE_PATH
                    + DB_NAME, null);
            createAccTable();
            mDatabase.close();
        } catch (SQLiteException e)
        {
            log.e(e);
        }
    }


    private void createAccTable()
    {
        mDatabase.execSQL(CREATE_ACC_TABLE);
        
    }

    
    /**
     * 获取一个可写数据库
     */
    public SQLiteDatabase getWriteableDatabase()
    {
        // Opens a new connection on every call. Without a create flag, this fails if the file does
        // not exist yet.
        return SQLiteDatabase
                .openDatabase(DATABASE_PATH + DB_NAME, null,
                        SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * 获取一个只读数据库
     */
    public SQLiteDatabase getReadDatabase()
    {
        return SQLiteDatabase
                .openDatabase(DATABASE_PATH + DB_NAME, null,
                        SQLiteDatabase.OPEN_READONLY);
    }
}
