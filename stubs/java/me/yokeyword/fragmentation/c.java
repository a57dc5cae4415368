// Replacement for Fragmentation (me.yokeyword.fragmentation), written for this project: the interface of a
// support fragment, under the short names SupportFragment implements (tO delegate, p view ready, q first
// time visible, tP/tQ became visible/invisible, tR is visible, tM animator, tS back pressed, a fragment
// result).
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface c {

    e tO();

    void p(Bundle savedInstanceState);

    void q(Bundle savedInstanceState);

    void tP();

    void tQ();

    boolean tR();

    FragmentAnimator tM();

    boolean tS();

    void a(int requestCode, int resultCode, Bundle data);
}
