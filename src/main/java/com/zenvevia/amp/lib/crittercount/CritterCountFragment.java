/*
 * Shows five critter counters, each a tappable image inside a dotted layout, with a running total.
 * Counts are loaded through CritterCountDBManager when the view is built. Each touch-down
 * increments one counter, recomputes the total, writes all six values back and refreshes the
 * labels. While the screen is resumed, a CountDownTimer swaps each image between two drawings
 * every 3 seconds; a touch-down cancels it so the highlighted drawable stays, and a touch-up
 * starts a new one. The Start Over menu item clears the table after confirmation and reloads
 * zeros.
 */
package com.zenvevia.amp.lib.crittercount;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.util.LOG;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class CritterCountFragment extends AmpFragment implements View.OnTouchListener{

	private ImageView butterfly_iv,bird_iv,rabbit_iv,frog_iv,fox_iv;
	private TextView butterfly_tv,bird_tv,rabbit_tv,frog_tv,fox_tv,total_tv;
	private RelativeLayout butterfly_rl,bird_rl,rabbit_rl,frog_rl,fox_rl;
	private int butterflyCount = 0;
	private int birdCount = 0;
	private int rabbitCount = 0;
	private int frogCount = 0;
	private int foxCount = 0;
	private int totalCount = 0;
	/**
	 * Chooses which drawing the next tick shows: true means the second set, false the first.
	 */
	private boolean imageChange = false;
	/**
	 * Replaced by each setTimedChangeImage call; onPause and onTouch cancel whichever timer is
	 * current.
	 */
	private CountDownTimer countDownTimer;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The screen's item id comes from the arguments and is -1 when absent.
		rootId = this.getArguments().getInt("Id", -1);
		View view = super.onCreateView(inflater, container, savedInstanceState, R.layout.critter_view);

		butterfly_rl = (RelativeLayout) view.findViewById(R.id.critter_butterfly_dot_layout);
		bird_rl = (RelativeLayout) view.findViewById(R.id.critter_bird_dot_layout);
		rabbit_rl = (RelativeLayout) view.findViewById(R.id.critter_rabbit_dot_layout);
		frog_rl = (RelativeLayout) view.findViewById(R.id.critter_frog_dot_layout);
		fox_rl = (RelativeLayout) view.findViewById(R.id.critter_fox_dot_layout);


		butterfly_iv = (ImageView) view.findViewById(R.id.critter_butterfly_iv);
		bird_iv = (ImageView) view.findViewById(R.id.critter_bird_iv);
		rabbit_iv = (ImageView) view.findViewById(R.id.critter_rabbit_iv);
		frog_iv = (ImageView) view.findViewById(R.id.critter_frog_iv);
		fox_iv = (ImageView) view.findViewById(R.id.critter_fox_iv);

		butterfly_tv = (TextView) view.findViewById(R.id.critter_butterfly_count_tv);
		bird_tv = (TextView) view.findViewById(R.id.critter_bird_count_tv);
		rabbit_tv = (TextView) view.findViewById(R.id.critter_rabbit_count_tv);
		frog_tv = (TextView) view.findViewById(R.id.critter_frog_count_tv);
		fox_tv = (TextView) view.findViewById(R.id.critter_fox_count_tv);
		total_tv = (TextView) view.findViewById(R.id.critter_total_count_tv);

		// Both the layout and its image view listen for touches, and onTouch maps both ids to the
		// same counter.
		butterfly_rl.setOnTouchListener(this);
		bird_rl.setOnTouchListener(this);
		rabbit_rl.setOnTouchListener(this);
		frog_rl.setOnTouchListener(this);
		fox_rl.setOnTouchListener(this);

		butterfly_iv.setOnTouchListener(this);
		bird_iv.setOnTouchListener(this);
		rabbit_iv.setOnTouchListener(this);
		frog_iv.setOnTouchListener(this);
		fox_iv.setOnTouchListener(this);

		getValuesfromDB();
		setTextViews();

		return view;
	}
	private void getValuesfromDB() {
		CritterCountDBManager.CritterCount c = CritterCountDBManager.getValuesFromCritterCountTable();
		if(c != null){
			butterflyCount = c.getButterflyCount();
			birdCount = c.getBirdCount();
			rabbitCount = c.getRabbitCount();
			frogCount = c.getFrogCount();
			foxCount  = c.getFoxCount();
			// The total is recomputed from the five counts rather than taken from the stored total
			// column.
			totalCount = butterflyCount+birdCount+rabbitCount+frogCount+foxCount;
		}else{
			butterflyCount = 0;
			birdCount = 0;
			rabbitCount = 0;
			frogCount = 0;
			foxCount  = 0;
			totalCount = 0;
		}
	}

	// alternates the critter images every 3 seconds, restarting itself when finished
	private void setTimedChangeImage(){
		// 60000 ms with a 3000 ms interval gives about twenty ticks per run; onFinish calls
		// start() again, so the alternation runs until it is cancelled.
		countDownTimer = new CountDownTimer(60000, 3000) {
			@Override
			public void onTick(long millisUntilFinished) {
				LOG.INSTANCE.e("on Tick");
				if(imageChange){
					imageChange = false;
					butterfly_iv.setBackground(getResources().getDrawable(R.drawable.critters_butterfly2));
					bird_iv.setBackground(getResources().getDrawable(R.drawable.critters_bird2));
					rabbit_iv.setBackground(getResources().getDrawable(R.drawable.critters_bunny2));
					frog_iv.setBackground(getResources().getDrawable(R.drawable.critters_toad2));
					fox_iv.setBackground(getResources().getDrawable(R.drawable.critters_fox2));
				}else{
					imageChange = true;
					butterfly_iv.setBackground(getResources().getDrawable(R.drawable.critters_butterfly1));
					bird_iv.setBackground(getResources().getDrawable(R.drawable.critters_bird1));
					rabbit_iv.setBackground(getResources().getDrawable(R.drawable.critters_bunny1));
					frog_iv.setBackground(getResources().getDrawable(R.drawable.critters_toad1));
					fox_iv.setBackground(getResources().getDrawable(R.drawable.critters_fox1));
				}
			}
			@Override
			public void onFinish() {
				LOG.INSTANCE.e("onFinish");
				start();
			}
		};
		countDownTimer.start();
	}
	/**
	 * Must run only after onCreateView has found the text views.
	 */
	private void setTextViews(){
		butterfly_tv.setText(""+butterflyCount);
		bird_tv.setText(""+birdCount);
		rabbit_tv.setText(""+rabbitCount);
		frog_tv.setText(""+frogCount);
		fox_tv.setText(""+foxCount);
		total_tv.setText(""+totalCount);
	}

	@Override
	public void onResume(){
		super.onResume();
		// A new timer starts on each resume, and onPause cancels it.
		setTimedChangeImage();
	}

	@Override
	public void onPause(){
		super.onPause();
		countDownTimer.cancel();
	}


	private void showStartOverAlert(final Activity activity, String title,String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setCancelable(false);

		builder.setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// After the delete, getValuesfromDB gets null and resets every counter to zero,
				// and setTextViews shows those zeros.
				CritterCountDBManager.deleteCritterCountTable();
				getValuesfromDB();
				setTextViews();
			}

		});

		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		});
		builder.show();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) 
	{	 
		inflater.inflate(R.menu.menu_critter, menu);
		// The title from the menu resource is replaced with the literal StartOver.
		menu.findItem(R.id.critter_startover).setTitle("StartOver");
		super.onCreateOptionsMenu(menu, inflater);          
	}  

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.critter_startover) {
			showStartOverAlert(getActivity(),"Start Over?","Are you sure you want to clear your count and start over?");
		}
		// Every item, handled or not, is reported as consumed.
		return true;    
	}



	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// getActionMasked strips the pointer index, so extra fingers land in the same cases as the
		// first.
		switch(event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			// Stopping the alternation keeps the selected drawable from being swapped out while
			// the finger is down.
			countDownTimer.cancel();
			LOG.INSTANCE.e("ACTION_DOWN");
			v.setPressed(true);
			// Example: butterfly at 2 and all others at 0; a tap makes butterfly 3 and the total
			// 3, and all six values are written before the labels change.
			if( v.getId() == R.id.critter_butterfly_iv  || v.getId() ==  R.id.critter_butterfly_dot_layout ){
				butterflyCount++;
				butterfly_iv.setBackground(getResources().getDrawable(R.drawable.critters_butterfly_button_sel));

			}else if( v.getId() == R.id.critter_bird_iv  || v.getId() ==  R.id.critter_bird_dot_layout){
				birdCount++;
				bird_iv.setBackground(getResources().getDrawable(R.drawable.critters_bird_button_sel));

			}else if( v.getId() == R.id.critter_rabbit_iv  || v.getId() ==  R.id.critter_rabbit_dot_layout){
				rabbitCount++;
				rabbit_iv.setBackground(getResources().getDrawable(R.drawable.critters_rabbit_button_sel));
			}else if( v.getId() == R.id.critter_frog_iv  || v.getId() ==  R.id.critter_frog_dot_layout){
				frogCount++;
				frog_iv.setBackground(getResources().getDrawable(R.drawable.critters_frog_button_sel));
			}else if( v.getId() == R.id.critter_fox_iv  ||v.getId() ==  R.id.critter_fox_dot_layout ){
				foxCount++;
				fox_iv.setBackground(getResources().getDrawable(R.drawable.critters_fox_button_sel));
			}
			totalCount  = butterflyCount+birdCount+rabbitCount+frogCount+foxCount ;
			CritterCountDBManager.insertValuesIntoCritterCountTable(butterflyCount, birdCount, rabbitCount, frogCount, foxCount, totalCount);
			setTextViews();
			return true;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			LOG.INSTANCE.e("ACTION_UP");
			v.setPressed(false);
			// The current timer is cancelled again before a fresh one replaces the field, so the
			// replaced timer does not keep ticking.
			countDownTimer.cancel();
			setTimedChangeImage();
			return true;
		}

		// Moves and other actions are also consumed, without any change to the counts.
		return true;
	}
}
