/*
 * Declares an EntityWrapper subtype that adds no fields or methods of its own.
 */
package com.obdavex.app.supercommunity.model.entity.goplay;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

public class GoPlayPageBean extends EntityWrapper {

	
}
