package com.mobile.bizo.rating;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.Toast;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.analytics.e;
import com.mobile.bizo.applibrary.R$string;

/**
 * Base activity which shows a rating dialog, optionally followed by a feedback or contact dialog on low rates
 */
public abstract class RateActivity extends FragmentActivity {
	
	/**
	 * Shared by showDialog, onCreateDialog, onPrepareDialog and dismissDialog. Subclasses must not
	 * use this id for their own managed dialogs.
	 */
	public static final int RATE_DIALOG_ID = 1723948103;
	/**
	 * onActivityResult uses this code to recognise the return from the email app. Reusing it for
	 * another request while finishActivity is true would finish the activity.
	 */
	public static final int RATE_CONTACT_REQUEST_CODE = 1913;
	
	/**
	 * The static and instance accessors share this preferences file. Renaming it or a key loses
	 * stored state, such as the hide flag, for existing installs.
	 */
	private static final String RATING_PREFERENCES = "rating_preferences";
	private static final String RATING_HIDE_KEY = "rating_hide";
	private static final String RATING_EVER_SHOWN_KEY = "rating_ever_shown";
	private static final String RATING_FIRST_RUN_TIME_KEY = "rating_first_run_time";
	
	/**
	 * Ratings at or below this count as low. With 3, only 4 and 5 stars go to the store.
	 */
	public static final int RATING_DEFAULT_LOW_RATE_UPPER_LIMIT = 3;
	public static final int RATING_DEFAULT_LOW_RATE_DELAY_MS = 2000;
	public static final String RATING_DEFAULT_TEXT = "Please rate this application. Thank you!";
	public static final String RATING_DEFAULT_LOW_RATE_TEXT = "Thank you!";
	public static final String RATING_DEFAULT_DONT_SHOW_TEXT = "Don't show it again";
	public static final String RATING_DEFAULT_RATE_BUTTON_TEXT = "Rate";
	
	OnRateListener ratingListener = null;
	
	private String text = RATING_DEFAULT_TEXT;
	int lowRateLimit = RATING_DEFAULT_LOW_RATE_UPPER_LIMIT;
	String lowRateText = RATING_DEFAULT_LOW_RATE_TEXT;
	
	/** True when activity will finish right after showing thank you! (if thank you! is needed to be shown) */
	boolean finishActivity = false;
	
	private int lowRateDelayMs = RATING_DEFAULT_LOW_RATE_DELAY_MS;
	private String dontShowText = RATING_DEFAULT_DONT_SHOW_TEXT;
	private String rateButtonText = RATING_DEFAULT_RATE_BUTTON_TEXT;

	/**
	 * Set only in onCreateDialog. onPrepareDialog depends on it being created first.
	 */
	RateDialog rateDialog;
	
	RateActivity$FeedbackCallback feedbackCallback;
	RateActivity$LowRateDialogInfo contactDialogInfo;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the email request triggers finishing. Every result still reaches super.
		if(requestCode == RATE_CONTACT_REQUEST_CODE && finishActivity) {
			// If contact operation has finished and activity is set to be finished
			finish();
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		asyncTaskNoClassDefFoundWorkaround();
		// During first app run set current time as first run time
		this.setRateFirstRunTime();
	}
	
	/**
	 * Preloads the AsyncTask class to work around NoClassDefFoundError
	 */
	private void asyncTaskNoClassDefFoundWorkaround() {
		try{
			// Class.forName initializes the class, so its static setup runs here on the main
			// thread. Any failure is swallowed so onCreate always continues.
			Class.forName("android.os.AsyncTask");
		} catch(Throwable ignore) {
		}
	}

	/**
	 * Puts a value into the saved bundle so that it is never empty
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Guarded so a null bundle passes straight to super.
		if (outState != null) {
			outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		// Created once per activity and reused. The listeners read the fields at click time, so a
		// later showRate... call changes their behaviour.
		if(id == RATE_DIALOG_ID) {
			// Create rate dialog instance
			rateDialog = new RateDialog(this);
			// A non-empty placeholder so the button is created. onPrepareDialog sets the real
			// label.
			rateDialog.setButton(Dialog.BUTTON_POSITIVE, " ", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface di, int btn) {
					// Get how many stars user gave to application
					int rating = (int) rateDialog.getRatingBar().getRating();
					if(ratingListener != null) {
						// The listener hears the star count before any redirect or follow-up
						// dialog.
						ratingListener.onRate(rating, finishActivity);
					}
					
					// Contact info takes priority over the feedback callback. The public entry
					// points set at most one of them.
					if(rating > lowRateLimit) {
						// Try to redirect to store
						rateApp(null);
						if(finishActivity) {
							finish();
						}
					} else if (contactDialogInfo != null) {
						// Show contact dialog
						showContactDialog(contactDialogInfo, finishActivity);
					} else if (feedbackCallback != null) {
						// Show rate feedback dialog
						showRateFeedbackDialog(rating, finishActivity);
					} else {
						// Show thank you toast
						Toast.makeText(getApplication(), lowRateText, Toast.LENGTH_SHORT).show();
						if(finishActivity) {
							finish();
						}
					}
					
					// Regardless of actions we want to try to prevent showing it again
					setRateDialogHideFlag(true);
					
					// Dismiss dialog
					dismissDialog(RATE_DIALOG_ID);
				}
			});
			
			rateDialog.setButton(Dialog.BUTTON_NEGATIVE, " ", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Set flag which tells that user attempted to hide dialog
					setRateDialogHideFlag(true);
					
					// Call upper listener with outcome = 0 stars to denote that action was cancelled by negative button
					if(ratingListener != null) {
						ratingListener.onRate(0, finishActivity);
					}
					
					if(finishActivity) {
						finish();
					}
					
					// Dismiss dialog
					dismissDialog(RATE_DIALOG_ID);
				}
			});
			
			// Back or an outside touch cancels without setting the hide flag, so the dialog may be
			// offered again.
			rateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					if(finishActivity) {
						finish();
					}
				}
			});
			
			return rateDialog;
		}
		
		return super.onCreateDialog(id, args);
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		if(id == RATE_DIALOG_ID) {
			// Runs on every showDialog, so the texts from the latest call reach the reused dialog.
			rateDialog.getMessageTextView().setText(text);
			rateDialog.getButton(Dialog.BUTTON_POSITIVE).setText(rateButtonText);
			rateDialog.getButton(Dialog.BUTTON_NEGATIVE).setText(dontShowText);
		}
		
		super.onPrepareDialog(id, dialog, args);
	}
	
	/**
	 * Shows rate feedback dialog
	 * @param rate - user chosen rating value
	 * @param finishOnDismiss - whether activity should finish when dialog gets dismissed 
	 */
	protected void showRateFeedbackDialog(int rate, boolean finishOnDismiss) {
		showFeedbackDialog(rate, feedbackCallback,
        		getString(R$string.feedback_title),
        		getString(R$string.feedback_rate_hint),
        		getString(R$string.feedback_confirm),
        		lowRateText,
        		finishOnDismiss);
	}
	
	/**
	 * Shows feedback dialog
	 * @param rate - user chosen rating value (0 if does not refer to rating system)
	 * @param callback - callback which will be attached to dialog
	 * @param dialogTitle - title section text
	 * @param dialogEditHint - placeholder text for text edit (shown until something is not written there)
	 * @param dialogConfirmButtonText - text for confirm button
	 * @param toastTextOnDismiss - text which will be shown after confirming the dialog (in toast message)
	 * @param finishOnDismiss - whether activity should finish when dialog gets dismissed 
	 */
	public void showFeedbackDialog(final int rate,
			final RateActivity$FeedbackCallback callback,
			String dialogTitle,
			String dialogEditHint,
			String dialogConfirmButtonText,
			final String toastTextOnDismiss,
			final boolean finishOnDismiss) {
        final EditText input = new EditText(this);
        input.setMinLines(4);
        input.setHint(dialogEditHint);
        
        AlertDialog dialog = new AlertDialog.Builder(this)
        .setTitle(dialogTitle)
        .setView(input)
        .setPositiveButton(dialogConfirmButtonText, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The toast appears only when a callback exists. Empty text is still sent.
				if(callback != null) {
					callback.sendFeedback(rate, input.getText().toString(), "");
					Toast.makeText(getApplication(), toastTextOnDismiss, Toast.LENGTH_SHORT).show();
				}
			}
		})
		.setNegativeButton(android.R.string.cancel, null)
		.create();
        
        // Dismiss fires after both confirm and cancel, so finishing happens either way.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(finishOnDismiss) {
					finish();
				}
			}
		});
        
        dialog.show();
	}
	
	/**
	 * Shows contact dialog offered after a low rate
	 * @param contactInfo - {@link RateActivity$LowRateDialogInfo} instance with all dialog and contact operation associated information
	 * @param finishOnDismiss - whether activity should finish when dialog closes
	 */
	protected void showContactDialog(final RateActivity$LowRateDialogInfo contactInfo, final boolean finishOnDismiss) {
		AlertDialog dialog = new AlertDialog.Builder(this)
		.setTitle(contactInfo.titleResId)
		.setMessage(contactInfo.messageResId)
		.setPositiveButton(contactInfo.contactButtonResId, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The message/rfc822 type limits the chooser to email apps. EXTRA_EMAIL must be a
				// String array.
				Intent email = new Intent(Intent.ACTION_SEND);
				email.putExtra(Intent.EXTRA_EMAIL, new String[] {contactInfo.email});
				email.putExtra(Intent.EXTRA_SUBJECT, contactInfo.subject);
				email.putExtra(Intent.EXTRA_TEXT, contactInfo.text);
				email.setType("message/rfc822");
				
				// Started for a result so that onActivityResult can finish the activity
				// afterwards.
				startActivityForResult(email, RATE_CONTACT_REQUEST_CODE);
			}
		})
		.setNegativeButton(
				contactInfo.cancelButtonResId,
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(finishOnDismiss) {
							finish();
						}
					}
				})
		.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				if(finishOnDismiss) {
					finish();
				}
			}
		})
		.create();
		
		dialog.show();
	}
	
	/**
	 * new Handler() binds to the calling thread's Looper, so call this from the main thread. The
	 * posted finish is not cancelled.
	 */
	protected void scheduleActivityFinishing(int finishDelayMs) {
		// Make activity finish itself after (finishDelayMs) length
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				finish();
			}
		}, finishDelayMs);
	}
	
	/**
	 * Method called when user wants to rate application
	 *
	 * @return true when a market activity was found and started
	 */
	protected boolean rateApp(Integer requestCode) {
		// The market scheme is handled by an installed store app.
		Uri uri = Uri.parse("market://details?id="
				+ getApplicationContext().getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// Checking for a handler first avoids ActivityNotFoundException when no store app is
		// installed.
		if (getPackageManager().queryIntentActivities(goToMarket, 0).size() > 0) {
			// A null request code means no result is wanted.
			if(requestCode != null) {
				startActivityForResult(goToMarket, requestCode);
			} else {
				startActivity(goToMarket);
			}
			return true;
		} else {
			return false;
		}
	}
	
	public void setRateDialogHideFlag(boolean hide) {
		setRateDialogHideFlag(this, hide);
	}
	
	/**
	 * Method for external use (to set value for {@link RateActivity#RATING_HIDE_KEY} value)
	 * that does not require context-available access
	 * @param context - context instance
	 * @param hide - value for {@link RateActivity#RATING_HIDE_KEY}
	 */
	public static void setRateDialogHideFlag(Context context, boolean hide) {
		// Mode 0 is private to this app.
		SharedPreferences sp = context.getSharedPreferences(RATING_PREFERENCES, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(RATING_HIDE_KEY, hide);
		// commit writes synchronously on the calling thread.
		editor.commit();
	}
	
	public boolean isHideFlagSet() {
		return isHideFlagSet(this);
	}
	
	/**
	 * Returns rating dialog hide flag
	 * @param context - context instance
	 * @return true if was user-attempting to stop showing rating dialog, false if not
	 */
	public static boolean isHideFlagSet(Context context) {
		SharedPreferences sp = context.getSharedPreferences(RATING_PREFERENCES, 0);
		// Defaults to false, so the dialog is allowed until the user acts on it.
		return sp.getBoolean(RATING_HIDE_KEY, false);
	}
	
	public boolean isRateDialogEverShown() {
		return isRateDialogEverShown(this);
	}
	
	/**
	 * Returns if rate dialog was ever shown for this application instance
	 * @return true if it was ever shown, false if not
	 */
	public static boolean isRateDialogEverShown(Context context) {
		SharedPreferences sp = context.getSharedPreferences(RATING_PREFERENCES, 0);
		return sp.getBoolean(RATING_EVER_SHOWN_KEY, false);
	}
	
	private void setRateDialogEverShownFlag() {
		SharedPreferences sp = getSharedPreferences(RATING_PREFERENCES, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(RATING_EVER_SHOWN_KEY, true);
		editor.commit();
	}
	
	private long getRateFirstRunTime() {
		return getRateFirstRunTime(this);
	}
	
	/**
	 * @return Time of the first app run or -1 if it was not saved yet
	 */
	private static long getRateFirstRunTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences(RATING_PREFERENCES, 0);
		// -1 marks a time that was never saved.
		return sp.getLong(RATING_FIRST_RUN_TIME_KEY, -1L);
	}
	
	/**
	 * Sets current time as first run time (if was not set before)
	 * @return true if was earlier not set, false if was already set before
	 */
	private boolean setRateFirstRunTime() {
		// Only the first ever run writes. Later launches keep the original time.
		if(getRateFirstRunTime() < 0) {
			SharedPreferences sp = getSharedPreferences(RATING_PREFERENCES, 0);
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong(RATING_FIRST_RUN_TIME_KEY, System.currentTimeMillis());
			editor.commit();
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * @return Seconds since saved first run time
	 */
	public long getSecondsSinceFirstAppRun() {
		return getSecondsSinceFirstAppRun(this);
	}
	
	/**
	 * @return Seconds since saved first run time
	 */
	public static long getSecondsSinceFirstAppRun(Context context) {
		// Integer division truncates: 90 500 ms elapsed gives 90. If nothing was saved yet, the -1
		// makes the result about the seconds since the epoch.
		return (System.currentTimeMillis() - getRateFirstRunTime(context)) / 1000;
	}
	
	/**
	 * Sets action which will be taken after rating
	 * @param ratingListener - instance of {@link OnRateListener} implementation
	 */
	public void setOnRateListener(OnRateListener ratingListener) {
		this.ratingListener = ratingListener;
	}
	
	public RateActivity$FeedbackCallback createRateFeedbackAnalyticsCallback(final e tracker) {
		// Used as the analytics event category.
		String analyticsCategory = "Rating";
		return createFeedbackAnalyticsCallback(tracker, analyticsCategory);
	}
	
	public RateActivity$FeedbackCallback createFeedbackAnalyticsCallback(final e tracker, final String analyticsCategory) {
		return new RateActivity$FeedbackCallback() {
			@Override
			public void sendFeedback(int score, String feedbackText, String customField4) {
		        // The feedback text becomes the event action. For 4 stars the label is "Score: 4"
		        // and the value is 4. customField4 is not sent.
		        tracker.send(MapBuilder.createEvent(analyticsCategory,
		                        feedbackText,
		                        "Score: " + score, // Event label
		                        (long) score).build());
			}
		};
	}
	
	public RateActivity$FeedbackCallback createFeedbackDatabaseCallback(final String applicationId, final SendFeedbackDBTask$FeedbackSendCallback callback) {
		return new RateActivity$FeedbackCallback() {
			
			@Override
			public void sendFeedback(int score, String feedbackText, String customField4) {
				Intent intent = SendFeedbackDBService.getIntent(
						RateActivity.this,
						feedbackText,
						applicationId,
						score);
				
				intent.putExtra(SendFeedbackDBService.FEEDBACK_SEND_CALLBACK_EXTRA, callback);
				
				// Sending runs in a service, so it continues after the dialog closes or the
				// activity finishes.
				RateActivity.this.startService(intent);
			}
		};
	}
	
	/**
	 * Shows rate dialog with default labels
	 * @param shouldFinish - if activity should finish after dialog dismissal
	 */
	public void showRateDialog(boolean shouldFinish) {
		showRateDialog(
				RATING_DEFAULT_TEXT,
				RATING_DEFAULT_LOW_RATE_TEXT,
				RATING_DEFAULT_LOW_RATE_UPPER_LIMIT,
				RATING_DEFAULT_LOW_RATE_DELAY_MS,
				RATING_DEFAULT_DONT_SHOW_TEXT,
				RATING_DEFAULT_RATE_BUTTON_TEXT,
				shouldFinish);
	}
	
	/**
	 * Shows rate dialog with four parameters
	 * @param text - text shown in rate dialog
	 * @param lowRateText - thank you text shown after user rates low
	 * @param lowRateUpperLimit - upper limit for low rate - if user gives rating of this or lower number of stars, lowRateText gets shown
	 * @param shouldFinish - if activity should finish after dialog dismissal
	 */
	public void showRateDialog(String text, String lowRateText, int lowRateUpperLimit, boolean shouldFinish) {
		showRateDialog(text, lowRateText, lowRateUpperLimit, RATING_DEFAULT_LOW_RATE_DELAY_MS, RATING_DEFAULT_DONT_SHOW_TEXT, RATING_DEFAULT_RATE_BUTTON_TEXT, shouldFinish);
	}
	
	/**
	 * Shows rate dialog with all seven parameters
	 * @param text - text shown in rate dialog
	 * @param lowRateText - thank you text shown after user rates low
	 * @param lowRateUpperLimit - upper limit for low rate - if user gives rating of this or lower number of stars, lowRateText gets shown
	 * @param lowRateDelayMs - low rate delay in milliseconds
	 * @param dontShowText - text shown in button which disables automatic rate dialog opening
	 * @param rateButtonText - text shown in button used for initiation of rating actions
	 * @param shouldFinish - if activity should finish after dialog dismissal
	 */
	public void showRateDialog(String text, String lowRateText, int lowRateUpperLimit, int lowRateDelayMs, String dontShowText, String rateButtonText, boolean shouldFinish) {
		// With no callback and no contact info, low rates only get the thank-you toast.
		showRateAndFeedbackDialog(text, lowRateText, lowRateUpperLimit, lowRateDelayMs, dontShowText, rateButtonText, shouldFinish, null);
	}
	
	/**
	 * Shows rate dialog with added feedback part
	 * @param finishActivity - true if should finish activity after rating and feedback dismissal
	 * @param feedbackCallback - instance of feedback callback used to proccess user input
	 */
	public void showRateAndFeedbackDialog(boolean finishActivity, RateActivity$FeedbackCallback feedbackCallback) {
		showRateAndFeedbackDialog(
				RATING_DEFAULT_TEXT,
				RATING_DEFAULT_LOW_RATE_TEXT,
				RATING_DEFAULT_LOW_RATE_UPPER_LIMIT,
				RATING_DEFAULT_LOW_RATE_DELAY_MS,
				RATING_DEFAULT_DONT_SHOW_TEXT,
				RATING_DEFAULT_RATE_BUTTON_TEXT,
				finishActivity,
				feedbackCallback);
	}
	
	/**
	 * Shows rate dialog with added feedback part<br>
	 * @param text - text shown in rate dialog
	 * @param lowRateText - text shown in toast after low rate
	 * @param lowRateUpperLimit - upper limit for low rate - if user gives rating of this or lower number of stars, lowRateText gets shown
	 * @param lowRateDelayMs - low rate delay in milliseconds
	 * @param dontShowText - text shown in button which disables automatic rate dialog opening
	 * @param rateButtonText - text shown in button used for initiation of rating actions
	 * @param finishActivity - if activity should finish after dialog dismissal
	 * @param callback - instance of feedback callback used to proccess user input
	 */
	public void showRateAndFeedbackDialog(String text,
			String lowRateText,
			int lowRateUpperLimit,
			int lowRateDelayMs,
			String dontShowText,
			String rateButtonText,
			boolean finishActivity,
			RateActivity$FeedbackCallback callback) {
		showRateAndOtherDialog(text, lowRateText, lowRateUpperLimit, lowRateDelayMs, dontShowText, rateButtonText, finishActivity, callback, null);
	}
	
	/**
	 * Shows rate dialog that leads to contact dialog on low rates
	 * @param finishActivity - true if should finish activity after rating and contact dismissal
	 * @param contactInfo - instance holding all necessary contact info (email address, messages, localization)
	 */
	public void showRateAndContactDialog(boolean finishActivity, RateActivity$LowRateDialogInfo contactInfo) {
		showRateAndContactDialog(
				RATING_DEFAULT_TEXT,
				RATING_DEFAULT_LOW_RATE_TEXT,
				RATING_DEFAULT_LOW_RATE_UPPER_LIMIT,
				RATING_DEFAULT_LOW_RATE_DELAY_MS,
				RATING_DEFAULT_DONT_SHOW_TEXT,
				RATING_DEFAULT_RATE_BUTTON_TEXT,
				finishActivity,
				contactInfo);
	}
	
	/**
	 * Shows rate dialog that leads to contact dialog on low rates
	 * @param text - text shown in rate dialog
	 * @param lowRateText - text shown in toast after low rate
	 * @param lowRateUpperLimit - upper limit for low rate - if user gives rating of this or lower number of stars, lowRateText gets shown
	 * @param lowRateDelayMs - low rate delay in milliseconds
	 * @param dontShowText - text shown in button which disables automatic rate dialog opening
	 * @param rateButtonText - text shown in button used for initiation of rating actions
	 * @param finishActivity - true if should finish activity after rating and contact dismissal
	 * @param contactDialogInfo - instance holding all necessary contact info (email address, messages, localization)
	 */
	public void showRateAndContactDialog(String text,
			String lowRateText,
			int lowRateUpperLimit,
			int lowRateDelayMs,
			String dontShowText,
			String rateButtonText,
			boolean finishActivity,
			final RateActivity$LowRateDialogInfo contactDialogInfo) {
		showRateAndOtherDialog(text, lowRateText, lowRateUpperLimit, lowRateDelayMs, dontShowText, rateButtonText, finishActivity, null, contactDialogInfo);
	}
	
	/**
	 * All public showRate... methods end here. Each call overwrites the settings of the previous
	 * one.
	 */
	private void showRateAndOtherDialog(String text,
			String lowRateText,
			int lowRateUpperLimit,
			int lowRateDelayMs,
			String dontShowText,
			String rateButtonText,
			boolean finishActivity,
			RateActivity$FeedbackCallback feedbackCallback,
			RateActivity$LowRateDialogInfo contactDialogInfo) {
		// Assignments of values to message fields
		this.text = text;
		this.lowRateText = lowRateText;
		this.lowRateLimit = lowRateUpperLimit;
		this.lowRateDelayMs = lowRateDelayMs;
		this.dontShowText = dontShowText;
		this.rateButtonText = rateButtonText;
		this.finishActivity = finishActivity;
		this.feedbackCallback = feedbackCallback;
		this.contactDialogInfo = contactDialogInfo;
		
		// The fields must be set before this, because onPrepareDialog and the click listeners read
		// them.
		showDialog(RATE_DIALOG_ID);
		
		// Marked as shown when requested, whether or not the user acts on the dialog.
		setRateDialogEverShownFlag();
	}
}
