/*
 * Hosts a SurveyFragment and, when asked to refresh, decides from the item named in its launch
 * extras whether to stay, close, or relaunch. If that item has id 0, it either restarts at the
 * first root item (top-level launch) or just finishes. Otherwise, while the screen is in the
 * foreground, it restarts itself with the same extras; while paused it does nothing.
 */
package com.zenvevia.amp.lib.survey;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.util.List;

public class SurveyActivity extends AmpFragmentActivity {
    /**
     * Per instance; each onCreate sets its own. It holds the launching intent's extras, not the
     * saved state passed to onCreate.
     */
    private Bundle intentExtras;
    /**
     * True from onPause until the next onResume, so refreshView can tell whether the screen is
     * showing.
     */
    private boolean onPauseCalled;

    @Override
    public void onCreate( Bundle savedInstanceState )  {

        super.onCreate( savedInstanceState, new SurveyFragment() );
        setTitle(getIntent().getStringExtra( "Name" ));
        this.intentExtras = this.getIntent().getExtras();

    }

    @Override
    protected void onResume(){
        super.onResume();
        onPauseCalled = false;
    }

    @Override
    protected void onPause(){
        super.onPause();
        onPauseCalled = true;
    }

    @Override
    protected void refreshView() {
        if (intentExtras != null) {
            LOG.INSTANCE.d("refreshView called");
            // A missing "Id" extra reads as 0, which falls into the id-0 branch below.
            int itemId = intentExtras.getInt("Id");
            LOG.INSTANCE.d("itemId="+itemId);
            Item item = ItemManager.getItemForId(itemId);
            LOG.INSTANCE.d("item="+item);
            if ( item.getId()  == 0){
                boolean isTopLevel = getIntent().getBooleanExtra( "IsTopLevel", false );
                LOG.INSTANCE.d("isTopLevel="+isTopLevel);
                // A top-level screen cannot simply close, so the first root item is opened in its
                // place; the item is passed both as extra and to choose the target intent.
                if (isTopLevel) {
                    List<Item> rootItems = ItemManager.getRootItems();
                    LOG.INSTANCE.d("rootItems.get(0)="+rootItems.get(0));
                    Intent intent = navManager.getIntentForItem(rootItems.get(0));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("IsTopLevel", true);
                    intent.putExtra("Item", rootItems.get(0));
                    // finish is called before startActivity so the old instance leaves before its
                    // replacement arrives.
                    finish();
                    startActivity(intent);
                } else {
                    finish();
                }
            }
            else if (!onPauseCalled) {
                LOG.INSTANCE.d("onPauseCalled in the view");
                // Relaunching with the same extras rebuilds the survey from scratch; CLEAR_TOP
                // removes the current instance from the stack.
                Intent intent = new Intent(this, SurveyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(intentExtras);
                finish();
                startActivity(intent);
            }
            else
                LOG.INSTANCE.d("onPauseCalled not in the view");
        }
    }
}
