/*
 * Groups the app's event types as static nested classes of a final MessageEvent, which itself
 * extends ListRefreshEvents and has the serial warning suppressed. Every nested type except
 * BankCardEvent has an empty body and extends RiskAssessEventBase or ListResponseEvent, so its
 * inherited members come from that base and the class itself adds only a distinct type. Being
 * static, each can be created as new MessageEvent.X() with no outer instance. Because MessageEvent
 * is final the container can't be extended, but the nested classes are not final.
 */
package com.quatatec.finance.core.extra.event;

/**
 * 这里将所有的事件承接，让调用处可依靠instanceof判断
 */
@SuppressWarnings("serial")
public final class MessageEvent extends ListRefreshEvents {
    
    /**
     * The only nested type with its own state and no base class: four public Strings, all null
     * until set.
     */
    public static class BankCardEvent {
        public String bankName;
        public String bankCode;
        public String cardNum;
        public String cardType;
    
        /**
         * Returns a new object on each call, so a caller that fills in fields never changes
         * another caller's instance.
         */
        public static BankCardEvent emptyInstance(){
            return new BankCardEvent();
        }
        
        @Override
        public String toString() {
            // An empty instance prints every field as 'null', e.g. bankName='null'.
            return "BankCardEvent{" +
                    "bankName='" + bankName + '\'' +
                    ", bankCode='" + bankCode + '\'' +
                    ", cardNum='" + cardNum + '\'' +
                    ", cardType='" + cardType + '\'' +
                    '}';
        }
    }
    
    /**
     * First of the empty types on RiskAssessEventBase; a check against one of them also matches
     * any subclass, while a check against the base matches them all.
     */
    public static class QRCodeShareResponseEvent extends RiskAssessEventBase {
    }

    public static class ElectronicSignatureAuthResponseEvent extends RiskAssessEventBase{

    }

    public static class UserAccountResponseEvent extends RiskAssessEventBase {
    }

    /**
     * Extends ListResponseEvent, unlike UserAccountResponseEvent above, which extends
     * RiskAssessEventBase. The two share no base here, so code checking one base never sees the
     * other.
     */
    public static class UserAccountV2ResponseEvent extends ListResponseEvent {
    }

    public static class ProjectNewDetailResponseEvent extends RiskAssessEventBase {}

    public static class SetContinueInvestResponseEvent extends RiskAssessEventBase {}

    /**
     * Type-only list event; its data and behaviour come entirely from ListResponseEvent.
     */
    public static class ProjectInvestListResponseEvent extends ListResponseEvent {}

    public static class AutoInvestSwitchResponseEvent extends RiskAssessEventBase {
    }

    public static class AutoInvestSetAllResponseEvent extends RiskAssessEventBase {
    }

    public static class AutoContinueInvestProjectResponseEvent extends RiskAssessEventBase {
    }

    public static class SaveAddressResponseEvent extends RiskAssessEventBase {
    }

    /**
     * Sibling of SaveAddressResponseEvent with the same base. Neither extends the other, so a
     * check for one never matches the other.
     */
    public static class QueryAddressResponseEvent extends RiskAssessEventBase {
    }

    public static class AutoInvestRecordListResponseEvent extends ListResponseEvent {
    }

    public static class AutoInvestRenewListResponseEvent extends ListResponseEvent {
    }

    public static class MonthlyWithdrawInfoResponseEvent extends RiskAssessEventBase {
    }

    public static class MyInvestListResponseEvent extends ListResponseEvent {
    }

    public static class QrCodeResponseEvent extends RiskAssessEventBase {
    }

    public static class FinancialPlannerResponseEvent extends RiskAssessEventBase {
    }

    /**
     * On ListResponseEvent, while HomeInfoResponseEvent further down is on RiskAssessEventBase.
     * Moving either to the other base changes which checks match it.
     */
    public static class HomeResponseEvent extends ListResponseEvent {
    }

    public static class UserCurrentProjectDetailResponseEvent extends RiskAssessEventBase {
    }

    public static class CurrentProjectDetailResponseEvent extends RiskAssessEventBase {
    }

    public static class ProjectDetailResponseEvent extends RiskAssessEventBase {
    }

    public static class SetLoginNewPwdResponseEvent extends RiskAssessEventBase {
    }

    public static class FindLoginPwdVerifyIDCardResponseEvent extends RiskAssessEventBase {
    }

    public static class FindLoginPwdResponseEvent extends RiskAssessEventBase {
    }

    /**
     * The address list type uses ListResponseEvent, unlike the save and query address types on
     * RiskAssessEventBase.
     */
    public static class AddressListResponseEvent extends ListResponseEvent {
    }

    /**
     * Both AuthPay types extend ListResponseEvent, so they carry list-event members even though
     * their bodies are empty.
     */
    public static class AuthPayResponseEvent extends ListResponseEvent {
    }

    public static class AuthPayVCodeResponseEvent extends ListResponseEvent {
    }

    public static class PassedDuobaoResponseEvent extends ListResponseEvent {
    }

    public static class NoticeResponseEvent extends ListResponseEvent {
    }

    public static class NewsResponseEvent extends ListResponseEvent {
    }

    public static class RepaymentRecordResponseEvent extends ListResponseEvent {
    }

    public static class WithdrawCouponResponseEvent extends ListResponseEvent {
    }

    public static class UserRedPacketResponseEvent extends ListResponseEvent {
    }

    public static class UserPrizeRecordResponseEvent extends ListResponseEvent {
    }

    public static class UserFundRecordResponseEvent extends ListResponseEvent {
    }

    public static class UserMonthlyRecordResponseEvent extends ListResponseEvent {
    }

    public static class UserMonthlyInvestmentRecordResponseEvent extends ListResponseEvent {
    }

    public static class UserInvestTreasureResponseEvent extends ListResponseEvent {
    }

    public static class UserInvestRecordResponseEvent extends ListResponseEvent {
    }

    public static class UserMonthlyProjectResponseEvent extends ListResponseEvent {
    }

    public static class UserCurrentRecordResponseEvent extends ListResponseEvent {
    }

    public static class UserCurrentEarningHistoryResponseEvent extends ListResponseEvent {
    }

    /**
     * From here on the types are empty ListResponseEvent subclasses, told apart only by class.
     */
    public static class MyDuobaoNumListResponseEvent extends ListResponseEvent {
    }

    public static class MonthlyListResponseEvent extends ListResponseEvent {
    }

    public static class MessageListResponseEvent extends ListResponseEvent {
    }

    public static class InvestPageListResponseEvent extends ListResponseEvent {
    }

    public static class GoldShopHomeListResponseEvent extends ListResponseEvent {
    }

    public static class GoldShopConversionRecordListResponseEvent extends ListResponseEvent {
    }

    public static class GoldDetailListResponseEvent extends ListResponseEvent {

    }

    public static class FundRecordListResponseEvent extends ListResponseEvent {
    }

    public static class FriendsListResponseEvent extends ListResponseEvent {
    }

    public static class RateCouponListResponseEvent extends ListResponseEvent {
    }

    public static class FinancialCouponListResponseEvent extends ListResponseEvent {
    }

    public static class DuobaoBiaoListResponseEvent extends ListResponseEvent {
    }

    public static class CostRedPacketListResponseEvent extends ListResponseEvent {
    }

    public static class BaskOrderListResponseEvent extends ListResponseEvent {
    }

    public static class AwardListResponseEvent extends ListResponseEvent {
    }

    public static class RaidersDetailListResponseEvent extends ListResponseEvent {
    }

    public static class ProjectTransactionRecordResponseEvent extends ListResponseEvent {
    }


    public static class ProjectForestResponseEvent extends ListResponseEvent {
    }

    public static class ProductTransferResponseEvent extends ListResponseEvent{

    }

    public static class HomeProductListResponseEvent extends ListResponseEvent {
    }

    public static class ProductListResponseEvent extends ListResponseEvent {
    }

    /**
     * Despite its shorter name, it is a ListResponseEvent subclass like its neighbours and is
     * checked the same way.
     */
    public static class UserEarnDetailListResponse extends ListResponseEvent {
    }

    public static class RansomDurationPlanResponseEvent extends ListResponseEvent {
    }

    public static class RansomFixedInvestListResponseEvent extends ListResponseEvent {
    }

    public static class DurationPlanListResponseEvent extends ListResponseEvent {
    }

    public static class FixedInvestListResponseEvent extends ListResponseEvent {
    }

    public static class RansomMonthlyProductResponseEvent extends ListResponseEvent {
    }

    public static class RansomFlexibleInvestListResponseEvent extends ListResponseEvent {
    }

    public static class FlexibleInvestListResponseEvent extends ListResponseEvent {
    }

    /**
     * Empty list event type; any payload it carries must fit the members inherited from
     * ListResponseEvent.
     */
    public static class FlexibleInvestClassifyResponseEvent extends ListResponseEvent {
    }

    public static class ClassifyProductListResponseEvent extends ListResponseEvent {
    }

    public static class ClassifyNormProductCommListResponseEvent extends ListResponseEvent {
    }

    public static class ClassifyProductCommListResponseEvent extends ListResponseEvent {
    }

    /**
     * From here on, the types are empty RiskAssessEventBase subclasses.
     */
    public static class AddFinancialCouponResponseEvent extends RiskAssessEventBase {
    }

    public static class CheckIsSupportPlannerEvent extends RiskAssessEventBase {
    }

    /**
     * PhoneVerifyResultResponseEvnet and PhoneVerifyResponseEvnet are separate siblings; a handler
     * must test each name exactly as spelled here.
     */
    public static class PhoneVerifyResultResponseEvnet extends RiskAssessEventBase {
	}

	public static class PhoneVerifyResponseEvnet extends RiskAssessEventBase {
	}

    public static class FriendsResponseEvent extends RiskAssessEventBase {
	}

    public static class HomeInfoResponseEvent extends RiskAssessEventBase {
    }

    public static class MonthlyDetailResponseEvent extends RiskAssessEventBase {
	}

    public static class FinancerResponseEvent extends RiskAssessEventBase {
	}

    public static class ShareResponseEvent extends RiskAssessEventBase {
	}

    public static class AuthResponseEvent extends RiskAssessEventBase {
	}

    public static class WXPaySuccessResponseEvent extends RiskAssessEventBase {
	}

    public static class PrePayOrderResponseEvent extends RiskAssessEventBase {
	}

    public static class RaidersDetailResponseEvent extends RiskAssessEventBase {
	}

    public static class RechargeResponseEvent extends RiskAssessEventBase {
	}

    public static class SendVerfyCodeResponseEvent extends RiskAssessEventBase {
	}

    /**
     * CheckBankResponseEvent and CheckBankEvent further down are distinct types with the same
     * base, so one check does not cover both.
     */
    public static class CheckBankResponseEvent extends RiskAssessEventBase {
	}

    public static class AuthBanksResponseEvent extends RiskAssessEventBase {
	}

    public static class LoginRegisterButtonStyleResponseEvent extends RiskAssessEventBase {
	}

    public static class LoginResponseEvent extends RiskAssessEventBase {
	}

    public static class ModifyLoginPwdEvent extends RiskAssessEventBase {
	}

    public static class CheckBankEvent extends RiskAssessEventBase {
	}

    public static class WithDrawEvent extends RiskAssessEventBase {
	}

    public static class WithDrawCommitEvent extends RiskAssessEventBase {
	}

	public static class CurrentListEvent extends RiskAssessEventBase {
	}

    /**
     * RefreshInfoEventAnother does not extend RefreshInfoEvent. A check for RefreshInfoEvent
     * ignores it, and only a check on RiskAssessEventBase matches both.
     */
    public static class RefreshInfoEventAnother extends RiskAssessEventBase {
	}

    public static class RefreshInfoEvent extends RiskAssessEventBase {
	}

    public static class DealPwdSettingEvent extends RiskAssessEventBase {
	}

    public static class ForgetDealPwdEvent extends RiskAssessEventBase {
	}

    public static class DoneRegisterEvent extends RiskAssessEventBase {
	}

    public static class ModifyTradePassEvent extends RiskAssessEventBase {
	}

    public static class PwdSecurityEvent extends RiskAssessEventBase {
	}

    /**
     * Type-only event, like its neighbours: it adds nothing beyond its own class identity.
     */
    public static class RiskAssessSwitchEvent extends RiskAssessEventBase {
	}

    public static class CouponUserableTicketResponseEvent extends RiskAssessEventBase {
	}
    
    public static class CouponInvestConfirmResponseEvent extends RiskAssessEventBase {
    }

    /**
     * InvestConfirmResponseEvent and InvestConfirmEvent are unrelated siblings, as are the Coupon,
     * Current and Monthly confirm types below.
     */
    public static class InvestConfirmResponseEvent extends RiskAssessEventBase {
	}

    public static class InvestConfirmEvent extends RiskAssessEventBase {
	}

    public static class UserCurrentWithdrawEvent extends RiskAssessEventBase {
	}

    public static class EarnwayMonthlyWithdrawEvent extends RiskAssessEventBase {
	}

    public static class EarnwayWithdrawEvent extends RiskAssessEventBase {
	}

    public static class EarnwayWithdrawPrequryEvent extends RiskAssessEventBase {
	}

    public static class AutoInvestDetailResponseEvent extends RiskAssessEventBase {
    }

    public static class CancelAutoInvestResponseEvent extends RiskAssessEventBase {
    }

	public static class CurrentInvestConfirmResponseEvent extends RiskAssessEventBase {
	}

    /**
     * Last nested type; it adds no members, so any new event type follows the same pattern of an
     * empty static class on one of the two bases.
     */
    public static class MonthlyInvestConfirmResponseEvent extends RiskAssessEventBase {
	}

}
