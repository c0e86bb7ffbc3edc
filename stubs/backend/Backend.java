/*
 * Stand-in for the app's REST backend, written from the app's callers (nets/ZZApi.java and the
 * entities): the endpoints and their in-memory state. The starting data is seed.json beside this
 * file. SMS codes are printed to stdout, since no SMS can be sent here. Two operator routes the app
 * never calls, admin/audit and admin/feedbackReply, decide an identification and answer a feedback.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Backend {

    static final int PAGE_SIZE = 15;
    private static final long CODE_LIFE = 5 * 60 * 1000L;
    private static final long RESET_LIFE = 10 * 60 * 1000L;

    /** 失败：code 不是 200，msg 给用户看 */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** 一次请求：查询参数、token、上传的文件、本服务的地址 */
    static class Req {
        Map<String, String> q = new HashMap<>();
        String token;
        String base;
        byte[] fileBytes;
        String fileName;
        String fileType;
        Account me;

        String opt(String key) {
            String v = q.get(key);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        String str(String key, String msg) {
            String v = opt(key);
            if (v == null) {
                throw new ApiError(400, msg);
            }
            return v;
        }

        int num(String key) {
            String v = opt(key);
            try {
                return v == null ? 0 : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "参数错误");
            }
        }

        Account user() {
            if (me == null) {
                throw new ApiError(401, token == null || token.isEmpty() ? "请先登录" : "登录已失效，请重新登录");
            }
            return me;
        }
    }

    interface Handler {
        JsonElement handle(Req r);
    }

    static class Account {
        int id;
        String mobile, password;
        boolean professor;
        String auditStatus = "NONE", failReason, authSubmitTime;
        String name = "", nickname, identity = "", gender, birthday, degree = "", title = "", tags;
        List<Integer> fields = new ArrayList<>();
        String company, post, signature, address;
        int category, districtId;
        String headUrl, identityAttachUrl, degreeAttachUrl, otherAttachUrl;
        String pushId, pushType;
    }

    static class Question {
        int id, owner, category, views;
        String content, additional;
        boolean difficult, contentUpdated, deleted;
        long time;
    }

    static class Comment {
        int id, question, author, parentId, score;
        String text, parentAccountName, parentComment;
        boolean parentDelete, scored;
        long time;
        Set<Integer> praisers = new HashSet<>();
    }

    static class Like {
        int id, account, question;
        long time;
    }

    static class Message {
        int id, account, targetId;
        String type, title, content;
        long time;
        boolean read;
    }

    static class Feedback {
        int id, account;
        String title, content, handleMessage;
        long time, handleTime;
        boolean handled;
    }

    static class Behavior {
        int id, account, targetId;
        long time;
        String content;
    }

    static class Upload {
        String key, name, url, contentType;
        byte[] bytes;
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    private final JsonArray categories, companyCategories, domains;
    private final JsonObject staticResources, version, myValueRule, districts;
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();   // purpose:mobile -> {code, expiry}
    private final Map<String, Long> resetAllowed = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Map<Integer, Question> questions = new LinkedHashMap<>();
    private final Map<Integer, Comment> comments = new LinkedHashMap<>();
    private final Map<Integer, Like> likes = new LinkedHashMap<>();
    private final Map<Integer, Message> messages = new LinkedHashMap<>();
    private final Map<Integer, Feedback> feedbacks = new LinkedHashMap<>();
    private final List<Behavior> behaviors = new ArrayList<>();

    Backend() {
        JsonObject seed;
        try (Reader in = new InputStreamReader(Backend.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json missing from the class path", e);
        }
        categories = seed.getAsJsonArray("categories");
        companyCategories = seed.getAsJsonArray("companyCategories");
        domains = seed.getAsJsonArray("domains");
        staticResources = seed.getAsJsonObject("staticResources");
        version = seed.getAsJsonObject("version");
        myValueRule = seed.getAsJsonObject("myValue");
        districts = seed.getAsJsonObject("districts");
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.id = id();
            a.mobile = s(o, "mobile");
            a.password = s(o, "password");
            a.professor = o.has("professor") && o.get("professor").getAsBoolean();
            a.auditStatus = o.has("auditStatus") ? s(o, "auditStatus") : "NONE";
            a.authSubmitTime = s(o, "authSubmitTime");
            a.name = o.has("name") ? s(o, "name") : "";
            a.nickname = s(o, "nickname");
            a.identity = o.has("identity") ? s(o, "identity") : "";
            a.gender = s(o, "gender");
            a.birthday = s(o, "birthday");
            a.degree = o.has("degree") ? s(o, "degree") : "";
            a.title = o.has("title") ? s(o, "title") : "";
            a.tags = s(o, "tags");
            if (o.has("fields")) {
                for (JsonElement f : o.getAsJsonArray("fields")) {
                    a.fields.add(f.getAsInt());
                }
            }
            a.company = s(o, "company");
            a.category = o.has("category") ? o.get("category").getAsInt() : 0;
            a.post = s(o, "post");
            a.signature = s(o, "signature");
            accounts.put(a.id, a);
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("questions")) {
            JsonObject o = e.getAsJsonObject();
            Question q = new Question();
            q.id = id();
            q.owner = byMobile(s(o, "asker")).id;
            q.category = o.get("category").getAsInt();
            q.content = s(o, "content");
            q.difficult = o.get("difficult").getAsBoolean();
            q.views = o.get("views").getAsInt();
            q.time = now - o.get("hoursAgo").getAsLong() * 3600_000L;
            questions.put(q.id, q);
        }
        registerRoutes();
    }

    /** 所有接口串行执行，状态只在内存里 */
    synchronized JsonElement call(String route, Req r) {
        Handler h = routes.get(route);
        if (h == null) {
            throw new ApiError(404, "接口不存在");
        }
        Integer accountId = r.token == null ? null : tokens.get(r.token);
        r.me = accountId == null ? null : accounts.get(accountId);
        return h.handle(r);
    }

    synchronized Upload file(String key) {
        return uploads.get(key);
    }

    /** 发布一个版本：安装包作为上传文件保存，由 base 下的 attachment/file 提供下载 */
    synchronized void publishVersion(String versionNumber, byte[] apk, String base) {
        Upload u = new Upload();
        u.key = UUID.randomUUID().toString().replace("-", "");
        u.name = "expert-" + versionNumber + ".apk";
        u.bytes = apk;
        u.contentType = "application/vnd.android.package-archive";
        u.url = base + "/rest/attachment/file/" + u.key;
        uploads.put(u.key, u);
        version.addProperty("versionNumber", versionNumber);
        version.addProperty("url", u.url);
        version.addProperty("updateTime", System.currentTimeMillis());
    }

    synchronized String sharePage(String id) {
        Question q;
        try {
            q = questions.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            q = null;
        }
        String text = q == null || q.deleted ? "问题不存在或已删除" : q.content;
        return "<html><head><meta charset=\"utf-8\"></head><body><p>" + escape(text) + "</p></body></html>";
    }

    private void registerRoutes() {
        // 账号
        routes.put("professor/sendRegistCode", r -> {
            String mobile = mobile(r);
            if (byMobileOrNull(mobile) != null) {
                throw new ApiError(409, "该手机号已注册");
            }
            return new JsonPrimitive(sendCode("REGISTER", mobile, "注册"));
        });
        routes.put("professor/sendResetpassCode", r -> {
            String mobile = mobile(r);
            if (byMobileOrNull(mobile) == null) {
                throw new ApiError(404, "该手机号未注册");
            }
            return new JsonPrimitive(sendCode("RESET", mobile, "重置密码"));
        });
        routes.put("professor/registry", r -> {
            String mobile = r.str("mobile", "请输入手机号");
            if (byMobileOrNull(mobile) != null) {
                throw new ApiError(409, "该手机号已注册");
            }
            checkCode("REGISTER", mobile, r.str("validateCode", "请输入验证码"));
            Account a = new Account();
            a.id = id();
            a.mobile = mobile;
            a.password = r.str("password", "请输入密码");
            a.professor = true;
            accounts.put(a.id, a);
            return loginResult(a);
        });
        routes.put("professor/login", r -> {
            Account a = byMobileOrNull(r.str("loginname", "请输入手机号"));
            if (a == null) {
                throw new ApiError(404, "该账号未注册");
            }
            if (!a.professor) {
                throw new ApiError(403, "该账号不是专家账号");
            }
            if (!a.password.equals(r.str("password", "请输入密码"))) {
                throw new ApiError(400, "密码错误");
            }
            return loginResult(a);
        });
        routes.put("professor/logout", r -> {
            r.user();
            tokens.remove(r.token);
            return new JsonPrimitive("退出成功");
        });
        routes.put("professor/checkResetpassCode", r -> {
            String mobile = r.str("mobile", "请输入手机号");
            checkCode("RESET", mobile, r.str("code", "请输入验证码"));
            resetAllowed.put(mobile, System.currentTimeMillis() + RESET_LIFE);
            return new JsonPrimitive("验证成功");
        });
        routes.put("professor/resetPass", r -> {
            String mobile = r.str("mobile", "请输入手机号");
            Long until = resetAllowed.get(mobile);
            Account a = byMobileOrNull(mobile);
            if (until == null || until < System.currentTimeMillis() || a == null) {
                throw new ApiError(403, "请先验证手机号");
            }
            a.password = r.str("password", "请输入新密码");
            resetAllowed.remove(mobile);
            tokens.values().removeIf(id -> id == a.id);
            return new JsonPrimitive("密码已重置");
        });
        routes.put("professor/changePassword", r -> {
            Account a = r.user();
            if (!a.password.equals(r.opt("oldPassword"))) {
                throw new ApiError(400, "原密码错误");
            }
            a.password = r.str("password", "请输入新密码");
            tokens.values().removeIf(id -> id == a.id);
            return new JsonPrimitive("密码已修改");
        });

        // 资料、认证、知识值、推送
        routes.put("professor/myInfo", r -> professor(r.user()));
        routes.put("professor/getAuditStatus", r -> new JsonPrimitive(r.user().auditStatus));
        routes.put("professor/updateMyinfo", r -> {
            Account a = r.user();
            Map<String, String> q = r.q;
            if (q.containsKey("nickname")) a.nickname = q.get("nickname");
            if (q.containsKey("post")) a.post = q.get("post");
            if (q.containsKey("gender")) a.gender = q.get("gender");
            if (q.containsKey("birthday")) a.birthday = q.get("birthday");
            if (q.containsKey("signature")) a.signature = q.get("signature");
            if (q.containsKey("name")) a.name = q.get("name");
            if (q.containsKey("identity")) a.identity = q.get("identity");
            if (q.containsKey("tags")) a.tags = q.get("tags");
            if (q.containsKey("title")) a.title = q.get("title");
            if (q.containsKey("degree")) a.degree = q.get("degree");
            if (q.containsKey("company")) a.company = q.get("company");
            if (q.containsKey("address")) a.address = q.get("address");
            if (r.opt("districtId") != null) {
                a.districtId = r.num("districtId");
                // app 只发区县 id（pro.txt 的 id），地址由这里补全
                if (!q.containsKey("address")) a.address = s(districts, String.valueOf(a.districtId));
            }
            setCommon(a, r);
            return professor(a);
        });
        routes.put("professor/addAuth", this::auth);
        routes.put("professor/modifyAuth", this::auth);
        routes.put("professor/myValue", r -> {
            Account a = r.user();
            int value = myValue(a);
            JsonObject o = new JsonObject();
            o.addProperty("myValue", String.valueOf(value));
            o.addProperty("myValueLevel", valueLevel(value));
            o.addProperty("content", s(myValueRule, "content"));
            return o;
        });
        routes.put("account/getAccountBaseInfo", r -> {
            Account a = accounts.get(r.num("id"));
            if (a == null) {
                throw new ApiError(404, "用户不存在");
            }
            boolean approved = "SUCCESS".equals(a.auditStatus);
            JsonObject o = new JsonObject();
            o.addProperty("headUrl", a.headUrl);
            o.addProperty("name", displayName(a));
            o.addProperty("signature", nn(a.signature));
            o.addProperty("gender", a.gender == null ? "" : "MALE".equals(a.gender) ? "男" : "女");
            o.addProperty("age", age(a));
            o.addProperty("address", nn(a.address));
            o.addProperty("authCompany", approved ? nn(a.company) : "");
            o.addProperty("authPost", approved ? nn(a.post) : "");
            o.addProperty("authTitle", approved ? nn(a.title) : "");
            return o;
        });
        routes.put("account/bindPushId", r -> {
            Account a = r.user();
            a.pushId = r.str("pushId", "缺少推送id");
            a.pushType = r.opt("pushType");
            return new JsonObject();
        });
        routes.put("account/updateAccountHead", r -> {
            Account a = r.user();
            a.headUrl = upload(r.str("key", "请先上传头像")).url;
            return new JsonPrimitive(a.headUrl);
        });
        routes.put("attachment/upload/files", r -> {
            r.user();
            if (r.fileBytes == null) {
                throw new ApiError(400, "请选择文件");
            }
            Upload u = new Upload();
            u.key = UUID.randomUUID().toString().replace("-", "");
            u.name = r.fileName;
            u.bytes = r.fileBytes;
            u.contentType = contentType(r.fileType, r.fileBytes);
            u.url = r.base + "/rest/attachment/file/" + u.key;
            uploads.put(u.key, u);
            JsonObject o = new JsonObject();
            o.addProperty("key", u.key);
            o.addProperty("url", u.url);
            o.addProperty("name", u.name);
            o.addProperty("size", u.bytes.length);
            JsonArray list = new JsonArray();
            list.add(o);
            return list;
        });

        // 字典、静态内容、版本
        routes.put("question/knowledgeCategory", r -> categories);
        routes.put("consumer/auth/getCompanyCategory", r -> companyCategories);
        routes.put("static/getProfessorCategoryList", r -> domains);
        routes.put("static/getStaticResource", r -> {
            String type = String.valueOf(r.num("type"));
            if (!staticResources.has(type)) {
                throw new ApiError(404, "内容不存在");
            }
            JsonObject o = staticResources.getAsJsonObject(type).deepCopy();
            o.addProperty("type", Integer.parseInt(type));
            return o;
        });
        routes.put("version/getUpdateVersion", r -> {
            if (!"PROFESSOR".equals(r.opt("type"))) {
                throw new ApiError(404, "没有该类型的版本");
            }
            return version;
        });

        // 问题
        routes.put("question/list", r -> {
            int type = r.num("type");
            boolean onlyDifficult = "true".equals(r.opt("onlyDifficulty"));
            Comparator<Question> order = "hot".equals(r.opt("orderCondition"))
                    ? Comparator.comparingInt((Question q) -> hot(q)).thenComparingLong(q -> q.time).thenComparingInt(q -> q.id)
                    : Comparator.comparingLong((Question q) -> q.time).thenComparingInt(q -> q.id);
            if (!"1".equals(r.opt("orderType"))) {
                order = order.reversed();
            }
            List<Question> list = questions.values().stream()
                    .filter(q -> !q.deleted && (type == 0 || q.category == type) && (!onlyDifficult || q.difficult))
                    .sorted(order).collect(Collectors.toList());
            return page(list, r.num("page"), q -> question(q, r));
        });
        routes.put("question/search", r -> {
            String keyword = nn(r.opt("keyword")).toLowerCase(Locale.ROOT);
            List<Question> list = questions.values().stream()
                    .filter(q -> !q.deleted && (q.content.toLowerCase(Locale.ROOT).contains(keyword)
                            || nn(q.additional).toLowerCase(Locale.ROOT).contains(keyword)))
                    .sorted(Comparator.comparingLong((Question q) -> q.time).thenComparingInt(q -> q.id).reversed()).collect(Collectors.toList());
            return page(list, r.num("page"), q -> question(q, r));
        });
        routes.put("question/detail", r -> {
            Question q = liveQuestion(r.num("id"));
            q.views++;
            return question(q, r);
        });
        routes.put("question/add", r -> {
            Account a = r.user();
            Question q = new Question();
            q.content = r.str("content", "请输入问题内容");
            q.category = category(r.num("category"));
            q.id = id();
            q.owner = a.id;
            q.time = System.currentTimeMillis();
            questions.put(q.id, q);
            behave(a, q, "提出了问题：");
            JsonObject o = new JsonObject();
            o.addProperty("objectId", q.id);
            return o;
        });
        routes.put("question/modify", r -> {
            Question q = ownQuestion(r);
            if (!opration(q).contains("modify")) {
                throw new ApiError(403, "问题已有回答，不能修改");
            }
            q.content = r.str("content", "请输入问题内容");
            q.category = category(r.num("category"));
            q.contentUpdated = true;
            return new JsonObject();
        });
        routes.put("question/delete", r -> {
            ownQuestion(r).deleted = true;
            return new JsonObject();
        });
        routes.put("question/additional", r -> {
            Question q = ownQuestion(r);
            String text = r.str("additional", "请输入补充内容");
            q.additional = q.additional == null ? text : q.additional + "\n" + text;
            return new JsonObject();
        });
        routes.put("question/reply", r -> {
            Account a = r.user();
            Question q = liveQuestion(r.num("id"));
            Comment c = new Comment();
            c.text = r.str("comment", "请输入回答内容");
            c.id = id();
            c.question = q.id;
            c.author = a.id;
            c.time = System.currentTimeMillis();
            comments.put(c.id, c);
            behave(a, q, "回答了问题：");
            if (q.owner != a.id) {
                notify(q.owner, "QUESTION", "您的问题有了新的回答",
                        "<p>" + escape(displayName(a)) + " 回答了您的问题：</p><p>" + escape(c.text) + "</p>", q.id);
            }
            return new JsonObject();
        });
        routes.put("question/professor/toSolution", r -> page(toSolve(r.user()), r.num("page"), q -> question(q, r)));
        routes.put("question/professor/hasToSolution", r -> new JsonPrimitive(!toSolve(r.user()).isEmpty()));
        routes.put("question/professor/mySolution", r -> mine(r, c -> c.parentId == 0));
        routes.put("question/professor/myReply", r -> mine(r, c -> c.parentId != 0));

        // 回答与评论
        routes.put("knowledge/comment/list", r -> {
            Question q = questions.get(r.num("knowledgeId"));
            if (q == null) {
                throw new ApiError(404, "问题不存在");
            }
            int self = r.num("self");
            Account viewer = self == 1 ? r.user() : r.me;
            List<Comment> list = comments.values().stream()
                    .filter(c -> c.question == q.id && (self != 1 || c.author == viewer.id)
                            && (self != 2 || approvedProfessor(c.author)))
                    .sorted(Comparator.comparingLong((Comment c) -> c.time).thenComparingInt(c -> c.id).reversed()).collect(Collectors.toList());
            return page(list, r.num("page"), c -> comment(c, viewer));
        });
        routes.put("knowledge/comment/replyComment", r -> {
            Account a = r.user();
            Comment quoted = comment(r.num("id"));
            Question q = liveQuestion(quoted.question);
            Comment c = new Comment();
            c.text = r.str("content", "请输入回复内容");
            c.id = id();
            c.question = q.id;
            c.author = a.id;
            c.time = System.currentTimeMillis();
            c.parentId = quoted.id;
            c.parentAccountName = displayName(accounts.get(quoted.author));
            c.parentComment = quoted.text;
            comments.put(c.id, c);
            behave(a, q, "回复了问题：");
            if (quoted.author != a.id) {
                notify(quoted.author, "QUESTION", "您的回答有了新的回复",
                        "<p>" + escape(displayName(a)) + " 回复了您的回答：</p><p>" + escape(c.text) + "</p>", q.id);
            }
            return new JsonObject();
        });
        routes.put("socialContact/praise", r -> {
            Account a = r.user();
            if (!comment(r.num("id")).praisers.add(a.id)) {
                throw new ApiError(409, "您已经赞过了");
            }
            return new JsonObject();
        });
        routes.put("knowledge/comment/commentScore", r -> {
            Account a = r.user();
            Comment c = comment(r.num("id"));
            int score = r.num("score");
            if (!canScore(c, a)) {
                throw new ApiError(403, "不能评价该回答");
            }
            if (score < 1 || score > 5) {
                throw new ApiError(400, "请选择1到5星");
            }
            c.score = score;
            c.scored = true;
            return new JsonObject();
        });
        routes.put("knowledge/comment/delete", r -> {
            Account a = r.user();
            Comment c = comment(r.num("id"));
            if (c.author != a.id) {
                throw new ApiError(403, "只能删除自己的回答");
            }
            comments.remove(c.id);
            for (Comment other : comments.values()) {
                if (other.parentId == c.id) {
                    other.parentDelete = true;
                }
            }
            return new JsonObject();
        });

        // 收藏与行为
        routes.put("socialContact/like", r -> {
            Account a = r.user();
            Question q = liveQuestion(r.num("id"));
            if (likeOf(a, q) != null) {
                throw new ApiError(409, "您已经收藏过了");
            }
            Like l = new Like();
            l.id = id();
            l.account = a.id;
            l.question = q.id;
            l.time = System.currentTimeMillis();
            likes.put(l.id, l);
            behave(a, q, "收藏了问题：");
            JsonObject o = new JsonObject();
            o.addProperty("likeId", l.id);
            return o;
        });
        routes.put("socialContact/removeLike", r -> {
            Account a = r.user();
            int removed = 0;
            for (String id : r.str("ids", "请选择要删除的收藏").split(",")) {
                Like l = likes.get(parseInt(id.trim()));
                if (l != null && l.account == a.id) {
                    likes.remove(l.id);
                    removed++;
                }
            }
            if (removed == 0) {
                throw new ApiError(404, "收藏不存在");
            }
            return new JsonPrimitive(String.valueOf(removed));
        });
        routes.put("socialContact/myLike", r -> {
            Account a = r.user();
            List<Like> list = likes.values().stream().filter(l -> l.account == a.id)
                    .sorted(Comparator.comparingLong((Like l) -> l.time).thenComparingInt(l -> l.id).reversed()).collect(Collectors.toList());
            return page(list, 0, list.size(), l -> {
                JsonObject o = question(questions.get(l.question), r);
                o.addProperty("likedId", l.id);
                return o;
            });
        });
        routes.put("socialContact/userBehavior", r -> {
            int account = r.num("id");
            List<Behavior> list = behaviors.stream().filter(b -> b.account == account)
                    .sorted(Comparator.comparingLong((Behavior b) -> b.time).thenComparingInt(b -> b.id).reversed()).collect(Collectors.toList());
            return page(list, r.num("page"), b -> {
                JsonObject o = new JsonObject();
                o.addProperty("targetId", b.targetId);
                o.addProperty("createdDate", b.time);
                o.addProperty("content", b.content);
                return o;
            });
        });

        // 消息
        routes.put("message/notRead", r -> {
            Account a = r.user();
            String type = r.opt("messageType");
            return new JsonPrimitive(String.valueOf(messagesOf(a, m -> !m.read && m.type.equals(type)).size()));
        });
        routes.put("message/hasNotRead", r -> new JsonPrimitive(String.valueOf(messagesOf(r.user(), m -> !m.read).size())));
        routes.put("message/getMessageExceptQuestion", r ->
                page(messagesOf(r.user(), m -> !"QUESTION".equals(m.type)), r.num("page"), this::message));
        routes.put("message/list", r -> {
            String type = r.str("type", "缺少消息类型");
            return page(messagesOf(r.user(), m -> m.type.equals(type)), r.num("page"), this::message);
        });
        routes.put("message/detail", r -> {
            Account a = r.user();
            Message m = messages.get(r.num("id"));
            if (m == null || m.account != a.id) {
                throw new ApiError(404, "消息不存在");
            }
            m.read = true;
            JsonObject o = message(m);
            o.addProperty("content", m.content);
            return o;
        });

        // 意见反馈
        routes.put("feedback/addFeedback", r -> {
            Account a = r.user();
            Feedback f = new Feedback();
            f.title = r.str("title", "请输入标题");
            f.content = r.str("content", "请输入反馈内容");
            f.id = id();
            f.account = a.id;
            f.time = System.currentTimeMillis();
            feedbacks.put(f.id, f);
            return new JsonPrimitive("提交成功");
        });
        routes.put("feedback/getFeedbackList", r -> {
            Account a = r.user();
            List<Feedback> list = feedbacks.values().stream().filter(f -> f.account == a.id)
                    .sorted(Comparator.comparingLong((Feedback f) -> f.time).thenComparingInt(f -> f.id).reversed()).collect(Collectors.toList());
            return page(list, 0, list.size(), f -> {
                JsonObject o = new JsonObject();
                o.addProperty("objectId", f.id);
                o.addProperty("title", f.title);
                o.addProperty("handled", f.handled);
                o.addProperty("createTime", text(f.time));
                return o;
            });
        });
        routes.put("feedback/getFeedbackInfo", r -> {
            Account a = r.user();
            Feedback f = feedbacks.get(r.num("feedbackId"));
            if (f == null || f.account != a.id) {
                throw new ApiError(404, "反馈不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("objectId", f.id);
            o.addProperty("title", f.title);
            o.addProperty("content", f.content);
            o.addProperty("createTime", text(f.time));
            o.addProperty("handled", f.handled);
            o.addProperty("handleMessage", f.handleMessage);
            o.addProperty("handleTime", f.handled ? text(f.handleTime) : null);
            return o;
        });

        // 运营操作：审核认证、回复反馈（app 里没有这两个接口）
        routes.put("admin/audit", r -> {
            Account a = byMobileOrNull(r.str("mobile", "缺少手机号"));
            String status = r.str("status", "缺少审核结果");
            if (a == null || !"PROGRESS".equals(a.auditStatus)) {
                throw new ApiError(404, "没有待审核的认证");
            }
            if (!"SUCCESS".equals(status) && !"FAIL".equals(status)) {
                throw new ApiError(400, "审核结果只能是 SUCCESS 或 FAIL");
            }
            a.auditStatus = status;
            a.failReason = "FAIL".equals(status) ? r.str("failReason", "请填写不通过的原因") : null;
            return new JsonPrimitive(status);
        });
        routes.put("admin/feedbackReply", r -> {
            Feedback f = feedbacks.get(r.num("id"));
            if (f == null) {
                throw new ApiError(404, "反馈不存在");
            }
            f.handleMessage = r.str("message", "请输入回复内容");
            f.handleTime = System.currentTimeMillis();
            f.handled = true;
            notify(f.account, "BACKEND", "您的反馈有了回复",
                    "<p>" + escape(f.title) + "</p><p>" + escape(f.handleMessage) + "</p>", 0);
            return new JsonPrimitive("回复成功");
        });
    }

    // ---------------------------------------------------------------- 账号

    private String mobile(Req r) {
        String mobile = r.str("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(400, "手机号格式不正确");
        }
        return mobile;
    }

    private String sendCode(String purpose, String mobile, String what) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFE)});
        System.out.println("[SMS] " + mobile + " " + what + "验证码: " + code);
        return "验证码已发送";
    }

    private void checkCode(String purpose, String mobile, String code) {
        String[] sent = codes.get(purpose + ":" + mobile);
        if (sent == null || !sent[0].equals(code)) {
            throw new ApiError(400, "验证码错误");
        }
        if (Long.parseLong(sent[1]) < System.currentTimeMillis()) {
            throw new ApiError(400, "验证码已过期，请重新获取");
        }
        codes.remove(purpose + ":" + mobile);
    }

    private JsonObject loginResult(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.id);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("auditStatus", a.auditStatus);
        o.addProperty("buyService", false);
        o.addProperty("objectId", a.id);
        return o;
    }

    private Account byMobileOrNull(String mobile) {
        for (Account a : accounts.values()) {
            if (a.mobile.equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    private Account byMobile(String mobile) {
        Account a = byMobileOrNull(mobile);
        if (a == null) {
            throw new IllegalStateException("seed.json: no account " + mobile);
        }
        return a;
    }

    /** addAuth 与 modifyAuth：保存认证资料，进入审核中 */
    private JsonElement auth(Req r) {
        Account a = r.user();
        if ("SUCCESS".equals(a.auditStatus)) {
            throw new ApiError(409, "您已通过认证");
        }
        if ("PROGRESS".equals(a.auditStatus)) {
            throw new ApiError(409, "认证审核中，请耐心等待");
        }
        a.name = r.str("name", "请输入姓名");
        a.identity = r.str("identity", "请输入身份证号");
        a.degree = r.str("degree", "请输入学位");
        a.title = r.str("title", "请输入职称");
        a.tags = r.str("tags", "请输入标签");
        r.str("fields", "请选择擅长领域");
        if (r.opt("company") != null) a.company = r.opt("company");
        if (r.opt("post") != null) a.post = r.opt("post");
        if (r.opt("nickname") != null) a.nickname = r.opt("nickname");
        if (r.opt("gender") != null) a.gender = r.opt("gender");
        if (r.opt("birthday") != null) a.birthday = r.opt("birthday");
        if (r.opt("districtId") != null) {
            a.districtId = r.num("districtId");
            a.address = s(districts, String.valueOf(a.districtId));
        }
        setCommon(a, r);
        if (a.identityAttachUrl == null || a.degreeAttachUrl == null) {
            throw new ApiError(400, "请上传身份证和学历证明照片");
        }
        a.auditStatus = "PROGRESS";
        a.failReason = null;
        a.authSubmitTime = text(System.currentTimeMillis());
        return new JsonPrimitive("提交成功");
    }

    /** 领域、所属行业、附件：updateMyinfo 与认证共用 */
    private void setCommon(Account a, Req r) {
        if (r.opt("fields") != null) {
            List<Integer> ids = new ArrayList<>();
            for (String id : r.opt("fields").split(",")) {
                int field = parseInt(id.trim());
                if (find(domains, field) == null) {
                    throw new ApiError(400, "擅长领域不存在");
                }
                ids.add(field);
            }
            a.fields = ids;
        }
        if (r.opt("category") != null) {
            int category = r.num("category");
            if (category != 0 && findTree(companyCategories, category) == null) {
                throw new ApiError(400, "所属行业不存在");
            }
            a.category = category;
        }
        if (r.opt("identityAttachKey") != null) a.identityAttachUrl = upload(r.opt("identityAttachKey")).url;
        if (r.opt("degreeAttachKey") != null) a.degreeAttachUrl = upload(r.opt("degreeAttachKey")).url;
        if (r.opt("otherAttachKey") != null) a.otherAttachUrl = upload(r.opt("otherAttachKey")).url;
    }

    private Upload upload(String key) {
        Upload u = uploads.get(key);
        if (u == null) {
            throw new ApiError(404, "附件不存在，请重新上传");
        }
        return u;
    }

    private static String contentType(String given, byte[] bytes) {
        if (given != null && !given.contains("*")) {
            return given;
        }
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            return "image/png";
        }
        if (bytes.length > 1 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    /** 专家资料：myInfo、updateMyinfo 以及回答里的 professorResponse */
    private JsonObject professor(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("objectId", a.id);
        o.addProperty("mobile", a.mobile);
        o.addProperty("name", nn(a.name));
        o.addProperty("nickname", a.nickname);
        o.addProperty("identity", nn(a.identity));
        o.addProperty("gender", a.gender);
        o.addProperty("birthday", a.birthday);
        o.addProperty("degree", nn(a.degree));
        o.addProperty("title", nn(a.title));
        o.addProperty("tags", a.tags);
        JsonArray fields = new JsonArray();
        for (int id : a.fields) {
            fields.add(find(domains, id));
        }
        o.add("fields", fields);
        if (a.districtId != 0 || a.address != null) {
            JsonObject region = new JsonObject();
            region.addProperty("districtId", a.districtId);
            region.addProperty("address", nn(a.address));
            o.add("region", region);
        }
        o.addProperty("company", a.company);
        JsonObject category = a.category == 0 ? null : findTree(companyCategories, a.category);
        if (category != null) {
            JsonObject c = new JsonObject();
            c.addProperty("objectId", a.category);
            c.add("name", category.get("name"));
            o.add("companyCategory", c);
        }
        o.addProperty("post", a.post);
        o.addProperty("signature", a.signature);
        if (a.headUrl != null) {
            JsonObject head = new JsonObject();
            head.addProperty("url", a.headUrl);
            o.add("head", head);
        }
        o.addProperty("identityAttachUrl", a.identityAttachUrl);
        o.addProperty("degreeAttachUrl", a.degreeAttachUrl);
        o.addProperty("otherAttachUrl", a.otherAttachUrl);
        o.addProperty("auditStatus", a.auditStatus);
        o.addProperty("failReason", a.failReason);
        o.addProperty("authSubmitTime", a.authSubmitTime);
        int value = myValue(a);
        JsonObject myValue = new JsonObject();
        myValue.addProperty("myValue", String.valueOf(value));
        myValue.addProperty("myValueLevel", valueLevel(value));
        o.add("myValue", myValue);
        return o;
    }

    /** 知识值 = 回答数 × 10 + 获赞数 × 2 + 获得的评分之和 */
    private int myValue(Account a) {
        int value = 0;
        for (Comment c : comments.values()) {
            if (c.author == a.id) {
                value += (c.parentId == 0 ? 10 : 0) + c.praisers.size() * 2 + c.score;
            }
        }
        return value;
    }

    private String valueLevel(int value) {
        String level = "";
        for (JsonElement e : myValueRule.getAsJsonArray("levels")) {
            if (value >= e.getAsJsonObject().get("min").getAsInt()) {
                level = s(e.getAsJsonObject(), "name");
            }
        }
        return level;
    }

    private static String age(Account a) {
        String birth = a.birthday;
        int year;
        if (birth != null && birth.matches("\\d{4}-.*")) {
            year = Integer.parseInt(birth.substring(0, 4));
        } else if (birth != null && birth.matches("\\d{9,}")) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(Long.parseLong(birth));
            year = c.get(Calendar.YEAR);
        } else if (a.identity != null && a.identity.matches("\\d{17}[\\dXx]")) {
            year = Integer.parseInt(a.identity.substring(6, 10));
        } else {
            return "";
        }
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - year);
    }

    private static String displayName(Account a) {
        if (a.nickname != null && !a.nickname.isEmpty()) {
            return a.nickname;
        }
        if (a.name != null && !a.name.isEmpty()) {
            return a.name;
        }
        return a.mobile.substring(0, 3) + "****" + a.mobile.substring(7);
    }

    private JsonObject account(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("objectId", a.id);
        o.addProperty("accountName", displayName(a));
        o.addProperty("headUrl", a.headUrl);
        return o;
    }

    private boolean approvedProfessor(int accountId) {
        Account a = accounts.get(accountId);
        return a != null && a.professor && "SUCCESS".equals(a.auditStatus);
    }

    // ---------------------------------------------------------------- 问题

    private int category(int id) {
        if (find(categories, id) == null) {
            throw new ApiError(400, "请选择问题分类");
        }
        return id;
    }

    private Question liveQuestion(int id) {
        Question q = questions.get(id);
        if (q == null || q.deleted) {
            throw new ApiError(404, "问题不存在或已删除");
        }
        return q;
    }

    private Question ownQuestion(Req r) {
        Account a = r.user();
        Question q = liveQuestion(r.num("id"));
        if (q.owner != a.id) {
            throw new ApiError(403, "只能操作自己的问题");
        }
        return q;
    }

    private List<Comment> commentsOf(Question q) {
        return comments.values().stream().filter(c -> c.question == q.id).collect(Collectors.toList());
    }

    private int hot(Question q) {
        List<Comment> list = commentsOf(q);
        long likeCount = likes.values().stream().filter(l -> l.question == q.id).count();
        return list.size() * 5 + (int) likeCount * 3 + q.views;
    }

    /** 没有回答时可修改，补充描述随时可以 */
    private String opration(Question q) {
        return commentsOf(q).isEmpty() ? "modify,additional" : "additional";
    }

    private Like likeOf(Account a, Question q) {
        for (Like l : likes.values()) {
            if (l.account == a.id && l.question == q.id) {
                return l;
            }
        }
        return null;
    }

    /** 问题的 JSON：列表、详情、我的问答、收藏共用 */
    private JsonObject question(Question q, Req r) {
        Account viewer = r.me;
        List<Comment> list = commentsOf(q);
        List<Comment> byProfessors = list.stream().filter(c -> approvedProfessor(c.author))
                .sorted(Comparator.comparingLong((Comment c) -> c.time).thenComparingInt(c -> c.id)).collect(Collectors.toList());
        Like like = viewer == null ? null : likeOf(viewer, q);
        boolean own = viewer != null && viewer.id == q.owner;
        JsonObject o = new JsonObject();
        o.addProperty("objectId", q.id);
        o.add("accountResponse", account(accounts.get(q.owner)));
        o.addProperty("createTime", q.time);
        o.addProperty("content", q.content);
        o.addProperty("additional", q.additional);
        o.addProperty("difficult", q.difficult);
        o.addProperty("contentUpdated", q.contentUpdated);
        o.addProperty("solution", !byProfessors.isEmpty());
        o.add("categoryResponse", find(categories, q.category));
        o.addProperty("commentQuantity", list.size());
        o.addProperty("viewQuantity", q.views);
        o.addProperty("likeQuantity", likes.values().stream().filter(l -> l.question == q.id).count());
        o.addProperty("professorCommentNum", byProfessors.size());
        o.addProperty("isLike", like != null);
        o.addProperty("alreadyLike", like != null);
        o.addProperty("likedId", like == null ? 0 : like.id);
        o.addProperty("shareLink", r.base + "/rest/share/question/" + q.id);
        o.addProperty("canModify", own);
        o.addProperty("opration", own ? opration(q) : "");
        o.addProperty("delete", q.deleted);
        if (!byProfessors.isEmpty()) {
            o.add("fristProfessorComment", comment(byProfessors.get(0), viewer));
        }
        return o;
    }

    /** 待解答：没删除、不是自己提的、还没有专家回答 */
    private List<Question> toSolve(Account a) {
        return questions.values().stream()
                .filter(q -> !q.deleted && q.owner != a.id && commentsOf(q).stream().noneMatch(c -> approvedProfessor(c.author)))
                .sorted(Comparator.comparingLong((Question q) -> q.time).thenComparingInt(q -> q.id).reversed()).collect(Collectors.toList());
    }

    /** 我解答的 / 我回复的：按我最近一条回答或回复的时间排序，已删除的问题也在 */
    private JsonElement mine(Req r, Predicate<Comment> kind) {
        Account a = r.user();
        Map<Integer, Long> latest = new HashMap<>();
        for (Comment c : comments.values()) {
            if (c.author == a.id && kind.test(c)) {
                latest.merge(c.question, c.time, Math::max);
            }
        }
        List<Question> list = latest.keySet().stream().map(questions::get)
                .sorted(Comparator.comparingLong((Question q) -> latest.get(q.id)).reversed()).collect(Collectors.toList());
        return page(list, r.num("page"), q -> question(q, r));
    }

    // ---------------------------------------------------------------- 回答

    private Comment comment(int id) {
        Comment c = comments.get(id);
        if (c == null) {
            throw new ApiError(404, "回答不存在或已删除");
        }
        return c;
    }

    private boolean canScore(Comment c, Account viewer) {
        Question q = questions.get(c.question);
        return viewer != null && q.owner == viewer.id && c.author != viewer.id && !c.scored && approvedProfessor(c.author);
    }

    private JsonObject comment(Comment c, Account viewer) {
        Account author = accounts.get(c.author);
        boolean own = viewer != null && viewer.id == c.author;
        boolean professor = approvedProfessor(c.author);
        JsonObject o = new JsonObject();
        o.addProperty("objectId", c.id);
        o.add("accountResponse", account(author));
        o.addProperty("createTime", c.time);
        o.addProperty("comment", c.text);
        o.addProperty("fabulous", c.praisers.size());
        o.addProperty("parentId", c.parentId);
        o.addProperty("parentAccountName", c.parentAccountName);
        o.addProperty("parentComment", c.parentComment);
        o.addProperty("parentDelete", c.parentDelete);
        o.addProperty("professor", professor);
        if (professor) {
            o.add("professorResponse", professor(author));
        }
        o.addProperty("alreadyPraise", viewer != null && c.praisers.contains(viewer.id));
        o.addProperty("canComment", viewer != null && !own);
        o.addProperty("canDelete", own);
        o.addProperty("commentScore", c.scored);
        o.addProperty("canScore", canScore(c, viewer));
        o.addProperty("score", c.score);
        return o;
    }

    // ---------------------------------------------------------------- 消息、行为

    private void notify(int account, String type, String title, String content, int targetId) {
        Message m = new Message();
        m.id = id();
        m.account = account;
        m.type = type;
        m.title = title;
        m.content = content;
        m.targetId = targetId;
        m.time = System.currentTimeMillis();
        messages.put(m.id, m);
    }

    private List<Message> messagesOf(Account a, Predicate<Message> filter) {
        return messages.values().stream().filter(m -> m.account == a.id && filter.test(m))
                .sorted(Comparator.comparingLong((Message m) -> m.time).thenComparingInt(m -> m.id).reversed())
                .collect(Collectors.toList());
    }

    private JsonObject message(Message m) {
        JsonObject o = new JsonObject();
        o.addProperty("objectId", m.id);
        o.addProperty("title", m.title);
        o.addProperty("createTime", m.time);
        o.addProperty("read", m.read);
        o.addProperty("type", m.type);
        o.addProperty("targetId", m.targetId);
        return o;
    }

    private void behave(Account a, Question q, String what) {
        Behavior b = new Behavior();
        b.id = id();
        b.account = a.id;
        b.targetId = q.id;
        b.time = System.currentTimeMillis();
        b.content = what + q.content;
        behaviors.add(b);
    }

    // ---------------------------------------------------------------- 工具

    private <T> JsonObject page(List<T> all, int page, java.util.function.Function<T, JsonElement> json) {
        return page(all, page, PAGE_SIZE, json);
    }

    private <T> JsonObject page(List<T> all, int page, int size, java.util.function.Function<T, JsonElement> json) {
        page = Math.max(page, 0);
        JsonArray content = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            content.add(json.apply(all.get(i)));
        }
        int pages = size == 0 ? 0 : (all.size() + size - 1) / size;
        JsonObject o = new JsonObject();
        o.add("content", content);
        o.addProperty("totalElements", all.size());
        o.addProperty("totalPages", pages);
        o.addProperty("number", page);
        o.addProperty("size", size);
        o.addProperty("numberOfElements", content.size());
        o.addProperty("first", page == 0);
        o.addProperty("last", page >= pages - 1);
        return o;
    }

    private static JsonObject find(JsonArray list, int id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("objectId").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject findTree(JsonArray list, int id) {
        if (list == null) {
            return null;
        }
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            JsonObject hit = o.get("objectId").getAsInt() == id ? o : findTree(o.getAsJsonArray("children"), id);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    private int id() {
        return ++nextId;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数错误");
        }
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }

    private static String text(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
