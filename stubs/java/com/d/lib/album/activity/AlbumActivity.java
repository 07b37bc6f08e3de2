/*
 * Stand-in for com.d.lib.album (outside library, served by no registry): AlbumActivity, the photo
 * picker. It lists the images of the MediaStore, newest first, in a grid; a tap selects or
 * unselects one (up to the maximum), "拍照" takes a new one through CaptureActivity, and "完成"
 * returns the selection.
 */
package com.d.lib.album.activity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends Activity {
    public static final String EXTRA_CAPTURE = "com.d.lib.album.EXTRA_CAPTURE";
    public static final String EXTRA_MAX_SELECTABLE = "com.d.lib.album.EXTRA_MAX_SELECTABLE";
    public static final String EXTRA_ORIGIN_ENABLE = "com.d.lib.album.EXTRA_ORIGIN_ENABLE";
    public static final String EXTRA_RESULT = "com.d.lib.album.EXTRA_RESULT";
    static final int REQUEST_CAPTURE = 1;

    final List<Uri> images = new ArrayList<>();
    final ArrayList<Uri> selected = new ArrayList<>();
    int maxSelectable;
    AlbumGridAdapter adapter;
    private Button doneButton;

    /**
     * The Uris picked, from the result Intent.
     */
    public static List<Uri> getExtras(Intent data) {
        List<Uri> uris = data != null ? data.<Uri>getParcelableArrayListExtra(EXTRA_RESULT) : null;
        return uris != null ? uris : new ArrayList<Uri>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxSelectable = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        if (getIntent().getBooleanExtra(EXTRA_CAPTURE, false)) {
            Button capture = new Button(this);
            capture.setText("拍照");
            capture.setOnClickListener(new AlbumCaptureClickListener(this));
            bar.addView(capture);
        }
        doneButton = new Button(this);
        doneButton.setOnClickListener(new AlbumDoneClickListener(this));
        bar.addView(doneButton);
        root.addView(bar);
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        adapter = new AlbumGridAdapter(this);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AlbumItemClickListener(this));
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        loadImages();
        updateDone();
    }

    private void loadImages() {
        images.clear();
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = getContentResolver().query(collection, new String[]{MediaStore.Images.Media._ID},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    images.add(ContentUris.withAppendedId(collection, cursor.getLong(0)));
                }
            } finally {
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
    }

    void toggle(Uri uri) {
        if (!selected.remove(uri)) {
            if (selected.size() >= maxSelectable) {
                Toast.makeText(this, "最多选择" + maxSelectable + "张", Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(uri);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        doneButton.setText("完成(" + selected.size() + "/" + maxSelectable + ")");
    }

    void finishWith(ArrayList<Uri> uris) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EXTRA_RESULT, uris);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK) {
            return;
        }
        Uri photo = CaptureActivity.getExtra(data);
        if (photo != null) {
            ArrayList<Uri> uris = new ArrayList<>(selected);
            if (uris.size() >= maxSelectable) {
                uris.remove(uris.size() - 1);
            }
            uris.add(photo);
            finishWith(uris);
        }
    }
}
