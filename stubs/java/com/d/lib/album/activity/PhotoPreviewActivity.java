/*
 * Stand-in for com.d.lib.album (outside library, served by no registry): PhotoPreviewActivity,
 * which shows images (urls or paths) full screen, one page each, from the one tapped.
 */
package com.d.lib.album.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewActivity extends Activity {
    static final String EXTRA_URLS = "com.d.lib.album.EXTRA_URLS";
    static final String EXTRA_POSITION = "com.d.lib.album.EXTRA_POSITION";

    public static void openActivity(Context context, List<String> urls, int position) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_URLS, new ArrayList<>(urls));
        intent.putExtra(EXTRA_POSITION, position);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        if (urls == null) {
            urls = new ArrayList<>();
        }
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PhotoPagerAdapter(this, urls));
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
        setContentView(pager);
    }
}
