// Replacement for Fragmentation (me.yokeyword.fragmentation), written for this project: the delegate a
// support fragment hands its lifecycle to. It works out when the fragment becomes visible to the user
// (resumed, not hidden, visible hint, parent visible) and calls the fragment's hooks: onEnterAnimationEnd
// when its view is ready, onLazyInitView the first time it is visible, onSupportVisible/onSupportInvisible
// on each change; back presses are not taken by default.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragmentDelegate {
    private final ISupportFragment supportFragment;
    private final Fragment fragment;
    private FragmentActivity activity;
    private ISupportActivity supportActivity;
    private FragmentAnimator fragmentAnimator;
    private Bundle savedInstanceState;
    private boolean visible;
    private boolean lazyInitDone;

    public SupportFragmentDelegate(ISupportFragment supportFragment) {
        if (!(supportFragment instanceof Fragment)) {
            throw new RuntimeException("Must extends Fragment");
        }
        this.supportFragment = supportFragment;
        this.fragment = (Fragment) supportFragment;
    }

    public void onAttach(Activity activity) {
        if (activity instanceof ISupportActivity) {
            supportActivity = (ISupportActivity) activity;
        }
        this.activity = (FragmentActivity) activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        fragmentAnimator = supportFragment.onCreateFragmentAnimator();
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
        // Called as soon as the activity is created, unlike Fragmentation, which calls
        // onEnterAnimationEnd once the enter animation has run.
        supportFragment.onEnterAnimationEnd(savedInstanceState);
    }

    /**
     * Nothing is saved, unlike Fragmentation, which stores the fragment's hidden state and
     * animator so they can be restored after recreation.
     */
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

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public boolean isSupportVisible() {
        return visible;
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return supportActivity != null ? supportActivity.getFragmentAnimator() : new FragmentAnimator();
    }

    public boolean onBackPressedSupport() {
        return false;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    private boolean shouldBeVisible() {
        if (fragment.isHidden() || !fragment.getUserVisibleHint()) {
            return false;
        }
        Fragment parent = fragment.getParentFragment();
        if (parent instanceof ISupportFragment) {
            return ((ISupportFragment) parent).isSupportVisible();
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
                supportFragment.onLazyInitView(savedInstanceState);
            }
            supportFragment.onSupportVisible();
        } else {
            supportFragment.onSupportInvisible();
        }
        // Shown children follow their parent.
        if (fragment.isAdded()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof ISupportFragment && child.isResumed()) {
                    SupportFragmentDelegate childDelegate = ((ISupportFragment) child).getSupportDelegate();
                    childDelegate.dispatchVisible(visible && childDelegate.shouldBeVisible());
                }
            }
        }
    }
}
