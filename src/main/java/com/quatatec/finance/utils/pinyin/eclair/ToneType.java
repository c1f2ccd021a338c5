package com.quatatec.finance.utils.pinyin.eclair;

/**
 * 输出拼音的方式类
 * 
 *
 */
public enum ToneType {	
	/**
	 * 只取每个拼音的首字母
	 */
	SHENG_MU,                        
	/**
	 * 全拼
	 */
	QUAN_PIN,
	/**
	 * 词组(全拼，各字之间以空格分隔)
	 */
	CI_ZU,
	/**
	 * 与词组相同，并且首字母大写
	 */
	YU_JU;
}
