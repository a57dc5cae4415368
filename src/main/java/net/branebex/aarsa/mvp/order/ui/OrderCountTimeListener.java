/*
 * Countdown-end listener for the countdown view that keeps the order info activity it was built
 * with.
 */
package net.branebex.aarsa.mvp.order.ui;

import com.delta.library.CountTimeView;

 final class OrderCountTimeListener implements CountTimeView.OnCountdownEndListener {
     private final OrderInfoV2Activity activity;

     OrderCountTimeListener(OrderInfoV2Activity activity) {
         this.activity = activity;
     }

}
