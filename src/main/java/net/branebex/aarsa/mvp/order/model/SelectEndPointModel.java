/*
 * Model with no calls or state; its onDestroy does nothing.
 */
package net.branebex.aarsa.mvp.order.model;

import net.branebex.aarsa.mvp.order.contract.SelectEndPointContract;

public class SelectEndPointModel implements SelectEndPointContract.Model {
    @Override
    public void onDestroy() {

    }
}
