/*
 * Plain record of one rating entry: user id, nickname, picture, a fractional score, the text and a
 * timestamp string.
 */
package com.obdavex.app.supercommunity.mvp.module.square.model;

import com.d.lib.common.component.mvp.model.BaseModel;

/**
 * 管家评论
 */
public class HousekeeperCommentModel extends BaseModel {
    public int uid;
    public String nickname;
    public String pic;
    public double evaluateScore;
    public String evaluateContent;
    public String evaluateTime; // yyyy-MM-dd HH:mm:ss
}
