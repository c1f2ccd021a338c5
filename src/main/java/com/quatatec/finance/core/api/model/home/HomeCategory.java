package com.quatatec.finance.core.api.model.home;

import java.io.Serializable;
import java.util.List;

/**
 * 首页分类
 */
public class HomeCategory implements Serializable {
	/**
	 * Deserialized id; a long, so it is 0 when absent.
	 */
	public long id;
	/**
	 * 产品类型
	 */
	public String type;
	/**
	 * Display text for type.
	 */
	public String typeText;

	/**
	 * 平均(多个区间)/最大(一个金额)年化收益率
	 */
	public double maxAnnualRate;
	/**
	 * Pairs with maxAnnualRate; with one rate both may match.
	 */
	public double minAnnualRate;

	/**
	 * 年化收益率界面显示
	 */
	public String annualRateText;

	/**
	 * 多个区间年化收益率界面显示
	 */
	public String betweenAnnualRateText = "-";

	/**
	 * 投资期限
	 */
	public int term;
	/**
	 * 投资期限单位（天）
	 */
	public String termUnit;

	/**
	 * 期限界面描述
	 */
	public String termText;
	/**
	 * 期限单位界面描述
	 */
	public String termUnitText;

	/**
	 * 结束日期距当前日期的文案描述
	 */
	public String statusText;

	/**
	 * 类别描述
	 */
	public String description;

	/**
	 * 角标列表
	 */
	public List<HomeActivityTag> activityTags;

	/**
	 * 当前状态
	 */
	public int status;

	/**
	 * 多期限多金额, 多期限一金额 数据
	 */
	public List<HomeTerm> terms;

	/**
	 * 分类页Url
	 */
	public String url;
	/**
	 * 新品
	 */
	public boolean newProduct;
	/**
	 * 期限和转让期限说明
	 */
	public String termAndTransferDesc;
	/**
	 * 额外加息
	 */
	public String addRate;
	/**
	 * 额外加息描述
	 */
	public String addRateDesc;
	/**
	 * 转让说明
	 */
	public String transDescription;

	/**
	 * 展示格式 后台给的TYPE1 2 3 4 决定首页展示的项
	 */
	public int dataType;
}
