/*
 * Search form screen that gathers a free-text query, optional distance, region, category and a
 * from/to date range, and launches ScheduleSearchResultsActivity with them as intent extras.
 * onCreate reads the root item id first, because the region and category spinners use it to look
 * up their parent items in the main database. The date pickers write into two shared SimpleDate
 * fields and raise the setFrom/setTo flags. submitSearch, reached from the search button or the
 * keyboard's key-down, reads all of this state and adds only the filters the user actually chose.
 */
package com.zenvevia.amp.lib.search;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.lib.base.BaseActivityHelper;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.schedule.ScheduleSearchResultsActivity;
import com.zenvevia.amp.lib.util.LOG;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class SearchActivity extends AMPActivity {

	@Inject
	BaseActivityHelper helper;
	
	/**
	 * Parallel to distanceStrings by index, so spinner position 2 ("5 Miles") maps to 5; entry 0
	 * ("Any") is never sent.
	 */
	int [] distances = new int[]{-1,1,5,10,25}; 
	String [] distanceStrings = new String [] {"Any","1 Mile","5 Miles","10 miles","25 miles"};
	
	private Spinner regionSpinner;
	private Spinner distanceSpinner;
	private Spinner categorySpinner;
	
	private List <String> regionNames;
	private List <String> categoryNames;
	
	private boolean setFrom;
	private boolean setTo;
	
	/**
	 * Start as today's date and are overwritten in place by the date picker; they are only sent
	 * once the matching setFrom/setTo flag is true.
	 */
	private SimpleDate fromDate;
	private SimpleDate toDate;
	
	/**
	 * Root item id from the launching intent's "Id" extra (0 if absent); the spinner setup methods
	 * read it.
	 */
	private int rootId;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getComponent().inject(this);
		this.setTitle("Search");
		setContentView(R.layout.search);		
		View layout = findViewById(R.id.main_layout);
		this.helper.setupBackground(layout, "bgimagepath", "backgroundcolor");
		
		// Must run before setupRegionSpinner and setupCategorySpinner, which look up their parent
		// ids under this root.
		rootId = getIntent().getIntExtra("Id", 0);
		
    	this.setupRegionSpinner();
    	this.setupCategorySpinner();
    	this.setupFromDates();
    	this.setupToDates();
    	this.setupDistanceSpinner();
    	this.setupEnterButton();
    	this.setupSearchButton();
	}
	
	private void setupEnterButton(){
		EditText searchText = (EditText) findViewById(R.id.search_text);
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			
			public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
				
				// Only events with a KeyEvent are handled; a null event returns false and leaves
				// the default editor action in place.
				if(keyEvent != null){
					LOG.INSTANCE.d("keycode:" + actionId);
					LOG.INSTANCE.d(" event:" + keyEvent.getAction());
					// getAction() == 0 is key-down, so a single press submits once and the
					// matching key-up falls through to return false.
					if((actionId == KeyEvent.KEYCODE_ENTER
							|| actionId == KeyEvent.KEYCODE_SEARCH
							||actionId == 0
						) && keyEvent.getAction() == 0){
						submitSearch(view.getText().toString());
						return true;
					}
				}
				return false;
			}
		});
	}
	
	private void setupSearchButton(){
		Button searchButton = (Button) findViewById(R.id.searchme);
		searchButton.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
				EditText searchText = (EditText) findViewById(R.id.search_text);
				submitSearch(searchText.getText().toString());
			}
			
		});
	}
	
	private void submitSearch(String search){
		// Called from both the button and the keyboard path; the trimmed query is always sent,
		// even when it is empty.
		search = search.trim();
		Intent intent = new Intent(this, ScheduleSearchResultsActivity.class);
		intent.putExtra("SearchQuery",search);
		int distanceIndex = this.distanceSpinner.getSelectedItemPosition();
		// Position 0 is "Any", so no DistanceFilter extra is added; e.g. position 3 sends
		// distances[3] = 10.
		if(distanceIndex != 0){
			intent.putExtra("DistanceFilter",this.distances[distanceIndex]);
		}
		
		if(setFrom){
			// Month is the 0-based Calendar month as stored by the date picker, not the month
			// shown in the text field.
			intent.putExtra("FromYear",this.fromDate.getYear());
			intent.putExtra("FromMonth",this.fromDate.getMonth());
			intent.putExtra("FromDay",this.fromDate.getDay());
		}
		
		if(setTo){
			intent.putExtra("ToYear",this.toDate.getYear());
			intent.putExtra("ToMonth",this.toDate.getMonth());
			intent.putExtra("ToDay",this.toDate.getDay());
		}
		
		List<String> keywords = new ArrayList<String>();
		
		// a spinner without an adapter reports -1, index 0 is "Any"
		int regionIndex = this.regionSpinner.getSelectedItemPosition();
		if(regionIndex > 0){
			keywords.add(this.regionNames.get(regionIndex));
		}
		
		int categoryIndex = this.categorySpinner.getSelectedItemPosition();
		if(categoryIndex > 0){
			keywords.add(this.categoryNames.get(categoryIndex));
		}
		
		// Region comes before category in the array, and the extra is left out entirely when
		// neither is chosen.
		if(keywords.size() > 0){
			String [] keywordArray = new String[keywords.size()];
			keywords.toArray(keywordArray);
			intent.putExtra("Keywords",keywordArray);
		}
		
		startActivity(intent);
	}
	
	private void setupDistanceSpinner(){
		distanceSpinner = (Spinner) findViewById(R.id.distance_spinner);
		// Create an ArrayAdapter using the string array and a default spinner layout
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, this.distanceStrings);
		// Specify the layout to use when the list of choices appears
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		distanceSpinner.setAdapter(adapter);
	}
	
	private void setupRegionSpinner(){
		regionSpinner = (Spinner) findViewById(R.id.region_spinner);
		// The extra-property lookup runs between lock and unlock, and the finally block releases
		// the lock even when parsing fails.
		DatabaseService ds = DatabaseManager.getMainDatabase();
		
		int regionParentId = 0;
		try{
			ds.lock();
			String regionParentIdString = ds.getItemExtraProperty(this.rootId, "regionItemId");
			// A null or non-numeric property makes parseInt throw NumberFormatException, which is
			// logged and leaves the id at 0.
			regionParentId = Integer.parseInt(regionParentIdString);
			
		}catch(NumberFormatException e){
			LOG.INSTANCE.e("Result is not a number",e);
		}
		finally{
			ds.unlock();
		}
		
		// With no parent id the spinner gets no adapter and regionNames stays null; submitSearch's
		// index > 0 check keeps it from being read.
		if(regionParentId == 0){
			LOG.INSTANCE.d("No regions found.");
			return;
		}
		
		this.regionNames = this.getItemNamesForParentId(regionParentId);
		
		// Create an ArrayAdapter using the string array and a default spinner layout
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, this.regionNames);
		// Specify the layout to use when the list of choices appears
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		
		regionSpinner.setAdapter(adapter);
	}
	
	private void setupCategorySpinner(){
		categorySpinner = (Spinner) findViewById(R.id.category_spinner);
		// Same lookup and lock pattern as setupRegionSpinner, using the "categoryItemId" property
		// under the root item.
		DatabaseService ds = DatabaseManager.getMainDatabase();
		
		int categoryParentId = 0;
		try{
			ds.lock();
			String categoryParentIdString = ds.getItemExtraProperty(this.rootId, "categoryItemId");
			categoryParentId = Integer.parseInt(categoryParentIdString);
			
		}catch(NumberFormatException e){
			LOG.INSTANCE.e("Result is not a number",e);
		}
		finally{
			ds.unlock();
		}
		
		if(categoryParentId == 0){
			LOG.INSTANCE.d("No categories found.");
			return;
		}
		
		this.categoryNames = this.getItemNamesForParentId(categoryParentId);
		
		// Create an ArrayAdapter using the string array and a default spinner layout
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, this.categoryNames);
		// Specify the layout to use when the list of choices appears
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		
		categorySpinner.setAdapter(adapter);
	}
	
	/**
	 * Puts "Any" at index 0 so that spinner position n > 0 maps to the (n-1)th menu item, the
	 * offset submitSearch relies on when it skips position 0.
	 */
	private List <String> getItemNamesForParentId(int parentId){
		List<Item> menuItems = ItemManager.getMenuItems(parentId);
		List<String> itemNames = new ArrayList<String>();
		itemNames.add("Any");
		for(Item menuItem : menuItems){	
			itemNames.add(menuItem.getName());
		}
		return itemNames;
	}
	
	
	
	private void setupFromDates(){
		final TextView fromDateText = (TextView) findViewById(R.id.from_date);
		View fromButton = findViewById(R.id.from_button);
		fromDateText.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// The listener reads the fromDate field at click time, so the assignment made
				// after this registration is the object the picker edits.
				showDatePicker(fromDateText,fromDate, true);
			}
		});
		fromButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				showDatePicker(fromDateText,fromDate, true);
			}
		});
		
		// Default from date is today; it only seeds the picker and is not sent until a date has
		// been chosen.
		final Calendar calendar = Calendar.getInstance();
		this.fromDate = new SimpleDate(calendar);
	}
	
	private void setupToDates(){
		final TextView toDateText = (TextView) findViewById(R.id.to_date);
		View toButton = findViewById(R.id.to_button);
		toDateText.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				showDatePicker(toDateText,toDate, false);
				
			}
		});
		toButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				showDatePicker(toDateText,toDate, false);
			}
		});
		final Calendar calendar = Calendar.getInstance();
		// Default to date is today, used only as the picker's starting value until setTo is
		// raised.
		this.toDate = new SimpleDate(calendar);
	}
	
	static final int DATE_DIALOG_ID = 0;
	
	/**
	 * Opens a picker seeded from targetState; on confirmation it raises the from or to flag,
	 * mutates targetState in place so submitSearch sees the new date, and writes M/D/YYYY into
	 * targetField.
	 */
	private void showDatePicker(final TextView targetField,final SimpleDate targetState,final boolean isFrom){
		DatePickerDialog datePicker = new DatePickerDialog(SearchActivity.this,
		    new DatePickerDialog.OnDateSetListener() {
		    	public void onDateSet(DatePicker datePicker, int year, int month, int day) {
			    	if(isFrom){
			    		SearchActivity.this.setFrom = true;
			    	}else{
			    		SearchActivity.this.setTo = true;
			    	}
		    		
		    		targetState.setDate(year, month, day);
			    	// Calendar months are 0-based, so a picked month of 0 is displayed as 1 while
			    	// targetState keeps 0.
			    	targetField.setText(new StringBuilder()
			        // Month is 0 based so add 1
			        .append(month + 1).append("/")
			        .append(day).append("/")
			        .append(year));
		    	}
		    }, targetState.getYear(), targetState.getMonth(), targetState.getDay());

		datePicker.show();
	}
	
	/**
	 * Holds a year, a 0-based month and a day of month, copied from a Calendar or set by the date
	 * picker.
	 */
	private class SimpleDate{
		int year;
		int month;
		int day;
		public SimpleDate(Calendar c){
			this.year = c.get(Calendar.YEAR);
			this.month = c.get(Calendar.MONTH);
			this.day = c.get(Calendar.DAY_OF_MONTH);
		}
		public void setDate(int year, int month, int day){
			this.year = year;
			this.month = month;
			this.day = day;
		}
		public int getYear(){
			return this.year;
		}
		public int getMonth(){
			return this.month;
		}
		public int getDay(){
			return this.day;
		}
		
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			SimpleDate other = (SimpleDate) obj;
			if (day != other.day)
				return false;
			if (month != other.month)
				return false;
			if (year != other.year)
				return false;
			return true;
		}
	}
}
