/*
 * Runs when the delete-and-exit confirmation is accepted. It clears the recording fragment's cache
 * and stored records, leaves the screen and then dismisses the dialog, reaching the fragment
 * through the RecordClickListener that created it.
 */
package com.example.library_video.Fragment;

import android.view.View;

import com.example.library_video.util.RecordCleaner;

class ConfirmDeleteClickListener implements View.OnClickListener {
    final RecordClickListener recordFragment;
    ConfirmDeleteClickListener(RecordClickListener recordClickListener) {
        recordFragment = recordClickListener;
    }

    @Override
    public void onClick(View v) {
        recordFragment.fragment.clearCache();
        RecordCleaner.clean();
        recordFragment.fragment.exitToPrevious();
        recordFragment.fragment.hintView.dismiss();
    }
}
