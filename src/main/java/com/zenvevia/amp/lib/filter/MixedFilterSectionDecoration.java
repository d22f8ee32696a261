/*
 * Leaves space above each visible row whose holder says a section starts there, then draws a
 * header in that space. getItemOffsets pushes such rows down by headerHeight. For each of those
 * rows, onDraw inflates a fresh header view on every pass and colors it from app domain settings.
 * It then measures and lays the header out against the RecyclerView and paints it just above the
 * row. Because this runs in onDraw, the headers are drawn underneath the item views.
 */
package com.zenvevia.amp.lib.filter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.uielements.AmpTextView;
import com.zenvevia.amp.lib.util.LOG;

public class MixedFilterSectionDecoration extends RecyclerView.ItemDecoration {
    /**
     * In pixels, as outRect uses. Headers are drawn at their own measured height, so the gap fits
     * only if this value matches it.
     */
    private int headerHeight;

    public MixedFilterSectionDecoration(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        if (holder instanceof SectionItem) {
            SectionItem sectionItem = (SectionItem) holder;
            if (sectionItem.isSectionNeeded()) {
                LOG.INSTANCE.d("getItemOffsets: is needed at " + parent.getChildAdapterPosition(view));
                // Only the top is changed; the other sides keep whatever the superclass set.
                outRect.top = headerHeight;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
            if (holder instanceof SectionItem) {
                SectionItem sectionItem = (SectionItem) holder;
                if (sectionItem.isSectionNeeded()) {
                    // The inflated view is never attached to a parent, so it must be measured and
                    // laid out by hand before drawing.
                    AmpTextView sectionHeader = (AmpTextView) inflateHeaderView(parent);

                    sectionHeader.setTextColor(ColorService.getColorInt(LibraryApplication.getAppDomainSetting("buttontextcolor")));
                    sectionHeader.setBackgroundColor(ColorService.getColorInt(LibraryApplication.getAppDomainSetting("buttoncolor")));

                    sectionHeader.setText(sectionItem.getSectionHeader());
                    fixLayoutSize(sectionHeader, parent);
                    drawHeader(c, child, sectionHeader);
                }
            }
        }
    }

    private void drawHeader(Canvas c, View child, View header) {
        c.save();
        // The header's bottom edge lines up with the child's top. For example, a child at top 200
        // with a 48-pixel header is drawn from y 152 to 200, inside a gap of 48. save and restore
        // keep this shift from affecting later drawing.
        c.translate(0, child.getTop() - header.getHeight());
        header.draw(c);
        c.restore();
    }

    private View inflateHeaderView(RecyclerView parent) {
        return LayoutInflater.
                    from(parent.getContext())
                .inflate(R.layout.filter_section_header, parent, false);
    }

    private void fixLayoutSize(View view, ViewGroup parent) {
        // Specs for parent (RecyclerView)
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        // Width is fixed to the RecyclerView's width, while UNSPECIFIED lets the header take its
        // natural height. getChildMeasureSpec then subtracts the padding and applies the header's
        // own layout params.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        // Specs for children (headers)
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);

        view.measure(childWidthSpec, childHeightSpec);
        // Without this layout call the view's size stays zero, so getHeight in drawHeader would be
        // 0 and nothing would show.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
