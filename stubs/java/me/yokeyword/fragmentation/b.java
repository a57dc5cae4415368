// Replacement for Fragmentation (me.yokeyword.fragmentation), written for this project: the interface of a
// support activity, under the short names SupportActivity implements (tK delegate, tN back pressed with
// no fragment taking it, tL current animator, tM animator to create).
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface b {

    d tK();

    void tN();

    FragmentAnimator tL();

    FragmentAnimator tM();
}
