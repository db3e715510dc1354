/*
 * Keeps the product tag list and the user's chosen tags in TGCache under two keys, and syncs them
 * with the tag endpoint. requestTagList fetches both lists by GET and rewrites both cache entries
 * only when the fetched full list differs from the cached one. saveUserTagSettingToServer posts
 * the chosen tag ids as a JSON array and caches the choice locally. getNavigationTagArray reads
 * both caches and merges them: user tags first, then each other tag whose id is not already
 * present. Each network wrapper passes its events on to an optional caller callback, which may be
 * null.
 */
package com.brireno.sample.home.tag;

import android.content.Context;

import com.brireno.sample.data.TagInfo;
import com.brireno.sample.home.data.TagListWrapper;
import com.brireno.sample.request.HttpLoader;
import com.brireno.sample.request.SimpleLoadCallback;
import com.mn.tiger.core.cache.TGCache;
import com.mn.tiger.log.Logger;
import com.mn.tiger.request.TGHttpLoader;
import com.mn.tiger.request.receiver.TGHttpResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签管理类
 */
public class TagManager {

	/**
	 * Cache key for the full tag list, written by CacheAllTags and requestTagList.
	 */
	private static final String ALL_TAG_CACHE_KEY = "all_tag";
	/**
	 * Cache key for the user's tag choice, read back by getUserTagSettingFromCache and
	 * getNavigationTagArray.
	 */
	private static final String USER_TAG_SETTING_CACHE_KEY = "user_tag_setting";

	private static final Logger LOG = Logger.getLogger(TagManager.class);

	/**
	 * 将保存到服务器
	 * @param context
	 * @param tagInfos
	 * @param callback
	 */
	public static void saveUserTagSettingToServer(final Context context , final TagInfo[] tagInfos , final TGHttpLoader.OnLoadCallback<Void> callback) {

		HttpLoader<Void> loader = new HttpLoader<Void>();
		loader.addRequestParam("method", "updateUserTags");
		// The tags travel as one string parameter: a JSON array of objects, each holding one
		// tagId, in array order.
		loader.addRequestParam("userTags", getTagIdArray(tagInfos));

		loader.loadByPost(context, "http://api.sample.example/wish/productTag",
				Void.class, new SimpleLoadCallback<Void>(context){

					@Override
					public void onLoadSuccess(Void result, TGHttpResult httpResult) {
						LOG.d("Save user tag setting to server succeed");
						if (callback != null) callback.onLoadSuccess(result,httpResult);
					}

					@Override
					public void onLoadError(int statusCode, String result,
											TGHttpResult httpResult) {
						super.onLoadError(statusCode, result, httpResult);
						if (callback != null) callback.onLoadError(statusCode,result,httpResult);
					}

					@Override
					public void onLoadStart() {
						super.onLoadStart();
						if (callback != null) callback.onLoadStart();
					}

					@Override
					public void onLoadOver() {
						super.onLoadOver();
						if (callback != null) callback.onLoadOver();
					}
				}
		);

		// The cache is written here in the calling method, not in onLoadSuccess, so the local
		// choice does not depend on the server response.
		cacheUserTagSetting(context, tagInfos);
	}


	/**
	 * 缓存用户标签设置信息
	 * @param context
	 * @param tagInfos
	 */
	public static void cacheUserTagSetting(Context context, TagInfo[] tagInfos) {
		TGCache.saveCache(context, USER_TAG_SETTING_CACHE_KEY, tagInfos);
	}


	/**
	 * 获取用户标签设置信息缓存
	 * @param context
	 * @return
	 */
	public static TagInfo[] getUserTagSettingFromCache(Context context) {
		// Returns whatever was saved under the key, cast to TagInfo[]; getNavigationTagArray
		// treats a null result as no cache.
		return (TagInfo[]) TGCache.getCache(context, USER_TAG_SETTING_CACHE_KEY);
	}

	/**
	 * 缓存所有的标签列表
	 * @param context
	 * @param tagInfos
	 */
	public static void CacheAllTags(Context context, TagInfo[] tagInfos) {
		TGCache.saveCache(context, ALL_TAG_CACHE_KEY, tagInfos);
	}


	/**
	 * 获取所有的标签列表缓存
	 * @param context
	 * @return
	 */
	public static TagInfo[] getAllTagsFromCache(Context context) {
		return (TagInfo[]) TGCache.getCache(context, ALL_TAG_CACHE_KEY);
	}

	/**
	 * 请求网络
	 * @param context
	 * @param callback
	 */
	public static void requestTagList(final Context context, final TGHttpLoader.OnLoadCallback<TagListWrapper> callback) {

		HttpLoader<TagListWrapper> loader = new HttpLoader<TagListWrapper>();
		loader.addRequestParam("method", "getTagList");

		loader.loadByGet(context, "http://api.sample.example/wish/productTag",
				TagListWrapper.class, new SimpleLoadCallback<TagListWrapper>(context){

					@Override
					public void onLoadStart() {
						super.onLoadStart();
						if (callback != null) callback.onLoadStart();
					}

					@Override
					public void onLoadSuccess(TagListWrapper result,TGHttpResult httpResult) {
						// A missing cache counts as a change, because compareTagArrays returns
						// false for a null array, so the first fetch fills both entries.
						if (isAllTagsChangedCompareToCache(context, result.getTagList())) {
							// The user choice is replaced from the server only together with the
							// full list; when the full list is unchanged, a locally saved choice
							// is kept.
							cacheUserTagSetting(context, result.getUserTagList());
							CacheAllTags(context, result.getTagList());
						}
						if (callback != null) callback.onLoadSuccess(result,httpResult);
					}

					@Override
					public void onLoadError(int statusCode, String result,
											TGHttpResult httpResult) {
						super.onLoadError(statusCode, result, httpResult);
						if (callback != null) callback.onLoadError(statusCode,result,httpResult);
					}

					@Override
					public void onLoadOver() {
						super.onLoadOver();
						if (callback != null) callback.onLoadOver();
					}
		});
	}

	/**
	 * 获取Id数组的字符串，传给服务器
	 * @param tagInfos
	 * @return
	 */
	private static String getTagIdArray(TagInfo[] tagInfos){
		JSONArray jsonArray = new JSONArray();

		try{
			// An empty array yields the string [].
			for(TagInfo tagInfo : tagInfos){
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("tagId",tagInfo.getTagId());
				jsonArray.put(jsonObject);
			}
		}catch (JSONException e){
			LOG.e(e);
		}

		return jsonArray.toString();
	}

	/**
	 * 用户获取到的标签列表是否与缓存的标签列表信息一致
	 * 用于判断是否是第一次获取标签，或者是服务器端标签已修改
	 * @param allTags  获取到的所有标签列表
	 * @return
	 */
	public static boolean isAllTagsChangedCompareToCache(Context context, TagInfo[] allTags) {
		// Starts as true so that a null fetched list reports a change without reading the cache.
		boolean changed = true;

		if (allTags != null) {
			TagInfo[] allTagsCache = getAllTagsFromCache(context);
			// The inverse of compareTagArrays, so a missing cache or any difference in length or
			// in any element counts as a change.
			changed = compareTagArrays(allTagsCache, allTags) ? false : true;
		}

		return changed;
	}

	/**
	 * 用户获取到的标签列表是否与缓存的标签列表信息一致
	 * 用于判断是否是第一次获取标签，或者是服务器端标签已修改
	 * @param userTags  获取到的用户标签列表
	 * @return
	 */
	public static boolean isUserTagsChangedCompareToCache(Context context, TagInfo[] userTags) {
		boolean changed = true;

		if (userTags != null) {
			TagInfo[] userTagsCache = getUserTagSettingFromCache(context);
			// Same rule as the full-list check, applied to the cached user choice.
			changed = compareTagArrays(userTagsCache, userTags) ? false : true;
		}

		return changed;
	}

	/**
	 * 获取到两个TagInfo的数组，逐个比较内容，返回是否一致
	 * @param tagArray_1
	 * @param tagArray_2
	 * @return
	 */
	public static boolean compareTagArrays(TagInfo[] tagArray_1, TagInfo[] tagArray_2){
		// Equal only when both arrays are non-null, of the same length and equal position by
		// position under TagInfo.equals. The same tags in another order differ, and two null
		// arrays count as different.
		boolean result = false;
		if (null == tagArray_1 || null == tagArray_2 || tagArray_1.length != tagArray_2.length) {
			return result;
		} else {
			for(int index = 0; index < tagArray_1.length; index ++){
				if(!tagArray_1[index].equals(tagArray_2[index])) {
					return result;
				}
			}
			result = true;
			return result;
		}
	}


	/**
	 * Builds the tag order for navigation. If either cache entry is missing, the result is an
	 * empty array, never null.
	 */
	public static TagInfo[] getNavigationTagArray(Context context) {
		TagInfo[] userTagCache = getUserTagSettingFromCache(context);
		TagInfo[] allTagsCache = getAllTagsFromCache(context);
		TagInfo[] tagInfos = null;

		if (userTagCache != null && allTagsCache != null) {
			tagInfos = userTagsMergeWithAllTags(userTagCache, allTagsCache);
		} else {
			tagInfos = new TagInfo[0];
		}

		return tagInfos;
	}

	/**
	 * Example: user tags with ids [5, 2] and all tags [1, 2, 3, 5] give [5, 2, 1, 3]. Matching is
	 * by tag id only, and a tag repeated in the user list is kept twice.
	 */
	private static TagInfo[] userTagsMergeWithAllTags(TagInfo[] userCache, TagInfo[] allTagCache) {
		List<TagInfo> userCacheTagList = new ArrayList<TagInfo>();
		userCacheTagList.addAll(Arrays.asList(userCache));
		for (int i = 0; i < allTagCache.length; i++) {
			if (!isListContainsTagInfo(userCacheTagList, allTagCache[i])) {
				userCacheTagList.add(allTagCache[i]);
			}
		}
		// toArray fills this exactly sized array and returns it.
		TagInfo[] userCacheTags = new TagInfo[userCacheTagList.size()];
		return userCacheTagList.toArray(userCacheTags);
	}

	/**
	 * A linear scan, so the merge costs the product of the two list lengths.
	 */
	private static boolean isListContainsTagInfo(List<TagInfo> tagInfoList, TagInfo tagInfo) {
		boolean result = false;
		for (int i = 0; i < tagInfoList.size(); i++) {
			if (tagInfoList.get(i).getTagId() == tagInfo.getTagId()) {
				result = true;
				break;
			}
		}
		return result;
	}

}
