/*
 * Completion listener that seeks the finished MediaPlayer back to position 0, so a later start()
 * plays from the beginning.
 */
package com.weldavo.itaoshu.push.core;

import android.media.MediaPlayer;

final class PlaybackRewinder implements MediaPlayer.OnCompletionListener {

    final MsgRequestService service;

    PlaybackRewinder(final MsgRequestService msgrequestservice)
    {
        service = msgrequestservice;
    }

	@Override
	public final void onCompletion(MediaPlayer mediaplayer)
	{
		mediaplayer.seekTo(0);
	}
}
