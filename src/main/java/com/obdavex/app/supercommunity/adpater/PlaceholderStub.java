/*
 * Package-private class with no fields or methods.
 */
package com.obdavex.app.supercommunity.adpater;

class PlaceholderStub {
}
