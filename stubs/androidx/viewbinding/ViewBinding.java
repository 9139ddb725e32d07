/*
 * Stand-in for androidx.viewbinding (ViewBinding), which no registry here serves: the interface that
 * the generated binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
