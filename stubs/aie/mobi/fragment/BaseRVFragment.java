// Stand-in for the list library's BaseRVFragment (not served): a support Fragment for a list
// of T.
package aie.mobi.fragment;

import android.support.v4.app.Fragment;

public abstract class BaseRVFragment<T> extends Fragment {
}
