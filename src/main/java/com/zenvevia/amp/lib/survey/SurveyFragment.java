/*
 * Runs a survey one question at a time. A background task reads the survey's questions and answers
 * from the local database and opens a server session, then shows question 0. Tapping an answer
 * sends it to the server in the background and slides the frame out; when that ends, SwapViews
 * slides it back in and, as that starts, shows the next question or the thank-you text. The Back
 * menu entry steps back one question. questionIndex, transitioning and goingBack are shared across
 * the click handler, the menu and the animation listeners, and their order of changes drives what
 * is shown.
 */
package com.zenvevia.amp.lib.survey;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpListFragment;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.menu.MenuAdapter;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SurveyFragment extends AmpListFragment {
	@Inject MenuAdapter adapter;
	@Inject HostProvider hostProvider;

	/**
	 * Read from the "Id" argument, defaulting to 0.
	 */
	private int surveyId;
	/**
	 * Set by startSession; submitResponse puts it into every answer URL.
	 */
	private Integer sessionId;
	private View mainFrame;
	private LinearLayout questionLayout;
	/**
	 * Index into surveyQuestions of the question on screen; changed only in loadQuestion.
	 */
	private int questionIndex = 0;
	/**
	 * Set when an answer is tapped and cleared once the slide-in starts, so taps during the
	 * slide-out are ignored.
	 */
	private boolean transitioning;
	/**
	 * Set by Back so the next slide-in does not advance a question that Back already moved.
	 */
	private boolean goingBack;
	private int itemTextColor;

	ArrayList<SurveyQuestion> surveyQuestions = new ArrayList<SurveyQuestion>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		((HasActivityComponent)getActivity()).getComponent().inject(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View rootView = super.onCreateView(inflater, container, savedInstanceState, R.layout.survey );

       surveyId = this.getArguments().getInt( "Id", 0 );
       transitioning = false;
       // The color setting is a comma string defaulting to opaque black, parsed once per view
       // creation.
       itemTextColor = ColorService.getColorInt( LibraryApplication.getAppDomainSetting( "itemtextcolor", "0,0,0,1.0" ) );

       questionLayout = (LinearLayout) rootView.findViewById(R.id.question_layout_1);
       mainFrame = rootView.findViewById(R.id.menu_layout);
       setupBackground(mainFrame);

       // Questions are loaded and the session opened off the UI thread; the first question appears
       // only in onPostExecute.
       new SetupSurveyTask().execute();

       setHasOptionsMenu(true);
       ListView listView = (ListView) questionLayout.findViewById(android.R.id.list);
       listView.setDividerHeight(0);
       listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
       
       return rootView;
}

	//provide a means to handle a button or list click
	public void handleItemClick(long id, int position) {
		LOG.INSTANCE.d("clicked question. transitioning?" + transitioning);
		if (!transitioning) {
			transitioning = true;
			SurveyQuestion surveyQuestion= surveyQuestions.get(questionIndex);
			// position indexes the current question's answer list, which matches the adapter rows
			// set in loadQuestion.
			SurveyAnswer selectedAnswer = (SurveyAnswer) surveyQuestion.getAnswers().get(position);
			new SubmitSurveyTask().execute(selectedAnswer.getId());
			// The answer is submitted before the animation; the next question is shown only when
			// the slide-in starts.
			applySlideOut(position);
		}
	}
	
    public boolean onCreateOptionsMenu(Menu menu) {
    	// No Back entry on the first question; returning false shows no menu.
    	if (questionIndex == 0)
    		return false;
    	else {
    		menu.add(0, 2, 0, "Back").setIcon(android.R.drawable.ic_media_previous);
    		return true;
    	}
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    	super.onPrepareOptionsMenu(menu);
    	// Removing id 2 before re-adding keeps a single Back entry each time the menu is rebuilt
    	// after invalidateOptionsMenu.
    	menu.removeItem(2);
    	onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case 2:
    		if (questionIndex > 0) {
    			goingBack = true;
    			// The previous question is loaded at once and goingBack is set, so the slide-in
    			// listener only clears the flag instead of advancing.
    			loadQuestion(getView(), -1);
    			applySlideOut(-1);
    		}
            return true;
        default:
            return false;
        }
    }

    /**
     * Blocking network call; it must run off the UI thread, as in SetupSurveyTask.
     */
    protected void startSession() {
    	String url = this.hostProvider.getDataServiceUrl() + "Survey.svc/surveys/submit/" + surveyId + "/start";
        HttpAmpService service = new HttpAmpService(url);
        sessionId = service.getInteger();
        LOG.INSTANCE.d("have session Id:"+sessionId);
    }

    protected void submitResponse(int answerId) {
    	String url = this.hostProvider.getDataServiceUrl() + "Survey.svc/surveys/submit/session/" + sessionId + "/" + answerId;
        HttpAmpService service = new HttpAmpService(url);
        service.get();
    }
    
    public void loadQuestion (View v, int delta) {
    	String progress = "";
    	List<Item> menuItems;
    	String questionText = "";
    	System.out.println("loadQuestion: " + delta);
    	// Called with 0 for the first show, 1 to advance and -1 for Back.
    	questionIndex += delta;
    	// The Back entry follows the index.
    	if (getActivity() != null)
    		getActivity().invalidateOptionsMenu();
    	
    	// An index past the end leaves the views unchanged. Example: with 3 questions and index 2
    	// the label reads "Question 3 of 3".
    	if (questionIndex < surveyQuestions.size()) {
        	SurveyQuestion surveyQuestion = surveyQuestions.get(questionIndex);

        	progress = "Question " + (questionIndex + 1) + " of " + surveyQuestions.size();
        	questionText = surveyQuestion.getText();
        	menuItems = surveyQuestion.getAnswers();
        	
        	adapter.init(this.getActivity(), getRootItem(), menuItems, MenuAdapter.MenuType.SURVEY, R.layout.simple_list_item_single_choice);
        	
    		TextView textView = (TextView) v.findViewById(R.id.progress_label_1);
    		textView.setText(progress);
    		textView.setTextColor(itemTextColor);
    		textView = (TextView) v.findViewById(R.id.title_1);
    		textView.setTextColor(itemTextColor);
    		textView.setText(questionText);

    		ListView listView = (ListView) questionLayout.findViewById(android.R.id.list);
    		listView.setAdapter(adapter);

    	}

    }
    
    private final class SwapViews implements Runnable {

        public SwapViews() {
		}

		public void run() {
            Animation slideIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
            slideIn.setAnimationListener(new Animation.AnimationListener() {
				// Captures questionIndex when SwapViews runs, i.e. the question just answered.
				int index = questionIndex;

				@Override
				public void onAnimationStart(Animation animation) {
					// Example with 3 questions: answering index 1 gives 1 < 2, so question 2
					// loads; answering index 2 fails the test and shows the thank-you text.
					if (goingBack)
						goingBack = false;
					else if (index < surveyQuestions.size() - 1)
						loadQuestion(getView(), 1);
					else {
						//hide background views shown when submitting a question for software animation
						TextView tv = (TextView) getView().findViewById(R.id.thank_you_message);
						tv.setTextColor(itemTextColor);
						tv.setVisibility(View.VISIBLE);
						LOG.INSTANCE.d("setting question layout to gone");
						questionLayout.setVisibility(View.INVISIBLE);
					}
						
				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
            });
            
            mainFrame.startAnimation(slideIn);
            // Cleared as the slide-in begins, so a tap is accepted while it is still playing.
            transitioning = false;

        }
    }

    private final class DisplayNextView implements Animation.AnimationListener {
	private final int mDirection;

	private DisplayNextView(int direction) {
	    mDirection = direction;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
	    // Posting runs SwapViews on a later pass of the UI thread queue instead of inside the end
	    // callback.
	    mainFrame.post(new SwapViews());
	}

	public void onAnimationRepeat(Animation animation) {
	}
    }

    private void applySlideOut( int direction ) {
        int translateAnim;

    // The slide direction is always the same; only the listener receives the direction.
    translateAnim = R.anim.slide_out_right;

        Animation a = AnimationUtils.loadAnimation(getActivity(), translateAnim);
        a.setAnimationListener(new DisplayNextView(direction));
        mainFrame.startAnimation(a);
    
    }

    private ArrayList<SurveyQuestion> getSurveyQuestions(int surveyId) {
        DatabaseService database = DatabaseManager.getMainDatabase();
        ArrayList<SurveyQuestion> surveyQuestions;
        
		try {
			// The lock is held for both queries and released in finally even if a query throws.
			database.lock();

			Cursor cursor = database.rawQuery("SELECT _id, Text from SurveyQuestion WHERE SurveyId=" +
					surveyId + " ORDER BY Rank");
			surveyQuestions = new ArrayList<SurveyQuestion>();
			while (cursor.moveToNext()) {
				SurveyQuestion surveyQuestion = new SurveyQuestion();
				int questionId = cursor.getInt(cursor.getColumnIndex("_id"));
				surveyQuestion.setId(questionId);
				surveyQuestion.setText(cursor.getString(cursor.getColumnIndex("Text")));
				
				List<Item> menuItems = new ArrayList<Item>();

				// One query per question fetches its answers in rank order, so the list position
				// of an answer matches its rank.
				Cursor answerCursor = database.rawQuery("SELECT _id, Text from SurveyAnswer WHERE SurveyQuestionId=" +
						questionId + " ORDER BY Rank");
				while (answerCursor.moveToNext()) {
					SurveyAnswer answer = new SurveyAnswer();
		        	answer.setId(answerCursor.getInt(answerCursor.getColumnIndex("_id")));
		        	answer.setName(answerCursor.getString(answerCursor.getColumnIndex("Text")));
		        	// The item type marks these items as survey answers for MenuAdapter in SURVEY
		        	// mode.
		        	answer.setItemType("SurveyAnswer");     	
		        	menuItems.add(answer);
				}
				answerCursor.close();
				surveyQuestion.setAnswers(menuItems);
		    	surveyQuestions.add(surveyQuestion);
			}
			cursor.close();
			
		} finally {
			database.unlock();
		}
		
		return surveyQuestions;
	}

	public void setupOnItemClickListener() {
		getListView().setOnItemClickListener(
				(adapterView, view, position, id) -> handleItemClick(id, position));
	}

	//used for click handling
	@Override
    public void onListItemClick(ListView l, View v, int position, long id) { 
		handleItemClick(id, position);
    }

    private class SetupSurveyTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			surveyQuestions = getSurveyQuestions(surveyId);
			startSession();
			return null;
		}
		
		@Override
	    protected void onPostExecute(Void result) {
	      super.onPostExecute(result);
	      // Runs on the UI thread after the background work, which loadQuestion needs because it
	      // updates views.
	      loadQuestion(getView(), 0);
	  }
    }

    private class SubmitSurveyTask extends AsyncTask<Integer, Void, Void> {
		@Override
		protected Void doInBackground(Integer... params) {
			// The answer is sent without waiting for or checking the reply.
			submitResponse(params[0]);
			return null;
		}
    }
}
