/*
 * Adds nothing to EntityWrapper; only the inherited status, code and message are read from it.
 */
package com.obdavex.app.supercommunity.model.entity.circle;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

public class RentedStautsEntityWrapper extends EntityWrapper {
}
