package com.obdavex.app.supercommunity.model.entity;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

public class UserAuthorizedEntityWrapper extends EntityWrapper {
}
