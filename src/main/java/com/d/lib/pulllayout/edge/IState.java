package com.d.lib.pulllayout.edge;

/**
 * Load states shared by header and footer; setState reports whether the state actually changed.
 */
public interface IState {
    /**
     * Values run from 0 to 5, and implementations switch on them directly, so keep them distinct.
     */
    int STATE_NONE = 0;
    int STATE_EXPANDED = 1;
    int STATE_LOADING = 2;
    int STATE_SUCCESS = 3;
    int STATE_ERROR = 4;
    int STATE_NO_MORE = 5;


    int getState();

    /**
     * @param state {@link #STATE_NONE} or
     * {@link #STATE_EXPANDED} or
     * {@link #STATE_LOADING} or
     * {@link #STATE_SUCCESS} or
     * {@link #STATE_ERROR} or
     * {@link #STATE_NO_MORE}
     * @return true:Indicates that the status has changed.
     */
    boolean setState(int state);
}
