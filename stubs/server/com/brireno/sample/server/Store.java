/* Replacement for the app's backend (stand-in server): the in-memory state (users, posts, likes,
   follows, comments, collects, messages, addresses, pictures), the seed loading and the JSON views. */
package com.brireno.sample.server;

import com.brireno.sample.server.Request.ApiException;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.ToLongFunction;

import javax.imageio.ImageIO;

final class Store {

    // ---- model ----

    static final class Pic {
        final String file;   // a name served under /files/, or an absolute URL
        final int width, height;

        Pic(String file, int width, int height) {
            this.file = file;
            this.width = width;
            this.height = height;
        }
    }

    static final class User {
        int id;
        String email = "", password, userName = "", facebookId, registrationId = "";
        Pic headPic;
        int sex, bodyType, sorso, arms, height, weight, bornYear;
        int isFillInfo, pushSwitchOn;
        boolean online;
        List<Integer> tags;   // null until the user picks tags
    }

    static final class Feed {
        int id, userId;
        long time;
        final List<Pic> pics = new ArrayList<>();
        final List<String> titles = new ArrayList<>(), contents = new ArrayList<>();
        final List<Long> products = new ArrayList<>();
    }

    static final class Product {
        long id;
        int categoryId, currency, buyCount, hot;
        String name, platformName;
        double minPrice, maxPrice, oriMinPrice, oriMaxPrice;
        long createTime;
        final List<Pic> pics = new ArrayList<>(), descPics = new ArrayList<>();
    }

    /** A like, follow, collect, comment or message; ids come from one rising counter, so newer means larger. */
    static class Record {
        int id;
        long time;
    }

    static final class Like extends Record {
        int userId, feedId;
    }

    static final class Follow extends Record {
        int from, to;
    }

    static final class Collect extends Record {
        int userId;
        long productId;
    }

    static final class FeedComment extends Record {
        int feedId, userId, toUserId;
        String text;
    }

    static final class ProductComment extends Record {
        int userId;
        long productId;
        String text;
    }

    static final class Message extends Record {
        int toUserId, byUserId, type, feedId;
        String content = "", redirectUrl = "";
        Pic pic;
    }

    static final class Address extends Record {
        int userId, addressType;
        String receiveUserName, mobile, province, city, area, address;
    }

    static final class Report extends Record {
        int userId, feedId, feedUserId;
        String content;
    }

    // ---- state (lists keep creation order; views sort newest first) ----

    final String baseUrl;
    final long startTime = System.currentTimeMillis();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<Integer, Feed> feeds = new LinkedHashMap<>();
    final Map<Long, Product> products = new LinkedHashMap<>();
    final List<Like> likes = new ArrayList<>();
    final List<Follow> follows = new ArrayList<>();
    final List<Collect> collects = new ArrayList<>();
    final List<FeedComment> feedComments = new ArrayList<>();
    final List<ProductComment> productComments = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Address> addresses = new ArrayList<>();
    final List<Report> reports = new ArrayList<>();
    /** Picture and page bytes served under /files/ (uploads and seed files). */
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Pic> seedPics = new HashMap<>();
    int nextUserId = 1, nextFeedId = 1, nextRecordId = 1;

    // read-only seed data
    JsonObject seed;
    final List<Long> hotProducts = new ArrayList<>();

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    // ---- pictures ----

    /** Stores uploaded picture bytes and measures them; not a picture gives null. */
    Pic storeUpload(byte[] data) {
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            image = null;
        }
        if (image == null) {
            return null;
        }
        boolean png = data.length > 3 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
        String name = "upload" + (nextRecordId++) + (png ? ".png" : ".jpg");
        files.put(name, data);
        return new Pic(name, image.getWidth(), image.getHeight());
    }

    /** A placeholder picture shipped beside the server, measured once. */
    Pic seedPic(String name) {
        Pic pic = seedPics.get(name);
        if (pic == null) {
            byte[] data = resource(name);
            try {
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
                pic = new Pic(name, image.getWidth(), image.getHeight());
            } catch (IOException e) {
                throw new IllegalStateException("Bad seed picture " + name, e);
            }
            files.put(name, data);
            seedPics.put(name, pic);
        }
        return pic;
    }

    static byte[] resource(String name) {
        InputStream in = Store.class.getResourceAsStream(name);
        if (in == null) {
            return null;
        }
        try {
            return Request.readAll(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    String url(Pic pic) {
        return pic.file.startsWith("http://") || pic.file.startsWith("https://") ? pic.file : baseUrl + "/files/" + pic.file;
    }

    /** Seed texts may name the server as {base}. */
    String link(String text) {
        return text.replace("{base}", baseUrl);
    }

    // ---- seed ----

    void loadSeed() {
        seed = JsonParser.parseReader(new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(o.get("email").getAsString(), o.get("password").getAsString(), o.get("userName").getAsString());
            u.headPic = seedPic(o.get("headPic").getAsString());
            JsonObject p = o.getAsJsonObject("profile");
            u.sex = p.get("sex").getAsInt();
            u.bodyType = p.get("bodyType").getAsInt();
            u.sorso = p.get("sorso").getAsInt();
            u.arms = p.get("arms").getAsInt();
            u.height = p.get("height").getAsInt();
            u.weight = p.get("weight").getAsInt();
            u.bornYear = p.get("bornYear").getAsInt();
            u.isFillInfo = 1;
            u.tags = new ArrayList<>();
            for (JsonElement t : o.getAsJsonArray("tags")) {
                u.tags.add(t.getAsInt());
            }
        }
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject o = e.getAsJsonObject();
            Product p = new Product();
            p.id = o.get("productId").getAsLong();
            p.categoryId = o.get("categoryId").getAsInt();
            p.name = o.get("productName").getAsString();
            for (JsonElement pic : o.getAsJsonArray("pics")) {
                p.pics.add(seedPic(pic.getAsString()));
            }
            for (JsonElement pic : o.getAsJsonArray("descPics")) {
                p.descPics.add(seedPic(pic.getAsString()));
            }
            p.minPrice = o.get("minPrice").getAsDouble();
            p.maxPrice = o.get("maxPrice").getAsDouble();
            p.oriMinPrice = o.get("oriMinPrice").getAsDouble();
            p.oriMaxPrice = o.get("oriMaxPrice").getAsDouble();
            p.currency = o.get("currency").getAsInt();
            p.buyCount = o.get("buyCount").getAsInt();
            p.platformName = o.get("platformName").getAsString();
            p.createTime = startTime - o.get("daysAgo").getAsLong() * 24 * 3600 * 1000;
            p.hot = o.get("hot").getAsInt();
            products.put(p.id, p);
        }
        for (JsonElement e : seed.getAsJsonArray("hot")) {
            hotProducts.add(e.getAsLong());
        }
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            JsonObject o = e.getAsJsonObject();
            Feed f = newFeed(o.get("user").getAsInt(), startTime - o.get("hoursAgo").getAsLong() * 3600 * 1000);
            for (JsonElement pe : o.getAsJsonArray("pictures")) {
                JsonObject po = pe.getAsJsonObject();
                f.pics.add(seedPic(po.get("pic").getAsString()));
                f.titles.add(po.get("title").getAsString());
                f.contents.add(po.get("content").getAsString());
            }
            for (JsonElement pr : o.getAsJsonArray("products")) {
                f.products.add(pr.getAsLong());
            }
        }
        // Relations go through the same code as the actions, so they make their messages too.
        for (JsonElement e : seed.getAsJsonArray("follows")) {
            follow(users.get(e.getAsJsonArray().get(0).getAsInt()), users.get(e.getAsJsonArray().get(1).getAsInt()));
        }
        for (JsonElement e : seed.getAsJsonArray("likes")) {
            like(users.get(e.getAsJsonArray().get(0).getAsInt()), feeds.get(e.getAsJsonArray().get(1).getAsInt()));
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonArray a = e.getAsJsonArray();
            comment(users.get(a.get(0).getAsInt()), feeds.get(a.get(1).getAsInt()), a.get(2).getAsInt(), a.get(3).getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("collects")) {
            collect(users.get(e.getAsJsonArray().get(0).getAsInt()), products.get(e.getAsJsonArray().get(1).getAsLong()));
        }
        for (JsonElement e : seed.getAsJsonArray("productComments")) {
            JsonArray a = e.getAsJsonArray();
            ProductComment c = record(new ProductComment());
            c.userId = a.get(0).getAsInt();
            c.productId = a.get(1).getAsLong();
            c.text = a.get(2).getAsString();
            productComments.add(c);
        }
    }

    // ---- changes shared by actions and seed ----

    User newUser(String email, String password, String userName) {
        User u = new User();
        u.id = nextUserId++;
        u.email = email;
        u.password = password;
        u.userName = userName;
        u.headPic = seedPic("head_default.png");
        users.put(u.id, u);
        return u;
    }

    Feed newFeed(int userId, long time) {
        Feed f = new Feed();
        f.id = nextFeedId++;
        f.userId = userId;
        f.time = time;
        feeds.put(f.id, f);
        return f;
    }

    <T extends Record> T record(T r) {
        r.id = nextRecordId++;
        r.time = System.currentTimeMillis();
        return r;
    }

    void message(int toUserId, User by, int type, String content, Feed feed) {
        if (toUserId == by.id || !users.containsKey(toUserId)) {
            return;
        }
        Message m = record(new Message());
        m.toUserId = toUserId;
        m.byUserId = by.id;
        m.type = type;
        m.content = content;
        if (feed != null) {
            m.feedId = feed.id;
            m.pic = feed.pics.get(0);
            m.redirectUrl = "LekuShopBuy://CommunityFeedDetail?feedId=" + feed.id;
        }
        messages.add(m);
    }

    void follow(User me, User target) {
        if (findFollow(me.id, target.id) == null) {
            Follow f = record(new Follow());
            f.from = me.id;
            f.to = target.id;
            follows.add(f);
            message(target.id, me, 1, "", null);
        }
    }

    void like(User me, Feed feed) {
        if (findLike(me.id, feed.id) == null) {
            Like l = record(new Like());
            l.userId = me.id;
            l.feedId = feed.id;
            likes.add(l);
            message(feed.userId, me, 2, "", feed);
        }
    }

    void comment(User me, Feed feed, int toUserId, String text) {
        FeedComment c = record(new FeedComment());
        c.feedId = feed.id;
        c.userId = me.id;
        c.toUserId = users.containsKey(toUserId) ? toUserId : 0;
        c.text = text;
        feedComments.add(c);
        message(feed.userId, me, 3, text, feed);
        if (c.toUserId != 0 && c.toUserId != feed.userId) {
            message(c.toUserId, me, 3, text, feed);
        }
    }

    void collect(User me, Product p) {
        if (findCollect(me.id, p.id) == null) {
            Collect c = record(new Collect());
            c.userId = me.id;
            c.productId = p.id;
            collects.add(c);
        }
    }

    // ---- look-ups ----

    Follow findFollow(int from, int to) {
        for (Follow f : follows) {
            if (f.from == from && f.to == to) {
                return f;
            }
        }
        return null;
    }

    Like findLike(int userId, int feedId) {
        for (Like l : likes) {
            if (l.userId == userId && l.feedId == feedId) {
                return l;
            }
        }
        return null;
    }

    Collect findCollect(int userId, long productId) {
        for (Collect c : collects) {
            if (c.userId == userId && c.productId == productId) {
                return c;
            }
        }
        return null;
    }

    User userByEmail(String email) {
        for (User u : users.values()) {
            if (!email.isEmpty() && u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    User user(int id) {
        User u = users.get(id);
        if (u == null) {
            throw new ApiException(1, "No such user: " + id);
        }
        return u;
    }

    Feed feed(int id) {
        Feed f = feeds.get(id);
        if (f == null) {
            throw new ApiException(1, "This post no longer exists");
        }
        return f;
    }

    Product product(long id) {
        Product p = products.get(id);
        if (p == null) {
            throw new ApiException(1, "No such product: " + id);
        }
        return p;
    }

    int count(Collection<? extends Record> list, java.util.function.Predicate<Record> test) {
        int n = 0;
        for (Record r : list) {
            if (test.test(r)) {
                n++;
            }
        }
        return n;
    }

    int followers(User u) {
        return count(follows, r -> ((Follow) r).to == u.id);
    }

    int following(User u) {
        return count(follows, r -> ((Follow) r).from == u.id);
    }

    boolean isFollowed(User u, User viewer) {
        return viewer != null && findFollow(viewer.id, u.id) != null;
    }

    // ---- JSON views ----

    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    static String time(String pattern, long millis) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    Map<String, Object> image(Pic pic) {
        return obj("picUrl", url(pic), "width", pic.width, "height", pic.height, "orientation", 0);
    }

    List<Object> images(List<Pic> pics) {
        List<Object> list = new ArrayList<>();
        for (Pic pic : pics) {
            list.add(image(pic));
        }
        return list;
    }

    /** A user as others see it; full adds the profile, and for oneself email, default address and push switch. */
    Map<String, Object> user(User u, User viewer, boolean full) {
        Map<String, Object> m = obj("userId", u.id, "requestUserId", "" + u.id, "userName", u.userName,
                "headPic", url(u.headPic), "followersCount", followers(u), "followingCount", following(u),
                "isFollowed", isFollowed(u, viewer) ? 1 : 0);
        if (full) {
            m.put("userProfile", obj("sex", u.sex, "bodyType", u.bodyType, "sorso", u.sorso, "arms", u.arms,
                    "height", u.height, "weight", u.weight, "bornYear", u.bornYear));
            if (viewer == u) {
                m.put("email", u.email);
                m.put("pushSwitchOn", u.pushSwitchOn);
                for (Address a : addresses) {
                    if (a.userId == u.id && a.addressType == 10) {
                        m.put("address", address(a));
                    }
                }
            }
        }
        return m;
    }

    Map<String, Object> product(Product p, User viewer, long collectionTime) {
        Collect mine = viewer == null ? null : findCollect(viewer.id, p.id);
        return obj("productId", p.id, "productName", p.name, "picUrls", images(p.pics), "descPicUrls", images(p.descPics),
                "minPrice", p.minPrice, "maxPrice", p.maxPrice, "oriMinPrice", p.oriMinPrice, "oriMaxPrice", p.oriMaxPrice,
                "currency", p.currency, "buyCount", p.buyCount,
                "commentCount", count(productComments, r -> ((ProductComment) r).productId == p.id),
                "collectCount", count(collects, r -> ((Collect) r).productId == p.id),
                "haveCollect", mine != null ? 1 : 0,
                "collectionTime", collectionTime != 0 ? collectionTime : mine != null ? mine.time : 0,
                "productStatus", 0, "productType", 1, "platformName", p.platformName,
                "shopUrl", baseUrl + "/files/shop.html?productId=" + p.id,
                "shareUrl", baseUrl + "/files/shop.html?productId=" + p.id);
    }

    List<Object> productList(List<Long> ids, User viewer) {
        List<Object> list = new ArrayList<>();
        for (Long id : ids) {
            if (products.containsKey(id)) {
                list.add(product(products.get(id), viewer, 0));
            }
        }
        return list;
    }

    /** A post; detail adds all likers and the comments (lists carry the first likers only). */
    Map<String, Object> feed(Feed f, User viewer, boolean detail) {
        User owner = users.get(f.userId);
        List<Object> details = new ArrayList<>();
        for (int i = 0; i < f.pics.size(); i++) {
            List<Object> one = new ArrayList<>();
            one.add(image(f.pics.get(i)));
            details.add(obj("title", f.titles.get(i), "content", f.contents.get(i), "contentPicUrl", one));
        }
        List<Object> likers = new ArrayList<>();
        for (Like l : newestFirst(likes, l -> l.feedId == f.id)) {
            if (detail || likers.size() < 6) {
                likers.add(user(users.get(l.userId), viewer, false));
            }
        }
        List<Object> comments = new ArrayList<>();
        List<FeedComment> postComments = newestFirst(feedComments, c -> c.feedId == f.id);
        for (FeedComment c : postComments) {
            if (detail) {
                comments.add(comment(c, viewer));
            }
        }
        List<Object> recommended = productList(f.products, viewer);
        return obj("feedId", f.id, "feedIdStr", "" + f.id, "feedUserId", owner.id, "feedUserIdStr", "" + owner.id,
                "feedUserName", owner.userName, "feedUserPic", url(owner.headPic), "userInfo", user(owner, viewer, false),
                "feedTitle", f.titles.get(0), "feedContent", f.contents.get(0), "feedCreateTimeLong", f.time,
                "feedContentPicUrls", images(f.pics), "feedContentPicCount", f.pics.size(), "feedDetails", details,
                "recomProductCount", recommended.size(), "recomProductList", recommended,
                "isFollowed", isFollowed(owner, viewer) ? 1 : 0, "isOwnedByMe", viewer != null && viewer.id == owner.id ? 1 : 0,
                "isPraised", viewer != null && findLike(viewer.id, f.id) != null ? 1 : 0,
                "feedPraiseCount", count(likes, r -> ((Like) r).feedId == f.id), "feedCommentCount", postComments.size(),
                "praisesUserList", likers, "commentList", comments,
                "shareUrl", baseUrl + "/files/topic.html?feedId=" + f.id);
    }

    Map<String, Object> comment(FeedComment c, User viewer) {
        User author = users.get(c.userId);
        User to = users.get(c.toUserId);
        return obj("commentId", c.id, "content", c.text, "createTime", time("MM-dd-yyyy HH:mm:ss", c.time),
                "isOwnedByMe", viewer != null && viewer.id == c.userId ? 1 : 0,
                "replyUserId", to == null ? "" : "" + to.id, "replyUserName", to == null ? "" : to.userName,
                "userId", author.id, "userIdStr", "" + author.id, "userName", author.userName, "userHeadPic", url(author.headPic));
    }

    Map<String, Object> productComment(ProductComment c) {
        User author = users.get(c.userId);
        return obj("userId", author.id, "userName", author.userName, "headPic", url(author.headPic),
                "commentContent", c.text, "commentTime", c.time);
    }

    Map<String, Object> message(Message m, User viewer) {
        Map<String, Object> map = obj("msgType", m.type, "byUser", user(users.get(m.byUserId), viewer, false),
                "content", m.content, "msgTime", time("yyyy-MM-dd HH:mm:ss", m.time), "redirectUrl", m.redirectUrl);
        if (m.pic != null) {
            map.put("contentPic", image(m.pic));
        }
        return map;
    }

    Map<String, Object> address(Address a) {
        return obj("id", a.id, "receiveUserName", a.receiveUserName, "mobile", a.mobile, "province", a.province,
                "city", a.city, "area", a.area, "address", a.address, "addressType", a.addressType,
                "provinceCityArea", a.province + " " + a.city + " " + a.area);
    }

    // ---- paging ----

    /** The items that pass the test, newest first. */
    static <T extends Record> List<T> newestFirst(List<T> list, java.util.function.Predicate<? super T> keep) {
        List<T> copy = new ArrayList<>();
        for (T item : list) {
            if (keep.test(item)) {
                copy.add(item);
            }
        }
        copy.sort((a, b) -> Integer.compare(b.id, a.id));
        return copy;
    }

    /**
     * One page of a newest-first list whose cursor falls as it goes: lastId 0 starts at the top, else the
     * items with a cursor below lastId. The answer's lastId is the last item's cursor (the request's on
     * an empty page), so lastId 0 never comes with hasMore.
     */
    static <T> Map<String, Object> page(List<T> newestFirst, ToLongFunction<T> cursor, long lastId, long count,
                                        String key, Function<T, Object> view) {
        count = count > 0 ? count : 10;
        List<Object> items = new ArrayList<>();
        long next = lastId;
        boolean hasMore = false;
        for (T item : newestFirst) {
            if (lastId > 0 && cursor.applyAsLong(item) >= lastId) {
                continue;
            }
            if (items.size() == count) {
                hasMore = true;
                break;
            }
            items.add(view.apply(item));
            next = cursor.applyAsLong(item);
        }
        return obj(key, items, "lastId", next, "hasMore", hasMore);
    }

    /** One page of a fixed-order list; lastId is how many items came before. */
    static <T> Map<String, Object> offsetPage(List<T> all, long lastId, long count, String key, Function<T, Object> view) {
        count = count > 0 ? count : 10;
        List<Object> items = new ArrayList<>();
        int from = (int) Math.max(0, Math.min(lastId, all.size()));
        int to = (int) Math.min(all.size(), from + count);
        for (int i = from; i < to; i++) {
            items.add(view.apply(all.get(i)));
        }
        return obj(key, items, "lastId", (long) to, "hasMore", to < all.size());
    }
}
