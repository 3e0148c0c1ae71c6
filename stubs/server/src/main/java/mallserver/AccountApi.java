// Part of the stand-in for the mall's HTTP API (see MallServer), used for running and testing the app here.
package mallserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static mallserver.MallServer.refuse;
import static mallserver.MallServer.reply;
import static mallserver.Store.DAY;
import static mallserver.Store.MINUTE;
import static mallserver.Store.fmt;
import static mallserver.Store.mask;
import static mallserver.Store.money;
import static mallserver.Store.now;
import static mallserver.Store.obj;
import static mallserver.Store.round;
import static java.util.stream.Collectors.toList;

/** mall-account: sign-in, member profile, addresses, areas, pickup stores, friends, messages, grades, version. */
final class AccountApi {

    /**
     * Serves the account endpoints of the mall API. register adds one handler per path under this
     * prefix to the server's route map, and each handler reads a Req, changes the shared Store and
     * returns a map, list, plain value or reply wrapper. Failures are thrown as refuse(code,
     * message), which ends the handler before any later write. Sign-in takes two calls:
     * sendSmsCode stores a code under a key, then registerAndLogin or updateMemberMobile consume
     * it, and login maps a fresh random token to the member's id. Friend relations are not stored;
     * they are worked out from each member's inviterId, two levels deep.
     */
    private static final String A = "mall-account/app/";
    /**
     * Eleven digits starting with 1; every handler that takes a phone number checks it against
     * this before doing anything else.
     */
    private static final String PHONE = "^1[0-9]{10}$";

    private final MallServer server;
    private final Store store;

    AccountApi(MallServer server) {
        this.server = server;
        this.store = server.store;
    }

    /**
     * Each key is the full path after the server's base, so a path listed twice would keep only
     * the last handler; the short lambdas answer straight from config or the current member.
     */
    void register(Map<String, MallServer.Api> routes) {
        routes.put(A + "member/nnt/sendSmsCode", this::sendSmsCode);
        routes.put(A + "member/nnt/registerAndLogin", this::registerAndLogin);
        routes.put(A + "member/nnt/loginByWeChatCode", this::loginByWeChatCode);
        routes.put(A + "member/nnt/getSystemInviteCode", r -> store.config.systemInviteCode);
        routes.put(A + "member/bindWeChat", this::bindWeChat);
        routes.put(A + "member/findMemberInfo", r -> user(r.me()));
        routes.put(A + "member/updateMemberInfo", this::updateMemberInfo);
        routes.put(A + "member/updateMemberMobile", this::updateMemberMobile);
        routes.put(A + "member/inviteFriends", this::inviteFriends);
        routes.put(A + "member/logout", this::logout);
        routes.put(A + "area/listAreaByParentId", this::listAreas);
        routes.put(A + "receiveAddress/listAddressByMemberId", this::listAddresses);
        routes.put(A + "receiveAddress/findDefaultAddress", this::findDefaultAddress);
        routes.put(A + "receiveAddress/addReceiveAddress", r -> saveAddress(r, true));
        routes.put(A + "receiveAddress/updateReceiveAddress", r -> saveAddress(r, false));
        routes.put(A + "receiveAddress/delReceiveAddress", this::deleteAddress);
        routes.put(A + "receiveAddress/updateDefaultAddressById", this::setDefaultAddress);
        routes.put(A + "storeAddress/listStoreAddress", this::listStores);
        routes.put(A + "freight/getFreightNotes", r -> server.baseUrl() + "mall/freight.html");
        routes.put(A + "grade/listGrade", this::listGrades);
        routes.put(A + "relation/getMyInfo", this::getMyInfo);
        routes.put(A + "relation/getSummaryMember", this::getSummaryMember);
        routes.put(A + "relation/pageListFansByType", this::pageListFansByType);
        routes.put(A + "relation/pageListFans", this::listFans);
        routes.put(A + "relation/getFansIncomeDetail", this::getFansIncomeDetail);
        routes.put(A + "message/findNoReadMessageCount", this::unreadCount);
        routes.put(A + "message/pageListMessage", this::pageListMessage);
        routes.put(A + "message/updateMessageStateRead", this::readMessage);
        routes.put(A + "message/updateAllMessageStateReadByMemberId", this::readAllMessages);
        routes.put(A + "version/nnt/findLatestVersionByAppType", this::latestVersion);
    }

    // ---- sign-in ----

    private Object sendSmsCode(Req r) {
        String phone = r.need("phone", "手机号");
        if (!phone.matches(PHONE)) throw refuse("10001", "请输入正确的手机号");
        // Every send adds a new entry instead of replacing the phone's earlier one, so an older
        // code for the same phone stays usable until its expiry, because checkCode scans them all.
        Store.SmsCode s = new Store.SmsCode();
        s.key = Store.hex(8);
        s.phone = phone;
        s.code = Store.digits(6);
        s.expires = now() + 5 * MINUTE;
        store.smsCodes.put(s.key, s);
        // Only the newest code per phone is kept here, overwriting the previous one; the code is
        // also written to the server log.
        store.lastSms.put(phone, s.code);
        MallServer.log("SMS code for " + phone + ": " + s.code);
        return reply(obj("key", s.key), "验证码已发送");
    }

    /** The valid code sent to this phone under this key (any key when none is given). */
    private Store.SmsCode checkCode(String key, String phone, String code) {
        // Expired codes are skipped here but not removed; a code leaves the store only when a
        // sign-in or mobile change succeeds with it.
        for (Store.SmsCode s : store.smsCodes.values()) {
            // An empty key accepts a matching code stored under any key; a given key must match
            // exactly, along with phone, code and an expiry still in the future.
            if ((key.isEmpty() || s.key.equals(key)) && s.phone.equals(phone) && s.code.equals(code) && s.expires > now()) {
                return s;
            }
        }
        throw refuse("10002", "验证码错误或已过期");
    }

    /**
     * Phone + SMS code: logs a registered member in; registers a new one when an invite code is
     * sent; answers code 10006 (phone not registered, code kept) when no invite code is sent.
     */
    private Object registerAndLogin(Req r) {
        String mobile = r.need("mobile", "手机号");
        if (!mobile.matches(PHONE)) throw refuse("10001", "请输入正确的手机号");
        // The code is checked before the WeChat and invite checks, and it is removed only near the
        // end, so any refusal after this line leaves it usable for a retry.
        Store.SmsCode code = checkCode(r.text("key"), mobile, r.need("smsCode", "验证码"));
        String unionId = r.text("unionId");
        // An empty unionId skips the WeChat check; otherwise bound is whichever member already
        // holds that identity.
        Store.Member bound = unionId.isEmpty() ? null : store.memberByUnionid(unionId);
        Store.Member m = store.memberByMobile(mobile);
        // Also refuses when the phone is unregistered (m null) but the identity is bound, since
        // any non-null bound differs from null.
        if (bound != null && bound != m) throw refuse("10005", "该微信已绑定其他手机号");
        if (m == null) {
            // has versus an empty text tells two cases apart: no inviteCode field at all gives
            // 10006, a field sent blank gives 10003.
            if (!r.has("inviteCode")) throw refuse("10006", "该手机号还未注册，请先注册");
            String invite = r.text("inviteCode");
            if (invite.isEmpty()) throw refuse("10003", "请填写邀请码");
            Store.Member inviter = store.memberByInviteCode(invite);
            if (inviter == null) throw refuse("10004", "邀请码不存在");
            m = newMember(mobile, inviter);
            if (!r.text("headerImgUrl").isEmpty()) m.headerImgUrl = r.text("headerImgUrl");
            // The inviter gets a friend notice of message type 5 carrying the new member's default
            // nickname.
            store.addMessage(inviter.id, 5, "新增好友", m.nickname + "通过您的邀请码注册成为您的好友", null);
        }
        // Binding happens for both new and existing members; an existing member's earlier identity
        // is overwritten.
        if (!unionId.isEmpty()) {
            m.unionid = unionId;
            m.bindWechatFlag = 1;
        }
        store.smsCodes.remove(code.key);
        return reply(login(m), "登录成功");
    }

    private Store.Member newMember(String mobile, Store.Member inviter) {
        // The new invite code is one above the largest all-digit code among members, never below
        // 100001; codes 100001, 100007 and a non-numeric one give 100008.
        int next = 100001;
        for (Store.Member x : store.members) {
            if (x.inviteCode.matches("[0-9]+")) next = Math.max(next, Integer.parseInt(x.inviteCode) + 1);
        }
        Store.Member m = new Store.Member();
        m.id = store.id();
        m.mobile = mobile;
        // substring(7) of an eleven-digit phone keeps its last four digits, so the default
        // nickname is a fixed prefix plus those digits.
        m.nickname = "会员" + mobile.substring(7);
        m.inviteCode = String.valueOf(next);
        m.inviterId = inviter.id;
        m.activateFlag = "0";
        m.createTime = m.modifyTime = now();
        store.members.add(m);
        return m;
    }

    private Map<String, Object> login(Store.Member m) {
        // Each login adds a token without removing older ones, so a member can hold several live
        // tokens at once.
        String token = Store.hex(16);
        store.tokens.put(token, m.id);
        // The expiration reported is 30 DAY units past now; the reply nests the token details with
        // the member info built by user.
        Map<String, Object> accessToken = obj("expiration", fmt(now() + 30 * DAY), "refreshToken", Store.hex(16),
                "tokenType", "bearer", "value", token);
        return obj("accessToken", accessToken, "memberInfo", user(m));
    }

    /** A known WeChat identity logs in; an unknown one gets member info without a mobile (the app then binds a phone). */
    private Object loginByWeChatCode(Req r) {
        // The stored identity is the received code with a wx_ prefix, and bindWeChat builds it the
        // same way, so the two match.
        String unionid = "wx_" + r.need("code", "微信授权码");
        Store.Member m = store.memberByUnionid(unionid);
        if (m != null) return reply(login(m), "登录成功");
        // The guest is not added to members and gets no token; its empty id and missing mobile are
        // what the reply carries back to the app.
        Store.Member guest = new Store.Member();
        guest.id = "";
        guest.unionid = unionid;
        guest.nickname = "微信用户";
        guest.headerImgUrl = "wxavatar";
        guest.activateFlag = "0";
        guest.createTime = guest.modifyTime = now();
        return obj("accessToken", null, "memberInfo", user(guest));
    }

    private Object bindWeChat(Req r) {
        String unionid = "wx_" + r.need("code", "微信授权码");
        Store.Member other = store.memberByUnionid(unionid);
        // Binding the identity the current member already holds passes; only another member's hold
        // on it is refused.
        if (other != null && other != r.me()) throw refuse("10005", "该微信已绑定其他账号");
        r.me().unionid = unionid;
        r.me().bindWechatFlag = 1;
        return reply(null, "绑定成功");
    }

    private Object updateMemberInfo(Req r) {
        Store.Member m = r.me();
        // Only fields present in the request change; a blank nickname is refused, while blank
        // wechatCode or headerImgUrl are stored as sent.
        if (r.has("nickname")) {
            if (r.text("nickname").isEmpty()) throw refuse("10001", "请填写昵称");
            m.nickname = r.text("nickname");
        }
        if (r.has("wechatCode")) m.wechatCode = r.text("wechatCode");
        if (r.has("headerImgUrl")) m.headerImgUrl = r.text("headerImgUrl");
        // modifyTime moves forward even when the request carried none of the three fields.
        m.modifyTime = now();
        return reply(user(m), "修改成功");
    }

    private Object updateMemberMobile(Req r) {
        String mobile = r.need("mobile", "手机号");
        if (!mobile.matches(PHONE)) throw refuse("10001", "请输入正确的手机号");
        // This endpoint reads the key and code from smsKey and verifyCode, unlike
        // registerAndLogin's key and smsCode.
        Store.SmsCode code = checkCode(r.text("smsKey"), mobile, r.need("verifyCode", "验证码"));
        Store.Member other = store.memberByMobile(mobile);
        // Setting the member's own current number again is allowed; a number held by another
        // member gives 10007.
        if (other != null && other != r.me()) throw refuse("10007", "该手机号已被其他账号使用");
        r.me().mobile = mobile;
        r.me().modifyTime = now();
        store.smsCodes.remove(code.key);
        return reply(null, "手机号修改成功");
    }

    private Object inviteFriends(Req r) {
        List<String> posters = new ArrayList<>();
        // Poster names from config become image URLs through server.img; the link is the share
        // URL, an s/ segment, then the invite code.
        for (String p : store.config.posters) posters.add(server.img(p));
        return obj("imgUrlList", posters, "invitationLinkUrl", store.config.shareUrl + "s/" + r.me().inviteCode,
                "inviteCode", r.me().inviteCode);
    }

    private Object logout(Req r) {
        // Removes every token mapped to this member, so all of the member's sessions end, not only
        // the one used for this call.
        store.tokens.values().removeIf(id -> id.equals(r.me().id));
        return reply(null, "已退出登录");
    }

    Map<String, Object> user(Store.Member m) {
        // firstEnterFlag is "1" for members created within the last DAY; grade and level carry the
        // same value, kid repeats the id, and delFlag is always "0".
        return obj("activateFlag", m.activateFlag, "bindWechatFlag", m.bindWechatFlag, "createTime", fmt(m.createTime),
                "delFlag", "0", "firstEnterFlag", m.createTime > now() - DAY ? "1" : "0", "grade", String.valueOf(m.grade),
                "headerImgUrl", server.img(m.headerImgUrl), "id", m.id, "inviteCode", m.inviteCode, "inviterId", m.inviterId,
                "kid", m.id, "level", String.valueOf(m.grade), "mobile", m.mobile, "modifyTime", fmt(m.modifyTime),
                "nickname", m.nickname, "unionid", m.unionid, "wechatCode", m.wechatCode);
    }

    // ---- areas, addresses, pickup stores ----

    private Object listAreas(Req r) {
        // A missing or empty parentId means "0", which lists the areas whose parentId is "0".
        String parentId = r.text("parentId").isEmpty() ? "0" : r.text("parentId");
        List<Object> list = new ArrayList<>();
        for (Store.Area a : store.areas) {
            if (!a.parentId.equals(parentId)) continue;
            // Names longer than two characters lose one trailing character matching the pattern; a
            // two-character name keeps its suffix.
            String shortName = a.name.length() > 2 ? a.name.replaceAll("(省|市|区|县)$", "") : a.name;
            list.add(obj("code", a.id, "createTime", "", "delFlag", "0", "id", a.id, "initial", "",
                    "level", a.level, "modifyTime", "", "name", a.name, "shortName", shortName));
        }
        return list;
    }

    /** Default first, then newest first. */
    private List<Store.Address> myAddresses(Store.Member m) {
        // Negated keys sort descending: the default address (flag 1) comes first, then the rest
        // newest first.
        return store.addresses.stream().filter(a -> a.memberId.equals(m.id))
                .sorted(Comparator.comparingInt((Store.Address a) -> -a.defaultFlag).thenComparingLong(a -> -a.createTime)).collect(toList());
    }

    private Store.Address myAddress(Req r) {
        Store.Address a = store.address(r.need("id", "地址"));
        // An unknown id and another member's address give the same 10010 refusal.
        if (a == null || !a.memberId.equals(r.me().id)) throw refuse("10010", "地址不存在");
        return a;
    }

    Map<String, Object> address(Store.Address a) {
        return obj("areaName", store.areaName(a), "cityId", a.cityId, "countyId", a.countyId, "createTime", fmt(a.createTime),
                "defaultFlag", a.defaultFlag, "delFlag", 0, "detailAddress", a.detailAddress, "id", a.id,
                "memberId", a.memberId, "mobile", a.mobile, "modifyTime", fmt(a.modifyTime), "name", a.name,
                "postCode", a.postCode, "provinceId", a.provinceId);
    }

    private Object listAddresses(Req r) {
        return myAddresses(r.me()).stream().map(this::address).collect(toList());
    }

    private Object findDefaultAddress(Req r) {
        List<Store.Address> list = myAddresses(r.me());
        return list.isEmpty() ? null : address(list.get(0));
    }

    private Object saveAddress(Req r, boolean add) {
        // For an update the address is looked up before any field check, so a bad id is refused
        // first.
        Store.Address a = add ? new Store.Address() : myAddress(r);
        String name = r.need("name", "收货人");
        String mobile = r.need("mobile", "手机号");
        if (!mobile.matches(PHONE)) throw refuse("10001", "请输入正确的手机号");
        String detail = r.need("detailAddress", "详细地址");
        Store.Area province = store.area(r.need("provinceId", "所在地区"));
        Store.Area city = store.area(r.need("cityId", "所在地区"));
        Store.Area county = store.area(r.need("countyId", "所在地区"));
        // The three areas must form one chain: a level-1 province, a city whose parent is that
        // province, and a county whose parent is that city.
        if (province == null || city == null || county == null || province.level != 1
                || !city.parentId.equals(province.id) || !county.parentId.equals(city.id)) {
            throw refuse("10011", "所在地区不正确");
        }
        a.name = name;
        a.mobile = mobile;
        a.detailAddress = detail;
        a.provinceId = province.id;
        a.cityId = city.id;
        a.countyId = county.id;
        a.modifyTime = now();
        // Fields are set before this branch, so an update changes the existing object in place,
        // while a new address gets an id, owner and createTime and joins the list.
        if (add) {
            a.id = store.id();
            a.memberId = r.me().id;
            a.createTime = a.modifyTime;
            store.addresses.add(a);
        }
        // defaultFlag 1 clears every other default of the member; any other value, or none, clears
        // this address's flag.
        if (r.integer("defaultFlag", 0) == 1) makeDefault(a);
        else a.defaultFlag = 0;
        // Keeps one default at all times: a first address saved without defaultFlag becomes
        // default, and clearing the flag on the only default hands it to the newest address, which
        // may be this one.
        if (defaultOf(r.me()) == null) makeDefault(myAddresses(r.me()).get(0));
        return reply(address(a), add ? "添加成功" : "修改成功");
    }

    private Store.Address defaultOf(Store.Member m) {
        for (Store.Address a : myAddresses(m)) if (a.defaultFlag == 1) return a;
        return null;
    }

    private void makeDefault(Store.Address a) {
        // Clears every address of the owner, including this one, before setting the flag, so
        // exactly one stays flagged.
        for (Store.Address x : store.addresses) if (x.memberId.equals(a.memberId)) x.defaultFlag = 0;
        a.defaultFlag = 1;
    }

    private Object deleteAddress(Req r) {
        Store.Address a = myAddress(r);
        store.addresses.remove(a);
        List<Store.Address> rest = myAddresses(r.me());
        // After removing a default address, the newest remaining one becomes default; the sort
        // puts it first because none is flagged any more.
        if (a.defaultFlag == 1 && !rest.isEmpty()) makeDefault(rest.get(0));
        return reply(null, "删除成功");
    }

    private Object setDefaultAddress(Req r) {
        makeDefault(myAddress(r));
        return reply(null, "设置成功");
    }

    private Object listStores(Req r) {
        // Lists all pickup stores, not filtered by member or area.
        return store.stores.stream().map(AccountApi::store).collect(toList());
    }

    static Map<String, Object> store(Store.PickupStore s) {
        return obj("address", s.address, "storeName", s.storeName, "latitude", s.latitude, "longitude", s.longitude,
                "storeId", s.storeId, "mobile", s.mobile);
    }

    // ---- grades ----

    /** The member's grade first (flagged current), then every higher grade. */
    private Object listGrades(Req r) {
        Store.Member m = r.me();
        List<Object> list = new ArrayList<>();
        for (Store.Grade g : store.grades) {
            // Grades below the member's own are skipped, so with grades 1 to 3 a grade-2 member
            // sees grades 2 and 3.
            if (g.grade < m.grade) continue;
            // The same three lines, built from the member's direct and indirect friend counts and
            // total income with HTML font tags, appear on every grade card.
            List<String> status = List.of(
                    "直推好友：<font color='#FF7E00'>" + fansOfType(m, "2").size() + "</font>人",
                    "间推好友：<font color='#FF7E00'>" + fansOfType(m, "3").size() + "</font>人",
                    "累计收益：<font color='#FF7E00'>" + money(m.commissionIncome) + "</font>元");
            list.add(obj("benefitMap", g.benefitMap, "bizStatusList", status, "currentGradeFlag", g.grade == m.grade,
                    "grade", g.grade, "gradeDescription", g.gradeDescription, "gradeKey", g.gradeKey,
                    "gradeName", g.gradeName, "headerImgUrl", server.img(m.headerImgUrl), "memberId", m.id,
                    "nickname", m.nickname, "upgradeConditionsList", g.upgradeConditionsList));
        }
        return list;
    }

    // ---- friends ----

    /** "1" potential (invited, no paid order yet), "2" direct, "3" indirect, or null when not a fan of m. */
    String fansType(Store.Member m, Store.Member fan) {
        // A member invited directly is "2" once activateFlag is "1", otherwise "1".
        if (m.id.equals(fan.inviterId)) return fan.activateFlag.equals("1") ? "2" : "1";
        Store.Member inviter = store.member(fan.inviterId);
        // Only two levels are walked: the fan's inviter must have been invited by m, and anything
        // deeper gives null.
        if (inviter != null && m.id.equals(inviter.inviterId)) return "3";
        return null;
    }

    /** Fans of one type, or of every type for "-1". */
    private List<Store.Member> fansOfType(Store.Member m, String type) {
        // Scans every member and works out fansType twice for each match; "-1" keeps all three
        // types.
        return store.members.stream().filter(f -> fansType(m, f) != null && (type.equals("-1") || type.equals(fansType(m, f)))).collect(toList());
    }

    private Map<String, Object> fan(Store.Member m, Store.Member fan) {
        Store.Member inviter = store.member(fan.inviterId);
        // directFansCount counts only the fan's activated direct invitees; the mobile is passed
        // through mask.
        return obj("createTime", fmt(fan.createTime), "directFansCount", String.valueOf(fansOfType(fan, "2").size()),
                "fansType", fansType(m, fan), "grade", String.valueOf(fan.grade), "gradeName", store.grade(fan.grade).gradeName,
                "headerImgUrl", server.img(fan.headerImgUrl), "inviterId", fan.inviterId,
                "inviterName", inviter == null ? "" : inviter.nickname, "memberId", fan.id, "mobile", mask(fan.mobile),
                "nickname", fan.nickname, "wechatCode", fan.wechatCode);
    }

    private List<Object> fans(Req r, String type, String nickname) {
        Comparator<Store.Member> byTime = Comparator.comparingLong(f -> f.createTime);
        // An empty nickname filter matches everyone; ascending order only when orderByCreateTime
        // is "asc", newest first otherwise.
        return fansOfType(r.me(), type).stream().filter(f -> f.nickname.contains(nickname))
                .sorted("asc".equals(r.text("orderByCreateTime")) ? byTime : byTime.reversed()).map(f -> (Object) fan(r.me(), f)).collect(toList());
    }

    private Object pageListFansByType(Req r) {
        // A missing fansType gives -1, so all types are listed; the nickname filter is empty and
        // the result goes through r.page.
        return r.page(fans(r, String.valueOf(r.integer("fansType", -1)), ""));
    }

    private Object listFans(Req r) {
        // Same friend list as the paged route but unpaged, with the nickname filter applied.
        return fans(r, String.valueOf(r.integer("fansType", -1)), r.text("nickname"));
    }

    private Map<String, Object> memberSummary(Store.Member m) {
        return obj("directFansTotal", String.valueOf(fansOfType(m, "2").size()), "firstEnterFlag", "0",
                "grade", String.valueOf(m.grade), "headerImgUrl", server.img(m.headerImgUrl),
                "indirectFansTotal", String.valueOf(fansOfType(m, "3").size()), "inviteCode", m.inviteCode,
                "inviterId", m.inviterId, "memberId", m.id, "nickname", m.nickname, "wechatCode", m.wechatCode);
    }

    private Object getMyInfo(Req r) {
        Store.Member m = r.me();
        Map<String, Object> info = memberSummary(m);
        Store.Member inviter = store.member(m.inviterId);
        // A member with no known inviter gets a null inviter entry rather than an empty one.
        info.put("inviter", inviter == null ? null : memberSummary(inviter));
        info.put("fansTotal", String.valueOf(fansOfType(m, "-1").size()));
        return info;
    }

    private Object getSummaryMember(Req r) {
        Store.Member m = r.me();
        // The unsettled amount comes from store.pending; balance and cumulative income are the
        // member's commission fields as stored.
        return obj("balance", m.commission, "cumulativeIncome", m.commissionIncome,
                "directFansTotal", fansOfType(m, "2").size(), "grade", String.valueOf(m.grade),
                "headerImgUrl", server.img(m.headerImgUrl), "indirectFansTotal", String.valueOf(fansOfType(m, "3").size()),
                "inviteCode", m.inviteCode, "memberId", m.id, "nickname", m.nickname,
                "unSettleAmount", store.pending(m), "wechatCode", m.wechatCode, "fansTotal", fansOfType(m, "-1").size());
    }

    /** What a fan's orders earned: my commission from them and their own self-buy savings, in total, this month and last month. */
    private Object getFansIncomeDetail(Req r) {
        Store.Member fan = store.member(r.need("memberId", "好友"));
        if (fan == null || fansType(r.me(), fan) == null) throw refuse("10020", "该会员不是您的好友");
        // Months are counted as year*12+month, so subtracting 1 crosses years: January of year Y
        // gives Y*12+1, and December of Y-1 gives (Y-1)*12+12, one less.
        int thisMonth = month(now());
        double[] level = new double[3];
        double[] self = new double[3];
        for (Store.Bill b : store.bills) {
            // Void bills and bills from other members' orders are ignored.
            if (b.state.equals(Store.BILL_VOID) || !b.sourceMemberId.equals(fan.id)) continue;
            double[] target;
            // Type "2" bills paid to me go to level and type "1" bills paid to the fan go to self;
            // every other bill is skipped.
            if (b.commissionType.equals("2") && b.memberId.equals(r.me().id)) target = level;
            else if (b.commissionType.equals("1") && b.memberId.equals(fan.id)) target = self;
            else continue;
            int month = month(b.orderTime);
            target[0] += b.amount;
            // Index 0 holds the total, 1 this month and 2 last month; this-month values are
            // formatted with money, the others with round.
            if (month == thisMonth) target[1] += b.amount;
            if (month == thisMonth - 1) target[2] += b.amount;
        }
        return obj("createTime", fmt(fan.createTime), "inviteCode", fan.inviteCode,
                "lastMonthLevelCommission", round(level[2]), "lastMonthSelfBuyCommission", round(self[2]),
                "levelCommission", money(level[1]), "levelCommissionTotal", round(level[0]), "memberId", fan.id,
                "selfBuyCommission", money(self[1]), "selfBuyCommissionTotal", round(self[0]), "wechatCode", fan.wechatCode);
    }

    private static int month(long time) {
        LocalDate d = Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate();
        // Uses the system's default time zone, so a bill near midnight at a month's end falls in
        // the month of that zone.
        return d.getYear() * 12 + d.getMonthValue();
    }

    // ---- messages ----

    private List<Store.Message> myMessages(Store.Member m) {
        // Only the member's own messages, newest first; reading and counting below all go through
        // this list.
        return store.messages.stream().filter(x -> x.memberId.equals(m.id))
                .sorted(Comparator.comparingLong((Store.Message x) -> x.createTime).reversed()).collect(toList());
    }

    private Object unreadCount(Req r) {
        // State "0" counts as unread, and the reply is the plain count.
        return myMessages(r.me()).stream().filter(x -> x.state.equals("0")).count();
    }

    private Object pageListMessage(Req r) {
        return r.page(myMessages(r.me()).stream().map(x -> obj("id", x.id, "state", x.state, "messageType", x.messageType,
                "goodsImgUrl", server.img(x.goodsImg), "messageTitle", x.messageTitle, "createTime", fmt(x.createTime),
                "messageInfo", x.messageInfo, "orderId", x.orderId)).collect(toList()));
    }

    private Object readMessage(Req r) {
        String id = r.need("messageId", "消息");
        // Searching only the member's own messages means another member's message id gives 10030
        // as well.
        for (Store.Message x : myMessages(r.me())) {
            if (x.id.equals(id)) {
                x.state = "1";
                return null;
            }
        }
        throw refuse("10030", "消息不存在");
    }

    private Object readAllMessages(Req r) {
        for (Store.Message x : myMessages(r.me())) x.state = "1";
        return null;
    }

    // ---- version ----

    private Object latestVersion(Req r) {
        Store.Version v = store.config.version;
        int current = r.integer("currentVersion", 0);
        // A missing currentVersion counts as 0; with current 6, versionCode "7" and minVersionCode
        // "6", an update is offered but not forced, while current 5 forces it.
        boolean update = current < Integer.parseInt(v.versionCode);
        boolean force = current < Integer.parseInt(v.minVersionCode);
        // Creation and modification time are both reported as daysAgo DAY units before now.
        String time = fmt(now() - (long) (v.daysAgo * DAY));
        return obj("apkUrl", server.baseUrl() + "download/mall-" + v.versionName + ".apk", "appType", r.integer("appType", 1),
                "createTime", time, "delFlag", 0, "description", v.description, "forceUpdateFlage", force ? "1" : "0",
                "id", v.id, "minVersionCode", v.minVersionCode, "modifyTime", time, "sortNum", "1",
                "updateFlag", update ? "1" : "0", "versionCode", v.versionCode, "versionName", v.versionName);
    }
}
