/*
 * Serializable type with no fields; an instance carries no data at all.
 */
package com.obdavex.app.supercommunity.model.entity;

import java.io.Serializable;

public class EmptyEntity implements Serializable {
}
