/*
 * Base class for topic-list menu fragments. It holds the search field and supplies defaults: null
 * items and ignored clicks, which subclasses override.
 */
package com.zenvevia.amp.lib.subscriptions;

import android.widget.EditText;

import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment;

import java.util.List;

public class AbstractTopicsFragment extends AbstractMenuFragment
{
    protected EditText editsearch;

    public List<Item> populateMenuItems(final int parentId)
    {
        return null;
    }

    public void handleItemClick(long  id, final int viewId)
    {

    }

}
