/*
 * Inspects the app's DBFlow database and builds SQL text from table and column names. GetItemsMenu
 * reads every table name from sqlite_master and maps each one to a model class by trying a fixed
 * list of packages. It wraps each class it finds with its row count, and leaves out tables with no
 * matching class. The query-part builders and getColumnNames work on names passed in, and getV42DB
 * points at a database file at a fixed path.
 */
package com.quaranix.activesafety.util;

import android.util.Log;

import com.quaranix.activesafety.database.AdapterAllData;
import com.quaranix.activesafety.database.AppDatabase;
import com.quaranix.activesafety.view.activity.all_database.ItemSelecteTable;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.DatabaseUtils;

public class DBUtils {

    private static final String TAG = "DBUtils";

    /**
     * SQLCipher's DatabaseUtils wraps the text in quotes and doubles inner quotes, then every
     * single quote is removed, so O'Brien comes back as OBrien with no surrounding quotes.
     */
    public static String sqlEscapeString(String stringToEscape){
        return DatabaseUtils.sqlEscapeString(stringToEscape).replaceAll("'","");
    }

    public static ArrayList<ItemSelecteTable> GetItemsMenu() {
        ArrayList<ItemSelecteTable> tableList = new ArrayList<>();
        // Uses AppDatabase's writable database. Each table name becomes a resource name such as
        // TABLE_EVENTLOG for eventlog, and its row count is taken right away.
        for (String table_name : getTablesNames(FlowManager.getDatabase(AppDatabase.class).getWritableDatabase())) {
            Class aClass = getTableClass(table_name);
            if (aClass != null) {
                tableList.add(
                        createGenericItem(
                                new AdapterAllData(),
                                "TABLE_" + table_name.toUpperCase(),
                                aClass
                        )
                );
            }
        }
        return tableList;
    }

    private static List<String> getTablesNames(DatabaseWrapper database) {
        final List<String> names = new ArrayList<>();
        // Lists every table in sqlite_master, including any that have no model class. The cursor
        // is closed in finally even if reading fails.
        final FlowCursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        try {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    names.add(cursor.getString(cursor.getColumnIndex("name")));
                    cursor.moveToNext();
                }
            }
        } finally {
            cursor.close();
        }
        return names;
    }

    private static ItemSelecteTable createGenericItem(AdapterAllData allData, String resourceName, Class aClass) {
        ItemSelecteTable item = new ItemSelecteTable();
        item.setResourseName(resourceName);
        item.setClass(aClass);
        item.setActive(true);
        item.setCountElements(allData.countRow(aClass));
        return item;
    }

    private static Class getTableClass(String classSimpleName){
        // Prefixes are tried in this order and the first class that loads wins, so a simple name
        // present in two packages resolves to the earlier one. When none match, the failure is
        // logged and null is returned.
        List<String> rescoursePath = new ArrayList<>();
        rescoursePath.add("com.quaranix.activesafety.model.data.");
        rescoursePath.add("com.quaranix.activesafety.model.inspection.");
        rescoursePath.add("com.quaranix.activesafety.session.");
        rescoursePath.add("com.quaranix.activesafety.model.eventCatcher.");
        Class aClass = null;
        for(String path : rescoursePath){
            try {
                aClass = Class.forName(path+classSimpleName);
                break;
            } catch (ClassNotFoundException ignored) {}
        }
        if(aClass == null) Log.e(TAG,"Class not found for " + classSimpleName);
        return aClass;
    }

    public static List<String> getColumnNames(DatabaseWrapper database, String tableName) {
        List<String> tableInfo = new ArrayList<>();
        FlowCursor c = database.rawQuery("PRAGMA table_info(" + tableName + ")", null);
        if (null != c) {
            try {
                if (c.moveToFirst()) {
                    do {
                        tableInfo.add(c.getString(1));
                    } while (c.moveToNext());
                }
            } finally {
                c.close();
            }
        }
        return tableInfo;
    }

    public static String createInsertQueryPart(String table, List<String> values) {
        StringBuilder builder = new StringBuilder();
        builder.append("INSERT INTO ");
        builder.append("`").append(table).append("`").append(" (");
        for (String value : values) {
            builder.append("`").append(value).append("`, ");
        }
        // Removes only the last comma and keeps the space, so t with [a, b] gives INSERT INTO `t`
        // (`a`, `b` ) with a trailing space, ready for a following part.
        builder.delete(builder.length()-2,builder.length()-1);
        builder.append(") ");
        return builder.toString();
    }

    public static String createSelectQueryPart(String table, List<String> values) {
        StringBuilder builder = new StringBuilder();
        builder.append(" SELECT ");
        for (String value : values) {
            builder.append("`").append(value).append("`, ");
        }
        // Uses the same trimming as the insert part, so t with [a, b] gives " SELECT `a`, `b`
        // FROM `t`". The leading space lets it follow an insert part.
        builder.delete(builder.length()-2,builder.length()-1);
        builder.append(" FROM ");
        builder.append("`").append(table).append("`");
        return builder.toString();
    }

    public static File getV42DB() {
        // Only builds a File for active_safety_enc in a fixed databases directory and opens or
        // creates nothing. isExistV42DB just checks that this file exists.
        File DB_DIR = new File("/data/data/com.quaranix.activesafety.activesafety/databases/");
        File DB_PATH = new File(DB_DIR,"active_safety_enc");
        return  DB_PATH;
    }

    public static boolean isExistV42DB() {
        File file = getV42DB();
        return file.exists();
    }
}
