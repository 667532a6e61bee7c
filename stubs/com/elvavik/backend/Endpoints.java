// Stand-in for the app's backend endpoints (com.elvavik.network.Api), which can't be had here: each answer is computed from BackendServer's state.
package com.elvavik.backend;

import com.daltavia.utils.AESUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import static com.elvavik.backend.BackendServer.Fail;
import static com.elvavik.backend.BackendServer.Req;
import static com.elvavik.backend.BackendServer.arr;
import static com.elvavik.backend.BackendServer.bool;
import static com.elvavik.backend.BackendServer.now;
import static com.elvavik.backend.BackendServer.num;
import static com.elvavik.backend.BackendServer.o;
import static com.elvavik.backend.BackendServer.page;
import static com.elvavik.backend.BackendServer.str;
import static com.elvavik.backend.BackendServer.tree;

final class Endpoints {
    private static final Set<String> PRIVATE = Set.of("phone", "token", "auth_keys", "money", "real_name", "push_id", "device_id");
    private final BackendServer s;
    private final Set<String> likes = new HashSet<>(), blacks = new HashSet<>(), ignores = new HashSet<>();

    Endpoints(BackendServer s) { this.s = s; }

    private JsonObject cfg() { return s.seed.getAsJsonObject("configuration"); }

    private String links(String text) { return text == null ? null : text.replace("{base}", s.url()).replace("{host}", java.net.URI.create(s.url()).getHost()); }

    private JsonElement seed(String key) { return com.google.gson.JsonParser.parseString(links(s.seed.get(key).toString())); }

    private static List<JsonElement> list(JsonArray a) { List<JsonElement> l = new ArrayList<>(); a.forEach(l::add); return l; }

    private List<JsonObject> rows(String table) { return new ArrayList<>(s.table(table).values()); }

    /** By row id, newest first; a member's row id is its member_id (its id goes out encrypted). */
    private static List<JsonObject> newestFirst(List<JsonObject> l) {
        l.sort(Comparator.comparingInt((JsonObject j) -> num(j, "id") != 0 ? num(j, "id") : num(j, "member_id")).reversed());
        return l;
    }

    private static Fail bad(int code, String msg) { return new Fail(422, code, msg); }

    // ---- members ----

    private JsonObject newMember(String phone) {
        JsonObject m = s.add("member", o("nickname", "", "sex", 0, "age", 0, "height", 0, "rose_count", 0, "money", 0, "wealth", 0,
                "avatar_url", "", "avatar_status", 0, "photos", new JsonArray(), "tag_list", new JsonArray(), "detail", new JsonObject(),
                "register_at", String.valueOf(System.currentTimeMillis() / 1000), "online", 1, "location", "", "auth_keys", new JsonArray()));
        m.addProperty("member_id", num(m, "id"));
        m.addProperty("id", AESUtil.encrypt(num(m, "id"), AESUtil.KeyIv.MEMBER));
        m.addProperty("invite_code", Integer.toString(num(m, "member_id"), 36).toUpperCase());
        if (phone != null) { m.addProperty("phone", phone); m.addProperty("phone_validate", true); }
        m.add("permission", o("audio_live", true, "audio_live_condition", true, "moments", true, "moments_condition", true, "room_video", true));
        return m;
    }

    private String issueToken(JsonObject m) {
        String t = UUID.randomUUID().toString().replace("-", "");
        s.tokens.values().removeIf(id -> id.equals(m.get("id").getAsString()));
        s.tokens.put(t, m.get("id").getAsString());
        m.addProperty("token", t);
        return t;
    }

    private JsonObject register(JsonObject m, String action) {
        JsonObject r = o("action", action, "registed", true, "token", str(m, "token"), "id", str(m, "id"), "authorization", str(m, "token"),
                "nickname", str(m, "nickname"), "sex", num(m, "sex"), "age", num(m, "age"), "rose_count", num(m, "rose_count"),
                "location", str(m, "location"), "location_id", num(m, "location_id"), "register_at", str(m, "register_at"),
                "is_vip", bool(m, "is_vip"), "vip", bool(m, "is_vip"), "is_matchmaker", bool(m, "is_matchmaker"),
                "avatar", o("url", str(m, "avatar_url"), "status", num(m, "avatar_status")));
        if (m.has("current_location")) r.add("current_location", m.get("current_location"));
        return r;
    }

    /** Sign-in by an outside account key: a known key logs in, an unknown one gets an auth_id to register with. */
    private JsonObject authBy(String key, String phone) {
        for (JsonObject m : rows("member")) {
            if ((phone != null && phone.equals(str(m, "phone"))) || m.getAsJsonArray("auth_keys").contains(tree(key))) {
                issueToken(m);
                return register(m, "login");
            }
        }
        JsonObject a = s.add("auth", o("key", key, "phone", phone));
        return o("action", "register", "registed", false, "auth_id", "a" + num(a, "id"));
    }

    private String rel(JsonObject a, JsonObject b) { return str(a, "id") + ">" + str(b, "id"); }

    private JsonObject friendOf(JsonObject a, JsonObject b) {
        for (JsonObject f : rows("friend")) {
            String x = str(f, "a"), y = str(f, "b");
            if ((x.equals(str(a, "id")) && y.equals(str(b, "id"))) || (y.equals(str(a, "id")) && x.equals(str(b, "id")))) return f;
        }
        return null;
    }

    private JsonObject requestOf(JsonObject from, JsonObject to) {
        for (JsonObject f : rows("friend_request"))
            if (str(f, "from").equals(str(from, "id")) && str(f, "to").equals(str(to, "id")) && "normal".equals(str(f, "status"))) return f;
        return null;
    }

    private JsonObject relation(JsonObject me, JsonObject m) {
        JsonObject f = friendOf(me, m), out = requestOf(me, m), in = requestOf(m, me);
        return o("is_like", likes.contains(rel(me, m)), "is_liked", likes.contains(rel(m, me)), "is_friend", f != null, "friend_id", f == null ? 0 : num(f, "id"),
                "is_request", out != null, "friend_request_id", out != null ? num(out, "id") : in != null ? num(in, "id") : 0, "is_requested", in != null,
                "is_black", blacks.contains(rel(me, m)), "is_blacked", blacks.contains(rel(m, me)));
    }

    /** A member as another member sees it: private fields dropped, the relation to the viewer added. */
    private JsonObject memberView(Req r, JsonObject m) {
        JsonObject v = m.deepCopy();
        PRIVATE.forEach(v::remove);
        v.addProperty("is_vip", bool(m, "is_vip"));
        v.addProperty("vip", bool(m, "is_vip"));
        v.add("tags", arr(tagNames(m)));
        if (r.me != null && r.me != m) {
            JsonObject rl = relation(r.me, m);
            v.add("member_relation", rl);
            v.addProperty("like_me", bool(rl, "is_liked"));
            v.addProperty("is_follow", bool(rl, "is_like"));
            v.addProperty("request", bool(rl, "is_request"));
            JsonObject c = conversationOf(r.me, m, false);
            v.addProperty("conversation_id", c == null ? 0 : num(c, "id"));
        }
        return v;
    }

    private List<String> tagNames(JsonObject m) {
        List<String> l = new ArrayList<>();
        m.getAsJsonArray("tag_list").forEach(t -> l.add(str(t.getAsJsonObject(), "value")));
        return l;
    }

    private String option(String attr, int value) {
        JsonObject attrs = cfg().getAsJsonObject("attrs");
        if (attrs.has(attr)) return str(attrs.getAsJsonObject(attr), String.valueOf(value));
        if (attr.equals("profession"))
            for (Map.Entry<String, JsonElement> e : cfg().getAsJsonObject("profession").entrySet())
                for (JsonElement p : e.getValue().getAsJsonArray())
                    if (num(p.getAsJsonObject(), "id") == value) return str(p.getAsJsonObject(), "name");
        return String.valueOf(value);
    }

    private String province(int id) {
        for (JsonElement p : cfg().getAsJsonArray("provinces"))
            if (num(p.getAsJsonObject(), "location_id") == id) return str(p.getAsJsonObject(), "name");
        return "";
    }

    private static int age(String birthday) {
        try { return Period.between(LocalDate.parse(birthday.substring(0, 10)), LocalDate.now()).getYears(); } catch (RuntimeException e) { return 0; }
    }

    private static final Map<String, String> DETAIL = Map.of("live_with_parent", "is_livewithparent", "two_place_love", "is_twoplacelove",
            "smoking", "is_smoking", "drinking", "is_drink", "need_baby", "is_need_baby");

    /** Applies member[...], member_info[...], member_detail[...], member_relation_proposal[...] and member_monologue[...] fields. */
    private void update(JsonObject m, Map<String, List<String>> q) {
        JsonObject detail = m.getAsJsonObject("detail");
        JsonObject rp = m.has("relationship_proposal") ? m.getAsJsonObject("relationship_proposal") : new JsonObject();
        q.forEach((key, vs) -> {
            int b = key.indexOf('[');
            if (b < 0 || vs.isEmpty()) return;
            String group = key.substring(0, b), f = key.substring(b + 1, key.length() - 1), v = vs.get(0);
            switch (group) {
                case "member", "member_info" -> {
                    switch (f) {
                        case "nickname", "wechat", "hometown", "grade" -> m.addProperty(f, v);
                        case "age", "height", "weight", "sex" -> m.addProperty(f, Integer.parseInt(v));
                        case "birthday" -> { m.addProperty("birthday", v); m.addProperty("age", age(v)); }
                        case "location_id" -> { m.addProperty("location_id", Integer.parseInt(v)); m.addProperty("location", province(Integer.parseInt(v))); }
                        case "hometown_id" -> m.addProperty("hometown", province(Integer.parseInt(v)));
                        default -> { }
                    }
                }
                case "member_detail" -> detail.addProperty(DETAIL.getOrDefault(f, f), option(f, Integer.parseInt(v)));
                case "member_monologue" -> { m.addProperty("monologue", v); m.addProperty("monologue_status", 1); }
                case "member_relation_proposal" -> {
                    rp.addProperty(f, Integer.parseInt(v));
                    rp.addProperty("location", province(num(rp, "location_id")));
                    rp.addProperty("age", num(rp, "start_age") + "-" + num(rp, "end_age"));
                    rp.addProperty("height", num(rp, "start_height") + "-" + num(rp, "end_height"));
                    rp.addProperty("education", option("education", num(rp, "lowest_education")));
                    rp.addProperty("salary", option("salary", num(rp, "lowest_salary")));
                    m.add("relationship_proposal", rp);
                }
                default -> { }
            }
        });
    }

    private void setTags(JsonObject m, int type, List<String> ids) {
        String kind = type == 1 ? "characters" : type == 2 ? "interests" : "charming_parts";
        String name = type == 1 ? "性格特点" : type == 2 ? "个人爱好" : "魅力部位";
        JsonArray kept = new JsonArray();
        m.getAsJsonArray("tag_list").forEach(t -> { if (num(t.getAsJsonObject(), "tag_type_id") != type) kept.add(t); });
        for (JsonElement t : cfg().getAsJsonArray(kind)) {
            JsonObject tag = t.getAsJsonObject();
            if (ids.contains(String.valueOf(num(tag, "tag_id"))))
                kept.add(o("id", num(tag, "tag_id"), "tag_type_id", type, "type", name, "value", str(tag, "name"), "name", str(tag, "name")));
        }
        m.add("tag_list", kept);
    }

    private JsonObject addPhoto(JsonObject m, int file) {
        JsonObject p = o("id", String.valueOf(file), "url", s.fileUrl(file), "status", 1);
        m.getAsJsonArray("photos").add(p);
        return p;
    }

    private List<JsonObject> visibleMembers(Req r) {
        return rows("member").stream().filter(m -> m != r.me && !blacks.contains(rel(r.me, m)) && !blacks.contains(rel(m, r.me))
                && !ignores.contains(rel(r.me, m)) && !str(m, "nickname").isEmpty()).collect(Collectors.toList());
    }

    private JsonObject like(Req r) {
        JsonObject t = s.member(r.p[1]);
        if (t == r.me) throw bad(40001, "不能喜欢自己");
        likes.add(rel(r.me, t));
        if (likes.contains(rel(t, r.me)) && friendOf(r.me, t) == null) s.add("friend", o("a", str(r.me, "id"), "b", str(t, "id"), "active_at", now()));
        JsonObject c = conversationOf(r.me, t, true);
        return conversationView(r, c);
    }

    // ---- conversations and messages ----

    private JsonObject conversationOf(JsonObject a, JsonObject b, boolean create) {
        for (JsonObject c : rows("conversation")) {
            String x = str(c, "a"), y = str(c, "b");
            if ((x.equals(str(a, "id")) && y.equals(str(b, "id"))) || (y.equals(str(a, "id")) && x.equals(str(b, "id")))) return c;
        }
        return create ? s.add("conversation", o("a", str(a, "id"), "b", str(b, "id"), "type", "normal", "updated_at", now(), "last_msg", "", "read", new JsonObject())) : null;
    }

    private JsonObject other(Req r, JsonObject c) { return s.member(str(c, "a").equals(r.meId()) ? str(c, "b") : str(c, "a")); }

    private JsonObject mine(Req r, int id) {
        JsonObject c = s.get("conversation", id);
        if (!str(c, "a").equals(r.meId()) && !str(c, "b").equals(r.meId())) throw new Fail(403, 40300, "禁止访问");
        return c;
    }

    private int unread(JsonObject c, String memberId) {
        int read = num(c.getAsJsonObject("read"), memberId);
        return (int) rows("msg").stream().filter(m -> num(m, "conversation_id") == num(c, "id") && num(m, "id") > read && !memberId.equals(str(m, "member_id"))).count();
    }

    private JsonObject conversationView(Req r, JsonObject c) {
        JsonObject t = other(r, c);
        JsonObject read = c.getAsJsonObject("read");
        return o("id", num(c, "id"), "room_id", 0, "last_msg", str(c, "last_msg"), "conversation_type", str(c, "type"), "updated_at", str(c, "updated_at"),
                "member_conversation", o("unread_count", unread(c, r.meId()), "member", memberView(r, r.me)),
                "target_conversation", o("unread_count", unread(c, str(t, "id")), "member", memberView(r, t), "read_at", read.has(str(t, "id")) ? str(c, "read_at_" + str(t, "id")) : null),
                "member_relation", relation(r.me, t), "is_like", likes.contains(rel(r.me, t)), "free_chat", bool(c, "free_chat"), "qa", false);
    }

    private List<JsonObject> myConversations(Req r) {
        List<JsonObject> l = rows("conversation").stream().filter(c -> str(c, "a").equals(r.meId()) || str(c, "b").equals(r.meId()))
                .sorted(Comparator.comparing((JsonObject c) -> str(c, "updated_at")).thenComparingInt(c -> num(c, "id")).reversed()).collect(Collectors.toList());
        return l.stream().map(c -> conversationView(r, c)).collect(Collectors.toList());
    }

    /** The meta_type name that MsgsAdapter switches on for each kind of message; the payload keeps the kind's own name. */
    private static final Map<String, String> META_TYPES = Map.ofEntries(Map.entry("text", "Text"), Map.entry("image", "Image"), Map.entry("audio", "Audio"),
            Map.entry("distance", "Distance"), Map.entry("video", "Video"), Map.entry("hint", "Hint"), Map.entry("consume_record", "ConsumeRecord"),
            Map.entry("videocall", "VideoCall"), Map.entry("videoblinddaterequest", "VideoBlindDateRequest"), Map.entry("teaminvite", "TeamInvite"),
            Map.entry("exchangewechat", "ExchangeWechat"));

    private JsonObject addMsg(JsonObject c, JsonObject from, String type, JsonObject payload, String last) {
        JsonObject m = s.add("msg", o("conversation_id", num(c, "id"), "member_id", str(from, "id"), "meta_type", META_TYPES.getOrDefault(type, type), "is_readed", false));
        m.add(type, payload);
        c.addProperty("last_msg", last);
        c.addProperty("updated_at", now());
        c.getAsJsonObject("read").addProperty(str(from, "id"), num(m, "id"));
        return m;
    }

    private JsonObject msgView(Req r, JsonObject m) {
        JsonObject v = m.deepCopy();
        v.add("member", memberView(r, s.member(str(m, "member_id"))));
        return v;
    }

    // ---- notifications (moment comments, likes, friend requests) ----

    private void notify(JsonObject to, JsonObject from, String type, String content, String jump, int jumpId) {
        if (to == from) return;
        s.add("notification", o("to", str(to, "id"), "from", str(from, "id"), "meta_type", type, "content", content, "jump_type", jump, "jump_id", jumpId, "extra_type", "text"));
    }

    // ---- wallet ----

    private void spend(JsonObject m, int roses, String desc, JsonObject target, JsonObject gift, int count) {
        if (roses <= 0) return;
        if (num(m, "rose_count") < roses) throw bad(50002, "玫瑰不足");
        m.addProperty("rose_count", num(m, "rose_count") - roses);
        m.addProperty("consume_rose_count", num(m, "consume_rose_count") + roses);
        m.addProperty("wealth", num(m, "wealth") + roses);
        s.add("consume", o("owner", str(m, "id"), "desc", desc, "count", count, "gift_price", roses, "target", target == null ? null : str(target, "id"), "gift", gift));
        if (target != null) {
            int income = roses * num(cfg(), "rose_income");
            target.addProperty("money", num(target, "money") + income);
            s.add("income", o("owner", str(target, "id"), "money", income, "desc", str(m, "nickname") + " " + desc));
        }
    }

    private JsonObject bill(JsonObject m) {
        String today = now().substring(0, 10);
        int todays = rows("income").stream().filter(i -> str(i, "owner").equals(str(m, "id")) && str(i, "created_at").startsWith(today)).mapToInt(i -> num(i, "money")).sum();
        int processing = rows("cash").stream().filter(c -> str(c, "owner").equals(str(m, "id")) && "processing".equals(str(c, "status"))).mapToInt(c -> num(c, "amount")).sum();
        return o("avaliable", num(m, "money"), "money", num(m, "money") + processing, "processing_money", processing, "today_incomes", todays, "income_tax_deposits", 0);
    }

    private JsonObject cashPreview(JsonObject m, int amount) {
        int fee = amount * num(cfg(), "withdraw_fee_percent") / 100;
        JsonObject p = o("amount", amount, "tax", 0, "management_fee", fee, "amount_arrival", amount - fee, "status", "preview");
        if (m.has("real_name")) p.add("real_name_certification", m.get("real_name"));
        return p;
    }

    private JsonObject gift(int id) {
        for (JsonElement g : s.seed.getAsJsonArray("gifts")) if (num(g.getAsJsonObject(), "id") == id) return g.getAsJsonObject();
        throw new Fail(404, 40400, "礼物不存在");
    }

    /** Gives count of a gift from me to the target, with its record and, in a chat, a message. */
    private JsonObject give(Req r, JsonObject target, int giftId, int count, String sceneType, String sceneId) {
        JsonObject g = gift(giftId);
        int c = Math.max(count, 1);
        JsonObject cg = o("id", giftId, "name", str(g, "name"), "price", num(g, "price"), "icon_url", links(str(g, "icon_url")), "count", c);
        spend(r.me, num(g, "price") * c, "送出" + str(g, "name"), target, cg, c);
        JsonObject rec = s.add("gift_record", o("from", r.meId(), "to", str(target, "id"), "gift", cg, "count", c, "scene_type", sceneType, "scene_id", sceneId));
        JsonObject out = o("id", String.valueOf(num(rec, "id")), "member", memberView(r, r.me), "target", memberView(r, target), "gift", cg, "count", c,
                "desc", "送给" + str(target, "nickname") + " " + str(g, "name") + " x" + c, "content", str(g, "name"), "scene_type", sceneType);
        if ("Conversation".equalsIgnoreCase(sceneType) || "conversation".equals(sceneType))
            addMsg(conversationOf(r.me, target, true), r.me, "consume_record", out, "[" + str(g, "name") + "] x" + c);
        return out;
    }

    // ---- moments ----

    private JsonObject momentView(Req r, JsonObject m) {
        JsonObject v = m.deepCopy();
        v.add("member", memberView(r, s.member(str(m, "owner"))));
        JsonArray likers = m.getAsJsonArray("likers");
        v.addProperty("is_like", likers.contains(tree(r.meId())));
        v.addProperty("like_count", likers.size());
        v.addProperty("comment_count", (int) rows("comment").stream().filter(c -> num(c, "moment_id") == num(m, "id")).count());
        JsonArray avatars = new JsonArray();
        likers.forEach(l -> avatars.add(str(s.member(l.getAsString()), "avatar_url")));
        v.add("avatar_arr", avatars);
        v.remove("likers");
        long min = (System.currentTimeMillis() - m.get("at").getAsLong()) / 60000;
        v.addProperty("time_desc", min < 1 ? "刚刚" : min < 60 ? min + "分钟前" : min < 1440 ? min / 60 + "小时前" : min / 1440 + "天前");
        return v;
    }

    private JsonObject commentView(Req r, JsonObject c) {
        JsonObject v = c.deepCopy();
        v.add("member", memberView(r, s.member(str(c, "owner"))));
        if (c.has("replied")) v.add("replied_member", memberView(r, s.member(str(c, "replied"))));
        JsonArray likers = c.getAsJsonArray("likers");
        v.addProperty("is_like", likers.contains(tree(r.meId())));
        v.addProperty("like_count", likers.size());
        List<JsonObject> subs = rows("comment").stream().filter(x -> num(x, "parent_id") == num(c, "id")).collect(Collectors.toList());
        v.addProperty("comment_count", subs.size());
        if (num(c, "parent_id") == 0) v.add("level_two", arr(page(subs, 1, 2).stream().map(x -> commentView(r, x)).collect(Collectors.toList())));
        v.addProperty("allow_delete", str(c, "owner").equals(r.meId()) || str(s.get("moment", Integer.parseInt(str(c, "moment_id"))), "owner").equals(r.meId()));
        v.remove("likers");
        return v;
    }

    private List<JsonObject> before(List<JsonObject> l, int lastId, int size) {
        return newestFirst(l).stream().filter(x -> lastId <= 0 || num(x, "id") < lastId).limit(size).collect(Collectors.toList());
    }

    // ---- teams ----

    private JsonObject teamMember(JsonObject t, String memberId) {
        for (JsonElement e : t.getAsJsonArray("members")) if (str(e.getAsJsonObject(), "member_id").equals(memberId)) return e.getAsJsonObject();
        return null;
    }

    private JsonObject teamView(Req r, JsonObject t) {
        JsonObject v = t.deepCopy();
        JsonArray members = new JsonArray();
        int female = 0;
        for (JsonElement e : t.getAsJsonArray("members")) {
            JsonObject tm = e.getAsJsonObject();
            if (!"normal".equals(str(tm, "status"))) continue;
            JsonObject m = s.member(str(tm, "member_id"));
            if (num(m, "sex") == 1) female++;
            JsonObject mvw = tm.deepCopy();
            mvw.add("member", memberView(r, m));
            members.add(mvw);
        }
        v.remove("members");
        v.add("teams_members", members);
        v.addProperty("female_count", female);
        v.addProperty("total_count", members.size());
        JsonObject mine = teamMember(t, r.meId());
        v.addProperty("is_team_member", mine != null && "normal".equals(str(mine, "status")));
        if (mine != null) { v.add("teams_member", mine); v.addProperty("role", str(mine, "role")); }
        v.addProperty("tid", String.valueOf(num(t, "id")));
        // The owner goes out as member; the team may go live while its owner may open video rooms, as v2/video_rooms asks.
        for (JsonElement e : t.getAsJsonArray("members")) if ("owner".equals(str(e.getAsJsonObject(), "role"))) {
            JsonObject owner = s.member(str(e.getAsJsonObject(), "member_id"));
            v.add("member", memberView(r, owner));
            v.addProperty("live", bool(owner.getAsJsonObject("permission"), "room_video"));
        }
        return v;
    }

    private JsonObject teamManager(Req r, String id) {
        JsonObject t = s.get("team", Integer.parseInt(id));
        JsonObject mine = teamMember(t, r.meId());
        if (mine == null || "common".equals(str(mine, "role"))) throw bad(40301, "没有权限");
        return t;
    }

    private void joinTeam(JsonObject t, JsonObject m) {
        JsonObject tm = teamMember(t, str(m, "id"));
        if (tm == null) t.getAsJsonArray("members").add(o("member_id", str(m, "id"), "role", "common", "status", "normal", "gag", false, "disturb", false));
        else tm.addProperty("status", "normal");
    }

    private void editTeam(Req r, JsonObject t) {
        if (r.s("team[name]") != null) t.addProperty("name", r.s("team[name]"));
        if (r.s("team[desc]") != null) t.addProperty("desc", r.s("team[desc]"));
        if (r.s("team[status]") != null) t.addProperty("status", r.s("team[status]"));
        if (r.s("team[location_id]") != null) { t.addProperty("location", province(r.i("team[location_id]"))); t.addProperty("city", province(r.i("team[location_id]"))); }
        List<Integer> f = r.files.values().stream().flatMap(List::stream).collect(Collectors.toList());
        if (!f.isEmpty()) t.addProperty("avatar_url", s.fileUrl(f.get(0)));
    }

    // ---- rooms ----

    private JsonObject roomView(Req r, JsonObject room) {
        JsonObject v = room.deepCopy();
        v.add("member", memberView(r, s.member(str(room, "owner"))));
        v.add("presenter", v.get("member").deepCopy());
        v.getAsJsonObject("presenter").addProperty("live_name", str(v.getAsJsonObject("member"), "nickname"));
        for (Map.Entry<String, JsonElement> e : v.getAsJsonObject("living_members").entrySet())
            e.getValue().getAsJsonObject().add("member", memberView(r, s.get("member", num(e.getValue().getAsJsonObject(), "id"))));
        if (!room.has("online_num")) v.addProperty("online_num", room.getAsJsonArray("audience").size());
        v.addProperty("is_request", rows("mic_request").stream().anyMatch(q -> num(q, "room") == num(room, "id") && str(q, "member_id").equals(r.meId()) && "waiting".equals(str(q, "status"))));
        return v;
    }

    private JsonObject room(String table, String id) { return s.get(table, Integer.parseInt(id)); }

    private void enter(JsonObject room, JsonObject m) {
        JsonArray a = room.getAsJsonArray("audience");
        if (!a.contains(tree(str(m, "id")))) a.add(str(m, "id"));
    }

    private JsonObject newRoom(Req r, String table, String name, String mode) {
        JsonObject room = s.add(table, o("owner", r.meId(), "name", name, "mode", mode, "status", "living", "audience", new JsonArray(),
                "living_members", new JsonObject(), "room_role", new JsonArray(), "can_speak", new JsonArray()));
        String id = String.valueOf(num(room, "id"));
        room.addProperty("id", id);
        room.addProperty("room_id", id);
        room.addProperty("channel_id", table + "_" + id);
        room.addProperty("chat_room_id", table + "_" + id);
        room.addProperty("access_token", UUID.randomUUID().toString());
        return room;
    }

    private JsonObject roles(JsonObject room, String memberId, String role, String status, boolean gag) {
        JsonArray rl = room.getAsJsonArray("room_role");
        JsonObject found = null;
        for (JsonElement e : rl) if (str(e.getAsJsonObject(), "member_id").equals(memberId)) found = e.getAsJsonObject();
        if (found == null) { found = o("member_id", memberId, "role", "manager", "status", "cancel", "is_gag", false); rl.add(found); }
        if (role != null) found.addProperty("role", role);
        if (status != null) found.addProperty("status", status);
        if (gag) found.addProperty("is_gag", true);
        return found;
    }

    private JsonObject ownerOnly(Req r, JsonObject room) {
        boolean manager = list(room.getAsJsonArray("room_role")).stream().anyMatch(e -> str(e.getAsJsonObject(), "member_id").equals(r.meId()) && "normal".equals(str(e.getAsJsonObject(), "status")));
        if (!str(room, "owner").equals(r.meId()) && !manager) throw bad(40301, "没有权限");
        return room;
    }

    private List<JsonObject> contributions(String sceneType, String sceneId, String target) {
        Map<String, Integer> sums = new java.util.LinkedHashMap<>();
        for (JsonObject g : rows("gift_record"))
            if (sceneType.equals(str(g, "scene_type")) && sceneId.equals(str(g, "scene_id")) && (target == null || target.equals(str(g, "to"))))
                sums.merge(str(g, "from"), num(g.getAsJsonObject("gift"), "price") * num(g, "count"), Integer::sum);
        return sums.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .map(e -> o("member_id", e.getKey(), "rose_count", e.getValue())).collect(Collectors.toList());
    }

    private JsonObject videoRoomView(Req r, JsonObject room) {
        JsonObject v = roomView(r, room);
        for (String seat : new String[]{"invite_male", "invite_female"})
            if (room.has(seat + "_id")) v.add(seat, o("id", num(room, seat + "_invite"), "member", memberView(r, s.member(str(room, seat + "_id"))), "status", "accept", "pay_fee", "no_pay"));
        v.addProperty("is_manager", str(room, "owner").equals(r.meId()));
        v.addProperty("requested", rows("mic_request").stream().anyMatch(q -> num(q, "video_room") == num(room, "id") && str(q, "member_id").equals(r.meId())));
        if (room.has("team_id")) v.add("team", teamView(r, s.get("team", num(room, "team_id"))));
        return v;
    }

    private JsonObject seat(Req r, JsonObject room, JsonObject m) {
        String seat = num(m, "sex") == 1 ? "invite_female" : "invite_male";
        if (room.has(seat + "_id") && !str(room, seat + "_id").equals(str(m, "id"))) throw bad(40020, "嘉宾位已满");
        if (!room.has(seat + "_id")) room.addProperty(seat + "_at", now());
        room.addProperty(seat + "_id", str(m, "id"));
        room.addProperty(seat + "_invite", num(s.add("video_invite", o("video_room", num(room, "id"), "member_id", str(m, "id"), "inviter", str(room, "owner"), "status", "accept", "seat", seat)), "id"));
        enter(room, m);
        return videoRoomView(r, room);
    }

    private void unseat(JsonObject room, String memberId) {
        for (String seat : new String[]{"invite_male", "invite_female"})
            if (memberId.equals(str(room, seat + "_id"))) { room.addProperty(seat + "_seconds", num(room, seat + "_seconds") + secs(str(room, seat + "_at"), now())); room.remove(seat + "_id"); room.remove(seat + "_invite"); }
    }

    private static long secs(String from, String to) { return java.time.Duration.between(java.time.OffsetDateTime.parse(from), java.time.OffsetDateTime.parse(to)).getSeconds(); }

    /** A room's end: it stops living, and its live time stops counting. */
    private static void end(JsonObject room) { room.addProperty("status", "end"); room.addProperty("ended_at", now()); }

    private static String endOf(JsonObject room) { return room.has("ended_at") ? str(room, "ended_at") : now(); }

    private JsonObject call(Req r, String id) {
        JsonObject c = s.get("call", Integer.parseInt(id));
        if (!str(c, "caller_id").equals(r.meId()) && !str(c, "receiver_id").equals(r.meId())) throw new Fail(403, 40300, "禁止访问");
        return c;
    }

    private JsonObject callView(Req r, JsonObject c) {
        JsonObject v = c.deepCopy();
        v.add("caller", memberView(r, s.member(str(c, "caller_id"))));
        v.add("receiver", memberView(r, s.member(str(c, "receiver_id"))));
        return v;
    }

    private JsonObject packetView(Req r, JsonObject p) {
        JsonObject v = p.deepCopy();
        v.add("member", memberView(r, s.member(str(p, "owner"))));
        JsonArray recs = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("records")) {
            JsonObject rec = e.getAsJsonObject().deepCopy();
            rec.add("member", memberView(r, s.member(str(rec, "member_id"))));
            recs.add(rec);
            if (str(rec, "member_id").equals(r.meId())) v.addProperty("grab_rose", num(rec, "rose"));
        }
        v.add("red_packet_records", recs);
        v.remove("records");
        return v;
    }

    private JsonObject order(Req r, String method) {
        String pid = r.s("product_id");
        JsonObject product = null;
        for (JsonElement e : s.seed.getAsJsonArray("products")) if (str(e.getAsJsonObject(), "id").equals(pid)) product = e.getAsJsonObject();
        if (product == null) throw new Fail(404, 40400, "商品不存在");
        String no = "T" + System.currentTimeMillis() + s.nextId();
        s.add("order", o("out_trade_no", no, "owner", r.meId(), "product", product, "total_fee", str(product, "price"), "pay_method", method, "pay_result", "unpaid"));
        JsonObject info = o("out_trade_no", no, "total_fee", str(product, "price"), "product_name", str(product, "name"), "appid", r.s("appid"),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "noncestr", UUID.randomUUID().toString().replace("-", ""),
                "sign_str", "out_trade_no=" + no + "&total_amount=" + str(product, "price") + "&subject=" + str(product, "name"));
        JsonObject res = o("out_trade_no", no);
        res.add(method, info);
        return res;
    }

    private JsonObject orderOf(Req r, String no) {
        for (JsonObject ord : rows("order")) if (str(ord, "out_trade_no").equals(no) && str(ord, "owner").equals(r.meId())) return ord;
        throw new Fail(404, 40400, "订单不存在");
    }

    void register() {
        // sign in
        s.open("PUT", "v2/auths/send_captcha", r -> {
            String phone = r.s("phone");
            if (phone == null || !phone.matches("1\\d{10}")) return o("msg", "fail", "result", "手机号格式不正确");
            s.codes.put(phone, String.format("%04d", s.rnd.nextInt(10000)));
            return o("msg", "success", "result", "验证码已发送");
        });
        s.on("PUT", "v2/members/send_captcha", r -> {
            if (r.s("phone") == null || !r.s("phone").matches("1\\d{10}")) return o("msg", "fail", "result", "手机号格式不正确");
            s.codes.put(r.s("phone"), String.format("%04d", s.rnd.nextInt(10000)));
            return o("msg", "success", "result", "验证码已发送");
        });
        s.on("PUT", "v1/members/{m}/validate_captcha", r -> {
            String phone = r.s("phone"), code = r.s("captcha");
            if (code == null || !code.equals(s.codes.remove(phone))) throw new Fail(400, 40001, "验证码错误");
            r.me.addProperty("phone", phone);
            r.me.addProperty("phone_validate", true);
            return o("msg", "success", "result", "验证成功");
        });
        s.open("POST", "v2/auths/phone_auth", r -> {
            String phone = r.s("phone"), code = r.s("captcha");
            if (code == null || phone == null || !code.equals(s.codes.get(phone))) throw new Fail(400, 40001, "验证码错误");
            s.codes.remove(phone);
            return authBy("phone:" + phone, phone);
        });
        s.open("POST", "v1/members/login", r -> {
            String phone = r.s("phone"), code = r.s("captcha");
            if (code == null || phone == null || !code.equals(s.codes.get(phone))) throw new Fail(400, 40001, "验证码错误");
            s.codes.remove(phone);
            JsonObject reg = authBy("phone:" + phone, phone);
            if (!"login".equals(str(reg, "action"))) throw new Fail(404, 40400, "用户不存在");
            return reg;
        });
        s.open("POST", "v2/auths/huawei", r -> authBy("huawei:" + (r.s("open_id") != null ? r.s("open_id") : r.s("union_id") != null ? r.s("union_id") : r.s("access_token")), null));
        s.open("POST", "v2/auths/wx_auth", r -> {
            if (r.s("code") == null) throw new Fail(400, 40002, "微信授权失败");
            return authBy("wechat:" + r.s("code"), null);
        });
        s.open("POST", "v2/auths/shanyan", r -> {
            JsonObject sy = r.json().getAsJsonObject("shanyan");
            if (sy == null || str(sy, "accessToken") == null) throw new Fail(400, 40003, "一键登录失败");
            JsonObject reg = authBy("shanyan:" + str(sy, "accessToken"), null);
            reg.addProperty("msg", "success");
            return reg;
        });
        // StatApi's counted events, kept with their fields
        s.open("POST", "api/count", r -> { JsonObject e = new JsonObject(); r.q.forEach((k, v) -> e.addProperty(k, v.get(0))); s.add("stat", e); return BackendServer.NONE; });
        s.open("POST", "v2/login", r -> {
            JsonObject b = r.json();
            JsonObject m = s.findMember(str(b, "id"));
            if (m == null || str(m, "token") == null || !str(m, "token").equals(str(b, "code"))) throw new Fail(400, 40004, "登录失效");
            return o("token", str(m, "token"), "msg", "success");
        });
        s.open("POST", "v2/members/create", r -> {
            JsonObject b = r.json();
            String auth = str(b, "auth_id");
            JsonObject a = auth != null && auth.startsWith("a") ? s.table("auth").remove(Integer.parseInt(auth.substring(1))) : null;
            if (a == null) throw new Fail(400, 40005, "请先验证手机号");
            JsonObject in = b.getAsJsonObject("member");
            if (in == null || str(in, "nickname") == null || str(in, "nickname").isBlank()) throw bad(40006, "请填写昵称");
            JsonObject m = newMember(str(a, "phone"));
            m.getAsJsonArray("auth_keys").add(str(a, "key"));
            m.addProperty("nickname", str(in, "nickname"));
            m.addProperty("sex", num(in, "sex"));
            m.addProperty("height", num(in, "height"));
            m.addProperty("location_id", num(in, "location_id"));
            m.addProperty("location", province(num(in, "location_id")));
            if (str(in, "birthday") != null) { m.addProperty("birthday", str(in, "birthday")); m.addProperty("age", age(str(in, "birthday"))); }
            if (num(b, "marriage") > 0) m.getAsJsonObject("detail").addProperty("marriage", option("marriage", num(b, "marriage")));
            if (num(b, "salary") > 0) m.getAsJsonObject("detail").addProperty("salary", option("salary", num(b, "salary")));
            m.addProperty("rose_count", num(cfg().getAsJsonObject("base_config"), "first_login_reward"));
            issueToken(m);
            return register(m, "register");
        });

        // profile
        s.on("GET", "v2/members/mine", r -> { JsonObject v = memberView(r, r.me); v.addProperty("token", str(r.me, "token")); v.addProperty("phone", str(r.me, "phone")); v.addProperty("money", num(r.me, "money")); return v; });
        s.on("GET", "v2/members/info", r -> {
            JsonObject t = s.member(r.s("target_id"));
            if (t != r.me) s.add("visit", o("owner", str(t, "id"), "visitor", r.meId()));
            JsonObject v = memberView(r, t);
            String id = str(t, "id");
            // The member's latest moment with the count of the moments, the teams, the gifts received (one entry a gift, newest first)
            // and, seen from a team (scene_type "team"), the place in it.
            List<JsonObject> moments = newestFirst(rows("moment").stream().filter(m -> str(m, "owner").equals(id) && !"hide".equals(str(m, "status"))).collect(Collectors.toList()));
            if (!moments.isEmpty()) v.add("moment", o("count", moments.size(), "content", str(moments.get(0), "content"), "image", moments.get(0).get("moment_images")));
            v.add("teams", arr(rows("team").stream().filter(x -> "normal".equals(str(teamMember(x, id), "status"))).map(x -> o("team_id", num(x, "id"), "name", str(x, "name"),
                    "avatar_url", str(x, "avatar_url"), "desc", str(x, "desc"), "role", str(teamMember(x, id), "role"))).collect(Collectors.toList())));
            Map<Integer, JsonObject> gifts = new java.util.LinkedHashMap<>();
            for (JsonObject g : newestFirst(rows("gift_record").stream().filter(g -> str(g, "to").equals(id)).collect(Collectors.toList()))) {
                JsonObject e = gifts.computeIfAbsent(num(g.getAsJsonObject("gift"), "id"), k -> o("gift", g.get("gift"), "count", 0, "created_at", str(g, "created_at")));
                e.addProperty("count", num(e, "count") + num(g, "count"));
            }
            v.add("gifts", arr(gifts.values()));
            JsonObject team = "team".equals(r.s("scene_type")) ? s.table("team").get(r.i("scene_id")) : null;
            if (team != null && teamMember(team, id) != null) v.add("team_member", teamMember(team, id));
            return v;
        });
        s.on("GET", "v2/members", r -> r.all("ids[]").stream().map(id -> memberView(r, s.member(id))).collect(Collectors.toList()));
        s.on("POST", "v1/tags", r -> { setTags(r.me, r.i("tag_type_id"), r.all("tag_ids[]")); return null; });
        s.on("POST", "v2/members/{m}", r -> {
            if (!r.p[1].equals(r.meId())) throw new Fail(403, 40300, "禁止访问");
            update(r.me, r.q);
            return memberView(r, r.me);
        });
        s.on("PUT", "v1/members/{m}", r -> {
            if (!r.p[1].equals(r.meId())) throw new Fail(403, 40300, "禁止访问");
            JsonObject b = r.json();
            JsonObject in = b.has("member") ? b.getAsJsonObject("member") : b;
            for (String k : new String[]{"nickname", "wechat", "monologue"}) if (str(in, k) != null) r.me.addProperty(k, str(in, k));
            for (String k : new String[]{"height", "weight", "location_id"}) if (in.has(k)) r.me.addProperty(k, num(in, k));
            if (str(in, "birthday") != null) { r.me.addProperty("birthday", str(in, "birthday")); r.me.addProperty("age", age(str(in, "birthday"))); }
            if (str(in, "push_id") != null) r.me.addProperty("push_id", str(in, "push_id"));
            update(r.me, r.q);
            return memberView(r, r.me);
        });
        s.on("POST", "v2/auths/video_auth", r -> {
            if (!r.files.containsKey("video")) throw bad(40030, "请上传视频");
            r.me.add("video_auth", o("status", "checking", "video_url", s.fileUrl(r.files.get("video").get(0))));
            return r.me.get("video_auth");
        });
        s.on("POST", "v1/members/{m}/upload_avatar", r -> {
            List<Integer> f = r.files.values().stream().flatMap(List::stream).collect(Collectors.toList());
            if (f.isEmpty()) throw bad(40007, "请选择头像");
            r.me.addProperty("avatar_url", s.fileUrl(f.get(0)));
            r.me.addProperty("avatar_status", 1);
            addPhoto(r.me, f.get(0));
            update(r.me, r.q);
            return o("avatar", s.fileUrl(f.get(0)));
        });
        s.on("POST", "v1/pictures", r -> {
            r.files.values().stream().flatMap(List::stream).forEach(f -> addPhoto(r.me, f));
            return o("msg", "上传成功");
        });
        s.on("POST", "v2/members/{m}/photo_auth", r -> {
            r.files.values().stream().flatMap(List::stream).forEach(f -> addPhoto(r.me, f));
            r.me.addProperty("photo_auth", true);
            return o("msg", "上传成功");
        });
        s.on("POST", "v2/members/{m}/delete_picture", r -> {
            JsonArray kept = new JsonArray();
            r.me.getAsJsonArray("photos").forEach(p -> { if (!str(p.getAsJsonObject(), "id").equals(r.s("picture_id"))) kept.add(p); });
            if (kept.size() == r.me.getAsJsonArray("photos").size()) throw new Fail(404, 40400, "照片不存在");
            r.me.add("photos", kept);
            return o("msg", "删除成功");
        });
        s.on("POST", "v2/members/geo_location", r -> {
            JsonObject loc = o("country", r.s("country"), "province", r.s("province"), "city", r.s("city"), "district", r.s("district"), "street", r.s("street"),
                    "hide", r.me.has("current_location") && bool(r.me.getAsJsonObject("current_location"), "hide"));
            r.me.add("current_location", loc);
            if (r.s("province") != null && str(r.me, "location").isEmpty()) r.me.addProperty("location", r.s("province"));
            return loc;
        });
        s.on("PUT", "v2/members/geo_location", r -> {
            JsonObject loc = r.me.has("current_location") ? r.me.getAsJsonObject("current_location") : new JsonObject();
            loc.addProperty("hide", r.b("hide"));
            r.me.add("current_location", loc);
            return loc;
        });
        s.on("GET", "v2/members/{m}/ext", r -> {
            JsonObject t = s.member(r.p[1]);
            return o("avatar", str(t, "avatar_url"), "nickname", str(t, "nickname"), "sex", num(t, "sex"), "content", r.s("content"), "type", r.s("scene_type"), "account", str(t, "id"));
        });
        s.on("GET", "v2/members/duration", r -> {
            String month = now().substring(0, 7);
            java.util.function.ToLongFunction<String> live = t -> rows(t).stream().filter(x -> str(x, "owner").equals(r.meId()) && str(x, "created_at").startsWith(month))
                    .mapToLong(x -> secs(str(x, "created_at"), endOf(x))).sum();
            List<JsonObject> rated = rows("video_invite").stream().filter(i -> str(i, "inviter").equals(r.meId()) && i.has("commented_at") && str(i, "commented_at").startsWith(month)).collect(Collectors.toList());
            return o("month_income", rows("income").stream().filter(i -> str(i, "owner").equals(r.meId()) && str(i, "created_at").startsWith(month) && num(i, "money") > 0).mapToInt(i -> num(i, "money")).sum(),
                    "video_live_duration", live.applyAsLong("video_room"), "audio_live_duration", live.applyAsLong("room"),
                    "praise_rate", rated.isEmpty() ? null : rated.stream().filter(i -> num(i, "score") > 0).count() * 100 / rated.size() + "%");
        });
        s.on("PUT", "v2/members/remove_sweetheart", r -> {
            if (!r.me.has("sweetheart_brand")) throw bad(40031, "没有守护");
            spend(r.me, num(cfg(), "remove_sweetheart_rose_count"), "解除守护", null, null, 1);
            r.me.remove("sweetheart_brand");
            return o("msg", "success");
        });
        s.on("POST", "v2/rooms/{}/sweetheart", r -> {
            JsonObject t = s.member(r.s("target_id"));
            t.add("sweetheart_brand", o("source", "sweetheart", "member_id", r.meId(), "nickname", str(r.me, "nickname"), "avatar", str(r.me, "avatar_url")));
            return o("msg", "success");
        });

        // home, likes, blacklist, reports
        s.on("GET", "v2/members/list", r -> page(newestFirst(visibleMembers(r)).stream()
                .filter(m -> num(r.me, "sex") == 0 || num(m, "sex") != num(r.me, "sex")).collect(Collectors.toList()), r.i("page"), 20)
                .stream().map(m -> memberView(r, m)).collect(Collectors.toList()));
        s.on("GET", "v2/members/recommends", r -> page(newestFirst(visibleMembers(r)), 1, Math.max(r.i("count"), 1)).stream().map(m -> memberView(r, m)).collect(Collectors.toList()));
        s.on("POST", "v2/members/{m}/male_like", this::like);
        s.on("POST", "v2/members/{m}/female_like", this::like);
        s.on("POST", "v2/members/{m}/ignore", r -> { ignores.add(rel(r.me, s.member(r.p[1]))); return o("msg", "success"); });
        s.on("POST", "v2/members/{m}/black", r -> { JsonObject t = s.member(r.p[1]); blacks.add(rel(r.me, t)); s.add("black", o("owner", r.meId(), "target", str(t, "id"))); return o("msg", "已拉黑"); });
        s.on("DELETE", "v2/members/{m}/black", r -> {
            blacks.remove(rel(r.me, s.member(r.p[1])));
            s.table("black").values().removeIf(b -> str(b, "owner").equals(r.meId()) && str(b, "target").equals(r.p[1]));
            return o("msg", "已取消拉黑");
        });
        s.on("GET", "v2/members/black", r -> page(newestFirst(rows("black")).stream().filter(b -> str(b, "owner").equals(r.meId())).collect(Collectors.toList()), r.i("page"), 20)
                .stream().map(b -> o("created_at", str(b, "created_at"), "target", memberView(r, s.member(str(b, "target"))))).collect(Collectors.toList()));
        s.on("POST", "v2/reports/member", r -> {
            s.member(r.s("target_id"));
            s.add("report", o("owner", r.meId(), "target", r.s("target_id"), "reason", r.s("report[reason]"), "type", r.i("report[report_type]"), "images", arr(r.files.values().stream().flatMap(List::stream).collect(Collectors.toList()))));
            return o("msg", "举报成功");
        });
        s.on("POST", "v2/reports", r -> { s.add("report", o("owner", r.meId(), "scene_id", r.i("scene_id"), "scene_type", r.s("scene_type"), "reason", r.s("reason"))); return o("msg", "举报成功"); });

        // configuration, start, devices
        s.open("GET", "v1/configurations", r -> {
            JsonObject c = (JsonObject) seed("configuration");
            c.add("splash", seed("splash"));
            c.add("configurationAdded", seed("configuration_added"));
            c.addProperty("is_matchmaker", r.me != null && bool(r.me, "is_matchmaker"));
            return c;
        });
        s.open("GET", "v1/configurations/config", r -> seed("configuration_added"));
        s.open("GET", "v1/configurations/splash", r -> seed("splash"));
        s.open("GET", "v1/configurations/agreements", r -> seed("agreements"));
        s.open("GET", "v1/configurations/wallet_agreement", r -> seed("wallet_agreement"));
        s.open("GET", "v1/configurations/cupid_agreement", r -> seed("cupid_agreement"));
        s.open("GET", "v1/configurations/guides", r -> seed("guides"));
        s.open("GET", "v2/app_versions", r -> {
            JsonObject v = (JsonObject) seed("app_version");
            if (r.s("version_num") != null && r.s("version_num").compareTo(str(v, "version_num")) >= 0) return BackendServer.NONE;
            return v;
        });
        s.open("GET", "v2/app_versions/res", r -> seed("res"));
        s.open("GET", "v2/ab_tests", r -> {
            JsonObject buckets = new JsonObject();
            JsonObject all = s.seed.getAsJsonObject("ab_tests");
            for (String n : r.all("names[]")) if (all.has(n)) buckets.add(n, all.get(n));
            return o("buckets", buckets, "tags", new JsonObject());
        });
        s.open("POST", "v1/devices", r -> { s.add("device", o("params", tree(r.q))); return o("msg", "success"); });
        s.on("POST", "v2/devices", r -> { r.me.addProperty("device_id", r.s("device_id")); return o("msg", "success"); });
        s.on("POST", "v2/pushes/config", r -> { r.me.addProperty("push_channel", r.s("channel")); r.me.addProperty("push_id", r.s("push_id")); return o("msg", "success"); });
        s.open("POST", "api/count", r -> { s.add("stat", o("params", tree(r.q))); return null; });
        s.on("POST", "v2/crash_reports/upload_log", r -> { s.add("log", o("owner", r.meId(), "files", tree(r.files))); return null; });
        s.on("POST", "v2/crash_reports/log_request", r -> { s.add("log", o("owner", r.meId(), "desc", r.s("desc"))); return null; });
        s.on("GET", "v2/banners", r -> seed("banners"));
        s.on("GET", "v2/auths/wechat/need_rebind", r -> o("need_rebind", list(r.me.getAsJsonArray("auth_keys")).stream().noneMatch(k -> k.getAsString().startsWith("wechat:"))));
        s.on("POST", "v2/auths/bind", r -> {
            if (r.s("code") == null) throw new Fail(400, 40002, "微信授权失败");
            r.me.getAsJsonArray("auth_keys").add("wechat:" + r.s("code"));
            return o("msg", "绑定成功");
        });
        s.on("GET", "v2/invite_codes/share_config", r -> {
            JsonObject c = (JsonObject) seed("share_config");
            c.getAsJsonObject("share_data").addProperty("webpage_url", s.url() + "pages/invite?code=" + str(r.me, "invite_code"));
            return c;
        });
        s.on("POST", "v2/rewards/receive", r -> {
            String cat = r.s("category"), today = now().substring(0, 10);
            if (rows("reward").stream().anyMatch(x -> str(x, "owner").equals(r.meId()) && str(x, "category").equals(cat) && str(x, "created_at").startsWith(today)))
                throw bad(40009, "今天已领取");
            int roses = num(cfg(), "share_reward_rose");
            s.add("reward", o("owner", r.meId(), "category", cat, "rose", roses));
            r.me.addProperty("rose_count", num(r.me, "rose_count") + roses);
            return o("msg", "领取成功");
        });

        // conversations and messages
        s.on("GET", "v2/chats", r -> page(myConversations(r), r.i("page"), 20));
        s.on("GET", "v2/chats/search_by_nickname", r -> page(myConversations(r).stream()
                .filter(c -> str(c.getAsJsonObject("target_conversation").getAsJsonObject("member"), "nickname").contains(String.valueOf(r.s("nickname")))).collect(Collectors.toList()), r.i("page"), 20));
        s.on("GET", "v2/chats/unread_count", r -> o("count", rows("conversation").stream().filter(c -> str(c, "a").equals(r.meId()) || str(c, "b").equals(r.meId())).mapToInt(c -> unread(c, r.meId())).sum()));
        s.on("GET", "v2/chats/{}", r -> conversationView(r, mine(r, r.pi(1))));
        s.on("GET", "v2/chats/search", r -> conversationView(r, conversationOf(r.me, s.member(r.s("target_id")), true)));
        s.on("POST", "v2/chats/free", r -> { JsonObject c = conversationOf(r.me, s.member(r.s("target_id")), true); c.addProperty("free_chat", true); return conversationView(r, c); });
        s.on("POST", "v2/chats/{}/switch", r -> { JsonObject c = mine(r, r.pi(1)); c.addProperty("switch", r.i("switch")); return conversationView(r, c); });
        s.on("POST", "v2/chats/wechat", r -> {
            JsonObject t = s.member(r.s("target_id"));
            JsonObject c = conversationOf(r.me, t, true);
            addMsg(c, r.me, "hint", o("id", s.nextId(), "male_content", "对方想和你交换微信", "female_content", "对方想和你交换微信"), "[系统通知]");
            return conversationView(r, c);
        });
        s.on("GET", "v2/chats/list", r -> {
            boolean mineLikes = String.valueOf(r.s("chat_type")).startsWith("like");
            return page(visibleMembers(r).stream().filter(m -> likes.contains(mineLikes ? rel(r.me, m) : rel(m, r.me))).map(m -> {
                JsonObject c = conversationView(r, conversationOf(r.me, m, true));
                c.addProperty("conversation_type", mineLikes ? "like" : "be_liked");
                return c;
            }).collect(Collectors.toList()), r.i("page"), 20);
        });
        s.on("GET", "v2/chats/recent_visitor", r -> page(newestFirst(rows("visit")).stream().filter(v -> str(v, "owner").equals(r.meId())).collect(Collectors.toList()), r.i("page"), 20)
                .stream().map(v -> o("id", num(v, "id"), "created_at", str(v, "created_at"), "member", memberView(r, s.member(str(v, "visitor"))))).collect(Collectors.toList()));
        s.on("GET", "v2/chats/notification", r -> before(rows("notification").stream().filter(n -> str(n, "to").equals(r.meId())).collect(Collectors.toList()), r.i("last_id"), 20)
                .stream().map(n -> {
                    JsonObject v = n.deepCopy();
                    v.add("member", memberView(r, s.member(str(n, "from"))));
                    if ("MomentComment".equals(str(n, "meta_type")) && s.table("comment").containsKey(num(n, "comment_id"))) v.add("moment_comment", commentView(r, s.get("comment", num(n, "comment_id"))));
                    return v;
                }).collect(Collectors.toList()));
        s.on("GET", "v2/chats/video_blind_date", r -> {
            Set<String> seen = new HashSet<>();
            return before(newestFirst(rows("video_invite")).stream().filter(b -> b.has("seat") && !str(b, "member_id").equals(r.meId()) && num(s.member(str(b, "member_id")), "sex") != num(r.me, "sex")
                    && rows("video_invite").stream().anyMatch(a -> a.has("seat") && num(a, "video_room") == num(b, "video_room") && str(a, "member_id").equals(r.meId()))
                    && seen.add(num(b, "video_room") + str(b, "member_id"))).collect(Collectors.toList()), r.i("last_id"), 20).stream().map(b -> {
                JsonObject x = s.get("video_room", num(b, "video_room"));
                return o("id", num(b, "id"), "created_at", str(b, "created_at"), "member", memberView(r, s.member(str(b, "member_id"))), "cupid", memberView(r, s.member(str(x, "owner"))), "video_room", videoRoomView(r, x));
            }).collect(Collectors.toList());
        });
        s.on("GET", "v2/conversations/{}/msgs", r -> {
            JsonObject c = mine(r, r.pi(1));
            List<JsonObject> l = rows("msg").stream().filter(m -> num(m, "conversation_id") == num(c, "id") && num(m, "id") > r.i("msg_id")).collect(Collectors.toList());
            if (!l.isEmpty()) c.getAsJsonObject("read").addProperty(r.meId(), num(l.get(l.size() - 1), "id"));
            return l.stream().map(m -> msgView(r, m)).collect(Collectors.toList());
        });
        s.on("GET", "v2/conversations/{}/msgs/before", r -> {
            JsonObject c = mine(r, r.pi(1));
            List<JsonObject> l = before(rows("msg").stream().filter(m -> num(m, "conversation_id") == num(c, "id")).collect(Collectors.toList()), r.i("msg_id"), 20);
            java.util.Collections.reverse(l);
            if (r.i("msg_id") == 0 && !l.isEmpty()) {
                c.getAsJsonObject("read").addProperty(r.meId(), num(l.get(l.size() - 1), "id"));
                c.addProperty("read_at_" + r.meId(), now());
            }
            return l.stream().map(m -> msgView(r, m)).collect(Collectors.toList());
        });
        s.on("POST", "v2/conversations/{}/msgs", r -> {
            JsonObject c = mine(r, r.pi(1));
            JsonObject t = other(r, c);
            if (blacks.contains(rel(t, r.me))) throw bad(50010, "对方已将你拉黑");
            String type = r.s("meta_type") == null ? "text" : r.s("meta_type");
            List<Integer> f = r.files.getOrDefault("meta[content]", List.of());
            String content = f.isEmpty() ? r.s("meta[content]") : s.fileUrl(f.get(0));
            if (content == null || content.isEmpty()) throw bad(40010, "不能发送空的内容");
            String last = switch (type) { case "image" -> "[图片]"; case "audio" -> "[语音]"; case "distance" -> "[发送了一个位置]"; default -> content; };
            return msgView(r, addMsg(c, r.me, type, o("id", s.nextId(), "content", content), last));
        });
        s.on("POST", "v2/exchanges/wechat", r -> {
            JsonObject t = s.member(r.s("target_id"));
            if (str(r.me, "wechat") == null) throw bad(40017, "请先填写微信号");
            JsonObject ex = s.add("exchange", o("member_id", r.meId(), "target_id", str(t, "id"), "status", "launch"));
            addMsg(conversationOf(r.me, t, true), r.me, "exchangewechat", ex, "[交换微信]");
            return ex;
        });
        s.on("PUT", "v2/exchanges/{}/wechat", r -> {
            JsonObject ex = s.get("exchange", r.pi(1));
            if (!str(ex, "target_id").equals(r.meId())) throw new Fail(403, 40300, "禁止访问");
            if ("accept".equals(r.s("status")) && str(r.me, "wechat") == null) throw bad(40017, "请先填写微信号");
            ex.addProperty("status", "accept".equals(r.s("status")) ? "accept" : "refuse");
            JsonObject from = s.member(str(ex, "member_id"));
            JsonObject c = conversationOf(r.me, from, true);
            if ("accept".equals(str(ex, "status"))) {
                addMsg(c, r.me, "text", o("id", s.nextId(), "content", "我的微信：" + str(r.me, "wechat")), "我的微信：" + str(r.me, "wechat"));
                addMsg(c, from, "text", o("id", s.nextId(), "content", "我的微信：" + str(from, "wechat")), "我的微信：" + str(from, "wechat"));
            }
            return ex;
        });

        // friends
        s.on("POST", "v2/friend_requests", r -> {
            JsonObject t = s.member(r.s("target_id"));
            if (t == r.me) throw bad(40011, "不能添加自己");
            if (blacks.contains(rel(t, r.me))) throw bad(50010, "对方已将你拉黑");
            if (friendOf(r.me, t) != null) throw bad(40012, "你们已经是好友了");
            JsonObject c = conversationOf(r.me, t, true);
            JsonObject back = requestOf(t, r.me);
            if (back != null) {
                back.addProperty("status", "accept");
                s.add("friend", o("a", str(t, "id"), "b", r.meId(), "active_at", now()));
                return o("id", num(back, "id"), "conversation_id", num(c, "id"), "status", "accept", "created_at", str(back, "created_at"), "target", memberView(r, t));
            }
            JsonObject fr = requestOf(r.me, t);
            if (fr == null) {
                spend(r.me, num(cfg(), "friend_request_rose_count"), "好友申请", null, null, 1);
                fr = s.add("friend_request", o("from", r.meId(), "to", str(t, "id"), "status", "normal", "source", r.s("source"), "conversation_id", num(c, "id")));
                notify(t, r.me, "FriendRequest", "请求添加你为好友", null, num(fr, "id"));
            }
            return o("id", num(fr, "id"), "conversation_id", num(c, "id"), "status", "normal", "created_at", str(fr, "created_at"), "target", memberView(r, t));
        });
        s.on("POST", "v2/friend_requests/{}", r -> {
            JsonObject fr = s.get("friend_request", r.pi(1));
            if (!str(fr, "to").equals(r.meId())) throw new Fail(403, 40300, "禁止访问");
            if (!"normal".equals(str(fr, "status"))) throw bad(40013, "该申请已处理");
            String st = r.s("status");
            if (!Set.of("accept", "refuse", "ignore").contains(st)) throw new Fail(400, 40014, "参数错误");
            fr.addProperty("status", st);
            JsonObject from = s.member(str(fr, "from"));
            if ("accept".equals(st)) s.add("friend", o("a", str(from, "id"), "b", r.meId(), "active_at", now()));
            return o("id", num(fr, "id"), "conversation_id", num(fr, "conversation_id"), "status", st, "created_at", str(fr, "created_at"), "target", memberView(r, from));
        });
        Fn.Requests requests = (r, name) -> newestFirst(rows("friend_request")).stream().filter(f -> r.i("status") == 1 ? str(f, "to").equals(r.meId()) : str(f, "from").equals(r.meId()))
                .map(f -> o("id", num(f, "id"), "conversation_id", num(f, "conversation_id"), "status", str(f, "status"), "created_at", str(f, "created_at"),
                        "target", memberView(r, s.member(r.i("status") == 1 ? str(f, "from") : str(f, "to")))))
                .filter(f -> name == null || str(f.getAsJsonObject("target"), "nickname").contains(name)).collect(Collectors.toList());
        s.on("GET", "v2/friend_requests", r -> {
            List<JsonObject> all = requests.list(r, null);
            return o("total_count", all.stream().filter(f -> "normal".equals(str(f, "status"))).count(), "friend_requests", page(all, r.i("page"), 20));
        });
        s.on("GET", "v2/friend_requests/search", r -> page(requests.list(r, String.valueOf(r.s("nickname"))), r.i("page"), 20));
        Fn.Friends friends = r -> newestFirst(rows("friend")).stream().filter(f -> str(f, "a").equals(r.meId()) || str(f, "b").equals(r.meId()))
                .map(f -> o("id", num(f, "id"), "active_at", str(f, "active_at"), "target", memberView(r, s.member(str(f, "a").equals(r.meId()) ? str(f, "b") : str(f, "a")))))
                .collect(Collectors.toList());
        s.on("GET", "v2/friends", r -> { List<JsonObject> all = friends.list(r); return o("total_count", all.size(), "friends", page(all, r.i("page"), 20)); });
        s.on("GET", "v2/friends/search", r -> page(friends.list(r).stream().filter(f -> str(f.getAsJsonObject("target"), "nickname").contains(String.valueOf(r.s("nickname")))).collect(Collectors.toList()), r.i("page"), 20));
        s.on("DELETE", "v2/friends/{}", r -> {
            JsonObject f = s.get("friend", r.pi(1));
            if (!str(f, "a").equals(r.meId()) && !str(f, "b").equals(r.meId())) throw new Fail(403, 40300, "禁止访问");
            s.table("friend").remove(r.pi(1));
            return o("id", num(f, "id"), "active_at", str(f, "active_at"), "target", memberView(r, s.member(str(f, "a").equals(r.meId()) ? str(f, "b") : str(f, "a"))));
        });

        // moments
        s.on("GET", "v2/moments/tags", r -> seed("moment_tags"));
        Fn.Create create = r -> {
            if (!bool(r.me.getAsJsonObject("permission"), "moments")) throw bad(50056, "请先上传头像");
            List<Integer> f = r.files.values().stream().flatMap(List::stream).collect(Collectors.toList());
            if ((r.s("content") == null || r.s("content").isBlank()) && f.isEmpty()) throw bad(40015, "内容不能为空");
            JsonArray images = new JsonArray();
            f.forEach(i -> images.add(o("url", s.fileUrl(i), "moment_type", "image", "created_at", now())));
            JsonObject m = s.add("moment", o("owner", r.meId(), "content", r.s("content"), "status", "avaliable", "moment_images", images, "likers", new JsonArray(), "read_count", 0, "at", System.currentTimeMillis()));
            return momentView(r, m);
        };
        s.on("POST", "v2/moments", create::moment);
        s.on("GET", "v2/moments", r -> {
            String mode = "";
            for (JsonElement t : s.seed.getAsJsonArray("moment_tags")) if (num(t.getAsJsonObject(), "id") == r.i("tag_id")) mode = str(t.getAsJsonObject(), "mode");
            String md = mode;
            return before(rows("moment").stream().filter(m -> "avaliable".equals(str(m, "status")) && (!"follow".equals(md) || likes.contains(r.meId() + ">" + str(m, "owner"))
                    || friendOf(r.me, s.member(str(m, "owner"))) != null)).collect(Collectors.toList()), r.i("moment_id"), 20).stream().map(m -> momentView(r, m)).collect(Collectors.toList());
        });
        s.on("GET", "v2/moments/list", r -> before(rows("moment").stream().filter(m -> str(m, "owner").equals(r.s("member_id")) && !"hide".equals(str(m, "status"))).collect(Collectors.toList()), r.i("moment_id"), 20)
                .stream().map(m -> momentView(r, m)).collect(Collectors.toList()));
        s.on("GET", "v2/moments/{}", r -> { JsonObject m = s.get("moment", r.pi(1)); m.addProperty("read_count", num(m, "read_count") + 1); return momentView(r, m); });
        s.on("PUT", "v2/moments/{}/destroy", r -> {
            JsonObject m = s.get("moment", r.pi(1));
            if (!str(m, "owner").equals(r.meId())) throw new Fail(403, 40300, "禁止访问");
            m.addProperty("status", "hide");
            return momentView(r, m);
        });
        s.on("POST", "v2/moments/{}/like", r -> {
            JsonObject m = s.get("moment", r.pi(1));
            JsonArray likers = m.getAsJsonArray("likers");
            likers.remove(tree(r.meId()));
            if (!"cancel".equals(r.s("operate"))) { likers.add(r.meId()); notify(s.member(str(m, "owner")), r.me, "MomentLike", "赞了你的动态", "moment", num(m, "id")); }
            return momentView(r, m);
        });
        s.on("GET", "v2/moments/{}/like", r -> {
            JsonObject m = s.get("moment", r.pi(1));
            List<JsonObject> l = new ArrayList<>();
            m.getAsJsonArray("likers").forEach(x -> l.add(o("id", num(s.member(x.getAsString()), "member_id"), "member", memberView(r, s.member(x.getAsString())))));
            return page(l, r.i("page"), 20);
        });
        s.on("GET", "v2/moments/{}/comment", r -> before(rows("comment").stream().filter(c -> str(c, "moment_id").equals(r.p[1]) && num(c, "parent_id") == 0).collect(Collectors.toList()), r.i("last_id"), 20)
                .stream().map(c -> commentView(r, c)).collect(Collectors.toList()));
        s.on("POST", "v2/moments/{}/comment", r -> {
            JsonObject m = s.get("moment", r.pi(1));
            if (r.s("content") == null || r.s("content").isBlank()) throw bad(40016, "评论不能为空");
            JsonObject c = o("moment_id", String.valueOf(num(m, "id")), "owner", r.meId(), "content", r.s("content"), "parent_id", r.i("parent_id"), "likers", new JsonArray());
            if (r.i("parent_id") > 0) s.get("comment", r.i("parent_id"));
            if (r.s("replied_id") != null && !r.s("replied_id").isEmpty()) c.addProperty("replied", str(s.member(r.s("replied_id")), "id"));
            s.add("comment", c);
            JsonObject to = s.member(c.has("replied") ? str(c, "replied") : str(m, "owner"));
            notify(to, r.me, "MomentComment", r.s("content"), "moment_comment", num(c, "id"));
            s.table("notification").values().stream().filter(n -> num(n, "jump_id") == num(c, "id") && "MomentComment".equals(str(n, "meta_type"))).forEach(n -> n.addProperty("comment_id", num(c, "id")));
            return commentView(r, c);
        });
        s.on("GET", "v2/moment_comments/{}", r -> commentView(r, s.get("comment", r.pi(1))));
        s.on("GET", "v2/moment_comments/{}/comment", r -> before(rows("comment").stream().filter(c -> num(c, "parent_id") == r.pi(1)).collect(Collectors.toList()), r.i("last_id"), 20)
                .stream().map(c -> commentView(r, c)).collect(Collectors.toList()));
        s.on("DELETE", "v2/moment_comments/{}", r -> {
            JsonObject c = s.get("comment", r.pi(1));
            if (!bool(commentView(r, c), "allow_delete")) throw new Fail(403, 40300, "禁止访问");
            s.table("comment").values().removeIf(x -> num(x, "id") == num(c, "id") || num(x, "parent_id") == num(c, "id"));
            return o("msg", "删除成功");
        });
        s.on("POST", "v2/moment_comments/{}/like", r -> {
            JsonObject c = s.get("comment", r.pi(1));
            JsonArray likers = c.getAsJsonArray("likers");
            likers.remove(tree(r.meId()));
            if (!"cancel".equals(r.s("operate"))) { likers.add(r.meId()); notify(s.member(str(c, "owner")), r.me, "MomentCommentLike", "赞了你的评论", "moment_comment", num(c, "id")); }
            return commentView(r, c);
        });

        // gifts, roses, red packets
        s.on("POST", "v2/gifts/gift_list", r -> {
            List<JsonObject> gifts = new ArrayList<>(), special = new ArrayList<>();
            JsonObject rose = null;
            for (JsonElement e : s.seed.getAsJsonArray("gifts")) {
                JsonObject g = (JsonObject) com.google.gson.JsonParser.parseString(links(e.toString()));
                if ("rose".equals(str(g, "kind"))) rose = g; else if ("special".equals(str(g, "kind"))) special.add(g); else gifts.add(g);
            }
            return o("gift", gifts, "special", special, "rose", rose, "rose_count", num(r.me, "rose_count"));
        });
        s.on("POST", "v2/gifts/{}", r -> give(r, s.member(r.s("target_id")), r.pi(1), r.i("count"), r.s("scene_type"), r.s("scene_id")));
        s.on("GET", "v2/gifts/member_gift_list", r -> {
            Map<String, List<JsonObject>> byGiver = rows("gift_record").stream().filter(g -> str(g, "to").equals(r.s("member_id"))).collect(Collectors.groupingBy(g -> str(g, "from"), java.util.LinkedHashMap::new, Collectors.toList()));
            List<JsonObject> l = byGiver.entrySet().stream().map(e -> o("member", memberView(r, s.member(e.getKey())),
                    "rose_count", e.getValue().stream().mapToInt(g -> num(g.getAsJsonObject("gift"), "price") * num(g, "count")).sum(),
                    "gifts", e.getValue().stream().map(g -> { JsonObject gg = g.getAsJsonObject("gift").deepCopy(); gg.addProperty("gift_count", num(g, "count")); return gg; }).collect(Collectors.toList()),
                    "guardian", s.member(r.s("member_id")).has("sweetheart_brand") && e.getKey().equals(str(s.member(r.s("member_id")).getAsJsonObject("sweetheart_brand"), "member_id"))))
                    .sorted(Comparator.comparingInt((JsonObject g) -> num(g, "rose_count")).reversed()).collect(Collectors.toList());
            return page(l, r.i("page"), 20);
        });
        s.on("GET", "v2/red_packets", r -> { JsonObject d = (JsonObject) seed("red_packet"); d.addProperty("rose_count", num(r.me, "rose_count")); return d; });
        s.on("POST", "v2/red_packets", r -> {
            int rose = r.i("rose"), count = r.i("count");
            JsonObject d = s.seed.getAsJsonObject("red_packet");
            if (rose < num(d, "min_rose") || count < 1 || count > num(d, "max_count") || rose < count) throw bad(40017, "红包参数不正确");
            spend(r.me, rose, "发红包", null, null, 1);
            JsonObject p = s.add("red_packet", o("owner", r.meId(), "scene_id", r.s("scene_id"), "scene_type", r.s("scene_type"), "rose", rose, "count", count,
                    "surplus_rose", rose, "surplus_count", count, "range", r.s("range") == null ? "anyone" : r.s("range"), "play", r.s("play"), "status", "start", "records", new JsonArray()));
            return packetView(r, p);
        });
        s.on("GET", "v2/red_packets/{}", r -> packetView(r, s.get("red_packet", r.pi(1))));
        s.on("POST", "v2/red_packets/{}", r -> {
            JsonObject p = s.get("red_packet", r.pi(1));
            JsonArray recs = p.getAsJsonArray("records");
            if (list(recs).stream().anyMatch(e -> str(e.getAsJsonObject(), "member_id").equals(r.meId()))) return packetView(r, p);
            if (!"start".equals(str(p, "status"))) return packetView(r, p);
            int left = num(p, "surplus_rose"), n = num(p, "surplus_count");
            int got = n == 1 ? left : 1 + s.rnd.nextInt(Math.max(1, 2 * left / n - 1));
            recs.add(o("member_id", r.meId(), "rose", got, "is_luck", false, "created_at", now()));
            p.addProperty("surplus_rose", left - got);
            p.addProperty("surplus_count", n - 1);
            r.me.addProperty("rose_count", num(r.me, "rose_count") + got);
            if (n == 1) p.addProperty("status", "end");
            return packetView(r, p);
        });

        // wallet, withdraw, records
        s.on("GET", "v2/wallets", r -> bill(r.me));
        s.on("POST", "v2/rose_exchange_records", r -> {
            int rate = num(cfg(), "money_per_rose"), roses = num(r.me, "money") / rate;
            if (roses <= 0) throw bad(40018, "可兑换余额不足");
            r.me.addProperty("money", num(r.me, "money") - roses * rate);
            r.me.addProperty("rose_count", num(r.me, "rose_count") + roses);
            s.add("income", o("owner", r.meId(), "money", -roses * rate, "desc", "兑换" + roses + "朵玫瑰"));
            return bill(r.me);
        });
        s.on("GET", "v2/cash_requests/preview", r -> cashPreview(r.me, r.s("amount") == null ? num(r.me, "money") : r.i("amount")));
        s.on("GET", "v2/cash_requests/instructions", r -> seed("cash_instruction"));
        s.on("POST", "v2/cash_requests", r -> {
            int amount = r.i("amount");
            if (!r.me.has("real_name")) throw bad(50061, "请先完成实名认证");
            if (amount < num(cfg(), "min_withdraw")) throw bad(40019, "提现金额不能少于" + num(cfg(), "min_withdraw"));
            if (amount > num(r.me, "money")) throw bad(40020, "可提现余额不足");
            r.me.addProperty("money", num(r.me, "money") - amount);
            JsonObject c = cashPreview(r.me, amount);
            c.addProperty("owner", r.meId());
            c.addProperty("status", "processing");
            c.addProperty("status_desc", "审核中");
            s.add("cash", c);
            return o("msg", "已提交平台，等待审核");
        });
        s.on("GET", "v2/cash_requests", r -> page(newestFirst(rows("cash")).stream().filter(c -> str(c, "owner").equals(r.meId())).collect(Collectors.toList()), r.i("page"), 20));
        s.on("POST", "v2/cash_requests/real_name_certifications", r -> {
            if (!r.me.has("real_name")) throw bad(50061, "请先完成实名认证");
            if (r.s("alipay_login") == null || r.s("alipay_login").isBlank()) throw bad(40021, "请填写支付宝账号");
            r.me.getAsJsonObject("real_name").addProperty("alipay_login", r.s("alipay_login"));
            r.me.getAsJsonObject("real_name").addProperty("status", "avaliable");
            return r.me.get("real_name");
        });
        s.on("GET", "v2/zhima_certifications", r -> r.me.has("real_name") ? o("pass", true, "status", "pass", "real_name", str(r.me.getAsJsonObject("real_name"), "real_name"))
                : o("pass", false, "status", "init", "reason", "请先完成实名认证"));
        s.on("POST", "v2/zhima_certifications", r -> {
            String name = r.s("real_name"), card = r.s("id_card_no");
            if (name == null || name.isBlank() || card == null || !card.matches("\\d{17}[\\dXx]")) return o("pass", false, "status", "faild", "reason", "姓名或身份证号不正确");
            r.me.add("real_name", o("real_name", name, "id_card_no", card));
            return o("pass", true, "status", "pass", "real_name", name, "id_card_no", card, "phone", r.s("phone"), "biz_no", "Z" + s.nextId());
        });
        s.on("GET", "v2/consume_records", r -> page(newestFirst(rows("consume")).stream().filter(c -> str(c, "owner").equals(r.meId())).collect(Collectors.toList()), r.i("page"), 20)
                .stream().map(c -> { JsonObject v = c.deepCopy(); if (str(c, "target") != null) v.add("member", memberView(r, s.member(str(c, "target")))); v.remove("target"); return v; }).collect(Collectors.toList()));
        s.on("GET", "v2/incomes", r -> page(newestFirst(rows("income")).stream().filter(c -> str(c, "owner").equals(r.meId())).collect(Collectors.toList()), r.i("page"), 20));
        s.on("GET", "v2/cupids/cupid_instructions", r -> seed("cupid_instruction"));
        s.on("GET", "v2/cupids", r -> page(rows("member").stream().filter(m -> bool(m, "is_matchmaker")).collect(Collectors.toList()), r.i("page"), 20)
                .stream().map(m -> o("id", str(m, "id"), "status", "online", "member", memberView(r, m))).collect(Collectors.toList()));
        s.on("GET", "v2/cupids/comments", r -> {
            Map<String, int[]> counts = new java.util.HashMap<>();
            for (JsonObject inv : rows("video_invite")) if (inv.has("commented_at") && str(inv, "inviter").equals(r.meId()))
                for (String d : List.of(str(inv, "commented_at").substring(0, 10), str(inv, "commented_at").substring(0, 7))) counts.computeIfAbsent(d, k -> new int[2])[num(inv, "score") > 0 ? 0 : 1]++;
            return before(counts.entrySet().stream().map(e -> o("id", Integer.parseInt(e.getKey().replace("-", "")), "date", e.getKey(), "category", e.getKey().length() > 7 ? "day" : "month",
                    "praise_count", e.getValue()[0], "negative_count", e.getValue()[1])).collect(Collectors.toList()), r.i("last_id"), 20);
        });
        s.on("GET", "v2/cupids/{m}", r -> { JsonObject m = s.member(r.p[1]); return o("id", str(m, "id"), "status", "online", "member", memberView(r, m)); });
        s.on("GET", "v2/single_groups/leader", r -> List.of());
        s.on("GET", "v2/single_groups/leader/search", r -> List.of());
        s.on("GET", "v2/lives", r -> page(newestFirst(java.util.stream.Stream.concat(rows("video_room").stream(), rows("room").stream())
                .filter(x -> "living".equals(str(x, "status")) && !bool(x, "unvisible") && !str(x, "owner").equals(r.meId())).collect(Collectors.toList())), r.i("page"), 20).stream().map(x -> {
            JsonObject m = s.member(str(x, "owner")), rl = relation(r.me, m);
            boolean video = str(x, "channel_id").startsWith("video_room");
            return o("member", memberView(r, m), "relation", bool(rl, "is_friend") ? "好友" : bool(rl, "is_like") ? "我喜欢的" : "", "is_live", true, "scene_type", video ? "VideoRoom" : "Room",
                    "scene_id", str(x, "id"), "status", "living", "desc", str(x, "name"), "simple_desc", video ? "视频相亲" : "语音相亲");
        }).collect(Collectors.toList()));
        s.on("GET", "v2/live_durations/instructions", r -> seed("live_duration_rules"));
        s.on("GET", "v2/live_durations", r -> {
            Map<String, JsonObject> dates = new java.util.TreeMap<>(Comparator.reverseOrder());
            for (JsonObject x : rows("video_room")) if (str(x, "owner").equals(r.meId())) {
                String start = str(x, "created_at"), end = endOf(x);
                int h = Integer.parseInt(start.substring(11, 13));
                JsonObject rule = list(s.seed.getAsJsonArray("live_duration_rules")).stream().map(JsonElement::getAsJsonObject).filter(u -> h >= num(u, "from") && h < num(u, "to")).findFirst().orElseThrow();
                JsonObject d = dates.computeIfAbsent(start.substring(0, 10), k -> o("date", k));
                if (!d.has(str(rule, "key"))) d.add(str(rule, "key"), o("duration_range", str(rule, "duration_range")));
                JsonObject p = d.getAsJsonObject(str(rule, "key"));
                p.addProperty("live_seconds", num(p, "live_seconds") + secs(start, end));
                p.addProperty("female_connected_seconds", num(p, "female_connected_seconds") + num(x, "invite_female_seconds") + (x.has("invite_female_id") ? secs(str(x, "invite_female_at"), end) : 0));
                p.addProperty("live_remain", Math.max(0, num(rule, "live_seconds") - num(p, "live_seconds")));
                p.addProperty("connected_remain", Math.max(0, num(rule, "connected_seconds") - num(p, "female_connected_seconds")));
                p.addProperty("reward", num(p, "live_remain") == 0 && num(p, "connected_remain") == 0);
            }
            return page(new ArrayList<>(dates.values()), r.i("page"), 20);
        });

        // products and payments: orders are created and stay unpaid
        s.on("GET", "v1/products", r -> {
            JsonObject res = (JsonObject) seed("product_page");
            res.add("products", arr(list(s.seed.getAsJsonArray("products")).stream().filter(p -> r.s("sku_type") == null || String.valueOf(num(p.getAsJsonObject(), "sku_type")).equals(r.s("sku_type"))).collect(Collectors.toList())));
            return res;
        });
        s.on("GET", "v2/products/box", r -> o("products", list(s.seed.getAsJsonArray("products")).stream().filter(p -> num(p.getAsJsonObject(), "sku_type") == 3).collect(Collectors.toList()),
                "rose_count", num(r.me, "rose_count"), "category", r.s("category"), "pay_methods", seed("box_pay_methods")));
        s.on("GET", "v2/products/auto_score", r -> seed("favourable_comment"));
        s.on("POST", "v2/products/score_get_rose", r -> {
            if (rows("reward").stream().anyMatch(x -> str(x, "owner").equals(r.meId()) && "auto_score".equals(str(x, "category")))) throw bad(40022, "已领取过好评奖励");
            JsonObject rw = s.add("reward", o("owner", r.meId(), "category", "auto_score"));
            r.me.addProperty("rose_count", num(r.me, "rose_count") + num(cfg(), "score_reward_rose"));
            return rw;
        });
        s.on("POST", "v1/pays/launch_yeeykpay", r -> { orderOf(r, r.s("out_trade_no")).addProperty("card_submitted", true); return o("code", "0", "message", "充值卡已提交，等待到账"); });
        s.on("POST", "v1/pays/{s}", r -> order(r, r.p[1]));
        s.on("GET", "v1/pays/detail", r -> {
            JsonObject ord = orderOf(r, r.s("out_trade_no"));
            return o("out_trade_no", str(ord, "out_trade_no"), "created_at", str(ord, "created_at"), "total_fee", str(ord, "total_fee"), "product", ord.get("product"), "pay_result", str(ord, "pay_result"));
        });
        s.on("POST", "v2/members/check_huawei_pay", r -> o("huawei_pay", bool(cfg(), "huawei_pay")));

        // teams
        s.on("POST", "v2/teams", r -> {
            if (r.s("team[name]") == null || r.s("team[name]").isBlank()) throw bad(40023, "请填写俱乐部名称");
            long owned = rows("team").stream().filter(t -> "owner".equals(str(teamMember(t, r.meId()), "role"))).count();
            if (owned >= num(cfg(), "max_own_teams")) throw bad(40013, "创建的俱乐部已达上限");
            JsonObject t = s.add("team", o("members", new JsonArray(), "status", "visible"));
            editTeam(r, t);
            joinTeam(t, r.me);
            teamMember(t, r.meId()).addProperty("role", "owner");
            return teamView(r, t);
        });
        s.on("PUT", "v2/teams/{}", r -> { JsonObject t = teamManager(r, r.p[1]); editTeam(r, t); return teamView(r, t); });
        s.on("GET", "v2/teams/{}", r -> teamView(r, s.get("team", r.pi(1))));
        s.on("GET", "v2/teams", r -> rows("team").stream().filter(t -> "normal".equals(str(teamMember(t, r.s("member_id") == null ? r.meId() : r.s("member_id")), "status"))).map(t -> teamView(r, t)).collect(Collectors.toList()));
        s.on("GET", "v2/teams/recommend", r -> page(newestFirst(rows("team")).stream().filter(t -> teamMember(t, r.meId()) == null).collect(Collectors.toList()), r.i("page"), 20).stream().map(t -> teamView(r, t)).collect(Collectors.toList()));
        s.on("GET", "v2/teams/search", r -> rows("team").stream().filter(t -> str(t, "name").contains(String.valueOf(r.s("key_word"))) || String.valueOf(num(t, "id")).equals(r.s("key_word"))).map(t -> teamView(r, t)).collect(Collectors.toList()));
        s.on("GET", "v2/teams/key_word", r -> rows("team").stream().map(t -> str(t, "name")).limit(10).collect(Collectors.toList()));
        s.on("GET", "v2/teams/{}/member_list", r -> page(list(teamView(r, s.get("team", r.pi(1))).getAsJsonArray("teams_members")), r.i("page"), 20));
        s.on("GET", "v2/teams/{}/active_members", r -> page(list(teamView(r, s.get("team", r.pi(1))).getAsJsonArray("teams_members")), r.i("page"), 20));
        s.on("POST", "v2/teams/{}/leave", r -> {
            JsonObject t = s.get("team", r.pi(1)), tm = teamMember(t, r.meId());
            if (tm == null) throw bad(40024, "你不是俱乐部成员");
            if ("owner".equals(str(tm, "role"))) throw bad(40025, "群主不能退出，请解散俱乐部");
            tm.addProperty("status", "leave");
            return tm;
        });
        s.on("POST", "v2/teams/{}/dismiss", r -> {
            JsonObject t = s.get("team", r.pi(1));
            if (!"owner".equals(str(teamMember(t, r.meId()), "role"))) throw bad(40301, "没有权限");
            JsonObject v = teamView(r, t);
            s.table("team").remove(r.pi(1));
            v.addProperty("status", "dismiss");
            return v;
        });
        s.on("POST", "v2/teams/{}/disturb", r -> {
            JsonObject tm = teamMember(s.get("team", r.pi(1)), r.meId());
            if (tm == null) throw bad(40024, "你不是俱乐部成员");
            tm.addProperty("disturb", r.b("disturb"));
            return tm;
        });
        s.on("POST", "v2/teams/{}/invite", r -> {
            JsonObject t = s.get("team", r.pi(1));
            if (teamMember(t, r.meId()) == null) throw bad(40024, "你不是俱乐部成员");
            JsonObject last = null;
            for (String id : String.valueOf(r.s("target_id")).split(",")) {
                JsonObject target = s.member(id);
                last = s.add("team_invite", o("member_id", str(target, "id"), "inviter", r.meId(), "team_id", num(t, "id"), "team_name", str(t, "name"), "avatar_url", str(t, "avatar_url"), "status", "waitting"));
                addMsg(conversationOf(r.me, target, true), r.me, "teaminvite", last, "[入群邀请]");
            }
            return last;
        });
        s.on("PUT", "v2/teams/{}/invite", r -> {
            JsonObject inv = s.get("team_invite", r.i("team_invite_id")), t = s.get("team", r.pi(1));
            if (!str(inv, "member_id").equals(r.meId())) throw new Fail(403, 40300, "禁止访问");
            if (!"waitting".equals(str(inv, "status"))) throw bad(40026, "邀请已处理");
            boolean agree = "agree".equals(r.s("status"));
            inv.addProperty("status", agree ? "agree" : "refuse");
            if (agree) joinTeam(t, r.me);
            return o("team_invite", inv, "team", teamView(r, t));
        });
        s.on("POST", "v2/teams/{}/request", r -> {
            JsonObject t = s.get("team", Integer.parseInt(r.p[1]));
            JsonObject req = s.add("team_request", o("member_id", r.meId(), "team_id", num(t, "id"), "team_name", str(t, "name"), "avatar_url", str(t, "avatar_url")));
            if ("visible".equals(str(t, "status"))) { joinTeam(t, r.me); req.addProperty("status", "agree"); } else req.addProperty("status", "waitting");
            return o("team_request", req, "team", teamView(r, t));
        });
        s.on("GET", "v2/teams/{}/search_members", r -> {
            JsonObject t = s.get("team", r.pi(1));
            return page(friends.list(r).stream().map(f -> f.getAsJsonObject("target")).filter(m -> teamMember(t, str(m, "id")) == null || !"normal".equals(str(teamMember(t, str(m, "id")), "status")))
                    .filter(m -> r.s("sex") == null || r.i("sex") < 0 || r.i("sex") > 1 || num(m, "sex") == r.i("sex")).collect(Collectors.toList()), r.i("page"), 20);
        });
        s.on("POST", "v2/teams/{}/manager", r -> {
            JsonObject t = s.get("team", Integer.parseInt(r.p[1]));
            if (!"owner".equals(str(teamMember(t, r.meId()), "role"))) throw bad(40301, "没有权限");
            JsonObject tm = teamMember(t, r.s("target_id"));
            if (tm == null) throw bad(40024, "对方不是俱乐部成员");
            tm.addProperty("role", "manager".equals(r.s("role")) ? "manager" : "common");
            return tm;
        });
        s.on("POST", "v2/teams/{}/gag", r -> {
            JsonObject tm = teamMember(teamManager(r, r.p[1]), r.s("target_id"));
            if (tm == null) throw bad(40024, "对方不是俱乐部成员");
            tm.addProperty("gag", r.b("gag"));
            tm.addProperty("gag_seconds", r.i("gag_seconds"));
            return tm;
        });
        s.on("POST", "v2/teams/{}/remove", r -> {
            JsonObject tm = teamMember(teamManager(r, r.p[1]), r.s("target_id"));
            if (tm == null || "owner".equals(str(tm, "role"))) throw bad(40027, "不能移除该成员");
            tm.addProperty("status", "remove");
            return tm;
        });

        // audio live rooms
        s.on("POST", "v2/rooms", r -> {
            JsonObject in = r.json().has("room") ? r.json().getAsJsonObject("room") : new JsonObject();
            if (!bool(r.me.getAsJsonObject("permission"), "audio_live")) throw bad(40008, "暂无开播权限");
            for (JsonObject old : rows("room")) if (str(old, "owner").equals(r.meId()) && "living".equals(str(old, "status"))) end(old);
            JsonObject room = newRoom(r, "room", str(in, "name") == null ? str(r.me, "nickname") + "的直播间" : str(in, "name"), str(in, "mode") == null ? "common" : str(in, "mode"));
            if (str(in, "desc") != null) room.addProperty("desc", str(in, "desc"));
            room.getAsJsonObject("living_members").add("0", o("id", num(r.me, "member_id"), "status", "living", "seat", 0));
            enter(room, r.me);
            return roomView(r, room);
        });
        s.on("GET", "v2/rooms/mode_list", r -> page(newestFirst(rows("room")).stream().filter(x -> "living".equals(str(x, "status")) && (r.s("mode") == null || r.s("mode").isEmpty() || r.s("mode").equals(str(x, "mode")))).collect(Collectors.toList()), r.i("page"), 20)
                .stream().map(x -> roomView(r, x)).collect(Collectors.toList()));
        s.on("GET", "v2/rooms/wait_invite", r -> page(visibleMembers(r), r.i("page"), 20).stream().map(m -> memberView(r, m)).collect(Collectors.toList()));
        s.on("GET", "v2/rooms/{}", r -> { JsonObject room = room("room", r.p[1]); if (r.b("join_channel")) enter(room, r.me); return roomView(r, room); });
        s.on("POST", "v2/rooms/{}/requests2", r -> {
            JsonObject room = room("room", r.p[1]);
            for (JsonObject q : rows("mic_request")) if (num(q, "room") == num(room, "id") && str(q, "member_id").equals(r.meId()) && "waiting".equals(str(q, "status"))) return q;
            spend(r.me, "video".equals(str(room, "mode")) ? num(cfg(), "room_video_rose_count") : num(cfg(), "room_request_rose_count"), "申请上麦", s.member(str(room, "owner")), null, 1);
            JsonObject q = s.add("mic_request", o("room", num(room, "id"), "member_id", r.meId(), "role", num(r.me, "sex") == 1 ? "female" : "male", "status", "waiting"));
            q.add("member", memberView(r, r.me));
            return q;
        });
        s.on("GET", "v2/rooms/{}/requests", r -> rows("mic_request").stream().filter(q -> num(q, "room") == r.pi(1) && "waiting".equals(str(q, "status"))).map(q -> { JsonObject v = q.deepCopy(); v.addProperty("id", String.valueOf(num(q, "id"))); v.add("member", memberView(r, s.member(str(q, "member_id")))); return v; }).collect(Collectors.toList()));
        s.on("PUT", "v2/rooms/{}/requests", r -> {
            JsonObject room = room("room", r.p[1]);
            for (JsonObject q : rows("mic_request")) if (num(q, "room") == num(room, "id") && (r.all("ids[]").contains(String.valueOf(num(q, "id"))) || (r.all("ids[]").isEmpty() && str(q, "member_id").equals(r.meId())))) q.addProperty("status", "cancel");
            return roomView(r, room);
        });
        s.on("POST", "v2/rooms/{}/switch", r -> {
            JsonObject room = ownerOnly(r, room("room", r.p[1]));
            JsonObject t = s.member(r.s("target_id"));
            JsonObject lm = room.getAsJsonObject("living_members");
            String seat = null;
            for (Map.Entry<String, JsonElement> e : lm.entrySet()) if (num(e.getValue().getAsJsonObject(), "id") == num(t, "member_id")) seat = e.getKey();
            if (r.i("type") == 1 && seat == null) {
                int free = 1;
                while (lm.has(String.valueOf(free))) free++;
                if (free > 6) throw bad(40020, "麦位已满");
                lm.add(String.valueOf(free), o("id", num(t, "member_id"), "status", "living", "seat", free));
                rows("mic_request").stream().filter(q -> num(q, "room") == num(room, "id") && str(q, "member_id").equals(str(t, "id"))).forEach(q -> q.addProperty("status", "accept"));
            } else if (r.i("type") != 1 && seat != null && !seat.equals("0")) lm.remove(seat);
            return roomView(r, room);
        });
        s.on("POST", "v2/rooms/{}/operate", r -> {
            JsonObject room = ownerOnly(r, room("room", r.p[1]));
            room.add("current_blind_date", o("id", String.valueOf(s.nextId()), "room_id", str(room, "id"), "status", "living", "created_at", now(), "suitor", memberView(r, s.member(r.s("target_id")))));
            return roomView(r, room);
        });
        s.on("POST", "v2/rooms/{}/block_user", r -> { JsonObject room = ownerOnly(r, room("room", r.p[1])); room.getAsJsonArray("audience").remove(tree(r.s("target_id"))); room.add("blocked_" + r.s("target_id"), tree(true)); return roomView(r, room); });
        s.on("POST", "v2/rooms/{}/gag", r -> roles(ownerOnly(r, room("room", r.p[1])), r.s("target_id"), null, null, true));
        s.on("POST", "v2/rooms/{}/role", r -> {
            JsonObject room = room("room", r.p[1]);
            if (!str(room, "owner").equals(r.meId())) throw bad(40301, "没有权限");
            return roles(room, r.s("target_id"), r.s("role"), r.s("status"), false);
        });
        s.on("POST", "v2/rooms/{}/gifts", r -> { room("room", r.p[1]); give(r, s.member(r.s("target_id")), r.i("gift_id"), r.i("count"), "Room", r.p[1]); return o("msg", "success"); });
        s.on("POST", "v2/rooms/{}/guardian_angel", r -> {
            JsonObject t = s.member(r.s("target_id"));
            spend(r.me, num(cfg(), "guardian_angel_rose_count"), "守护天使", t, null, 1);
            t.add("brand", o("source", "guardian", "member_id", r.meId(), "nickname", str(r.me, "nickname"), "avatar", str(r.me, "avatar_url"), "guardian_angel", true));
            return o("msg", "success");
        });
        s.on("POST", "v2/rooms/{}/contribution", r -> page(contributions("Room", r.p[1], null), r.i("page"), Math.max(r.i("count"), 1)).stream()
                .map(c -> o("member", memberView(r, s.member(str(c, "member_id"))), "consume_record", num(c, "rose_count"))).collect(Collectors.toList()));
        s.on("GET", "v2/rooms/{}/mic_list", r -> page(contributions("Room", r.p[1], r.s("target_id")), r.i("page"), 20).stream()
                .map(c -> o("member", memberView(r, s.member(str(c, "member_id"))), "consume_record", num(c, "rose_count"))).collect(Collectors.toList()));
        s.on("GET", "v2/rooms/{}/mic_contribution", r -> {
            JsonObject room = room("room", r.p[1]), out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : room.getAsJsonObject("living_members").entrySet()) {
                JsonObject m = s.get("member", num(e.getValue().getAsJsonObject(), "id"));
                out.add(e.getKey(), o("member_id", str(m, "id"), "nickname", str(m, "nickname"), "seat", Integer.parseInt(e.getKey()),
                        "rose_count", contributions("Room", r.p[1], str(m, "id")).stream().mapToInt(c -> num(c, "rose_count")).sum()));
            }
            return out;
        });
        s.on("POST", "v2/rooms/{}/sync", r -> {
            JsonObject room = room("room", r.p[1]);
            if (bool(r.json(), "live_end") && str(room, "owner").equals(r.meId())) end(room);
            if (r.json().has("room_sync_record")) room.add("online_num", r.json().getAsJsonObject("room_sync_record").get("online_num"));
            return o("online_num", roomView(r, room).get("online_num"), "status", str(room, "status"));
        });
        s.on("POST", "v2/rooms/invite", r -> { for (String id : r.all("invite_ids[]")) s.add("room_invite", o("member_id", str(s.member(id), "id"), "inviter", r.meId(), "status", "default")); return o("msg", "邀请已发送"); });
        s.on("PUT", "v2/rooms/invite", r -> {
            JsonObject inv = s.get("room_invite", r.i("room_invite_id"));
            if (!str(inv, "member_id").equals(r.meId())) throw new Fail(403, 40300, "禁止访问");
            inv.addProperty("status", r.i("status") == 1 ? "success" : "refuse");
            JsonObject room = rows("room").stream().filter(x -> str(x, "owner").equals(str(inv, "inviter")) && "living".equals(str(x, "status"))).findFirst().orElseThrow(() -> new Fail(404, 40400, "直播已结束"));
            if (r.i("status") == 1) enter(room, r.me);
            return roomView(r, room);
        });

        // video rooms
        s.on("GET", "v2/video_rooms", r -> {
            for (JsonObject x : rows("video_room")) if (str(x, "owner").equals(r.meId()) && "living".equals(str(x, "status"))) return videoRoomView(r, x);
            if (!bool(r.me.getAsJsonObject("permission"), "room_video")) throw bad(40008, "暂无开播权限");
            JsonObject room = newRoom(r, "video_room", r.s("name") == null ? str(r.me, "nickname") + "的房间" : r.s("name"), "video");
            room.addProperty("unvisible", r.b("unvisible"));
            if (r.s("team_id") != null && !r.s("team_id").isEmpty()) room.addProperty("team_id", Integer.parseInt(r.s("team_id")));
            enter(room, r.me);
            return videoRoomView(r, room);
        });
        s.on("GET", "v2/video_rooms/home_list", r -> page(newestFirst(rows("video_room")).stream().filter(x -> "living".equals(str(x, "status")) && bool(x, "unvisible") == "unvisible".equals(r.s("category"))).collect(Collectors.toList()), r.i("page"), 20)
                .stream().map(x -> videoRoomView(r, x)).collect(Collectors.toList()));
        s.on("GET", "v2/video_rooms/search", r -> rows("video_room").stream().filter(x -> "living".equals(str(x, "status")) && (str(x, "name").contains(String.valueOf(r.s("keyword"))) || str(x, "id").equals(r.s("keyword"))))
                .map(x -> videoRoomView(r, x)).collect(Collectors.toList()));
        s.on("GET", "v2/video_rooms/recommend_room", r -> rows("video_room").stream().filter(x -> "living".equals(str(x, "status")) && !str(x, "id").equals(r.s("id")) && !bool(x, "unvisible")).limit(10)
                .map(x -> videoRoomView(r, x)).collect(Collectors.toList()));
        s.on("GET", "v2/video_rooms/receiption", r -> rows("video_room").stream().filter(x -> "living".equals(str(x, "status")) && !bool(x, "unvisible")).findFirst()
                .map(x -> videoRoomView(r, x)).orElseThrow(() -> new Fail(404, 40400, "暂无接待房间")));
        s.on("GET", "v2/video_rooms/room", r -> rows("video_room").stream().filter(x -> "living".equals(str(x, "status")) && str(x, "owner").equals(r.s("matchmaker_id"))).findFirst()
                .map(x -> seat(r, x, r.me)).orElseThrow(() -> new Fail(404, 40400, "红娘不在线")));
        s.on("POST", "v2/video_rooms/private", r -> {
            JsonObject f = s.member(r.s("female_id"));
            spend(r.me, num(cfg(), "private_video_room_rose_v2"), "专属相亲", f, null, 1);
            JsonObject room = newRoom(r, "video_room", str(r.me, "nickname") + "的专属房间", "video");
            room.addProperty("unvisible", true);
            seat(r, room, f);
            return seat(r, room, r.me);
        });
        s.on("GET", "v2/video_rooms/{}", r -> { JsonObject x = room("video_room", r.p[1]); enter(x, r.me); return videoRoomView(r, x); });
        s.on("GET", "v2/video_rooms/{}/request", r -> {
            JsonObject x = room("video_room", r.p[1]);
            if (rows("mic_request").stream().noneMatch(q -> num(q, "video_room") == num(x, "id") && str(q, "member_id").equals(r.meId()))) {
                spend(r.me, num(cfg(), "room_video_rose_count"), "申请上麦", s.member(str(x, "owner")), null, 1);
                s.add("mic_request", o("video_room", num(x, "id"), "member_id", r.meId(), "status", "waiting"));
            }
            return videoRoomView(r, x);
        });
        s.on("POST", "v2/video_rooms/{}/request", r -> {
            JsonObject x = room("video_room", r.p[1]);
            s.add("mic_request", o("video_room", num(x, "id"), "member_id", r.meId(), "status", "waiting", "private", true));
            return videoRoomView(r, x);
        });
        s.on("POST", "v2/video_rooms/{}/connect", r -> {
            JsonObject x = room("video_room", r.p[1]);
            spend(r.me, num(cfg(), "one_minute_consume_gift"), "视频连线", s.member(str(x, "owner")), null, 1);
            return o("msg", "success");
        });
        s.on("POST", "v2/video_rooms/{}/add_team", r -> {
            JsonObject x = room("video_room", r.p[1]);
            if (!x.has("team_id")) throw bad(40024, "该房间没有俱乐部");
            JsonObject t = s.get("team", num(x, "team_id"));
            spend(r.me, num(cfg(), "join_team_gift"), "加入俱乐部", s.member(str(x, "owner")), null, 1);
            joinTeam(t, r.me);
            return List.of(teamView(r, t));
        });
        s.on("POST", "v2/video_rooms/{}/hang_up", r -> { JsonObject x = ownerOnly(r, room("video_room", r.p[1])); unseat(x, String.valueOf(r.s("target_id"))); return videoRoomView(r, x); });
        s.on("POST", "v2/video_rooms/{}/switch", r -> {
            JsonObject x = ownerOnly(r, room("video_room", r.p[1]));
            x.getAsJsonArray("can_speak").remove(tree(r.s("target_id")));
            if (r.i("type") == 1) x.getAsJsonArray("can_speak").add(r.s("target_id"));
            return videoRoomView(r, x);
        });
        s.on("POST", "v2/video_rooms/{}/role", r -> {
            JsonObject x = room("video_room", r.p[1]);
            if (!str(x, "owner").equals(r.meId())) throw bad(40301, "没有权限");
            return roles(x, r.s("target_id"), r.s("role"), r.s("status"), false);
        });
        s.on("POST", "v2/video_rooms/{}/gag", r -> roles(ownerOnly(r, room("video_room", r.p[1])), r.s("target_id"), null, null, true));
        s.on("POST", "v2/video_rooms/{}/block_user", r -> { JsonObject x = ownerOnly(r, room("video_room", r.p[1])); unseat(x, String.valueOf(r.s("target_id"))); x.getAsJsonArray("audience").remove(tree(r.s("target_id"))); return videoRoomView(r, x); });
        s.on("POST", "v2/video_rooms/{}/give_gifts", r -> { room("video_room", r.p[1]); give(r, s.member(r.s("target_id")), r.i("gift_id"), r.i("count"), "VideoRoom", r.p[1]); return o("msg", "success"); });
        s.on("POST", "v2/video_rooms/{}/no_feel", r -> { unseat(room("video_room", r.p[1]), r.meId()); return o("msg", "success"); });
        s.on("POST", "v2/video_rooms/{}/leave", r -> {
            JsonObject x = room("video_room", r.p[1]);
            unseat(x, r.meId());
            x.getAsJsonArray("audience").remove(tree(r.meId()));
            if (str(x, "owner").equals(r.meId())) end(x);
            return videoRoomView(r, x);
        });
        s.on("PUT", "v2/video_rooms/{}/notice", r -> { JsonObject x = ownerOnly(r, room("video_room", r.p[1])); x.addProperty("notice", r.s("notice")); return videoRoomView(r, x); });
        s.on("POST", "v2/video_rooms/{}/push_msg", r -> {
            room("video_room", r.p[1]);
            if (r.s("content") == null || r.s("content").isBlank()) throw bad(40010, "不能发送空的内容");
            s.add("room_msg", o("video_room", r.p[1], "member_id", r.meId(), "content", r.s("content")));
            return o("content", r.s("content"), "push_msg", r.s("content"), "ext", o("nickname", str(r.me, "nickname"), "avatar", str(r.me, "avatar_url"), "sex", num(r.me, "sex"), "account", r.meId()));
        });
        s.on("GET", "v2/video_rooms/{}/mic_contribution", r -> {
            JsonObject x = room("video_room", r.p[1]);
            List<JsonObject> l = new ArrayList<>();
            for (String seat : new String[]{"invite_male", "invite_female"}) if (x.has(seat + "_id")) {
                JsonObject m = s.member(str(x, seat + "_id"));
                l.add(o("member_id", str(m, "id"), "nickname", str(m, "nickname"), "rose_count", contributions("VideoRoom", r.p[1], str(m, "id")).stream().mapToInt(c -> num(c, "rose_count")).sum()));
            }
            return l;
        });
        s.on("GET", "v2/video_rooms/{}/mic_list", r -> page(contributions("VideoRoom", r.p[1], r.s("target_id")), r.i("page"), 20).stream()
                .map(c -> o("member", memberView(r, s.member(str(c, "member_id"))), "consume_record", num(c, "rose_count"))).collect(Collectors.toList()));
        s.on("GET", "v2/video_rooms/{}/wait_invite", r -> {
            JsonObject x = room("video_room", r.p[1]);
            return page(rows("mic_request").stream().filter(q -> num(q, "video_room") == num(x, "id") && "waiting".equals(str(q, "status"))).map(q -> memberView(r, s.member(str(q, "member_id")))).collect(Collectors.toList()), r.i("page"), 20);
        });
        s.on("POST", "v2/video_rooms/{}/queue", r -> {
            JsonObject x = ownerOnly(r, room("video_room", r.p[1]));
            JsonObject q = s.get("mic_request", Integer.parseInt(r.s("queue_id")));
            return seat(r, x, s.member(str(q, "member_id")));
        });
        s.on("POST", "v2/video_rooms/{}/receiption", r -> videoRoomView(r, room("video_room", r.p[1])));
        s.on("GET", "v2/video_rooms/{}/upload_avatar", r -> {
            JsonObject owner = s.member(str(room("video_room", r.p[1]), "owner"));
            if (owner == r.me) throw bad(40029, "不能提醒自己");
            addMsg(conversationOf(r.me, owner, true), r.me, "text", o("id", s.nextId(), "content", "提醒你上传真实头像"), "提醒你上传真实头像");
            return o("msg", "success");
        });
        s.on("POST", "v2/video_rooms/invite", r -> {
            JsonObject x = rows("video_room").stream().filter(v -> str(v, "owner").equals(r.meId()) && "living".equals(str(v, "status"))).findFirst().orElseThrow(() -> bad(40028, "请先开播"));
            for (String id : r.all("invite_ids[]")) s.add("video_invite", o("video_room", num(x, "id"), "member_id", str(s.member(id), "id"), "inviter", r.meId(), "status", "waiting", "free", r.b("is_free_invite")));
            return o("msg", "邀请已发送");
        });
        s.on("POST", "v2/video_rooms/invite_after", r -> {
            JsonObject inv = s.get("video_invite", Integer.parseInt(r.s("video_invite_id")));
            if (!str(inv, "member_id").equals(r.meId())) throw new Fail(403, 40300, "禁止访问");
            inv.addProperty("status", r.i("status") == 1 ? "accept" : "refuse");
            JsonObject x = s.get("video_room", num(inv, "video_room"));
            return r.i("status") == 1 ? seat(r, x, r.me) : videoRoomView(r, x);
        });
        s.on("POST", "v2/video_invites/{}/operation", r -> {
            JsonObject inv = s.get("video_invite", r.pi(1));
            if (!str(inv, "member_id").equals(r.meId())) throw new Fail(403, 40300, "禁止访问");
            inv.addProperty("status", r.i("status") == 1 ? "accept" : "refuse");
            JsonObject x = s.get("video_room", num(inv, "video_room"));
            return r.i("status") == 1 ? seat(r, x, r.me) : videoRoomView(r, x);
        });
        s.on("POST", "v2/video_invites/check", r -> { s.get("video_invite", r.i("id")); return o("msg", "success"); });
        s.on("POST", "v2/video_invites/{}/comment", r -> {
            JsonObject inv = s.get("video_invite", r.pi(1));
            inv.addProperty("score", r.i("score"));
            inv.addProperty("comment", r.s("content"));
            inv.addProperty("commented_at", now());
            return o("score", r.i("score"), "content", r.s("content"));
        });
        s.on("GET", "v2/video_invites/{}/gift_info", r -> {
            JsonObject inv = s.get("video_invite", r.pi(1));
            JsonObject fav = s.seed.getAsJsonObject("expression_favor");
            return o("blind_date_id", num(inv, "id"), "video_room_id", String.valueOf(num(inv, "video_room")), "desc", str(fav, "desc"), "member", memberView(r, s.member(str(inv, "member_id"))),
                    "expression_favor_gift", fav.get("expression_favor_gift"), "like_gift", fav.get("like_gift"));
        });
        s.on("POST", "v2/video_invites/{}/invite", r -> {
            JsonObject inv = s.get("video_invite", r.pi(1));
            for (String id : r.all("invite_ids[]")) s.add("video_invite", o("video_room", num(inv, "video_room"), "member_id", str(s.member(id), "id"), "inviter", r.meId(), "status", "waiting"));
            return o("msg", "邀请已发送");
        });
        s.on("GET", "v2/video_invites/{}/recommends", r -> visibleMembers(r).stream().filter(m -> num(m, "sex") != num(r.me, "sex")).limit(20).map(m -> memberView(r, m)).collect(Collectors.toList()));
        s.on("POST", "v2/video_blind_dates/{}/male_has_feel", r -> {
            JsonObject inv = s.get("video_invite", r.pi(1));
            JsonObject fav = s.seed.getAsJsonObject("expression_favor").getAsJsonObject("like_gift");
            return give(r, s.member(str(inv, "inviter")), num(fav, "gift_id"), num(fav, "gift_count"), "VideoRoom", String.valueOf(num(inv, "video_room")));
        });
        s.on("POST", "v2/video_blind_dates/{}/female_has_feel", r -> { s.get("video_invite", r.pi(1)).addProperty("female_feel", true); return o("msg", "success"); });
        s.on("POST", "v2/video_bd_requests", r -> {
            JsonObject t = s.member(r.s("target_id"));
            JsonObject q = s.add("bd_request", o("initiator", r.meId(), "target", str(t, "id"), "status", "waiting", "timestamp", System.currentTimeMillis(), "video_room_id", r.s("video_room_id")));
            JsonObject v = q.deepCopy();
            v.addProperty("id", String.valueOf(num(q, "id")));
            v.add("initiator", memberView(r, r.me));
            v.add("target", memberView(r, t));
            addMsg(conversationOf(r.me, t, true), r.me, "videoblinddaterequest", v, "[视频相亲]");
            return v;
        });
        s.on("POST", "v2/video_bd_requests/{}", r -> {
            JsonObject q = s.get("bd_request", r.pi(1));
            if (!str(q, "target").equals(r.meId()) && !str(q, "initiator").equals(r.meId())) throw new Fail(403, 40300, "禁止访问");
            q.addProperty("status", r.s("type"));
            JsonObject v = q.deepCopy();
            v.addProperty("id", String.valueOf(num(q, "id")));
            v.add("initiator", memberView(r, s.member(str(q, "initiator"))));
            v.add("target", memberView(r, s.member(str(q, "target"))));
            return v;
        });

        // one-to-one video calls
        s.on("POST", "v2/video_calls/call", r -> {
            JsonObject t = s.member(r.s("receiver_id"));
            if (t == r.me) throw bad(40029, "不能呼叫自己");
            if (blacks.contains(rel(t, r.me))) throw bad(50010, "对方已将你拉黑");
            boolean busy = rows("call").stream().anyMatch(c -> Set.of("waiting", "accept").contains(str(c, "status")) && (str(c, "receiver_id").equals(str(t, "id")) || str(c, "caller_id").equals(str(t, "id"))));
            JsonObject c = s.add("call", o("caller_id", r.meId(), "receiver_id", str(t, "id"), "status", busy ? "busy" : "waiting", "channel_id", "call_" + s.nextId(),
                    "access_token", UUID.randomUUID().toString(), "timestamp", System.currentTimeMillis() / 1000, "camera", true, "payer_id", num(r.me, "sex") == 1 ? str(t, "id") : r.meId()));
            c.addProperty("id", String.valueOf(num(c, "id")));
            addMsg(conversationOf(r.me, t, true), r.me, "videocall", callView(r, c), "[视频邀请]");
            return callView(r, c);
        });
        s.on("POST", "v2/video_calls/{}/operation", r -> {
            JsonObject c = call(r, r.p[1]);
            if (!str(c, "receiver_id").equals(r.meId())) throw new Fail(403, 40300, "禁止访问");
            if ("waiting".equals(str(c, "status"))) c.addProperty("status", r.i("type") == 0 ? "accept" : "refuse");
            return callView(r, c);
        });
        s.on("POST", "v2/video_calls/{}/cancel", r -> { JsonObject c = call(r, r.p[1]); if ("waiting".equals(str(c, "status"))) c.addProperty("status", "cancel"); return callView(r, c); });
        s.on("GET", "v2/video_calls/{}", r -> callView(r, call(r, r.p[1])));
        s.on("POST", "v2/video_calls/{}/connect", r -> {
            JsonObject c = call(r, r.p[1]);
            if (!c.has("connected_at")) c.addProperty("connected_at", System.currentTimeMillis());
            return callView(r, c);
        });
        s.on("POST", "v2/video_calls/{}/switch", r -> { JsonObject c = call(r, r.p[1]); c.addProperty("camera", r.b("switch")); return callView(r, c); });
        s.on("POST", "v2/video_calls/{}/hung_up", r -> {
            JsonObject c = call(r, r.p[1]);
            if ("hung_up".equals(str(c, "status"))) return callView(r, c);
            c.addProperty("status", "hung_up");
            if (c.has("connected_at")) {
                int minutes = (int) Math.max(1, (System.currentTimeMillis() - c.get("connected_at").getAsLong() + 59999) / 60000);
                c.addProperty("duration", minutes * 60);
                JsonObject payer = s.member(str(c, "payer_id"));
                JsonObject payee = s.member(str(c, "caller_id").equals(str(payer, "id")) ? str(c, "receiver_id") : str(c, "caller_id"));
                int cost = Math.min(num(payer, "rose_count"), minutes * num(cfg(), "one_minute_consume_gift"));
                if (cost > 0) spend(payer, cost, "视频通话", payee, null, minutes);
                c.addProperty("reduce_rose", cost);
            }
            return callView(r, c);
        });
        s.on("POST", "v2/video_calls/{}/score", r -> { call(r, r.p[1]).addProperty("score_" + r.meId(), r.s("score")); return null; });
    }

    interface Fn {
        interface Requests { List<JsonObject> list(Req r, String nickname); }
        interface Friends { List<JsonObject> list(Req r); }
        interface Create { JsonObject moment(Req r); }
    }
}
