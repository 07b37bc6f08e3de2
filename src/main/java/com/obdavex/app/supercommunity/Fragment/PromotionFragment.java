/*
 * Fragment with no members of its own; all behaviour comes from BaseFragment.
 */
package com.obdavex.app.supercommunity.Fragment;

public class PromotionFragment extends BaseFragment {
}
