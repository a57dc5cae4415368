/*
 * Fragment base that forwards each lifecycle, visibility and animation callback to a Fragmentation
 * SupportFragmentDelegate, so the library can track which fragment is shown and run transitions.
 * onAttach stores the host activity, and the helper methods below use it as the context for
 * explicit intents that open activities, with optional Bundle extras or a request code. Overrides
 * of these callbacks must call super to keep the delegate informed.
 */
package net.branebex.common.base.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.animation.Animation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;

public class SupportFragment extends Fragment implements ISupportFragment{

    /**
     * Both fields hold the same host activity and are assigned in onAttach. They stay null until
     * then, so the start helpers need an attached fragment.
     */
    protected FragmentActivity _mActivity;
    protected FragmentActivity activity;
    final SupportFragmentDelegate fragmentDelegate = new SupportFragmentDelegate(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        fragmentDelegate.onAttach(activity);
        // Taken from the delegate after it has seen onAttach, then copied into the second field.
        _mActivity = fragmentDelegate.getActivity();
        this.activity = _mActivity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentDelegate.onCreate(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return fragmentDelegate.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragmentDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        fragmentDelegate.onPause();
    }

    @Override
    public void onDestroyView() {
        // As with onDestroy, the delegate is notified before the platform tears the view down.
        fragmentDelegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        fragmentDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hidden-state changes reach the delegate after the platform has handled them, and so do
        // setUserVisibleHint calls below.
        super.onHiddenChanged(hidden);
        fragmentDelegate.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        fragmentDelegate.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return fragmentDelegate;
    }

    /**
     * The methods from here through onFragmentResult only delegate; subclasses override them as
     * hooks and should still call super.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        fragmentDelegate.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        fragmentDelegate.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        fragmentDelegate.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        fragmentDelegate.onSupportInvisible();
    }

    @Override
    public final boolean isSupportVisible() {
        return fragmentDelegate.isSupportVisible();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return fragmentDelegate.onCreateFragmentAnimator();
    }

    @Override
    public boolean onBackPressedSupport() {
        return fragmentDelegate.onBackPressedSupport();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        fragmentDelegate.onFragmentResult(requestCode, resultCode, data);
    }

    /**
     * 打开Activity   不传任何参数
     * @param cls
     */
    public void startPlainActivity(Class<?> cls){
        // Uses the host activity as context and launches through Fragment's own startActivity.
        startActivity(new Intent(_mActivity, cls));
    }

    /**
     * 打开新的Activity   传递Bundle参数
     * @param cls
     * @param bundle
     */
    public void startActivity(Class<?> cls, Bundle bundle){
        Intent intent = new Intent();
        intent.setClass(_mActivity, cls);
        // A null bundle adds no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** intent : 携带数据
     * 可以带bundle数据
     * @param cls
     * @param requestCode
     * @param bundle
     */
    protected void startActivityForResultWithBundle(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(_mActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Started from the fragment, so the result is delivered to this fragment's
        // onActivityResult with requestCode.
        startActivityForResult(intent, requestCode);
    }


}
