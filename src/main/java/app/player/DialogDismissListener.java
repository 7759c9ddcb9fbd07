/*
 * Click handler for a PremiumPromoDialog. Kind 0 opens the pro dialog on the host activity, logs
 * an analytics event and then dismisses. Any other kind only dismisses.
 */
package app.player;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener
{
	public final PremiumPromoDialog dialog;
	public final int kind;
	
	public DialogDismissListener(PremiumPromoDialog dialog, int kind)
	{
		this.kind = kind;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v)
	{
		switch (kind)
		{
			case 0:
				ActivityHolder activityHolder = dialog.host;
				// When the host is null, the dialog is still dismissed below.
				if (activityHolder != null)
				{
					ProBaseActivity activity = activityHolder.activity;
					 activity.showProDialog(null, true);
					((VideoLibraryApp) activity.getApplication()).logEvent("opened_prodialog_floatingad");
				}
				
				dialog.dismiss();
				break;
			
			default:
				dialog.dismiss();
		}
	}
}
