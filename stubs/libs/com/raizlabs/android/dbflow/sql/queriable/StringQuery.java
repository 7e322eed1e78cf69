/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.sql.queriable.StringQuery.
 */
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.List;

/**
 * A query given as SQL text, run as it is.
 */
public class StringQuery<TModel> extends BaseModelQueriable<TModel> {

    private final String query;

    public StringQuery(Class<TModel> table, String query) {
        super(table);
        this.query = query;
    }

    @Override
    public Action getPrimaryAction() {
        return Action.SELECT;
    }

    @Override
    public void appendTo(StringBuilder builder, List<Object> args) {
        builder.append(query);
    }

    @Override
    public FlowCursor query(DatabaseWrapper databaseWrapper) {
        // Always runs with null selection arguments; DBFlow's StringQuery passes those set through
        // its setSelectionArgs, which this stub does not have.
        return databaseWrapper.rawQuery(query, null);
    }
}
