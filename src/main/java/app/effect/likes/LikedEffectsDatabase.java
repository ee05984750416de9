/*
 * Keeps a local SQLite table of liked effects so that effects can be recorded, removed, checked
 * and listed again. insertEffect flattens an Effect into one row stamped with the caller's time.
 * getLikedEffects rebuilds Effect objects from those rows, newest first. isLiked and removeEffect
 * work on the row's id. Each public method opens the helper's database and closes it before
 * returning, so calls don't share an open handle. onCreate and onUpgrade keep the schema at
 * version 10.
 */
package app.effect.likes;

import model.Effect;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

public final class LikedEffectsDatabase extends SQLiteOpenHelper {

    public LikedEffectsDatabase(Context context) {
        // Version 10 is compared with the stored version, and any difference routes through
        // onUpgrade.
        super(context, "db_effects", null, 10);
    }

    /**
     * Writes one row whose id comes from the effect and whose time_stamp is the given value; that
     * timestamp later fixes the list order.
     */
    public final void insertEffect(Context context, Effect effectModel, long timestamp) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(effectModel, "effectModel");

        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", Long.valueOf(effectModel.getId()));
        contentValues.put("name", effectModel.getName());
        contentValues.put("cover", effectModel.getThumbnail());
        contentValues.put("preview", effectModel.getPreview());
        contentValues.put("like_count", Long.valueOf(effectModel.getLikeCount()));
        contentValues.put("total_of_frames", Integer.valueOf(effectModel.getFrameCount()));
        Boolean isPaid = effectModel.isPremium();
        Intrinsics.checkNotNull(isPaid);
        // The premium flag is stored as 1 or 0, so a null flag stops the insert with an exception
        // at the check above.
        contentValues.put("is_paid", Integer.valueOf(isPaid.booleanValue() ? 1 : 0));
        // Only the enum ordinal is kept, so reordering the orientation constants would change the
        // meaning of stored rows.
        contentValues.put("orientation", Integer.valueOf(effectModel.getOrientation().ordinal()));
        contentValues.put("environment", Integer.valueOf(effectModel.getEnvironment()));
        contentValues.put("level", Integer.valueOf(effectModel.getLevel()));
        contentValues.put("time_stamp", Long.valueOf(timestamp));
        // id is the primary key, so liking the same effect twice makes insert fail and return -1
        // rather than add a second row.
        writableDatabase.insert("tbl_liked_effects", null, contentValues);
        writableDatabase.close();
    }

    /**
     * Deletes by primary key, so an id that isn't stored deletes nothing and raises no error.
     */
    public final void removeEffect(long effectId) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.delete("tbl_liked_effects", "id = ?", new String[]{String.valueOf(effectId)});
        writableDatabase.close();
    }

    /**
     * Returns a new list of Effects built from every row, with time_stamp used only for ordering
     * and not copied back.
     */
    public final ArrayList getLikedEffects(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        ArrayList arrayList = new ArrayList();
        SQLiteDatabase readableDatabase = getReadableDatabase();



        // DESC puts the most recent like first; for example, rows stamped 200 and 100 come back in
        // that order.
        Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM tbl_liked_effects ORDER BY time_stamp DESC", null);
        Intrinsics.checkNotNullExpressionValue(rawQuery, "rawQuery(...)");
        // On an empty table moveToFirst fails and isAfterLast is true, so the loop is skipped and
        // an empty list is returned.
        rawQuery.moveToFirst();
        while (!rawQuery.isAfterLast()) {
            Effect effect = new Effect();
            int columnIndex = rawQuery.getColumnIndex("id");
            // getColumnIndex gives -1 for an unknown column, and the read then falls back to
            // column 0.
            if (columnIndex < 0) {
                columnIndex = 0;
            }
            effect.setId(rawQuery.getInt(columnIndex));

            int columnIndex2 = rawQuery.getColumnIndex("name");
            if (columnIndex2 < 0) {
                columnIndex2 = 0;
            }
            effect.setName(rawQuery.getString(columnIndex2));

            int columnIndex3 = rawQuery.getColumnIndex("cover");
            if (columnIndex3 < 0) {
                columnIndex3 = 0;
            }
            effect.setThumbnail(rawQuery.getString(columnIndex3));

            int columnIndex4 = rawQuery.getColumnIndex("preview");
            if (columnIndex4 < 0) {
                columnIndex4 = 0;
            }
            effect.setPreview(rawQuery.getString(columnIndex4));

            int columnIndex5 = rawQuery.getColumnIndex("like_count");
            if (columnIndex5 < 0) {
                columnIndex5 = 0;
            }
            effect.setLikeCount(rawQuery.getInt(columnIndex5));

            int columnIndex6 = rawQuery.getColumnIndex("total_of_frames");
            if (columnIndex6 < 1) {
                columnIndex6 = 1;
            }
            effect.setFrameCount(rawQuery.getInt(columnIndex6));

            int columnIndex7 = rawQuery.getColumnIndex("is_paid");
            if (columnIndex7 < 0) {
                columnIndex7 = 0;
            }
            // Only a stored 1 counts as premium, which matches the 1 or 0 written on insert.
            effect.setPremium(rawQuery.getInt(columnIndex7) == 1);

            int columnIndex8 = rawQuery.getColumnIndex("orientation");
            if (columnIndex8 < 0) {
                columnIndex8 = 0;
            }
            // The stored ordinal is handed back as a plain int for the Effect to map.
            effect.setOrientation(rawQuery.getInt(columnIndex8));

            int columnIndex9 = rawQuery.getColumnIndex("environment");
            if (columnIndex9 < 0) {
                columnIndex9 = 0;
            }
            effect.setEnvironment(rawQuery.getInt(columnIndex9));

            int columnIndex10 = rawQuery.getColumnIndex("level");
            if (columnIndex10 < 0) {
                columnIndex10 = 0;
            }
            effect.setLevel(rawQuery.getInt(columnIndex10));

            arrayList.add(effect);
            rawQuery.moveToNext();
        }
        rawQuery.close();
        readableDatabase.close();
        return arrayList;
    }

    /**
     * Reports whether a row with this id exists, using the row count of the query.
     */
    public final boolean isLiked(long effectId) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Cursor rawQuery = writableDatabase.rawQuery("SELECT id FROM tbl_liked_effects WHERE id = " + effectId, null);
        Intrinsics.checkNotNullExpressionValue(rawQuery, "rawQuery(...)");
        if (rawQuery.getCount() > 0) {
            rawQuery.close();
            writableDatabase.close();
            return true;
        }
        rawQuery.close();
        writableDatabase.close();
        return false;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        // id INTEGER PRIMARY KEY makes each effect id unique in the table.
        db.execSQL("CREATE TABLE tbl_liked_effects (id INTEGER PRIMARY KEY, name TEXT, cover TEXT, preview TEXT, like_count TEXT, total_of_frames INTEGER, is_paid INTEGER, orientation INTEGER, environment INTEGER, level INTEGER, time_stamp BIGINT )");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkNotNullParameter(db, "db");

        // Copy the version 9 rows into the recreated table; if that fails, the table is dropped and recreated below.
        if (oldVersion == 9 && newVersion == 10) {
            try {
                // Joins the eleven shared column names as "id, name, cover, ...", and the same
                // list is used on both sides of the copy.
                final String columnList = CollectionsKt.joinToString(CollectionsKt.listOf(new String[]{"id", "name", "cover", "preview", "like_count", "total_of_frames","is_paid", "orientation", "environment", "level", "time_stamp"}), ", ", "", "", -1, "...", null);
                // Renaming keeps the version 9 rows while onCreate makes a new table under the
                // original name.
                db.execSQL("ALTER TABLE tbl_liked_effects RENAME TO tbl_liked_effects_v9");
                onCreate(db);
                String copyRowsSql = "INSERT INTO tbl_liked_effects (" + columnList + ") SELECT " + columnList + " FROM tbl_liked_effects_v9";
                // Each listed column is copied by name, so the new table must keep all eleven of
                // them.
                db.execSQL(copyRowsSql);
                db.execSQL("DROP TABLE tbl_liked_effects_v9");
                return;
            } catch (SQLException exception) {
                exception.getMessage();
                // Removes a half-made copy, after which control falls through to the
                // drop-and-recreate branch below.
                db.execSQL("DROP TABLE IF EXISTS tbl_liked_effects_v9");
            }
        }

        // Any other version change drops the table and recreates it empty, which loses all liked
        // effects.
        if (oldVersion != newVersion) {
            Log.d("onUpgrade", "oldVersion is: " + oldVersion + " && newVersion is: " + newVersion);
            // The format produces "DROP TABLE IF EXISTS tbl_liked_effects".
            db.execSQL(String.format("DROP TABLE IF EXISTS %s", Arrays.copyOf(new Object[]{"tbl_liked_effects"}, 1)));
            onCreate(db);
        }

    }
}
