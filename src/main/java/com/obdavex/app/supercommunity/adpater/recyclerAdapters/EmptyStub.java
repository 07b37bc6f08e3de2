/*
 * Empty package-private class with no members or behaviour.
 */
package com.obdavex.app.supercommunity.adpater.recyclerAdapters;

class EmptyStub {
}
