package com.obdavex.app.supercommunity.model.entity.service;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

public class ThirdServiceClassifyListEntityWrapper extends EntityWrapper {
}
