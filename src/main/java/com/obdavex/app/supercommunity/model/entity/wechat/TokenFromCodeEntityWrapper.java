/*
 * Answer to a code-for-token exchange that carries only the base EntityWrapper's fields.
 */
package com.obdavex.app.supercommunity.model.entity.wechat;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

public class TokenFromCodeEntityWrapper extends EntityWrapper {
}
