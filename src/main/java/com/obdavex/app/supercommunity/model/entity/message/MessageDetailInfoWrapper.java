package com.obdavex.app.supercommunity.model.entity.message;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

public class MessageDetailInfoWrapper extends EntityWrapper {
}
