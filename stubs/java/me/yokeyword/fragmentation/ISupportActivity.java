// Replacement for Fragmentation (me.yokeyword.fragmentation), written for this project: the interface of a
// support activity, as SupportActivity implements it: its delegate, the back press no fragment took, the
// current animator and the one to create.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportActivity {

    SupportActivityDelegate getSupportDelegate();

    void onBackPressedSupport();

    FragmentAnimator getFragmentAnimator();

    FragmentAnimator onCreateFragmentAnimator();
}
