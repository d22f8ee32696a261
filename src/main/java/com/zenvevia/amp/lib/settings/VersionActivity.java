package com.zenvevia.amp.lib.settings;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AMPListActivity;
import com.zenvevia.amp.lib.messaging.Messaging;
import com.zenvevia.amp.lib.web.PageActivity;

/**
 * Settings list with four fixed rows: the app domain id, the package version name, the messaging
 * registration id and an open-source licenses entry. Row positions equal the int constants, which
 * both the adapter and the click handler compare against. Only the licenses row is enabled;
 * tapping it opens PageActivity with the attribution page.
 */
public class VersionActivity extends AMPListActivity{
	
	/**
	 * Row positions; they must stay 0..3 to match getCount() returning 4.
	 */
	public static final int AMP_ID = 0;
	public static final int VERSION = 1;
	public static final int REGISTRATION_ID = 2;
	public static final int OPEN_SOURCE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_full);
		this.getListView().setBackgroundColor(Color.WHITE);
		this.getListView().setDividerHeight(1);
		this.setListAdapter(new VersionAdapter());
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Only OPEN_SOURCE reacts, since isEnabled disables the other three rows.
		if(position == VersionActivity.OPEN_SOURCE){
			Intent intent = new Intent(this,PageActivity.class);
			intent.putExtra("Html", "attribution");
			intent.putExtra("ItemType", "attribution");
			intent.putExtra("Name", "Licenses");
			this.startActivity(intent);
		}
	}
	
	
	public class VersionAdapter extends BaseAdapter{
		private LayoutInflater inflater;
	
		public VersionAdapter(){
			this.inflater = LayoutInflater.from(LibraryApplication.context);
		}
		
		public long getItemId(int position) {
			return position;
		}

		public Object getItem(int position) {
			return position;
		}

		/**
		 * Reuses a recycled convertView through its Holder tag, inflating cell_version only when
		 * none is given, then fills the text by position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
				
			if(convertView == null){
				convertView = this.inflater.inflate(R.layout.cell_version,parent,false);
	
				holder = new Holder();
				
				holder.name = (TextView) convertView.findViewById(R.id.name);
				
				convertView.setTag(holder);
			}else{
				holder = (Holder) convertView.getTag();
			}
			
			if(position == VersionActivity.AMP_ID){
				holder.name.setText(VersionActivity.this.getString(R.string.amp_id) + " " + AppDomain.getAppDomainID());
			}else if(position == VersionActivity.VERSION){
				
				// If the package cannot be found, the exception is swallowed and the row's text is
				// not set.
				try {
					holder.name.setText(VersionActivity.this.getString(R.string.version_info) + " "
							+ VersionActivity.this.getPackageManager().getPackageInfo(VersionActivity.this.getPackageName(), 0).versionName);
				} catch (PackageManager.NameNotFoundException e) {
				}
			}else if(position == VersionActivity.REGISTRATION_ID){
				holder.name.setText(VersionActivity.this.getString(R.string.gcm_info) + " " + Messaging.getRegistrationId());
				
				// setTextIsSelectable exists only from Honeycomb on, so the call sits behind this
				// check and the annotated helper below, which lets the registration id be selected
				// and copied.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
					VersionActivity.this.setTextSelectable(holder.name);
		        }
				
			}else if(position == VersionActivity.OPEN_SOURCE){
				holder.name.setText(VersionActivity.this.getString(R.string.open_source));
			}
			return convertView;
		}

		public int getCount() {
			// Fixed row count that has to match the four position constants above.
			return 4;
		}
		
		@Override
		public boolean isEnabled(int position) {
			return (position == VersionActivity.OPEN_SOURCE);
		}
		
		public class Holder{
			TextView name;
		}
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setTextSelectable(TextView v){
		v.setTextIsSelectable(true);
	}
}
