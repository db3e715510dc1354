/*
 * Carries the net changes one screen made back to the screen that launched it: products and
 * pictures collected or uncollected, users followed or unfollowed, pictures deleted, feed comment
 * counts and new comments. Callers feed actions into ActivityResultData.Builder, which keeps one
 * Toggle per id so that an action and its reverse cancel out. build() then turns the toggles that
 * are still changed into id arrays and hands over the other collected data. append() folds an
 * earlier result into a builder so changes can be carried across several screens, and isEmpty()
 * lets a receiver skip a result in which nothing changed.
 */
package com.brireno.sample.misc;

import com.brireno.sample.data.CommentInfo;
import com.mn.tiger.utility.Commons;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ActivityResultData implements Serializable {
    
    private ArrayList<CommentInfo> newCommentInfos;

    private int[] unCollectedPictureIdArray; // 需要更改为未收藏要萝卜的id

    private long[] unCollectedProductIdArray; // 需要更改为未收藏商品的id

    private int[] collectedPictureIdArray; // 需要更改为已收藏要萝卜的id
    private long[] collectedProductIdArray; // 需要更改为已收藏商品的id

    /**
     * Followed and unfollowed ids are built from one shared toggle map, so an id never appears in
     * both arrays; the same holds for the picture pair and the product pair.
     */
    private int[] followedUserIdArray;
    private int[] unFollowedUserIdArray;
    
    private int[] deletePictureIdArray; // 需要删除的图片全局ID

    /**
     * Maps a feed id to the comment count last given for it in the builder.
     */
    private HashMap<Integer, Integer> feedCommentMap; // 需要更改留言数的ID

    /**
     * Getters hand out the stored arrays and map themselves, not copies, so changing a returned
     * array changes this result.
     */
    public int[] getUnCollectedPictureIdArray() {
        return unCollectedPictureIdArray;
    }

    public long[] getUnCollectedProductIdArray() {
        return unCollectedProductIdArray;
    }

    public int[] getCollectedPictureIdArray() {
        return collectedPictureIdArray;
    }

    public long[] getCollectedProductIdArray() {
        return collectedProductIdArray;
    }

    public int[] getFollowedUserIdArray() {
        return followedUserIdArray;
    }

    public int[] getUnFollowedUserIdArray() {
        return unFollowedUserIdArray;
    }

    public int[] getDeletePictureIdArray() {
        return deletePictureIdArray;
    }
    
    public HashMap<Integer, Integer> getFeedCommentData() {
        return feedCommentMap;
    }

    public ArrayList<CommentInfo> getNewCommentInfos() {
        return newCommentInfos;
    }

    /**
     * True only when all nine fields are null or hold no entries, so a result whose toggles all
     * cancelled out reports empty; for example, collecting and then uncollecting product 5 leaves
     * both product arrays without ids.
     */
    public boolean isEmpty() {
        return (null == collectedProductIdArray || collectedProductIdArray.length <= 0)
                && (null == unCollectedProductIdArray || unCollectedProductIdArray.length <= 0)
                && (null == unCollectedPictureIdArray || unCollectedPictureIdArray.length <= 0)
                && (null == collectedPictureIdArray || collectedPictureIdArray.length <= 0)
                && (null == unFollowedUserIdArray || unFollowedUserIdArray.length <= 0)
                && (null == followedUserIdArray || followedUserIdArray.length <= 0)
                && (null == deletePictureIdArray || deletePictureIdArray.length <= 0)
                && (null == feedCommentMap || feedCommentMap.size() == 0)
                && (null == newCommentInfos || newCommentInfos.size() == 0);
    }

    /**
     * Accumulates changes until build(). Each toggle map holds one entry per id, shared by an
     * action and its reverse, so later calls on the same id flip that entry instead of adding a
     * second one. An id is reported only after an odd number of calls, and then always in the
     * direction of its first call: collect, uncollect, uncollect on product 5 reports it as
     * collected.
     */
    public static class Builder {

        private HashMap<Long, Toggle> productCollectToggleMap = new HashMap<Long, Toggle>(); // 商品

        private HashMap<Integer, Toggle> pictureCollectToggleMap = new HashMap<Integer, Toggle>(); // 达人作品

        private HashMap<Integer, Toggle> followedUserToggleMap = new HashMap<Integer, Toggle>(); // 关注用户
        private int[] deletePictureIdArray;

        private HashMap<Integer, Integer> feedCommentMap; // 需要更改评论数的达人作品ID
        // 新增的评论信息
        private ArrayList<CommentInfo> newCommentInfos = new ArrayList<CommentInfo>();

        public Builder() {

        }

        /**
         * Trace for product 5: this call creates Toggle(true), which counts as changed, so 5 lands
         * in the collected array; a later appendUnCollectedProductId(5) flips it back to unchanged
         * and 5 ends up in neither array. Calling this method twice also cancels, because every
         * call after the first just flips the toggle.
         */
        public Builder appendCollectedProductId(long productId) {
            // 如果在未收藏的列表中存在了，需要把未收藏列表中删除了，避免重复添加带来的不一致问题
            Toggle productToggle = productCollectToggleMap.get(productId);
            if (null == productToggle) {
                productToggle = new Toggle(true);
                productCollectToggleMap.put(productId, productToggle);
            } else {
                productToggle.toggle();
            }
            return this;
        }

        /**
         * A null array is ignored; ids are applied one at a time, so an id repeated in the array
         * flips its toggle again.
         */
        public Builder appendCollectedProductIdArray(long[] collectedProductIdArray) {
            if (null != collectedProductIdArray) {
                for (long productId : collectedProductIdArray) {
                    appendCollectedProductId(productId);
                }
            }
            return this;
        }

        public Builder appendUnCollectedProductIdArray(long[] unCollectedProductIdArray) {
            if (null != unCollectedProductIdArray) {
                for (long productId : unCollectedProductIdArray) {
                    appendUnCollectedProductId(productId);
                }
            }
            return this;
        }

        /**
         * Mirror of appendCollectedProductId: a first call records "uncollected" as the change,
         * and any later call on the same id flips the shared toggle.
         */
        public Builder appendUnCollectedProductId(long productId) {
            // 如果之前存在于已收藏列表，需要把这个删除，避免重复问题
            Toggle productToggle = productCollectToggleMap.get(productId);
            if (null == productToggle) {
                productToggle = new Toggle(false);
                productCollectToggleMap.put(productId, productToggle);
            } else {
                productToggle.toggle();
            }
            return this;
        }

        /**
         * Picture ids use their own map, so picture 5 and product 5 never affect each other.
         */
        public Builder appendUnCollectedPictureId(int pictureId) {
            Toggle unCollectToggle = pictureCollectToggleMap.get(pictureId);
            if (null == unCollectToggle) {
                unCollectToggle = new Toggle(false);
                pictureCollectToggleMap.put(pictureId, unCollectToggle);
            } else {
                unCollectToggle.toggle();
            }
            return this;
        }

        public Builder appendUnCollectedPictureIdArray(int[] unCollectedPictureIdArray) {
            if (null != unCollectedPictureIdArray) {
                for (int pictureId : unCollectedPictureIdArray) {
                    appendUnCollectedPictureId(pictureId);
                }
            }
            return this;
        }

        public Builder appendCollectedPictureId(int pictureId) {
            Toggle pictureToggle = pictureCollectToggleMap.get(pictureId);
            if (null == pictureToggle) {
                pictureToggle = new Toggle(true);
                pictureCollectToggleMap.put(pictureId, pictureToggle);
            } else {
                pictureToggle.toggle();
            }
            return this;
        }

        public Builder appendCollectedPictureIdArray(int[] collectedPictureIdArray) {
            if (null != collectedPictureIdArray) {
                for (int pictureId : collectedPictureIdArray) {
                    appendCollectedPictureId(pictureId);
                }
            }
            return this;
        }

        /**
         * Follow and unfollow share followedUserToggleMap, so following a user and then
         * unfollowing them reports no change for that id.
         */
        public Builder appendFollowedUserId(int followedUserId) {
            Toggle enable = followedUserToggleMap.get(followedUserId);
            if (null == enable) {
                enable = new Toggle(true);
                followedUserToggleMap.put(followedUserId, enable);
            } else {
                enable.toggle();
            }
            return this;
        }

        public Builder appendFollowedUserIdArray(int[] followedUserIdArray) {
            if (null != followedUserIdArray) {
                for (int followUserId : followedUserIdArray) {
                    appendFollowedUserId(followUserId);
                }
            }
            return this;
        }

        public Builder appendUnFollowedUserId(int unFollowedUserId) {
            Toggle enable = followedUserToggleMap.get(unFollowedUserId);
            if (null == enable) {
                enable = new Toggle(false);
                followedUserToggleMap.put(unFollowedUserId, enable);
            } else {
                enable.toggle();
            }
            return this;
        }

        public Builder appendUnFollowedUserIdArray(int[] unFollowUserIdArray) {
            if (null != unFollowUserIdArray) {
                for (int unFollowUserId : unFollowUserIdArray) {
                    appendUnFollowedUserId(unFollowUserId);
                }
            }
            return this;
        }

        /**
         * Deleted ids go through Commons.join instead of a toggle map, so they are not cancelled
         * against each other here.
         */
        public Builder appendDeletePictureIdArray(int[] deletePictureIdArray) {
            this.deletePictureIdArray = Commons.join(this.deletePictureIdArray,
                    deletePictureIdArray);
            return this;
        }

        public Builder appendDeletePictureId(int deletePictureId) {
            this.deletePictureIdArray = Commons.join(this.deletePictureIdArray, deletePictureId);
            return this;
        }

        /**
         * Added comments are kept in call order and are not deduplicated.
         */
        public Builder appendProductComment(CommentInfo commentInfo) {
            newCommentInfos.add(commentInfo);
            return this;
        }

        /**
         * The map is created on first use; a second call for the same feed id replaces the earlier
         * count, so (7, 3) followed by (7, 4) leaves 4.
         */
        public Builder appendFeedCommentData(int feedId, int commentCount) {
            if (null == this.feedCommentMap) {
                this.feedCommentMap = new HashMap<Integer, Integer>();
            }
            this.feedCommentMap.put(feedId, commentCount);
            return this;
        }

        /**
         * Replays an earlier result through the same append methods, so its ids toggle against
         * this builder's entries. If the earlier result reports product 5 as collected and this
         * builder has uncollected 5, the two calls cancel in either order.
         */
        public Builder append(ActivityResultData activityResultData) {
            // 先取出之前的结果内容 ,并将之前的舒心附加进去
            appendCollectedProductIdArray(activityResultData.getCollectedProductIdArray());
            appendUnCollectedProductIdArray(activityResultData.getUnCollectedProductIdArray());
            appendCollectedPictureIdArray(activityResultData.getCollectedPictureIdArray());
            appendUnCollectedPictureIdArray(activityResultData.getUnCollectedPictureIdArray());
            appendFollowedUserIdArray(activityResultData.getFollowedUserIdArray());
            appendUnFollowedUserIdArray(activityResultData.getUnFollowedUserIdArray());
            appendDeletePictureIdArray(activityResultData.getDeletePictureIdArray());
            this.feedCommentMap = Commons.join(this.feedCommentMap,
                    activityResultData.getFeedCommentData());
            // A null comment list in the other result is skipped; otherwise its entries are added
            // after this builder's own.
            if (null != activityResultData.newCommentInfos) {
                this.newCommentInfos.addAll(activityResultData.newCommentInfos);
            }
            return this;
        }

        /**
         * 构建活动返回数据
         */
        public ActivityResultData build() {
            // The three toggle passes write disjoint fields, so their order does not matter; each
            // pass reads only its own map.
            ActivityResultData activityResultData = new ActivityResultData();

            // 已收藏和未收藏的商品ID的构建
            activityResultData = buildProductCollectedIDArray(activityResultData);

            // 已收藏和未收藏的达人作品的ID的构建
            activityResultData = buildPictureCollectedIdArray(activityResultData);

            // 构建关注用户ID列表
            activityResultData = buildFollowUserIdArray(activityResultData);

            // These three fields are handed over by reference: the comment list, and the comment
            // map once it exists, stay shared, so later appendProductComment or
            // appendFeedCommentData calls on this builder also change the built result.
            activityResultData.deletePictureIdArray = deletePictureIdArray;

            activityResultData.feedCommentMap = feedCommentMap;

            activityResultData.newCommentInfos = newCommentInfos;
            return activityResultData;
        }

        /**
         * 构建返回结果中的关注用户ID
         */
        private ActivityResultData buildFollowUserIdArray(ActivityResultData activityResultData) {
            // Only toggles whose state differs from the state before their first call are
            // reported, each into exactly one list according to its current state. The lists
            // follow HashMap iteration order, not the order in which ids were appended.
            ArrayList<Integer> unFollowUserIdList = new ArrayList<Integer>();
            ArrayList<Integer> followUserIdList = new ArrayList<Integer>();
            Iterator<Map.Entry<Integer, Toggle>> followUserIterator = followedUserToggleMap
                    .entrySet().iterator();
            while (followUserIterator.hasNext()) {
                Map.Entry<Integer, Toggle> followEntry = followUserIterator
                        .next();
                Toggle toggle = followEntry.getValue();
                if (toggle.isChanged()) {
                    if (toggle.getState()) {
                        followUserIdList.add(followEntry.getKey());
                    } else {
                        unFollowUserIdList.add(followEntry.getKey());
                    }
                }
            }
            activityResultData.followedUserIdArray = Commons
                    .convertIntegerListToIntArray(followUserIdList);
            activityResultData.unFollowedUserIdArray = Commons
                    .convertIntegerListToIntArray(unFollowUserIdList);
            return activityResultData;
        }

        /**
         * 构建达人作品的收藏
         */
        private ActivityResultData buildPictureCollectedIdArray(
                ActivityResultData activityResultData) {
            // Same pass as buildFollowUserIdArray, run over the picture toggles.
            ArrayList<Integer> unCollectedPictureIdList = new ArrayList<Integer>();
            ArrayList<Integer> collectedPictureIdList = new ArrayList<Integer>();
            Iterator<Map.Entry<Integer, Toggle>> pictureCollectedIterator = pictureCollectToggleMap
                    .entrySet().iterator();
            while (pictureCollectedIterator.hasNext()) {
                Map.Entry<Integer, Toggle> pictureEntry = pictureCollectedIterator
                        .next();
                Toggle toggle = pictureEntry.getValue();
                if (toggle.isChanged()) {
                    if (toggle.getState()) {
                        collectedPictureIdList.add(pictureEntry.getKey());
                    } else {
                        unCollectedPictureIdList.add(pictureEntry.getKey());
                    }
                }
            }
            activityResultData.collectedPictureIdArray = Commons
                    .convertIntegerListToIntArray(collectedPictureIdList);
            activityResultData.unCollectedPictureIdArray = Commons
                    .convertIntegerListToIntArray(unCollectedPictureIdList);
            return activityResultData;
        }

        /**
         * 构建收藏商品的ID列
         */
        private ActivityResultData buildProductCollectedIDArray(
                ActivityResultData activityResultData) {
            // Same pass for product ids, using Long lists and convertLongListToLongArray because
            // product ids are long.
            ArrayList<Long> unCollectedProductIdList = new ArrayList<Long>();
            ArrayList<Long> collectedProductIdList = new ArrayList<Long>();
            Iterator<Map.Entry<Long, Toggle>> productIterator = productCollectToggleMap.entrySet()
                    .iterator();
            while (productIterator.hasNext()) {
                Map.Entry<Long, Toggle> productEntry = productIterator.next();
                Toggle toggle = productEntry.getValue();
                if (toggle.isChanged()) {
                    if (toggle.getState()) {
                        collectedProductIdList.add(productEntry.getKey());
                    } else {
                        unCollectedProductIdList.add(productEntry.getKey());
                    }
                }
            }
            activityResultData.collectedProductIdArray = Commons
                    .convertLongListToLongArray(collectedProductIdList);
            activityResultData.unCollectedProductIdArray = Commons
                    .convertLongListToLongArray(unCollectedProductIdList);
            return activityResultData;
        }

    }

    /**
     * The state of one id in a Builder map. The first call for the id records the state it asks
     * for, so the state before it was the opposite; each later call flips the state. The entry is
     * changed while the current state differs from that state before.
     */
    static class Toggle {

        private final boolean initialState;
        private boolean state;

        Toggle(boolean state) {
            this.initialState = !state;
            this.state = state;
        }

        void toggle() {
            state = !state;
        }

        /**
         * Example: Toggle(true) starts with initialState false and state true, so it is changed;
         * one toggle() makes state false, and it is unchanged again.
         */
        boolean isChanged() {
            return state != initialState;
        }

        boolean getState() {
            return state;
        }
    }
}
