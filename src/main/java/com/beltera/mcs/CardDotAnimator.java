/*
 * Runs a looping chain of animations across the first sixteen views of a supplied list, where each
 * view's animation starts only when the previous one ends. The constructor stores the list and a
 * context. startDotAnimations loads sixteen animation instances from one resource and starts the
 * first on view 0. It then attaches listeners that each make their view visible, clear its
 * animation and start the next view's animation. After the last dot, setDotsVisibility hides every
 * dot and the chain restarts. clearDotAnimations detaches the listeners and clears each view's
 * animation to stop the loop, and it needs startDotAnimations to have run first.
 */
package com.beltera.mcs;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.beltera.mcs.dcs.cardissuance.views.utils.DcsCardDotAnimationUtils$Exception;

import java.util.List;

public class CardDotAnimator {

    /**
     * Held by reference, not copied. Indices 0 through 15 are read by the chain, so the list needs
     * at least sixteen entries, or get throws IndexOutOfBoundsException when the chain reaches a
     * missing index. setDotsVisibility and clearDotAnimations walk every entry, including any
     * beyond the sixteenth.
     */
    List<View> dotViews;

    /**
     * Used only to load the animation resource in startDotAnimations.
     */
    Context context;
    /**
     * One Animation instance per dot, because each instance carries its own listener, and that
     * listener decides which view animates next; a single shared instance could hold only one
     * listener. All sixteen stay null until startDotAnimations runs.
     */
    Animation dotAnimation0;
    Animation dotAnimation1;
    Animation dotAnimation2;
    Animation dotAnimation3;
    Animation dotAnimation4;
    Animation dotAnimation5;
    Animation dotAnimation6;
    Animation dotAnimation7;
    Animation dotAnimation8;
    Animation dotAnimation9;
    Animation dotAnimation10;
    Animation dotAnimation11;
    Animation dotAnimation12;
    Animation dotAnimation13;
    Animation dotAnimation14;
    Animation dotAnimation15;

    public void startDotAnimations() {
        // All sixteen are reloaded on every call, including each restart from the last dot's
        // listener. Each cycle therefore works on fresh instances, and the fields always point at
        // the current cycle's animations.
        dotAnimation0 = AnimationUtils.loadAnimation(context, R.anim.fade_in_card_dot);
        dotAnimation1 = AnimationUtils.loadAnimation(context, R.anim.fade_in_card_dot);
        dotAnimation2 = AnimationUtils.loadAnimation(context, R.anim.fade_in_card_dot);
        dotAnimation3 = AnimationUtils.loadAnimation(context, R.anim.fade_in_card_dot);
        dotAnimation4 = AnimationUtils.loadAnimation(context, R.anim.fade_in_card_dot);
        dotAnimation5 = AnimationUtils.loadAnimation(context, R.anim.fade_in_card_dot);
        dotAnimation6 = AnimationUtils.loadAnimation(context, R.anim.fade_in_card_dot);
        dotAnimation7 = AnimationUtils.loadAnimation(context, R.anim.fade_in_card_dot);
        dotAnimation8 = AnimationUtils.loadAnimation(context, R.anim.fade_in_card_dot);
        dotAnimation9 = AnimationUtils.loadAnimation(context, R.anim.fade_in_card_dot);
        dotAnimation10 = AnimationUtils.loadAnimation(context, R.anim.fade_in_card_dot);
        dotAnimation11 = AnimationUtils.loadAnimation(context, R.anim.fade_in_card_dot);
        dotAnimation12 = AnimationUtils.loadAnimation(context, R.anim.fade_in_card_dot);
        dotAnimation13 = AnimationUtils.loadAnimation(context, R.anim.fade_in_card_dot);
        dotAnimation14 = AnimationUtils.loadAnimation(context, R.anim.fade_in_card_dot);
        dotAnimation15 = AnimationUtils.loadAnimation(context, R.anim.fade_in_card_dot);

        // The animation is started before its listener is attached. This still works because the
        // start call only schedules the animation for later frames on the main thread, so the
        // listener is in place before the end can be reported.
        dotViews.get(0).startAnimation(dotAnimation0);
        dotAnimation0.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Marking the view VISIBLE keeps the dot on screen once clearAnimation removes the
                // animation. Without it, a dot hidden by setDotsVisibility(View.INVISIBLE) would
                // vanish again as soon as its animation ended.
                dotViews.get(0).setVisibility(View.VISIBLE);
                dotViews.get(0).clearAnimation();
                // Hand-off: dot 1 starts only when dot 0's animation ends, so the dots appear one
                // after another. A full cycle lasts sixteen times the duration of the animation
                // resource.
                dotViews.get(1).startAnimation(dotAnimation1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Listeners 1 through 14 repeat the same three steps for their own index: reveal the dot,
        // clear its animation, start the next dot's animation.
        dotAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dotViews.get(1).setVisibility(View.VISIBLE);
                dotViews.get(1).clearAnimation();
                dotViews.get(2).startAnimation(dotAnimation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        dotAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dotViews.get(2).setVisibility(View.VISIBLE);
                dotViews.get(2).clearAnimation();
                dotViews.get(3).startAnimation(dotAnimation3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        dotAnimation3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dotViews.get(3).setVisibility(View.VISIBLE);
                dotViews.get(3).clearAnimation();
                dotViews.get(4).startAnimation(dotAnimation4);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        dotAnimation4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dotViews.get(4).setVisibility(View.VISIBLE);
                dotViews.get(4).clearAnimation();
                dotViews.get(5).startAnimation(dotAnimation5);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        dotAnimation5.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dotViews.get(5).setVisibility(View.VISIBLE);
                dotViews.get(5).clearAnimation();
                dotViews.get(6).startAnimation(dotAnimation6);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        dotAnimation6.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dotViews.get(6).setVisibility(View.VISIBLE);
                dotViews.get(6).clearAnimation();
                dotViews.get(7).startAnimation(dotAnimation7);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        dotAnimation7.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dotViews.get(7).setVisibility(View.VISIBLE);
                dotViews.get(7).clearAnimation();
                dotViews.get(8).startAnimation(dotAnimation8);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        dotAnimation8.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dotViews.get(8).setVisibility(View.VISIBLE);
                dotViews.get(8).clearAnimation();
                dotViews.get(9).startAnimation(dotAnimation9);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        dotAnimation9.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dotViews.get(9).setVisibility(View.VISIBLE);
                dotViews.get(9).clearAnimation();
                dotViews.get(10).startAnimation(dotAnimation10);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        dotAnimation10.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Same hand-off as the other steps, but wrapped in a try with an empty catch for
                // DcsCardDotAnimationUtils$Exception. If that exception is thrown here, dot 11 is
                // never started, and the chain ends at dot 10 without any further callback.
                try {
                    dotViews.get(10).setVisibility(View.VISIBLE);
                    dotViews.get(10).clearAnimation();
                    dotViews.get(11).startAnimation(dotAnimation11);
                } catch (DcsCardDotAnimationUtils$Exception e) {

                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        dotAnimation11.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dotViews.get(11).setVisibility(View.VISIBLE);
                dotViews.get(11).clearAnimation();
                dotViews.get(12).startAnimation(dotAnimation12);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        dotAnimation12.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dotViews.get(12).setVisibility(View.VISIBLE);
                dotViews.get(12).clearAnimation();
                dotViews.get(13).startAnimation(dotAnimation13);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        dotAnimation13.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dotViews.get(13).setVisibility(View.VISIBLE);
                dotViews.get(13).clearAnimation();
                dotViews.get(14).startAnimation(dotAnimation14);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        dotAnimation14.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dotViews.get(14).setVisibility(View.VISIBLE);
                dotViews.get(14).clearAnimation();
                // Starts the last animation in the chain; its own listener below closes the cycle
                // instead of handing off.
                dotViews.get(15).startAnimation(dotAnimation15);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        dotAnimation15.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The last dot is revealed like the others before the reset below hides it again.
                dotViews.get(15).setVisibility(View.VISIBLE);
                dotViews.get(15).clearAnimation();
                // Hides all dots so the next cycle builds them up again from an empty row. Without
                // this, the dots would already be visible while they animate.
                setDotsVisibility(View.INVISIBLE);
                // Restarts the chain from dot 0 with freshly loaded animations. This call comes
                // from a listener rather than from a nested stack frame, so the loop keeps going
                // every cycle until clearDotAnimations removes the listeners.
                startDotAnimations();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Applies the given visibility to every view in the list, not only the sixteen used by the
     * chain. The chain calls it with View.INVISIBLE between cycles.
     */
    public void setDotsVisibility(int visibility) {
        // The catch is empty, so if DcsCardDotAnimationUtils$Exception is thrown, the views after
        // the failing one keep their previous visibility.
        try {
            for (View dot : dotViews
                    ) {
                dot.setVisibility(visibility);
            }
        } catch (DcsCardDotAnimationUtils$Exception e) {

        }
    }

    /**
     * Only stores the references; no animation is loaded or started until startDotAnimations is
     * called.
     */
    public CardDotAnimator(List<View> dotViews, Context context) {
        this.dotViews = dotViews;
        this.context = context;
    }

    /**
     * Calling this before startDotAnimations throws NullPointerException, because the animation
     * fields are still null. It detaches listeners only from the instances loaded for the current
     * cycle, which are the ones the running chain uses.
     */
    public void clearDotAnimations() {
        // Listeners are removed before the views' animations are cleared. Clearing a running
        // animation can report its end to its listener, and that listener would then start the
        // next dot and keep the loop alive.
        dotAnimation0.setAnimationListener(null);
        dotAnimation1.setAnimationListener(null);
        dotAnimation2.setAnimationListener(null);
        dotAnimation3.setAnimationListener(null);
        dotAnimation4.setAnimationListener(null);
        dotAnimation5.setAnimationListener(null);
        dotAnimation6.setAnimationListener(null);
        dotAnimation7.setAnimationListener(null);
        dotAnimation8.setAnimationListener(null);
        dotAnimation9.setAnimationListener(null);
        dotAnimation10.setAnimationListener(null);
        dotAnimation11.setAnimationListener(null);
        dotAnimation12.setAnimationListener(null);
        dotAnimation13.setAnimationListener(null);
        dotAnimation14.setAnimationListener(null);
        dotAnimation15.setAnimationListener(null);
        // Clearing each view's animation stops the dot that is currently animating. Visibility is
        // left as it is, so dots already revealed in this cycle stay visible and the rest stay
        // hidden.
        for (View dot:dotViews
                    ) {
            dot.clearAnimation();
        }
    }
}
