/*
 * Helpers over the topic items under the root menu: they sort topics into required, optional and
 * auto-subscribe by extra properties, and read or write the stored subscribed, RSS-filter and
 * event-filter id lists through ItemManager. Stored filter ids are topic ids, so getRSSFiltered
 * and getCalFiltered expand each stored topic into its feed or event ids. getRSSUrl2 builds a
 * query string from those feed ids. The setters write an id only when it is absent, so selecting
 * an item twice causes a single write. All state lives in ItemManager and SettingsManager; this
 * class keeps none.
 */
package com.zenvevia.amp.lib.subscriptions;

import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TopicUtils {
	private static final String TOPIC_ID = "topicid";
	
	/**
	 * Returns null when the topic has no topicid or the id lacks the marker. Example:
	 * "x-amp-messaging-12-customtopics-news" is cut to "amp-messaging-12-customtopics-news", then
	 * "amp-messaging-<digits>-" and "customtopics-" are removed wherever they appear, giving
	 * "customtopic/news".
	 */
	public static String getTopicSyncUrl(Topic pTopic) {
		String mtid = getMessagingTopicID(pTopic);
		LOG.INSTANCE.d("mtid=" + mtid);
		if(mtid==null)
			return null;
		
		int f1 = mtid.indexOf("amp-messaging");
		LOG.INSTANCE.d("f1=" + f1);
		if(f1 < 0)
			return null;

		String s1 = mtid.substring(f1);
		LOG.INSTANCE.d("s1=" + s1);
		
		String s2 = s1.replaceAll("amp-messaging-\\d+-", "");
		LOG.INSTANCE.d("s2=" + s2);
		
		String s3 = s2.replaceAll("customtopics-", "");
		LOG.INSTANCE.d("s3=" + s3);
		
		String s4 = "customtopic/" + s3;
		LOG.INSTANCE.d("s4=" + s4);
		
		return s4;
	}
	
	/**
	 * The result starts with "&feedIds=..." or is empty, then always ends with fixed paging of 20
	 * items from offset 0, so a caller must add the base URL and "?".
	 */
	public static String getRSSUrl2() {
		StringBuilder sb = new StringBuilder();
		
		LOG.INSTANCE.d("-getRSSUrl2(): db fil=" + ItemManager.getFilteredRSS());
		List<Integer> l_fil = getRSSFiltered();
		Set<Integer> s_rss = new HashSet<Integer>();
		// getRSSFiltered may return the same feed id for two topics; the set keeps one, and its
		// iteration order decides the order of ids in the string.
		s_rss.addAll(l_fil);
		
		LOG.INSTANCE.d("-getRSSUrl2(): s_rss.size()=" + s_rss.size());
		sb.append(getFeedIdsParameter(s_rss));

		sb.append("&$top=20&$skip=0");
			
		LOG.INSTANCE.d("-getRSSUrl2(): sb=" + sb);
		return sb.toString();
	}
	
	private static String getRSSUrl() {
		StringBuilder sb = new StringBuilder("http://rss.feeds.example/app/295/rss/feeds/?");
		
		LOG.INSTANCE.d("db fil=" + ItemManager.getFilteredRSS());
		List<Integer> l_fil = getRSSFiltered();
		
		Set<Integer> s_rss = new HashSet<Integer>();
		s_rss.addAll(l_fil);
		sb.append(getFeedIdsParameter(s_rss));

		sb.append("&$top=20&$skip=0");
			
		LOG.INSTANCE.d("sb=" + sb);
		return sb.toString();
	}
	
	/**
	 * An empty set yields an empty string, so the URL then carries only the paging part.
	 */
	protected static String getFeedIdsParameter(Set<Integer> ids) {
		StringBuilder sb = new StringBuilder();
		if (ids.size() > 0) {
			sb.append("&feedIds=");
			sb.append(Utils.getCommaSeparatedStringFromIntegerSet(ids, false));
		}
		
		return sb.toString();
	}
	
	public static List<Item> getTopics() {
		return ItemManager.getMenuItems(Topic.ROOT_ID);
	}
	
	/**
	 * An item that is both required and auto-subscribe is added twice, once for each test.
	 */
	public static List<Item> getRequiredAndAutoSubscribed() {
		List<Item> l_topics = getTopics();
		List<Item> l_ret = new ArrayList<Item>();
		
		for (Item item : l_topics) {
			if(isRequired(item))
				l_ret.add(item);
			if(isAutoSubscribe(item))
				l_ret.add(item);
		}
		
		return l_ret;
	}
	
	public static List<Item> getRequired() {
		List<Item> l_topics = getTopics();
		List<Item> l_ret = new ArrayList<Item>();
		
		for (Item item : l_topics) {
			if(isRequired(item))
				l_ret.add(item);
		}
		
		return l_ret;
	}
	
	public static List<Item> getOptional() {
		List<Item> l_topics = getTopics();
		List<Item> l_ret = new ArrayList<Item>();
		
		for (Item item : l_topics) {
			if(isOptional(item))
				l_ret.add(item);
		}
		
		return l_ret;
	}
	
	public static boolean hasTopics() {
		List<Item> l_topics = getTopics();
		LOG.INSTANCE.d("l_topics=" + l_topics);
		if(l_topics == null || l_topics.size()==0)
			return false;
		else
			return true;
	}
	
	/**
	 * True only when topics exist and at least one of them is optional.
	 */
	public static boolean shouldShowSubScreen() {
		boolean show = false;
		
		if(hasTopics() && !hasOnlyReq())
			show = true;
		
		LOG.INSTANCE.d("-shouldShowSubScreen(): shouldShow=" + show);
		return show;
	}
	
	/**
	 * Only the optional count decides the answer; the required list is fetched just for logging,
	 * so a topic list with neither kind also counts as only required.
	 */
	public static boolean hasOnlyReq() {
		List<Item> l_req = TopicUtils.getRequired();
		LOG.INSTANCE.d("l_req=" + l_req);
		List<Item> l_opt = TopicUtils.getOptional();
		LOG.INSTANCE.d("l_req.size=" + l_req.size() + " l_opt.size=" + l_opt.size());
		
		//that means there are no optional topics
		if(l_opt.size() == 0)
			return true;
		else
			return false;
	}
	
	public static List<Item> getAutoSubscribed() {
		List<Item> l_topics = getTopics();
		List<Item> l_ret = new ArrayList<Item>();
		
		for (Item item : l_topics) {
			if(isAutoSubscribe(item))
				l_ret.add(item);
		}
		
		return l_ret;
	}
	
	public static List<Integer> getSubscribed() {
		return ItemManager.getSubscribed();
	}
	
	public static List<Integer> getFilteredEvents() {
		return ItemManager.getFilteredEvents();
	}
	
	public static List<Integer> getFilteredRSS() {
		return ItemManager.getFilteredRSS();
	}
	
	/**
	 * Deselecting always writes, while selecting first checks the stored list and writes only if
	 * the id is missing, so a repeated select leaves the store untouched.
	 */
	public static void setSubscribedDb(Item item, boolean selected) { 
		//if it's already there and we want to make sure it stays there, don't bother changing
		if(selected) {
			Set<Integer> set = new HashSet<Integer>();
			set.addAll(getSubscribed());
			if(!set.contains(item.getId()))
				ItemManager.setSubscribed(item.getId(), selected);
		} else 
			ItemManager.setSubscribed(item.getId(), selected);
	}
	
	public static void setFilteredRSS(Item item, boolean selected) {
		if( selected ) {
			Set<Integer> set = new HashSet<Integer>();
			set.addAll(getFilteredRSS());
			if(!set.contains(item.getId()))
				ItemManager.setFilteredRSS(item.getId(), selected);
		} else
			ItemManager.setFilteredRSS(item.getId(), selected);
	}

	/**
	 * user wants to add an item or make sure it's added, then check if it's already there and if not add it
	 */
	public static void setFilteredEvents(Item item, boolean selected) {
		if(selected) {
			Set<Integer> set = new HashSet<Integer>();
			List<Integer> l_fil = getFilteredEvents();
			LOG.INSTANCE.d("bb l_fil=" + l_fil);
			set.addAll(l_fil);
			LOG.INSTANCE.d("bb set l_fil=" + set);
			if(!set.contains(item.getId()))
				ItemManager.setFilteredEvents(item.getId(), selected);
			
		} else
			ItemManager.setFilteredEvents(item.getId(), selected);
		
		LOG.INSTANCE.d("bb l_fil after=" + getFilteredEvents() );
	}
	
	/**
	 * take the stored topics that the user selected and translate into the individual RSS feed IDs
	 */
	public static List<Integer> getRSSFiltered() {
		List<Integer> l_f = getFilteredRSS();
		LOG.INSTANCE.d("l_f=" + l_f);
		
		// The stored ids are topic item ids; each is loaded and wrapped as a Topic so its child
		// feeds can be read.
		List<Item> l_ff = ItemManager.getItemsForIds(l_f);
		
		List<Integer> l_ret = new ArrayList<Integer>();
		
		for (Item item : l_ff) {
			Topic t = new Topic(item);
			List<Item> l_feeds = t.getFeeds();
			for (Item feed : l_feeds) {
				// Feeds are appended in topic order without removing duplicates.
				l_ret.add(feed.getId());
			}
		}
		
		LOG.INSTANCE.d("l_ret=" + l_ret);
		return l_ret;
	}
	
	/**
	 * Same expansion as getRSSFiltered, but over the stored event filter and each topic's events.
	 */
	public static List<Integer> getCalFiltered() {
		List<Integer> l_f = getFilteredEvents();
		LOG.INSTANCE.d("l_f=" + l_f);
		
		List<Item> l_ff = ItemManager.getItemsForIds(l_f);
		
		List<Integer> l_ret = new ArrayList<Integer>();
		
		for (Item item : l_ff) {
			Topic t = new Topic(item);
			List<TopicEvent> l_events = t.getEvents();
			for (TopicEvent event : l_events) {
				l_ret.add(event.getId());
			}
		}
		
		LOG.INSTANCE.d("l_cals=" + l_ret);
		return l_ret;
	}
	
	
	public static Boolean isAutoSubscribe(Item pItem) {
		return pItem.getItemExtraPropertyBool("autosubscribe", false);
	}
	
	/**
	 * The trim only rejects blank values; the comparison itself uses the untrimmed text,
	 * case-insensitively.
	 */
	public static Boolean isRequired(Item pItem) {
		Boolean retVal = false;

		String subType = pItem.getItemExtraProperty("subscriptiontype");
		if (subType != null && subType.trim().length() > 0) {
			if (subType.equalsIgnoreCase("required")) {
				retVal = true;
			}
		}

		return retVal;
	}
	
	public static Boolean isOptional(Item pItem) {
		Boolean retVal = false;

		String subType = pItem.getItemExtraProperty("subscriptiontype");
		if (subType != null && subType.trim().length() > 0) {
			if (subType.equalsIgnoreCase("optional")) {
				retVal = true;
			}
		}

		return retVal;
	}
	
	public static String getMessagingTopicID(Item pItem) {
		return pItem.getItemExtraProperty(TOPIC_ID);
	}

	public static String getMessagingTopicIDForItemID(int id) {
		// Returns an empty string, not null, when the setting is absent.
		return SettingsManager.getStringSetting(id, "messagingtopicid-gcm", "");
	}
	
	/**
	 * take the filtered rss/cal ids and find the associated topics
	 */
	public static Set<Integer> getTopicForFiltered(List<Integer> l_fil) {
		Set<Integer> s_ret = new HashSet<Integer>();
		for (Integer i : l_fil) {
			s_ret.add(ItemManager.getParentIdForItem(i));
		}
		LOG.INSTANCE.d("set_topics=" + s_ret);
		return s_ret;
	}

	public static List<Topic> getTopicsFromItems(List<Item> topics) {
		List<Topic> l_topic = new ArrayList<Topic>();
		
		for (Item item : topics) {
			Topic t = new Topic(item);
			l_topic.add(t);
		}
		
		return l_topic;
	}
	
	/**
	 * Scans every topic and keeps the name of the last match; returns "" when no topic has the id.
	 */
	public static String getTopicNameFromId(int topicId) {
		String ret = "";
		List<Item> l_items = getTopics();
		
		for (Item item : l_items) {
			if(item.getId() == topicId)
				ret = item.getName();
		}
		return ret;	
	}
}
