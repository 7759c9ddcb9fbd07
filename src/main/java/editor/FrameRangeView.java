package editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar over the whole video on which the user chooses the part to keep: startFraction and
 * endFraction (0..1 of the duration) are its ends, never closer than rangeSize. While interactive,
 * dragging moves the nearer end (or the whole range when touched inside it, away from its ends);
 * the listener hears each change.
 */
public class FrameRangeView extends View {

	/**
	 * Told the new ends after each change; finished is true when the finger is lifted.
	 */
	public interface Listener {
		void onRangeChanged(FrameRangeView view, double startFraction, double endFraction, boolean finished);
	}

	public final int durationMs;
	public boolean interactive;
	public float rangeSize;
	public double startFraction = 0.0D;
	public double endFraction = 1.0D;
	public Listener listener;

	private final Paint barPaint = new Paint();
	private final Paint rangePaint = new Paint();
	private final Paint handlePaint = new Paint();
	private int dragged; // 0 none, 1 start, 2 end, 3 whole range
	private double dragOffset;

	public FrameRangeView(int durationMs, Context context) {
		super(context);
		this.durationMs = durationMs;
		barPaint.setColor(0xFF303030);
		rangePaint.setColor(0xFF2196F3);
		handlePaint.setColor(0xFFFFFFFF);
	}

	public final int getStartMs() {
		return (int) Math.round(startFraction * durationMs);
	}

	public final int getEndMs() {
		return (int) Math.round(endFraction * durationMs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth();
		float h = getHeight();
		float handle = Math.max(4f, h / 6f);
		canvas.drawRect(0, 0, w, h, barPaint);
		float left = (float) (startFraction * w);
		float right = (float) (endFraction * w);
		canvas.drawRect(left, 0, right, h, rangePaint);
		canvas.drawRect(left, 0, Math.min(w, left + handle), h, handlePaint);
		canvas.drawRect(Math.max(0, right - handle), 0, right, h, handlePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!interactive || getWidth() <= 0) {
			return super.onTouchEvent(event);
		}
		double x = Math.max(0.0D, Math.min(1.0D, event.getX() / getWidth()));
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN: {
				double grab = Math.max(rangeSize, 0.05D);
				if (Math.abs(x - startFraction) <= grab && Math.abs(x - startFraction) <= Math.abs(x - endFraction)) {
					dragged = 1;
				} else if (Math.abs(x - endFraction) <= grab) {
					dragged = 2;
				} else if (x > startFraction && x < endFraction) {
					dragged = 3;
					dragOffset = x - startFraction;
				} else {
					dragged = x < startFraction ? 1 : 2;
				}
				moveTo(x, false);
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
			case MotionEvent.ACTION_MOVE:
				moveTo(x, false);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				moveTo(x, true);
				dragged = 0;
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}

	private void moveTo(double x, boolean finished) {
		if (dragged == 1) {
			startFraction = Math.max(0.0D, Math.min(x, endFraction - rangeSize));
		} else if (dragged == 2) {
			endFraction = Math.min(1.0D, Math.max(x, startFraction + rangeSize));
		} else if (dragged == 3) {
			double length = endFraction - startFraction;
			double start = Math.max(0.0D, Math.min(1.0D - length, x - dragOffset));
			startFraction = start;
			endFraction = start + length;
		} else {
			return;
		}
		invalidate();
		if (listener != null) {
			listener.onRangeChanged(this, startFraction, endFraction, finished);
		}
	}
}
