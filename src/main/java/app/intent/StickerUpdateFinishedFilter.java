/*
 * Intent filter matching the broadcast action that signals sticker updates have finished.
 */
package app.intent;

import android.content.IntentFilter;

public class StickerUpdateFinishedFilter extends IntentFilter
{
	public StickerUpdateFinishedFilter()
	{
		super("STICKERS_UPDATE_FINISHED");
	}
}
