/*
 * Header hooks for start and reset, plus the View returned by getCanClickFailView.
 */
package ui.refresh;

import android.view.View;

public interface RefreshHeader {
    void onStart();
    void reset();
    View getCanClickFailView();
}
