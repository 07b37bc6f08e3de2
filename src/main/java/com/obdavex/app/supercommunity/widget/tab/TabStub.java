/*
 * Empty package-private class with no members and no behavior.
 */
package com.obdavex.app.supercommunity.widget.tab;

class TabStub {
}
