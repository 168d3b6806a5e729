/*
 * Maps VideoLogBean to its own nine-column table, using the same column layout and row mapping as
 * the theme log DAO, so either table can change without touching the other. The column order is
 * shared by Properties, createTable, the bind methods and the read methods: ordinal i is SQL
 * parameter i + 1 and cursor column offset + i. greenDAO's AbstractDao binds entities through
 * these methods, builds them from cursors, and stores each new row id back into its entity.
 */
package com.example.correct;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elvania.android.bean.VideoLogBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_LOG_BEAN" (video play log rows waiting for upload). The key is the
 * autoincrement column "_id"; an entity inserted with a null id gets the new row id. Written by
 * hand in the shape greenDAO generates.
 */
public class VideoLogBeanDao extends AbstractDao<VideoLogBean, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "VIDEO_LOG_BEAN";

    /**
     * Properties of entity VideoLogBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key. Its ordinal 0 means it is bound first and read
         * from the first column of the entity's block.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Videoid = new Property(1, String.class, "videoid", false, "VIDEOID");
        public final static Property Blockid = new Property(2, String.class, "Blockid", false, "BLOCKID");
        public final static Property WordId = new Property(3, String.class, "WordId", false, "WORD_ID");
        public final static Property StartId = new Property(4, String.class, "StartId", false, "START_ID");
        public final static Property ActionId = new Property(5, String.class, "ActionId", false, "ACTION_ID");
        public final static Property StartTime = new Property(6, String.class, "StartTime", false, "START_TIME");
        public final static Property OverTime = new Property(7, String.class, "OverTime", false, "OVER_TIME");
        /**
         * LogTime closes the order at ordinal 8, so the insert statement has nine parameters.
         */
        public final static Property LogTime = new Property(8, String.class, "LogTime", false, "LOG_TIME");
    }

    public VideoLogBeanDao(DaoConfig config) {
        super(config);
    }

    public VideoLogBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // DaoMaster.OpenHelper passes false, so creating over an existing table throws; passing
        // true would skip it instead.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT, ids of deleted rows are never handed out again, so a newer row
        // always has a larger _id than any older one.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_LOG_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEOID\" TEXT," + // 1: videoid
                "\"BLOCKID\" TEXT," + // 2: Blockid
                "\"WORD_ID\" TEXT," + // 3: WordId
                "\"START_ID\" TEXT," + // 4: StartId
                "\"ACTION_ID\" TEXT," + // 5: ActionId
                "\"START_TIME\" TEXT," + // 6: StartTime
                "\"OVER_TIME\" TEXT," + // 7: OverTime
                "\"LOG_TIME\" TEXT);"); // 8: LogTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // DevOpenHelper passes true, so an upgrade does not fail when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_LOG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoLogBean entity) {
        // Values left unbound must read as NULL rather than as leftovers from the last entity
        // bound to this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When the id is null, parameter 1 stays NULL and SQLite chooses the next id on
            // insert. When the id is set, that exact value is written, and a plain insert fails if
            // it is already taken.
            stmt.bindLong(1, id);
        }

        String videoid = entity.getVideoid();
        if (videoid != null) {
            stmt.bindString(2, videoid);
        }

        String blockid = entity.getBlockid();
        if (blockid != null) {
            stmt.bindString(3, blockid);
        }

        String wordId = entity.getWordId();
        if (wordId != null) {
            stmt.bindString(4, wordId);
        }

        String startId = entity.getStartId();
        if (startId != null) {
            stmt.bindString(5, startId);
        }

        String actionId = entity.getActionId();
        if (actionId != null) {
            stmt.bindString(6, actionId);
        }

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(7, startTime);
        }

        String overTime = entity.getOverTime();
        if (overTime != null) {
            stmt.bindString(8, overTime);
        }

        String logTime = entity.getLogTime();
        if (logTime != null) {
            // Last parameter; its index is one more than LogTime's ordinal.
            stmt.bindString(9, logTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoLogBean entity) {
        // Mirrors the DatabaseStatement overload for a raw Android statement. Any change to one
        // must be made to the other, with the same indices.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String videoid = entity.getVideoid();
        if (videoid != null) {
            stmt.bindString(2, videoid);
        }

        String blockid = entity.getBlockid();
        if (blockid != null) {
            stmt.bindString(3, blockid);
        }

        String wordId = entity.getWordId();
        if (wordId != null) {
            stmt.bindString(4, wordId);
        }

        String startId = entity.getStartId();
        if (startId != null) {
            stmt.bindString(5, startId);
        }

        String actionId = entity.getActionId();
        if (actionId != null) {
            stmt.bindString(6, actionId);
        }

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(7, startTime);
        }

        String overTime = entity.getOverTime();
        if (overTime != null) {
            stmt.bindString(8, overTime);
        }

        String logTime = entity.getLogTime();
        if (logTime != null) {
            stmt.bindString(9, logTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id, since getLong alone would give a number. The result serves
        // as the identity scope lookup key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VideoLogBean readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward; for example, with offset 0, videoid is column 1 and
        // LogTime is column 8. A NULL column gives a null field instead of an empty string.
        VideoLogBean entity = new VideoLogBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Blockid
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // WordId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // StartId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ActionId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // StartTime
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // OverTime
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // LogTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoLogBean entity, int offset) {
        // Fills an existing object in place with the same offsets as the constructor form above,
        // so both forms must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBlockid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWordId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setActionId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOverTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLogTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(VideoLogBean entity, long rowId) {
        // For a table with an INTEGER PRIMARY KEY, the row id from the insert is the _id value;
        // storing it lets a later save() update this row instead of inserting a copy.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoLogBean entity) {
        if (entity != null) {
            // A null entity yields a null key instead of an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoLogBean entity) {
        // Throws on a null entity. Returns false for an object never inserted, unless its id was
        // set by hand.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO write values back into the entity, such as the id from
        // updateKeyAfterInsert.
        return true;
    }
}
