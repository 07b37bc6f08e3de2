package com.obdavex.app.supercommunity.model.entity.user;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

public class UpgradeInfoEntityWrapper extends EntityWrapper {
}
