package com.obdavex.app.supercommunity.widget.banner;

/**
 * Posted after the adapter is set: puts the strip on its starting position and selects that page.
 */
class InitialScrollTask implements Runnable {
    final InfiniteSlideView view;

    InitialScrollTask(InfiniteSlideView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Scrolls first, so listeners told of the selection find the strip already on that
        // position.
        view.recyclerView.scrollToPosition(view.currentRollItem);
        // scrollToPosition does not go through the idle-scroll selection, so the page is selected
        // here by hand.
        view.recyclerView.dispatchPageSelected(view.currentRollItem);
    }
}
