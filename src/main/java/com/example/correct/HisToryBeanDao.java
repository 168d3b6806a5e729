package com.example.correct;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elvania.android.bean.HisToryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HIS_TORY_BEAN" (search history words). HisToryBean has no id, so the table has
 * no primary key and the key type is Void. Written by hand in the shape greenDAO generates.
 */
public class HisToryBeanDao extends AbstractDao<HisToryBean, Void> {

    public static final String TABLENAME = "HIS_TORY_BEAN";

    /**
     * Properties of entity HisToryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Name = new Property(0, String.class, "name", false, "NAME");
    }

    public HisToryBeanDao(DaoConfig config) {
        super(config);
    }

    public HisToryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HIS_TORY_BEAN\" (" + //
                "\"NAME\" TEXT);"); // 0: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HIS_TORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HisToryBean entity) {
        stmt.clearBindings();

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HisToryBean entity) {
        stmt.clearBindings();

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public HisToryBean readEntity(Cursor cursor, int offset) {
        HisToryBean entity = new HisToryBean( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HisToryBean entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    @Override
    protected final Void updateKeyAfterInsert(HisToryBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(HisToryBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(HisToryBean entity) {
        // The table has no key column.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
