/*
 * Reads and writes the acc table of saved login accounts through compiled SQLite statements. Each
 * method opens and closes its own connection from CYMGDBHelper. A read-write lock lets contain and
 * selectLastTen run together, while insert, delete and updateState run alone. insert first calls
 * contain and writes only new accounts, with state 1 and the current time. updateState also
 * refreshes the time, and selectLastTen returns the ten newest by that time. Errors inside the
 * queries are logged and become false, an empty list or no effect.
 */
package com.ixraro.mgp.sdk.mbi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixraro.mgp.sdk.mbi.log.CYLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 此类用于操作保存在系统中的帐号数据库。<br>
 * 1代表有效帐号
 */
public class CYMGAccDao
{
    /**
     * The lock is a per-instance field, so it orders calls only on this DAO object, not across
     * other instances opening the same file.
     */
    private ReadWriteLock mLock = new ReentrantReadWriteLock();

    private Lock mReadLock = mLock.readLock();

    private Lock mWriteLock = mLock.writeLock();
    
    private CYMGDBHelper mHelper;

    private CYLog log=CYLog.getInstance();

    public static final String  TABLE_NAME = "acc";

    public static class Properties
    {
        public static final String ID         = "_id";
        public static final String ACC        = "acc";
        public static final String TOKEN      = "token";
        public static final String STATE      = "state";
        public static final String TIME_STAMP = "time_stamp";
        /**
         * This column order fixes the bind indexes in insert (1 is acc, 4 is time_stamp) and the
         * cursor indexes 0 to 3 in selectLastTen. Reordering it breaks both.
         */
        public static final String ALL        = "acc,token,state,time_stamp";
    }
    

    public CYMGAccDao(CYMGDBHelper helper)
    {
        this.mHelper = helper;

    }

    /**
     * 判断表中是否存在某账号
     * 
     * @param acc
     */
    public boolean contain(String acc)
    {
        // Starts true and turns false only when the count is 0. Any exception returns false, so a
        // failed query reads as "not present".
        boolean result = true;
        mReadLock.lock();
        SQLiteDatabase database = null;
        SQLiteStatement stm = null;

        try
        {
            database = mHelper.getReadDatabase();
            String sql = "SELECT COUNT (*) FROM " + TABLE_NAME + " WHERE "
                    + Properties.ACC + " = ?";

            stm = database.compileStatement(sql);

            stm.bindString(1, acc);

            long count = stm.simpleQueryForLong();

            if (count == 0)
            {
                result = false;
            }

        } catch (Exception e)
        {
            log.e(e);
            // The finally block still runs on this return, releasing the read lock and closing the
            // statement and connection.
            return false;
        } finally
        {
            mReadLock.unlock();
            closeSafely(database, stm);
        }

        return result;
    }

    /**
     * 向数据库表中插入一条数据
     * 
     * @param bean
     */
    public boolean insert(CYMGAccBean bean)
    {
        boolean result = true;

        // contain takes and releases the read lock itself, before the write lock is taken here.
        // That order matters because a thread holding a ReentrantReadWriteLock read lock cannot
        // then acquire its write lock.
        if (!contain(bean.getmAcc()))
        {
            mWriteLock.lock();
            SQLiteDatabase database = null;
            SQLiteStatement stm = null;

            try
            {
                database = mHelper.getWriteableDatabase();
                String sql = "INSERT INTO " + TABLE_NAME + " (" + Properties.ALL
                        + ") VALUES (?,?,?," + "?)";
                stm = database.compileStatement(sql);
                stm.bindString(1, bean.getmAcc());
                stm.bindString(2, bean.getmToken());
                // State 1 marks a valid account, per the class comment.
                stm.bindLong(3, 1);
                // The timestamp is in milliseconds, and selectLastTen orders by this value.
                stm.bindLong(4, System.currentTimeMillis());

                long rowId = stm.executeInsert();
                // executeInsert returns -1 when SQLite did not insert the row. The return still
                // passes through finally.
                if (rowId == -1)
                {
                    return false;
                }

            } catch (Exception e)
            {
                log.e(e);
                result=false;
            } finally
            {
                mWriteLock.unlock();
                closeSafely(database, stm);
            }
        }else{
            // An account already present gives false and leaves its row unchanged; updateState is
            // the way to refresh it.
            result = false;
        }

        return result;
    }

    /**
     * 删除表中账号
     * 
     * @param acc
     */
    public void delete(String acc)
    {
        mWriteLock.lock();
        SQLiteDatabase database = null;
        SQLiteStatement stm = null;

        try
        {
            database = mHelper.getWriteableDatabase();
            String sql = "DELETE FROM " + TABLE_NAME + " WHERE "
                    + Properties.ACC + " = ?";

            stm = database.compileStatement(sql);

            stm.bindString(1, acc);

            // Nothing is returned. Deleting an absent account changes no row, and a failed delete
            // is only logged.
            stm.execute();

        } catch (Exception e)
        {
            log.e(e);
        } finally
        {
            mWriteLock.unlock();
            closeSafely(database, stm);
        }
    }

    /**
     * 取出玩家近十次的登陆帐号
     */
    public List<CYMGAccBean> selectLastTen()
    {
        mReadLock.lock();
        SQLiteDatabase database = null;
        Cursor c = null;
        List<CYMGAccBean> accList = new ArrayList<CYMGAccBean>();

        try
        {
            database = mHelper.getReadDatabase();
            // Returns rows newest first by time_stamp, at most 10. With 12 saved accounts the 2
            // oldest are left out. With none, the loop never runs and an empty list comes back.
            String sql = "SELECT " + Properties.ALL + " FROM " + TABLE_NAME
                    + " ORDER BY " + Properties.TIME_STAMP + " DESC LIMIT 10";

            c = database.rawQuery(sql, null);

            while (c.moveToNext())
            {
                CYMGAccBean bean = new CYMGAccBean();
                bean.setmAcc(c.getString(0));
                bean.setmToken(c.getString(1));
                // state is read as an int, though insert and updateState bind it as a long.
                bean.setmState(c.getInt(2));
                bean.setmTimeStamp(c.getLong(3));
                accList.add(bean);
            }

        } catch (Exception e)
        {
            log.e(e);
        } finally
        {
            // The cursor is closed before its database, and here the read lock is released last.
            if (c != null)
            {
                c.close();
            }
            closeSafely(database, null);
            mReadLock.unlock();
        }

        return accList;
    }

    /**
     * 更新用户帐号状态
     * 
     * @param state
     * @param acc
     */
    public void updateState(int state, String acc)
    {
        mWriteLock.lock();
        SQLiteDatabase database = null;
        SQLiteStatement stm = null;

        try
        {
            database = mHelper.getWriteableDatabase();
            String sql = "UPDATE " + TABLE_NAME + " SET " + Properties.STATE
                    + " = ?," + Properties.TIME_STAMP + " = ? WHERE "
                    + Properties.ACC + " = ?";
            stm = database.compileStatement(sql);
             
            stm.bindLong(1, state);
            // Writing the current time also moves this account to the front of selectLastTen.
            stm.bindLong(2, System.currentTimeMillis());
            // An acc not in the table matches no row, so the update changes nothing and raises no
            // error.
            stm.bindString(3, acc);
            stm.execute();

        } catch (Exception e)
        {
            log.e(e);
        } finally
        {
            closeSafely(database, stm);
            mWriteLock.unlock();
        }
    }

    /**
     * Null arguments are skipped, so callers can pass whatever they opened before an exception.
     * The database is closed before the statement.
     */
    private void closeSafely(SQLiteDatabase database, SQLiteStatement stm)
    {
        if (database != null)
        {
            database.close();
        }
        if (stm != null)
        {
            stm.close();
        }
    }
}
