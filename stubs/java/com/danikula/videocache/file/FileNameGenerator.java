package com.danikula.videocache.file;

/**
 * Stand-in for the video cache library's naming rule: the cache file name for a URL.
 */
public interface FileNameGenerator {
    String generate(String url);
}
