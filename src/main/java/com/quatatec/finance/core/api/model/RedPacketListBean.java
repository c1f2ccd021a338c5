/*
 * Models a list of reward items with a list-wide flag for whether any reward is usable. Each
 * RedPacketItem holds one reward's amount, minimum investment, validity texts, state and a
 * selected flag. Items compare by redBagId alone, so collections treat two copies of one reward as
 * the same item whatever their display state. getParseType gives the Response-wrapped type for
 * parsing.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;
import com.quatatec.finance.setting.KeyConstants;

import java.io.Serializable;
import java.lang.reflect.Type;

public class RedPacketListBean extends ListResponeData<RedPacketListBean.RedPacketItem> {

    /**
     * 是否可用  是否有可用奖励
     * value为true时，优先展示可用标，未选中不展示条件描述，不能点击
     */
    public boolean ifUsable;

    public static class RedPacketItem implements Serializable {

        /**
         * 奖励Id
         */
        public String redBagId;

        /**
         * 奖励类型
         * 0红包、1绑卡奖励、2到期提醒
         */
        public int bonusType;

        /**
         * 红包类型名称
         * redType为0时，为【现金券、好友礼】  redType为1时，为【绑卡奖励】
         */
        public String bonusTypeName;

        /**
         * 奖励金额
         */
        public double bonusAmount;

        /**
         * 最小投资金额
         */
        public double minInvestAmount;

        /**
         * 最小投资金额
         */
        public String minInvestAmountText;

        /**
         * 是否支持投资特定项目
         * value为true，不展示用途描述
         */
        public boolean ifInvestBonus;

        /**
         * 提币是否需要先取消奖励  否是否需要先放弃奖励
         */
        public boolean ifRejectInterest;

        /**
         * 【到期取消文本】放弃奖励描述
         */
        public String rejectInterestText;

        /**
         * 【到期过期文本】有效期描述
         */
        public String expiredDaysText;

        /**
         * 使用条件描述
         */
        public String conditionDesc;
        /**
         * 有效时间（天)  到期天数
         * 【到期日期文本】到期时间文本(选中、可抵扣时使用)
         */
        public int deadLine;
        /**
         * 【到期日期文本】，没有选中且奖励优化使用
         */
        public String deadLineText;

        /**
         * 到期时间
         */
        public String effectEndDate;

        /**
         * 生效时间
         */
        public String effectBeginDate;

		/**
		 * 领取时间
		 */
        public String receiveTim;
        /**
         * “M10000”  奖励获取渠道来源描述
         */
        public String cashExplain;

		/**
         * 红包状态
         */
        public String bonusState = KeyConstants.ReturnCode.codeSuccess;

        /**
         * 红包状态文本
         */
        public String bonusStateText;

		/**
         * 红包来源
         */
        public String comefrom;

		/**
		 * 是否可用 是否可用 ifTransferOut
		 */
        public boolean ifUsable;

		/**
		 * 用于识别是否选中
		 */
        public boolean selected;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // getClass is compared rather than instanceof, so an instance of a subclass never
            // equals a plain RedPacketItem.
            if (o == null || getClass() != o.getClass()) return false;

            RedPacketItem that = (RedPacketItem) o;

            // Only redBagId decides equality: two items with the same id but different selected,
            // ifUsable or amount values are equal, so a list's contains or remove matches by id.
            return redBagId.equals(that.redBagId);

        }

        @Override
        public int hashCode() {
            // Hashes the same single field that equals compares, which keeps HashSet and HashMap
            // lookups consistent; changing one method means changing the other.
            return redBagId.hashCode();
        }

		/**
		 * Integer codes for the reward kind; REDPACKET and BINDREWARD match the 0 and 1 listed for
		 * bonusType, and code 2 is named here as a renewal reward.
		 */
		public static class RedPacketType {
			// 红包
			public static final int REDPACKET = 0;
			// 绑卡奖励
			public static final int BINDREWARD = 1;
			// 续投奖励
			public static final int RENEWALREWARD = 2;
        }

    }

    /**
     * Returns Response<RedPacketListBean> through an anonymous TypeToken so the data field keeps
     * its concrete type.
     */
    public static Type getParseType() {
        return new TypeToken<Response<RedPacketListBean>>() {
        }.getType();
    }

}
