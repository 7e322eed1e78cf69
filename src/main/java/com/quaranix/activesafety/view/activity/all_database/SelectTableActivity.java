/*
 * Lists the database tables from DBUtils.GetItemsMenu with their row counts, and logs a DB_SCREEN
 * event when it opens. Tapping an active item starts DataTableActivity with the item's class under
 * BUNDLE_KEY_TABLE, the key DataTableActivity reads. An inactive item only shows a toast.
 */
package com.quaranix.activesafety.view.activity.all_database;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.util.DBUtils;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.events.Events;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;

import java.util.ArrayList;

public class SelectTableActivity extends ActivityMainAbstract {
    public final static String TAG = "SelectTableActivity";
	/**
	 * Must match the "table" key that DataTableActivity looks up, or the data screen opens empty.
	 */
	public static final String BUNDLE_KEY_TABLE = "table";


	@Override
	protected void onInitHoneywellActivity() {

	}
	
	@Override
	protected void onCreateActivity(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_menu_db);
        
        EventCatcher.createEventLog(Events.DB_SCREEN, null, null );

		ArrayList<ItemSelecteTable> listDialog = DBUtils.GetItemsMenu();

		ListView lv_mainMenu = (ListView) findViewById(R.id.listV_main_menu);
		lv_mainMenu.setClickable( true );
		lv_mainMenu.setAdapter(new ItemSelectTableListBaseAdapter(SelectTableActivity.this, listDialog));
		lv_mainMenu.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick( AdapterView<?> parent, View view, int pos, long id )
			{
				ItemSelecteTable item = (ItemSelecteTable) parent.getItemAtPosition( pos );

				if (item.getActive()){
					Intent intent = new Intent( getApplicationContext(), com.quaranix.activesafety.view.activity.all_database.DataTableActivity.class );
					// Class is Serializable, so it travels as a serializable extra and is read
					// back with getSerializable.
					intent.putExtra( BUNDLE_KEY_TABLE, item.getObjectClass() );
					startActivity( intent );
				} else 
					Toast.makeText(SelectTableActivity.this, "Not Implemented", Toast.LENGTH_LONG).show();
			}
		});
	}
}
