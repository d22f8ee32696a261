/*
 * Reads styling settings from LibraryApplication.getAppDomainSetting and applies them to tab bars,
 * menu titles, action bar icons, the overflow button, search views, the side drawer width and a
 * count badge on the filter icon. Most colours come from getColorFromAdsField, which parses
 * "r,g,b" or "r,g,b,alpha" strings and returns a default when a setting is unset or unparsable;
 * that default is often Integer.MAX_VALUE (NO_COLOR_DEFINED). The badge and inbox colours go
 * through ColorService instead. Many action bar elements share the titlebarbackbuttonfontcolor
 * setting, which defaults to white.
 */
package com.zenvevia.amp.lib.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.color.ColorService;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class AppStyler
{
    /**
     * Sentinel for an unset colour, equal to what the one-argument getColorFromAdsField returns on
     * failure.
     */
    public static int NO_COLOR_DEFINED = Integer.MAX_VALUE;
    
    public static void styleTabLayout(TabLayout tabLayout)
    {
	    // When set, the colour goes on the tab bar and on its parent so the area around the tabs
	    // matches.
	    int bColor = AppStyler.getColorFromAdsField("sectionheaderbackgroundcolor");
	    if(bColor != Integer.MAX_VALUE)
	    { 
	        tabLayout.setBackgroundColor(bColor);
            ((View)tabLayout.getParent()).setBackgroundColor(bColor);
	    }
	    
	    int fColor = AppStyler.getColorFromAdsField("sectionheaderfontcolor");
	    if (fColor != Integer.MAX_VALUE)
	        tabLayout.setTabTextColors(fColor, fColor);
    }
    
    /**
     * Items without a title are skipped. Others get a ForegroundColorSpan over the whole title,
     * white unless androidoverflowfontcolor is set.
     */
    public static void styleOverFlowMenuItems(Menu menu)
    {
       int fontColor = AppStyler.getColorFromAdsField("androidoverflowfontcolor", Color.WHITE);

       for (int i = 0; i < menu.size(); i++) 
       {
           MenuItem mi = menu.getItem(i);              
           if (mi.getTitle() == null)
               continue;

           SpannableString colorString = new SpannableString(mi.getTitle());
           colorString.setSpan(new ForegroundColorSpan(fontColor), 0, colorString.length(), 0);

           mi.setTitle(colorString);   
       }
   }
    
	/**
	 * Example: "255,128,0" gives opaque 0xFFFF8000, and "255,128,0,0.5" gives alpha (int)(0.5 *
	 * 255) = 127, so 0x7FFF8000. The method returns defaultValue when the setting is missing or
	 * blank, has fewer than three parts or more than four, or has any part that fails to parse.
	 */
	public static int getColorFromAdsField(String fieldName, int defaultValue)
	{
		int result = defaultValue;

		void_if_null: {
			// Get the ads color blob field
			String blob = LibraryApplication.getAppDomainSetting(fieldName);
			if (blob == null || blob.trim().equals(""))
				break void_if_null;

			// Parse the field into components
			int red = 0;
			int green = 0;
			int blue = 0;
			int alpha = 255;

			// Integer.parseInt does not trim, so "255, 128, 0" fails on " 128" and the default is
			// kept.
			try
			{
				// Parse the RGB
				String[] s = blob.split(",");
				red = Integer.parseInt(s[0]);
				green = Integer.parseInt(s[1]);
				blue = Integer.parseInt(s[2]);

				// Get the alpha
				if (s.length == 3)
					result = Color.rgb(red, green, blue);
				else if (s.length == 4)
				{
					double alphaf = Double.parseDouble(s[3]);
					alpha = (int) (alphaf * 0xff);
					
					result = Color.argb(alpha, red, green, blue);
				}
			}
			catch (Exception e)
			{
				LOG.INSTANCE.e("getColorFromAdsField", e);
			}
		}
		return result;
	}
    
    /**
     * Returns at once when there is no support action bar. Otherwise it tints the back arrow or,
     * when goBackArrow is false, the drawer icon, and always enables the up affordance.
     */
    public static void setDisplayHomeAsUpEnabled(AppCompatActivity activity, boolean goBackArrow)
    {
    	if(activity.getSupportActionBar() == null)
    		return;
    	
    	if(goBackArrow)
    	{
    		//Set Arrow in Ui themes color  
    		Drawable arrow = activity.getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
            // SRC_ATOP keeps the icon's shape from its alpha and fills it with the tint colour.
            arrow.setColorFilter(AppStyler.getColorFromAdsField("titlebarbackbuttonfontcolor", Color.WHITE), PorterDuff.Mode.SRC_ATOP);
    		activity.getSupportActionBar().setHomeAsUpIndicator(arrow);
    	}
    	else
    	{
    		//Set drawer icon in Ui themes color
    		Drawable nav = activity.getResources().getDrawable(R.drawable.ic_drawer);
    		nav.setColorFilter(AppStyler.getColorFromAdsField("titlebarbackbuttonfontcolor", Color.WHITE), PorterDuff.Mode.SRC_ATOP);
    		activity.getSupportActionBar().setHomeAsUpIndicator(nav);
    	}
    	//Set whether to display the activity icon/logo as an up affordance.
    	activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    
    public static Drawable getActionBarIcon(Activity act, int imageId)
    {
    	Drawable icon = act.getResources().getDrawable(imageId);
    	icon.setColorFilter(AppStyler.getColorFromAdsField("titlebarbackbuttonfontcolor", Color.WHITE), PorterDuff.Mode.SRC_ATOP);
    	return icon;
    }
    
    /**
     * The overflow button exists only after layout, so each layout pass searches the decor view
     * for a view whose content description is the overflow description. The first match is tinted
     * and the listener then removes itself; passes that find nothing leave the listener
     * registered.
     */
    public static void setOverflowButtonColor(final Activity activity) 
    {
        final String overflowDescription = activity.getString(R.string.abc_action_menu_overflow_description);
        final ViewGroup decorView = (ViewGroup)activity.getWindow().getDecorView();
        final ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
        {
            @Override
            public void onGlobalLayout() 
            {
                final ArrayList<View> outViews = new ArrayList<View>();
                decorView.findViewsWithText(outViews, overflowDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                if (outViews.isEmpty()) 
                {
                	return;
                }
                
                // The match must be an AppCompatImageView or this cast throws.
                AppCompatImageView overflow = (AppCompatImageView)outViews.get(0);
                overflow.setColorFilter(AppStyler.getColorFromAdsField("titlebarbackbuttonfontcolor", Color.WHITE));
                
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                    decorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                else
                    decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
    /**
     * Tints the search view's children at once. Then, on each search click, it reads the toolbar's
     * private mCollapseButtonView field by reflection and gives that button a tinted back arrow. A
     * missing field, or a null toolbar or button, prints the stack trace and leaves the arrow as
     * it was.
     */
    public static void setSearchViewColors(final Activity activity,SearchView searchView)
    {
		int color = AppStyler.getColorFromAdsField("titlebarbackbuttonfontcolor", Color.WHITE);
		    for (int i = 0; i < searchView.getChildCount(); i++)
		  	setSearchViewColorsHelper(activity, searchView.getChildAt(i),color);
     
        searchView.setOnSearchClickListener((v) ->
        {
        	try
        	{
        	    Toolbar toolbar = (Toolbar) activity.findViewById(R.id.action_bar);
        	    Field f = toolbar.getClass().getDeclaredField("mCollapseButtonView");
        	    f.setAccessible(true);
        	    ImageButton btn = (ImageButton) f.get(toolbar);
        	    Drawable arrow = activity.getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        	    
        	    arrow.setColorFilter(AppStyler.getColorFromAdsField("titlebarbackbuttonfontcolor", Color.WHITE), PorterDuff.Mode.SRC_ATOP);
        	    btn.setImageDrawable(arrow);
				
			} catch (IllegalAccessException | NoSuchFieldException | NullPointerException e) {
				e.printStackTrace();
			}
        });
    }

    /**
     * Only LinearLayouts are descended into. TextViews get text and hint colour, ImageViews have
     * their current drawable tinted, and other views are left alone.
     */
    private static void setSearchViewColorsHelper(Activity activity, View v,int color)
    {
        if(v instanceof LinearLayout)
        {
        	for (int i = 0; i < ((LinearLayout) v).getChildCount(); i++) 
        		 setSearchViewColorsHelper(activity, ((LinearLayout) v).getChildAt(i),color);
        }
        else if(v instanceof TextView)
        {
        	((TextView)v).setTextColor(color);
        	((TextView)v).setHintTextColor(color);
        }
        else if(v instanceof ImageView)
        {
        	Drawable imageIcon = ((ImageView)v).getDrawable();
        	imageIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        	((ImageView)v).setImageDrawable(imageIcon);
        }
    }
	/**
	 * Same parsing as the two-argument form, with NO_COLOR_DEFINED as the fallback.
	 */
	public static int getColorFromAdsField(String fieldName)
	{
		int result = Integer.MAX_VALUE;

		void_if_null: {
			// Get the ads color blob field
			String blob = LibraryApplication.getAppDomainSetting(fieldName);
			if (blob == null || blob.trim().equals(""))
				break void_if_null;

			// Parse the field into components
			int red = 0;
			int green = 0;
			int blue = 0;
			int alpha = 255;

			try
			{
				// Parse the RGB
				String[] s = blob.split(",");
				red = Integer.parseInt(s[0]);
				green = Integer.parseInt(s[1]);
				blue = Integer.parseInt(s[2]);

				// Get the alpha
				if (s.length == 3)
					result = Color.rgb(red, green, blue);
				else if (s.length == 4)
				{
					double alphaf = Double.parseDouble(s[3]);
					alpha = (int) (alphaf * 0xff);
					result = Color.argb(alpha, red, green, blue);
				}
			}
			catch (Exception e) { LOG.INSTANCE.e("Error parsing string", e); }
		}
		return result;
	}
	
	public static int getLocationFilterIconResID()
	{
		String theme = getThemeName();
		// The check ignores case, and a null theme name falls through to the white icon.
		if(theme != null && theme.toLowerCase().contains("light"))
			return R.drawable.filter_black_64px;
		else
			return R.drawable.filter_white_64px;
	}

	@Nullable
	public static String getThemeName()
	{
		try {
			// Reads the theme resource id declared for the application from its package info. The
			// method returns that theme's entry name, or null if the package lookup fails.
			int appTheme = LibraryApplication.context.getPackageManager().getPackageInfo(LibraryApplication.context.getPackageName(), PackageManager.GET_META_DATA).applicationInfo.theme;
			return LibraryApplication.context.getResources().getResourceEntryName(appTheme);
		} catch (PackageManager.NameNotFoundException e) {
			LOG.INSTANCE.e("getThemeName", e);
		}
		return null;
	}
	/**
	 * Red unless MessageInboxBadgeColor is non-blank, in which case ColorService converts it.
	 */
	public static int getColorForUnreadMessageOptionsBarCircle()
	{
		int color = Color.RED;
		String colorString = LibraryApplication.getAppDomainSetting("MessageInboxBadgeColor");
		if(colorString != null && !colorString.trim().isEmpty())
		{
			color = ColorService.getColorInt(colorString);
		}
		return color;
	}
	/**
	 * White unless MessageInboxBadgeTextColor is non-blank.
	 */
	public static int getColorForUnreadMessageOptionBarText()
	{
		int color = Color.WHITE;
		String colorString = LibraryApplication.getAppDomainSetting("MessageInboxBadgeTextColor");
		if(colorString != null && !colorString.trim().isEmpty())
		{
			color = ColorService.getColorInt(colorString);
		}
		return color;
	}
	public static int getColorForMessageInboxIcon()
	{
		// Stays NO_COLOR_DEFINED when the setting is unset or blank, which tells getFilterIcon to
		// skip tinting.
		int color = NO_COLOR_DEFINED;
		String colorString = LibraryApplication.getAppDomainSetting("messageinboxiconcolor");
		if (colorString != null && !colorString.trim().isEmpty())
		{
			color = ColorService.getColorInt(colorString);
		}
		return color;
	}
	/**
	 * Sets params.width to androidsidemenuwidth percent of the screen width and returns the same
	 * object; for example, "80" on a 1080px screen gives 864px. Without the setting the params are
	 * unchanged, and a non-numeric value throws NumberFormatException.
	 */
	public static ViewGroup.LayoutParams getDrawerLayoutParams(ViewGroup.LayoutParams params)
	{
		String widthString = LibraryApplication.getAppDomainSetting("androidsidemenuwidth", null);
		if (widthString != null)
		{
			float menuPercentage = Float.parseFloat(widthString);
			Resources resources = LibraryApplication.context.getResources();
			DisplayMetrics metrics = resources.getDisplayMetrics();
			params.width = (int)(metrics.widthPixels * (menuPercentage/100));
		}
		return params;
	}
	public static Drawable getFilterIcon(int count)
	{
		Drawable base = LibraryApplication.context.getResources().getDrawable(R.drawable.ic_action_filter);
		int baseColor = AppStyler.getColorForMessageInboxIcon();
		if (baseColor != NO_COLOR_DEFINED)
		{
			// mutate() keeps the MULTIPLY tint from reaching other drawables loaded from the same
			// resource.
			base.mutate().setColorFilter(baseColor, PorterDuff.Mode.MULTIPLY);
		}
		// A count of zero or less returns the plain icon in its unselected state, with no badge.
		if(count <= 0)
		{
			// A negative attribute in a state set marks that state as off.
			base.setState(new int[]{-android.R.attr.state_selected});
			return base;
		}

		base.setState(new int[]{android.R.attr.state_selected});

		Bitmap baseBitmap = UIUtils.drawableToBitmap(base);
		// The new ARGB_8888 bitmap starts transparent, so only the icon and the badge show.
		Bitmap newBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);

		String text = String.valueOf(count);
		float offset = 0.0f;

		Paint textPainter = new Paint();
		int textColor = AppStyler.getColorForUnreadMessageOptionBarText();
		textPainter.setStyle(Paint.Style.FILL);
		textPainter.setColor(textColor);
		textPainter.setTextAlign(Paint.Align.CENTER);
		float textSize = PxConverter.convertDpToPixel(8.0f);
		textPainter.setTextSize(textSize);

		// Badge centre sits one text size in from the top-right corner
		float xPos = newBitmap.getWidth() - textSize;
		// offset is 0, so with 8dp = 16px the badge centre sits 16px from the right and top edges.
		// Its 16px radius touches both edges.
		float yPos = offset + textSize;

		Paint backgroundPainter = new Paint();
		int backgroundColor = AppStyler.getColorForUnreadMessageOptionsBarCircle();
		backgroundPainter.setColor(backgroundColor);
		backgroundPainter.setTextAlign(Paint.Align.CENTER);


		Canvas canvas = new Canvas(newBitmap);
		canvas.drawBitmap(baseBitmap, offset, offset, new Paint());

		canvas.drawCircle(xPos, yPos, textSize, backgroundPainter);
		// The baseline sits a quarter of textSize below the circle centre, 20px against 16px in
		// the example above, so the digits appear roughly centred.
		canvas.drawText(text, xPos, offset + (1.25f * textSize), textPainter);

		return new BitmapDrawable(LibraryApplication.context.getResources(), newBitmap);

	}
}
