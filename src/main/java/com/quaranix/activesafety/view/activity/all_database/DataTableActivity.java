/*
 * Shows every row of one database table, picked by the class in the "table" extra, as columns of
 * text. RefreshTask shows a blocking progress dialog and runs BuildTable off the UI thread to read
 * the cursor into column names and string rows. It then calls refreshView, which draws one header
 * cell per column at the width typed in the width field. The refreshTask field is null only when
 * no load is running, so refresh clicks during a load are ignored.
 */
package com.quaranix.activesafety.view.activity.all_database;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.AdapterAllData;
import com.quaranix.activesafety.view.activity.all_database.database_table_view.DatabaseRowAdapter;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;

import java.util.ArrayList;
import java.util.List;

public class DataTableActivity extends ActivityMainAbstract {

    /**
     * Static, so it persists across activity instances and stays 500 until a redraw sets it.
     */
    public static int TEXT_WIDTH = 500;
    private DatabaseRowAdapter adapterRows;
    private ListView lvRows;


    private List<String> headers;

    private RefreshTask refreshTask = null;
    /**
     * Stays null when the extra is missing, and onClickRefresh still passes it on.
     */
    private Class table;
    private EditText widthColum;

    @Override
    protected void onInitHoneywellActivity() {

    }
    @Override
    protected void onCreateActivity(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_select_table);

        widthColum = (EditText) findViewById(R.id.width_colum);

        lvRows        = (ListView)        findViewById( R.id.lv_database_rows );
        adapterRows   = new DatabaseRowAdapter(this);
        lvRows.setAdapter( adapterRows );
        headers = new ArrayList<>();

        // The table class is received through the intent extras
        Bundle b = getIntent().getExtras();
        // Without extras or a "table" key, no load starts and the screen stays empty until a
        // refresh.
        if (b != null )
            if (b.containsKey("table")){
                table = (Class) b.getSerializable("table");
                refreshTask = new RefreshTask();
                refreshTask.execute(table);
            }
    }

    public void onClickRefresh(View view)
    {
        // Ignores the click while a load runs, so two tasks never fill headers at once.
        if( refreshTask == null )
        {
            refreshTask = new RefreshTask();
            refreshTask.execute( table );
        }
    }

    private void refreshView()
    {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int width = 500;
        try {
            // Example: "800" gives 800. Empty or non-numeric text throws and falls back to 500.
            // "2000" exceeds 1500 and also becomes 500.
            width = Integer.parseInt(widthColum.getText().toString());
        }catch (Exception ex){
            width = 500;
        }
        if (width>1500)
            width =500;
        // The row cells take the same width when they are bound.
        TEXT_WIDTH = width;

        LinearLayout tl = (LinearLayout) findViewById(R.id.table_headers);
        // Clears the old header cells so a refresh does not append a second set.
        tl.removeAllViews();

        for (String col : headers){
            View vh = inflater.inflate(R.layout.table_item_database_header, tl, false);
            TextView tv = (TextView) vh.findViewById(R.id.tv_database_field);
            tv.setText(col);
            // Setting both min and max fixes each header cell at exactly this many pixels.
            tv.setMinWidth(width);
            tv.setMaxWidth(width);
            tl.addView(vh);
        }
        // Rows redraw too, so they pick up the new TEXT_WIDTH.
        adapterRows.notifyDataSetChanged();
    }

    /**
     * Runs on the background thread. It fills headers, which refreshView reads on the UI thread
     * after the task ends, and hands the rows to the adapter on the UI thread.
     */
    private void BuildTable(Class table){
        Cursor mCursor = null;
        AdapterAllData adapterAllData = new AdapterAllData();
        try {
            // Any failure in the lookup is printed and leaves mCursor null, so the headers and
            // rows keep their previous contents.
            mCursor = adapterAllData.getTableX(table);
        }catch (Exception ex){
            ex.printStackTrace();
        }

        if (mCursor != null){
            int numRows = mCursor.getCount();
            int numCols = mCursor.getColumnCount();
            // The list is replaced, not appended to, so column names from an earlier load do not
            // remain.
            headers.clear();
            for (int col=0; col<numCols; col++)
                headers.add(mCursor.getColumnName(col));

            // Starts at the first row. The count is taken before the loop, so each pass reads one
            // row and then advances by exactly one.
            mCursor.moveToFirst();
            List<String[]> rows = new ArrayList<String[]>();
            for (int row=0; row<numRows; row++){
                List<String> rowlist = new ArrayList<String>();
                for (int col=0; col<numCols; col++)
                    rowlist.add( mCursor.isNull(col)?"*Null*":mCursor.getString(col) );
                rows.add(rowlist.toArray(new String[0]));
                mCursor.moveToNext();
            }
            // The list reads the rows on the UI thread, so they are handed over and announced there.
            runOnUiThread(() -> {
                adapterRows.setRows(rows);
                adapterRows.notifyDataSetChanged();
            });
            // Closed after posting, because the rows are already copied into string arrays and the
            // posted code never touches the cursor.
            mCursor.close();
        }
    }

    private class RefreshTask extends AsyncTask<Class, Void, Void>
    {
        private ProgressDialog PD;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            PD = new ProgressDialog(DataTableActivity.this);
            PD.setTitle("Please Wait..");
            PD.setMessage("Loading...");
            // Not cancelable, so the user cannot dismiss it while the load runs.
            PD.setCancelable(false);
            PD.show();
        }

        @Override
        protected Void doInBackground(Class... params)
        {
            BuildTable(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            refreshView();
            PD.dismiss();
            // Clearing the field lets onClickRefresh start a new load.
            refreshTask = null;
        }
    }


}
