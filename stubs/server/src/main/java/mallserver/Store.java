// Part of the stand-in for the mall's HTTP API (see MallServer), used for running and testing the app here.
package mallserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The in-memory data of the stand-in server, loaded from seed.json, plus the small helpers the
 * API classes share (JSON maps, money, time, ids).
 */
final class Store {

    static final long MINUTE = 60_000L;
    static final long DAY = 24 * 60 * MINUTE;

    // Order states as the app's order screens use them.
    static final int UNPAID = 0;
    static final int PAID = 1;
    static final int DELIVERED = 2;
    static final int RECEIVED = 3;
    static final int COMPLETED = 4;
    static final int CLOSED = 7;

    // Bill states as the profit bill tabs send them (5 = all).
    static final String BILL_PENDING = "2";
    static final String BILL_SETTLED = "3";
    static final String BILL_VOID = "4";

    static final class Config {
        String systemInviteCode, shareUrl, returnMobile, withdrawalRules;
        double freightFee, freeFreightAmount, withdrawalMin;
        int payMinutes, returnOrderDays;
        List<Integer> withdrawalOptions;
        List<String> arrivalSlots, posters;
        Version version;
    }

    static final class Version {
        String id, versionCode, minVersionCode, versionName, description;
        double daysAgo;
    }

    static final class Member {
        String id, mobile = "", nickname = "", headerImgUrl = "", wechatCode = "", inviteCode = "", inviterId = "";
        String unionid = "", activateFlag = "1", receiveAccount = "", receiveName = "";
        int grade, bindWechatFlag;
        double cash, commission, commissionIncome, commissionExpenditure, daysAgo;
        long createTime, modifyTime;
    }

    static final class Area {
        String id, parentId, name;
        int level;
    }

    static final class PickupStore {
        String storeId, storeName, address, latitude, longitude, mobile;
    }

    static final class Category {
        String id, parentId, name;
        int level, sortNum;
    }

    static final class Brand {
        String initial, name;
        List<VehicleModel> models;
    }

    static final class VehicleModel {
        String id, modelName;
    }

    static final class Sku {
        String id, name;
        double price, originalPrice;
    }

    static final class Goods {
        String id, code, name, categoryId, brand, model, spec, unit;
        List<Sku> skus;
        List<String> models = new ArrayList<>();
        List<List<String>> params = new ArrayList<>();
        double share, self, weight, daysAgo;
        int images, details, gift, giftGrade, soldOut;
        long createTime;

        Sku sku(String skuId) {
            for (Sku s : skus) if (s.id.equals(skuId)) return s;
            return null;
        }

        Sku firstSku() {
            return skus.get(0);
        }
    }

    static final class Grade {
        int grade;
        String gradeKey, gradeName, gradeDescription;
        Map<String, String> benefitMap;
        List<String> upgradeConditionsList;
    }

    static final class Address {
        String id, memberId, name, mobile, provinceId, cityId, countyId, detailAddress, postCode = "";
        int defaultFlag;
        long createTime, modifyTime;
    }

    static final class CartLine {
        String id, memberId, goodsId, skuId;
        int count;
        long createTime;
    }

    /** A bought SKU, with name and prices kept as they were when the order was placed; returnState -1 none, 0 in after-sales, 3 refunded. */
    static final class OrderLine {
        String id, goodsId, skuId, goodsName, skuName, img;
        int count, returnState = -1;
        double price, originalPrice;
    }

    static final class Order {
        String id, code, memberId, addressId, storeId;
        String receiveName = "", receiveMobile = "", receiveAddress = "", arrivalStoreTime = "", buyerRemark = "";
        String cancelReason = "", trackingNumber = "", logisticsCompanyName = "", tradeNumber = "";
        String memberDelFlag = "0", returnFlag = "0";
        int state, distributionMode, upgradeGiftFlag, payChannel;
        boolean noFreight; // placed with includeFreightFlag 0: the app's checkout total carries no freight
        List<OrderLine> items = new ArrayList<>();
        double goodsAmount, freight, totalAmount, daysAgo;
        long createTime, payTime, deliveryTime, confirmTime, closeTime, closeExpirationTime;

        int goodsCount() {
            int n = 0;
            for (OrderLine l : items) n += l.count;
            return n;
        }
    }

    static final class Message {
        String id, memberId, messageTitle, messageInfo, orderId = "", goodsImg = "", state = "0";
        int messageType;
        double daysAgo;
        long createTime;
    }

    /** A commission: type "1" self-buy (to the buyer), "2" sharing (to the buyer's inviter). */
    static final class Bill {
        String id, memberId, sourceMemberId, orderId, commissionType, state;
        double amount;
        long orderTime, settleTime;
    }

    /** A line of the commission or the cash (change) account; type "1" income, "2" expenditure. */
    static final class AccountItem {
        String id, memberId, account, type, occurrenceType, name;
        double amount, daysAgo;
        long createTime;
    }

    /** A withdrawal (state 0 review, 1 approved, 2 paid, 3 rejected); channel 3 is a transfer into change. */
    static final class Withdrawal {
        String id, memberId, state, reason = "", channelOrderNumber = "";
        int accountType, channel = 1;
        double amount, daysAgo;
        long createTime, paymentTime;
    }

    static final class SmsCode {
        String key, phone, code;
        long expires;
    }

    static final class Upload {
        String name, contentType;
        byte[] bytes;
    }

    Config config;
    List<Member> members = new ArrayList<>();
    List<Area> areas = new ArrayList<>();
    List<PickupStore> stores = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Brand> brands = new ArrayList<>();
    List<Goods> goods = new ArrayList<>();
    List<List<String>> adverts = new ArrayList<>();
    List<String> recommendCategories = new ArrayList<>();
    Map<String, List<String>> blocks = new HashMap<>();
    List<Grade> grades = new ArrayList<>();
    List<Address> addresses = new ArrayList<>();
    List<CartLine> carts = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Message> messages = new ArrayList<>();
    List<Bill> bills = new ArrayList<>();
    List<AccountItem> accountItems = new ArrayList<>();
    List<Withdrawal> withdrawals = new ArrayList<>();

    final transient Map<String, String> tokens = new HashMap<>();
    final transient Map<String, SmsCode> smsCodes = new HashMap<>();
    final transient Map<String, String> lastSms = new HashMap<>();
    final transient Map<String, Upload> uploads = new HashMap<>();
    private transient long nextId = 5000;
    static final SecureRandom RANDOM = new SecureRandom();

    /** Reads seed.json from the class path and turns the relative ages into times. */
    static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("/mallserver/seed.json")) {
            if (in == null) throw new IllegalStateException("mallserver/seed.json not on the class path");
            Store s = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Store.class);
            s.init();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void init() {
        long now = now();
        for (Member m : members) m.createTime = m.modifyTime = ago(now, m.daysAgo);
        for (Goods g : goods) {
            g.code = "G" + g.id;
            g.createTime = ago(now, g.daysAgo);
        }
        for (Category c : categories) c.level = c.parentId.equals("0") ? 1 : category(c.parentId).level + 1;
        for (Area a : areas) a.level = a.parentId.equals("0") ? 1 : area(a.parentId).level + 1;
        for (Address a : addresses) a.createTime = a.modifyTime = now - 30 * DAY;
        for (CartLine c : carts) c.createTime = now - DAY;
        for (Message m : messages) m.createTime = ago(now, m.daysAgo);
        for (AccountItem i : accountItems) i.createTime = ago(now, i.daysAgo);
        for (Withdrawal w : withdrawals) {
            w.createTime = ago(now, w.daysAgo);
            if (w.state.equals("2")) w.paymentTime = w.createTime + DAY;
            w.channelOrderNumber = "WD" + stamp(w.createTime) + w.id;
        }
        for (Order o : orders) {
            int state = o.state;
            o.createTime = ago(now, o.daysAgo);
            o.code = stamp(o.createTime) + o.id;
            o.closeExpirationTime = o.createTime + config.payMinutes * MINUTE;
            for (OrderLine l : o.items) {
                l.id = id();
                fillLine(l, goods(l.goodsId), goods(l.goodsId).sku(l.skuId));
            }
            if (o.distributionMode == 1) {
                PickupStore ps = store(o.storeId);
                o.receiveName = ps.storeName;
                o.receiveAddress = ps.address + ps.storeName;
            } else {
                Address a = address(o.addressId);
                o.receiveName = a.name;
                o.receiveMobile = a.mobile;
                o.receiveAddress = areaName(a) + a.detailAddress;
            }
            totals(o);
            if (state == CLOSED) {
                o.closeTime = o.createTime + 10 * MINUTE;
                continue;
            }
            if (state >= DELIVERED) {
                o.deliveryTime = o.createTime + DAY;
                o.logisticsCompanyName = "顺丰速运";
                if (o.trackingNumber.isEmpty()) o.trackingNumber = "SF" + o.code.substring(2);
            }
            if (state >= RECEIVED) o.confirmTime = o.deliveryTime + DAY / 2;
            if (state >= PAID) {
                o.payTime = o.createTime + 5 * MINUTE;
                o.payChannel = 2;
                o.tradeNumber = "T" + stamp(o.payTime) + o.id;
                addBills(o, state >= COMPLETED ? BILL_SETTLED : BILL_PENDING);
            }
            for (OrderLine l : o.items) {
                if (l.returnState >= 0) o.returnFlag = "1";
            }
        }
    }

    // ---- look-ups ----

    static <T> T find(List<T> list, Predicate<T> test) {
        for (T t : list) if (test.test(t)) return t;
        return null;
    }

    Member member(String id) {
        return find(members, m -> m.id.equals(id));
    }

    Member memberByMobile(String mobile) {
        return find(members, m -> !m.mobile.isEmpty() && m.mobile.equals(mobile));
    }

    Member memberByInviteCode(String code) {
        return find(members, m -> m.inviteCode.equalsIgnoreCase(code));
    }

    Member memberByUnionid(String unionid) {
        return find(members, m -> m.unionid.equals(unionid));
    }

    Goods goods(String id) {
        return find(goods, g -> g.id.equals(id));
    }

    Category category(String id) {
        return find(categories, c -> c.id.equals(id));
    }

    Area area(String id) {
        return find(areas, a -> a.id.equals(id));
    }

    PickupStore store(String id) {
        return find(stores, s -> s.storeId.equals(id));
    }

    Address address(String id) {
        return find(addresses, a -> a.id.equals(id));
    }

    Order order(String id) {
        return find(orders, o -> o.id.equals(id));
    }

    Grade grade(int grade) {
        Grade g = find(grades, x -> x.grade == grade);
        return g == null ? grades.get(0) : g;
    }

    String areaName(Address a) {
        StringBuilder sb = new StringBuilder();
        for (String id : new String[]{a.provinceId, a.cityId, a.countyId}) {
            Area area = id == null ? null : area(id);
            if (area != null) sb.append(area.name);
        }
        return sb.toString();
    }

    // ---- order work shared by several APIs ----

    void fillLine(OrderLine l, Goods g, Sku s) {
        l.goodsId = g.id;
        l.skuId = s.id;
        l.goodsName = g.name;
        l.skuName = s.name;
        l.img = "g" + g.id;
        l.price = s.price;
        l.originalPrice = s.originalPrice;
    }

    void totals(Order o) {
        double sum = 0;
        for (OrderLine l : o.items) sum += l.price * l.count;
        o.goodsAmount = round(sum);
        boolean free = o.noFreight || o.distributionMode != 2 || o.upgradeGiftFlag == 1 || o.goodsAmount >= config.freeFreightAmount;
        o.freight = free ? 0 : config.freightFee;
        o.totalAmount = round(o.goodsAmount + o.freight);
    }

    /** Self-buy commission for the buyer and sharing commission for the buyer's inviter. */
    void addBills(Order o, String state) {
        double self = 0;
        double share = 0;
        for (OrderLine l : o.items) {
            Goods g = goods(l.goodsId);
            self += g.self * l.count;
            share += g.share * l.count;
        }
        Member buyer = member(o.memberId);
        if (self > 0) addBill(o, buyer.id, buyer.id, "1", round(self), state);
        if (share > 0 && member(buyer.inviterId) != null) addBill(o, buyer.inviterId, buyer.id, "2", round(share), state);
    }

    private void addBill(Order o, String memberId, String sourceId, String type, double amount, String state) {
        Bill b = new Bill();
        b.id = id();
        b.memberId = memberId;
        b.sourceMemberId = sourceId;
        b.orderId = o.id;
        b.commissionType = type;
        b.amount = amount;
        b.state = state;
        b.orderTime = o.createTime;
        if (state.equals(BILL_SETTLED)) b.settleTime = o.confirmTime > 0 ? o.confirmTime : o.createTime + 10 * DAY;
        bills.add(b);
    }

    AccountItem addItem(Member m, String account, String type, String occurrenceType, String name, double amount) {
        AccountItem i = new AccountItem();
        i.id = id();
        i.memberId = m.id;
        i.account = account;
        i.type = type;
        i.occurrenceType = occurrenceType;
        i.name = name;
        i.amount = round(amount);
        i.createTime = now();
        accountItems.add(i);
        return i;
    }

    Message addMessage(String memberId, int type, String title, String info, Order o) {
        Message m = new Message();
        m.id = id();
        m.memberId = memberId;
        m.messageType = type;
        m.messageTitle = title;
        m.messageInfo = info;
        m.createTime = now();
        if (o != null) {
            m.orderId = o.id;
            m.goodsImg = o.items.get(0).img;
        }
        messages.add(m);
        return m;
    }

    /** Time-driven moves: unpaid orders close when their pay time runs out, received orders complete after the return window and settle their bills. */
    void tick() {
        long now = now();
        for (Order o : orders) {
            if (o.state == UNPAID && o.closeExpirationTime < now) {
                o.state = CLOSED;
                o.closeTime = o.closeExpirationTime;
                o.cancelReason = "支付超时";
            } else if (o.state == RECEIVED && o.confirmTime + config.returnOrderDays * DAY < now) {
                o.state = COMPLETED;
                settleBills(o);
            }
        }
    }

    /** Commission not settled yet. */
    double pending(Member m) {
        return round(bills.stream().filter(b -> b.memberId.equals(m.id) && b.state.equals(BILL_PENDING)).mapToDouble(b -> b.amount).sum());
    }

    void settleBills(Order o) {
        for (Bill b : bills) {
            if (!b.orderId.equals(o.id) || !b.state.equals(BILL_PENDING)) continue;
            b.state = BILL_SETTLED;
            b.settleTime = now();
            Member m = member(b.memberId);
            m.commission = round(m.commission + b.amount);
            m.commissionIncome = round(m.commissionIncome + b.amount);
            addItem(m, "commission", "1", b.commissionType, b.commissionType.equals("1") ? "自购佣金结算" : "分享佣金结算", b.amount);
            addMessage(m.id, 6, "收益到账", "订单" + o.code + "的佣金" + money(b.amount) + "元已结算到可提现余额", null);
        }
    }

    void voidBills(Order o) {
        for (Bill b : bills) {
            if (b.orderId.equals(o.id) && b.state.equals(BILL_PENDING)) b.state = BILL_VOID;
        }
    }

    /** The back office's part, which the app has no screen for: an unpaid order counts as paid by WeChat, then it ships. */
    void ship(Order o) {
        if (o.state == UNPAID) {
            o.payTime = now();
            o.payChannel = 2;
            o.tradeNumber = "T" + stamp(o.payTime) + o.id;
        } else if (o.state != PAID) {
            throw new IllegalStateException("order " + o.id + " is not waiting to be shipped");
        }
        o.state = DELIVERED;
        o.deliveryTime = now();
        o.logisticsCompanyName = "顺丰速运";
        o.trackingNumber = "SF" + o.code.substring(2);
        addMessage(o.memberId, 2, "订单已发货", "您的订单已由顺丰速运发出", o);
    }

    // ---- helpers ----

    String id() {
        return String.valueOf(nextId++);
    }

    static long now() {
        return System.currentTimeMillis();
    }

    private static long ago(long now, double days) {
        return now - (long) (days * DAY);
    }

    static String fmt(long time) {
        return time <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(time));
    }

    static String stamp(long time) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date(time));
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    static String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", RANDOM.nextInt(256)));
        return sb.toString();
    }

    static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    /** A JSON object as an ordered map: obj("a", 1, "b", "x"). */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
