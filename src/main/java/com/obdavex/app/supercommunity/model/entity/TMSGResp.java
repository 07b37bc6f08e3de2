package com.obdavex.app.supercommunity.model.entity;

public class TMSGResp {
}
