/*
 * Common abstract parent for the app's fragments; it adds nothing to Fragment.
 */
package com.teltavik.supertv.indiatv.base;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment  extends Fragment {

}
