// Replacement for Fragmentation (me.yokeyword.fragmentation), written for this project: the delegate a
// support fragment hands its lifecycle to. It works out when the fragment becomes visible to the user
// (resumed, not hidden, visible hint, parent visible) and calls the fragment's hooks: p when its view is
// ready, q the first time it is visible, tP/tQ on each change; back presses are not taken by default.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class e {
    private final c supportFragment;
    private final Fragment fragment;
    private FragmentActivity activity;
    private b supportActivity;
    private FragmentAnimator fragmentAnimator;
    private Bundle savedInstanceState;
    private boolean visible;
    private boolean lazyInitDone;

    public e(c supportFragment) {
        if (!(supportFragment instanceof Fragment)) {
            throw new RuntimeException("Must extends Fragment");
        }
        this.supportFragment = supportFragment;
        this.fragment = (Fragment) supportFragment;
    }

    public void onAttach(Activity activity) {
        if (activity instanceof b) {
            supportActivity = (b) activity;
        }
        this.activity = (FragmentActivity) activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        fragmentAnimator = supportFragment.tM();
    }

    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (nextAnim != 0 || fragmentAnimator == null) {
            return null;
        }
        int anim = 0;
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            anim = enter ? fragmentAnimator.getEnter() : fragmentAnimator.getExit();
        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
            anim = enter ? fragmentAnimator.getPopEnter() : fragmentAnimator.getPopExit();
        }
        return anim == 0 ? null : AnimationUtils.loadAnimation(activity, anim);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        supportFragment.p(savedInstanceState);
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onResume() {
        if (shouldBeVisible()) {
            dispatchVisible(true);
        }
    }

    public void onPause() {
        dispatchVisible(false);
    }

    public void onDestroyView() {
        visible = false;
        lazyInitDone = false;
    }

    public void onDestroy() {
        fragmentAnimator = null;
    }

    public void onHiddenChanged(boolean hidden) {
        if (fragment.isResumed()) {
            dispatchVisible(!hidden && shouldBeVisible());
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (fragment.isResumed()) {
            dispatchVisible(isVisibleToUser && shouldBeVisible());
        }
    }

    public void p(Bundle savedInstanceState) {
    }

    public void q(Bundle savedInstanceState) {
    }

    public void tP() {
    }

    public void tQ() {
    }

    public boolean tR() {
        return visible;
    }

    public FragmentAnimator tM() {
        return supportActivity != null ? supportActivity.tL() : new FragmentAnimator();
    }

    public boolean tS() {
        return false;
    }

    public void a(int requestCode, int resultCode, Bundle data) {
    }

    private boolean shouldBeVisible() {
        if (fragment.isHidden() || !fragment.getUserVisibleHint()) {
            return false;
        }
        Fragment parent = fragment.getParentFragment();
        if (parent instanceof c) {
            return ((c) parent).tR();
        }
        return parent == null || (!parent.isHidden() && parent.getUserVisibleHint());
    }

    private void dispatchVisible(boolean visible) {
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                supportFragment.q(savedInstanceState);
            }
            supportFragment.tP();
        } else {
            supportFragment.tQ();
        }
        // Shown children follow their parent.
        if (fragment.isAdded()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof c && child.isResumed()) {
                    e childDelegate = ((c) child).tO();
                    childDelegate.dispatchVisible(visible && childDelegate.shouldBeVisible());
                }
            }
        }
    }
}
