// Part of the stand-in for the mall's HTTP API (see MallServer), used for running and testing the app here.
package mallserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static mallserver.MallServer.refuse;
import static mallserver.MallServer.reply;
import static mallserver.Store.CLOSED;
import static mallserver.Store.COMPLETED;
import static mallserver.Store.DAY;
import static mallserver.Store.DELIVERED;
import static mallserver.Store.MINUTE;
import static mallserver.Store.PAID;
import static mallserver.Store.RECEIVED;
import static mallserver.Store.UNPAID;
import static mallserver.Store.fmt;
import static mallserver.Store.money;
import static mallserver.Store.now;
import static mallserver.Store.obj;
import static mallserver.Store.round;
import static java.util.stream.Collectors.toList;

/** mall-trade: the cart, orders through their states, payment, and the order screens' helpers. */
final class TradeApi {

    private static final String T = "mall-trade/app/";
    private static final int ALIPAY = 1;
    private static final int WECHAT = 2;
    private static final int CHANGE = 3;
    private static final int MAX_COUNT = 99;

    private final MallServer server;
    private final Store store;

    TradeApi(MallServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register(Map<String, MallServer.Api> routes) {
        routes.put(T + "cart/pageListCart", this::pageListCart);
        routes.put(T + "cart/addCart", this::addCart);
        routes.put(T + "cart/updateCart", this::updateCart);
        routes.put(T + "cart/deleteCart", this::deleteCart);
        routes.put(T + "order/addOrder", this::addOrder);
        routes.put(T + "order/payOrder", this::payOrder);
        routes.put(T + "order/pageListOrder", this::pageListOrder);
        routes.put(T + "order/getOrderById", r -> order(myOrder(r, "id")));
        routes.put(T + "order/getOrderStateCount", this::stateCount);
        routes.put(T + "order/cancelOrderById", this::cancel);
        routes.put(T + "order/deleteOrderById", this::delete);
        routes.put(T + "order/confirmReceipt", this::confirmReceipt);
        routes.put(T + "order/updateOrderReceiveInfo", this::updateReceiveInfo);
        routes.put(T + "order/listArrivalTime", this::arrivalTimes);
        routes.put(T + "order/listCustomConfiguration", this::configuration);
        routes.put(T + "order/getStoreInfoByOutStoreId", this::storeInfo);
        routes.put(T + "order/getReturnMobile", r -> {
            myOrder(r, "orderId");
            return store.config.returnMobile;
        });
        routes.put(T + "order/pageListAfterSales", this::pageListAfterSales);
    }

    // ---- cart ----

    private Object pageListCart(Req r) {
        List<Object> list = new ArrayList<>();
        for (Store.CartLine c : MoneyApi.newestFirst(store.carts.stream().filter(c -> c.memberId.equals(r.me().id)).collect(toList()), c -> c.createTime)) {
            Store.Goods g = store.goods(c.goodsId);
            Store.Sku s = g.sku(c.skuId);
            list.add(obj("count", c.count, "goodsId", g.id, "goodsName", g.skus.size() > 1 ? g.name + " " + s.name : g.name,
                    "goodsSkuId", s.id, "id", c.id, "imgUrl", server.img("g" + g.id), "invalidFlag", g.soldOut,
                    "originalPrice", s.originalPrice, "retailPrice", s.price, "unitName", g.unit));
        }
        return r.page(list);
    }

    /** The goods and SKU a request names, checked to be on sale. */
    private Store.Goods goodsForSale(String goodsId, String skuId, boolean gift) {
        Store.Goods g = store.goods(goodsId);
        if (g == null || g.sku(skuId) == null) throw refuse("50001", "商品不存在或已下架");
        if (g.soldOut == 1) throw refuse("50002", g.name + "已售罄");
        if (g.gift == 1 && !gift) throw refuse("50003", "VIP礼包需单独购买");
        if (g.gift == 0 && gift) throw refuse("50004", g.name + "不是VIP礼包商品");
        return g;
    }

    private Object addCart(Req r) {
        int count = r.integer("count", 1);
        if (count < 1) throw refuse("50005", "购买数量不正确");
        String skuId = r.need("goodsSkuId", "商品规格");
        Store.Goods g = goodsForSale(r.need("goodsId", "商品"), skuId, false);
        Store.CartLine c = Store.find(store.carts, x -> x.memberId.equals(r.me().id) && x.skuId.equals(skuId));
        int have = c == null ? 0 : c.count;
        if (have + count > MAX_COUNT) throw refuse("50006", "单个商品最多购买" + MAX_COUNT + "件");
        if (c == null) {
            c = new Store.CartLine();
            c.id = store.id();
            c.memberId = r.me().id;
            c.goodsId = g.id;
            c.skuId = skuId;
            c.createTime = now();
            store.carts.add(c);
        }
        c.count = have + count;
        return reply(null, "添加成功");
    }

    private Store.CartLine myLine(Req r, String id) {
        Store.CartLine c = Store.find(store.carts, x -> x.id.equals(id) && x.memberId.equals(r.me().id));
        if (c == null) throw refuse("50007", "购物车中没有该商品");
        return c;
    }

    private Object updateCart(Req r) {
        Store.CartLine c = myLine(r, r.need("id", "购物车商品"));
        int count = r.integer("count", 0);
        if (count < 1) throw refuse("50005", "购买数量不能少于1件");
        if (count > MAX_COUNT) throw refuse("50006", "单个商品最多购买" + MAX_COUNT + "件");
        c.count = count;
        return reply(null, "修改成功");
    }

    /** The body is a JSON array of cart line ids. */
    private Object deleteCart(Req r) {
        if (r.array == null || r.array.size() == 0) throw refuse("10001", "请选择商品");
        List<Store.CartLine> lines = new ArrayList<>();
        for (JsonElement e : r.array) lines.add(myLine(r, e.getAsString()));
        store.carts.removeAll(lines);
        return reply(null, "删除成功");
    }

    // ---- placing and paying orders ----

    /** Delivery (2) needs name, phone and address; pickup (1) names one of the stores in receiveName. */
    private void receiveInfo(Req r, Store.Order o) {
        int mode = r.integer("distributionMode", 2);
        if (mode == 2) {
            o.receiveName = r.need("receiveName", "收货人");
            o.receiveMobile = r.need("receiveMobile", "收货人手机号");
            o.receiveAddress = r.need("receiveAddress", "收货地址");
            o.storeId = null;
            o.arrivalStoreTime = "";
        } else if (mode == 1) {
            Store.PickupStore s = Store.find(store.stores, x -> x.storeName.equals(r.text("receiveName")));
            if (s == null) throw refuse("50011", "请选择门店地址");
            o.storeId = s.storeId;
            o.receiveName = s.storeName;
            o.receiveMobile = "";
            o.receiveAddress = s.address + s.storeName;
            o.arrivalStoreTime = r.text("arrivalStoreTime");
        } else {
            throw refuse("10001", "配送方式不正确");
        }
        o.distributionMode = mode;
    }

    /** Builds an order from cart lines or a goods SKU (orderGoodsVOList), with freight; cart lines used are removed. */
    private Object addOrder(Req r) {
        Store.Member m = r.me();
        JsonElement goods = r.element("orderGoodsVOList");
        if (goods == null || !goods.isJsonArray() || goods.getAsJsonArray().size() == 0) throw refuse("10001", "订单信息为空");
        Store.Order o = new Store.Order();
        o.upgradeGiftFlag = r.integer("upgradeGiftFlag", 0) == 1 ? 1 : 0;
        o.noFreight = r.integer("includeFreightFlag", 1) == 0;
        List<Store.CartLine> used = new ArrayList<>();
        for (JsonElement e : goods.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            int count = item.has("count") ? item.get("count").getAsInt() : 1;
            if (count < 1 || count > MAX_COUNT) throw refuse("50005", "购买数量不正确");
            String goodsId = item.has("goodsId") ? item.get("goodsId").getAsString() : "";
            String skuId = item.has("goodsSkuId") ? item.get("goodsSkuId").getAsString() : "";
            Store.Goods g = goodsForSale(goodsId, skuId, o.upgradeGiftFlag == 1);
            if (item.has("cartId") && !item.get("cartId").isJsonNull()) used.add(myLine(r, item.get("cartId").getAsString()));
            Store.OrderLine l = new Store.OrderLine();
            l.id = store.id();
            l.count = count;
            store.fillLine(l, g, g.sku(skuId));
            o.items.add(l);
        }
        receiveInfo(r, o);
        o.id = store.id();
        o.memberId = m.id;
        o.state = UNPAID;
        o.createTime = now();
        o.code = Store.stamp(o.createTime) + o.id;
        o.closeExpirationTime = o.createTime + store.config.payMinutes * MINUTE;
        o.buyerRemark = r.text("buyerRemark");
        store.totals(o);
        store.orders.add(o);
        store.carts.removeAll(used);
        return reply(obj("closeExpirationTime", fmt(o.closeExpirationTime), "code", o.code, "id", o.id,
                "totalAmount", o.totalAmount), "下单成功");
    }

    /**
     * payChannelKey 3 pays from the change balance at once; 1 (Alipay) and 2 (WeChat Pay) answer
     * the parameters the app hands to those SDKs and leave the order unpaid.
     */
    private Object payOrder(Req r) {
        Store.Order o = myOrder(r, "orderId");
        if (o.state == CLOSED) throw refuse("50020", "订单已关闭，无法支付");
        if (o.state != UNPAID) throw refuse("50021", "订单已支付");
        int channel = r.integer("payChannelKey", 0);
        Store.Member m = r.me();
        if (channel == CHANGE) {
            if (m.cash < o.totalAmount) {
                throw refuse("50022", "零钱余额不足（余额" + money(m.cash) + "元，需支付" + money(o.totalAmount) + "元）");
            }
            m.cash = round(m.cash - o.totalAmount);
            store.addItem(m, "cash", "2", "1", "订单支付", o.totalAmount);
            paid(o, CHANGE);
            return reply(obj("wx", null, "alipay", ""), "支付成功");
        }
        if (channel != ALIPAY && channel != WECHAT) throw refuse("50023", "不支持的支付方式");
        String nonce = Store.hex(16);
        String timestamp = String.valueOf(now() / 1000);
        // The prepayid is built here from the time and order id, and sign is random hex. In WeChat
        // Pay, the prepay id is issued by WeChat's order API and sign is computed over these
        // parameters, so the WeChat SDK would not accept these values.
        Map<String, Object> wx = obj("package", "Sign=WXPay", "appid", "wxstandin0000000", "sign", Store.hex(16).toUpperCase(Locale.ROOT),
                "partnerid", "1900000109", "prepayid", "wx" + Store.stamp(now()) + o.id, "noncestr", nonce, "timestamp", timestamp);
        // The trailing sign is random hex, not the signature Alipay requires to be computed over
        // the parameters. The values are also not URL-encoded, so the Alipay SDK would not accept
        // this order string.
        String alipay = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + fmt(now())
                + "&biz_content={\"out_trade_no\":\"" + o.code + "\",\"total_amount\":\"" + money(o.totalAmount)
                + "\",\"subject\":\"" + o.items.get(0).goodsName + "\"}&sign=" + Store.hex(32);
        return obj("wx", channel == WECHAT ? wx : null, "alipay", channel == ALIPAY ? alipay : "");
    }

    /** Paid: bills for the buyer and the inviter, first order activates, a gift pack raises the grade. */
    private void paid(Store.Order o, int channel) {
        Store.Member m = store.member(o.memberId);
        o.state = PAID;
        o.payTime = now();
        o.payChannel = channel;
        o.tradeNumber = "T" + Store.stamp(o.payTime) + o.id;
        store.addBills(o, Store.BILL_PENDING);
        store.addMessage(m.id, 1, "订单支付成功", "您的订单" + o.code + "已支付" + money(o.totalAmount) + "元，正在备货中", o);
        if (m.activateFlag.equals("0")) {
            m.activateFlag = "1";
            if (store.member(m.inviterId) != null) {
                store.addMessage(m.inviterId, 5, "好友已激活", "您的好友" + m.nickname + "完成首单，成为您的直推好友", null);
            }
        }
        for (Store.OrderLine l : o.items) {
            Store.Goods g = store.goods(l.goodsId);
            if (g.gift == 1 && g.giftGrade > m.grade) {
                m.grade = g.giftGrade;
                store.addMessage(m.id, 8, "等级提升", "恭喜您升级为" + store.grade(m.grade).gradeName, null);
            }
        }
    }

    // ---- order states ----

    private Store.Order myOrder(Req r, String key) {
        Store.Order o = store.order(r.need(key, "订单"));
        if (o == null || !o.memberId.equals(r.me().id) || o.memberDelFlag.equals("1")) throw refuse("50030", "订单不存在");
        return o;
    }

    private List<Store.Order> myOrders(Req r) {
        return MoneyApi.newestFirst(store.orders.stream().filter(o -> o.memberId.equals(r.me().id) && o.memberDelFlag.equals("0")).collect(toList()),
                o -> o.createTime);
    }

    /** orderState -1 is every order; keywords match the order number or a goods name. */
    private Object pageListOrder(Req r) {
        int state = r.integer("orderState", -1);
        String keywords = r.text("keywords");
        return r.page(myOrders(r).stream().filter(o -> (state == -1 || o.state == state) && (o.code.contains(keywords)
                || o.items.stream().anyMatch(l -> l.goodsName.contains(keywords)))).map(this::order).collect(toList()));
    }

    private Object stateCount(Req r) {
        int[] counts = new int[8];
        int returns = 0;
        for (Store.Order o : myOrders(r)) {
            counts[o.state]++;
            for (Store.OrderLine l : o.items) if (l.returnState == 0) returns++;
        }
        return obj("noDeliveryCount", String.valueOf(counts[PAID]), "noPaymentCount", String.valueOf(counts[UNPAID]),
                "noReceiveCount", String.valueOf(counts[DELIVERED]), "receivedCount", String.valueOf(counts[RECEIVED]),
                "returnCount", String.valueOf(returns));
    }

    /** Unpaid orders close; paid ones (not gift packs) close and are refunded (to the change balance when paid from it). */
    private Object cancel(Req r) {
        Store.Order o = myOrder(r, "id");
        Store.Member m = r.me();
        if (o.state == UNPAID) {
            o.cancelReason = "用户取消";
        } else if (o.state == PAID) {
            if (o.upgradeGiftFlag == 1) throw refuse("50031", "VIP礼包订单付款后不能取消");
            String where = "原支付账户";
            if (o.payChannel == CHANGE) {
                m.cash = round(m.cash + o.totalAmount);
                store.addItem(m, "cash", "1", "2", "订单退款", o.totalAmount);
                where = "零钱";
            }
            store.voidBills(o);
            o.cancelReason = "用户取消，已退款至" + where;
            store.addMessage(m.id, 4, "订单已取消", "订单" + o.code + "已取消，" + money(o.totalAmount) + "元已退回" + where, o);
        } else {
            throw refuse("50032", "当前订单状态不能取消");
        }
        o.state = CLOSED;
        o.closeTime = now();
        return reply(null, "订单已取消");
    }

    private Object delete(Req r) {
        Store.Order o = myOrder(r, "id");
        if (o.state != COMPLETED && o.state != CLOSED) throw refuse("50033", "当前订单状态不能删除");
        o.memberDelFlag = "1";
        return reply(null, "删除成功");
    }

    /** Delivered → received; the commission bills settle when the return window has passed. */
    private Object confirmReceipt(Req r) {
        Store.Order o = myOrder(r, "id");
        if (o.state != DELIVERED) throw refuse("50034", "订单尚未发货，不能确认收货");
        o.state = RECEIVED;
        o.confirmTime = now();
        store.addMessage(o.memberId, 3, "订单已签收", "订单" + o.code + "已确认收货，感谢您的购买", o);
        return reply(null, "确认收货成功");
    }

    private Object updateReceiveInfo(Req r) {
        Store.Order o = myOrder(r, "id");
        if (o.state != UNPAID) throw refuse("50035", "订单已支付，不能修改配送信息");
        receiveInfo(r, o);
        store.totals(o);
        return reply(null, "修改成功");
    }

    private Object arrivalTimes(Req r) {
        List<Object> list = new ArrayList<>();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        for (int i = 1; i <= 3; i++) {
            list.add(obj("arrivalDate", day.format(new Date(now() + i * DAY)), "timeList", store.config.arrivalSlots));
        }
        return list;
    }

    private Object configuration(Req r) {
        return List.of(obj("key", "returnOrder", "value", String.valueOf(store.config.returnOrderDays)),
                obj("key", "freightFee", "value", money(store.config.freightFee)),
                obj("key", "freeFreightAmount", "value", money(store.config.freeFreightAmount)),
                obj("key", "servicePhone", "value", store.config.returnMobile));
    }

    private Object storeInfo(Req r) {
        Store.PickupStore s = store.store(r.text("outStoreId"));
        if (s == null) throw refuse("50036", "门店不存在");
        return AccountApi.store(s);
    }

    /** Order lines in after-sales: returnState 0 in progress, 3 refunded. */
    private Object pageListAfterSales(Req r) {
        int state = r.integer("returnState", 0);
        List<Object> list = new ArrayList<>();
        for (Store.Order o : myOrders(r)) {
            for (Store.OrderLine l : o.items) if (l.returnState == state) list.add(line(o, l));
        }
        return r.page(list);
    }

    // ---- shapes ----

    private Map<String, Object> line(Store.Order o, Store.OrderLine l) {
        Store.Goods g = store.goods(l.goodsId);
        String remark = l.returnState == 0 ? "退货处理中" : l.returnState == 3 ? "退款已完成" : "";
        return obj("assemblyFlag", "0", "createTime", fmt(o.createTime), "delFlag", "0", "giftFlag", String.valueOf(g.gift),
                "goodsCode", g.code, "goodsId", g.id, "goodsModel", g.model, "goodsName", l.goodsName, "goodsSkuId", l.skuId,
                "goodsSkuName", l.skuName, "goodsSpecification", g.spec, "goodsUnitName", g.unit, "id", l.id,
                "imgUrl", server.img(l.img), "modifyTime", fmt(o.createTime), "orderCode", o.code, "orderId", o.id,
                "originalPrice", l.originalPrice, "outboundCount", o.state >= DELIVERED && o.state != CLOSED ? l.count : 0,
                "price", l.price, "remark", remark, "totalAmount", round(l.price * l.count), "totalCount", String.valueOf(l.count));
    }

    Map<String, Object> order(Store.Order o) {
        Store.Member m = store.member(o.memberId);
        Store.PickupStore s = o.storeId == null ? null : store.store(o.storeId);
        List<Object> lines = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Store.OrderLine l : o.items) {
            lines.add(line(o, l));
            names.add(l.goodsName);
        }
        return obj("afterTaxAmount", o.totalAmount, "discountAmount", 0.0, "otherExpensesAmount", o.freight,
                "arrivalStoreTime", o.arrivalStoreTime, "billType", "1", "buyerRemark", o.buyerRemark,
                "cancelReason", o.cancelReason, "cartIdList", List.of(), "closeExpirationTime", fmt(o.closeExpirationTime),
                "closeTime", fmt(o.closeTime), "code", o.code, "companyId", "1", "companyStoreId", "1",
                "confirmTime", fmt(o.confirmTime), "createTime", fmt(o.createTime), "delFlag", "0",
                "deliveryTime", fmt(o.deliveryTime), "distributionMode", o.distributionMode, "goodsNameStr", String.join("，", names),
                "goodsTotalCount", String.valueOf(o.goodsCount()), "id", o.id, "includeFreightFlag", o.freight > 0 ? "1" : "0",
                "logisticsCompanyName", o.logisticsCompanyName, "memberDelFlag", o.memberDelFlag, "memberId", o.memberId,
                "mobile", m.mobile, "modifyTime", fmt(Math.max(o.createTime, Math.max(o.payTime, o.confirmTime))),
                "nickname", m.nickname, "orderDate", fmt(o.createTime).substring(0, 10), "orderItemVOList", lines,
                "outStorageName", "", "outStoreId", s == null ? null : s.storeId, "outStoreName", s == null ? "" : s.storeName,
                "payTime", fmt(o.payTime), "preTaxAmount", o.totalAmount, "receiveAddress", o.receiveAddress,
                "receiveMobile", o.receiveMobile, "receiveName", o.receiveName, "remark", "", "returnFlag", o.returnFlag,
                "state", o.state, "totalAmount", o.totalAmount, "trackingNumber", o.trackingNumber,
                "tradeNumber", o.tradeNumber, "upgradeGiftFlag", o.upgradeGiftFlag);
    }
}
