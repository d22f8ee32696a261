package com.zenvevia.amp.lib;

import android.app.Activity;
import android.content.Context;

import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;

public class AppDomain {

	/**
	 * The cached current domain id. It is null until first read from resources or set by
	 * setAppDomainID.
	 */
	private static String mAppDomainID;
	private static  String mParentAppDomainID;

	public static final String DRAWABLE = "drawable";
	public static final String STRING = "string";

	private AppDomain(){

	}

	public static int getResID(String name, String type) {
		return getResID(LibraryApplication.context, name, type);
	}

	public static int getResID(Context context, String name, String type) {
		int resID;
		// Domain-suffixed names are tried only when the build has multiple domains. For example,
		// name "logo" with domain "12" tries "logo_12" first, then "logo".
		boolean hasMultipleDomains = context.getResources().getBoolean(R.bool.has_multiple_domains);
		if(mAppDomainID == null)
			mAppDomainID = context.getResources().getString(R.string.start_app_domain);
		if(hasMultipleDomains && mAppDomainID != null){
			resID = context.getResources().getIdentifier(name + "_" + mAppDomainID, type, context.getPackageName());
			// 0 means no such resource, so fall back to the plain name.
			if(resID == 0){
				LOG.INSTANCE.d("Didn't find " + type);
				resID = context.getResources().getIdentifier(name, type, context.getPackageName());
			}
		}
		else{
			resID = context.getResources().getIdentifier(name, type, context.getPackageName());
		}
		// Still 0 when neither name exists.
		return resID;

	}


	public static int getResID(Activity activity, String name){
		//Return a string resource

		return getResID(activity.getApplicationContext(), name, STRING);
	}

	public static int getResID(Context context, String name){
		//Return a string resource

		return getResID(context, name, STRING);
	}

	public static String getParentAppDomainID(){
		// Read again from resources on every call, overwriting the cached parent id.
		mParentAppDomainID = LibraryApplication.context.getResources().getString(R.string.app_domain_id);
		// The same "0" fallback as for the current id, applied to the parent id.
		if(mParentAppDomainID.equalsIgnoreCase("0")){
			mParentAppDomainID = Utils.getStringFromEnglishRes(R.string.app_domain_id);
		}
		return mParentAppDomainID;
	}

	public static String getAppDomainID(){
		//Note: this returns the currently set app domain id not the main app domain id (parent)

		String newAppDomainID = LibraryApplication.context.getResources().getString(R.string.app_domain_id);
		//an id of "0" falls back to the english string, as for the parent id
		if(newAppDomainID.equalsIgnoreCase("0")){
			newAppDomainID = Utils.getStringFromEnglishRes(R.string.app_domain_id);
		}
		// Reloads from resources when nothing is cached, or when the resource value no longer
		// matches the known parent. Both fields then hold the same id.
		if(mAppDomainID == null || (mParentAppDomainID != null && !newAppDomainID.equalsIgnoreCase(mParentAppDomainID))){
			mAppDomainID = newAppDomainID;
			mParentAppDomainID = mAppDomainID;
		}

		//an id of "0" falls back to the english string
		if(mAppDomainID.equalsIgnoreCase("0")){
			mAppDomainID = Utils.getStringFromEnglishRes(R.string.app_domain_id);
		}
		return mAppDomainID;
	}

	public static void setAppDomainID(String appDomainID){
		mAppDomainID = appDomainID;
	}

	/**
	 * Both ids are re-read on each call. The comparison ignores case.
	 */
	public static boolean amCurrentlyInParentApp(){
		//Checks if the parent app is the app we are currently in

	   return getAppDomainID().equalsIgnoreCase(getParentAppDomainID());
	}

	public static boolean amCurrentlyInChildApp(){

        return !amCurrentlyInParentApp();
	}

}
