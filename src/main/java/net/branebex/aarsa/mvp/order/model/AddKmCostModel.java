/*
 * Holds no requests or state; onDestroy has nothing to release.
 */
package net.branebex.aarsa.mvp.order.model;

import net.branebex.aarsa.mvp.order.contract.AddKmCostContract;

public class AddKmCostModel implements AddKmCostContract.Model {

    @Override
    public void onDestroy() {

    }

}
