package com.velnora.lewaimai.fastdistribution.base;

import android.support.v4.app.Fragment;

/**
 * Base of the order list pages held in view pagers.
 */
public abstract class BaseFragment extends Fragment {

    public abstract void load();
}
