package com.obdavex.app.supercommunity.mvp.event.eventbus;

// 【物业】评价提交成功
public class AppraisePropertyEvent {
}
