package com.example.library_video.filter.helper;

/***
 * 录制小视频时显示其上的滤镜效果
*/
public enum MagicFilterType {
	/**
	 * Declaration order matches MagicFilterFactory.filterTypes, filterNames and filterIcons.
	 */
	NONE,		/** 无滤镜 */
	FILTER_1,	/** 美丽人生 */
	FILTER_2,	/** 怦然心动 */
	FILTER_3,	/** 秋天的童话 */
	FILTER_4,	/** 月半小夜曲 */
	FILTER_5,	/** 天空之城 */
	FILTER_6,	/** 浓情巧克力 */
	FILTER_7	/** 黑白森林 */
}
