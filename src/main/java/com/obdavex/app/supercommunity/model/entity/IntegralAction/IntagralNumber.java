/*
 * Adds a single boolean data field to EntityWrapper; it defaults to false.
 */
package com.obdavex.app.supercommunity.model.entity.IntegralAction;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

public class IntagralNumber extends EntityWrapper {

    public boolean data;
}
