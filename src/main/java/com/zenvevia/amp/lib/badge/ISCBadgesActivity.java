/*
 * Shows the badges screen by hosting an ISCBadgesFragment. refreshView reacts to the item named by
 * the launch extras. If the item lookup gives an id of 0, it either jumps to the first root item
 * (for a top-level launch) or finishes. Otherwise it relaunches itself with the same extras if it
 * has not been paused since its last resume, and does nothing if it has.
 */
package com.zenvevia.amp.lib.badge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.tile.StaggeredTileActivity;
import com.zenvevia.amp.lib.util.LOG;

import java.util.List;

public class ISCBadgesActivity extends StaggeredTileActivity {
	
	/**
	 * This is true from onPause until the next onResume. refreshView relaunches the screen only
	 * while it is false.
	 */
	private boolean onPauseCalled;
	/**
	 * Per instance. It holds the intent extras this instance was created with.
	 */
	private Bundle intentExtras;
	
	@SuppressLint("MissingSuperCall")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		LOG.INSTANCE.d("onCreate: ");
		
		super.onCreate(savedInstanceState, new ISCBadgesFragment());
		
		// The extras are kept here so that refreshView can relaunch with exactly the same extras.
		this.intentExtras = getIntent().getExtras();
	}
	
    @Override
    protected void onResume(){
        super.onResume();
        onPauseCalled = false;
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		this.onPauseCalled=true;
	}
	
	@Override
	protected void refreshView() {
		if(intentExtras!=null){
			LOG.INSTANCE.d("refreshView called");
			int itemId = intentExtras.getInt("Id");
			LOG.INSTANCE.d("itemId=" + itemId);
			 Item item= ItemManager.getItemForId(itemId);
			 LOG.INSTANCE.d("item="+ item);
			 // An id of 0 is treated as the item no longer existing.
			 if(item.getId()==0){
				 boolean isTopLevel=getIntent().getBooleanExtra("IsTopLevel", false);
				 LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
				 if(isTopLevel){
					 List<Item> rootItems= ItemManager.getRootItems();
					 // This assumes the root item list is not empty. An empty list would throw
					 // here.
					 LOG.INSTANCE.d("rootItems.get(0)="+rootItems.get(0));
					 Intent intent=navManager.getIntentForItem(rootItems.get(0));
					 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 intent.putExtra("IsTopLevel", true);
					 intent.putExtra("Item", rootItems.get(0));
					 // The activity finishes before starting the new one, which together with
					 // CLEAR_TOP leaves the root item's screen in its place.
					 finish();
					 startActivity(intent);
				 }else{
					 finish(); //kill the activity
				 }
			 }else if(!onPauseCalled){
				 LOG.INSTANCE.d("onPauseCalled in the view");
				 // Starts a fresh copy of this screen with the original extras, so it rebuilds
				 // from current data.
				 Intent intent=new Intent(this, ISCBadgesActivity.class);
				 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				 intent.putExtras(intentExtras);
				 finish();
				 startActivity(intent);
			 }else{
				 LOG.INSTANCE.d("onPauseCalled not in the view");
			 }
		}
	}
	
}
