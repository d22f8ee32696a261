package com.zenvevia.amp.lib.challenge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.nav.NavigationManagerImpl;
import com.zenvevia.amp.lib.util.LOG;

import java.util.HashMap;
import java.util.List;

/**
 * Keeps each challenge's objective progress in memory, in three static maps keyed by challenge id:
 * the ordered objective item list, the index of the current objective, and a completed-objective
 * count. Callers set the list with setObjectivesItemArray and the index with setPosition. The next
 * and previous helpers then return the id of the neighbouring item, or -1 at either end.
 * getObjectiveStatusIcon turns a status string into a drawable, preferring an icon URL from the
 * item's extra properties over the bundled resource. checkGPSTracker decides PASSED or FAILED from
 * the device's distance to the objective's required location. The maps are static, shared across
 * the process and not persisted.
 */
public class ChallengeObjectiveManager
{
	/**
	 * Current index per challenge into the matching list in objectivesArray; a challenge never
	 * passed to setPosition reads as 0 through getCurrentPosition.
	 */
	private static HashMap<Integer, Integer> mCurrentPosition = new HashMap<Integer, Integer>();
	/**
	 * Objective items per challenge in display order; getObjectiveItemCount, getObjectiveItem and
	 * isLastPosition use this list without a null check, so it must be set first.
	 */
	private static HashMap<Integer, List<Item>> objectivesArray = new HashMap<Integer, List<Item>>();
	/**
	 * Completed-objective count per challenge; deleteChallengeTables resets it to 0.
	 */
	private static HashMap<Integer, Integer> mCompletedObjectives = new HashMap<Integer, Integer>(); 
	public static boolean displayImageOnChallengeCompletion;
	public static boolean isDisplayImageOnChallengeCompletion()
	{
		return displayImageOnChallengeCompletion;
	}
	public static void setDisplayImageOnChallengeCompletion(boolean displayImageOnChallengeCompletion)
	{
		ChallengeObjectiveManager.displayImageOnChallengeCompletion = displayImageOnChallengeCompletion;
	}
	/**
	 * Throws NullPointerException when no list has been set for challengeId, where getTotalCount
	 * returns 0 instead.
	 */
	public static int getObjectiveItemCount(int challengeId){
		
		final List<Item> items = ChallengeObjectiveManager.getObjectiveItemArray(challengeId);
		
		return items.size();
	}
	
	/**
	 * Returns 0 both for a challenge with no stored position and for one at the first objective.
	 */
	public static int getCurrentPosition(int challengeId){
		if(mCurrentPosition.size() > 0 && mCurrentPosition.containsKey(challengeId)){
		return mCurrentPosition.get(challengeId);
		}else{
			return 0;
		}
	}
	public static int getTotalCount(int challengeId){
		if(objectivesArray.size() > 0 && objectivesArray.containsKey(challengeId)){
			List<Item> items = objectivesArray.get(challengeId);
			return items.size();
		}
		return 0;
	}
	
	/**
	 * Defaults to 0 when no count has been stored for challengeId.
	 */
	public static int getCompletedObjectives(int challengeId){
		if(mCompletedObjectives.size() > 0 && mCompletedObjectives.containsKey(challengeId) && mCompletedObjectives.get(challengeId) != null){
			return mCompletedObjectives.get(challengeId);
		}
		return 0;
	}
	public static void setCompletedObjectives(int challengeId,int completedObjective){
		mCompletedObjectives.put(challengeId, completedObjective);
	}

	
	public static void setPosition(int challengeId,int position){
		
		mCurrentPosition.put(challengeId, position);
	}

	public static List<Item> getObjectiveItemArray(int challengeId)
	{
		return objectivesArray.get(challengeId);
	}
	/**
	 * Throws when no list is set for challengeId or index lies outside 0..size-1.
	 */
	public static Item getObjectiveItem(int challengeId,int index){
	
		return objectivesArray.get(challengeId).get(index);
	
	}

	public static void setObjectivesItemArray(int challengeId, List<Item> objectives)
	{
		objectivesArray.put(challengeId,objectives);
	}
	/**
	 * With 3 items, position 2 gives 2+1 >= 3, so true, and position 1 gives false; an empty list
	 * gives true for any non-negative position. Unboxing throws if either map lacks challengeId.
	 */
	public static boolean isLastPosition(int challengeId){
		
		if((mCurrentPosition.get(challengeId)+1) >= objectivesArray.get(challengeId).size()){
			return true;
		}else{
			return false;
		}
	}
	//Used this method when CompleteOrdering option is on
	//Return the next objective item which is at CurrentPosition + 1
	//If CurrentPosition + 1 > arraysize than return -1 (by default) as this indicates there are no more objectives you can perform
	public static int getNextObjectiveItem(int challengeId){
		// The stored position is read without a containsKey check, so a challenge with no position
		// throws on unboxing. Example: position 1 in a list of 3 returns the id at index 2, and
		// position 2 returns -1.
		if((mCurrentPosition.get(challengeId))>= 0 && objectivesArray.get(challengeId) != null && (mCurrentPosition.get(challengeId)+1 <(objectivesArray.get(challengeId).size())))
		{
			return objectivesArray.get(challengeId).get(mCurrentPosition.get(challengeId)+1).getId();
		}else
		{
			return -1;
		}
	}
	
	
	/**
	 * Same result as getNextObjectiveItem, but a challenge with no stored position or no list
	 * returns -1 instead of throwing; neither method changes the stored position.
	 */
	public static int getNextObjectiveItemWithoutIncreasingPosition(int challengeId){
		if(mCurrentPosition.size()> 0 && mCurrentPosition.containsKey(challengeId) && (mCurrentPosition.get(challengeId))>= 0 && objectivesArray.get(challengeId) != null && (mCurrentPosition.get(challengeId)+1 <(objectivesArray.get(challengeId).size())))
		{
			return objectivesArray.get(challengeId).get(mCurrentPosition.get(challengeId)+1).getId();
		}else
		{
			return -1;
		}
	}
	
	/**
	 * Position 2 in a list of 3 returns the id at index 1; position 0, an unknown challenge or a
	 * position beyond the list size returns -1.
	 */
	public static int getPrevObjectiveItemWithoutIncreasingPosition(int challengeId){
		if(mCurrentPosition.size()> 0 && mCurrentPosition.containsKey(challengeId) && (mCurrentPosition.get(challengeId)-1)>= 0 && objectivesArray.get(challengeId) != null && (mCurrentPosition.get(challengeId)-1 <(objectivesArray.get(challengeId).size())))
		{
			return objectivesArray.get(challengeId).get(mCurrentPosition.get(challengeId)-1).getId();
		}else
		{
			return -1;
		}
	}
	
	


	/**
	 * Returns appropriate status icon for the passed item for passed itemId
	 */
	public static Drawable getObjectiveStatusIcon(Context context,String objectiveStatus,int objectiveId,int childCurrentPosition)
	{
		// Each branch below uses the objective item's matching icon URL extra property when it is
		// non-blank after trimming, loaded through ImageFinder, and otherwise the bundled
		// drawable; childCurrentPosition only matters when objectiveStatus is null.
		Drawable status = null;
		Item item = ItemManager.getItemForId(objectiveId);

		//If status returned from Logic function is not null,change their status(Based on the status return from the logic function)
		if(objectiveStatus!=null){
			// Statuses match the DB manager's constants case-insensitively; UNLOCKED and any
			// unrecognised status fall through to the unlocked icon.
			if(objectiveStatus.equalsIgnoreCase(ChallengeObjectiveDBManager.OBJECTIVE_STATUS_PASSED)){
				status = item.getItemExtraProperty("ObjectivePassedIconUrl")!=null && !item.getItemExtraProperty("ObjectivePassedIconUrl").trim().equalsIgnoreCase("")
						? ImageFinder.getDrawable(item.getItemExtraProperty("ObjectivePassedIconUrl")) 
								: context.getResources().getDrawable(R.drawable.challenge_objective_passed);
				return status;
			}else if(objectiveStatus.equalsIgnoreCase(ChallengeObjectiveDBManager.OBJECTIVE_STATUS_FAILED)){
				status = item.getItemExtraProperty("ObjectiveFailedIconUrl")!=null&& !item.getItemExtraProperty("ObjectiveFailedIconUrl").trim().equalsIgnoreCase("")
						? ImageFinder.getDrawable(item.getItemExtraProperty("ObjectiveFailedIconUrl")) 
								:context.getResources().getDrawable(R.drawable.challenge_objective_failed);
				return status;
			}else if(objectiveStatus.equalsIgnoreCase(ChallengeObjectiveDBManager.OBJECTIVE_STATUS_LOCKED)){
				status = item.getItemExtraProperty("ObjectiveLockedIconUrl")!=null && !item.getItemExtraProperty("ObjectiveLockedIconUrl").trim().equalsIgnoreCase("")
						? ImageFinder.getDrawable(item.getItemExtraProperty("ObjectiveLockedIconUrl")) 
								: context.getResources().getDrawable(R.drawable.challenge_detail_locked);
				return status;
			}else{
				status = item.getItemExtraProperty("ObjectiveUnlockedIconUrl")!=null && !item.getItemExtraProperty("ObjectiveUnlockedIconUrl").trim().equalsIgnoreCase("")
						? ImageFinder.getDrawable(item.getItemExtraProperty("ObjectiveUnlockedIconUrl")) 
								: context.getResources().getDrawable(R.drawable.challenge_detail_unlocked);
				return status;
			}

		}else{
			// With no status and ordering required, only the child at position 0 shows unlocked
			// and every later one shows locked; without ordering all show unlocked.
			if(NavigationManagerImpl.ObjectiveCompletionOrderingRequired){
				if(childCurrentPosition == 0){
					status = item.getItemExtraProperty("ObjectiveUnlockedIconUrl")!=null && !item.getItemExtraProperty("ObjectiveUnlockedIconUrl").trim().equalsIgnoreCase("")
							? ImageFinder.getDrawable(item.getItemExtraProperty("ObjectiveUnlockedIconUrl")) 
									: context.getResources().getDrawable(R.drawable.challenge_detail_unlocked);
	
				}else{
					status = item.getItemExtraProperty("ObjectiveLockedIconUrl")!=null && !item.getItemExtraProperty("ObjectiveLockedIconUrl").trim().equalsIgnoreCase("")
							? ImageFinder.getDrawable(item.getItemExtraProperty("ObjectiveLockedIconUrl")) 
									: context.getResources().getDrawable(R.drawable.challenge_detail_locked);
				}
			}else{
				
				status = item.getItemExtraProperty("ObjectiveUnlockedIconUrl")!=null && !item.getItemExtraProperty("ObjectiveUnlockedIconUrl").trim().equalsIgnoreCase("")
						? ImageFinder.getDrawable(item.getItemExtraProperty("ObjectiveUnlockedIconUrl")) 
								: context.getResources().getDrawable(R.drawable.challenge_detail_unlocked);
				
			}
		}
		return status;
	}
	
	/**
	 * Returns PASSED or FAILED, or null when location is unavailable, the item names no required
	 * location, or that location is not found. The incoming objectiveStatus is overwritten on
	 * every non-null path, so its value never reaches the caller.
	 */
	public static String checkGPSTracker(Context context,Item item,String objectiveStatus){
		ChallengeObjectiveGPSTracker gps = new ChallengeObjectiveGPSTracker(context);
		if(gps.canGetLocation()){
			String locationId = item.getItemExtraProperty("RequiredLocationItemId");
			if(locationId!=null&& !item.getItemExtraProperty("RequiredLocationItemId").trim().equalsIgnoreCase("")){
				// RequiredLocationItemId must parse as an int; a non-numeric value makes
				// Integer.parseInt throw NumberFormatException.
				AmpLocation location = LocationInfoManager.getLocationForItem(Integer.parseInt(locationId));
				
				if(location == null){
					return null;
				}
				Location objectiveLocation = new Location("point A");
				objectiveLocation.setLatitude(location.getLatitude());
				objectiveLocation.setLongitude(location.getLongitude());			

				Location presentLocation = new Location("Our Location");
				presentLocation.setLatitude(gps.latitude);
				presentLocation.setLongitude(gps.longitude);

				// distanceTo gives metres; the comparison below converts them to feet before
				// checking the radius.
				float distance = objectiveLocation.distanceTo(presentLocation);
				LOG.INSTANCE.i("distance in meters="+distance);
				LOG.INSTANCE.i("distance in feet="+metersToFeet(distance));
				LOG.INSTANCE.i("LocationUnlockRadius="+item.getItemExtraProperty("LocationUnlockRadius"));
				// Without a LocationUnlockRadius, a resolvable required location is enough to
				// pass. With a radius of 100, 30 m is 98.4 ft, so PASSED, while 31 m is 101.7 ft,
				// so FAILED.
				if(item.getItemExtraProperty("LocationUnlockRadius") != null&& !item.getItemExtraProperty("LocationUnlockRadius").trim().equalsIgnoreCase("")){
					if(metersToFeet(distance) <= Double.parseDouble(item.getItemExtraProperty("LocationUnlockRadius"))){
						objectiveStatus = ChallengeObjectiveDBManager.OBJECTIVE_STATUS_PASSED;
	
					}else{
						objectiveStatus = ChallengeObjectiveDBManager.OBJECTIVE_STATUS_FAILED;
	
					}
				}else{
					objectiveStatus = ChallengeObjectiveDBManager.OBJECTIVE_STATUS_PASSED;
				}
			}else{
				return null;
			}
		}else{
			// can't get location
			// GPS or Network is not enabled
			// Ask user to enable GPS/network in settings
			gps.showSettingsAlert();
			return null;
		}

		return objectiveStatus;
	}

	/**
	 * One metre is taken as 3.2808 feet, so 10 m gives 32.808.
	 */
	private static double metersToFeet(double meters)
	{
		return meters * 3.2808;
	}
}
