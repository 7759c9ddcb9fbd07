/*
 * Click listener for the FrameChooser's dialogs, where the mode fixed at construction picks the
 * action. Modes 1 and 2 close the chooser and mode 3 confirms the dialog. Mode 4 applies the
 * effect checked in a single-choice list to the open preview and to the effect adapter. Unmatched
 * modes start a watermark ad loading task with the chooser's ad managers.
 */
package app.player;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import ads.AdEvent;
import ads.BaseAdManager;

import app.epidemic.work.AsyncTasks;

import com.mobile.bizo.videolibrary.FrameChooser;

import java.util.LinkedHashSet;

public final class FrameChooserClickListener2 implements DialogInterface.OnClickListener {
  public final int mode;
  public final FrameChooser chooser;
  
  public FrameChooserClickListener2(FrameChooser chooser, int mode) {
    this.mode = mode;
    this.chooser = chooser;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (this.mode) {
      case 0: {
        StringBuilder stringBuilder = new StringBuilder();
        int length = ((Object[]) null).length;
        for (int index = 0; index < length; index++) {
          stringBuilder.append("EULA Your access and usage is subject to the following terms. The manufacturer and installer reserve all rights (such as rights under intellectual property laws) not expressly granted in this agreement. For example, this license does not give you any right to, and you may not: (0) Use or virtualize features of the software separately; (1) Publish, copy (other than the permitted backup copy), rent, lease, or lend the software; (2) Transfer the software (except as permitted by this agreement); (3) Work around any technical restrictions or limitations in the software; (4) Use the software as server required software; (5) Use the software for commercial hosting; (6) Make the software available for simultaneous use by multiple users over a network; (7) Allow users to access the software remotely; (8) Reverse engineer, decompile, or disassemble the software; (9) When using Internet-based features you may not use those features in any way that could interfere with anyone else use of them, or to try to gain access to or use any service, data, account, or network, in an unauthorized manner. THE SOFTWARE ON YOUR DEVICE (INCLUDING THE APPS) IS LICENSED \"AS IS\"! TO THE MAXIMUM EXTENT PERMITTED BY YOUR LOCAL LAWS, YOU BEAR THE ENTIRE RISK AS TO THE SOFTWARE QUALITY AND PERFORMANCE. SHOULD IT PROVE UNJUST OR DEFECTIVE, YOU ASSUME THE ENTIRE COST OF ALL SERVICING OR REPZIR. NEITHER THE DEVICE MANUFACTURER NOR INSTALLER GIVES ANY EXPRESS WARRANTIES, GUARANTEES, OR CONDITIONS FOR THE SOFTWARE. TO THE EXTENT PERMITTED UNDER YOUR LOCAL LAWS, THE MANUFACTURER EXCLUDES ALL IMPLIED WARRANTIES AND CONDITIONS, INCLUDING THOSE OF MERCHANTABILITY, QUALITY, FITNESS FOR A PARTICULAR PURPOSE, AND NON-INFRINGEMENT. YOU MAY HAVE ADDITIONAL CONSUMER RIGHTS OR STATUTORY GUARANTEES UNDER LOCAL LAWS THAT THESE TERMS CANNOT CHANGE."
              .charAt(((Integer) ((Object[]) null)[index]).intValue()));
        }
        throw null;
      }
      case 1:
        this.chooser.finish();
        return;
      // Same action as mode 1; both buttons just finish the chooser.
      case 2:
        this.chooser.finish();
        return;
      case 3:
        this.chooser.onDialogConfirmed();
        return;
      case 4: {
        // The dialog must be an AlertDialog with a list. With nothing checked the position is -1,
        // getItemAtPosition returns null, and null is then applied as the effect.
        ListView listView = ((AlertDialog) dialog).getListView();
        int position = listView.getCheckedItemPosition();
        VideoEffect videoEffect = (VideoEffect) listView.getItemAtPosition(position);
        boolean available = true;
        // Availability is only checked outside the full version; in the full version every picked
        // effect is applied.
        if (!ActionHandler.isFullVersion(this.chooser)) {
          available = !new LinkedHashSet<>().contains(videoEffect);
        }
        if (available) {
          // With no preview open, only the adapter below is updated.
          VideoOptionsDialog preview = this.chooser.frameDialog;
          if (preview != null) {
            preview.settings.settings = videoEffect;
            preview.refreshSubtitleState();
          }
          EffectAdapter adapter = this.chooser.qualityAdapter;
          // The highlight follows selectedPosition, so it must be set before notifyDataSetChanged
          // redraws the list; the dialog is dismissed only on this path.
          adapter.selectedPosition = position;
          adapter.notifyDataSetChanged();
          dialog.dismiss();
        } else {
          // An unavailable effect leaves the dialog open and calls openOptions on the preview's
          // callback, if a preview exists.
          VideoOptionsDialog preview = this.chooser.frameDialog;
          if (preview != null) {
            preview.callback.openOptions();
          }
        }
        return;
      }
      default:
        // Ad managers are passed as the task's arguments; toArray with an empty array allocates a
        // new array of the right size.
        AsyncTasks.execute(new WatermarkAdLoader(this.chooser, this.chooser.getApplicationContext()), (AdEvent[]) this.chooser.lifecycleListeners.toArray(new BaseAdManager[0]));
        return;
    }
  }
}
