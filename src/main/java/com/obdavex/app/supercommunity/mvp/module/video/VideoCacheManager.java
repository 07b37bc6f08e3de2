/*
 * Keeps a map from download URL to file path in CommunityState and saves the whole map through
 * UserMapStore after each change. A cached file is recorded under a .tts extension. getCachedPath
 * renames it back to the URL's extension for playback, and VideoShowActivity.moveToCache later
 * renames the played file to the recorded .tts path. The instance is a lazily created singleton.
 */
package com.obdavex.app.supercommunity.mvp.module.video;

import android.text.TextUtils;

import com.obdavex.app.storage.FileSuffixUtils;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;

import java.io.File;

/**
 * 视频缓存
 */
public class VideoCacheManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile VideoCacheManager instance;

    public static final String TTS_SUFFIX = ".tts";

    private VideoCacheManager() {

    }

    public static VideoCacheManager getInstance() {
        if (null == instance) {
            synchronized (VideoCacheManager.class) {
                if (null == instance) {
                    instance = new VideoCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * 判断文件是否存在
     */
    private boolean isFileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File old = new File(path);

        return old.exists();
    }

    /**
     * 文件重命名
     *
     * @param path      原路径
     * @param suffix    后缀
     */
    private String renameWithSuffix(String path, String suffix) {
        // Requires a '.' in path. Only the part before the last '.' is kept, so /d/v.tts with
        // suffix .mp4 becomes /d/v.mp4.
        String newPath = path.substring(0, path.lastIndexOf(".")) + suffix;
        File newFile = new File(newPath);
        new File(path).renameTo(newFile);
        return newPath;
    }

    /**
     * 缓存key对应的文件路径
     *
     * @param key  key
     * @param path 路径
     */
    public void saveCachePath(String key, String path) {
        String newPath = path;
        // Only the recorded path changes here; the file keeps its name. For example, /d/v.mp4 is
        // stored as /d/v.tts.
        if (!TextUtils.equals(TTS_SUFFIX, FileSuffixUtils.getFileExtension(path))) {
            newPath = path.substring(0, path.lastIndexOf(".")) + TTS_SUFFIX;
        }
        CommunityState.getInstance().getCacheMap().put(key, newPath);
        UserMapStore.saveUserMap(CommunityState.getInstance().getCacheMap());
    }

    public String getCachedPath(String tabKey, String key) {
        String localPath = null;

        // tabKey is checked as a file-system path; it is the same value downloadVideo passes to
        // the download request.
        if (isFileExists(tabKey)) {
            if (CommunityState.getInstance().getCacheMap().containsKey(key)) {
                String path = CommunityState.getInstance().getCacheMap().get(key);
                if (isFileExists(path)) {//有本地缓存时
                    String suffix = FileSuffixUtils.getFileExtension(key);
                    localPath = renameWithSuffix(path, suffix);
                } else {
                    //清理不存在的缓存
                    removeCache(key);
                }
            }
        } else {
            //缓存目录不存在，清理所有缓存
            clearAll();
        }
        return localPath;
    }

    /**
     * 清空所有缓存
     */
    public void clearAll() {
        CommunityState.getInstance().resetCacheMap();
        UserMapStore.saveUserMap(CommunityState.getInstance().getCacheMap());
    }

    public void removeCache(String key) {
        CommunityState.getInstance().getCacheMap().remove(key);
        UserMapStore.saveUserMap(CommunityState.getInstance().getCacheMap());
    }
}
