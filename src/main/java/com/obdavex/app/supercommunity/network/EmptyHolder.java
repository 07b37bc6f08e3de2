/*
 * Declares a package-private class with no fields or methods.
 */
package com.obdavex.app.supercommunity.network;

class EmptyHolder {
}
