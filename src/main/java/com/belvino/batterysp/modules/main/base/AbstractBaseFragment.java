/*
 * Empty abstract fragment base adding nothing to BaseFragment.
 */
package com.belvino.batterysp.modules.main.base;

import com.raldato.common.base.BaseFragment;

public abstract class AbstractBaseFragment extends BaseFragment {
}
