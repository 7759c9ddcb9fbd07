package com.vungle.warren;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.media.TaskHolder;
import app.models.DumpResult;
import billing.ui.BillingLibActivity;

/**
 * A Runnable for two callers, by kind:
 * 5: app.task.TaskRunner's image load: the bitmap (second) goes into the ImageView held in the
 *    DumpResult target (first.second);
 * 18: TaskHolder's products loaded, run on the UI thread: the purchase flow starts with the
 *    product's details (second), or billing fails when the product is unknown (null).
 */
public final class g_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public g_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                ((ImageView) ((DumpResult) first).second).setImageBitmap((Bitmap) second);
                return;
            default: {
                // The holder keeps the activity in secondary and the update params in primary.
                TaskHolder holder = (TaskHolder) first;
                BillingLibActivity activity = (BillingLibActivity) holder.secondary;
                if (second == null) {
                    activity.onBillingError();
                    return;
                }
                activity.launchBillingFlow((Y0.k_2) second, (E7.e_2) holder.primary);
            }
        }
    }
}
