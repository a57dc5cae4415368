// Stand-in for android.viewbinding.ViewBinding (the view-binding artifact, not served here),
// written for this project: the one interface the data-binding library's ViewDataBinding implements.
package android.viewbinding;

import android.support.annotation.NonNull;
import android.view.View;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
