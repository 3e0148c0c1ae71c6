// Part of the stand-in for the mall's HTTP API (see MallServer), used for running and testing the app here.
package mallserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.ToLongFunction;

import static mallserver.MallServer.refuse;
import static mallserver.MallServer.reply;
import static mallserver.Store.fmt;
import static mallserver.Store.money;
import static mallserver.Store.now;
import static mallserver.Store.obj;
import static mallserver.Store.round;
import static java.util.stream.Collectors.toList;

/**
 * The member's two accounts: the commission (distribution) account with its bills, and the change
 * (cash) account; transfers from commission to change, and withdrawals from either.
 */
final class MoneyApi {

    private static final String A = "mall-account/app/";
    private static final String COMMISSION = "commission";
    private static final String CASH = "cash";

    private final Store store;

    MoneyApi(MallServer server) {
        this.store = server.store;
    }

    void register(Map<String, MallServer.Api> routes) {
        routes.put(A + "account/getDistributionAccountBalance", this::distributionBalance);
        routes.put(A + "account/pageListAccountItem", r -> pageItems(r, COMMISSION));
        routes.put(A + "account/transferToCashAccount", this::transferToCash);
        routes.put(A + "bill/pageListBill", this::pageListBill);
        routes.put(A + "withdrawal/getWithdrawalApplyForm", this::applyForm);
        routes.put(A + "withdrawal/bindReceiveAccount", this::bindReceiveAccount);
        routes.put(A + "withdrawal/addWithdrawalApply", this::addWithdrawal);
        routes.put(A + "withdrawal/getWithdrawalRules", r -> store.config.withdrawalRules);
        routes.put(A + "withdrawal/pageListWithdrawal", this::pageListWithdrawal);
        routes.put("mall-trade/app/cashAccount/getAccountBalance", r -> money(r.me().cash));
        routes.put("mall-trade/app/cashAccount/pageListAccountItem", r -> pageItems(r, CASH));
    }

    static <T> List<T> newestFirst(List<T> list, ToLongFunction<T> time) {
        return list.stream().sorted(Comparator.comparingLong(time).reversed()).collect(toList());
    }

    private Object distributionBalance(Req r) {
        Store.Member m = r.me();
        return obj("balance", money(m.commission), "createTime", fmt(m.createTime), "cumulativeExpenditure", m.commissionExpenditure,
                "cumulativeIncome", m.commissionIncome, "delFlag", "0", "id", "A" + m.id, "memberId", m.id,
                "modifyTime", fmt(now()), "noRecordedAmount", money(store.pending(m)));
    }

    /** Items of one account, newest first; incomeExpenditureType "1" income, "2" expenditure, else all. */
    private Object pageItems(Req r, String account) {
        String type = r.text("incomeExpenditureType");
        List<Object> list = new ArrayList<>();
        for (Store.AccountItem i : newestFirst(store.accountItems.stream().filter(i -> i.memberId.equals(r.me().id)
                && i.account.equals(account) && (!type.matches("[12]") || i.type.equals(type))).collect(toList()), i -> i.createTime)) {
            if (account.equals(CASH)) {
                list.add(obj("amount", money(i.amount), "createTime", fmt(i.createTime), "incomeExpenditureType", i.type,
                        "occurrenceType", i.occurrenceType, "occurrenceTypeName", i.name, "occurrenceTypeNameStr", i.name));
            } else {
                String month = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date(i.createTime));
                list.add(obj("amount", i.amount, "generationTime", fmt(i.createTime), "generationYearMonth", month,
                        "incomeExpenditureType", i.type, "occurrenceTypeName", i.name));
            }
        }
        return r.page(list);
    }

    /** Moves commission into change; the amount may not exceed the available commission. */
    private Object transferToCash(Req r) {
        Store.Member m = r.me();
        double amount = round(r.number("transferAmount", "存入金额"));
        if (amount <= 0) throw refuse("30001", "存入金额必须大于0");
        if (amount > m.commission) throw refuse("30002", "存入金额不能大于可用余额" + money(m.commission) + "元");
        m.commission = round(m.commission - amount);
        m.commissionExpenditure = round(m.commissionExpenditure + amount);
        m.cash = round(m.cash + amount);
        store.addItem(m, COMMISSION, "2", "3", "转入零钱", amount);
        store.addItem(m, CASH, "1", "3", "佣金转入", amount);
        Store.Withdrawal w = newWithdrawal(m, 1, 3, amount);
        w.state = "2";
        w.paymentTime = w.createTime;
        return reply(obj("transferAmount", money(amount), "balance", money(m.commission)), "已存入零钱");
    }

    /** Bills of the commission account: billState 2 pending, 3 settled, 5 all. */
    private Object pageListBill(Req r) {
        String state = r.text("billState");
        List<Store.Bill> bills = newestFirst(store.bills.stream().filter(b -> b.memberId.equals(r.me().id)
                && (state.equals("5") || b.state.equals(state))).collect(toList()), b -> b.orderTime);
        double total = bills.stream().filter(b -> !b.state.equals(Store.BILL_VOID)).mapToDouble(b -> b.amount).sum();
        List<Object> items = new ArrayList<>();
        for (Store.Bill b : bills) {
            Store.Member buyer = store.member(b.sourceMemberId);
            Store.Order o = store.order(b.orderId);
            String label;
            String description;
            if (b.state.equals(Store.BILL_PENDING)) {
                label = "待结算";
                description = "确认收货" + store.config.returnOrderDays + "天后结算";
            } else if (b.state.equals(Store.BILL_SETTLED)) {
                label = "已结算";
                description = "已结算到可提现余额";
            } else {
                label = "已失效";
                description = "订单已取消";
            }
            items.add(obj("amount", money(b.amount), "commissionType", b.commissionType,
                    "commissionTypeStr", b.commissionType.equals("1") ? "自购佣金" : "分享佣金·" + buyer.nickname,
                    "id", b.id, "orderTime", fmt(b.orderTime), "settleLabel", label,
                    "stateDescription", description + "（订单" + o.code + "）",
                    "timeStr", b.settleTime > 0 ? "结算时间：" + fmt(b.settleTime) : ""));
        }
        @SuppressWarnings("unchecked")
        List<Object> page = (List<Object>) r.page(items).get("records");
        return obj("billItemVOList", page, "totalAmount", round(total));
    }

    // ---- withdrawals ----

    private double balance(Store.Member m, int accountType) {
        return accountType == 2 ? m.cash : m.commission;
    }

    private Object applyForm(Req r) {
        Store.Member m = r.me();
        return obj("accountBalance", money(balance(m, r.integer("accountType", 1))), "bindFlag", !m.receiveAccount.isEmpty(),
                "channelAccountName", m.receiveAccount, "withdrawalOptionalAmountList", store.config.withdrawalOptions);
    }

    private Object bindReceiveAccount(Req r) {
        Store.Member m = r.me();
        m.receiveAccount = r.need("channelAccountName", "提现账户");
        m.receiveName = r.need("realName", "账户姓名");
        return reply("绑定成功", "绑定成功");
    }

    /** Checks the bound account, the minimum and the balance, then holds the amount while the request is reviewed. */
    private Object addWithdrawal(Req r) {
        Store.Member m = r.me();
        int accountType = r.integer("accountType", 1);
        if (accountType != 1 && accountType != 2) throw refuse("10001", "账户类型不正确");
        double amount = round(r.number("withdrawApplyTotal", "提现金额"));
        if (m.receiveAccount.isEmpty()) throw refuse("30010", "请先绑定提现账号");
        if (amount < store.config.withdrawalMin) {
            throw refuse("30011", "单次提现金额不能低于" + money(store.config.withdrawalMin) + "元");
        }
        if (amount > balance(m, accountType)) throw refuse("30012", "可提现余额不足");
        if (accountType == 2) {
            m.cash = round(m.cash - amount);
            store.addItem(m, CASH, "2", "4", "提现", amount);
        } else {
            m.commission = round(m.commission - amount);
            m.commissionExpenditure = round(m.commissionExpenditure + amount);
            store.addItem(m, COMMISSION, "2", "4", "提现", amount);
        }
        Store.Withdrawal w = newWithdrawal(m, accountType, r.integer("channel", 1), amount);
        w.state = "0";
        return reply(withdrawal(w), "您的提现申请已提交，将在7个工作日内审核，请耐心等待。");
    }

    private Store.Withdrawal newWithdrawal(Store.Member m, int accountType, int channel, double amount) {
        Store.Withdrawal w = new Store.Withdrawal();
        w.id = store.id();
        w.memberId = m.id;
        w.accountType = accountType;
        w.channel = channel;
        w.amount = amount;
        w.createTime = now();
        w.channelOrderNumber = "WD" + Store.stamp(w.createTime) + w.id;
        store.withdrawals.add(w);
        return w;
    }

    private Map<String, Object> withdrawal(Store.Withdrawal w) {
        String show;
        switch (w.state) {
            case "0":
                show = "审核中";
                break;
            case "1":
                show = "审核通过";
                break;
            case "2":
                show = w.channel == 3 ? "已存入零钱" : "已到账";
                break;
            default:
                show = "已驳回";
        }
        return obj("channelOrderNumber", w.channelOrderNumber, "createTime", fmt(w.createTime), "delFlag", "0",
                "memberId", w.memberId, "paymentTime", fmt(w.paymentTime), "showState", show,
                "showTime", fmt(w.paymentTime > 0 ? w.paymentTime : w.createTime), "state", w.state, "reason", w.reason,
                "withdrawApplyTotal", money(w.amount));
    }

    /** Withdrawal records (and commission-to-change transfers) of one account type, 0 for all. */
    private Object pageListWithdrawal(Req r) {
        int accountType = r.integer("accountType", 0);
        return r.page(newestFirst(store.withdrawals.stream().filter(w -> w.memberId.equals(r.me().id)
                && (accountType == 0 || w.accountType == accountType)).collect(toList()), w -> w.createTime).stream().map(this::withdrawal).collect(toList()));
    }
}
