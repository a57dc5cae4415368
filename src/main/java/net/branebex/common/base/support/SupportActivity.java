/*
 * Activity base that routes its lifecycle, touch and back events to a Fragmentation
 * SupportActivityDelegate, which manages the fragment stack and its transition animations. Each
 * lifecycle override calls the platform method and the delegate in a set order, so subclasses that
 * override them must keep calling super. It also adds helpers that build explicit intents to open
 * other activities, optionally with a Bundle or for a result.
 */
package net.branebex.common.base.support;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.SupportHelper;

import net.branebex.common.util.ActivityStarter;

public class SupportActivity extends AppCompatActivity implements ISupportActivity{

    /**
     * Created along with this activity and returned by getSupportDelegate; every fragment
     * operation in this class goes through it.
     */
    final SupportActivityDelegate fragmentDelegate = new SupportActivityDelegate(this);

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        fragmentDelegate.onPostCreate(savedInstanceState);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentDelegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The delegate is torn down before the activity's own destruction runs.
        fragmentDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Short-circuits: when the delegate consumes the event, the normal activity dispatch is
        // skipped.
        return fragmentDelegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onBackPressed() {
        fragmentDelegate.onBackPressed();
    }

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return fragmentDelegate;
    }

    @Override
    public void onBackPressedSupport() {
        fragmentDelegate.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return fragmentDelegate.getFragmentAnimator();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return fragmentDelegate.onCreateFragmentAnimator();
    }

    public void loadMultiRootFragments(int containerId, int showPosition, ISupportFragment... toFragments) {
        fragmentDelegate.loadMultipleRootFragment(containerId, showPosition, toFragments);
    }

    public void switchFragments(ISupportFragment showFragment, ISupportFragment hideFragment) {
        fragmentDelegate.showHideFragment(showFragment, hideFragment);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        // Searches this activity's support FragmentManager for a fragment of the given class.
        return SupportHelper.findFragment(getSupportFragmentManager(), fragmentClass);
    }
    /**
     * 打开Activity   不传任何参数
     * @param cls
     */
    public void startPlainActivity(Class<?> cls){
        ActivityStarter.start(cls);
    }

    /**
     * 打开新的Activity   传递Bundle参数
     * @param cls
     * @param bundle
     */
    public void startActivity(Class<?> cls, Bundle bundle){
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // A null bundle is allowed and simply adds no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ActivityStarter.startWithIntent(this, intent);
    }

    /** intent : 携带数据
     * 可以带bundle数据
     * @param cls
     * @param bundle
     * @param requestCode
     */
    public void startActivityForResultWithBundle(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back to this activity's onActivityResult with the same requestCode.
        startActivityForResult(intent, requestCode);
    }

    protected void startActivityForResultSimple(Class<?> cls, int event) {
    /* 启动Activity*/
        Intent intent = new Intent(this, cls);
        startActivityForResult(intent, event);
    }
}
