package com.lidong.photopicker;

import android.app.Activity;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.lidong.photopicker.intent.PhotoPreviewIntent;

import java.util.ArrayList;

/**
 * Stand-in for the photo picker library's full-screen preview: pages through the photos (paths
 * or URLs, loaded with Glide), starting at the requested one.
 */
public class PhotoPreviewActivity extends Activity {

    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> photos = getIntent().getStringArrayListExtra(PhotoPreviewIntent.EXTRA_PHOTOS);
        if (photos == null) {
            photos = new ArrayList<>();
        }
        pager = new ViewPager(this);
        pager.setBackgroundColor(0xFF000000);
        pager.setAdapter(new PhotoPagerAdapter(this, photos));
        pager.setCurrentItem(getIntent().getIntExtra(PhotoPreviewIntent.EXTRA_CURRENT_ITEM, 0));
        setContentView(pager);
    }

    /** The photo shown now. */
    public int getCurrentItem() {
        return pager.getCurrentItem();
    }
}
