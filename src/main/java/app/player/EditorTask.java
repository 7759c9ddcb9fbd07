/*
 * Runnable that calls back into the VideoEditor reached through the callback's owner field. Mode 0
 * opens the trimmer on the file path of editor.copyResult and passes that result along. Any other
 * mode starts picking a video or asks for permission first.
 */
package app.player;

import com.mobile.bizo.videolibrary.VideoEditor;

public final class EditorTask implements Runnable
{
    public final int mode;
    public final RewardCallback owner;

    public EditorTask(RewardCallback owner, int mode)
    {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        switch (mode)
        {
        case 0:
            VideoEditor editor = (VideoEditor)owner.owner;
            editor.openTrimmer(editor.copyResult.file.getAbsolutePath(), editor.copyResult);
            break;

        default:
            ((VideoEditor)owner.owner).pickVideoOrAskPermission();
            break;
        }
    }
}
