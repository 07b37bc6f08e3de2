/*
 * Holds the title, content, image, link and extra values taken from the web page's JavaScript
 * interface. When run, it shows the activity's share icon with a ShareClickListener that reads
 * those values.
 */
package com.obdavex.app.supercommunity.client;

class ShareRunnable implements Runnable {

    final ServiceWebActivity.JavaScriptinterface jsInterface;

    final String title;
    final String content;
    final String imageUrl;
    final String linkUrl;
    final String extra;

    ShareRunnable(final ServiceWebActivity.JavaScriptinterface jsInterface, final String title, final String content, final String imageUrl, final String linkUrl, final String extra) {
        this.jsInterface = jsInterface;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        this.extra = extra;
    }



    @Override
    public void run() {
        this.jsInterface.activity.setShareIcon(true, new ShareClickListener(ShareRunnable.this));
    }
}
