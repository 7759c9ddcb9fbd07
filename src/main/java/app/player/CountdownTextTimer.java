/*
 * Counts down and writes the remaining time into a TextView as hours:minutes:seconds, ticking
 * every 100 milliseconds. Both modes format the time the same way, and onFinish does nothing, so
 * the view keeps the text written by the last tick.
 */
package app.player;

import android.os.CountDownTimer;
import android.widget.TextView;

public final class CountdownTextTimer extends CountDownTimer
{
    public final int mode;
    public final TextView textView;

    public CountdownTextTimer(long millisInFuture, TextView textView, int mode)
    {
        // A 100 ms interval gives about ten ticks for each displayed second.
        super(millisInFuture, 100);

        this.mode = mode;
        this.textView = textView;
    }

    private void reset()
    {
        // no op
    }

    private void release()
    {
        // no op
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        switch (this.mode)
        {
            case 0: {
                // A null view makes every tick a no-op.
                if (this.textView == null) {
                    return;
                }

                // Negative remainders are clamped to 0, which shows as 00:00:00.
                long millis = Math.max(0, millisUntilFinished);
                int seconds = (int) (millis / 1000) % 60;
                int minutes = (int) (millis / (60 * 1000) % 60);
                // Hours are not wrapped: 3,725,400 ms gives 1 h, 2 min, 5 s, shown as 01:02:05,
                // and 100 hours shows as 100:00:00.
                int hours = (int) (millis / (60 * 60 * 1000));

                String str = String.format("%02d:%02d:%02d", new Object[] {Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)});

                // Skips setText while the displayed second is unchanged; the check only matches
                // when getText returns an equal String.
                if (!str.equals(this.textView.getText()))
                {
                    this.textView.setText(str);
                }
                return;
            }

            // Any mode other than 0 lands here and behaves the same as mode 0.
            default: {
                TextView textView = this.textView;
                if (textView == null) {
                    return;
                }

                long millis = Math.max(0, millisUntilFinished);
                int seconds = (int) (millis / 1000) % 60;
                int minutes = (int) (millis / (60 * 1000) % 60);
                int hours = (int) (millis / (60 * 60 * 1000));

                String str = String.format("%02d:%02d:%02d", new Object[] {Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)});

                if (!str.equals(this.textView.getText()))
                {
                    this.textView.setText(str);
                }
                return;
            }
        }
    }

    @Override
    public void onFinish()
    {
        switch (this.mode) {
            case 0:
                return;

            default:
                return;
        }
    }
}
