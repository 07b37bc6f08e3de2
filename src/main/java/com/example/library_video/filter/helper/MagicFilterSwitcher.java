/*
 * Draws each video frame through the current filter into an offscreen texture, and lets a
 * horizontal swipe reveal the previous or next filter beside it. onTouchEvent records the drag
 * direction and distance, and on release it starts a Scroller that either completes the swipe or
 * snaps back. Each drawFrame call then advances that animation and splits the viewport between two
 * filters with scissor rectangles. Three filters are kept at once: the one at
 * MagicFilterFactory.curIndex and its wrap-around neighbours. A completed swipe moves the shared
 * index, shifts or rebuilds the filters and notifies the listener.
 */
package com.example.library_video.filter.helper;

import android.opengl.GLES20;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.example.library_video.gl.GlUtil;
import com.example.library_video.gpufilter.base.VideoFilter;
import com.example.library_video.util.DisplayUtil;

/**
 * 录制小视频时显示其上的滤镜效果: 可以左右切换滤镜效果,具备滑动切换的效果
 */
public class MagicFilterSwitcher {

	private int[] framebufferIds = new int[1];
	private int[] textureIds = new int[1];

	private int viewWidth;
	private int viewHeight;

	private VideoFilter centerFilter;
	private VideoFilter leftFilter;
	private VideoFilter rightFilter;

	private Scroller scroller;

	private OnFilterChangeListener listener;
	/**
	 * These fields are touch state that the draw path reads. scrollDirection is 1 for a rightward
	 * drag, which reveals the previous filter on the left, -1 for a leftward drag, which reveals
	 * the next filter on the right, and 0 when idle. downX becomes -1 after a release, so later
	 * MOVE and UP events are ignored until the next DOWN.
	 */
	boolean isScrolling;
	int scrollOffset; // 滑动距离 -- 看到的左右半屏的区域大小
	int scrollDirection;
	int downX;
	// 是否切换滤镜 true时由当前滤镜切换到左右滤镜 false时不会切换
	boolean pendingSwitch;
	public MagicFilterSwitcher(){
		initFilters();
		scroller = new Scroller(DisplayUtil.getContext());
	}

	/**
	 * Every event is ignored while an animation runs, so a new swipe cannot start until
	 * drawScrollLeft or drawScrollRight clears isScrolling.
	 */
	public void onTouchEvent(MotionEvent e){
		if(isScrolling){
			return;
		}
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) e.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			if(downX == -1){
				return;
			}
			int curX = (int) e.getX();
			if(curX > downX){
				scrollDirection = 1;
			}else{
				scrollDirection = -1;
			}
			scrollOffset = Math.abs(curX - downX);
			break;
		case MotionEvent.ACTION_UP:
			if(downX == -1 || scrollOffset == 0){
				return;
			}
			isScrolling = true;
			downX = -1;
			// Past a third of the screen the swipe completes. With screenWidth 1080 and an offset
			// of 400, the Scroller runs from 400 to 1080 and pendingSwitch is set. With an offset
			// of 200, it runs back from 200 to 0 and the filter stays.
			if(scrollOffset > DisplayUtil.screenWidth / 3){
				scroller.startScroll(scrollOffset, 0, DisplayUtil.screenWidth - scrollOffset, 0, (1 - scrollOffset / DisplayUtil.screenWidth) * 100);
				pendingSwitch = true;
			}else{
				scroller.startScroll(scrollOffset, 0, -scrollOffset, 0, scrollOffset / DisplayUtil.screenWidth * 100);
				pendingSwitch = false;
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 绘制视频帧
	 * @param textureId 输入视频帧对应的纹理
	 */
	public void drawFrame(int textureId){
		drawFrameWithDirection(textureId, scrollDirection);
	}

	public void initSize(int width, int height){
		this.viewWidth = width;
		this.viewHeight = height;
		GLES20.glGenFramebuffers(1, framebufferIds, 0);
		// All drawing lands in this texture through the framebuffer, and callers read the result
		// with getTextureId.
		GlUtil.createTextures(1, textureIds, 0, GLES20.GL_RGBA, width, height);
		applySize(width, height);
	}

	public void resetFilters(){
		centerFilter.init();
		leftFilter.init();
		rightFilter.init();
	}

	private void setCurrentIndex(int index){
		MagicFilterFactory.curIndex = index;
	}

	public void drawFrameWithDirection(int textureId, int direction){
		Log.i("cccc", "97 onDrawFrame_direction:" + direction + " MagicFilterFactory.curIndex:" + MagicFilterFactory.curIndex);
		// The offscreen target is bound before any branch and unbound after it, so whichever path
		// runs draws into textureIds[0].
		GlUtil.bindFrameTexture(framebufferIds[0], textureIds[0]);
		if(direction == 0 && scrollOffset == 0){
			centerFilter.draw(textureId);
		}else if(direction == 1){
			drawScrollLeft(textureId);
		}else if(direction == -1){
			drawScrollRight(textureId);
		}
		GlUtil.unbindFrameBuffer();
	}

	private void drawScrollLeft(int textureId){

		// computeScrollOffset returns false once the animation has finished. That last frame is
		// still drawn at the final offset, then any pending switch is applied and all scroll state
		// is reset to idle.
		if(isScrolling && scroller.computeScrollOffset()){
			scrollOffset = scroller.getCurrX();
			drawPreviousAndCurrent(textureId);
		}else{
			drawPreviousAndCurrent(textureId);
			if(isScrolling){
				if(pendingSwitch){
					// This moves curIndex back by one and rotates the cached filters before the
					// listener runs, so getCurrentFilterType already reports the new filter.
					preparePrevious();
					if(listener != null){
						listener.onFilterChanged(MagicFilterFactory.getCurrentFilterType());
					}
				}
				scrollOffset = 0;
				scrollDirection = 0;
				isScrolling = false;
			}
		}

	}

	private void drawScrollRight(int textureId){
		if(isScrolling && scroller.computeScrollOffset()){
			scrollOffset = scroller.getCurrX();
			drawNext(textureId);
		}else{
			drawNext(textureId);
			if(isScrolling){
				if(pendingSwitch){
					prepareNext();
					if(listener != null){
						listener.onFilterChanged(MagicFilterFactory.getCurrentFilterType());
					}
				}
				scrollOffset = 0;
				scrollDirection = 0;
				isScrolling = false;
			}
		}
	}

	private void drawNext(int textureId){
		GLES20.glViewport(0, 0, viewWidth, viewHeight);
		GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
		// glScissor takes x, y, width and height from the bottom-left corner. centerFilter keeps
		// the left viewWidth-scrollOffset pixels and rightFilter fills the last scrollOffset
		// pixels at the right edge.
		GLES20.glScissor(0, 0, viewWidth-scrollOffset, viewHeight);
		centerFilter.draw(textureId);
		GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
		GLES20.glViewport(0, 0, viewWidth, viewHeight);
		GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
		GLES20.glScissor(viewWidth - scrollOffset, 0, scrollOffset, viewHeight);
		rightFilter.draw(textureId);
		GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
	}

	private void drawPreviousAndCurrent(int textureId){
		GLES20.glViewport(0, 0, viewWidth, viewHeight);
		GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
		// This mirrors drawNext: leftFilter covers the first scrollOffset pixels from the left
		// edge and centerFilter covers the rest.
		GLES20.glScissor(0, 0, scrollOffset, viewHeight);
		leftFilter.draw(textureId);
		GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
		GLES20.glViewport(0, 0, viewWidth, viewHeight);
		GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
		GLES20.glScissor(scrollOffset, 0, viewWidth-scrollOffset, viewHeight);
		centerFilter.draw(textureId);
		GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
	}

	private void applySize(int width, int height){
		centerFilter.onDisplaySizeChanged(width, height);
		leftFilter.onDisplaySizeChanged(width, height);
		rightFilter.onDisplaySizeChanged(width, height);
		centerFilter.onInputSizeChanged(width, height);
		leftFilter.onInputSizeChanged(width, height);
		rightFilter.onInputSizeChanged(width, height);
	}

	public int getTextureId(){
		return textureIds[0];
	}

	public interface OnFilterChangeListener{
		void onFilterChanged(MagicFilterType filterType);
	}

	public void setOnFilterChangeListener(OnFilterChangeListener listener) {
		this.listener = listener;
	}

	public void destroy(){
		centerFilter.destroy();
		leftFilter.destroy();
		rightFilter.destroy();
	}

	private void initFilters(){
		// The filters are only created here and init is not called; resetFilters calls it for all
		// three.
		centerFilter = createFilterAt(getCurIndex());
		leftFilter = createFilterAt(getPreviousIndex());
		rightFilter = createFilterAt(getNextIndex());
	}

	/** 重新刷新滤镜 */
	private void reloadFilters(){
		// Rebuilds all three filters around the current index, each with init and both sizes. It
		// runs instead of a shift when MagicFilterFactory.dirty is set.
		MagicFilterFactory.dirty = false;
		centerFilter = createFilterAt(MagicFilterFactory.curIndex);
		centerFilter.init();
		centerFilter.onInputSizeChanged(viewWidth, viewHeight);
		centerFilter.onDisplaySizeChanged(viewWidth, viewHeight);
		leftFilter = createFilterAt(getPreviousIndex());
		leftFilter.init();
		leftFilter.onInputSizeChanged(viewWidth, viewHeight);
		leftFilter.onDisplaySizeChanged(viewWidth, viewHeight);
		rightFilter = createFilterAt(getNextIndex());
		rightFilter.init();
		rightFilter.onInputSizeChanged(viewWidth, viewHeight);
		rightFilter.onDisplaySizeChanged(viewWidth, viewHeight);
		pendingSwitch = false;
	}

	private void prepareNext(){
		if(!MagicFilterFactory.dirty){
			shiftForward();
		}else{
			reloadFilters();
		}
	}

	private void preparePrevious(){
		if(!MagicFilterFactory.dirty){
			shiftBackward();
		}else{
			reloadFilters();
		}
	}

	private void shiftForward(){
		advanceIndex();
		// The outgoing left filter is destroyed, while the old center and right filters move over
		// unchanged, so only the new right neighbour needs init and sizing.
		leftFilter.destroy();
		leftFilter = centerFilter;
		centerFilter = rightFilter;
		rightFilter = createFilterAt(getNextIndex());
		rightFilter.init();
		rightFilter.onInputSizeChanged(viewWidth, viewHeight);
		rightFilter.onDisplaySizeChanged(viewWidth, viewHeight);
		pendingSwitch = false;
	}

	private void shiftBackward(){
		decrementIndex();
		// This mirrors shiftForward: the right filter is released and a new left neighbour is
		// built for the new index.
		rightFilter.destroy();
		rightFilter = centerFilter;
		centerFilter = leftFilter;
		leftFilter = createFilterAt(getPreviousIndex());
		leftFilter.init();
		leftFilter.onInputSizeChanged(viewWidth, viewHeight);
		leftFilter.onDisplaySizeChanged(viewWidth, viewHeight);
		pendingSwitch = false;
	}
	private int getCurIndex(){
		return MagicFilterFactory.curIndex;
	}
	private int getPreviousIndex(){
		// The index wraps around: with eight types, index 0 gives 7.
		int previousIndex = MagicFilterFactory.curIndex - 1;
		if(previousIndex < 0){
			previousIndex = MagicFilterFactory.filterTypes.length - 1;
		}
		return previousIndex;
	}
	private int getNextIndex(){
		// The index wraps around: with eight types, index 7 gives 0.
		int nextIndex = MagicFilterFactory.curIndex + 1;
		if(nextIndex >= MagicFilterFactory.filterTypes.length){
			nextIndex = 0;
		}
		return nextIndex;
	}

	private void advanceIndex(){
		MagicFilterFactory.curIndex++;
		if(MagicFilterFactory.curIndex >= MagicFilterFactory.filterTypes.length){
			MagicFilterFactory.curIndex = 0;
		}
	}

	private void decrementIndex(){
		MagicFilterFactory.curIndex--;
		if(MagicFilterFactory.curIndex < 0){
			MagicFilterFactory.curIndex = MagicFilterFactory.filterTypes.length - 1;
		}
	}

	private VideoFilter createFilterAt(int index){
		// If the factory returns null, a plain VideoFilter is used instead; the index must lie
		// within filterTypes.
		VideoFilter filter = MagicFilterFactory.createFilter(MagicFilterFactory.filterTypes[index]);
		if(filter == null){
			filter = new VideoFilter();
		}
		return filter;
	}
}
