/*
 * Holds the filter-selection state that the recorder shares through static fields. Four parallel
 * arrays, all in the same order, give each filter's type, display name, icon and label color, and
 * curIndex points into them. createFilter turns a type into a new VideoFilter instance.
 * MagicFilterSwitcher reads and moves curIndex and checks dirty when a swipe completes.
 */
package com.example.library_video.filter.helper;

import com.example.library_video.R;
import com.example.library_video.gpufilter.AutumnTaleFilter;
import com.example.library_video.gpufilter.BeautifulLifeFilter;
import com.example.library_video.gpufilter.BlackWhiteForestFilter;
import com.example.library_video.gpufilter.ChocolateFilter;
import com.example.library_video.gpufilter.HeartbeatFilter;
import com.example.library_video.gpufilter.OriginalFilter;
import com.example.library_video.gpufilter.SerenadeFilter;
import com.example.library_video.gpufilter.SkyCityFilter;
import com.example.library_video.gpufilter.base.VideoFilter;

/**
 * 录制小视频时显示其上的滤镜效果
*/
public class MagicFilterFactory {
	/**
	 * MagicFilterSwitcher reads this when a swipe ends: while it is false the switcher shifts its
	 * three cached filters by one, and when it is true it rebuilds all three from curIndex and
	 * clears the flag.
	 */
	public static boolean dirty = false;

	/** 滤镜类型：支持固定的八种滤镜 */
	public static MagicFilterType[] filterTypes = new MagicFilterType[]{
			MagicFilterType.NONE,
			MagicFilterType.FILTER_1,
			MagicFilterType.FILTER_2,
			MagicFilterType.FILTER_3,
			MagicFilterType.FILTER_4,
			MagicFilterType.FILTER_5,
			MagicFilterType.FILTER_6,
			MagicFilterType.FILTER_7
	};
	/** 滤镜名称 */
	public static String[] filterNames = new String[]{
			"无滤镜", "美丽人生", "怦然心动", "秋天的童话", "月半小夜曲", "天空之城", "浓情巧克力", "黑白森林"
	};
	/** 滤镜图标 */
	public static int[] filterIcons = new int[]{
			R.drawable.lib_cjvideo_icon_filter_none_gray, R.drawable.lib_cjvideo_filter_img_1,
			R.drawable.lib_cjvideo_filter_img_2, R.drawable.lib_cjvideo_filter_img_3,
			R.drawable.lib_cjvideo_filter_img_4, R.drawable.lib_cjvideo_filter_img_5,
			R.drawable.lib_cjvideo_filter_img_6, R.drawable.lib_cjvideo_filter_img_7
	};
	/** 滤镜标签颜色: one per filter, in the order of filterTypes */
	public static int[] filterColors = new int[]{
			0xFF9E9E9E, 0xFFF4A340, 0xFFEC6F8E, 0xFFD2691E,
			0xFF5C6BC0, 0xFF29B6F6, 0xFF795548, 0xFF424242
	};

	/** 当前的滤镜索引 */
	public static int curIndex = 0;

	/**
	 * A null type returns null, and NONE falls to the default case and gets an OriginalFilter, so
	 * every non-null type yields a fresh instance.
	 */
	public static VideoFilter createFilter(MagicFilterType filterType){
		if(filterType == null){
			return null;
		}
		switch (filterType) {
		case FILTER_1:
			return new BeautifulLifeFilter();
		case FILTER_2:
			return new HeartbeatFilter();
		case FILTER_3:
			return new AutumnTaleFilter();
		case FILTER_4:
			return new SerenadeFilter();
		case FILTER_5:
			return new SkyCityFilter();
		case FILTER_6:
			return new ChocolateFilter();
		case FILTER_7:
			return new BlackWhiteForestFilter();
		default:
			return new OriginalFilter();
		}
	}

	private static class DefaultFilter extends VideoFilter{};

	public static MagicFilterType getCurrentFilterType(){
		return filterTypes[curIndex];
	}

	/**
	 * There is no range check here: an index outside 0..filterTypes.length-1 makes
	 * getCurrentFilterType throw ArrayIndexOutOfBoundsException.
	 */
	public static void setCurIndex(int index){
		curIndex = index;
	}
}
