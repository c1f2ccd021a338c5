// Part of the stand-in for the maker's server (see FinanceServer): transfers of held investments.
/*
 * A user's fixed holdings are listed as duration plans; a holding (or part of it) put up for
 * transfer becomes a product of kind "transfer" (sold through the ordinary purchase), and what
 * buyers paid for it moves from the seller's holding to the seller's balance. A transfer may also
 * be ordered for a holding's maturity; the order is kept here. Bought transfers are listed with
 * the user's common investments.
 */
package financeserver;

import static financeserver.FinanceServer.FAILURE;
import static financeserver.FinanceServer.obj;

import financeserver.FinanceServer.ApiError;
import financeserver.FinanceServer.Call;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class TransferArea {

    /** A holding put up for transfer: the listed product and what of it was settled already. */
    static class Listing {
        final State.User seller;
        final State.Holding holding;
        final State.Product product;
        BigDecimal settled = BigDecimal.ZERO;

        Listing(State.User seller, State.Holding holding, State.Product product) {
            this.seller = seller;
            this.holding = holding;
            this.product = product;
        }
    }

    static void register(FinanceServer server) {
        State state = server.state;
        // listed holdings, by holding
        Map<State.Holding, Listing> listings = new IdentityHashMap<>();
        // transfers ordered for a holding's maturity (MrnOrderTransferActivity), by holding
        Map<State.Holding, BigDecimal> planned = new IdentityHashMap<>();

        // InvestApi.getDurationPlanList (DurationPlanFragment): DurationPlanBean of the fixed holdings
        server.on("/mobile/my/duration/plans.json", call -> {
            State.User user = call.requireUser();
            settle(listings);
            List<Object> list = new ArrayList<>();
            BigDecimal holding = BigDecimal.ZERO;
            BigDecimal earning = BigDecimal.ZERO;
            for (State.Holding h : user.holdings) {
                if (!"fixed".equals(h.product.kind) || h.amount.signum() == 0) {
                    continue;
                }
                boolean listed = listings.containsKey(h);
                BigDecimal earn = MyInvestArea.dueAmount(h).subtract(h.amount);
                holding = holding.add(h.amount);
                earning = earning.add(earn);
                list.add(obj("productId", Long.parseLong(h.product.id), "investId", investId(h),
                        "name", h.product.name, "status", listed ? 2 : 1,
                        "statusText", listed ? "转让中" : "持有中",
                        "holdingMoney", h.amount, "expectEarning", earn,
                        "refundType", 0, "refundTypeText", "到期还本付息",
                        "expiredDay", MyInvestArea.day(MyInvestArea.dueTime(h)),
                        // no lock period in the stand-in: a holding may be transferred at once
                        "leftDay", 0, "transferAmount", h.amount.toPlainString(),
                        "targetEarningText", earn.toPlainString(), "transferBtnText", "转让"));
            }
            return obj("totalNum", list.size(), "list", list, "holdingTotalMoney", holding,
                    "collectTotalEarning", earning);
        });
        // UserApi.queryMRNWithdraw (MrnWithdrawActivity): MRNWithdrawPageBean, what of the holding may be transferred
        server.on("/mobile/my/mrn/withdraw/page.json", call -> {
            State.Holding h = holding(call.requireUser(), call.require("investId"));
            return obj("expectedDate", MyInvestArea.time(System.currentTimeMillis() + 24L * 60 * 60 * 1000),
                    "amount", listings.containsKey(h) ? 0 : h.amount, "withdrawTips", "转让成功后资金回到账户余额",
                    "withdrawNote", "转让申请提交后不可撤销",
                    "agreement", obj("name", "《债权转让协议》", "link", server.url() + "/mobile/agreement/transfer.html"));
        });
        // TransactionApi.submitInvestOrder (MrnWithdrawActivity): lists part or all of the holding
        server.on("/mobile/my/invest/order.json", call -> {
            State.User user = call.requireUser();
            State.Holding h = holding(user, call.require("investId"));
            BigDecimal amount = new BigDecimal(call.require("amount"));
            if (listings.containsKey(h)) {
                throw new ApiError(FAILURE, "该投资已在转让中");
            }
            if (amount.signum() <= 0 || amount.compareTo(h.amount) > 0) {
                throw new ApiError(FAILURE, "转让金额不能超过持有金额");
            }
            list(state, listings, user, h, amount);
            return obj("failTips", "", "successTips", "转让申请已提交", "transfertAmount", amount,
                    "warmTips", "转让成功后资金回到账户余额");
        });
        // UserApi.queryMRNOrderWithdraw (MrnOrderTransferActivity): MRNOrderWithdrawPageBean
        server.on("/mobile/my/mrn/order/withdraw/page.json", call -> {
            State.Holding h = holding(call.requireUser(), call.require("investId"));
            BigDecimal plan = planned.get(h);
            return obj("investAmount", h.amount, "planAmount", plan == null ? 0 : plan,
                    "planTips", "预约的金额将在到期日转让", "exitTips", "预约可在到期前修改",
                    "agreement", obj("name", "《债权转让协议》", "link", server.url() + "/mobile/agreement/transfer.html"));
        });
        // TransactionApi.submitOrderWithdraw: operatorType 0 orders, 1 changes the order; type 1 the
        // whole holding, 0 the amount given (OrderWithdrawSubmitResponse)
        server.on("/mobile/my/order/withdraw.json", call -> {
            State.Holding h = holding(call.requireUser(), call.require("investId"));
            boolean create = "0".equals(call.require("operatorType"));
            BigDecimal amount = "1".equals(call.param("type")) ? h.amount : new BigDecimal(call.require("amount"));
            if (create == planned.containsKey(h)) {
                throw new ApiError(FAILURE, create ? "该投资已预约转让" : "该投资尚未预约转让");
            }
            if (amount.signum() <= 0 || amount.compareTo(h.amount) > 0) {
                throw new ApiError(FAILURE, "预约金额不能超过持有金额");
            }
            planned.put(h, amount);
            return obj("successTips", "预约转让成功", "failTips", "", "transfertAmount", amount);
        });
        // UserApi.queryCommonAndTransfer (CommonAndTransferListFragment): UserCommonAndTransferBean,
        // the holdings of the type ("COMMON" fixed, "TRANSFER" bought transfers) still running
        server.on("/mobile/my/common/transfer.json", call -> {
            State.User user = call.requireUser();
            settle(listings);
            List<Object> list = new ArrayList<>();
            BigDecimal holding = BigDecimal.ZERO;
            BigDecimal collect = BigDecimal.ZERO;
            for (State.Holding h : holdings(user, call.param("type"), false)) {
                BigDecimal due = MyInvestArea.dueAmount(h);
                holding = holding.add(h.amount);
                collect = collect.add(due);
                list.add(obj("holdingMoney", h.amount, "productId", Long.parseLong(h.product.id),
                        "investId", investId(h), "name", h.product.name,
                        "expiredDay", MyInvestArea.day(MyInvestArea.dueTime(h)), "refundType", 0,
                        "status", 1, "statusText", listings.containsKey(h) ? "转让中" : "收益中",
                        "expectEarning", due.subtract(h.amount), "collectPrincipal", h.amount,
                        "interestRewardsAmount", 0, "refundTypeText", "到期还本付息", "refundRemark", ""));
            }
            return obj("totalNum", list.size(), "list", list, "holdingTotalMoney", holding,
                    "collectTotalAmount", collect, "collectTotalEarning", collect.subtract(holding));
        });
        // UserApi.queryRansomCommonAndTransfer: UserRansomCommonAndTransferBean, the holdings past their term
        server.on("/mobile/my/ransom/common/transfer.json", call -> {
            State.User user = call.requireUser();
            List<Object> list = new ArrayList<>();
            BigDecimal earning = BigDecimal.ZERO;
            BigDecimal refunded = BigDecimal.ZERO;
            for (State.Holding h : holdings(user, call.param("type"), true)) {
                BigDecimal earn = MyInvestArea.dueAmount(h).subtract(h.amount);
                earning = earning.add(earn);
                refunded = refunded.add(h.amount);
                list.add(obj("productId", Long.parseLong(h.product.id), "investId", investId(h),
                        "name", h.product.name, "investAmount", h.amount, "earning", earn,
                        "refundedPrincipal", h.amount, "term", h.product.termDays + "天",
                        "investDate", MyInvestArea.day(h.time),
                        "exitDate", MyInvestArea.day(MyInvestArea.dueTime(h)), "statusText", "已回款"));
            }
            return obj("totalNum", list.size(), "list", list, "totalEarning", earning,
                    "refundedTotalAmount", refunded);
        });
        // InvestApi.queryProductTransferInfo (TransferConfirmActivity): ProductTransferInfo
        server.on("/mobile/my/product/transfer/info.json", call -> {
            State.Holding h = holding(call);
            return obj("transferAmount", h.amount, "transferFee", 0,
                    "agreement", obj("name", "《债权转让协议》", "link", server.url() + "/mobile/agreement/transfer.html"));
        });
        // InvestApi.modifyInvestAmount (TransferConfirmActivity.submitTransfer): lists the holding
        server.on("/mobile/my/invest/amount/update.json", call -> {
            State.Holding h = holding(call);
            if (listings.containsKey(h)) {
                throw new ApiError(FAILURE, "该投资已在转让中");
            }
            BigDecimal amount = new BigDecimal(call.require("amount"));
            if (amount.compareTo(h.amount) != 0) {
                throw new ApiError(FAILURE, "转让金额须为持有金额");
            }
            list(state, listings, call.requireUser(), h, amount);
            return obj();
        });
    }

    /** The user's holdings of the app's type ("TRANSFER" or else fixed), ended or running. */
    static List<State.Holding> holdings(State.User user, String type, boolean ended) {
        String kind = "TRANSFER".equals(type) ? "transfer" : "fixed";
        List<State.Holding> out = new ArrayList<>();
        for (State.Holding h : user.holdings) {
            if (h.product.kind.equals(kind) && h.amount.signum() > 0
                    && (MyInvestArea.dueTime(h) <= System.currentTimeMillis()) == ended) {
                out.add(h);
            }
        }
        return out;
    }

    /** Puts the amount of the holding up for transfer as a product of kind "transfer". */
    static void list(State state, Map<State.Holding, Listing> listings, State.User user, State.Holding h,
            BigDecimal amount) {
        State.Product p = new State.Product();
        p.id = String.valueOf(3000 + state.products.size() + 1);
        p.kind = "transfer";
        p.name = h.product.name + "转让";
        p.rate = h.product.rate;
        p.termDays = (int) Math.max(0, (MyInvestArea.dueTime(h) - System.currentTimeMillis()) / (24L * 60 * 60 * 1000));
        p.total = amount;
        p.remaining = amount;
        p.minAmount = amount;
        state.products.add(p);
        listings.put(h, new Listing(user, h, p));
    }

    /** The caller's holding of the investId (any product). */
    static State.Holding holding(State.User user, String investId) throws ApiError {
        for (State.Holding h : user.holdings) {
            if (String.valueOf(investId(h)).equals(investId)) {
                return h;
            }
        }
        throw new ApiError(FAILURE, "投资记录不存在");
    }

    /** The caller's holding named by productId and investId. */
    static State.Holding holding(Call call) throws ApiError {
        State.User user = call.requireUser();
        String productId = call.require("productId");
        long investId = Long.parseLong(call.require("investId"));
        for (State.Holding h : user.holdings) {
            if (h.product.id.equals(productId) && investId(h) == investId) {
                return h;
            }
        }
        throw new ApiError(FAILURE, "投资记录不存在");
    }

    /** A holding's number as the app knows it (as PayArea answers a purchase's investId). */
    static long investId(State.Holding h) {
        return Math.abs(UUID.fromString(h.id).getMostSignificantBits() % 100000000L);
    }

    /** Pays sellers what buyers bought of their listings: the holding shrinks, the balance grows. */
    static void settle(Map<State.Holding, Listing> listings) {
        for (Listing l : new ArrayList<>(listings.values())) {
            BigDecimal sold = l.product.total.subtract(l.product.remaining);
            BigDecimal fresh = sold.subtract(l.settled);
            if (fresh.signum() > 0) {
                l.settled = sold;
                l.holding.amount = l.holding.amount.subtract(fresh);
                l.seller.balance = l.seller.balance.add(fresh);
                l.seller.records.add(new State.Record("transfer", fresh, l.product.name));
            }
            if (l.product.remaining.signum() == 0) {
                listings.remove(l.holding);
                if (l.holding.amount.signum() == 0) {
                    l.seller.holdings.remove(l.holding);
                }
            }
        }
    }
}
