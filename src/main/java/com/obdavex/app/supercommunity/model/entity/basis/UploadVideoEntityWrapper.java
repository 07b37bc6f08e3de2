package com.obdavex.app.supercommunity.model.entity.basis;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

public class UploadVideoEntityWrapper extends EntityWrapper {
}
