/* Replacement for the app's backend (stand-in server): the actions, one method each, chosen by path
   and "method" parameter (path alone where the app sends no method). */
package com.brireno.sample.server;

import com.brireno.sample.server.Request.ApiException;
import com.brireno.sample.server.Store.Address;
import com.brireno.sample.server.Store.Collect;
import com.brireno.sample.server.Store.Feed;
import com.brireno.sample.server.Store.FeedComment;
import com.brireno.sample.server.Store.Like;
import com.brireno.sample.server.Store.Pic;
import com.brireno.sample.server.Store.Product;
import com.brireno.sample.server.Store.ProductComment;
import com.brireno.sample.server.Store.Report;
import com.brireno.sample.server.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import static com.brireno.sample.server.Store.obj;

final class Actions {

    interface Action {
        Object run(Request r);
    }

    private static final String USER = "/wish/user/", FEEDS = "/wish/user/communityFeeds";

    private final Store s;
    /** "path#method", or the path alone for requests without a method. */
    final Map<String, Action> routes = new LinkedHashMap<>();

    Actions(Store store) {
        s = store;
        on(USER + "login", "login", this::login);
        on(USER + "login", "fbLogin", this::fbLogin);
        on(USER + "login", "sendResetPasswordEmail", this::sendResetPasswordEmail);
        on(USER + "register", "register", this::register);
        on(USER + "userProfile", "fillInfo", this::fillInfo);
        on(USER + "userProfile", "getUserInfo", this::getUserInfo);
        on(USER + "userStatus", "updateOnline", this::updateOnline);
        on(USER + "userStatus", "updateUnline", this::updateUnline);
        on(USER + "push/set", null, this::setPush);
        on(USER + "updateUser", "updateHeadPic", this::updateHeadPic);
        on(USER + "updateUser", "updateUserName", this::updateUserName);
        on(USER + "updateUser", "updateBornYear", r -> updateProfile(r, "bornYear"));
        on(USER + "updateUser", "updateArms", r -> updateProfile(r, "arms"));
        on(USER + "updateUser", "updateBodyType", r -> updateProfile(r, "bodyType"));
        on(USER + "updateUser", "updateTorso", r -> updateProfile(r, "sorso"));
        on(USER + "updateUser", "updateHeightWeight", r -> updateProfile(r, "height", "weight"));
        on(USER + "follow", "followUser", this::followUser);
        on(USER + "follow", "unFollowUser", this::unFollowUser);
        on(USER + "follow", "getUserFollower", r -> followList(r, true));
        on(USER + "follow", "getUserFollowing", r -> followList(r, false));
        on(USER + "recommend", "getUserList", this::getUserList);
        on(USER + "msg", "getMsgList", this::getMsgList);
        on(FEEDS, "saveFeed", this::saveFeed);
        on(FEEDS, "getCommunity", r -> feedList(r, null));
        on(FEEDS, "getCommunityPlaza", r -> feedList(r, null));
        on(FEEDS, "getCommunityFeeds", this::getCommunityFeeds);
        on(FEEDS, "getFeedDetails", this::getFeedDetails);
        on(FEEDS, "getUserFeeds", this::getUserFeeds);
        on(FEEDS, "deleteFeed", this::deleteFeed);
        on(FEEDS, "reportFeed", this::reportFeed);
        on(FEEDS, "onLaud", this::onLaud);
        on(FEEDS, "offLaud", this::offLaud);
        on(FEEDS, "getUserParises", this::getUserParises);
        on(FEEDS, "getFeedLikes", this::getFeedLikes);
        on(FEEDS, "getCommentList", this::getFeedComments);
        on(FEEDS, "saveComment", this::saveComment);
        on(FEEDS, "getCooperationTwo", this::getCooperationTwo);
        on(FEEDS, "getRecomendation", this::getRecomendation);
        on("/wish/categoryList", "getCategoryList", this::getCategoryList);
        on("/wish/categoryList", "getSecendCategory", this::getSecendCategory);
        on("/wish/productTag", "getTagList", this::getTagList);
        on("/wish/productTag", "updateUserTags", this::updateUserTags);
        on("/wish/product/search", "searchProduct", this::productList);
        on("/wish/product/search", "getProductByCategoryHot", this::productList);
        on("/wish/product/categoryProduct", "getProductByCategory", this::productList);
        on("/wish/product/categoryProduct", "getProductByCategoryHot", this::productList);
        on("/wish/product/categoryProduct", "getProductDetail", this::getProductDetail);
        on("/wish/product/collect", "addCollectProduct", this::addCollectProduct);
        on("/wish/product/collect", "cancelCollect", this::cancelCollect);
        on("/wish/product/collect", "getUserCollect", this::getUserCollect);
        on("/wish/product/collect", "searchCollectProduct", this::searchCollectProduct);
        on("/wish/product/collect", "getCollectUsers", this::getCollectUsers);
        on("/wish/product/comment", "getCommentList", this::getProductComments);
        on("/wish/product/comment", "addComment", this::addProductComment);
        on("/wish", null, this::address);
    }

    private void on(String path, String method, Action action) {
        routes.put(method == null ? path : path + "#" + method, action);
    }

    Action find(Request r) {
        Action action = routes.get(r.path + "#" + r.str("method"));
        return action != null ? action : routes.get(r.path);
    }

    // ---- identity ----

    private User viewer(Request r) {
        Integer id = s.sessions.get(r.str("access_token"));
        return id == null ? null : s.users.get(id);
    }

    private User me(Request r) {
        User u = viewer(r);
        if (u == null) {
            throw new ApiException(401, "Please sign in");
        }
        return u;
    }

    /** userId 0 or absent means the signed-in user. */
    private User userParam(Request r) {
        int id = r.id("userId");
        return id > 0 ? s.user(id) : me(r);
    }

    private static Map<String, Object> done() {
        return new HashMap<>();
    }

    // ---- sign-in and account ----

    private Map<String, Object> signedIn(User u, boolean hasRegister) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.sessions.put(token, u.id);
        return obj("access_token", token, "user", s.user(u, u, true), "hasRegister", hasRegister, "isFillInfo", u.isFillInfo);
    }

    private Object login(Request r) {
        User u = s.userByEmail(r.str("email").trim());
        if (u == null || u.password == null || !u.password.equals(r.str("password"))) {
            throw new ApiException(1, "Wrong email or password");
        }
        return signedIn(u, true);
    }

    private Object fbLogin(Request r) {
        String facebookId = r.str("facebookId");
        if (facebookId.isEmpty()) {
            throw new ApiException(1, "Facebook id is missing");
        }
        User u = null;
        for (User each : s.users.values()) {
            if (facebookId.equals(each.facebookId)) {
                u = each;
            }
        }
        if (u == null) {
            u = s.userByEmail(r.str("email").trim());
        }
        if (u == null) {
            u = s.newUser(r.str("email").trim(), null, r.str("userName"));
            if (r.has("fbHeadPicurl")) {
                u.headPic = new Pic(r.str("fbHeadPicurl"), 0, 0);
            }
        }
        u.facebookId = facebookId;
        return signedIn(u, true);
    }

    private Object sendResetPasswordEmail(Request r) {
        if (s.userByEmail(r.str("email").trim()) == null) {
            throw new ApiException(1, "No account uses this email");
        }
        return done();
    }

    private Object register(Request r) {
        String email = r.str("email").trim();
        if (email.isEmpty() || r.str("password").isEmpty()) {
            throw new ApiException(1, "Email and password are required");
        }
        if (s.userByEmail(email) != null) {
            return obj("access_token", "", "hasRegister", true, "isFillInfo", 0);
        }
        return signedIn(s.newUser(email, r.str("password"), r.str("userName").trim()), false);
    }

    private Object fillInfo(Request r) {
        User u = me(r);
        u.sex = r.id("sex");
        u.bodyType = r.id("bodyType");
        u.sorso = r.id("sorso");
        u.arms = r.id("arms");
        u.height = r.id("height");
        u.weight = r.id("weight");
        u.bornYear = r.id("bornYear");
        u.isFillInfo = 1;
        return obj("userProfile", s.user(u, u, true).get("userProfile"));
    }

    private Object getUserInfo(Request r) {
        return s.user(userParam(r), viewer(r), true);
    }

    private Object updateOnline(Request r) {
        User u = me(r);
        u.online = true;
        u.registrationId = r.str("registrationId");
        return done();
    }

    /** Always succeeds, also without a session; logout=1 ends the session. */
    private Object updateUnline(Request r) {
        User u = viewer(r);
        if (u != null) {
            u.online = false;
            if (r.num("logout", 0) == 1) {
                s.sessions.remove(r.str("access_token"));
            }
        }
        return done();
    }

    private Object setPush(Request r) {
        User u = me(r);
        String flag = r.str("pushFlag");
        if (!flag.equals("0") && !flag.equals("1")) {
            throw new ApiException(1, "pushFlag must be 0 or 1");
        }
        u.pushSwitchOn = Integer.parseInt(flag);
        if (r.has("jpushUserId")) {
            u.registrationId = r.str("jpushUserId");
        }
        return done();
    }

    private Object updateHeadPic(Request r) {
        User u = me(r);
        u.headPic = upload(r, "images");
        return obj("headPic", s.url(u.headPic));
    }

    private Pic upload(Request r, String part) {
        byte[] data = r.files.get(part);
        if (data == null) {
            throw new ApiException(1, "No picture in " + part);
        }
        Pic pic = s.storeUpload(data);
        if (pic == null) {
            throw new ApiException(1, "The file in " + part + " is not a picture");
        }
        return pic;
    }

    private Object updateUserName(Request r) {
        User u = me(r);
        String name = r.str("userName").trim();
        if (name.isEmpty()) {
            throw new ApiException(1, "The user name is empty");
        }
        u.userName = name;
        return done();
    }

    private Object updateProfile(Request r, String... fields) {
        User u = me(r);
        for (String field : fields) {
            if (!r.has(field)) {
                throw new ApiException(1, "Missing parameter " + field);
            }
            int value = r.id(field);
            switch (field) {
                case "bornYear": u.bornYear = value; break;
                case "arms": u.arms = value; break;
                case "bodyType": u.bodyType = value; break;
                case "sorso": u.sorso = value; break;
                case "height": u.height = value; break;
                default: u.weight = value; break;
            }
        }
        return done();
    }

    // ---- follow, recommend, messages ----

    private Object followUser(Request r) {
        User u = me(r);
        User target = s.user(r.id("userId"));
        if (target == u) {
            throw new ApiException(1, "You cannot follow yourself");
        }
        s.follow(u, target);
        return done();
    }

    private Object unFollowUser(Request r) {
        User u = me(r);
        User target = s.user(r.id("userId"));
        s.follows.remove(s.findFollow(u.id, target.id));
        return done();
    }

    private Object followList(Request r, boolean followers) {
        User v = viewer(r);
        User target = userParam(r);
        List<Store.Follow> list = Store.newestFirst(s.follows, f -> (followers ? f.to : f.from) == target.id);
        return Store.page(list, f -> f.id, r.num("lastId", 0), r.num("count", 10), "followList",
                f -> s.user(s.users.get(followers ? f.from : f.to), v, false));
    }

    private Object getUserList(Request r) {
        User v = viewer(r);
        List<User> list = new ArrayList<>();
        for (User u : s.users.values()) {
            if (u != v) {
                list.add(u);
            }
        }
        list.sort((a, b) -> s.followers(b) - s.followers(a));
        List<Object> rows = new ArrayList<>();
        for (User u : list) {
            Map<String, Object> row = s.user(u, v, false);
            List<Pic> pics = new ArrayList<>();
            for (Feed f : newestFeeds(f -> f.userId == u.id)) {
                pics.addAll(f.pics);
            }
            row.put("latestPics", s.images(pics.subList(0, Math.min(4, pics.size()))));
            rows.add(row);
        }
        return obj("userList", rows);
    }

    private Object getMsgList(Request r) {
        User u = me(r);
        List<Store.Message> list = Store.newestFirst(s.messages, m -> m.toUserId == u.id);
        return Store.page(list, m -> m.id, r.num("lastId", 0), r.num("count", 10), "msgList", m -> s.message(m, u));
    }

    // ---- community posts ----

    private List<Feed> newestFeeds(Predicate<Feed> test) {
        List<Feed> list = new ArrayList<>();
        for (Feed f : s.feeds.values()) {
            if (test.test(f)) {
                list.add(f);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private Object feedList(Request r, Predicate<Feed> test) {
        User v = viewer(r);
        return Store.page(newestFeeds(test == null ? f -> true : test), f -> f.id, r.num("lastId", 0), r.num("count", 10),
                "feedList", f -> s.feed(f, v, false));
    }

    private Object saveFeed(Request r) {
        User u = me(r);
        List<String> titles = strings(r, "titles"), contents = strings(r, "contents");
        List<Integer> sent = new ArrayList<>();
        List<Pic> pics = new ArrayList<>();
        for (int i = 1; i <= r.id("count"); i++) {
            // A picture the app could not read comes without a file; its title and content go with it.
            if (r.files.containsKey("images" + i)) {
                sent.add(i - 1);
                pics.add(upload(r, "images" + i));
            }
        }
        if (pics.isEmpty()) {
            throw new ApiException(1, "A post needs at least one picture");
        }
        Feed f = s.newFeed(u.id, System.currentTimeMillis());
        f.pics.addAll(pics);
        for (int i : sent) {
            f.titles.add(i < titles.size() ? titles.get(i) : "");
            f.contents.add(i < contents.size() ? contents.get(i) : "");
        }
        return s.feed(f, u, false);
    }

    private static List<String> strings(Request r, String name) {
        List<String> list = new ArrayList<>();
        if (!r.has(name)) {
            return list;
        }
        try {
            for (JsonElement e : JsonParser.parseString(r.str(name)).getAsJsonArray()) {
                list.add(e.isJsonNull() ? "" : e.getAsString());
            }
        } catch (RuntimeException e) {
            throw new ApiException(1, "Bad parameter " + name + ": a JSON array of strings is expected");
        }
        return list;
    }

    private Object getCommunityFeeds(Request r) {
        User u = me(r);
        return feedList(r, f -> s.findFollow(u.id, f.userId) != null);
    }

    private Object getFeedDetails(Request r) {
        return obj("feedDetail", s.feed(s.feed(r.id("feedId")), viewer(r), true));
    }

    private Object getUserFeeds(Request r) {
        User owner = userParam(r);
        return feedList(r, f -> f.userId == owner.id);
    }

    private Object deleteFeed(Request r) {
        User u = me(r);
        Feed f = s.feed(r.id("feedId"));
        if (f.userId != u.id) {
            throw new ApiException(1, "Only the author can delete this post");
        }
        s.feeds.remove(f.id);
        s.likes.removeIf(l -> l.feedId == f.id);
        s.feedComments.removeIf(c -> c.feedId == f.id);
        s.messages.removeIf(m -> m.feedId == f.id);
        return done();
    }

    private Object reportFeed(Request r) {
        User u = me(r);
        Feed f = s.feed(r.id("feedId"));
        Report report = s.record(new Report());
        report.userId = u.id;
        report.feedId = f.id;
        report.feedUserId = r.id("feedUserId");
        report.content = r.str("reportContent");
        s.reports.add(report);
        return done();
    }

    private Object onLaud(Request r) {
        s.like(me(r), s.feed(r.id("feedId")));
        return done();
    }

    private Object offLaud(Request r) {
        User u = me(r);
        s.likes.remove(s.findLike(u.id, s.feed(r.id("feedId")).id));
        return done();
    }

    private Object getUserParises(Request r) {
        User v = viewer(r);
        User owner = userParam(r);
        List<Like> list = Store.newestFirst(s.likes, l -> l.userId == owner.id);
        return Store.page(list, l -> l.id, r.num("lastId", 0), r.num("count", 10), "feedList",
                l -> s.feed(s.feeds.get(l.feedId), v, false));
    }

    private Object getFeedLikes(Request r) {
        User v = viewer(r);
        Feed f = s.feed(r.id("feedId"));
        List<Like> list = Store.newestFirst(s.likes, l -> l.feedId == f.id);
        return Store.page(list, l -> l.id, r.num("lastId", 0), r.num("count", 10), "praisesList",
                l -> s.user(s.users.get(l.userId), v, false));
    }

    private Object getFeedComments(Request r) {
        User v = viewer(r);
        Feed f = s.feed(r.id("feedId"));
        List<FeedComment> list = Store.newestFirst(s.feedComments, c -> c.feedId == f.id);
        return Store.page(list, c -> c.id, r.num("lastId", 0), r.num("count", 10), "commentList", c -> s.comment(c, v));
    }

    private Object saveComment(Request r) {
        User u = me(r);
        Feed f = s.feed(r.id("feedId"));
        String text = r.str("comment").trim();
        if (text.isEmpty()) {
            throw new ApiException(1, "The comment is empty");
        }
        s.comment(u, f, (int) r.num("toUserId", 0), text);
        return done();
    }

    // ---- home page, what's hot, categories, tags ----

    private Object getCooperationTwo(Request r) {
        User v = viewer(r);
        List<JsonObject> cards = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("homeCards")) {
            JsonObject card = e.getAsJsonObject();
            // A card showing a post goes away with the post.
            if (!card.has("post") || s.feeds.containsKey(card.get("post").getAsInt())) {
                cards.add(card);
            }
        }
        long lastId = r.num("lastId", 0);
        Map<String, Object> page = Store.offsetPage(cards, lastId, r.num("count", 10), "feedList", c -> homeCard(c, v));
        List<Object> banners = new ArrayList<>();
        if (lastId == 0) {
            for (JsonElement e : s.seed.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject();
                Pic pic = s.seedPic(b.get("image").getAsString());
                banners.add(obj("bannerId", b.get("bannerId").getAsString(), "bannerImageUrl", s.url(pic),
                        "imageWidth", pic.width, "imageHeight", pic.height, "redirectType", b.get("redirectType").getAsInt(),
                        "redirectUrl", s.link(b.get("redirectUrl").getAsString()), "seq", b.get("seq").getAsInt()));
            }
        }
        page.put("bannerList", banners);
        page.put("result", "");
        return page;
    }

    private Map<String, Object> homeCard(JsonObject card, User v) {
        Map<String, Object> m;
        if (card.has("post")) {
            m = new LinkedHashMap<>(s.feed(s.feeds.get(card.get("post").getAsInt()), v, false));
        } else {
            List<Pic> pics = new ArrayList<>();
            for (JsonElement e : card.getAsJsonArray("pics")) {
                pics.add(s.seedPic(e.getAsString()));
            }
            int id = card.get("feedId").getAsInt();
            m = obj("feedId", id, "feedIdStr", "" + id, "feedCreateTimeLong", s.startTime,
                    "feedContentPicUrls", s.images(pics), "feedContentPicCount", pics.size(),
                    "shareUrl", s.baseUrl + "/files/topic.html");
        }
        if (card.has("feedH5Url")) {
            m.put("feedH5Url", s.link(card.get("feedH5Url").getAsString()));
            m.put("shareUrl", s.link(card.get("feedH5Url").getAsString()));
        }
        m.put("feedType", card.get("feedType").getAsInt());
        m.put("feedTitle", card.get("feedTitle").getAsString());
        m.put("recomProductList", s.productList(longs(card.getAsJsonArray("products")), v));
        return m;
    }

    private static List<Long> longs(JsonArray array) {
        List<Long> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsLong());
        }
        return list;
    }

    private Object getRecomendation(Request r) {
        User v = viewer(r);
        List<Product> list = new ArrayList<>();
        for (long id : s.hotProducts) {
            list.add(s.products.get(id));
        }
        return Store.offsetPage(list, r.num("lastId", 0), r.num("count", 10), "productList", p -> s.product(p, v, 0));
    }

    private Map<String, Object> category(JsonObject c) {
        Map<String, Object> m = obj("categoryId", c.get("categoryId").getAsInt(), "categoryName", c.get("categoryName").getAsString(),
                "picKey", s.url(s.seedPic(c.get("picKey").getAsString())));
        if (c.has("childCategoryList")) {
            List<Object> children = new ArrayList<>();
            for (JsonElement e : c.getAsJsonArray("childCategoryList")) {
                children.add(category(e.getAsJsonObject()));
            }
            m.put("childCategoryList", children);
        }
        return m;
    }

    private Object getCategoryList(Request r) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("categories")) {
            list.add(category(e.getAsJsonObject()));
        }
        return obj("firstCategoryList", list);
    }

    /** No parent id is sent, so this lists the second level of every parent. */
    private Object getSecendCategory(Request r) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("categories")) {
            for (JsonElement child : e.getAsJsonObject().getAsJsonArray("childCategoryList")) {
                list.add(category(child.getAsJsonObject()));
            }
        }
        return obj("categoryList", list);
    }

    /** A parent category holds its children's products. */
    private boolean inCategory(Product p, long categoryId) {
        if (p.categoryId == categoryId) {
            return true;
        }
        for (JsonElement e : s.seed.getAsJsonArray("categories")) {
            JsonObject parent = e.getAsJsonObject();
            if (parent.get("categoryId").getAsLong() == categoryId) {
                for (JsonElement child : parent.getAsJsonArray("childCategoryList")) {
                    if (child.getAsJsonObject().get("categoryId").getAsInt() == p.categoryId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private Object getTagList(Request r) {
        User v = viewer(r);
        List<Integer> chosen = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("tags")) {
            JsonObject t = e.getAsJsonObject();
            boolean isDefault = t.get("isDefault").getAsInt() == 1;
            if (v != null && v.tags != null ? v.tags.contains(t.get("tagId").getAsInt()) : isDefault) {
                chosen.add(t.get("tagId").getAsInt());
            }
        }
        List<Object> all = new ArrayList<>(), mine = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("tags")) {
            JsonObject t = e.getAsJsonObject();
            int id = t.get("tagId").getAsInt();
            Map<String, Object> tag = obj("tagId", id, "tagName", t.get("tagName").getAsString(),
                    "picUrl", s.url(s.seedPic(t.get("picUrl").getAsString())), "isDefault", t.get("isDefault").getAsInt(),
                    "isChecked", chosen.contains(id) || t.get("isDefault").getAsInt() == 1 ? 1 : 0);
            all.add(tag);
            if (chosen.contains(id)) {
                mine.add(tag);
            }
        }
        return obj("tagList", all, "userTagList", mine);
    }

    private Object updateUserTags(Request r) {
        User u = me(r);
        List<Integer> ids = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(r.str("userTags")).getAsJsonArray()) {
                ids.add(e.getAsJsonObject().get("tagId").getAsInt());
            }
        } catch (RuntimeException e) {
            throw new ApiException(1, "Bad parameter userTags: a JSON array of {\"tagId\":N} is expected");
        }
        u.tags = ids;
        return done();
    }

    // ---- products ----

    private Object productList(Request r) {
        User v = viewer(r);
        String keyword = r.str("keyword").trim().toLowerCase();
        long categoryId = r.num("categoryId", 0);
        List<Product> list = new ArrayList<>();
        for (Product p : s.products.values()) {
            if ((categoryId <= 0 || inCategory(p, categoryId)) && p.name.toLowerCase().contains(keyword)) {
                list.add(p);
            }
        }
        if (r.num("sortType", 1) == 2) {
            list.sort((a, b) -> b.hot - a.hot);
        } else {
            list.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        }
        return Store.offsetPage(list, r.num("lastId", 0), r.num("count", 10), "productList", p -> s.product(p, v, 0));
    }

    private Object getProductDetail(Request r) {
        User v = viewer(r);
        Product p = s.product(r.num("productId", 0));
        List<Object> collectors = new ArrayList<>();
        for (Collect c : Store.newestFirst(s.collects, c -> c.productId == p.id)) {
            collectors.add(s.user(s.users.get(c.userId), v, false));
        }
        List<Object> themes = new ArrayList<>();
        if (r.has("productIdList")) {
            for (String id : r.str("productIdList").split(",")) {
                Product other = id.trim().isEmpty() ? null : s.products.get(Request.number(id, "productIdList"));
                if (other != null) {
                    themes.add(obj("productId", other.id, "productPic", s.image(other.pics.get(0))));
                }
            }
        }
        List<Object> comments = new ArrayList<>();
        for (ProductComment c : Store.newestFirst(s.productComments, c -> c.productId == p.id)) {
            if (comments.size() < 10) {
                comments.add(s.productComment(c));
            }
        }
        return obj("productInfo", s.product(p, v, 0), "collectUserList", collectors, "themeProductList", themes,
                "commentList", comments);
    }

    private Object addCollectProduct(Request r) {
        s.collect(me(r), s.product(r.num("productId", 0)));
        return done();
    }

    private Object cancelCollect(Request r) {
        User u = me(r);
        s.collects.remove(s.findCollect(u.id, s.product(r.num("productId", 0)).id));
        return done();
    }

    private Object collectPage(Request r, User owner, String keyword) {
        User v = viewer(r);
        List<Collect> list = Store.newestFirst(s.collects,
                c -> c.userId == owner.id && s.products.get(c.productId).name.toLowerCase().contains(keyword));
        return Store.page(list, c -> c.id, r.num("lastId", 0), r.num("count", 10), "userCollectList",
                c -> s.product(s.products.get(c.productId), v, c.time));
    }

    private Object getUserCollect(Request r) {
        return collectPage(r, userParam(r), "");
    }

    private Object searchCollectProduct(Request r) {
        return collectPage(r, me(r), r.str("keyword").trim().toLowerCase());
    }

    private Object getCollectUsers(Request r) {
        User v = viewer(r);
        Product p = s.product(r.num("productId", 0));
        List<Collect> list = Store.newestFirst(s.collects, c -> c.productId == p.id);
        return Store.page(list, c -> c.id, r.num("lastId", 0), r.num("count", 10), "collectUserList",
                c -> s.user(s.users.get(c.userId), v, false));
    }

    /** An unknown product (the multi-product page may send 0) just has no comments. */
    private Object getProductComments(Request r) {
        long productId = r.num("productId", 0);
        List<ProductComment> list = Store.newestFirst(s.productComments, c -> c.productId == productId);
        return Store.page(list, c -> c.id, r.num("lastId", 0), r.num("count", 10), "productCommentList", s::productComment);
    }

    private Object addProductComment(Request r) {
        User u = me(r);
        Product p = s.product(r.num("productId", 0));
        String text = r.str("commentContent").trim();
        if (text.isEmpty()) {
            throw new ApiException(1, "The comment is empty");
        }
        ProductComment c = s.record(new ProductComment());
        c.userId = u.id;
        c.productId = p.id;
        c.text = text;
        s.productComments.add(c);
        return done();
    }

    // ---- addresses: no method; receiveUserName = save, id alone = set default, nothing = list ----

    private Object address(Request r) {
        User u = me(r);
        List<Address> mine = new ArrayList<>();
        for (Address a : s.addresses) {
            if (a.userId == u.id) {
                mine.add(a);
            }
        }
        if (r.params.containsKey("receiveUserName")) {
            Address a;
            if (r.id("id") > 0) {
                a = ownAddress(mine, r.id("id"));
            } else {
                a = s.record(new Address());
                a.userId = u.id;
                a.addressType = mine.isEmpty() ? 10 : 0;
                s.addresses.add(a);
            }
            a.receiveUserName = r.str("receiveUserName");
            a.mobile = r.str("mobile");
            a.province = r.str("province");
            a.city = r.str("city");
            a.area = r.str("area");
            a.address = r.str("address");
            return s.address(a);
        }
        if (r.has("id")) {
            Address chosen = ownAddress(mine, r.id("id"));
            for (Address a : mine) {
                a.addressType = a == chosen ? 10 : 0;
            }
            return done();
        }
        List<Object> list = new ArrayList<>();
        for (Address a : Store.newestFirst(mine, a -> true)) {
            list.add(s.address(a));
        }
        return list;
    }

    private static Address ownAddress(List<Address> mine, int id) {
        for (Address a : mine) {
            if (a.id == id) {
                return a;
            }
        }
        throw new ApiException(1, "No such address: " + id);
    }
}
