/*
 * Abstract callback type with one no-argument hook, onShareResponse, for share responses.
 */
package com.example.umshare.share;

/**
 * 用户分享监听
 */
public abstract class OnShareListener<T> {
    public abstract void onShareResponse();

}
