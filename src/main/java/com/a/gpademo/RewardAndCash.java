package com.a.gpademo;

import androidx.fragment.app.Fragment;

/**
 * Opened after a coupon is redeemed: the earned rewards (Points) and the cash wallet history
 * (Cash) in two tabs. "tabkey1" = "cashkey" opens it on Cash, otherwise on Points.
 */
public class RewardAndCash extends TransactionActivity {

    @Override
    protected int getTitleRes() {
        return R.string.rewards;
    }

    @Override
    protected int[] getTabLabels() {
        return new int[]{R.string.points, R.string.cash};
    }

    @Override
    protected Fragment[] createFragments() {
        return new Fragment[]{new MyRewardPointFragment(), new CashTransaction_Fragment()};
    }

    @Override
    protected int getStartTab() {
        return "cashkey".equals(getIntent().getStringExtra("tabkey1")) ? 1 : 0;
    }
}
