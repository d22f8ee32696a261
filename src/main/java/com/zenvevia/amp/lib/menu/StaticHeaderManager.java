/*
 * Builds one header view and inserts it at index 0 of a content layout, choosing by the item's
 * "headertype" extra property: a static image, a rotating image pager, a countdown header, or, for
 * any other value, an HTML web view. For the rotating header, a JSON "imageconfiguration" is
 * parsed into ImageConfig pages, and CustomPagerAdapter inflates one view per page from that
 * shared list_ic. A single-thread scheduler advances the pager every mImageRotationSeconds, and
 * the schedule restarts after scrolls and arrow taps. Countdown pages register timers in a static
 * map keyed by page position, and the page change listener starts the selected page's timer and
 * cancels the rest. A non-null headerLayout marks the header as built, and the setup methods
 * return early on it.
 */
package com.zenvevia.amp.lib.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.image.GlideFirstDisplayAnimation;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.PxConverter;
import com.zenvevia.amp.lib.util.UtilRequestProperty;
import com.zenvevia.amp.lib.web.WebViewManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;

public class StaticHeaderManager {

    public Runnable timerRunnable;
    /**
     * Static, so it is shared by every StaticHeaderManager instance; keys are page positions, and
     * each one holds at most one timer, since a new timer replaces the old one.
     */
    public static Map<Integer, EventCountdownTimer> mCountdownTimers = new HashMap<Integer, EventCountdownTimer>();

    /**
     * Set once a header has been built; the setup paths check it and return early, so calling them
     * again does not add a second header.
     */
    protected View headerLayout;

    /**
     * A fragment-based adapter that maps the pager position to a real index with
     * LoopViewPager.toRealPosition before reading list_ic, then wraps that config in a
     * RotatingHeaderFragment.
     */
    protected class RotatingImageAdapter extends
            FragmentPagerAdapter {
        Context context;

        public RotatingImageAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            position = LoopViewPager.toRealPosition(position,
                    getCount());
            LOG.INSTANCE.d("-getItem(): position =" + position
                    + " getCount=" + getCount());
            // Uses the real index, not the raw pager position, so a looping position never indexes
            // past the end of list_ic.
            return getFragmentForItem(list_ic.get(position));
        }

        @Override
        public int getCount() {
            return list_ic.size();
        }

        public Fragment getFragmentForItem(ImageConfig ic) {
            return RotatingHeaderFragment.newInstance(ic, context);
        }
    }

    /**
     * Builds each rotating page as a plain view: image, title and subtitle, an optional countdown,
     * the text justification, back and forward arrows, and a click target. It reads the enclosing
     * list_ic together with the scheduler state.
     */
    class CustomPagerAdapter extends PagerAdapter {

        LayoutInflater mLayoutInflater;
        private int width;
        private LoopViewPager viewPager2;
        private Activity activity;
        /**
         * Title and subtitle text colours; t_color1 also tints both arrow icons.
         */
        private int t_color1, t_color2;
        private Item item;

        public CustomPagerAdapter(Activity activity, LoopViewPager viewPager2, int color1, int color2, Item item) {
            this.activity = activity;
            mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Captured once here; a value of zero or less makes the image load fall back to the
            // original size.
            width = LibraryApplication.getScreenWidth();
            t_color1 = color1;
            t_color2 = color2;
            this.viewPager2 = viewPager2;
            this.item = item;
        }

        @Override
        public int getCount() {
            return list_ic.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View itemView = mLayoutInflater.inflate(R.layout.rotating_header, container, false);

            final ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
            TextView tv1 = (TextView) itemView.findViewById(R.id.tv1);
            TextView tv2 = (TextView) itemView.findViewById(R.id.tv2);
            final LinearLayout ll_text = (LinearLayout) itemView.findViewById(R.id.ll_text);

            tv1.setTextColor(t_color1);
            tv2.setTextColor(t_color2);

            // Only loads an image when the position is inside the list.
            if (position < list_ic.size()) {

                String url = list_ic.get(position).getImageUrl();
                // A non-zero id means the image is bundled as a resource and is loaded from there
                // instead of from the URL.
                int drawableToLoad = ImageFinder.getCachedImageResourceId(url);

                int displayWidth = width;
                if (displayWidth <= 0) {
                    displayWidth = SimpleTarget.SIZE_ORIGINAL;
                }

                UtilRequestProperty utilRequestPropertyClass = ((LibraryApplication)LibraryApplication.context).getUtilRequestPropertyClass();
                // When callSubClass is true, Glide receives whatever setRequestProperty returns
                // for the URL instead of the raw URL string; the two branches are otherwise the
                // same.
                if(utilRequestPropertyClass.callSubClass()){
                    Glide
                            .with(LibraryApplication.context)
                            .load((drawableToLoad != 0) ? drawableToLoad : utilRequestPropertyClass.setRequestProperty(url))
                            .into(new CustomTarget<Drawable>(displayWidth, SimpleTarget.SIZE_ORIGINAL) {
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }

                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    imageView.setImageDrawable(resource);
                                    GlideFirstDisplayAnimation displayAnimation = new GlideFirstDisplayAnimation(url);
                                    displayAnimation.animate(imageView);
                                }
                            });
                } else {
                    Glide
                            .with(LibraryApplication.context)
                            .load((drawableToLoad != 0) ? drawableToLoad : url)
                            .into(new CustomTarget<Drawable>(displayWidth, SimpleTarget.SIZE_ORIGINAL) {
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }

                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    imageView.setImageDrawable(resource);
                                    GlideFirstDisplayAnimation displayAnimation = new GlideFirstDisplayAnimation(url);
                                    displayAnimation.animate(imageView);
                                }
                            });
                }

            }

            // Title and subtitle come from this page, but the text background always comes from
            // the first config. All configs get the same color_back in setupRotatingImageHeader3.
            if (list_ic.size() > 0) {
                tv1.setText(list_ic.get(position).getTitle());
                tv2.setText(list_ic.get(position).getSubtitle());
                itemView.findViewById(R.id.ll_text).setBackgroundColor(list_ic.get(0).color_back);

                // The field is read directly here, not through getCoutndownEnabled.
                if (list_ic.get(position).CountdownEnabled) {

                    String eStarttDate = list_ic.get(position).getEventStartDate();

                    // Stays 0 if both date formats fail to parse, and 0 is never later than now,
                    // so the page then shows the expired text.
                    long m = 0;
                    // Expects UTC with a literal trailing Z, with or without milliseconds.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    try {
                        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                        Date d = sdf.parse(eStarttDate);
                        m = d.getTime();
                    } catch (ParseException e) {
                        // The fallback parses the form without milliseconds; for example
                        // "2030-01-01T00:00:00Z" fails the first pattern and succeeds here.
                        try {
                            SimpleDateFormat sdfNoMillis = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                            sdfNoMillis.setTimeZone(TimeZone.getTimeZone("UTC"));
                            m = sdfNoMillis.parse(eStarttDate).getTime();
                        } catch (ParseException e2) {
                            e2.printStackTrace();
                        }
                    }

                    long currentTimemill = Calendar.getInstance().getTimeInMillis();
                    // The title is chosen once, at inflation time: the countdown text for a future
                    // start, the expired text otherwise.
                    if (m > currentTimemill) {
                        tv1.setText(list_ic.get(position).getCountdownText());
                    } else {
                        tv1.setText(list_ic.get(position).getExpiredCountdownText());
                    }
                    tv2.setVisibility(View.VISIBLE);

                    // An existing timer for this position is cancelled. The new timer then
                    // replaces it under the same key.
                    if (mCountdownTimers.get(position) != null) {
                        EventCountdownTimer et = mCountdownTimers.get(position);
                        et.cancel();
                    }

                    // The text views are passed as tv2 then tv1, and the callbacks below receive
                    // them as tvDays and tvTimer.
                    EventCountdownTimer mEventCountdownTimer = EventCountdownTimer.getEventCountdownTimer(activity.getBaseContext(), m, new ICountDownTimer() {

                        @Override
                        public EventCountdownTimer getCountdownTimer(long millisInFuture) {
                            return null;
                        }

                        @Override
                        public void onCountdownTick(String[] results, long millis, TextView tvDays, TextView tvTimer) {

                            int days = 0;
                            try {
                                // If the day string is not a number, days stays 0, and the plural
                                // label for 0 is used. The raw string is still shown.
                                days = Integer.parseInt(results[0]);
                            } catch (NumberFormatException e) {

                            }

                            String dayString = LibraryApplication.context.getResources().getQuantityString(R.plurals.countdown_day_label, days);

                            String tvTimerText = results[0] + " " + dayString
                                    + " " + results[1] + ":"
                                    + results[2] + ":"
                                    + results[3];
                            tvDays.setText(tvTimerText);
                        }

                        @Override
                        public void onCountdownFinish(TextView tvDays, TextView tvTimer) {
                            // Reads the expired text from the page this view was inflated for,
                            // through the captured position.
                            tvTimer.setText(list_ic.get(position).getExpiredCountdownText());
                        }
                    }, tv2, tv1);

                    mCountdownTimers.put(position, mEventCountdownTimer);
                    // Only the current page's timer is started here. Every other page's timer is
                    // started or cancelled by startCountdownTimerAtPosition when the page is
                    // selected.
                    if (position == viewPager2.getCurrentItem()) {
                        mCountdownTimers.get(position).start();
                    }
                }
            }

            ////////////////// SET JUSTIFICATION

            int justification_int = 0;
            // Justification is taken from the first config only, so every page uses the same
            // alignment. getJustification lowercases it, so "Left" and "LEFT" match, while null or
            // any other value falls through to centre.
            if (list_ic.size() > 0) {
                ImageConfig ic = list_ic.get(0);
                if (("left").toLowerCase().equals(ic.getJustification())) {
                    justification_int = -1;
                } else if (("right").toLowerCase().equals(ic.getJustification())) {
                    justification_int = 1;
                } else {  // center
                    justification_int = 0;
                }
            }

            // and set text accordingly...
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;

            if (justification_int == -1) {
                params.gravity = Gravity.LEFT;
            } else if (justification_int == 1) {
                params.gravity = Gravity.RIGHT;
            }

            tv1.setLayoutParams(params);
            tv2.setLayoutParams(params);

            ///////////// BACK BUTTON

            final ImageView ib_back = itemView.findViewById(R.id.iv_back);
            ib_back.setColorFilter(t_color1, PorterDuff.Mode.SRC_IN);
            // Steps back one page, then cancels and re-creates the rotation schedule, so the next
            // automatic advance is a full period after the tap.
            ib_back.setOnClickListener((View v) ->
            {
                LOG.INSTANCE.d("back onClick()");
                viewPager2.setCurrentItem(viewPager2.getCurrentItem() - 1);
                scheduledFuture.cancel(true);
                scheduledFuture = scheduler.scheduleAtFixedRate(rotatorRunnable, mImageRotationSeconds, mImageRotationSeconds,
                        TimeUnit.SECONDS);
            });

            final ImageView ib_forward = itemView.findViewById(R.id.iv_forward);
            ib_forward.setColorFilter(t_color1, PorterDuff.Mode.SRC_IN);
            // Mirrors the back button, going forward one page, with the same schedule restart.
            ib_forward.setOnClickListener((View v) ->
            {
                LOG.INSTANCE.d("forward -onClick():");
                viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
                scheduledFuture.cancel(true);
                scheduledFuture = scheduler.scheduleAtFixedRate(rotatorRunnable, mImageRotationSeconds, mImageRotationSeconds,
                        TimeUnit.SECONDS);
            });

            // Arrows are shown only when there is more than one page. The text block then gets a
            // 20dp bottom margin and 35dp side padding, so the text clears the arrows; a single
            // page uses 16dp and 12dp.
            if (list_ic.size() > 1) {
                ib_back.setVisibility(View.VISIBLE);
                ib_forward.setVisibility(View.VISIBLE);
                // Raises the back arrow above its siblings so the text block does not cover it.
                ib_back.bringToFront();

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_text.getLayoutParams();
                if (lp != null) {
                    lp.bottomMargin = (int) PxConverter.convertDpToPixel(20);
                }
                ll_text.setPadding((int) PxConverter.convertDpToPixel(35), 0, (int) PxConverter.convertDpToPixel(35), 0);
            } else {
                ib_back.setVisibility(View.GONE);
                ib_forward.setVisibility(View.GONE);

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_text.getLayoutParams();
                if (lp != null) {
                    lp.bottomMargin = (int) PxConverter.convertDpToPixel(16);
                }
                ll_text.setPadding((int) PxConverter.convertDpToPixel(12), 0, (int) PxConverter.convertDpToPixel(12), 0);
            }

            // Uses the pager's current item rather than the inflated position, so the target
            // belongs to the page on screen. A target containing "http" opens in a browser; one
            // starting with "internal" or "settings" goes to the navigation manager; anything else
            // does nothing.
            itemView.setOnClickListener((View v) ->
            {
                int index = viewPager2.getCurrentItem();
                LOG.INSTANCE.d("-setOnClickListener(): index=" + index);
                String target = list_ic.get(index)
                        .getTargetPath();
                LOG.INSTANCE.d("-onTouch(): target=" + target);

                if (target.contains("http")) {
                    Intent browserIntent = new Intent(
                            Intent.ACTION_VIEW, Uri
                            .parse(target));
                    activity.startActivity(browserIntent);
                } else if (target.startsWith("internal")) {
                    navManager.handleInternalLink(activity, target);
                } else if (target.startsWith("settings")) {
                    navManager.handleSettingsLink(activity, target);
                }

            });

            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Expects the inflated page root to be a RelativeLayout; the cast fails for any other
            // root type.
            container.removeView((RelativeLayout) object);
        }
    }

    /**
     * One page of the rotating header, filled by Gson from the configuration JSON using
     * upper-camel-case names. For example, the JSON key "ImageUrl" maps to the field ImageUrl.
     * color1, color2 and color_back are filled in after parsing.
     */
    public class ImageConfig {
        private String ImageUrl, Title, Justification, Subtitle, TargetPath;
        public String color1, color2;
        public int color_back;
        private String EventStartDate, CountdownText, ExpiredCountdownText;
        private boolean CountdownEnabled;

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public String getJustification() {
            // Lowercased so the adapter's comparisons with "left" and "right" ignore case; null is
            // passed through unchanged.
            return Justification == null ? null : Justification.toLowerCase();
        }

        public void setJustification(String justification) {
            Justification = justification;
        }

        public String getSubtitle() {
            return Subtitle;
        }

        public void setSubtitle(String subtitle) {
            Subtitle = subtitle;
        }

        public String getTargetPath() {
            return TargetPath;
        }

        public void setTargetPath(String targetPath) {
            TargetPath = targetPath;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getEventStartDate() {
            return EventStartDate;
        }

        public void setEventStartDate(String eventStartDate) {
            EventStartDate = eventStartDate;
        }

        public String getCountdownText() {
            return CountdownText;
        }

        public void setCountdownText(String countdownText) {
            CountdownText = countdownText;
        }

        public String getExpiredCountdownText() {
            return ExpiredCountdownText;
        }

        public void setExpiredCountdownText(String expiredCountdownText) {
            ExpiredCountdownText = expiredCountdownText;
        }

        public boolean getCoutndownEnabled() {
            return CountdownEnabled;
        }

        public void setCoutndownEnabled(boolean coutndownEnabled) {
            CountdownEnabled = coutndownEnabled;
        }
    }

    /**
     * One worker thread runs rotatorRunnable off the UI thread. It is shut down once the activity
     * is finishing.
     */
    protected final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    protected Runnable rotatorRunnable;
    /**
     * The pending rotation; every restart cancels it and replaces it with a new fixed-rate
     * schedule.
     */
    protected ScheduledFuture scheduledFuture;
    private LoopViewPager viewPager;
    protected String imageConfiguration;
    protected CirclePageIndicator indicator;
    /**
     * Replaced with a new list each time a rotating header is set up; both adapters read from it.
     */
    protected List<ImageConfig> list_ic = new ArrayList<ImageConfig>();
    @Inject
    protected NavigationManager navManager;
    @Inject
    protected Provider<ImageLoader> providerForImageLoader;

    /**
     * The rotation period in seconds; it stays 1 unless "rotationtime" gives a non-zero number.
     */
    protected int mImageRotationSeconds = 1;

    @Inject
    public StaticHeaderManager() {
        ((HasApplicationComponent)LibraryApplication.context).getComponent().inject(this);
    }

    /**
     * Does nothing when a header already exists or the item has no extra properties. The header
     * type match ignores case, so "rotatingimage" selects the rotating header.
     */
    public void setupStaticHeader(Activity activity, ViewGroup contentDisplaySpinnerLayout, Item item) {

        if (headerLayout != null) {

            return;
        }

        if (item.getItemExtraProps() == null)
            return;

        String headerType = item.getItemExtraProps().get("headertype");

        if (headerType != null && headerType.equalsIgnoreCase("image")) {
            setupStaticImageHeader(contentDisplaySpinnerLayout, activity, item);
        } else if (headerType != null && headerType.equalsIgnoreCase("RotatingImage")) {
            setupRotatingImageHeader2(contentDisplaySpinnerLayout, activity, item);
        } else if (headerType != null
                && headerType.equalsIgnoreCase("countdown")) {
            setupCountdownTimerStaticImageHeader(contentDisplaySpinnerLayout, activity, item);
        } else {
            String headerHeightString;
            // The fallback header expects cell_header to inflate to a WebView.
            headerLayout = (WebView) LayoutInflater.from(activity)
                    .inflate(R.layout.cell_header, null);
            WebView headerWebView = (WebView) headerLayout;
            headerWebView.setHorizontalScrollBarEnabled(false);

            headerWebView.setBackgroundColor(Color.TRANSPARENT);
            // The height defaults to 80 and is given straight to LayoutParams, so it is in pixels.
            // A non-numeric "headerheight" throws NumberFormatException here.
            int headerHeight = 80;
            headerHeightString = item.getItemExtraProps().get("headerheight");
            if (headerHeightString != null)
                headerHeight = Integer.valueOf(headerHeightString);
            LOG.INSTANCE.d("setting header height:" + headerHeight);

            headerWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, headerHeight));
            // Returning true consumes every touch, so the header web view cannot be scrolled or
            // tapped.
            headerWebView.setOnTouchListener((v, event) -> true);

            String content = item.getContent();
            WebViewManager webMgr = new WebViewManager(ViewPager.LayoutParams.FILL_PARENT);
            String htmlData = webMgr.reformatHtml(content, item.getItemType());
            // The android_res drawable base URL lets relative references in the HTML resolve to
            // the app's drawable resources.
            headerWebView.loadDataWithBaseURL("file:///android_res/drawable/",
                    htmlData, "text/html", "UTF8", null);

            contentDisplaySpinnerLayout.addView(headerLayout, 0);
        }
    }

    /**
     * Builds the rotating header, records it as headerLayout, and puts it first in the container.
     */
    public void setupRotatingImageHeader2(ViewGroup contentDisplaySpinnerLayout, final Activity activity, Item item) {

        View view = setupRotatingImageHeader3(contentDisplaySpinnerLayout, activity, item);
        headerLayout = view;
        contentDisplaySpinnerLayout.addView(view, 0);

    }

    /**
     * Builds the rotating header view without attaching it or setting headerLayout; the caller
     * must do both. It returns null when a header already exists.
     */
    public View setupRotatingImageHeader3(ViewGroup contentDisplaySpinnerLayout, final Activity activity, Item item) {

        LOG.INSTANCE.d("setupRotatingImageHeader3 item=" + item + "--itemType=" + item.getItemType());
        if (headerLayout != null) {
            return null;
        }

        LOG.INSTANCE.d("setupRotatingImageHeader3 item.getItemExtraProps()=" + item.getItemExtraProps());
        Map<String, String> mapIEP = item.getItemExtraProps();
        LOG.INSTANCE.d("setupRotatingImageHeader3 mapIEP=" + mapIEP);

        imageConfiguration = mapIEP.get("imageconfiguration");
        LOG.INSTANCE.d("setupRotatingImageHeader3 imageConfiguration=" + imageConfiguration);

        int color_back, color_fore1, color_fore2;
        String c_fore1;
        String c_fore2;
        // Extra property keys are looked up in lowercase, so the map is expected to hold lowercase
        // keys.
        color_back = ColorService.getColorInt(mapIEP.get("BannerTitleBackgroundColor".toLowerCase()));
        c_fore1 = mapIEP.get("BannerTitleColor".toLowerCase());
        color_fore1 = ColorService.getColorInt(c_fore1);
        c_fore2 = mapIEP.get("BannerSubtitleColor".toLowerCase());
        color_fore2 = ColorService.getColorInt(c_fore2);

        String irs = mapIEP.get("rotationtime");
        if (irs != null) {
            try {
                // Math.abs turns "-5" into 5. A value of "0" leaves the earlier period in place,
                // and a non-numeric value is logged and ignored.
                int rotationSeconds = Math.abs((Integer
                        .valueOf(irs)));
                if (rotationSeconds > 0) {
                    mImageRotationSeconds = rotationSeconds;
                }
                LOG.INSTANCE.d("setupRotatingImageHeader3 mImageRotationSeconds=" + mImageRotationSeconds);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Any failure, including a malformed or absent configuration, is caught here and leaves
        // list_ic empty, which gives a pager with no pages.
        try {
            list_ic = new ArrayList<ImageConfig>();

            GsonBuilder builder = new GsonBuilder();
            builder.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);
            Gson gson = builder.create();
            ImageConfig[] listig = gson.fromJson(imageConfiguration, ImageConfig[].class);

            list_ic.addAll(Arrays.asList(listig));
        } catch (Exception e) {
            e.printStackTrace();
        }

        LOG.INSTANCE.d("list_ic=" + list_ic);

        // add COLORS to the ic struct
        for (ImageConfig ic : list_ic) {
            // Colours go onto every config in hex form, taken from the same banner colour
            // properties that the adapter receives as ints.
            ic.color1 = ColorService.getColorHex(c_fore1, false);
            ic.color2 = ColorService.getColorHex(c_fore2, false);
            ic.color_back = color_back;
        }

        final View view = LayoutInflater.from(activity).inflate(
                R.layout.cell_header_rotating_image2, null);
        indicator = (CirclePageIndicator) view.findViewById(R.id.menu_view_pager_indicator);
        // The indicator is linked to the pager but stays hidden.
        indicator.setVisibility(View.GONE);

        final LoopViewPager viewPager2 = (LoopViewPager) view.findViewById(R.id.view_pager);
        viewPager2.setAdapter(new CustomPagerAdapter(activity,viewPager2,color_fore1,color_fore2,item));
        indicator.setViewPager(viewPager2);

        String lh = item.getItemExtraProps().get("bannerheight");
        LOG.INSTANCE.d("setupRotatingImageHeader3 hh=" + lh);
        int hh =80;
        if(lh!=null && lh.length()>0){
            hh = Integer.valueOf(lh);
        }
        int width = LibraryApplication.getScreenWidth();
        // Scales the banner height from a 320-wide reference and rounds it. For example,
        // bannerheight 100 on a 1080-pixel screen gives 100*1080/320 = 337.5, plus 0.5, which is
        // 338; the default 80 gives 270.5, which becomes 270.
        double rounded = ((double) hh * width / 320.0 + 0.5);

        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int)rounded));

        // Paging and automatic rotation are enabled only for more than one page. A single page
        // gets neither, and its countdown is started directly at position 0.
        if(list_ic.size() > 1) {
            viewPager2.setPagingEnabled(true);

            // Runs on the scheduler thread, so the page change is posted to the UI thread.
            rotatorRunnable = () -> {

                // Once the activity is finishing, the future is cancelled, the scheduler is shut
                // down and no further page advance is posted.
                if(activity != null
                        && activity.isFinishing()) {
                    // shutdown everything
                    if (scheduledFuture != null) {
                        scheduledFuture.cancel(true);
                    }
                    scheduler.shutdown();
                    return;
                }

                activity.runOnUiThread(() -> {
                    int index = viewPager2.getCurrentItem() + 1;
                    // Wraps to the first page after the last. With 3 pages and the current item at
                    // 2, the next index 3 equals the count, so the pager goes to 0.
                    if (index == viewPager2.getAdapter().getCount()) {
                        viewPager2.setCurrentItem(0);
                    } else {
                        viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
                    }
                });
            };

            viewPager2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                    // The indicator always gets a zero offset, so it jumps between dots instead of
                    // sliding.
                    indicator.onPageScrolled(arg0, 0.f, 0);
                    // Every scroll, including the ones the rotator itself causes, reschedules the
                    // rotation, so the next advance waits a full period after the latest movement.
                    scheduledFuture.cancel(true);
                    scheduledFuture = scheduler.scheduleAtFixedRate(rotatorRunnable, mImageRotationSeconds, mImageRotationSeconds,
                            TimeUnit.SECONDS);
                }

                @Override
                public void onPageSelected(int position) {
                    // Starts the newly selected page's countdown and cancels those of all other
                    // positions.
                    startCountdownTimerAtPosition(position);

                }

            });

            // The first automatic advance happens one full period after setup.
            scheduledFuture = scheduler.scheduleAtFixedRate(rotatorRunnable, mImageRotationSeconds, mImageRotationSeconds,
                    TimeUnit.SECONDS);
        } else {
            viewPager2.setPagingEnabled(false);
            startCountdownTimerAtPosition(0);
        }

        return view;
    }

    /**
     * Loads the item's content URL into a full-width image, with the same bundled-resource and
     * request-property choices as the rotating pages. A HeaderFactory then attaches the click
     * handling.
     */
    private void setupStaticImageHeader(ViewGroup contentDisplaySpinnerLayout,
                                        final Activity activity, Item item) {

        if (headerLayout != null) {
            return;
        }

        FrameLayout imageHeaderLayout = (FrameLayout) LayoutInflater.from(activity)
                .inflate(R.layout.cell_image_header, null);
        final ImageView imgV = (ImageView) imageHeaderLayout
                .findViewById(R.id.imageView);
        Map<String, String> mapIEP = item.getItemExtraProps();
        String sh = mapIEP.get("headerheight");
        // A non-numeric "headerheight" throws NumberFormatException here; the parsed value is not
        // used.
        if (sh != null)
            Integer.valueOf(sh);
        int screen_width = LibraryApplication.getScreenWidth();

        final String url = item.getContent();

        imgV.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        int drawableToLoad = ImageFinder.getCachedImageResourceId(url);

        int displayWidth = screen_width;
        // A screen width of zero or less means it is unknown, so the original image size is
        // requested.
        if (screen_width <= 0) {
            displayWidth = SimpleTarget.SIZE_ORIGINAL;
        }

        UtilRequestProperty utilRequestPropertyClass = ((LibraryApplication)LibraryApplication.context).getUtilRequestPropertyClass();
        if(utilRequestPropertyClass.callSubClass()){
            Glide
                    .with(LibraryApplication.context)
                    .load((drawableToLoad != 0) ? drawableToLoad : utilRequestPropertyClass.setRequestProperty(url))
                    .into(new CustomTarget<Drawable>(displayWidth, SimpleTarget.SIZE_ORIGINAL) {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            imgV.setImageDrawable(resource);
                            GlideFirstDisplayAnimation displayAnimation = new GlideFirstDisplayAnimation(url);
                            displayAnimation.animate(imgV);
                        }
                    });
        } else {
            Glide
                    .with(LibraryApplication.context)
                    .load((drawableToLoad != 0) ? drawableToLoad : url)
                    .into(new CustomTarget<Drawable>(displayWidth, SimpleTarget.SIZE_ORIGINAL) {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            imgV.setImageDrawable(resource);
                            GlideFirstDisplayAnimation displayAnimation = new GlideFirstDisplayAnimation(url);
                            displayAnimation.animate(imgV);
                        }
                    });
        }

        // Add an onClick listener
        new HeaderFactory().addOnClickListener(item, imgV, activity);

        headerLayout = imageHeaderLayout;
        contentDisplaySpinnerLayout.addView(headerLayout, 0);
    }

    /**
     * Has no headerLayout check of its own; setupStaticHeader checks before it calls this.
     * HeaderFactory fills in the countdown layout.
     */
    private void setupCountdownTimerStaticImageHeader(ViewGroup contentDisplaySpinnerLayout,
                                                      final Activity activity, Item item) {

        FrameLayout countdownLayout = (FrameLayout) LayoutInflater.from(activity)
                .inflate(R.layout.countdown_header, null);
        HeaderFactory headerFactory = new HeaderFactory();
        headerFactory.setupCountdownHeader(activity, countdownLayout, item);

        headerLayout = countdownLayout;
        contentDisplaySpinnerLayout.addView(headerLayout, 0);
    }

    /**
     * Moves the viewPager field by direction pages. Going back from item 0 wraps to the last page
     * without smooth scrolling. For example, with 4 pages, current item 0 and direction -1, it
     * jumps to page 3.
     */
    private void rotateImage(int direction) {
        boolean smoothScroll = true;
        int newItemIndex = viewPager.getCurrentItem() + direction;

        // Figure out which item we need to display now.
        int pageCount = viewPager.getAdapter().getCount();
        if (direction < 0 && viewPager.getCurrentItem() == 0) {
            newItemIndex = pageCount - 1;
            smoothScroll = false;
        }

        viewPager.setCurrentItem(newItemIndex, smoothScroll);
    }

    /**
     * Walks indices 0 through list_ic.size(), both ends included. It starts the timer stored at
     * position and cancels any other stored timer, and skips indices with no timer.
     */
    public void startCountdownTimerAtPosition(int position) {
        int i = 0;
        while (i <= list_ic.size()) {
            if (mCountdownTimers.get(i) != null) {
                if (i == position) {
                    mCountdownTimers.get(i).start();
                } else {
                    mCountdownTimers.get(i).cancel();
                }
            }

            i++;
        }
    }
}
